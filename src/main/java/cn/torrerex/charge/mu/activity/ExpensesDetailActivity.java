/*
 * Shows one charging order fetched by the id passed in the "expenseId" extra, and lets the user
 * pay it if it is unpaid. onCreate wires the title bar and pay button, then initData checks the
 * stored login values and calls recordDetail, whose GET reply comes back to handler. handler
 * parses the reply into expensesDetailBean and setData copies it onto the views. A successful
 * payment in PaymentMethodActivity returns through onActivityResult, which marks this screen's own
 * result as OK, hides the pay button and posts a payment query.
 */
package cn.torrerex.charge.mu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.bean.ConfigBean;
import cn.torrerex.charge.mu.bean.ExpensesDetailBean;
import cn.torrerex.charge.mu.databinding.ActivityExpensesDetailBinding;
import cn.torrerex.charge.mu.utils.Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 类描述：消费详情
 */
public class ExpensesDetailActivity extends BaseActivity implements View.OnClickListener {
    ActivityExpensesDetailBinding binding;
    private ExpensesDetailBean expensesDetailBean;  //消费详情bean
    private String expenseId;   //消费订单id

    public final int HANDLER_ACTION_EXPENSES_DETAIL = 1000; //查询消费详情
    public final int HANDLER_ACTION_PAYMENT_QUERY = 1002;   //查询待支付订单
    /**
     * Only this request code is acted on in onActivityResult.
     */
    private final int REQUEST_CODE_PAYMENT = 2000; //请求码：选择支付方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityExpensesDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.includeTitleBar.lltBack.setOnClickListener(view -> finish());  //返回
        binding.includeTitleBar.tvTitle.setText(getString(R.string.expensesDetailTitle));

        // Does nothing until the detail reply has filled expensesDetailBean; the order's totalCost
        // is passed under the "actualCost" key.
        binding.btnPayment.setOnClickListener(view -> {
            if (expensesDetailBean != null) {
                Intent intent = new Intent(this, PaymentMethodActivity.class);
                intent.putExtra("orderId", expensesDetailBean.getOrderId());
                intent.putExtra("actualCost", expensesDetailBean.getTotalCost());
                intent.putExtra("orderCode", expensesDetailBean.getOrderCode());
                startActivityForResult(intent, REQUEST_CODE_PAYMENT);
            }
        });

        initData();
    }

    /**
     * Looper.myLooper() is read while the activity object is built, so replies are handled on that
     * thread's looper, where the views can be updated.
     */
    Handler handler = new Handler(Looper.myLooper()) {  //回调处理
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case HANDLER_ACTION_EXPENSES_DETAIL:    //消费详情
                        // The HTTP status is read from the shared Util.HTTP_STATUS_CODE field, not
                        // from the message.
                        if (Util.HTTP_STATUS_CODE == 200) {
                            JSONObject jsonObject = JSON.parseObject(msg.obj.toString());
                            boolean success = jsonObject.getBooleanValue("success");
                            // When "success" is false the dialog is closed and nothing is shown,
                            // so the fields keep their layout text.
                            if (success) {
                                expensesDetailBean = JSON.parseObject(msg.obj.toString(), ExpensesDetailBean.class);
                                setData();
                            }
                        } else {
                            ToastShow(getResources().getString(R.string.serverError)); //服务异常
                        }
                        dismissDialog();
                        break;

                    // The reply to paymentQuery is not read; it only closes the loading dialog.
                    case HANDLER_ACTION_PAYMENT_QUERY:  //待支付订单
                        dismissDialog();
                        break;
                }
            } catch (Exception e) {
                // Any parse failure, such as a body that is not JSON, ends here with the dialog
                // closed and a server error toast.
                dismissDialog();
                ToastShow(getResources().getString(R.string.serverError)); //服务异常
            }
        }
    };

    private void initData() {
        String spAccessToken = Util.getStringValueFromSharedPreferences(this, "spAccessToken");
        String token = Util.getStringValueFromSharedPreferences(this, "token");

        // Finishes the screen when either stored value is null or empty, before any request is
        // sent.
        if (token == null || "".endsWith(token) || spAccessToken == null || "".endsWith(spAccessToken)) {
            this.finish();
        } else {
            // A config that already exists is kept; only a missing one is rebuilt from the stored
            // token.
            if (Util.configBean == null) {
                Util.spAccessToken = spAccessToken;
                ConfigBean configBean = new ConfigBean();
                configBean.setToken(token);
                Util.configBean = configBean;
            }

            expenseId = getIntent().getStringExtra("expenseId");

            recordDetail();
        }
    }

    /**
     * Handles the same two actions as the lambdas set in onCreate, matched by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llt_back: //返回
                finish();
                break;

            case R.id.btnPayment:   //支付
                if (expensesDetailBean != null) {
                    Intent intent = new Intent(this, PaymentMethodActivity.class);
                    intent.putExtra("orderId", expensesDetailBean.getOrderId());
                    intent.putExtra("actualCost", expensesDetailBean.getTotalCost());
                    intent.putExtra("orderCode", expensesDetailBean.getOrderCode());
                    startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                }
                break;

        }
    }

    //消费详情
    private void recordDetail() {
        ShowDialog(getResources().getString(R.string.loading));    //加载中...
        // The order id is inserted into the detail URL template.
        String requestUrl = String.format(Util.URL.EXPENSES_DETAIL, expenseId);
        Get(requestUrl, handler, HANDLER_ACTION_EXPENSES_DETAIL);
    }

    //查询待支付订单
    private void paymentQuery() {
        ShowDialog(getResources().getString(R.string.loading));    //加载中...

        List<NameValuePair> pair = new ArrayList<NameValuePair>();
        // The order id goes in the POST body, while the token is formatted into the URL.
        pair.add(new BasicNameValuePair("orderId", expenseId));
        String requestUrl = String.format(Util.URL.PAYMENT_QUERY, Util.configBean.getToken());
        Post(requestUrl, pair, handler, HANDLER_ACTION_PAYMENT_QUERY);
    }

    //设置数据
    private void setData() {
        // Each text field is set only when the value is non-empty, so an empty value leaves the
        // layout's text in place.
        if (!TextUtils.isEmpty(expensesDetailBean.getOrderCode())) {
            binding.tvOrderCode.setText(expensesDetailBean.getOrderCode());
        }

        if (!TextUtils.isEmpty(expensesDetailBean.getChargerSerialNum())) {
            binding.tvChargerSerialNum.setText(expensesDetailBean.getChargerSerialNum());
        }

        if (!TextUtils.isEmpty(expensesDetailBean.getStartTime())) {
            binding.tvStartTime.setText(expensesDetailBean.getStartTime());
        }

        if (!TextUtils.isEmpty(expensesDetailBean.getEndTime())) {
            binding.tvEndTime.setText(expensesDetailBean.getEndTime());
        }

        // Util.convertMinute turns the charge duration in seconds into display text; both amounts
        // are prefixed with the currency string.
        binding.tvChargeSeconds.setText(Util.convertMinute(this, expensesDetailBean.getChargeSeconds()));
        binding.tvChargeFee.setText(getString(R.string.RMB) + expensesDetailBean.getChargeFee());
        binding.tvReceivableCost.setText(getString(R.string.RMB) + expensesDetailBean.getTotalCost());

        // The button is only made visible here; a paid order leaves it as the layout sets it.
        if (!expensesDetailBean.isPaid()) {
            binding.btnPayment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PAYMENT:  //选择支付方式
                // RESULT_OK is passed on so the list screen reloads, and the button is hidden so
                // the paid order cannot be sent to payment again from here.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    binding.btnPayment.setVisibility(View.GONE);
                    paymentQuery();
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {    //销毁
        // This runs before super.onDestroy(). When this screen is finishing without MainActivity in
        // the stack there is nothing to return to, so the shared config is cleared and the app
        // restarts from SplashActivity in a new task. A recreated screen keeps both.
        if (isFinishing() && !ActivityUtils.isActivityExistsInStack(MainActivity.class)) { //如果栈中不存在MainActivity
            Util.configBean = null; //清除内部bean数据
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        super.onDestroy();
    }
}
