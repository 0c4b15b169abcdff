/* Stand-in for the Pelsaro payment SDK (not the real library): no payment is ever made; every order is reported back as not paid. */
package com.pelsaro.pay.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pelsaro.pay.sdk.base.PayResult;
import com.pelsaro.pay.sdk.interfaces.OpenSdkInterfaces;
import com.pelsaro.pay.sdk.util.Logger;
import com.pelsaro.pay.sdk.util.Str2Hex;

/**
 * How the result is produced: newPayAll posts, on the main looper, one call of
 * callback.MPayInterfaces(result) with result status "6001" (cancelled, not paid) and result
 * Str2Hex.pay_cancel. There is no "paid" switch here: a test that wants a paid order calls
 * MPayInterfaces on the callback itself with a PayResult whose status is "9000".
 */
public class OpenSdk {
    public static final String STATUS_CANCELLED = "6001";

    private static int mPayAppId;
    private static int environmentType;

    public static void setMPayAppId(int appId) {
        mPayAppId = appId;
    }

    public static void setEnvironmentType(int type) {
        environmentType = type;
    }

    public static void newPayAll(Activity activity, final String order, final OpenSdkInterfaces callback) {
        Logger.d("newPayAll appId=" + mPayAppId + " env=" + environmentType + " order=" + order);
        final PayResult result = new PayResult();
        result.setResultStatus(STATUS_CANCELLED);
        result.setResult(Str2Hex.pay_cancel);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.MPayInterfaces(result);
                }
            }
        });
    }
}
