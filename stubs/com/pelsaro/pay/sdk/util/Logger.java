/* Stand-in for the Pelsaro payment SDK (not the real library): log helper writing to android.util.Log. */
package com.pelsaro.pay.sdk.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "OpenSdk";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String label, String msg) {
        Log.d(TAG, label + msg);
    }
}
