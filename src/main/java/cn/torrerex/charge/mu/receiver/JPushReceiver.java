/*
 * Handles a custom push message whose text is a number. The parsed number is passed to Common, and
 * while MainActivity is in front the message and its extras are also rebroadcast, limited to the
 * app's own package.
 */
package cn.torrerex.charge.mu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.torrerex.charge.mu.activity.MainActivity;
import cn.torrerex.charge.mu.commonInterface.Common;

/**
 * 极光推送自定义消息：消息内容为状态码，交给 Common.setCustomMessage；
 * MainActivity 在前台时，消息与附加字段另转给它的 MessageReceiver。
 */
public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        if (MainActivity.isForeground) {
            Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION).setPackage(context.getPackageName());
            msgIntent.putExtra(MainActivity.KEY_MESSAGE, message);
            msgIntent.putExtra(MainActivity.KEY_EXTRAS, intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            context.sendBroadcast(msgIntent);
        }
        // trim() allows surrounding whitespace, e.g. " 200\n" gives 200; a null or non-integer
        // message throws out of onReceive instead.
        Common.setCustomMessage(Integer.parseInt(message.trim()));
    }
}
