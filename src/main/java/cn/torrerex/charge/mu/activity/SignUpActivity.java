/*
 * Runs a three-step member sign-up wizard: step one takes mobile number, SMS code, email and
 * password, step two the vehicle, and step three acceptance of the terms. The field idx (1 to 3)
 * decides which page is visible, what the Next button validates and what Back undoes. Every
 * network reply lands in the single handler, which switches on msg.what to chain the next action.
 * Those replies come from Post, Get, ObtainSpAccessToken and the background login thread. The
 * chain runs sign-up, then automatic login, then push-device binding, then finish.
 */
package cn.torrerex.charge.mu.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.bean.CarsBean;
import cn.torrerex.charge.mu.bean.ConfigBean;
import cn.torrerex.charge.mu.commonInterface.Common;
import cn.torrerex.charge.mu.databinding.ActivitySignUpBinding;
import cn.torrerex.charge.mu.utils.HttpClientUtil;
import cn.torrerex.charge.mu.utils.Util;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.TextUtils;

import pub.devrel.easypermissions.EasyPermissions;

public class SignUpActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    ActivitySignUpBinding binding;

    private static final String TAG = "SignUpActivity";

    /**
     * Message codes passed to Post/Get and matched in the handler's switch; they must stay
     * distinct from each other and from the literal 401 and 402 used for access-token replies.
     */
    public final int HANDLER_ACTION_SEND_MSG = 1000;
    public final int HANDLER_ACTION_REGISTER = 2000;
    public final int HANDLER_ACTION_LOGIN = 3000;
    public final int HANDLER_ACTION_GET_CARS = 4000;
    public final int HANDLE_ACTION_BIND_JPUSHDATA = 5000;

    /**
     * Request code handed to EasyPermissions when the push registration id is still empty.
     */
    private final int MY_WRITE_STORAGE_REQUEST_CODE = 6000;

    /**
     * Request codes for the four picker activities, matched one by one in onActivityResult.
     */
    private final int REQUEST_CODE_FOR_BRAND_NAME = 7000;
    private final int REQUEST_CODE_FOR_MODEL_NAME = 8000;
    private final int REQUEST_CODE_FOR_BATTERY_CAPACITY = 9000;
    private final int REQUEST_CODE_FOR_MANUFACTURING_YEAR = 10000;

    /**
     * Current wizard step, 1 to 3; raised only by the page checks and lowered only by the two back
     * handlers.
     */
    private int idx = 1;
    /**
     * Form values are copied from the views when a page passes validation; mobile, password and
     * countryCode are read again later by the auto-login thread and the login reply.
     */
    private String mobile;
    private String email;
    private String emailAgain;
    private String password;
    private String passwordAgain;
    private String verificationCode;

    /**
     * Set only from picker results; a new brand choice clears modelId.
     */
    private String brandId;
    private String modelId;

    private String plateNumber;
    private String brandName;
    private String modelName;
    private String batteryCapacity;
    private String manufacturingYear;

    /**
     * Dialling prefix for the mobile number, defaulting to the same value as the first dialog
     * option; it is prepended directly, so "853" and "66123456" become "85366123456".
     */
    private String countryCode = "853";

    private boolean agreeTerms = false;//是否同意条款

    /**
     * Document pages opened from step three; the _zh or _en one is chosen by Util.isChinaLocation.
     */
    private String userAgreementAndRulesOfUse_zh = "http://www.evportal.example/file/Service_Terms_and_Condition_CHN.html";
    private String userAgreementAndRulesOfUse_en = "http://www.evportal.example/file/Service_Terms_and_Condition_ENG.html";
    private String privacyPolicy_zh = "http://www.evportal.example/file/Privacy_Policy_CHN.html";
    private String privacyPolicy_en = "http://www.evportal.example/file/Privacy_Policy_ENG.html";
    private String fairUsePolicy_zh = "http://www.evportal.example/file/Fair_Usage_Policy_CHN.html";
    private String fairUsePolicy_en = "http://www.evportal.example/file/Fair_Usage_Policy_ENG.html";

    /**
     * Seconds left before another SMS code may be requested; any value above zero makes
     * verificationCode return at once.
     */
    private int countdown = 0;
    private CountDownTimer countDownTimer;

    /**
     * Raw car-list JSON from GET_CARS; while it is null the brand picker does not open. carsBean
     * holds the picked brand and carBrandModelsBean the picked model.
     */
    private String content;
    private CarsBean carsBean;
    private CarsBean.CarBrandModelsBean carBrandModelsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySignUpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Steps back one page instead of leaving, exactly as onKeyDown does; only at step 1 does
        // it close the activity.
        binding.includeTitleBar.lltBack.setOnClickListener(view -> {
            switch (idx) {
                case 1:
                    SignUpActivity.this.finish();
                    break;
                case 2:
                    idx = 1;
                    binding.lltOnePage.setVisibility(View.VISIBLE);
                    binding.lltTwoPage.setVisibility(View.GONE);
                    binding.tvOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.complete_bg));
                    binding.tvTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.uncomplete_bg));
                    break;
                case 3:
                    idx = 2;
                    binding.lltTwoPage.setVisibility(View.VISIBLE);
                    binding.lltThreePage.setVisibility(View.GONE);
                    binding.tvTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.complete_bg));
                    binding.tvThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.uncomplete_bg));
                    // Step three relabels the button as finish, so going back must restore the
                    // next label.
                    binding.btnNext.setText(getString(R.string.next));
                    break;
            }
        });
        binding.includeTitleBar.tvTitle.setText(getString(R.string.memberRegistrationTitle));

        // One button drives all pages; each check method advances idx only when its page is valid.
        binding.btnNext.setOnClickListener(view -> {
            if (idx == 1) {
                checkOnePageData();
            } else if (idx == 2) {
                checkTwoPageData();
            } else {
                checkThreePageData();
            }
        });

        binding.tvCountryCode.setOnClickListener(view -> showDialog());

        // Without an sp access token the token is fetched first with code 402, and the handler
        // re-enters verificationCode once it arrives.
        binding.tvGetVerificationCode.setOnClickListener(view -> {
            if (Util.spAccessToken.equals("")) {
                ObtainSpAccessToken(handler, 402);
            } else {
                verificationCode();
            }
        });

        binding.lltShowPassword.setOnClickListener(view -> Util.showOrHide(this, binding.etPassword, binding.ivShowPassword));
        binding.lltShowPasswordAgain.setOnClickListener(view -> Util.showOrHide(this, binding.etPasswordAgain, binding.ivShowPasswordAgain));

        // The pickers unlock in order: brand needs the fetched car list, model needs a picked
        // brand, and battery and year need a picked model.
        binding.lltBrandName.setOnClickListener(view -> {
            if (content != null) {
                Intent intent = new Intent(this, SelectBrandNameActivity.class);
                intent.putExtra("title", getString(R.string.brandName));
                intent.putExtra("content", content);
                startActivityForResult(intent, REQUEST_CODE_FOR_BRAND_NAME);
            }
        });

        binding.lltModelName.setOnClickListener(view -> {
            if (carsBean != null) {
                Intent intent = new Intent(this, SelectModelNameActivity.class);
                intent.putExtra("title", getString(R.string.modelName));
                // The model picker is seeded with the picked brand's model list serialized back to
                // JSON.
                intent.putExtra("content", JSON.toJSONString(carsBean.getCarBrandModels()));
                startActivityForResult(intent, REQUEST_CODE_FOR_MODEL_NAME);
            }
        });

        binding.lltBatteryCapacity.setOnClickListener(view -> {
            if (carBrandModelsBean != null) {
                Intent intent = new Intent(this, SelectContentActivity.class);
                intent.putExtra("title", getString(R.string.batteryCapacity));
                // Battery and year pickers both list values taken from the picked model.
                intent.putExtra("content", JSON.toJSONString(carBrandModelsBean.getBatteryCapacity()));
                startActivityForResult(intent, REQUEST_CODE_FOR_BATTERY_CAPACITY);
            }
        });

        binding.lltManufacturingYear.setOnClickListener(view -> {
            if (carBrandModelsBean != null) {
                Intent intent = new Intent(this, SelectContentActivity.class);
                intent.putExtra("title", getString(R.string.manufacturingYear));
                intent.putExtra("content", JSON.toJSONString(carBrandModelsBean.getManufacturingYear()));
                startActivityForResult(intent, REQUEST_CODE_FOR_MANUFACTURING_YEAR);
            }
        });

        binding.tvUserAgreementAndRulesOfUse.setOnClickListener(view -> {
            Intent intent = new Intent(this, UserAgreementActivity.class);
            intent.putExtra("title", getString(R.string.userAgreementAndRulesOfUse));
            if (Util.isChinaLocation(this)) {
                intent.putExtra("url", userAgreementAndRulesOfUse_zh);
            } else {
                intent.putExtra("url", userAgreementAndRulesOfUse_en);
            }
            startActivity(intent);
        });

        binding.tvPrivacyPolicy.setOnClickListener(view -> {
            Intent intent = new Intent(this, UserAgreementActivity.class);
            intent.putExtra("title", getString(R.string.privacyPolicy));
            if (Util.isChinaLocation(this)) {
                intent.putExtra("url", privacyPolicy_zh);
            } else {
                intent.putExtra("url", privacyPolicy_en);
            }
            startActivity(intent);
        });

        binding.tvFairUsePolicy.setOnClickListener(view -> {
            Intent intent = new Intent(this, UserAgreementActivity.class);
            intent.putExtra("title", getString(R.string.fairUsePolicy));
            if (Util.isChinaLocation(this)) {
                intent.putExtra("url", fairUsePolicy_zh);
            } else {
                intent.putExtra("url", fairUsePolicy_en);
            }
            startActivity(intent);
        });

        // Flips the consent flag and swaps the checkbox icon; setBounds is needed because
        // setCompoundDrawables draws nothing for a drawable without bounds.
        binding.tvAgreeTerms.setOnClickListener(view -> {
            if (agreeTerms) {
                agreeTerms = false;
                Drawable nav_icon = getResources().getDrawable(R.mipmap.uncheck_protocol_icon);
                nav_icon.setBounds(0, 0, nav_icon.getMinimumWidth(), nav_icon.getMinimumHeight());
                binding.tvAgreeTerms.setCompoundDrawables(nav_icon, null, null, null);
            } else {
                agreeTerms = true;
                Drawable nav_icon = getResources().getDrawable(R.mipmap.check_protocol_icon);
                nav_icon.setBounds(0, 0, nav_icon.getMinimumWidth(), nav_icon.getMinimumHeight());
                binding.tvAgreeTerms.setCompoundDrawables(nav_icon, null, null, null);
            }
        });

        // Fetches the car list once; the loading dialog shown here is dismissed by the GET_CARS
        // reply.
        getCars();
    }

    /**
     * Reads all six fields, stops at the first failing rule with a toast, and moves to step 2 only
     * when every rule passes.
     */
    private void checkOnePageData() {
        mobile = binding.etMobile.getText().toString();
        verificationCode = binding.etVerificationCode.getText().toString();
        email = binding.etEmail.getText().toString();
        emailAgain = binding.etEmailAgain.getText().toString();
        password = binding.etPassword.getText().toString();
        passwordAgain = binding.etPasswordAgain.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            ToastShow(getResources().getString(R.string.UserNameEmpty));
            return;
        }

        // Any code gets the length floor, so "12345" is rejected; only "86" also gets the
        // Util.isMobileNO pattern check.
        if (mobile.length() < 6) {
            ToastShow(getResources().getString(R.string.pleaseEnterLegalMobile));
            return;
        }

        if (countryCode.equals("86") && !Util.isMobileNO(mobile, this)) {
            ToastShow(getResources().getString(R.string.pleaseEnterLegalMobile));
            return;
        }

        if (TextUtils.isEmpty(verificationCode)) {
            ToastShow(getResources().getString(R.string.verifyCodeEmpty));
            return;
        }

        if (TextUtils.isEmpty(email) || !Util.isEmail(email)) {
            ToastShow(getResources().getString(R.string.pleaseEnterLegalEmail));
            return;
        }

        if (!email.equals(emailAgain)) {
            ToastShow(getResources().getString(R.string.pleaseEnterEmailAgain));
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastShow(getResources().getString(R.string.passwordEmpty));
            return;
        }

        // Length must be 6 to 15 inclusive: 5 or 16 characters are rejected, 6 and 15 pass.
        if (password.length() < 6 || password.length() > 15) {
            ToastShow(getResources().getString(R.string.passwordLengthIllegal));
            return;
        }

        if (!password.equals(passwordAgain)) {
            ToastShow(getResources().getString(R.string.passwordsNotMatch));
            return;
        }

        idx++;
        binding.lltOnePage.setVisibility(View.GONE);
        binding.lltTwoPage.setVisibility(View.VISIBLE);
        binding.tvOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.uncomplete_bg));
        binding.tvTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.complete_bg));
    }

    /**
     * Reads the displayed texts rather than the fields, so a text cleared by a new brand or model
     * choice fails here and forces a fresh pick.
     */
    private void checkTwoPageData() {
        plateNumber = binding.etPlateNumber.getText().toString();
        brandName = binding.tvBrandName.getText().toString();
        modelName = binding.tvModelName.getText().toString();
        batteryCapacity = binding.tvBatteryCapacity.getText().toString();
        manufacturingYear = binding.tvManufacturingYear.getText().toString();

        if (TextUtils.isEmpty(plateNumber)) {
            ToastShow(getResources().getString(R.string.emptyMemberPlateNumber));
            return;
        }

        if (TextUtils.isEmpty(brandName)) {
            ToastShow(getResources().getString(R.string.emptyBrandName));
            return;
        }

        if (TextUtils.isEmpty(modelName)) {
            ToastShow(getResources().getString(R.string.emptyModelName));
            return;
        }

        if (TextUtils.isEmpty(batteryCapacity)) {
            ToastShow(getResources().getString(R.string.emptyBatteryCapacity));
            return;
        }

        if (TextUtils.isEmpty(manufacturingYear)) {
            ToastShow(getResources().getString(R.string.emptyManufacturingYear));
            return;
        }

        // Moves from step 2 to 3 and relabels the button, which then submits through
        // checkThreePageData.
        idx++;
        binding.lltTwoPage.setVisibility(View.GONE);
        binding.lltThreePage.setVisibility(View.VISIBLE);
        binding.tvTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.uncomplete_bg));
        binding.tvThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.complete_bg));
        binding.btnNext.setText(getString(R.string.finish));
    }

    /**
     * Submission is only allowed once the consent toggle is on.
     */
    private void checkThreePageData() {
        if (!agreeTerms) {
            ToastShow(getResources().getString(R.string.pleaseCheckAgreeTerms));
            return;
        }
        validateAndPostRegistInfo();
    }

    /**
     * Requests an SMS code for the typed number, applying the same mobile rules as step one; the
     * countdown guard ignores taps during the 59-second lock.
     */
    public void verificationCode() {
        if (countdown > 0) {
            return;
        }

        mobile = binding.etMobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastShow(getResources().getString(R.string.UserNameEmpty));
            return;
        }

        if (mobile.length() < 6) {
            ToastShow(getResources().getString(R.string.pleaseEnterLegalMobile));
            return;
        }

        if (countryCode.equals("86")) {
            if (!Util.isMobileNO(mobile, this)) {
                ToastShow(getResources().getString(R.string.pleaseEnterLegalMobile));
                return;
            }
        }

        // The dialog is dismissed by the SEND_MSG reply, whatever its outcome.
        ShowDialog(getResources().getString(R.string.loading));

        List<NameValuePair> params = new ArrayList<>();
        // Unlike the register call, this request sends code and number joined into one string.
        params.add(new BasicNameValuePair("mobile", countryCode + mobile));
        // isOversea is "true" whenever the app language is not Chinese.
        boolean isOversea = !Util.isZhLanguage();
        params.add(new BasicNameValuePair("isOversea", isOversea + ""));
        params.add(new BasicNameValuePair("userMark", null));
        params.add(new BasicNameValuePair("picVerifyCode", null));

        Post(Util.URL.VERIFYCODE, params, handler, HANDLER_ACTION_SEND_MSG);
    }

    public void getCars() {
        ShowDialog(getResources().getString(R.string.loading));
        Get(Util.URL.GET_CARS, handler, HANDLER_ACTION_GET_CARS);
    }

    /**
     * If no sp access token is held, one is fetched with code 401 and the handler calls this
     * method again; otherwise the whole form is posted.
     */
    public void validateAndPostRegistInfo() {
        ShowDialog(getResources().getString(R.string.loading));
        if (Util.spAccessToken.equals("")) {
            ObtainSpAccessToken(handler, 401);
        } else {
            List<NameValuePair> params = new ArrayList<>();
            // Code and number travel as separate fields here; the SMS and login requests join them
            // instead.
            params.add(new BasicNameValuePair("countryCode", countryCode));
            params.add(new BasicNameValuePair("mobile", mobile));
            params.add(new BasicNameValuePair("verificationCode", verificationCode));//验证码
            params.add(new BasicNameValuePair("email", email));//邮箱地址
            params.add(new BasicNameValuePair("password", password));//登录密码
            params.add(new BasicNameValuePair("brandId", brandId));//汽车品牌Id
            params.add(new BasicNameValuePair("modelId", modelId));//汽车车型ID
            params.add(new BasicNameValuePair("plateNumber", plateNumber));//车牌号码
            params.add(new BasicNameValuePair("brandName", brandName));//汽车品牌名称
            params.add(new BasicNameValuePair("modelName", modelName));//汽车车型名称
            params.add(new BasicNameValuePair("batteryCapacity", batteryCapacity));//电池容量
            params.add(new BasicNameValuePair("manufacturingYear", manufacturingYear));//生产年份

            Post(Util.URL.SIGNUP, params, handler, HANDLER_ACTION_REGISTER);
        }
    }

    /**
     * Logs in with the just-registered credentials. HttpClientUtil.sendPost is called on a new
     * thread and its response is posted to the handler as HANDLER_ACTION_LOGIN. Without a network
     * the dialog closes and the user stays on step 3, already registered.
     */
    private void logInForRegistered() {
        ShowDialog(getResources().getString(R.string.autoLogging));
        if (Util.isNetworkAvailable(mContext)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("mobile", countryCode + mobile));
                    params.add(new BasicNameValuePair("password", password));

                    String response = HttpClientUtil.sendPost(Util.URL.SIGNIN,
                            params, "UTF-8");

                    Message msg = Message.obtain();
                    msg.obj = response;
                    msg.what = HANDLER_ACTION_LOGIN;
                    handler.sendMessage(msg);
                }
            }).start();
        } else {
            dismissDialog();
            ToastShow(getResources().getString(R.string.pleaseCheckYourNetwork));
        }
    }

    /**
     * Posts the login token and push registration id; Util.token must already hold the token from
     * the login reply.
     */
    public void bindUserIdForJPush() {
        if (TextUtils.isEmpty(Util.jpush_registerId)) {
            // onPermissionsGranted binds once the device code is there
            EasyPermissions.requestPermissions(this, "", MY_WRITE_STORAGE_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", Util.token));
        params.add(new BasicNameValuePair("registId", Util.jpush_registerId));
        params.add(new BasicNameValuePair("type", "ANDROID"));

        Post(Util.URL.BINDING, params, handler, HANDLE_ACTION_BIND_JPUSHDATA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result so EasyPermissions calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, SignUpActivity.this);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Initializes push and reads the registration id; the bind is sent only if an id is now
        // present.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        Util.jpush_registerId = JPushInterface.getRegistrationID(mContext);
        if (!TextUtils.isEmpty(Util.jpush_registerId)) {
            bindUserIdForJPush();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denied permission ends the flow with a toast and closes the screen.
        Toast.makeText(this, getResources().getString(R.string.writeStorageRequestFailure), Toast.LENGTH_SHORT).show();
        // logged in without a device code to bind: done, as when the binding answers
        dismissDialog();
        finish();
    }

    /**
     * Built with the looper of the thread creating the activity, so its UI work runs on that
     * thread, including replies posted from the login worker thread.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Every reply is parsed as JSON first; a null obj or non-JSON text falls into the
                // catch, which dismisses the dialog and shows the server-error toast.
                JSONObject json = JSON.parseObject(msg.obj.toString());
                // fastjson's getBooleanValue returns false when the key is missing, so such a
                // reply is handled as a failure.
                boolean success = json.getBooleanValue("success");
                switch (msg.what) {
                    // 401 and 402 are the codes given to ObtainSpAccessToken; status 1 retries the
                    // request that needed the token, and anything else only closes the dialog.
                    case 401:
                        if (ObtainSpTokenStatus(msg.obj.toString()) == 1) {
                            validateAndPostRegistInfo();
                        } else {
                            dismissDialog();
                        }
                        break;

                    case 402:
                        if (ObtainSpTokenStatus(msg.obj.toString()) == 1) {
                            verificationCode();
                        } else {
                            dismissDialog();
                        }
                        break;

                    case HANDLER_ACTION_SEND_MSG:
                        if (success) {
                            // The 59-second lock starts only after the server confirms the send.
                            onTimeCountDown();
                            ToastShow(getResources().getString(R.string.sendVerifyCodeSuccess));
                        } else {
                            // Code 1410 is only logged; other known codes get their own toast, and
                            // unknown ones are appended to the generic message, e.g. "…：1777".
                            if (json.getIntValue("errorCode") == 1410) {
                                Log.e(TAG, "handleMessage: 距离上次发送短信验证码不超过1分钟");
                            } else if (json.getIntValue("errorCode") == 1501) {
                                ToastShow(getResources().getString(R.string.sendVerifyCodeFailure));
                            } else if (json.getIntValue("errorCode") == 1604) {
                                ToastShow(getResources().getString(R.string.imgVerifyCodeError));
                            } else if (json.getIntValue("errorCode") == 1605) {
                                ToastShow(getResources().getString(R.string.requestVerifyImgLimit));
                            } else if (json.getIntValue("errorCode") == 1451) {
                                ToastShow(getResources().getString(R.string.pleaseEnterLegalMobile));
                            } else {
                                ToastShow(getResources().getString(R.string.serverErrorCommonMsg) + "：" + json.getIntValue("errorCode"));
                            }
                        }
                        // Dismissed on both success and failure, closing the dialog from
                        // verificationCode.
                        dismissDialog();
                        break;

                    case HANDLER_ACTION_REGISTER:
                        dismissDialog();
                        if (success) {
                            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                            ToastShow(getResources().getString(R.string.registerSuccess));
                            logInForRegistered();
                        } else {
                            int code = json.getIntValue("errorCode");
                            if (code == 1409) {
                                ToastShow(getResources().getString(R.string.theMobileAlreadyRegistered));
                            } else if (code == 1407) {
                                ToastShow(getResources().getString(R.string.wrongVerifyCode));
                            } else if (code == 1406) {
                                ToastShow(getResources().getString(R.string.verifyCodeExpires));
                            } else {
                                ToastShow(getResources().getString(R.string.serverErrorCommonMsg) + "：" + code);
                            }
                        }
                        break;

                    case HANDLER_ACTION_LOGIN:
                        // A failed auto-login sends the user to the normal login screen, since the
                        // account now exists.
                        if (!success) {
                            dismissDialog();
                            Intent intent = new Intent(SignUpActivity.this, LoginActivity.class);
                            startActivity(intent);
                            SignUpActivity.this.finish();
                        } else {
                            // The full login response is also parsed as a ConfigBean, and the
                            // credentials are kept in Util globals and persisted by saveLoginInfo.
                            Util.configBean = JSONObject.parseObject(msg.obj.toString(), ConfigBean.class);
                            Util.phoneNum = countryCode + mobile;
                            Util.password = password;
                            Util.token = json.getString("token");
                            Util.unionId = "";
                            Util.loginType = Util.LOGIN_TYPE_NORMAL;
                            Util.saveLoginInfo(mContext);

                            Util.frgmentIndex = 1;
                            Common.setOrder(2);

                            // The screen closes later, on the binding reply or on permission
                            // denial, not here.
                            bindUserIdForJPush();
                        }
                        break;

                    case HANDLER_ACTION_GET_CARS:
                        dismissDialog();
                        if (success) {
                            // On failure content stays null and the brand picker keeps ignoring
                            // taps.
                            content = json.getString("content");
                        }
                        break;

                    case HANDLE_ACTION_BIND_JPUSHDATA:
                        // Closes the screen whether or not the binding succeeded.
                        dismissDialog();
                        finish();
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                dismissDialog();
                ToastShow(getResources().getString(R.string.serverError));
            }
        }
    };

    /**
     * Runs for 59 s in 1 s ticks, showing the seconds left on the code button, e.g. 58 500 ms
     * remaining gives 58. countdown stays above zero until onFinish, which blocks new requests.
     */
    public void onTimeCountDown() {
        countDownTimer = new CountDownTimer(59 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdown = (int) (millisUntilFinished / 1000);
                binding.tvGetVerificationCode.setText(countdown + "");
            }

            @Override
            public void onFinish() {
                binding.tvGetVerificationCode.setText(getResources().getString(R.string.sendVerifyCode));
                // Resetting to 0 re-enables verificationCode.
                countdown = 0;
                countDownTimer = null;
            }
        }.start();
    }

    /**
     * Each picker returns its choice as the "resultData" string; brand and model come back as
     * JSON, battery and year as plain text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_FOR_BRAND_NAME && resultCode == RESULT_OK) {
            String resultContent = data.getStringExtra("resultData");
            if (resultContent != null) {
                carsBean = JSON.parseObject(resultContent, CarsBean.class);
            }

            if (carsBean != null) {
                brandId = carsBean.getBrandId() + "";
                brandName = carsBean.getBrandName();
                binding.tvBrandName.setText(carsBean.getBrandName() + "");

                // A new brand clears the model and the dependent battery and year texts, so step 2
                // fails until they are picked again.
                modelId = null;
                modelName = null;
                binding.tvModelName.setText("");
                carBrandModelsBean = null;
                binding.tvBatteryCapacity.setText("");
                binding.tvManufacturingYear.setText("");
            }
        } else if (requestCode == REQUEST_CODE_FOR_MODEL_NAME && resultCode == RESULT_OK) {
            String resultContent = data.getStringExtra("resultData");
            if (resultContent != null) {
                carBrandModelsBean = JSON.parseObject(resultContent, CarsBean.CarBrandModelsBean.class);
            }

            if (carBrandModelsBean != null) {
                modelId = carBrandModelsBean.getModelId() + "";
                modelName = carBrandModelsBean.getModelName();
                binding.tvModelName.setText(carBrandModelsBean.getModelName() + "");
                // A new model clears battery and year text because their choices come from this
                // model.
                binding.tvBatteryCapacity.setText("");
                binding.tvManufacturingYear.setText("");
            }
        } else if (requestCode == REQUEST_CODE_FOR_BATTERY_CAPACITY && resultCode == RESULT_OK) {
            String resultContent = data.getStringExtra("resultData");
            if (resultContent != null) {
                batteryCapacity = resultContent;
                binding.tvBatteryCapacity.setText(batteryCapacity);
            }
        } else if (requestCode == REQUEST_CODE_FOR_MANUFACTURING_YEAR && resultCode == RESULT_OK) {
            String resultContent = data.getStringExtra("resultData");
            if (resultContent != null) {
                manufacturingYear = resultContent;
                binding.tvManufacturingYear.setText(manufacturingYear + "");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(binding.etPlateNumber.getWindowToken(), 0);
        super.finish();
    }

    /**
     * 选择区号的弹框
     */
    private void showDialog() {
        // Country-code chooser; each option sets countryCode, shows it, and replaces the mobile
        // field's filters with a length cap: 8 digits for 853 and 852, 11 for 86.
        View inflate = LayoutInflater.from(this).inflate(R.layout.country_code_dialog, null);
        Dialog mDialog = new Dialog(this, R.style.Dialog);
        mDialog.setContentView(inflate);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();

        inflate.findViewById(R.id.lltMacao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();

                countryCode = "853";
                binding.tvCountryCode.setText(countryCode);
                binding.etMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            }
        });

        inflate.findViewById(R.id.lltHongkong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();

                countryCode = "852";
                binding.tvCountryCode.setText(countryCode);
                binding.etMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            }
        });

        inflate.findViewById(R.id.lltChina).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();

                countryCode = "86";
                binding.tvCountryCode.setText(countryCode);
                binding.etMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key mirrors the title-bar arrow; returning true consumes it, so at
        // steps 2 and 3 it goes back a page instead of closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (idx) {
                case 1:
                    SignUpActivity.this.finish();
                    break;
                case 2:
                    idx = 1;
                    binding.lltOnePage.setVisibility(View.VISIBLE);
                    binding.lltTwoPage.setVisibility(View.GONE);
                    binding.tvOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.complete_bg));
                    binding.tvTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.uncomplete_bg));
                    break;
                case 3:
                    idx = 2;
                    binding.lltTwoPage.setVisibility(View.VISIBLE);
                    binding.lltThreePage.setVisibility(View.GONE);
                    binding.tvTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.complete_bg));
                    binding.tvThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.uncomplete_bg));
                    binding.btnNext.setText(getString(R.string.next));
                    break;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
