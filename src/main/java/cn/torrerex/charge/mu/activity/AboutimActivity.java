package cn.torrerex.charge.mu.activity;

import android.os.Bundle;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.databinding.AboutimBinding;
import cn.torrerex.charge.mu.utils.Util;

/**
 * 关于我们：显示版本号
 */
public class AboutimActivity extends BaseActivity {
    AboutimBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AboutimBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.lltBack.setOnClickListener(v -> finish());
        binding.tvTitle.setText(getString(R.string.aboutTitle));
        try {
            binding.banbenhao.setText(Util.getVersionName(this));
        } catch (Exception e) {
            binding.banbenhao.setText("");
        }
    }
}
