/* Stand-in for the Pelsaro payment SDK (not the real library): the JSON answer of the payment page, e.g. {"status_code":"0000"}. */
package com.pelsaro.pay.sdk.base;

import org.json.JSONException;
import org.json.JSONObject;

public class Response {
    private final String statusCode;

    private Response(String statusCode) {
        this.statusCode = statusCode;
    }

    /** Null when the text is not JSON or has no "status_code". */
    public static Response parseEntity(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            if (!object.has("status_code")) {
                return null;
            }
            return new Response(object.getString("status_code"));
        } catch (JSONException e) {
            return null;
        }
    }

    public String getStatus_code() {
        return statusCode;
    }
}
