/*
 * Shows either the start-charging entries or the charging entry, deciding from the boolean
 * "isCharge" kept in shared preferences. The fragment registers itself with Common to receive
 * charge codes; each code rewrites the stored flag and, once the view exists, switches the panels.
 * onResume and a return from hidden redraw from the stored flag, so a code received while the view
 * was absent still shows later.
 */
package cn.torrerex.charge.mu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.torrerex.charge.mu.activity.AboutStopActivity;
import cn.torrerex.charge.mu.activity.ScanActivity;
import cn.torrerex.charge.mu.activity.StartChargingActivity;
import cn.torrerex.charge.mu.commonInterface.Common;
import cn.torrerex.charge.mu.databinding.FragmentChargeBinding;
import cn.torrerex.charge.mu.utils.Util;

/**
 * 充电页：输入桩号或扫码开始充电，充电中时显示充电入口
 */
public class Charge extends BaseFragment implements Common.OnChargeCode {
    FragmentChargeBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChargeBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        Common.setChargeCode(this);
        binding.btnSn.setOnClickListener(v -> startActivity(new Intent(mContext, StartChargingActivity.class)));
        binding.btnQrcode.setOnClickListener(v -> startActivity(new Intent(mContext, ScanActivity.class)));
        binding.lltCharging.setOnClickListener(v -> startActivity(new Intent(mContext, AboutStopActivity.class)));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        showCharging(Util.getBooleanValueFromSharedPreferences(mContext, "isCharge"));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showCharging(Util.getBooleanValueFromSharedPreferences(mContext, "isCharge"));
        }
    }

    /**
     * 200：开始充电；400：充电结束
     */
    @Override
    public void getChargeCode(String code) {
        // Any code other than "200", including "400" or null, stores false.
        Util.saveBooleanValueToSharedPreferences(mContext, "isCharge", "200".equals(code));
        // A code may arrive before onCreateView has set binding; the flag is still stored and
        // onResume applies it later.
        if (binding != null) {
            showCharging("200".equals(code));
        }
    }

    /**
     * Exactly one of the two panels is visible: true shows lltCharging and hides lltNormal, false
     * the reverse.
     */
    private void showCharging(boolean charging) {
        binding.lltCharging.setVisibility(charging ? View.VISIBLE : View.GONE);
        binding.lltNormal.setVisibility(charging ? View.GONE : View.VISIBLE);
    }
}
