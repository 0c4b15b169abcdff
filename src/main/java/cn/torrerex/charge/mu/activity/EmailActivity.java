package cn.torrerex.charge.mu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.databinding.SetemailBinding;
import cn.torrerex.charge.mu.utils.Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改邮箱
 */
public class EmailActivity extends BaseActivity {
    private static final int HANDLE_ACTION_MODIFY_EMAIL = 1000;
    SetemailBinding binding;
    private String email;

    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            dismissDialog();
            try {
                JSONObject result = JSON.parseObject(msg.obj.toString());
                if (result.getBooleanValue("success")) {
                    Util.configBean.setEmail(email);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    int errorCode = result.getIntValue("errorCode");
                    ToastShow(getResources().getString(R.string.serverErrorCommonMsg) + "：" + errorCode);
                }
            } catch (Exception e) {
                ToastShow(getResources().getString(R.string.serverError));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SetemailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.includeTitleBar.lltBack.setOnClickListener(v -> finish());
        binding.includeTitleBar.tvTitle.setText(getString(R.string.emailTitle));
        binding.modifyEmail.setText(getIntent().getStringExtra("email"));
        binding.btnSave.setOnClickListener(v -> {
            email = binding.modifyEmail.getText().toString().trim();
            if (!Util.isEmail(email)) {
                ToastShow(getResources().getString(R.string.pleaseEnterLegalEmail));
                return;
            }
            ShowDialog(getResources().getString(R.string.loading));
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("email", email));
            Post(String.format(Util.URL.MODIFY_USER_INFO, Util.configBean.getToken()), params, handler, HANDLE_ACTION_MODIFY_EMAIL);
        });
    }
}
