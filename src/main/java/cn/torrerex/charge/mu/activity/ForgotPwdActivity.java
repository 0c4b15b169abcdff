/*
 * Runs the forgot-password screen: the user picks a country code, asks for an SMS verification
 * code, then submits a new password with that code. Each request passes the shared handler and an
 * action code, and handleMessage switches on msg.what to decide what to do with the JSON reply.
 * When no sp access token is cached, one is fetched first and a successful token reply re-enters
 * verificationCode. A code can be sent only once the 59-second countdown has ended, and a
 * successful reset closes the screen.
 */
package cn.torrerex.charge.mu.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.databinding.ActivityForgotPwdBinding;
import cn.torrerex.charge.mu.utils.Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 忘记密码
 */
public class ForgotPwdActivity extends BaseActivity {
    private static final String TAG = "ForgotPwdActivity";
    /**
     * View binding created in onCreate. Every listener, the handler and the timer read fields
     * through it, so it must be set before any of them runs.
     */
    ActivityForgotPwdBinding binding;
    /**
     * Holds the running timer so onDestroy can cancel it. It is cleared to null when the timer
     * finishes.
     */
    private CountDownTimer countDownTimer;
    /**
     * 倒计时 秒
     */
    private int countdown = 0;


    /**
     * 发送验证码
     */
    public final int HANDLER_ACTION_SEND_MSG = 1;
    /**
     * 重置密码
     */
    public final int HANDLER_ACTION_UPDATE_PWD = 2;
    /**
     * Reply code for the token fetch started from the send-code button when Util.spAccessToken is
     * empty.
     */
    private final int HANDLER_ACTION_OBTAIN_TOKEN = 3;
    /**
     * Prefix joined directly onto the typed phone number in both requests. It starts as "853" and
     * can be changed only through the country dialog.
     */
    private String countryCode = "853";
    /**
     * Built with the looper of the thread that creates the activity, the main thread here, so
     * every branch can touch views and show toasts directly.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            JSONObject jsonObject;
            boolean jsonObjectSuccess;
            try {
                // Any reply that is null or is not JSON throws here and ends in the catch block,
                // which hides the loading dialog and shows the generic server error.
                jsonObject = JSON.parseObject(msg.obj.toString());
                jsonObjectSuccess = jsonObject.getBooleanValue("success");
                switch (msg.what) {
                    case HANDLER_ACTION_SEND_MSG:
                        // Success starts the countdown, which also blocks further sends through
                        // the countdown > 0 check in verificationCode. Each failure code maps to
                        // its own string resource, except 1410, which is only logged, and unknown
                        // codes, which are shown after the generic message.
                        if (jsonObjectSuccess) {
                            onTimeCountDown();
                            ToastShow(getResources().getString(R.string.sendVerifyCodeSuccess));
                        } else {
                            if (jsonObject.getIntValue("errorCode") == 1410) {
                                Log.e(TAG, "handleMessage: 距离上次发送短信验证码不超过1分钟");
                            } else if (jsonObject.getIntValue("errorCode") == 1501) {
                                ToastShow(getResources().getString(R.string.sendVerifyCodeFailure));
                            } else if (jsonObject.getIntValue("errorCode") == 1604) {
                                ToastShow(getResources().getString(R.string.imgVerifyCodeError));
                            } else if (jsonObject.getIntValue("errorCode") == 1605) {
                                ToastShow(getResources().getString(R.string.requestVerifyImgLimit));
                            } else if (jsonObject.getIntValue("errorCode") == 1451) { // 请输入合法的手机号
                                ToastShow(getResources().getString(R.string.pleaseEnterLegalMobile));
                            } else {
                                ToastShow(getResources().getString(R.string.serverErrorCommonMsg) + "：" + jsonObject.getIntValue("errorCode"));
                            }
                        }
                        // Runs after both the success and the failure branch, so the loading
                        // dialog shown by verificationCode is always closed for a send-code reply.
                        dismissDialog();
                        break;
                    case HANDLER_ACTION_UPDATE_PWD:
                        // The dialog is closed before the result branch, because success calls
                        // finish and leaves the screen.
                        dismissDialog();
                        if (jsonObjectSuccess) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            // HIDE_NOT_ALWAYS toggles the soft keyboard so it is not left open
                            // over the previous screen after finish.
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//切换软键盘
                            ToastShow(getResources().getString(R.string.resetPwdSuccess));
                            finish();
                        } else {
                            int errorCode = jsonObject.getIntValue("errorCode");
                            // Codes 1400 and 1405 show the same userNotExist message. Any other
                            // code is appended after the generic server message, e.g. "…：1500".
                            if (errorCode == 1407) {
                                ToastShow(getResources().getString(R.string.wrongVerifyCode));
                            } else if (errorCode == 1406) {
                                ToastShow(getResources().getString(R.string.verifyCodeExpires));
                            } else if (errorCode == 1400) {
                                ToastShow(getResources().getString(R.string.userNotExist));
                            } else if (errorCode == 1405) {
                                ToastShow(getResources().getString(R.string.userNotExist));
                            } else {
                                ToastShow(getResources().getString(R.string.serverErrorCommonMsg) + "：" + errorCode);
                            }
                        }
                        break;
                    case HANDLER_ACTION_OBTAIN_TOKEN:
                        // Only a status of 1 goes on to send the code. Any other status just
                        // closes the dialog, and ObtainSpTokenStatus is left to report the
                        // problem.
                        int tokenValidityType = ObtainSpTokenStatus(msg.obj.toString());
                        if (tokenValidityType == 1) {
                            verificationCode();
                        } else {
                            dismissDialog();
                        }
                        break;
                }
            } catch (Exception e) {
                // Reached by any exception in the switch as well as by parse failures, so the
                // dialog never stays open after a bad reply.
                dismissDialog();
                ToastShow(getResources().getString(R.string.serverError));
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForgotPwdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.lltBack.setOnClickListener(v -> {
            finish();
        });

        binding.tvTitle.setText(getString(R.string.forgotPwdTitle));

        binding.btnSubmit.setOnClickListener(v -> {
            // All four fields must be non-empty before any length or match check runs.
            if (TextUtils.isEmpty(binding.etPhoneNum.getText()) || TextUtils.isEmpty(binding.verification.getText()) || TextUtils.isEmpty(binding.etPwd.getText()) || TextUtils.isEmpty(binding.etRepeatPwd.getText())) {
                ToastShow(getResources().getString(R.string.pleaseCompletedInformation));
            } else if (binding.etPwd.getText().toString().trim().length() < 6 || binding.etRepeatPwd.getText().toString().trim().length() > 15) {
                ToastShow(getResources().getString(R.string.passwordLengthIllegal));
            } else {
                // A mismatch clears both password fields so the user retypes them. The phone
                // number and the code are kept.
                if (binding.etPwd.getText().toString().trim().equals(binding.etRepeatPwd.getText().toString().trim())) {
                    ShowDialog(getResources().getString(R.string.loading));
                    List<NameValuePair> params = new ArrayList<>();
                    // The country code is joined without a separator, e.g. "853" + "12345678"
                    // gives "85312345678". The same value must match the number the SMS was sent
                    // to.
                    params.add(new BasicNameValuePair("mobile", countryCode + binding.etPhoneNum.getText().toString().trim()));
                    params.add(new BasicNameValuePair("newPwd", binding.etPwd.getText().toString().trim()));
                    params.add(new BasicNameValuePair("verificationCode", binding.verification.getText().toString().trim()));
                    Post(Util.URL.RESETTING_PWD, params, handler, HANDLER_ACTION_UPDATE_PWD);
                } else {
                    ToastShow(getResources().getString(R.string.passwordsNotMatch));
                    binding.etPwd.setText("");
                    binding.etRepeatPwd.setText("");
                }
            }
        });

        binding.code.setOnClickListener(v -> {
            // The network check comes first, so no token fetch or send is attempted while offline.
            if (Util.isNetworkAvailable(ForgotPwdActivity.this)) {
                // An empty cached token starts a token fetch. Its reply
                // (HANDLER_ACTION_OBTAIN_TOKEN) calls verificationCode, so the send happens after
                // the token arrives.
                if (Util.spAccessToken.equals("")) {
                    ObtainSpAccessToken(handler, HANDLER_ACTION_OBTAIN_TOKEN);
                } else {
                    verificationCode();
                }
            } else {
                ToastShow(getResources().getString(R.string.pleaseCheckYourNetwork));
            }
        });

        binding.tvCountryCode.setOnClickListener(v -> {
            showDialog();
        });

        binding.lltShowPassword.setOnClickListener(v -> {
            // Toggles plain and masked text for the new-password field and swaps its eye icon. The
            // next listener does the same for the repeat field.
            Util.showOrHide(this, binding.etPwd, binding.ivShowPassword);
        });

        binding.lltShowPasswordAgain.setOnClickListener(v -> {
            Util.showOrHide(this, binding.etRepeatPwd, binding.ivShowPasswordAgain);
        });
    }

    public void verificationCode() {
        //定时器 已经启动，直接返回即可
        if (countdown > 0) return;
        //判断电话号码是否为空
        if (TextUtils.isEmpty(binding.etPhoneNum.getText().toString())) {
            ToastShow(getResources().getString(R.string.pleaseEnterLegalMobile));
            return;
        }
        // The dialog is shown only after both early returns, so a skipped send never leaves a
        // dialog open.
        ShowDialog(getResources().getString(R.string.loading));
        List<NameValuePair> params = new ArrayList<>();
        // Only an empty field is rejected. Number length is limited by the dialog's input filter,
        // not checked here.
        params.add(new BasicNameValuePair("mobile", countryCode + binding.etPhoneNum.getText().toString().trim()));
        // Sent as the text "true" when the device language is not Chinese, and "false" otherwise.
        boolean isOversea = !Util.isZhLanguage();
        params.add(new BasicNameValuePair("isOversea", isOversea + ""));
        // userMark and picVerifyCode are sent with null values.
        params.add(new BasicNameValuePair("userMark", null));
        params.add(new BasicNameValuePair("picVerifyCode", null));
        Post(Util.URL.VERIFYCODE, params, handler, HANDLER_ACTION_SEND_MSG);
    }

    //倒计时 开始
    public void onTimeCountDown() {
        // Counts down 59000 ms in 1000 ms steps. Each tick shows whole seconds left in the send
        // button's text.
        countDownTimer = new CountDownTimer(59000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, e.g. 58400 ms left gives 58 and 900 ms gives 0.
                countdown = (int) (millisUntilFinished / 1000);
                binding.code.setText(countdown + "");
            }

            @Override
            public void onFinish() {
                binding.code.setText(getResources().getString(R.string.sendVerifyCode));
                // Resetting to 0 reopens verificationCode, which returns early while countdown >
                // 0.
                countdown = 0;
                // Dropping the reference means onDestroy has nothing left to cancel.
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to the button text after the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void showDialog() {
        // A new dialog is built on each tap, so its three option listeners close over that
        // instance.
        View contentView = LayoutInflater.from(this).inflate(R.layout.country_code_dialog, null);
        final Dialog mDialog = new Dialog(this, R.style.Dialog);
        mDialog.setContentView(contentView);
        // A tap outside closes the dialog without changing the country code or the filter.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        View lltMacao = contentView.findViewById(R.id.lltMacao);
        lltMacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                countryCode = "853";
                binding.tvCountryCode.setText(countryCode);
                // Macao and Hong Kong limit the number field to 8 characters. The filter array
                // replaces any earlier filter.
                binding.etPhoneNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            }
        });
        View lltHongkong = contentView.findViewById(R.id.lltHongkong);
        lltHongkong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                countryCode = "852";
                binding.tvCountryCode.setText(countryCode);
                binding.etPhoneNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            }
        });
        View lltChina = contentView.findViewById(R.id.lltChina);
        lltChina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                countryCode = "86";
                binding.tvCountryCode.setText(countryCode);
                // Mainland China ("86") allows 11 characters.
                binding.etPhoneNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            }
        });
    }
}
