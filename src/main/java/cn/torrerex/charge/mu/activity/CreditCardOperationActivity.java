package cn.torrerex.charge.mu.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.databinding.ActivityCreditCardOperationBinding;
import cn.torrerex.charge.mu.databinding.DisableOrEnableDialogBinding;
import cn.torrerex.charge.mu.databinding.UnbindSuccessfullyDialogBinding;
import cn.torrerex.charge.mu.fragment.overseaAppointment;
import cn.torrerex.charge.mu.utils.Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 银联卡操作：停用/启用、解绑（需输入账户密码）
 */
public class CreditCardOperationActivity extends BaseActivity {
    private static final String STATUS_ACTIVE = "ACTIVE";
    private static final String STATUS_DISABLED = "DISABLED";
    private static final String STATUS_UNBIND = "UNBIND";
    ActivityCreditCardOperationBinding binding;
    private String cardNumber;
    private String status;
    private String requestedStatus;

    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            dismissDialog();
            try {
                JSONObject json = JSON.parseObject(msg.obj.toString());
                if (!json.getBooleanValue("success")) {
                    if (json.getIntValue("errorCode") == 1411) {
                        ToastShow(getResources().getString(R.string.wrongPassword));
                    } else {
                        showErrorMsg(json.getIntValue("errorCode"));
                    }
                } else if (STATUS_UNBIND.equals(requestedStatus)) {
                    showUnbindSuccessfully();
                } else {
                    status = requestedStatus;
                    showStatus();
                }
            } catch (Exception e) {
                ToastShow(getResources().getString(R.string.serverError));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCreditCardOperationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.includeTitleBar.lltBack.setOnClickListener(v -> finish());
        binding.includeTitleBar.tvTitle.setText(getString(R.string.creditCardTitle));
        cardNumber = getIntent().getStringExtra("cardNumber");
        status = getIntent().getStringExtra("status");
        if (!TextUtils.isEmpty(cardNumber)) {
            binding.tvCardNumber.setText(cardNumber.substring(cardNumber.length() - 6));
        }
        showStatus();
        binding.lltDisableOrEnable.setOnClickListener(v -> showPasswordDialog(STATUS_ACTIVE.equals(status) ? STATUS_DISABLED : STATUS_ACTIVE));
        binding.tvUnbind.setOnClickListener(v -> showPasswordDialog(STATUS_UNBIND));
        binding.lltServiceHotline.setOnClickListener(v -> overseaAppointment.showSupportDialog(mContext));
    }

    private void showStatus() {
        boolean active = STATUS_ACTIVE.equals(status);
        binding.tvDisableOrEnable.setText(getString(active ? R.string.disableCard : R.string.to_enable));
        binding.tvUnionPayTitle.setTextColor(getResources().getColor(active ? R.color.black : R.color.textColor_999999));
    }

    /**
     * 输入账户密码后提交卡状态修改
     */
    private void showPasswordDialog(String newStatus) {
        DisableOrEnableDialogBinding dialogBinding = DisableOrEnableDialogBinding.inflate(getLayoutInflater());
        Dialog dialog = new Dialog(mContext, R.style.Dialog);
        dialog.setContentView(dialogBinding.getRoot());
        dialogBinding.tvCancel.setOnClickListener(v -> dialog.dismiss());
        dialogBinding.tvOk.setOnClickListener(v -> {
            String password = dialogBinding.etAccountPassword.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastShow(getResources().getString(R.string.passwordEmpty));
                return;
            }
            dialog.dismiss();
            requestedStatus = newStatus;
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("cardNumber", cardNumber));
            params.add(new BasicNameValuePair("status", newStatus));
            params.add(new BasicNameValuePair("password", password));
            ShowDialog(getResources().getString(R.string.waitingForResponse));
            Post(String.format(Util.URL.UNIONPAY_CARD_STATUS_UPDATE, Util.configBean.getToken()), params, handler, 1);
        });
        dialog.show();
    }

    private void showUnbindSuccessfully() {
        UnbindSuccessfullyDialogBinding dialogBinding = UnbindSuccessfullyDialogBinding.inflate(getLayoutInflater());
        Dialog dialog = new Dialog(mContext, R.style.Dialog);
        dialog.setContentView(dialogBinding.getRoot());
        dialog.setCancelable(false);
        dialogBinding.tvOk.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }
}
