/*
 * Checks a password change form and submits it with the current token. On success it clears the
 * saved login state and sets Util.frgmentIndex to 1, so MainActivity switches to its login page on
 * the next resume.
 */
package cn.torrerex.charge.mu.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.databinding.ModifyPwdBinding;
import cn.torrerex.charge.mu.utils.Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ModifyPwdActivity extends BaseActivity {

    ModifyPwdBinding binding;
    private final int HANDLE_ACTION_MODIFYPWD = 1001;//修改密码 请求码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ModifyPwdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.includeTitleBar.lltBack.setOnClickListener(v -> {
            finish();
        });
        binding.includeTitleBar.tvTitle.setText(getString(R.string.modifyPwdTitle));
        binding.wc.setOnClickListener((View view) -> {
            // The old password is compared locally only for phone logins; for other login types it
            // goes to the server unchecked.
            if (Util.loginType == Util.LOGIN_TYPE_NORMAL){  //仅手机号登录时校验原密码
                if (!binding.original.getText().toString().equals(Util.password)){
                    ToastShow(getResources().getString(R.string.wrongOldPwd));
                    return;
                }
            }
            // The new password must be 6 to 15 characters long inclusive: 5 is rejected, while 6
            // and 15 pass.
            if (binding.now.length() < 6 || binding.now.length() > 15){
                ToastShow(getResources().getString(R.string.passwordLengthIllegal));
                return;
            }
            //比较两次新密码是否一致
            if (!binding.repeat.getText().toString().equals(binding.now.getText().toString())){
                ToastShow(getResources().getString(R.string.passwordsNotMatch));
                return;
            }
            // Hides the keyboard before the request starts.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(binding.now.getWindowToken(), 0);
            modifyPwd(binding.original.getText().toString(),binding.now.getText().toString());    //向后台请求修改密码
        });
    }

    private void modifyPwd(String oldPwd,String newPwd){
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new BasicNameValuePair("oldPassword",oldPwd));
        valuePairs.add(new BasicNameValuePair("newPassword",newPwd));
        // Util.configBean must be non-null here, meaning a login has completed, because its token
        // is formatted into the URL.
        Post(String.format(Util.URL.MODIFYPWD,Util.configBean.getToken()),valuePairs,handler,HANDLE_ACTION_MODIFYPWD);

    }

    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Parses the body before checking the code; this handler serves only the password
            // request.
            JSONObject result =  JSON.parseObject(msg.obj.toString());
            boolean success = result.getBooleanValue("success");
            if (msg.what == HANDLE_ACTION_MODIFYPWD){
                if (success){   //修改密码成功
                    ToastShow(getResources().getString(R.string.modifyPwdSuccess));
                    // After the session fields below are cleared, the token is empty, so
                    // MainActivity rebuilds slot 2 as LogIn and shows it.
                    Util.frgmentIndex = 1;
                    //保存登录信息 清空密码
                    Util.password = "";
                    //微信登录unionID
                    Util.unionId = "";
                    Util.configBean = null;
                    Util.token = "";
                    Util.loginType = -1;    //登录方式
                    //存储
                    Util.saveLoginInfo(mContext);
                    setResult(RESULT_OK);
                    finish();
                }else {
                    // Codes 1411 and 1405 both map to the wrong-old-password message. Unknown
                    // codes show the generic text with the code appended, for example "…：1500".
                    int errorCode = result.getIntValue("errorCode");
                    if (errorCode == 1411){ //原密码输入有误
                        ToastShow(getResources().getString(R.string.wrongOldPwd));
                    }else if (errorCode == 1400){
                        ToastShow(getResources().getString(R.string.cantObtainTokenInfo));
                    }else if (errorCode == 1300){   //令牌失效
                        ToastShow(getResources().getString(R.string.tokenExpires));
                    }else if (errorCode == 1405){
                        ToastShow(getResources().getString(R.string.wrongOldPwd));

                    }
                    else {
                        ToastShow(getResources().getString(R.string.serverErrorCommonMsg)+"："+errorCode);
                    }
                }
            }
        }
    };

}
