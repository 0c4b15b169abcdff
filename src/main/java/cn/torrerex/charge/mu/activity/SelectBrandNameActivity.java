/*
 * Shows a list of car brands and returns the one the user taps to the caller. The caller passes a
 * title and a JSON array string in the "content" extra. initData parses that string into CarsBean
 * objects, and the adapter shows each brand name in its own row. Tapping a row serializes that
 * CarsBean back to JSON, returns it as "resultData" with RESULT_OK and finishes; the back arrow
 * finishes without setting a result.
 */
package cn.torrerex.charge.mu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.bean.CarsBean;
import cn.torrerex.charge.mu.databinding.ActivitySelectContentBinding;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class SelectBrandNameActivity extends AppCompatActivity {
    ActivitySelectContentBinding binding;

    private String title;
    private String content;
    /**
     * Replaced by the parsed list in initData. The adapter reads items by position and uses the
     * list's size as the row count.
     */
    private List<CarsBean> data = new ArrayList<>();
    /**
     * Holds the last tapped brand only long enough to serialize it into the result.
     */
    private CarsBean carsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelectContentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.includeTitleBar.lltBack.setOnClickListener(v -> SelectBrandNameActivity.this.finish());
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");

        binding.includeTitleBar.tvTitle.setText(title);
        // Parsed once in onCreate and never reloaded, so the rows always reflect the extra the
        // screen was started with.
        data = JSON.parseArray(content, CarsBean.class);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new SelectContentAdapter());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lltCell;
        TextView tvContent;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lltCell = itemView.findViewById(R.id.lltCell);
            tvContent = itemView.findViewById(R.id.tvContent);
        }
    }

    /**
     * Every row inflates select_content_item, so this adapter and its ViewHolder depend on that
     * layout's lltCell and tvContent ids.
     */
    class SelectContentAdapter extends RecyclerView.Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context mContext = parent.getContext();
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.select_content_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // The listener is set again on every bind and captures that bind's position, so a
            // recycled row reports the item it currently shows.
            holder.lltCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    carsBean = data.get(position);
                    // The whole CarsBean goes back as a JSON string, not just the name, so the
                    // caller receives every field of the chosen brand.
                    String jsonString = JSON.toJSONString(carsBean);
                    Intent intent = new Intent();
                    intent.putExtra("resultData", jsonString);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            // Rows with an empty brand name are still listed and clickable, with no text.
            if (!TextUtils.isEmpty(data.get(position).getBrandName())){
                holder.tvContent.setText(data.get(position).getBrandName());
            } else {
                holder.tvContent.setText("");
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
