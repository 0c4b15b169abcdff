/*
 * Shows one user's charging session at a charger and lets the user start or stop charging. It
 * fetches the session from the server and renders its status, fee, duration and charger details.
 * Every server reply comes back to the single handler, keyed by msg.what. Sync replies are stored
 * in the shared Util.synchronizationBean and rendered by ReservationSynchronization, which also
 * sets isCharging so the one button knows whether to start or stop. The state is refreshed by a
 * self-restarting 10 s CountDownTimer (created in onResume, cancelled in onStop and on terminal
 * outcomes) and by pushed codes that reach getCustomMessage once onCreate registers this screen
 * with Common. Session data is shared through static Util fields (configBean, synchronizationBean,
 * showCancelMsg, HTTP_STATUS_CODE) and the "isCharge" preference.
 */
package cn.torrerex.charge.mu.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.bean.ConfigBean;
import cn.torrerex.charge.mu.bean.SynchronizationBean;
import cn.torrerex.charge.mu.commonInterface.Common;
import cn.torrerex.charge.mu.databinding.AboutStopBinding;
import cn.torrerex.charge.mu.utils.Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * Implements Common.OnCustomMessageer so that pushed status codes arrive in getCustomMessage. The
 * registration itself happens in onCreate through Common.setMessageer.
 */
public class AboutStopActivity extends BaseActivity implements Common.OnCustomMessageer {

    private static final String TAG = "AboutStopActivity";

    AboutStopBinding binding;

    /**
     * Set to 1 only for status 5 (appointed) and to 0 in the charging and parked states. Each
     * write is followed by supportInvalidateOptionsMenu.
     */
    private int details = 0;
    /**
     * Starts as true, so a button press before the first sync reply has been rendered opens the
     * stop dialog rather than sending a start request.
     */
    private boolean isCharging = true;
    /**
     * Matches the "4" case in ReservationSynchronization. The click handler compares it with the
     * stored status to decide whether a parked OCPP 1.6J session should get the stop dialog
     * instead of a start.
     */
    private String OCPP_ORDER_STATUS_PARK = "4";
    /**
     * A null value means no polling is running. cancelAllTimer restores null, and onResume and the
     * delayed restart after a stop create a timer only when it is null.
     */
    private CountDownTimer syncChargerStatusTimer = null;

    /**
     * These are passed to Post and come back as msg.what in handleMessage. The handler also
     * matches the literals 2, 3, 5 and 7, so any new value must avoid all of these numbers.
     */
    private final int HANDLER_ACTION_SYNC_USER_INFO = 1;
    private final int HANDLER_ACTION_STOP_CHARGING = 6;
    private final int HANDLER_ACTION_START_CHARGING = 4;
    private final int HANDLER_ACTION_UPDATE_USER_INFO = 8;
    private final int HANDLER_ACTION_CHECK_ORDER_STATUS = 9;

    /**
     * Read from the launching intent and defaults to 0. Only the value 2 changes behaviour: when a
     * sync finds no live session, the suspended-charging dialog is shown instead of the screen
     * closing.
     */
    private int msgType= 0;

    /**
     * These are filled by ReservationSynchronization on each successful sync. protocolVer stays
     * null until then, and every OCPP comparison against null yields false.
     */
    private String stationNames;
    private String address;
    private String types;
    private String functions;
    private String lockStatus;
    private String chargerNames;
    private String chargerId;
    private String protocolVer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AboutStopBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Registers this instance as the receiver of pushed codes, which are handled in
        // getCustomMessage.
        Common.setMessageer(this);
        Intent intent = getIntent();
        msgType = intent.getIntExtra("msgType", 0);

        binding.lltBack.setOnClickListener(view -> finish());

        // Placeholder status text, shown until the first sync reply is rendered.
        binding.tvZt.setText(getResources().getString(R.string.chargingStartUp));

        binding.stopCharge.setOnClickListener(view -> {
            // The button's meaning follows isCharging. While charging, it asks for confirmation
            // before stopping. When not charging, it sends a start request, except for a parked
            // session on OCPP 1.6J, which keeps the "click stop" label set by
            // ReservationSynchronization and therefore gets the stop dialog.
            if (!isCharging) {
                // A fast repeated click is ignored entirely, so a double tap cannot queue two
                // dialogs or two requests.
                if (Util.isFastClick()) {

                } else {
                    if (OCPP_ORDER_STATUS_PARK.equals(Util.synchronizationBean.getStatus()) && Util.PROTOCOL_VER_OCPP16J.equalsIgnoreCase(protocolVer)) {
                        showStopChargingDialog();
                    } else {
                        startCharge();
                    }
                }
            } else {
                if (Util.isFastClick()) {

                } else {
                    showStopChargingDialog();
                }
            }
        });

        // Runs last, after both listeners are attached. It may finish the screen at once if the
        // stored tokens are missing.
        initData();
    }

    /**
     * Builds a 10 s timer whose onFinish posts a sync and then restarts the same timer, which
     * gives one poll every 10 s until cancelAllTimer cancels it. onTick does nothing. The first
     * poll goes out 10 s after creation. Callers check the field for null first, because a second
     * timer would poll in parallel with its own restart loop.
     */
    private void createNewSyncTimer() {
        syncChargerStatusTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Post(String.format(Util.URL.USERS_SYNC, Util.configBean.getToken()), null, handler, HANDLER_ACTION_SYNC_USER_INFO);

                // Restarting from onFinish is what makes the countdown loop. Without it, only one
                // sync would be sent per timer.
                syncChargerStatusTimer.start();
            }
        }.start();
    }

    /**
     * Both stored tokens are required: if either is null or empty, the screen closes. Otherwise
     * Util.configBean is rebuilt from the stored token when it is absent, a loading dialog is
     * shown and one immediate sync is sent, so the screen renders without waiting for the first 10
     * s poll. The HANDLER_ACTION_SYNC_USER_INFO case dismisses that dialog.
     */
    public void initData(){
        String spAccessToken = Util.getStringValueFromSharedPreferences(this, "spAccessToken");
        String token = Util.getStringValueFromSharedPreferences(this, "token");
        if (token==null||"".equals(token)||spAccessToken==null||"".equals(spAccessToken)){
            finish();
        }else {
            // The bean is only rebuilt when absent. An existing configBean keeps its own token,
            // and Util.spAccessToken is then left unchanged.
            if (Util.configBean == null) {
                Util.spAccessToken = spAccessToken;
                ConfigBean configBean = new ConfigBean();
                configBean.setToken(token);
                Util.configBean = configBean;
            }
            if (Util.orderListShowed) {
                Util.orderListShowed = false;
            }

            ShowDialog(getResources().getString(R.string.loading));
            Post(String.format(Util.URL.USERS_SYNC, Util.configBean.getToken()), null, handler, HANDLER_ACTION_SYNC_USER_INFO);
        }
    }

    /**
     * The response arrives as HANDLER_ACTION_START_CHARGING and is handled in handleMessage.
     */
    public void startCharge() {
        // The waiting dialog stays up until the START reply case dismisses it, or until the catch
        // block does on an exception.
        ShowDialog(getResources().getString(R.string.waitingForResponse));
        Post(String.format(Util.URL.START, Util.configBean.getToken()), handler, HANDLER_ACTION_START_CHARGING);
    }

    /**
     * The response arrives as HANDLER_ACTION_STOP_CHARGING and is handled in handleMessage.
     */
    public void stopCharge() {
        // The STOP reply case dismisses this dialog before it checks the outcome.
        ShowDialog(getResources().getString(R.string.waitingForResponse));
        Post(String.format(Util.URL.STOP, Util.configBean.getToken()), handler, HANDLER_ACTION_STOP_CHARGING);
    }
    /**
     * The handler is bound to the looper of the creating thread, so replies run on that thread and
     * update the binding views directly. Each reply's obj is parsed as JSON before the switch, so
     * a null obj or a body that is not JSON goes straight to the catch.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                JSONObject object = JSON.parseObject(msg.obj.toString());
                // Read for every case, including cases that ignore it. fastjson's getBooleanValue
                // yields false when the key is absent.
                boolean success = object.getBooleanValue("success");
                switch (msg.what) {
                    // Main sync reply, from initData and the polling timer. The dialog is
                    // dismissed first, whatever the outcome.
                    case HANDLER_ACTION_SYNC_USER_INFO:
                        dismissDialog();
                        // The HTTP status comes from the shared Util.HTTP_STATUS_CODE field, not
                        // from this message.
                        if (Util.HTTP_STATUS_CODE == 200) {
                            if (success) {
                                    JSONObject info = object.getJSONObject("info");
                                    int total = object.getIntValue("total");
                                    // A live session needs a non-empty info and a total of exactly
                                    // one. For example, a total of 0 or 2 falls to the else
                                    // branch, which treats the session as gone.
                                    if (info.size() > 0 && total == 1) {
                                        Util.synchronizationBean = JSON.parseObject(info.toString(), SynchronizationBean.class);

                                    // The bean is stored before rendering because
                                    // ReservationSynchronization reads the shared bean, not info.
                                    ReservationSynchronization();
                                    Log.i(TAG, "handleMessage: 预约保留时长-》" + Util.synchronizationBean.getRetain());
                                } else {
                                    // Polling is cancelled on both paths. With msgType 2, the
                                    // screen stays behind the suspended-charging dialog until the
                                    // user closes it. Otherwise it sets showCancelMsg, order 1 and
                                    // charge code "400" on Common, then closes.
                                    if (msgType == 2) {
                                        cancelAllTimer();
                                        showSuspendedChargingDialog();
                                    } else {
                                        Util.showCancelMsg = true;
                                        Common.setOrder(1);
                                        Common.setChargeCode("400");
                                        cancelAllTimer();
                                        finish();
                                    }
                                }
                            } else {
                                // Errors 1300 and 1400 send the user to login through Common. Any
                                // other code is appended to the common message; for example, 1500
                                // shows that message followed by "：1500".
                                int errorCode = object.getIntValue("errorCode");

                                switch (errorCode) {
                                    case 1300:
                                        ToastShow(getResources().getString(R.string.tokenExpires));
                                        Common.setShowLoginPage();
                                        break;
                                    case 1400:
                                        ToastShow(getResources().getString(R.string.cantObtainTokenInfo));
                                        Common.setShowLoginPage();
                                        break;
                                    default:
                                        ToastShow(getResources().getString(R.string.serverErrorCommonMsg) + "：" + errorCode);
                                }
                            }
                        } else {
                            Log.e(TAG, "handleMessage: what->1" + getResources().getString(R.string.serverError));
                            ToastShow(getResources().getString(R.string.serverError));
                        }
                        break;
                    // Uses the literal what 2. Success closes the screen, and the dialog is
                    // dismissed after every outcome, including non-200 replies.
                    case 2:
                        if (Util.HTTP_STATUS_CODE == 200) {
                            if (success) {
                                finish();
                            } else {
                                int errorCode = object.getIntValue("errorCode");

                                switch (errorCode) {
                                    case 1300:
                                        ToastShow(getResources().getString(R.string.tokenExpires));
                                        Common.setShowLoginPage();
                                        break;
                                    case 1400:
                                        ToastShow(getResources().getString(R.string.cantObtainTokenInfo));
                                        Common.setShowLoginPage();
                                        break;
                                    case 1419:
                                        ToastShow(getResources().getString(R.string.cancelBookTimeout));
                                        break;
                                    case 1420:
                                        ToastShow(getResources().getString(R.string.cancelBookFailure));
                                        break;
                                    default:
                                        ToastShow(getResources().getString(R.string.serverErrorCommonMsg) + "：" + errorCode);
                                }
                            }
                        } else {
                            ToastShow(getResources().getString(R.string.serverError));
                        }
                        dismissDialog();
                        break;
                    // Judged by info.status alone, not by success. A status of 2 or less closes
                    // the screen, while a higher status or an empty info shows the cancel-failure
                    // toast; for example, status 3 shows the toast.
                    case 3:
                        if (Util.HTTP_STATUS_CODE == 200) {
                            JSONObject info = object.getJSONObject("info");
                            if (info.size() > 0) {
                                int status = info.getIntValue("status");
                                if (status > 2) {
                                    ToastShow(getResources().getString(R.string.cancelBookFailure));
                                } else {
                                    finish();
                                }
                            } else {
                                ToastShow(getResources().getString(R.string.cancelBookFailure));
                            }
                        } else {
                            Log.e(TAG, "handleMessage: what->3 服务器异常");
                            ToastShow(getResources().getString(R.string.serverError));
                        }
                        dismissDialog();
                        break;
                    // On success, the UI and isCharging switch to charging at once instead of
                    // waiting for the next sync, and the "isCharge" preference is set to true.
                    case HANDLER_ACTION_START_CHARGING:
                        if (Util.HTTP_STATUS_CODE == 200) {
                            if (success) {//成功之后修改状态为充电中
                                ToastShow(getResources().getString(R.string.startCharge));
                                Util.saveBooleanValueToSharedPreferences(mContext, "isCharge", true);//1为充电中
                                details = 0;
                                supportInvalidateOptionsMenu();
                                binding.tvZt.setText(getResources().getString(R.string.charging));
                                binding.stopCharge.setText(getResources().getString(R.string.clickStopCharging));
                                isCharging = true;
                            } else {
                                int errorCode = object.getIntValue("errorCode");
                                switch (errorCode) {
                                    case 1300:
                                        ToastShow(getResources().getString(R.string.tokenExpires));
                                        Common.setShowLoginPage();
                                        break;
                                    case 1400:
                                        ToastShow(getResources().getString(R.string.cantObtainTokenInfo));
                                        Common.setShowLoginPage();
                                        break;
                                    case 1419:
                                        ToastShow(getResources().getString(R.string.noResponseAndRetryLater));
                                        break;
                                    case 1423:
                                        ToastShow(getResources().getString(R.string.chargerOffline));
                                        break;
                                    case 1504:
                                        ToastShow(getResources().getString(R.string.prepareCheckFailure));
                                        break;
                                    case 1505:
                                        ToastShow(getResources().getString(R.string.pleaseCheckPlugAndTryAgain));
                                        break;
                                    case 1602:
                                        ToastShow(getResources().getString(R.string.fundsAreFrozen));
                                        break;
                                    case 1408:
                                        ToastShow(getResources().getString(R.string.unPlug));
                                        break;
                                    // This is the only start error that also closes the screen.
                                    // The other errors leave it open so the user can retry.
                                    case 1405:
                                        ToastShow(getResources().getString(R.string.notBookedYet));
                                        finish();
                                        break;
                                    default:
                                        ToastShow(getResources().getString(R.string.serverErrorCommonMsg) + "：" + errorCode);
                                }
                            }
                        } else {
                            ToastShow(getResources().getString(R.string.serverError));
                        }
                        // The dialog is dismissed after every outcome of a start reply.
                        dismissDialog();
                        break;
                    case 5:   //更新用户状态
                        Log.d(TAG, "token : " + Util.configBean.getToken() + ", msg.obj : " + msg.obj.toString() + ", no : " + Util.synchronizationBean.getCsno());
                        // An info status of 3 means charging. On a non-200 reply, only the dialog
                        // is dismissed and no toast is shown, while the 200 outcomes leave the
                        // dialog as it is.
                        if (Util.HTTP_STATUS_CODE == 200) {
                            JSONObject info = object.getJSONObject("info");
                            if (info.size() > 0 && info.getIntValue("status") == 3) {
                                binding.tvZt.setText(getResources().getString(R.string.charging));
                                binding.stopCharge.setText(getResources().getString(R.string.clickStopCharging));
                                isCharging = true;
                                Util.saveBooleanValueToSharedPreferences(mContext, "isCharge", true);//1为充电中
                            } else {
                                ToastShow(getResources().getString(R.string.chargeFailure));
                            }
                        } else {
                            dismissDialog();
                        }
                        break;
                    // The dialog is dismissed before the outcome is checked, so the error toasts
                    // below appear with no dialog left up.
                    case HANDLER_ACTION_STOP_CHARGING:
                        dismissDialog();
                        if (Util.HTTP_STATUS_CODE == 200) {
                            if (success) {
                                Util.saveBooleanValueToSharedPreferences(mContext, "isCharge", false);//0为未充电
                                details = 0;
                                supportInvalidateOptionsMenu();
                                binding.tvZt.setText(getResources().getString(R.string.parking));
                                // On OCPP 1.6J the button is disabled and asks the user to unplug.
                                // Other protocols offer to start again.
                                if (Util.PROTOCOL_VER_OCPP16J.equals(protocolVer)) {
                                    binding.stopCharge.setText(getResources().getString(R.string.pleaseUnplug));
                                    binding.stopCharge.setEnabled(false);
                                } else {
                                    binding.stopCharge.setText(getResources().getString(R.string.clickStartCharging));
                                }
                                isCharging = false;
                                // Polling stops and restarts 6 s later with a fresh 10 s timer, so
                                // the first sync after a stop goes out about 16 s after the
                                // response. A screen stopped by then gets its timer from onResume.
                                cancelAllTimer();
                                // The no-argument Handler uses the current thread's looper, so the
                                // delayed restart runs on the same thread as this reply.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 创建个无限循环的倒计时
                                        if (syncChargerStatusTimer == null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                            createNewSyncTimer();
                                        }
                                    }
                                }, 6000);
                            } else {
                                int errorCode = object.getIntValue("errorCode");
                                switch (errorCode) {
                                    case 1300:
                                        ToastShow(getResources().getString(R.string.tokenExpires));
                                        Common.setShowLoginPage();
                                        break;
                                    case 1400:
                                        ToastShow(getResources().getString(R.string.cantObtainTokenInfo));
                                        Common.setShowLoginPage();
                                        break;
                                    case 1419:
                                        ToastShow(getResources().getString(R.string.noResponse));
                                        break;
                                    case 1423:
                                        ToastShow(getResources().getString(R.string.chargerOffline));
                                        break;
                                    case 1504:
                                        ToastShow(getResources().getString(R.string.prepareCheckFailure));
                                        break;
                                    // Like the start case, this error also closes the screen.
                                    case 1405:
                                        ToastShow(getResources().getString(R.string.notBookedYet));
                                        finish();
                                        break;
                                    case 1505:
                                        ToastShow(getResources().getString(R.string.OperationTooFrequent));
                                        break;
                                    default:
                                        ToastShow(getResources().getString(R.string.serverErrorCommonMsg) + "：" + errorCode);
                                }
                            }
                        } else {
                            ToastShow(getResources().getString(R.string.serverError));
                            dismissDialog();
                        }
                        break;
                    // Accepts any HTTP status below 400, unlike the checks for 200 elsewhere. An
                    // info status of 4 means parked. The dialog is dismissed whatever the result,
                    // but a reply of 400 or above shows no toast.
                    case 7:
                        if (Util.HTTP_STATUS_CODE < 400) {
                            JSONObject info = object.getJSONObject("info");

                            if (info.size() > 0 && info.getIntValue("status") == 4) {
                                binding.tvZt.setText(getResources().getString(R.string.parking));
                                binding.stopCharge.setText(getResources().getString(R.string.clickStartCharging));
                                isCharging = false;
                                Util.saveBooleanValueToSharedPreferences(mContext, "isCharge", false);//0为未充电
                            } else {
                                ToastShow(getResources().getString(R.string.stopChargeFailure));
                            }
                        }
                        dismissDialog();
                        break;
                    // The balance is read as an int and stored as its decimal string; for example,
                    // 1250 becomes "1250". A missing key reads as 0 through getIntValue.
                    case HANDLER_ACTION_UPDATE_USER_INFO:
                        if (Util.HTTP_STATUS_CODE == 200) {
                            if (success) {
                                int balance = object.getIntValue("balance");

                                Log.i(TAG, getResources().getString(R.string.getUserBalance) + ": " + balance);

                                Util.configBean.setBalance(String.valueOf(object.getIntValue("balance")));
                            } else {
                                ToastShow(getResources().getString(R.string.getUserInfoFailure));
                            }
                        } else {
                            ToastShow(getResources().getString(R.string.serverError));
                        }
                        break;
                    // Sent only from push code 44 while Util.showCancelMsg is set. Only a
                    // successful 200 reply with an empty info acts on it: polling stops and the
                    // auto-close notice appears. A non-empty info, success false or a non-200
                    // reply is ignored with no toast.
                    case HANDLER_ACTION_CHECK_ORDER_STATUS:
                        if (Util.HTTP_STATUS_CODE == 200) {
                            if (success) {
                                JSONObject info = object.getJSONObject("info");
                                if (info.size() <= 0) {
                                    cancelAllTimer();

                                    // In front, the dialog belongs to this screen and its button
                                    // closes the screen. Otherwise a non-cancelable dialog is
                                    // built on mContext whose button only dismisses it, so the
                                    // screen stays open with polling stopped.
                                    if (Util.isForeground(AboutStopActivity.this, AboutStopActivity.class.getName())) {
                                        new AlertDialog.Builder(AboutStopActivity.this)
                                                .setMessage(getResources().getString(R.string.autoCloseBookOrder))
                                                .setTitle(getResources().getString(R.string.tipsTitle))
                                                .setNegativeButton(getResources().getString(R.string.getIt), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        finish();
                                                    }
                                                })
                                                .create()
                                                .show();
                                    }else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                        builder.setMessage(getResources().getString(R.string.autoCloseBookOrder))
                                                .setTitle(getResources().getString(R.string.tipsTitle))
                                                .setNegativeButton(getResources().getString(R.string.getIt), null)
                                                .setCancelable(false);
                                        AlertDialog alertDialog = builder.create();
                                        // The overlay window type lets the dialog appear while
                                        // this screen is not in front, only with the overlay
                                        // permission; without it the dialog waits on this screen.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(mContext)) {
                                            alertDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);//(全局)系统的Alert，所有应用程序都会显示，包括状态栏之上
                                        }
                                        alertDialog.setCanceledOnTouchOutside(false);
                                        alertDialog.show();
                                    }
                                }
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                dismissDialog();
                ToastShow(getResources().getString(R.string.serverError));
            }
        }
    };

    /**
     * Copies the charger fields from the shared bean, then maps its status to the label, button
     * text, button enabled state, isCharging, details and Util.showCancelMsg. Statuses other than
     * 2, 3, 4, 5, 6 and 9 leave all of those unchanged. The fee, duration, type and text fields
     * after the switch are updated for every status.
     */
    public void ReservationSynchronization() {
        stationNames = Util.synchronizationBean.getStationName();
        address = Util.synchronizationBean.getAddr();
        types = Util.synchronizationBean.getTypeName();
        functions = Util.synchronizationBean.getDesc();
        lockStatus = String.valueOf(Util.synchronizationBean.getLockStatus());
        chargerNames = Util.synchronizationBean.getAlias();
        chargerId = Util.synchronizationBean.getCsno();
        protocolVer = Util.synchronizationBean.getProtocolVer();

        Log.i(TAG, "ReservationSynchronization: status->" + Util.synchronizationBean.getStatus());

        switch (String.valueOf(Util.synchronizationBean.getStatus())) {
            // Queued behind another user. The button is disabled, and showCancelMsg is set so that
            // push code 44 triggers an order check.
            case "2":
                Util.showCancelMsg = true;

                supportInvalidateOptionsMenu();
                binding.tvZt.setText(getResources().getString(R.string.standInLine));
                binding.stopCharge.setText(getResources().getString(R.string.autoBeginningAfterTheChargingUser));
                binding.stopCharge.setEnabled(false);
                isCharging = false;

                break;
            // Charging: the button offers stop, and showCancelMsg is cleared so that code 44 is
            // ignored.
            case "3":
                Util.showCancelMsg = false;

                details = 0;
                supportInvalidateOptionsMenu();

                binding.tvZt.setText(getResources().getString(R.string.charging));
                binding.stopCharge.setText(getResources().getString(R.string.clickStopCharging));
                binding.stopCharge.setEnabled(true);
                isCharging = true;

                break;
            case "4":
                Util.showCancelMsg = false;

                // A finished session takes precedence over the protocol and disables the button
                // with the unplug prompt.
                if (Util.synchronizationBean.isFinish()) {
                    supportInvalidateOptionsMenu();
                    binding.tvZt.setText(getResources().getString(R.string.finishCharge));
                    binding.stopCharge.setText(getResources().getString(R.string.unPlug4ChargeOver));
                    binding.stopCharge.setEnabled(false);
                    isCharging = false;
                } else if (Util.PROTOCOL_VER_OCPP16J.equalsIgnoreCase(protocolVer)) {
                    details = 0;
                    supportInvalidateOptionsMenu();
                    binding.tvZt.setText(getResources().getString(R.string.parking));
                    binding.stopCharge.setText(getResources().getString(R.string.clickStopCharging));
                    binding.stopCharge.setEnabled(true);
                    isCharging = false;
                } else {
                    details = 0;
                    supportInvalidateOptionsMenu();
                    binding.tvZt.setText(getResources().getString(R.string.parking));
                    binding.stopCharge.setText(getResources().getString(R.string.clickStartCharging));
                    binding.stopCharge.setEnabled(true);
                    isCharging = false;
                }

                break;
            // Appointed. The label appends the retention time, so a retain of 15 shows the
            // appointed text, then in brackets the retention text, 15 and the minutes text. This
            // is the only status that sets details to 1.
            case "5":
                Util.showCancelMsg = true;

                details = 1;
                supportInvalidateOptionsMenu();
                binding.tvZt.setText(getResources().getString(R.string.appointed) + "(" + getResources().getString(R.string.retentionTime) + Util.synchronizationBean.getRetain() + getResources().getString(R.string.minutes) + ")");
                binding.stopCharge.setEnabled(true);
                binding.stopCharge.setText(getResources().getString(R.string.clickStartCharging));
                isCharging = false;
                break;
            case "6":
                Util.showCancelMsg = false;

                supportInvalidateOptionsMenu();
                binding.tvZt.setText(getResources().getString(R.string.finishCharge));
                binding.stopCharge.setText(getResources().getString(R.string.unPlug4ChargeOver));
                binding.stopCharge.setEnabled(false);
                isCharging = false;

                break;
            // Parked like a status 4 session that is not on OCPP 1.6J, except that showCancelMsg
            // keeps its previous value.
            case "9":
                details = 0;
                supportInvalidateOptionsMenu();

                binding.tvZt.setText(getResources().getString(R.string.parking));
                binding.stopCharge.setText(getResources().getString(R.string.clickStartCharging));
                binding.stopCharge.setEnabled(true);
                isCharging = false;

                break;
        }

        // A non-zero fee is divided by 100 and shown after the currency string; for example, 1234
        // shows 12.34 and 1200 shows 12.0 because of float-to-string. A zero fee leaves the
        // previous text in place.
        if (Util.synchronizationBean.getElecFee() != 0) { //实付金额
            float value = Float.parseFloat(Util.synchronizationBean.getElecFee() + "") / 100;

            String money = value + "";

            binding.chargeMoney.setText(getResources().getString(R.string.RMB) + money);
        }

        // types is written even when null or empty, which clears the field. The three texts below
        // keep their old text when the new value is empty.
        binding.aretype.setText(types);

        binding.cdtime.setText(Util.convertMinute(this, Util.synchronizationBean.getChargeTimeLen()));

        if (!TextUtils.isEmpty(address)) {
            binding.areaddr.setText(address);
        }

        if (!TextUtils.isEmpty(stationNames)) {
            binding.arestationName.setText(stationNames);
        }

        if (!TextUtils.isEmpty(chargerNames)) {
            binding.arealias.setText(chargerNames);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelAllTimer();
    }

    @Override
    protected void onResume() {
        // Recovers Util.configBean from the stored token if it was lost, without touching
        // spAccessToken. It then starts polling when no timer exists, which also covers the first
        // start after onCreate.
        super.onResume();
        if (Util.configBean == null) {
            String token = Util.getStringValueFromSharedPreferences(this, "token");
            if (token != null) {
                ConfigBean bean = new ConfigBean();

                bean.setToken(token);

                Util.configBean = bean;
            }
        }

        if (syncChargerStatusTimer == null) {
            // 创建个无限循环的倒计时
            createNewSyncTimer();
        }
    }

    @Override
    public void getCustomMessage(int msg) {
        super.getCustomMessage(msg);

        Log.i(TAG, "getCustomMessage coming");

        dismissDialog();

        switch (msg) {//更新充电状态和充电参数
            case 3:
                Util.saveBooleanValueToSharedPreferences(mContext, "isCharge", true);//1为充电中
                details = 0;
                supportInvalidateOptionsMenu();
                binding.tvZt.setText(getResources().getString(R.string.charging));
                binding.stopCharge.setText(getResources().getString(R.string.clickStopCharging));
                isCharging = true;
                break;
            case 4:
                Util.saveBooleanValueToSharedPreferences(mContext, "isCharge", false);//0为未充电
                details = 0;
                supportInvalidateOptionsMenu();
                binding.tvZt.setText(getResources().getString(R.string.parking));
                binding.stopCharge.setText(getResources().getString(R.string.clickStartCharging));
                isCharging = false;
                break;
            case 6:
                dismissDialog();
                cancelAllTimer();
                finish();
                break;
            case 19:
                ToastShow(getResources().getString(R.string.chargeFailure));
                break;
            case 44:
                Log.i(TAG, "getCustomMessage -> 44");
                // showCancelMsg is true after statuses 2 and 5, and after a sync that found no
                // session, so code 44 checks the order only in those states.
                if(Util.showCancelMsg) {
                    Post(String.format(Util.URL.USERS_SYNC, Util.configBean.getToken()), null, handler, HANDLER_ACTION_CHECK_ORDER_STATUS);
                }
                break;
            case 103:
                binding.tvZt.setText(getResources().getString(R.string.parking));
                binding.stopCharge.setText(getResources().getString(R.string.unPlug4ChargeOver));
                binding.stopCharge.setEnabled(false);
                isCharging = false;
                break;
            case 109:
                Util.saveBooleanValueToSharedPreferences(mContext, "isCharge", false);//0为未充电
                Common.setOrder(1);

                cancelAllTimer();
                finish();
                break;
        }
    }

    /**
     * Setting the field to null matters because onResume and the delayed restart after a stop
     * create a timer only when the field is null. Without this, polling would not resume after
     * onStop.
     */
    private void cancelAllTimer() {
        if (syncChargerStatusTimer != null) {
            syncChargerStatusTimer.cancel();
            syncChargerStatusTimer = null;
        }
    }

    /**
     * A new dialog is built on each call. Only the OK button sends the stop request, while Cancel
     * just closes the dialog.
     */
    private void showStopChargingDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog, null); //自定义的Dialog

        Dialog mDialog = new Dialog(this, R.style.Dialog);

        mDialog.setContentView(view);

        TextView title = view.findViewById(R.id.tvTitle);
        TextView content = view.findViewById(R.id.tvContent);
        TextView cancel = view.findViewById(R.id.tvCancel);
        TextView ok = view.findViewById(R.id.tvOk);

        title.setText(getString(R.string.clickStopCharging));
        content.setText(getString(R.string.stopChargingDialog));
        cancel.setText(getString(R.string.stopChargingNo));
        ok.setText(getString(R.string.stopChargingYes));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();

                stopCharge();
            }
        });

        mDialog.show();
    }

    /**
     * Outside touches cannot dismiss it, and the close button both dismisses it and finishes the
     * screen. The back key can still cancel it, because only outside touches are disabled, and
     * that leaves the screen open.
     */
    private void showSuspendedChargingDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.suspended_charging_dialog, null); //自定义的Dialog

        Dialog mDialog = new Dialog(this, R.style.Dialog);

        mDialog.setContentView(view);

        mDialog.setCanceledOnTouchOutside(false);

        TextView content = view.findViewById(R.id.tvContent);
        TextView cancel = view.findViewById(R.id.tvCancel);

        content.setText(R.string.fair_use_policy);
        cancel.setText(getString(R.string.close));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                finish();
            }
        });

        mDialog.show();
    }

    @Override
    protected void onDestroy() {
        // If this screen is finishing and MainActivity is no longer in the stack, the shared config
        // is cleared and the app restarts at SplashActivity in a new task with the stack above it
        // cleared. This keeps the app from being left without its main screen.
        if (isFinishing() && !ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            // Clearing the shared config here means the next screen rebuilds it from the stored
            // token.
            Util.configBean = null;

            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        super.onDestroy();
    }
}
