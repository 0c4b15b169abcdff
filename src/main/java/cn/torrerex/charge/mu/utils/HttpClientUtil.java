/*
 * Sends form POSTs and GETs over HttpURLConnection and returns the reply body as a string. Both
 * POST forms and the GET go through send, which adds the stored access token as Authorization and
 * writes any body. It reads the reply from the normal stream below status 400 and from the error
 * stream at 400 and above.
 */
package cn.torrerex.charge.mu.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * HTTP 请求工具：表单 POST 与 GET，记录 HTTP 状态码到 Util.HTTP_STATUS_CODE，失败时返回空字符串
 */
public class HttpClientUtil {
    private static final String TAG = "HttpClientUtil";

    public static String sendPost(String url, List<NameValuePair> params, String charset) {
        StringBuilder body = new StringBuilder();
        try {
            // Builds name=value pairs joined by &, each part URL-encoded: ("mobile","853 1") then
            // ("pwd", null) gives "mobile=853+1&pwd=".
            if (params != null) {
                for (NameValuePair pair : params) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(pair.getName(), charset)).append('=');
                    if (pair.getValue() != null) {
                        body.append(URLEncoder.encode(pair.getValue(), charset));
                    }
                }
            }
        } catch (Exception e) {
            // An encoding failure is logged, and the body built so far is still sent.
            Log.e(TAG, "sendPost: " + e);
        }
        return send("POST", url, body.toString(), charset);
    }

    public static String sendPost(String url, String charset) {
        // An empty body rather than null, so this POST still sets the form Content-Type and opens
        // the output stream.
        return send("POST", url, "", charset);
    }

    public static String sendGet(String url, String charset) {
        return send("GET", url, null, charset);
    }

    private static String send(String method, String url, String body, String charset) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new java.net.URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            // Read on each request, so the header follows whatever token Util holds at call time.
            if (!Util.spAccessToken.isEmpty()) {
                conn.setRequestProperty("Authorization", Util.spAccessToken);
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes(charset));
                out.close();
            }
            Util.HTTP_STATUS_CODE = conn.getResponseCode();
            // 4xx and 5xx replies are read from the error stream so their body is returned too; a
            // null stream gives "".
            InputStream in = Util.HTTP_STATUS_CODE < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                return "";
            }
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                result.write(buffer, 0, n);
            }
            in.close();
            return result.toString(charset);
        } catch (Exception e) {
            Log.e(TAG, method + " " + url + ": " + e);
            // Zero marks a request that ended without a status, such as one past the 10 s connect
            // or 15 s read timeout.
            Util.HTTP_STATUS_CODE = 0;
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
