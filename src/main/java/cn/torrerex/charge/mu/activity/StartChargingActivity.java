/*
 * Lets the user enter a charger serial number and pick a charging duration on a slider, then asks
 * the server to start charging and reacts to the reply. The seek bar listener keeps chargeTime and
 * two labels in step. The start button validates the serial number, shows a loading dialog and
 * posts the request through BaseActivity's Post with the handler field. The handler parses the
 * JSON reply, opens AboutStopActivity on success, and otherwise maps the server's errorCode to a
 * toast or to the unsettled-order dialog.
 */
package cn.torrerex.charge.mu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.commonInterface.Common;
import cn.torrerex.charge.mu.databinding.ActivityStartChargingBinding;
import cn.torrerex.charge.mu.utils.Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 启动充电
 */

public class StartChargingActivity extends BaseActivity {

    /**
     * Message what value for the start-charging reply; the handler's switch uses it to route the
     * response.
     */
    private final int HANDLE_ACTION_START_CHARGING = 1000;
    ActivityStartChargingBinding binding;
    /**
     * Pre-filled from the Intent extra, then overwritten with the edit-text content on every start
     * attempt.
     */
    private String chargerSerialNum;
    /**
     * Duration in tenths of an hour, so 120 means 12 hours and matches the 12-hour label that
     * initData sets.
     */
    private int chargeTime = 120; //默认时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 绑定视图，绑定顺序要在setContentView()之前
        binding = ActivityStartChargingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 返回
        binding.lltBack.setOnClickListener((v) -> finish());
        binding.ivChargingHoursDescription.setOnClickListener((v) -> showChargingHoursDescriptionDialog());
        // 点击启动充电按钮
        binding.btnStartCharging.setOnClickListener((v) -> {
            // Taps for which Util.isFastClick returns true are dropped, so a quick second tap does
            // not post the request again.
            if (Util.isFastClick()) {
                return;
            }
            startCharging();
        });
        // 设置拖动条滑动事件
        binding.currentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs on every progress change, including programmatic ones, because fromUser is
                // not checked.
                updateChargerTime(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // 初始化
        initData();
    }

    private void initData() {
        // These labels are fixed text; under updateChargerTime, 0.5 hours and 24 hours correspond
        // to progress 1 and 48.
        binding.tvCurrentChargeTime.setText(12 + getString(R.string.hour));
        binding.tvMinChargeTime.setText(0.5 + getString(R.string.hour));
        binding.tvMaxChargeTime.setText(24 + getString(R.string.hour));
        // 获取Intent中的充电桩序列号
        chargerSerialNum = getIntent().getStringExtra("chargerSerialNum");
        // Without the extra, the serial field keeps its layout content and the user types the
        // number in.
        if (chargerSerialNum != null) {
            binding.etChargerSN.setText(chargerSerialNum);
        }
        // chargeTime / 10.0 turns tenths into hours, e.g. 120 becomes 12.0, which
        // Util.doubleToString formats.
        binding.tvUpcomingCharging.setText(getString(R.string.upcoming_charging) + Util.doubleToString(chargeTime / 10.0) + getString(R.string.hour));
    }

    /**
     * 更新充电时长
     */
    private void updateChargerTime(int progress) {
        // Each slider step is half an hour. Progress 3 gives chargeTime 15, shown as 1.5 hours;
        // progress*10 is always even, so dividing by 2 loses nothing.
        chargeTime = progress * 10 / 2;
        binding.tvCurrentChargeTime.setText(Util.doubleToString(chargeTime / 10.0) + getString(R.string.hour));
        binding.tvUpcomingCharging.setText(getString(R.string.upcoming_charging) + Util.doubleToString(chargeTime / 10.0) + getString(R.string.hour));
    }

    // 启动充电
    private void startCharging() {
        // 获取输入的充电桩序列号
        chargerSerialNum = binding.etChargerSN.getText().toString();
        // 校验
        if (TextUtils.isEmpty(chargerSerialNum)) {
            // 充电桩序列号为空时显示提示
            ToastShow(getString(R.string.enteredSNHint));
            return;
        }
        // Upper-casing applies only to the Util.isSnNo check; the request uses the serial number
        // exactly as entered.
        if (!Util.isSnNo(chargerSerialNum.toUpperCase())) {
            ToastShow(getString(R.string.snIllegal));
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.etChargerSN.getWindowToken(), 0);//强制隐藏键盘
        ShowDialog(getResources().getString(R.string.loading));
        List<BasicNameValuePair> params = new ArrayList<>();
        // Tenths of an hour times 6 gives minutes, e.g. 120 becomes 720 minutes for 12 hours.
        params.add(new BasicNameValuePair("chargeTime", "" + (chargeTime * 6)));
        // Util.URL.CLAIM is filled with the token and then the serial number; the reply arrives on
        // handler with what set to HANDLE_ACTION_START_CHARGING.
        Post(String.format(Util.URL.CLAIM, Util.token, chargerSerialNum), params, handler, HANDLE_ACTION_START_CHARGING);
    }

    /**
     * Created while the activity is constructed, with that thread's looper, so replies run on the
     * main thread where views can be updated.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // A null or non-JSON msg.obj throws here and falls into the catch, which shows the
                // generic server error and closes the dialog.
                JSONObject result = JSON.parseObject(msg.obj.toString());
                boolean success = result.getBooleanValue("success");
                switch (msg.what) {
                    case HANDLE_ACTION_START_CHARGING:
                        // The HTTP status stored in Util is checked first; any status other than
                        // 200 shows serverError, whatever the body says.
                        if (Util.HTTP_STATUS_CODE == 200) {
                            if (success) {
                                // The charge code is set to "200" before AboutStopActivity opens,
                                // and this screen is finished so Back does not return to it.
                                Common.setChargeCode("200");
                                Intent intent = new Intent(StartChargingActivity.this, AboutStopActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // errorCode picks the message; unknown codes fall to the default
                                // branch, which appends the code to a generic text.
                                int errorCode = result.getIntValue("errorCode");
                                switch (errorCode) {
                                    // Codes 1300 and 1400 both call Common.setShowLoginPage after
                                    // their toast; the other codes only show a message or a
                                    // dialog.
                                    case 1300:
                                        ToastShow(getResources().getString(R.string.tokenExpires));
                                        Common.setShowLoginPage();
                                        break;
                                    case 1400:
                                        ToastShow(getResources().getString(R.string.cantObtainTokenInfo));
                                        Common.setShowLoginPage();
                                        break;
                                    case 1408:
                                        ToastShow(getResources().getString(R.string.chargingPileWithoutGun));
                                        break;
                                    case 1409:
                                        // Codes 1409 and 1442 carry the unsettled expense id in
                                        // extraData and open the settle dialog instead of a toast.
                                        long expenseId = result.getLongValue("extraData");
                                        showUnsettledOrderDialog(expenseId);
                                        break;
                                    case 1403:
                                        ToastShow(getResources().getString(R.string.chargerHasAppointedByOther));
                                        break;
                                    case 1405:
                                        ToastShow(getResources().getString(R.string.chargerHasAppointedByOther));
                                        break;
                                    case 1422:
                                        ToastShow(getResources().getString(R.string.snIllegal));
                                        break;
                                    case 1423:
                                        ToastShow(getResources().getString(R.string.chargerOffline));
                                        break;
                                    case 1427:
                                        ToastShow(getResources().getString(R.string.chargerStatusNotFree));
                                        break;
                                    case 1429:
                                        ToastShow(getResources().getString(R.string.multiplePlugNotSupport));
                                        break;
                                    case 1430:
                                        ToastShow(getResources().getString(R.string.chargerLockedAndContactManager));
                                        break;
                                    case 1431:
                                        ToastShow(getResources().getString(R.string.elecFeeModelNotFound));
                                        break;
                                    case 1437:
                                        ToastShow(getResources().getString(R.string.cantAppointOtherServerCharger));
                                        break;
                                    case 1442:
                                        long unsettledExpenseId = result.getLongValue("extraData");
                                        showUnsettledOrderDialog(unsettledExpenseId);
                                        break;
                                    case 1452:
                                        ToastShow(getResources().getString(R.string.privatePile));
                                        break;
                                    case 1504:
                                        ToastShow(getResources().getString(R.string.prepareCheckFailure));
                                        break;
                                    case 1505:
                                        ToastShow(getResources().getString(R.string.OperationTooFrequent));
                                        break;
                                    case 1419:
                                        ToastShow(getResources().getString(R.string.noResponseAndRetryLater));
                                        break;
                                    case 1602:
                                        ToastShow(getResources().getString(R.string.fundsAreFrozen));
                                        break;
                                    case 1425:
                                        ToastShow(getResources().getString(R.string.invalidAPIKey));
                                        break;
                                    case 1506:
                                        // extraData is a numeric string divided by 100 for
                                        // display, e.g. "2500" shows 25.0 between the prefix and
                                        // suffix; a non-numeric value throws and lands in the
                                        // catch.
                                        ToastShow(getResources().getString(R.string.balanceNotEnoughToChargePrefix) + (Float.parseFloat(result.getString("extraData")) / 100f) + getResources().getString(R.string.balanceNotEnoughToChargeSuffix));
                                        break;
                                    case 1507:
                                    case 1508:
                                        ToastShow(getResources().getString(R.string.appointmentNotSupport));
                                        break;
                                    default:
                                        ToastShow(getResources().getString(R.string.serverErrorCommonMsg) + "：" + errorCode);
                                        break;
                                }
                            }
                        } else {
                            ToastShow(getResources().getString(R.string.serverError));
                        }
                        // Reached on every path of this case, so the loading dialog closes whether
                        // charging started or was refused.
                        dismissDialog();
                        break;
                }
            } catch (Exception e) {
                ToastShow(getResources().getString(R.string.serverError));
                dismissDialog();
            }
        }
    };

    /**
     * 显示有未结算的订单弹窗
     */
    private void showUnsettledOrderDialog(long expenseId) {
        // Back dismisses the dialog and finishes this screen. Go settle opens
        // ExpensesDetailActivity with the id passed as a string and leaves this screen open
        // underneath.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.unsettled_order_dialog, null);
        Dialog mDialog = new Dialog(this, R.style.Dialog);
        mDialog.setContentView(dialogView);

        TextView tvContent = dialogView.findViewById(R.id.tvContent);
        TextView tvCancel = dialogView.findViewById(R.id.tvCancel);
        TextView tvOk = dialogView.findViewById(R.id.tvOk);

        tvContent.setText(getString(R.string.unsettledOrder));
        tvCancel.setText(getString(R.string.back));
        tvOk.setText(getString(R.string.goSettled));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                finish();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                Intent intent = new Intent(StartChargingActivity.this, ExpensesDetailActivity.class);
                intent.putExtra("expenseId", String.valueOf(expenseId));
                startActivity(intent);
            }
        });
        mDialog.show();
    }

    // 指导弹窗
    private void showChargingHoursDescriptionDialog() {
        // Shows fixed help text about the charging duration; its tvBack control only closes the
        // dialog.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.charginghours_dialog, null);
        Dialog mDialog = new Dialog(this, R.style.Dialog);
        mDialog.setContentView(dialogView);
        dialogView.findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

}
