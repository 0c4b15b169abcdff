/*
 * Shows the outcome of a payment from the extras that PaymentMethodActivity sends. A resultStatus
 * of "9000" gets the success layout; any other value gets the failure layout, including when the
 * extra is absent. The back arrow and the bottom button both simply finish the screen, whatever
 * the button's label.
 */
package cn.torrerex.charge.mu.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.databinding.ActivityPaymentResultBinding;

public class PaymentResultActivity extends AppCompatActivity {
    ActivityPaymentResultBinding binding;

    private String resultStatus;
    private double actualCost;
    private String orderCode;
    private String payTime;
    private String payChannel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPaymentResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.includeTitleBar.lltBack.setOnClickListener(v -> PaymentResultActivity.this.finish());
        binding.includeTitleBar.tvTitle.setText(getString(R.string.paymentResultTitle));
        binding.btnFinish.setOnClickListener(v -> PaymentResultActivity.this.finish());
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        resultStatus = intent.getStringExtra("resultStatus");
        orderCode = intent.getStringExtra("orderCode");
        payTime = intent.getStringExtra("payTime");
        payChannel = intent.getStringExtra("payChannel");
        // actualCost defaults to 0 when absent, so the amount then reads as the RMB prefix
        // followed by "0.0".
        actualCost = intent.getDoubleExtra("actualCost", 0);
        // The null check comes first, so a missing resultStatus, as sent for some failed payments,
        // shows the failure layout instead of throwing.
        if (resultStatus != null && resultStatus.equals("9000")) {
            //支付成功
            binding.ivPaymentResultIcon.setImageDrawable(getResources().getDrawable(R.mipmap.payment_success_icon));
            binding.tvPaymentResult.setText(getString(R.string.paymentSuccess));
            binding.tvPaymentResultExplain.setText("");
            binding.tvOrderAmount.setText(getString(R.string.RMB) + actualCost);
            // Appending "" turns a null orderCode or payTime into the text "null" rather than
            // passing null to setText.
            binding.tvOrderNumber.setText(orderCode + "");
            binding.tvPaymentTime.setText(payTime + "");
            binding.tvPaymentMode.setText(payChannel);
            binding.btnFinish.setText(getString(R.string.ok));
        } else {
            //支付失败
            binding.ivPaymentResultIcon.setImageDrawable(getResources().getDrawable(R.mipmap.payment_fail_icon));
            binding.tvPaymentResult.setText(getString(R.string.paymentFailure));
            binding.tvPaymentResultExplain.setText(getString(R.string.paymentFailureContent));
            binding.tvOrderAmount.setText(getString(R.string.RMB) + actualCost);
            binding.tvOrderNumber.setText(orderCode + "");
            binding.tvPaymentMode.setText(payChannel);
            binding.btnFinish.setText(getString(R.string.payAgain));
        }
    }
}
