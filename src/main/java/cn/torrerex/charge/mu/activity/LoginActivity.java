/*
 * Handles phone-and-password login and then binds the device's JPush registration ID to the new
 * session. A tap fetches an sp access token when none is cached, posts the credentials, stores the
 * session in Util statics and loads the user info on a background thread. The user-info reply sets
 * up configBean and moves on to the JPush binding. When no registration ID exists yet, storage
 * permission is requested first, and its callbacks either bind or finish. The binding reply closes
 * the screen whether or not the binding worked.
 */
package cn.torrerex.charge.mu.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.bean.ConfigBean;
import cn.torrerex.charge.mu.commonInterface.Common;
import cn.torrerex.charge.mu.databinding.ActivityLoginBinding;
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

public class LoginActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    ActivityLoginBinding binding;
    private static final int MY_WRITE_STORAGE_REQUEST_CODE = 100;
    private static final String TAG = "LoginActivity";
    /**
     * Action codes that the handler uses to tell apart the replies of the four requests in the
     * login chain.
     */
    private static final int HANDLE_ACTION_LOGINSP = 10001;
    private static final int HANDLE_ACTION_GET_SPACCESSTOKEN = 10002;
    private static final int HANDLE_ACTION_BIND_JPUSHDATA = 10003;
    private static final int HANDLE_ACTION_GET_USERINFO = 10004;
    /**
     * Joined without a separator to the typed phone number, both in the sign-in request and in the
     * stored Util.phoneNum. It changes only through the country dialog.
     */
    private String countryCode = "853";
    /**
     * Created on the main thread's looper, so results from Post and from the user-info thread
     * reach the UI thread here.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Every reply, including user info, is parsed here first. Malformed text falls to
                // the catch block, which closes the dialog and shows the server error.
                JSONObject root = JSON.parseObject(msg.obj.toString());
                boolean rootObjectSuccess = root.getBooleanValue("success");
                switch (msg.what) {
                    case HANDLE_ACTION_LOGINSP:
                        if (rootObjectSuccess) {
                            // The sign-in reply is parsed into configBean, which the user-info
                            // reply later replaces.
                            Util.configBean = JSONObject.parseObject(msg.obj.toString(), ConfigBean.class);
                            // The stored values are read from the fields again here, so they are
                            // whatever the fields hold when the reply arrives.
                            Util.phoneNum = countryCode + binding.landingPhone.getText().toString();
                            Util.password = binding.landingPassword.getText().toString();
                            Util.token = root.getString("token");
                            // An empty unionId together with LOGIN_TYPE_NORMAL marks a
                            // phone-and-password session before saveLoginInfo runs.
                            Util.unionId = "";
                            Util.loginType = Util.LOGIN_TYPE_NORMAL;
                            Util.saveLoginInfo(mContext);
                            // The loading dialog stays open here. It is closed later by the
                            // binding reply, the permission denial or an error.
                            getUserInfo(root.getString("token"));
                        } else {
                            if (root.getIntValue("errorCode") == 1400) {
                                dismissDialog();
                                ToastShow(getResources().getString(R.string.theMobileUnregistered));
                            } else if (root.getIntValue("errorCode") == 1411) { // 密码错误
                                dismissDialog();
                                ToastShow(getResources().getString(R.string.wrongPassword));
                            } else {
                                dismissDialog();
                                ToastShow(getResources().getString(R.string.serverErrorCommonMsg) + "：" + root.getIntValue("errorCode"));
                            }
                        }
                        break;
                    case HANDLE_ACTION_GET_SPACCESSTOKEN:
                        // A status of 1 re-runs checkDataAndLogin, which now finds a token and
                        // posts the credentials. Any other status only closes the dialog.
                        int tokenValidityType = ObtainSpTokenStatus(msg.obj.toString());
                        if (tokenValidityType == 1) {
                            checkDataAndLogin();
                        } else {
                            dismissDialog();
                        }
                        break;
                    case HANDLE_ACTION_BIND_JPUSHDATA:
                        // A failed binding is only logged. In both cases the flow ends by closing
                        // the dialog and the screen.
                        if (!rootObjectSuccess) {
                            Log.e(TAG, "handleMessage: bind jpush registerId failed");
                        }
                        dismissDialog();
                        finish();
                        break;
                    case HANDLE_ACTION_GET_USERINFO:
                        // The success flag is not checked for this reply. Any parseable JSON
                        // replaces configBean and the flow goes on to the binding.
                        Util.configBean = JSON.parseObject(msg.obj.toString(), ConfigBean.class);
                        Util.frgmentIndex = 1;
                        Common.setOrder(2);
                        // The push binding uses the token saved by the sign-in branch.
                        bindJPushUserID();
                        break;
                }
            } catch (Exception e) {
                dismissDialog();
                ToastShow(getResources().getString(R.string.serverError));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.lltBack.setOnClickListener(v -> {
            finish();
        });

        binding.tvTitle.setText(getString(R.string.login));
        binding.landingD.setOnClickListener(v -> {
            // Hides the keyboard before any request so it does not cover the loading dialog or
            // toasts.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.landingPassword.getWindowToken(), 0);

            // A missing token is fetched first, and its reply calls checkDataAndLogin.
            if (Util.spAccessToken.equals("")) {
                ObtainSpAccessToken(handler, HANDLE_ACTION_GET_SPACCESSTOKEN);
            } else {
                checkDataAndLogin();
            }


        });

        binding.txForgotPwd.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ForgotPwdActivity.class);
            startActivity(intent);
        });

        binding.tvCountryCode.setOnClickListener(v -> {
            showDialog();
        });

        // 点击眼睛图标 切换登录密码的明文/密文显示
        binding.lltShowPassword.setOnClickListener(v -> {
            Util.showOrHide(this, binding.landingPassword, binding.ivShowPassword);
        });

    }

    /**
     * 检查输入数据合法性 然后通过网络请求登录
     */
    private void checkDataAndLogin() {
        // Text is compared untrimmed, so a phone or password of only spaces passes the empty
        // checks.
        String phoneStr = binding.landingPhone.getText().toString();
        String pwdStr = binding.landingPassword.getText().toString();
        if (phoneStr.equals("")) {
            ToastShow(getResources().getString(R.string.UserNameEmpty));
        } else if (pwdStr.equals("")) {
            ToastShow(getResources().getString(R.string.passwordEmpty));
        } else {
            ShowDialog(getResources().getString(R.string.logging));
            // The token is checked again because checkDataAndLogin is also reached from the token
            // reply path.
            if (Util.spAccessToken.equals("")) {
                ObtainSpAccessToken(handler, HANDLE_ACTION_GET_SPACCESSTOKEN);
            } else {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("mobile", countryCode + binding.landingPhone.getText().toString()));   //手机号
                params.add(new BasicNameValuePair("password", binding.landingPassword.getText().toString()));   //密码
                Post(Util.URL.SIGNIN, params, handler, HANDLE_ACTION_LOGINSP);//获取登录结果
            }
        }
    }

    public void bindJPushUserID() {
        // Without a registration ID nothing is posted. The permission callbacks below continue the
        // flow instead.
        if (TextUtils.isEmpty(Util.jpush_registerId)) {
            Log.i(TAG, "bindJPushUserID: request write storage permissions");
            // onPermissionsGranted binds once the device code is there
            EasyPermissions.requestPermissions(this, "", MY_WRITE_STORAGE_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("token", Util.token));
        param.add(new BasicNameValuePair("registId", Util.jpush_registerId));
        param.add(new BasicNameValuePair("type", "ANDROID"));  //固定设置android
        // Sends the session token, the registration ID and the fixed "ANDROID" type. Its reply
        // closes the screen.
        Post(Util.URL.BINDING, param, handler, HANDLE_ACTION_BIND_JPUSHDATA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        JPushInterface.setDebugMode(true);    // 设置开启日志
        // JPush is initialised only after the grant, and the registration ID is read right after
        // init. It binds only when a non-empty ID came back.
        JPushInterface.init(getApplicationContext());
        Util.jpush_registerId = JPushInterface.getRegistrationID(getApplicationContext());
        Log.i(TAG, "requestWriteStorageSuccess: " + Util.jpush_registerId);
        if (!TextUtils.isEmpty(Util.jpush_registerId)) {
            bindJPushUserID();
        }
    }

    /**
     * 写存储权限被拒绝时提示
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The user is already logged in at this point, so denial only skips the binding step.
        Toast.makeText(this, getResources().getString(R.string.writeStorageRequestFailure), Toast.LENGTH_SHORT).show();
        // logged in without a device code to bind: done, as when the binding fails
        dismissDialog();
        finish();
    }

    @Override
    public void finish() {
        // Every exit path goes through here, including back, the bind reply and denial. The
        // keyboard is hidden using the password field's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.landingPassword.getWindowToken(), 0);
        super.finish();
    }

    /**
     * 通过token访问接口 获取用户信息
     */
    private void getUserInfo(final String token) {
        // Runs on a new thread because Android forbids network calls on the main thread. The reply
        // is handed to the handler rather than read here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The token is put into the user-info URL template with String.format. The
                // template needs exactly one %s-style slot for it.
                String urlStr = String.format(Util.URL.GET_USER_INFO, token);
                String result = HttpClientUtil.sendPost(urlStr, "UTF-8");
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = HANDLE_ACTION_GET_USERINFO;
                // msg.obj holds the raw result string. A null result throws in the handler's parse
                // and ends in its catch block.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Works the same way as the forgot-password country dialog. A choice sets countryCode, the
     * label and the length filter of the phone field.
     */
    private void showDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.country_code_dialog, null);
        final Dialog mDialog = new Dialog(this, R.style.Dialog);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        View lltMacao = contentView.findViewById(R.id.lltMacao);
        lltMacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                countryCode = "853";
                binding.tvCountryCode.setText(countryCode);
                binding.landingPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            }
        });
        View lltHongkong = contentView.findViewById(R.id.lltHongkong);
        lltHongkong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                countryCode = "852";
                binding.tvCountryCode.setText(countryCode);
                binding.landingPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            }
        });
        View lltChina = contentView.findViewById(R.id.lltChina);
        lltChina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                countryCode = "86";
                binding.tvCountryCode.setText(countryCode);
                // Mainland China ("86") allows 11 characters, against 8 for Macao and Hong Kong.
                binding.landingPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            }
        });
    }

}
