/*
 * Wires the four buttons of this page: three start the login, sign-up and about screens, and the
 * fourth asks every overseaAppointment fragment in the parent manager to run its app update check.
 */
package cn.torrerex.charge.mu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.torrerex.charge.mu.activity.AboutimActivity;
import cn.torrerex.charge.mu.activity.LoginActivity;
import cn.torrerex.charge.mu.activity.SignUpActivity;
import cn.torrerex.charge.mu.databinding.FragmentLoginBinding;

/**
 * 未登录时的“我的”页：登录、注册、关于、检查更新
 */
public class LogIn extends BaseFragment {
    FragmentLoginBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoginBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        // Each tap starts a new activity from mContext, the context saved in
        // BaseFragment.onAttach.
        binding.personalLanding.setOnClickListener(v -> startActivity(new Intent(mContext, LoginActivity.class)));
        binding.personalRegistered.setOnClickListener(v -> startActivity(new Intent(mContext, SignUpActivity.class)));
        binding.aboutIm.setOnClickListener(v -> startActivity(new Intent(mContext, AboutimActivity.class)));
        //检查升级：与地图页相同的应用内更新检查
        binding.checkVersion.setOnClickListener(v -> {
            // Only fragments of the parent manager are searched, so the check runs only when an
            // overseaAppointment is added there; with none the click does nothing, with several
            // each one checks.
            for (Fragment fragment : getParentFragmentManager().getFragments()) {
                if (fragment instanceof overseaAppointment) {
                    ((overseaAppointment) fragment).checkAppUpdate();
                }
            }
        });
        return rootView;
    }
}
