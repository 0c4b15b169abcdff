/* Stand-in for the JPush push SDK (not the real library): no push server or native library; it hands out a stable registration id and names the custom-message broadcast. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * init creates a registration id for this install (a random UUID, once) and keeps it in the
 * SharedPreferences file "jpush". getRegistrationID returns that id, or "" while init has never
 * run on this install. Nothing is delivered by this class: on a device the push service sends a custom
 * message as an ACTION_MESSAGE_RECEIVED broadcast, with its text in EXTRA_MESSAGE and its extras in
 * EXTRA_EXTRA, to the receiver the app's manifest declares for that action.
 */
public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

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
