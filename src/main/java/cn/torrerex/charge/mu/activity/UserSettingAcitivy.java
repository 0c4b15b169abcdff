/*
 * Shows the user's VIP code, phone, email and plate number from the shared Util.configBean, then
 * refreshes them from the server. onCreate fills the views from the cached bean first and then
 * posts the user-info request. The handler replaces Util.configBean with the parsed reply and
 * fills the views again. The email and password rows open other screens for a result, and
 * onActivityResult either re-reads the email or closes this screen.
 */
package cn.torrerex.charge.mu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.bean.ConfigBean;
import cn.torrerex.charge.mu.databinding.UserSetBinding;
import cn.torrerex.charge.mu.utils.Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class UserSettingAcitivy extends BaseActivity {
    /**
     * Message what value that ties the user-info request to its branch in the handler.
     */
    private static final int HANDLE_ACTION_GET_USERINFO = 1000;

    /**
     * Request codes that let onActivityResult tell the email screen and the password screen apart.
     */
    private final int REQUEST_CODE_FOR_EMAIL = 1001;
    private final int MODIFY_PWD_REQUEST = 1002;
    UserSetBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UserSetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.includeTitleBar.lltBack.setOnClickListener(view -> finish());
        binding.includeTitleBar.tvTitle.setText(getString(R.string.setting));
        binding.lltEmail.setOnClickListener(view -> {
            Intent intent = new Intent(UserSettingAcitivy.this, EmailActivity.class);
            // The label's current text is passed on as the starting email.
            intent.putExtra("email", binding.tvEmail.getText().toString());
            startActivityForResult(intent, REQUEST_CODE_FOR_EMAIL);
        });
        binding.lltChangePassword.setOnClickListener(view -> {
            Intent intent = new Intent(UserSettingAcitivy.this, ModifyPwdActivity.class);
            startActivityForResult(intent, MODIFY_PWD_REQUEST);
        });

        // Cached values appear at once, and the server reply overwrites them later.
        initData();
        getUserInfo();
    }

    private void initData() {
        ConfigBean configBean = Util.configBean;
        if (configBean != null) {
            // Each field is written only when non-empty, so a blank value keeps the text already
            // on screen instead of clearing it.
            if (!TextUtils.isEmpty(configBean.getVipCode())) {
                binding.tvVipCode.setText(configBean.getVipCode());
            }
            if (!TextUtils.isEmpty(configBean.getMobile())) {
                // A country code of 0 shows as empty. For example, code 44 and mobile 123 give
                // "44", eight spaces, then "123".
                binding.tvCountryCodeAndMobile.setText((configBean.getCountryCode() == 0 ? "" : configBean.getCountryCode()) + "        " + configBean.getMobile());
            }
            if (!TextUtils.isEmpty(configBean.getEmail())) {
                binding.tvEmail.setText(configBean.getEmail());
            }
            if (!TextUtils.isEmpty(configBean.getPlateNumber())) {
                binding.tvPlateNumber.setText(configBean.getPlateNumber());
            }
        }
    }

    /**
     * 获取个人信息
     */
    public void getUserInfo() {
        // The handler closes this dialog on every reply, whether it succeeded or not.
        ShowDialog(getResources().getString(R.string.loading));
        // Only opened while logged in (the User tab, or the map drawer after its login check), so
        // Util.configBean is set.
        Post(String.format(Util.URL.GET_USER_INFO, Util.configBean.getToken()), handler, HANDLE_ACTION_GET_USERINFO);
    }

    // ========================================= 获取服务器信息 =========================================
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                JSONObject result = JSON.parseObject(msg.obj.toString());
                boolean success = result.getBooleanValue("success");
                switch (msg.what) {
                    case HANDLE_ACTION_GET_USERINFO:
                        // On an unsuccessful reply the cached bean and the views stay as they
                        // were, with no message shown.
                        if (success) {
                            //更新用户基本信息
                            Util.configBean = JSON.parseObject(msg.obj.toString(), ConfigBean.class);
                            initData();
                        }
                        dismissDialog();
                        break;
                }
            } catch (Exception e) {
                // Parse errors, including a null msg.obj, close the dialog and show the
                // networkShakes message.
                dismissDialog();
                ToastShow(getResources().getString(R.string.networkShakes));
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FOR_EMAIL && resultCode == Activity.RESULT_OK) {
            // The email is read back from Util.configBean, not from the returned Intent.
            if (!TextUtils.isEmpty(Util.configBean.getEmail())) {
                binding.tvEmail.setText(Util.configBean.getEmail());
            }
        } else if (requestCode == MODIFY_PWD_REQUEST && resultCode == Activity.RESULT_OK) {
            // A successful password change closes the settings screen as well.
            finish();
        }
    }

}
