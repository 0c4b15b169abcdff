/*
 * Lets the user pick one of two payment channels for an order passed in by intent, posts a payment
 * request to the server, and routes the reply either to the payment SDK or to the result screen.
 * The chosen channel lives in paymentMethod and is toggled by the two rows. The confirm button
 * calls payByMpay or payViaUnionPay; both show a loading dialog and Post to the same PAYMENT URL,
 * each with its own what code. handler parses the JSON reply and branches on that code. For MPAY
 * it forwards the "content" string to mHandler, which passes it to OpenSdk.newPayAll, and the SDK
 * later reports back through MPayInterfaces. For UNION_PAY the server reply alone decides the
 * outcome, and its error codes either open dialogs or open the result screen.
 */
package cn.torrerex.charge.mu.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.databinding.ActivityPaymentMethodBinding;
import cn.torrerex.charge.mu.utils.Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.DeviceUtils;
import com.pelsaro.pay.sdk.OpenSdk;
import com.pelsaro.pay.sdk.base.PayResult;
import com.pelsaro.pay.sdk.interfaces.OpenSdkInterfaces;
import com.pelsaro.pay.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.TextUtils;

/**
 * Implements OpenSdkInterfaces so the SDK can call back into this activity; mActivity is cast to
 * that interface when a payment is started.
 */
public class PaymentMethodActivity extends BaseActivity implements OpenSdkInterfaces{
    ActivityPaymentMethodBinding binding;

    private Activity mActivity;
    /**
     * Order data read from the launching intent in initData. Only orderId is sent to the server;
     * actualCost and orderCode are used for the amount label and passed on to
     * PaymentResultActivity.
     */
    private long orderId;
    private double actualCost;
    private String orderCode;
    /**
     * Codes passed to Post so that handler can tell which channel a reply belongs to; the two
     * values must stay distinct.
     */
    private final int HANDLE_ACTION_MPAY = 1000;
    private final int HANDLE_ACTION_UNION_PAY = 2000;
    private static final String MPAY = "MPay";
    private static final String UNION_PAY = "UnionPay";
    /**
     * Defaults to MPAY, so pressing confirm without touching either row pays through that channel.
     */
    private String paymentMethod = MPAY;
    private final int respCreateAllPayOrderSucceed = 1;
    /**
     * Second hop for a successful MPAY reply: handler forwards the server's content string here as
     * respCreateAllPayOrderSucceed, and this callback starts the SDK payment with it. Messages
     * with any other what value are ignored.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == respCreateAllPayOrderSucceed) {
                String result = (String) msg.obj;
                Logger.i("返回的内容----" + result);
                try {
                    // Starts the SDK payment with the server's order payload; the SDK's verdict
                    // arrives later in MPayInterfaces, not here.
                    OpenSdk.newPayAll(mActivity, result, (OpenSdkInterfaces) mActivity);
                } catch (Exception e) {
                    // An SDK exception is printed and the user, still on this screen, is told the
                    // payment failed.
                    e.printStackTrace();
                    ToastShow(getResources().getString(R.string.paymentFailure));
                }
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }

    });
    /**
     * Receives the server reply from Post under the what code given there, and parses msg.obj as
     * JSON carrying a boolean "success". Any exception, such as a null obj or malformed JSON,
     * lands in the catch block, which closes the loading dialog and shows a server-error toast.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                JSONObject response = JSON.parseObject(msg.obj.toString());
                // getBooleanValue reads a missing "success" key as false, so such replies take the
                // failure branch.
                boolean success = response.getBooleanValue("success");
                switch (msg.what) {
                    case HANDLE_ACTION_MPAY:
                        if (success) {
                            //创建支付单
                            Message message = mHandler.obtainMessage();
                            message.what = respCreateAllPayOrderSucceed;
                            message.obj = response.getString("content");
                            mHandler.sendMessage(message);
                        } else {
                            //失败了给提示
                            int errorCode = response.getIntValue("errorCode");
                            showErrorMsg(errorCode);
                        }
                        // The loading dialog is closed in both outcomes; on success the SDK screen
                        // started from mHandler takes over.
                        dismissDialog();
                        break;
                    case HANDLE_ACTION_UNION_PAY:
                        if (success) {
                            Intent intent = new Intent(PaymentMethodActivity.this, PaymentResultActivity.class);
                            // "9000" is the value PaymentResultActivity renders as success.
                            intent.putExtra("resultStatus", "9000");
                            intent.putExtra("actualCost", actualCost);
                            intent.putExtra("orderCode", orderCode);
                            intent.putExtra("payTime", Util.getDateTime());
                            intent.putExtra("payChannel", "银联");
                            startActivity(intent);
                            // RESULT_OK tells the caller the order was paid, and finish removes
                            // this screen so that going back from the result screen does not
                            // return here.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // A missing errorCode reads as 0 and falls through to the final else
                            // branch, the generic result screen.
                            int errorCode = response.getIntValue("errorCode");
                            if(errorCode == 1450){
                                showErrorMsg(errorCode);
                            } else if (errorCode == 2106) {
                                String url = response.getString("bindUrl");
                                // Without a bindUrl there is nothing to open, so only the loading
                                // dialog is closed.
                                if(url == null) {
                                    dismissDialog();
                                    return;
                                }
                                // Lets the user open the bind page (UserAgreementActivity) with the
                                // bindUrl the server supplied.
                                untiedCardDialog(url);
                            } else if (errorCode == 2221) {
                                // Code 2221 opens a dialog whose confirm button leads to
                                // AutomaticPaymentActivity.
                                cardNotEnabledDialog();
                            } else {
                                // Any other code opens the result screen without a resultStatus
                                // extra, so it shows the failure layout. This activity stays open
                                // with no result set, and the user can choose a channel again.
                                Intent intent = new Intent(PaymentMethodActivity.this, PaymentResultActivity.class);
                                intent.putExtra("actualCost", actualCost);
                                intent.putExtra("orderCode", orderCode);
                                intent.putExtra("payTime", Util.getDateTime());
                                intent.putExtra("payChannel", "银联");
                                startActivity(intent);
                            }
                        }
                        // Runs after every UNION_PAY branch except the null-bindUrl return, which
                        // closes the dialog itself.
                        dismissDialog();
                        break;
                }
            } catch (Exception e) {
                dismissDialog();
                //抛个错误提示
                ToastShow(getResources().getString(R.string.serverError));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPaymentMethodBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mActivity = PaymentMethodActivity.this;
        binding.includeTitleBar.lltBack.setOnClickListener(v -> PaymentMethodActivity.this.finish());
        binding.includeTitleBar.tvTitle.setText(getString(R.string.paymentMethodTitle));
        binding.rltMPay.setOnClickListener(v -> {
            paymentMethod = MPAY;
            binding.ivCheckMPay.setImageDrawable(getResources().getDrawable(R.mipmap.checked_icon));
            binding.ivCheckUnionPay.setImageDrawable(getResources().getDrawable(R.mipmap.unchecked_icon));
        });
        binding.rltUnionPay.setOnClickListener(v -> {
            paymentMethod = UNION_PAY;
            binding.ivCheckMPay.setImageDrawable(getResources().getDrawable(R.mipmap.unchecked_icon));
            binding.ivCheckUnionPay.setImageDrawable(getResources().getDrawable(R.mipmap.checked_icon));
        });
        binding.tvPayLater.setOnClickListener(v -> PaymentMethodActivity.this.finish());
        binding.btnOk.setOnClickListener(v -> {
            // Taps for which Util.isFastClick returns true are dropped before any request is sent.
            if(Util.isFastClick())
                return;
            if(MPAY.equals(paymentMethod))
                payByMpay();
            else if(UNION_PAY.equals(paymentMethod))
                payViaUnionPay();
        });
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // Missing extras default to 0 for orderId and actualCost and to null for orderCode.
        // orderId is sent as its decimal string, so a missing one posts "0".
        orderId = intent.getLongExtra("orderId", 0);
        actualCost = intent.getDoubleExtra("actualCost", 0);
        orderCode = intent.getStringExtra("orderCode");
        // The label is the RMB string followed by the double's default text; for example, 12.5
        // shows as the prefix followed by "12.5".
        binding.tvPaymentAmount.setText(getString(R.string.RMB) + actualCost);

        // These SDK settings are applied in onCreate, before either pay method can be triggered
        // from the confirm button.
        OpenSdk.setMPayAppId(0);
        OpenSdk.setEnvironmentType(0);
    }

    /**
     * Sends payChannel "mpay" with the order id. The token is formatted into the PAYMENT URL, and
     * the reply comes back to handler under HANDLE_ACTION_MPAY.
     */
    private void payByMpay() {
        ShowDialog(getResources().getString(R.string.loading));
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("payChannel", "mpay"));
        params.add(new BasicNameValuePair("orderId", orderId + ""));
        Post(String.format(Util.URL.PAYMENT, Util.configBean.getToken()), params, handler, HANDLE_ACTION_MPAY);
    }

    /**
     * Same request as payByMpay, but with payChannel "unionFreePay" plus the device's Android ID;
     * the reply comes back under HANDLE_ACTION_UNION_PAY.
     */
    private void payViaUnionPay() {
        ShowDialog(getResources().getString(R.string.loading));
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("payChannel", "unionFreePay"));
        params.add(new BasicNameValuePair("deviceId", DeviceUtils.getAndroidID()));
        params.add(new BasicNameValuePair("orderId", orderId + ""));
        Post(String.format(Util.URL.PAYMENT, Util.configBean.getToken()), params, handler, HANDLE_ACTION_UNION_PAY);
    }

    /**
     * SDK callback that only shows a toast: the result text, or a fixed message when the status is
     * empty. It does not navigate.
     */
    @Override
    public void OpenSDKInterfaces(PayResult payResult) {
        Logger.d("ResultStatus===", payResult.getResultStatus());
        if (!TextUtils.isEmpty(payResult.getResultStatus())) {
            Toast.makeText(mActivity, payResult.getResult(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mActivity, "直接结果为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * SDK callback for the payment started from mHandler. Any non-empty status opens the result
     * screen with that status. Only "9000" also sets RESULT_OK and closes this screen; on other
     * statuses the user comes back here to try again.
     */
    @Override
    public void MPayInterfaces(PayResult payResult) {
        Logger.d("ResultStatus===", payResult.getResultStatus());
        if (!TextUtils.isEmpty(payResult.getResultStatus())) {
            //跳转到支付结果界面
            Intent intent = new Intent(this, PaymentResultActivity.class);
            intent.putExtra("resultStatus", payResult.getResultStatus());
            intent.putExtra("actualCost", actualCost);
            intent.putExtra("orderCode", orderCode);
            intent.putExtra("payTime", Util.getDateTime());
            intent.putExtra("payChannel", "MPay");
            startActivity(intent);
            if("9000".equals(payResult.getResultStatus())){
                setResult(RESULT_OK);
                finish();
            }
        } else {
            Toast.makeText(mActivity, "直接结果为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empty because this activity never starts these payment types; the interface still requires
     * the method.
     */
    @Override
    public void AliPayInterfaces(PayResult payResult) {
    }

    @Override
    public void WeChatPayInterfaces(PayResult payResult) {
    }

    /**
     * Built fresh from R.layout.dialog on each call. Both buttons dismiss it first, so it is
     * closed before any next screen starts.
     */
    private void untiedCardDialog(String url){
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog, null);
        Dialog dialog = new Dialog(mContext, R.style.Dialog);
        dialog.setContentView(inflate);
        TextView tvTitle = inflate.findViewById(R.id.tvTitle);
        TextView tvContent = inflate.findViewById(R.id.tvContent);
        TextView tvCancel = inflate.findViewById(R.id.tvCancel);
        TextView tvOk = inflate.findViewById(R.id.tvOk);
        tvTitle.setText(R.string.tipsTitle);
        tvContent.setText(R.string.you_haven_t_bound_a_bank_card);
        tvCancel.setText(getString(R.string.cancel));
        tvOk.setText(R.string.gobind);
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        tvOk.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(PaymentMethodActivity.this, UserAgreementActivity.class);
            intent.putExtra("title", getString(R.string.gobind));
            intent.putExtra("url", url);
            startActivity(intent);
        });
        dialog.show();
    }

    /**
     * Same layout and structure as untiedCardDialog, except that confirm opens
     * AutomaticPaymentActivity and passes no extras.
     */
    private void cardNotEnabledDialog(){
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog, null);
        Dialog dialog = new Dialog(mContext, R.style.Dialog);
        dialog.setContentView(inflate);
        TextView tvTitle = inflate.findViewById(R.id.tvTitle);
        TextView tvContent = inflate.findViewById(R.id.tvContent);
        TextView tvCancel = inflate.findViewById(R.id.tvCancel);
        TextView tvOk = inflate.findViewById(R.id.tvOk);
        tvTitle.setText(R.string.tipsTitle);
        tvContent.setText(R.string.you_have_disabled_your_bank_card);
        tvCancel.setText(getString(R.string.cancel));
        tvOk.setText(R.string.to_enable);
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        tvOk.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(PaymentMethodActivity.this, AutomaticPaymentActivity.class);
            startActivity(intent);
        });
        dialog.show();
    }
}
