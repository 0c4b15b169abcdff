/* Stand-in for the JPush push SDK (not the real library): no push server or native library; it only hands out a stable registration id. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * init creates a registration id for this install (a random UUID, once) and keeps it in the
 * SharedPreferences file "jpush". getRegistrationID returns that id, or "" while init has never
 * run on this install. No messages are ever received.
 */
public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static boolean debugMode = false;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString(KEY_REGISTRATION_ID, "").isEmpty()) {
            String id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, id).commit();
        }
        if (debugMode) {
            Log.d(TAG, "init, registration id " + getRegistrationID(context));
        }
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
