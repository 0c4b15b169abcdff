package cn.torrerex.charge.mu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.adapter.UnionPayAdapter;
import cn.torrerex.charge.mu.bean.BindCardRecordBean;
import cn.torrerex.charge.mu.databinding.ActivityAutomaticPaymentBinding;
import cn.torrerex.charge.mu.fragment.overseaAppointment;
import cn.torrerex.charge.mu.utils.Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动付款：已绑定的银联卡列表，添加卡，客服热线
 */
public class AutomaticPaymentActivity extends BaseActivity {
    private static final int HANDLE_ACTION_GET_CARDS = 1;
    private static final int HANDLE_ACTION_GET_BIND_URL = 2;
    ActivityAutomaticPaymentBinding binding;
    private final List<BindCardRecordBean.DataBean> cardList = new ArrayList<>();
    private UnionPayAdapter adapter;

    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            dismissDialog();
            try {
                JSONObject json = JSON.parseObject(msg.obj.toString());
                if (!json.getBooleanValue("success")) {
                    showErrorMsg(json.getIntValue("errorCode"));
                } else if (msg.what == HANDLE_ACTION_GET_CARDS) {
                    cardList.clear();
                    cardList.addAll(JSON.parseArray(json.getString("data"), BindCardRecordBean.DataBean.class));
                    // 列表最后一行为“添加信用卡”
                    cardList.add(new BindCardRecordBean.DataBean());
                    adapter.notifyDataSetChanged();
                } else if (msg.what == HANDLE_ACTION_GET_BIND_URL) {
                    Intent intent = new Intent(mContext, UserAgreementActivity.class);
                    intent.putExtra("title", getString(R.string.gobind));
                    intent.putExtra("url", json.getString("bindUrl"));
                    startActivity(intent);
                }
            } catch (Exception e) {
                ToastShow(getResources().getString(R.string.serverError));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAutomaticPaymentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.includeTitleBar.lltBack.setOnClickListener(v -> finish());
        binding.includeTitleBar.tvTitle.setText(getString(R.string.automaticPaymentTitle));
        adapter = new UnionPayAdapter(this, cardList);
        adapter.setOnItemClickListener(new UnionPayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mContext, CreditCardOperationActivity.class);
                intent.putExtra("cardNumber", cardList.get(position).getCardNumber());
                intent.putExtra("status", cardList.get(position).getStatus());
                startActivity(intent);
            }

            @Override
            public void onAddCreditCard() {
                requestBindUrl();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.lltAddUnionpayCreditCard.setOnClickListener(v -> requestBindUrl());
        binding.lltServiceHotline.setOnClickListener(v -> overseaAppointment.showSupportDialog(mContext));
    }

    /**
     * 获取绑卡页面地址，返回后打开绑卡页
     */
    private void requestBindUrl() {
        ShowDialog(getResources().getString(R.string.loading));
        Get(String.format(Util.URL.GET_BIND_CARD_URL, Util.configBean.getToken()), handler, HANDLE_ACTION_GET_BIND_URL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从绑卡页或卡片页返回时刷新
        ShowDialog(getResources().getString(R.string.loading));
        Get(String.format(Util.URL.GET_BIND_CARD_RECORD, Util.configBean.getToken()), handler, HANDLE_ACTION_GET_CARDS);
    }
}
