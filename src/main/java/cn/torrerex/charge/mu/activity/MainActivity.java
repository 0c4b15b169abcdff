/*
 * Hosts a three-tab screen and silently logs in from saved credentials. Login reads the stored
 * login info and, when no access token is saved, first fetches one through ObtainAccessToken. It
 * then posts either the phone/password sign-in or the unionid OAuth request. Every network call
 * runs on a new thread and hands its raw response string to the shared handler, whose message code
 * picks the next step: a token success re-enters Login, while a sign-in or user-info success
 * stores the config and token, swaps the user page into the third slot and binds the push
 * registration ID. Binding waits for storage permission when no registration ID exists yet, and
 * onPermissionsGranted then completes it.
 */
package cn.torrerex.charge.mu.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.bean.ConfigBean;
import cn.torrerex.charge.mu.commonInterface.Common;
import cn.torrerex.charge.mu.fragment.Charge;
import cn.torrerex.charge.mu.fragment.LogIn;
import cn.torrerex.charge.mu.fragment.User;
import cn.torrerex.charge.mu.fragment.overseaAppointment;
import cn.torrerex.charge.mu.utils.HttpClientUtil;
import cn.torrerex.charge.mu.utils.Util;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends FragmentActivity implements Common.showLoginPage, Common.showCancelDialog,EasyPermissions.PermissionCallbacks {
    FragmentManager manager;
    Fragment fragmentShow = null;
    /**
     * Holds one fragment per tab: index 0 overseaAppointment, 1 Charge, 2 LogIn or User. Slot 2 is
     * always replaced by a remove then an add at index 2, so the size stays 3 and a tab index can
     * be used directly as a list index.
     */
    List<Fragment> fragmentList;
    ViewGroup tabHost;
    /**
     * Time of the last back press. Starting at 0 makes the first press always show the exit hint.
     */
    private long mExitTime= 0;
    private static final String TAG = "MainActivity";



    /**
     * Message codes the handler switches on; each request type needs its own distinct value so its
     * response is routed correctly.
     */
    private final int HANDLE_ACTION_WX_LOGIN = 1001;
    private final int HANDLE_ACTION_GET_USERINFO = 1002;
    private final int HANDLE_ACTION_BIND_JPUSHDATA = 1003;
    private final int HANDLE_ACTION_NORMAL_LOGIN = 1004;
    private final int HANDLE_ACTION_OBTAIN_TOKEN = 1005;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Common.setShowLoginPage(this);
        Common.setShowCancelDialog(this);
        registerMessageReceiver();
        manager=getSupportFragmentManager();
        initView();
    }

    public void Login(){
    Util.getLoginInfo(this);
    // A loginType of -1 means nothing is saved, so no request is sent. Empty saved credentials or
    // an empty unionId are also skipped without a message.
    if (Util.loginType != -1){
        if (Util.loginType == Util.LOGIN_TYPE_NORMAL){
            if (!Util.phoneNum.equals("") && !Util.password.equals("")){
                // Without a saved access token, the token is fetched first. On success the handler
                // calls Login again, and because spAccessToken is now set, this branch is bypassed
                // and the sign-in is posted.
                if (Util.spAccessToken.equals("")){
                    //获取accesstoken
                    ObtainAccessToken(handler,HANDLE_ACTION_OBTAIN_TOKEN);
                }else {
                    //普通登录
                    List<NameValuePair> valuePairs = new ArrayList<>();
                    valuePairs.add(new BasicNameValuePair("mobile",Util.phoneNum));
                    valuePairs.add(new BasicNameValuePair("password",Util.password));
                    Post(Util.URL.SIGNIN,valuePairs,handler,HANDLE_ACTION_NORMAL_LOGIN);
                }
            }
        }else if (Util.loginType == Util.LOGIN_TYPE_WEIXIN){
            if (!Util.unionId.equals("")){
                if (Util.spAccessToken.equals("")){
                    //获取accesstoken
                    ObtainAccessToken(handler,HANDLE_ACTION_OBTAIN_TOKEN);
                }else {
                    getUserToken();
                }
            }
        }

    }

}


    /**
     * 普通Post请求
     * @param handler 返回数据的handler
     * @param url  请求url
     * @param paramList 参数
     * */
    public void Post(final String url, final List<NameValuePair> paramList, final Handler handler, final int code){
        // Returns immediately; the response string, or whatever sendPost returns on failure,
        // reaches the handler later under the given code.
        if (Util.isNetworkAvailable(this)){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String string = HttpClientUtil.sendPost(url,paramList,"UTF-8");
                    Message message = Message.obtain();
                    message.obj = string;
                    message.what = code;
                    handler.sendMessage(message);
                }
            }).start();
        }else {
            // runOnUiThread is needed here because Post is also called from worker threads, such
            // as the one started in getUserToken.
            runOnUiThread(() -> Toast.makeText(MainActivity.this,getResources().getString(R.string.autoLoginFailure),Toast.LENGTH_SHORT).show());
        }

    }

    /*
    * 获取微信后台token并登录
    * */

    private void getUserToken(){
        if (Util.isNetworkAvailable(this)){
            // This thread only calls Post, which starts a second thread for the request itself.
            // The network check inside Post therefore runs on this first thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("unionid", Util.unionId));
                    Post(Util.URL.WX_OAUTH,params,handler,HANDLE_ACTION_WX_LOGIN);
                }
            }).start();
        }else {
            Toast.makeText(MainActivity.this,getResources().getString(R.string.autoLoginFailure),Toast.LENGTH_SHORT).show();
        }

    }

    public void ObtainAccessToken(final Handler handler,final int code){
        if (Util.isNetworkAvailable(this)){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<NameValuePair> param = new ArrayList<>();
                    //system的apikey
                    param.add(new BasicNameValuePair("apiKey","YOUR_API_KEY"));
                    // The response is passed on unparsed. The handler decides success through
                    // Obtain.
                    final String result = HttpClientUtil.sendPost(Util.URL.API_ACCESSTOKEN, param, "UTF-8");
                    Message msg = Message.obtain();
                    msg.what = code;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            }).start();
        }else {
            Toast.makeText(MainActivity.this,getResources().getString(R.string.pleaseCheckYourNetwork),Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Returns 1 when the response has success true, after keeping the token in memory and in
     * shared preferences with a "Basic " prefix. For example, accessToken "abc" is stored as
     * "Basic abc". Returns 0 otherwise, showing a toast only for errorCode 1400; any other failure
     * is silent.
     */
    public int Obtain(String result){
        JSONObject jsonResult = JSON.parseObject(result);
        if (jsonResult.getBooleanValue("success")){
            Util.spAccessToken = "Basic "+jsonResult.getString("accessToken");
            Util.saveStringValueToSharedPreferences(this,"spAccessToken",Util.spAccessToken);
            return 1;
        }else {
            if (jsonResult.getIntValue("errorCode") == 1400){
                Toast.makeText(MainActivity.this,getResources().getString(R.string.tokenNotExist),Toast.LENGTH_SHORT).show();
            }
            return 0;
        }
    }




    /**
     * Bound to the looper of the thread that creates the activity, so the toasts and fragment
     * changes below run there. The whole body is parsed before the switch, so a null or non-JSON
     * response for any code falls into the catch and shows the server-error toast.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                JSONObject result = JSON.parseObject(msg.obj.toString());
                boolean success = result.getBooleanValue("success");
                switch (msg.what) {

                    case HANDLE_ACTION_OBTAIN_TOKEN:
                        // Obtain parses the same body again and stores the token; Login then
                        // re-reads the saved info and continues with the now-present token.
                        if (Obtain(msg.obj.toString()) == 1) {
                            Login();
                        }
                        break;
                    case HANDLE_ACTION_NORMAL_LOGIN:
                        Log.d(TAG, "sp signin api return msg :" + msg.obj.toString());
                        // Requires the shared status value to be below 400 and the body to be
                        // non-empty; otherwise the response is dropped without feedback.
                        if (Util.HTTP_STATUS_CODE < 400) {
                            if (!msg.obj.toString().isEmpty()) {
                                // The same body is read twice: once mapped entirely to ConfigBean,
                                // and once for its token field, which is then persisted.
                                Util.configBean = JSONObject.parseObject(msg.obj.toString(), ConfigBean.class);
                                Util.token = result.getString("token");
                                Util.saveStringValueToSharedPreferences(MainActivity.this, "token", result.getString("token"));
                                // hasUser only replaces slot 2 in the list; the displayed fragment
                                // does not change until that tab is chosen.
                                hasUser();
                                Common.setOrder(2);
                                bindJPushUserID();
                            }
                        }
                        break;

                        case HANDLE_ACTION_WX_LOGIN:
                            //wx登录参数
                            if (success){
                                Util.token = result.getString("token");
                                Util.saveStringValueToSharedPreferences(MainActivity.this,"token",result.getString("token"));
                                getUserInfoForWx(Util.token);
                            }
                        break;
                        case HANDLE_ACTION_GET_USERINFO:
                                // Unlike the other cases, there is no success check here; any
                                // parseable body becomes the config.
                                Util.configBean = JSON.parseObject(msg.obj.toString(),ConfigBean.class);
                                hasUser();
                                Common.setOrder(2);
                                bindJPushUserID();
                            break;
                            case HANDLE_ACTION_BIND_JPUSHDATA:
                                //jpush数据绑定 返回结果
                                if (!success){
                                    Log.e(TAG, "handleMessage: bind jpush registerId failed" );
                                }
                            break;
                    default:
                        break;
                }


            } catch (Exception e) {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.serverError), Toast.LENGTH_SHORT).show();
            }
        }
    };



    public void bindJPushUserID(){
        // Without a registration ID there is nothing to bind. The storage permission is requested
        // instead, and onPermissionsGranted calls back here once an ID is available.
        if (TextUtils.isEmpty(Util.jpush_registerId)){
            Log.i(TAG, "bindJPushUserID: request write storage permissions");
            //申请权限，授权后 onPermissionsGranted 再绑定
            EasyPermissions.requestPermissions(this,"",MY_WRITE_STORAGE_REQUEST_CODE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("token",Util.token));
        params.add(new BasicNameValuePair("registId",Util.jpush_registerId));
        params.add(new BasicNameValuePair("type","ANDROID"));
        Post(Util.URL.BINDING,params,handler,HANDLE_ACTION_BIND_JPUSHDATA);
    }



    /**
     * Static flag set in onResume and cleared in onPause.
     */
    public static boolean isForeground = false;

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
        JPushInterface.onResume(this);
        // Slot 2 is rebuilt on every resume from the current token: an empty token gives LogIn,
        // otherwise User. When frgmentIndex is 1, as ModifyPwdActivity sets it after a password
        // change, slot 2 is also shown and the flag is reset to 0 so the switch happens only once.
        if (Util.frgmentIndex == 0){
            fragmentList.remove(2);
            fragmentList.add(2, Util.token.isEmpty()?new LogIn(): new User());
        }else if (Util.frgmentIndex == 1){
            fragmentList.remove(2);
            fragmentList.add(2,Util.token.isEmpty()?new LogIn():new User());
            switchContent(fragmentShow,fragmentList.get(2));
            Util.frgmentIndex = 0;
        }
        // Auto-login is retried on each resume until a login response fills configBean.
        if (Util.configBean == null){
            Login();
        }
        // The permission is requested on every resume, so the push setup in onPermissionsGranted
        // can run whenever the grant arrives.
        EasyPermissions.requestPermissions(this,"",MY_WRITE_STORAGE_REQUEST_CODE,Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }


    /**
     * On Android 13 and later the receiver is registered as not exported, so only broadcasts from
     * this app reach it. The priority only matters for ordered broadcasts.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mMessageReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
    
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Builds a toast such as "message : hi" followed by a newline. The extras line is
            // added only when the extras are non-empty.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                if (!TextUtils.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
                Toast.makeText(context,showMsg.toString(),Toast.LENGTH_SHORT).show();
            }
        }
    }








    private MessageReceiver mMessageReceiver;
    /**
     * The sender must use exactly this action for the filter to match.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    private final int MY_WRITE_STORAGE_REQUEST_CODE = 5;



    /*请求文件存储权限
    * @params requestCode 请求码
    * @params permissions permissions数组
    * @params grantResults 允许数组
    * */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i(TAG, "requestWriteStorageSuccess: ");
        // Captured before the registration ID is refreshed. It records that a login finished while
        // the ID was still missing, which is the only case where a bind is still owed.
        boolean bindWaiting = TextUtils.isEmpty(Util.jpush_registerId) && Util.checkLoginStatus();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplicationContext());
        //注册极光推送需要的设备码
        Util.jpush_registerId = JPushInterface.getRegistrationID(getApplicationContext());
        //登录时还没有设备码，现在绑定
        if (bindWaiting && !TextUtils.isEmpty(Util.jpush_registerId)){
            bindJPushUserID();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this,getResources().getString(R.string.writeStorageRequestFailure),Toast.LENGTH_SHORT).show();
    }






    public void initView() {
        tabHost=findViewById(R.id.main_tabhost);
        // Each tab child gets its own index. The layout needs at least three children in the same
        // order as fragmentList.
        for (int i = 0; i < tabHost.getChildCount(); i++) {
            tabHost.getChildAt(i).setOnClickListener(new TabHostClickListener(i));
        }
        //切换的3个屏
        fragmentList=new ArrayList<>();
        fragmentList.add(new overseaAppointment());
        fragmentList.add(new Charge());
        fragmentList.add(new LogIn());
        manager = getSupportFragmentManager();
        // Only the first fragment is added now; the others are added lazily by switchContent the
        // first time they are shown.
        manager.beginTransaction().add(R.id.content_frame, fragmentList.get(0)).commit();
        fragmentShow = fragmentList.get(0);
        tabHost.getChildAt(0).setSelected(true);

    }

    @Override
    public void show() {
        logout();
        tabHost.getChildAt(0).setSelected(false);
        tabHost.getChildAt(1).setSelected(false);
        tabHost.getChildAt(2).setSelected(true);
    }

    @Override
    public void notifyOfShow() {
        // The dialog is built only while this activity is in the foreground; otherwise the event
        // is just logged.
        if (Util.isForeground(this,MainActivity.class.getName())){
            new AlertDialog.Builder(MainActivity.this)
                    .setMessage(getResources().getString(R.string.autoCloseBookOrder))
                    .setTitle(getResources().getString(R.string.tipsTitle))
                    .setNegativeButton(getResources().getString(R.string.getIt), null).create().show();
        }else {
            Log.i(TAG, "notifyOfShow: 非前台活跃状态");
        }
    }



    /**
     *
     * 将第三个页面替换为用户页面
     */
    public void hasUser() {
        fragmentList.remove(2);
        fragmentList.add(2, new User());
    }

    public void logout(){
        fragmentList.remove(2);
        fragmentList.add(2, new LogIn());
        switchContent(fragmentShow,fragmentList.get(2));
    }

    public void switchContent(Fragment from, Fragment to) {
        // Does nothing if the target is already shown. The previous fragment is hidden, not
        // removed, so fragments replaced in slot 2 stay in the manager hidden.
        if (fragmentShow != to) {
            fragmentShow = to;
            FragmentTransaction transaction = manager.beginTransaction();

            if (!to.isAdded()) { //先判断是否被add过
                transaction
                        .hide(from).add(R.id.content_frame, to).commit(); //隐藏当前的fragment，add下一个到Activity中
            } else {

                transaction
                        .hide(from).show(to).commit(); //隐藏当前的fragment，显示下一个

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            // Two presses within 1500 ms exit. For example, a press at 10000 ms shows the hint; a
            // press at 11200 (a 1200 ms gap) finishes the activity, whereas one at 11600 would
            // only show the hint again.
            if ((System.currentTimeMillis()-mExitTime) > 1500) {
                Toast.makeText(this, getResources().getString(R.string.AgainPressToExit), Toast.LENGTH_LONG).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    //tab键的点击事件
    class TabHostClickListener implements View.OnClickListener {
        /**
         * Same index as the fragmentList slot that this tab shows.
         */
        int index; //0开始

        TabHostClickListener(int index) {
            this.index=index;
        }

        //当tab键的点击时，获取index，将对应index的tab键设为Selected,切换到对应的fragment
        public void onClick(View v) {
            tabHost.getChildAt(0).setSelected(index == 0);
            tabHost.getChildAt(1).setSelected(index == 1);
            tabHost.getChildAt(2).setSelected(index == 2);
            // The selection flags are set before the switch, so exactly one of the first three
            // tabs ends up selected.
            switchContent(fragmentShow, fragmentList.get(index));

            if (index == 0) {
                Common.setOrder(3);
            }
        }
    }


    //使用FastJson解析微信登录过的用户
    private void getUserInfoForWx(final String token){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The token is placed in the URL, and no parameters or network check are used. The
                // reply goes to the handler as HANDLE_ACTION_GET_USERINFO.
                String obj = HttpClientUtil.sendPost(String.format(Util.URL.GET_USER_INFO,token),"UTF-8");
                Message message =Message.obtain();
                message.obj = obj;
                message.what = HANDLE_ACTION_GET_USERINFO;
                handler.sendMessage(message);
            }
        }).start();
    }




}
