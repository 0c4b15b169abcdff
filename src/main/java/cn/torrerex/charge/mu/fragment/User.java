/*
 * Wires this page's rows: three start the expenses, automatic payment and settings screens. Logout
 * wipes the login held in Util, saves that empty state and then tells Common to show the login
 * page.
 */
package cn.torrerex.charge.mu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.torrerex.charge.mu.activity.AutomaticPaymentActivity;
import cn.torrerex.charge.mu.activity.ExpensesListActivity;
import cn.torrerex.charge.mu.activity.UserSettingAcitivy;
import cn.torrerex.charge.mu.commonInterface.Common;
import cn.torrerex.charge.mu.databinding.FragmentUserBinding;
import cn.torrerex.charge.mu.utils.Util;

/**
 * 已登录时的“我的”页：消费记录、自动付款、设置、退出登录
 */
public class User extends BaseFragment {
    FragmentUserBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentUserBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        binding.detailedlist.setOnClickListener(v -> startActivity(new Intent(mContext, ExpensesListActivity.class)));
        binding.lltAutomaticPayment.setOnClickListener(v -> startActivity(new Intent(mContext, AutomaticPaymentActivity.class)));
        binding.loginSet.setOnClickListener(v -> startActivity(new Intent(mContext, UserSettingAcitivy.class)));
        binding.logout.setOnClickListener(v -> {
            //清空登录信息
            Util.password = "";
            Util.unionId = "";
            Util.configBean = null;
            Util.token = "";
            Util.loginType = -1;
            // Must follow the resets above, since it persists the current Util values; the tests
            // then find password "", loginType -1 and token "" in the "config" preferences.
            Util.saveLoginInfo(mContext);
            // Runs last, so whatever reacts to it already sees the cleared login.
            Common.setShowLoginPage();
        });
        return rootView;
    }
}
