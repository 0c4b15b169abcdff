package cn.torrerex.charge.mu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.adapter.PileListAdapter;
import cn.torrerex.charge.mu.bean.PileBean;
import cn.torrerex.charge.mu.commonInterface.Common;
import cn.torrerex.charge.mu.databinding.ActivityAppointmentBinding;
import cn.torrerex.charge.mu.utils.Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约充电桩：选择空闲的桩并预约
 */
public class AppointmentActivity extends BaseActivity {
    private static final int HANDLE_ACTION_GET_PILES = 1;
    private static final int HANDLE_ACTION_APPOINT = 2;
    ActivityAppointmentBinding binding;
    private final List<PileBean> pileList = new ArrayList<>();
    private PileListAdapter adapter;

    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            dismissDialog();
            try {
                JSONObject json = JSON.parseObject(msg.obj.toString());
                boolean success = json.getBooleanValue("success");
                if (Util.HTTP_STATUS_CODE != 200) {
                    ToastShow(getResources().getString(R.string.serverError));
                } else if (!success) {
                    showError(json.getIntValue("errorCode"));
                } else if (msg.what == HANDLE_ACTION_GET_PILES) {
                    binding.tvStationName.setText(json.getString("stationName"));
                    pileList.clear();
                    pileList.addAll(JSON.parseArray(json.getString("content"), PileBean.class));
                    adapter.notifyDataSetChanged();
                } else if (msg.what == HANDLE_ACTION_APPOINT) {
                    // 与地图页预约结果相同：status >= 2 为预约成功，5 为已预约
                    JSONObject info = json.getJSONObject("info");
                    if (info != null && info.size() > 0 && info.getIntValue("status") >= 2) {
                        Util.showCancelMsg = info.getIntValue("status") == 5;
                        startActivity(new Intent(mContext, AboutStopActivity.class));
                        finish();
                    } else {
                        Util.showCancelMsg = true;
                        ToastShow(getResources().getString(R.string.appointFailure));
                    }
                }
            } catch (Exception e) {
                ToastShow(getResources().getString(R.string.serverError));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAppointmentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.includeTitleBar.lltBack.setOnClickListener(v -> finish());
        binding.includeTitleBar.tvTitle.setText(getString(R.string.appointmentTitle));
        adapter = new PileListAdapter(this, pileList);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = binding.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    selectPile(binding.recyclerView.getChildAdapterPosition(child));
                }
                return true;
            }
        });
        binding.recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                detector.onTouchEvent(e);
                return false;
            }
        });
        binding.btnOk.setOnClickListener(v -> appoint());
        ShowDialog(getResources().getString(R.string.loading));
        Get(String.format(Util.URL.GET_PILE_LIST, getIntent().getStringExtra("stationId")), handler, HANDLE_ACTION_GET_PILES);
    }

    /**
     * 只能选择空闲且在线的桩，选中的行高亮
     */
    public void selectPile(int position) {
        PileBean pile = pileList.get(position);
        if (pile.isLost() || !"FREE".equals(pile.getChargerStatus())) {
            ToastShow(getResources().getString(R.string.chargerStatusNotFree));
            return;
        }
        for (int i = 0; i < pileList.size(); i++) {
            pileList.get(i).setClick(i == position);
            View row = binding.recyclerView.getLayoutManager().findViewByPosition(i);
            if (row != null) {
                row.setBackgroundColor(i == position ? getResources().getColor(R.color.color_fbb03b) : Color.TRANSPARENT);
            }
        }
    }

    private void appoint() {
        if (!Util.checkLoginStatus()) {
            ToastShow(getResources().getString(R.string.pleaseLogin));
            return;
        }
        for (PileBean pile : pileList) {
            if (pile.isClick()) {
                ShowDialog(getResources().getString(R.string.waitingForResponse));
                Post(String.format(Util.URL.APPOINTMENT, Util.configBean.getToken(), pile.getChargerSerialNum()), handler, HANDLE_ACTION_APPOINT);
                return;
            }
        }
        ToastShow(getResources().getString(R.string.pleaseSelectFreePile));
    }

    private void showError(int errorCode) {
        switch (errorCode) {
            case 1300:
                ToastShow(getResources().getString(R.string.tokenExpires));
                Common.setShowLoginPage();
                break;
            case 1400:
                ToastShow(getResources().getString(R.string.cantObtainTokenInfo));
                Common.setShowLoginPage();
                break;
            case 1403:
                ToastShow(getResources().getString(R.string.noAvailableCharger));
                break;
            case 1409:
                ToastShow(getResources().getString(R.string.currentOrderUnfinished));
                break;
            case 1423:
                ToastShow(getResources().getString(R.string.chargerOffline));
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
}
