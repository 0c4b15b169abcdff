/*
 * Lists the user's charging orders page by page, filtered by a picked month and an optional picked
 * station. Every fresh load resets the offset, clears list and calls record(false); load-more sets
 * the offset to the rows already shown and calls record(true). handler appends each reply to list,
 * which the adapter shares, and decides when to stop load-more. Picking a station first fetches
 * the station list, builds the names on a background thread and shows the picker through mHandler.
 * Tapping a row opens ExpensesDetailActivity, and an OK result from it reloads from the start.
 */
package cn.torrerex.charge.mu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.adapter.ExpensesListAdapter;
import cn.torrerex.charge.mu.bean.ExpensesListBean;
import cn.torrerex.charge.mu.bean.StationIdsBean;
import cn.torrerex.charge.mu.databinding.ActivityExpensesListBinding;
import cn.torrerex.charge.mu.utils.Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 类描述：消费列表
 */
public class ExpensesListActivity extends BaseActivity implements View.OnClickListener {
    ActivityExpensesListBinding binding;
    private ExpensesListAdapter adapter;
    /**
     * The same list object is handed to the adapter, so clear and addAll change what is shown once
     * notifyDataSetChanged runs.
     */
    private List<ExpensesListBean> list = new ArrayList<>();
    /**
     * Kept in the order of the picker's names, so a picker index is also an index into this list.
     */
    private List<StationIdsBean.ContentBean> stationIdList = new ArrayList<>();
    private long stationId; //电站id
    private String startTime, endTime;
    /**
     * Offset of the first row to request, not a page number; every fresh load sets it back to 0.
     */
    private int page = 0;
    private int pageSize = 10;
    private boolean isLoadData = false; //是否加载数据（true：点击加载更多；false：点击刷新或切换电站或时间）

    public final int HANDLER_ACTION_EXPENSES_LIST = 1000; //消费列表
    public final int HANDLER_ACTION_GET_STATION_ID_LIST = 2000; //电站列表
    private final int REQUEST_CODE_EXPENSES_DETAIL = 3000; //请求码：消费详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityExpensesListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.includeTitleBar.lltBack.setOnClickListener(view -> finish());  //返回
        binding.includeTitleBar.tvTitle.setText(getString(R.string.consumptionList));

        binding.lltPickTime.setOnClickListener(view -> pickTimeShow()); //选择日期

        // The old stations are cleared first so the reply does not append to an earlier fetch.
        binding.lltPickStation.setOnClickListener(view -> {
            stationIdList.clear();
            getStationIdList();
        });

        initData();
    }

    /**
     * Replies for both requests arrive here on the looper read at construction, where the views
     * can be touched.
     */
    Handler handler = new Handler(Looper.myLooper()) {  //回调处理
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case HANDLER_ACTION_EXPENSES_LIST:  //消费列表
                        // Closed up front so every branch below, including failures, hides the
                        // dialog.
                        dismissDialog();

                        if (Util.HTTP_STATUS_CODE == 200) {
                            JSONObject jsonObject = JSON.parseObject(msg.obj.toString());
                            boolean success = jsonObject.getBooleanValue("success");
                            if (success) {
                                List<ExpensesListBean> list = JSON.parseArray(jsonObject.getString("content"), ExpensesListBean.class);
                                // An empty or missing "content" array turns load-more off; the
                                // no-records toast is shown only for a fresh load, not when paging
                                // past the end.
                                if (list == null || list.size() == 0) {
                                    binding.refreshLayout.setNoMoreData(true);
                                    if (!isLoadData) {
                                        ToastShow(getResources().getString(R.string.noConsumptionData)); //目前没有消费记录
                                    }
                                } else {
                                    ExpensesListActivity.this.list.addAll(list);
                                    // A short page means the server has no more rows, for example
                                    // 7 rows against a pageSize of 10.
                                    if (list.size() < pageSize) {
                                        binding.refreshLayout.setNoMoreData(true);
                                    }
                                }
                                // Runs for empty replies too, so a fresh load that returned
                                // nothing shows an empty list.
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastShow(getResources().getString(R.string.searchFailure)); //查询失败
                            }
                        } else {
                            ToastShow(getResources().getString(R.string.serverError)); //服务异常
                        }
                        break;

                    case HANDLER_ACTION_GET_STATION_ID_LIST:    //电站列表
                        dismissDialog();
                        if (Util.HTTP_STATUS_CODE == 200) {
                            JSONObject json = JSON.parseObject(msg.obj.toString());
                            boolean success = json.getBooleanValue("success");
                            // When "success" is false the dialog is closed and no picker is shown.
                            if (success) {
                                List<StationIdsBean.ContentBean> contentBean = JSON.parseArray(json.getString("content"), StationIdsBean.ContentBean.class);

                                if (contentBean != null && contentBean.size() != 0) {
                                    stationIdList.addAll(contentBean);
                                    // Builds the name list on a new thread and hands it back
                                    // through mHandler, which shows the picker on the looper
                                    // thread.
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            super.run();
                                            List<String> stationList = new ArrayList<>();
                                            for (int i = 0; i < stationIdList.size(); i++) {
                                                stationList.add(stationIdList.get(i).getStationName());
                                            }

                                            Message message = new Message();
                                            message.what = 1001;
                                            message.obj = stationList;
                                            mHandler.sendMessage(message);
                                        }
                                    }.start();

                                }
                            }
                        } else {
                            ToastShow(getResources().getString(R.string.serverError)); //服务异常
                        }
                        break;
                }
            } catch (Exception e) {
                dismissDialog();
                ToastShow(getResources().getString(R.string.serverError)); //服务异常
            }
        }
    };

    /**
     * Handles only message 1001, sent by the station thread above with the list of station names.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                List<String> list = (List<String>) msg.obj;
                pickStationShow(list);
            }
        }
    };

    private void initData() {
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // A pull-to-refresh clears the rows and reloads from offset 0 with the current month and
        // station.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                list.clear();
                record(false);
                // Closes the header after a 2000 ms delay, independent of when the reply arrives.
                refreshLayout.finishRefresh(2000);
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is the offset of the next row: the rows already shown, so the first three
                // loads send 0, 10 and 20, and a page that failed to arrive is asked for again.
                page = list.size();
                record(true);
                refreshLayout.finishLoadMore(2000);
            }
        });

        adapter = new ExpensesListAdapter(this, list);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // The row's order id is passed as a string under "expenseId", and the result comes back to
        // onActivityResult under REQUEST_CODE_EXPENSES_DETAIL.
        adapter.setOnItemClickListener(new ExpensesListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {   //消费详情
                Intent intent = new Intent(ExpensesListActivity.this, ExpensesDetailActivity.class);
                intent.putExtra("expenseId", String.valueOf(list.get(position).getOrderId()));
                startActivityForResult(intent, REQUEST_CODE_EXPENSES_DETAIL);
            }
        });

        // The first load uses offset 0 with no month or station picked yet.
        ShowDialog(getResources().getString(R.string.loading));    //加载中...
        record(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llt_back: //返回
                finish();
                break;

            case R.id.lltPickTime:  //选择日期
                pickTimeShow();
                break;

            case R.id.lltPickStation:   //选择电站
                stationIdList.clear();
                getStationIdList();
                break;
        }
    }

    //消费列表
    private void record(boolean isLoadData) {
        // Stored so handler can tell a load-more from a fresh load when the reply comes.
        this.isLoadData = isLoadData;
        // A fresh load follows a cleared list: the rows go, and load-more is on again.
        if (!isLoadData) {
            adapter.notifyDataSetChanged();
            binding.refreshLayout.setNoMoreData(false);
        }
        // Util.configBean must already be set before any load, since its token goes into the URL.
        String token = Util.configBean.getToken();
        String stationName = binding.tvPickStation.getText().toString();

        // Without a picked station, stationId is passed as a trailing argument after the two
        // times.
        if (stationName == null || stationName.equals("")) {
            String requestUrl = String.format(Util.URL.EXPENSES, token, "" + page, pageSize + "", startTime, endTime, stationId);
            Get(requestUrl, handler, HANDLER_ACTION_EXPENSES_LIST);
        } else {
            // With a picked station the filter rides inside the page size argument, for example
            // offset "0" and "10&stationId=7", followed by the two times.
            String requestUrl = String.format(Util.URL.EXPENSES, token, "" + page, pageSize + "&stationId=" + stationId, startTime, endTime);
            Get(requestUrl, handler, HANDLER_ACTION_EXPENSES_LIST);
        }
    }

    //电站列表
    private void getStationIdList() {
        ShowDialog(getResources().getString(R.string.loading));    //加载中...
        String requestUrl = Util.URL.GET_STATIONID_LIST;
        Get(requestUrl, handler, HANDLER_ACTION_GET_STATION_ID_LIST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_EXPENSES_DETAIL:  //消费详情
                // Only an OK result, which the detail screen sets after a payment, triggers a
                // reload from offset 0.
                if (resultCode == RESULT_OK) {
                    page = 0;
                    list.clear();
                    ShowDialog(getResources().getString(R.string.loading));    //加载中...
                    record(false);
                }
                break;
        }
    }

    private void pickTimeShow() {   //选择时间（精确到月）
        // The picker shows only year and month; startTime is the first day of that month at
        // 00:00:00 and endTime is the day from Util.getLastDay at 23:59:59, with "+" between the
        // date and the time.
        TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                startTime = Util.getDateTime(date) + "-01+00:00:00";
                endTime = Util.getDateTime(date) + "-" + Util.getLastDay(date) + "+23:59:59";
                binding.tvPickTime.setText(Util.getDateTime(date));

                // A new month restarts paging: offset 0, an empty list, then a fresh load.
                page = 0;
                list.clear();
                ShowDialog(getResources().getString(R.string.loading));    //加载中...
                record(false);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getString(R.string.ok))//确认按钮文字
                .setCancelColor(getResources().getColor(R.color.textColor_333333))//取消按钮文字颜色
                .setSubmitColor(getResources().getColor(R.color.main_color))//确定按钮文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();
        timePickerView.show(); //弹出时间选择器
    }

    private void pickStationShow(List<String> list) { //显示电站列表
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the chosen row, which lines up with stationIdList because the names
                // were built from it in order.
                stationId = stationIdList.get(options1).getStationId();
                String stationName = stationIdList.get(options1).getStationName();
                binding.tvPickStation.setText(stationName);

                page = 0;
                ExpensesListActivity.this.list.clear();
                ShowDialog(getResources().getString(R.string.loading));    //加载中...
                record(false);
            }
        })
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getString(R.string.ok))//确认按钮文字
                .setCancelColor(getResources().getColor(R.color.textColor_333333))//取消按钮文字颜色
                .setSubmitColor(getResources().getColor(R.color.main_color))//确定按钮文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();
        // The picker gets only the name strings; the id is looked up again on selection.
        pickerView.setPicker(list);
        pickerView.show();
    }
}
