/*
 * Lists car models and returns the one the user taps to the caller. The "content" extra holds a
 * JSON array, which initData parses into CarsBean.CarBrandModelsBean objects. Each row shows one
 * model name. A tap sends that whole model object back as a JSON string under "resultData" with
 * RESULT_OK, then finishes the screen. The back arrow finishes without setting a result.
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

public class SelectModelNameActivity extends AppCompatActivity {
    ActivitySelectContentBinding binding;

    private String title;
    private String content;
    /**
     * Replaced by the parsed list in initData. The adapter indexes into it by row position and
     * uses its size as the row count.
     */
    private List<CarsBean.CarBrandModelsBean> data = new ArrayList<>();
    /**
     * Holds the last tapped model only long enough to serialize it into the result intent.
     */
    CarsBean.CarBrandModelsBean carBrandModelsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelectContentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.includeTitleBar.lltBack.setOnClickListener(v -> SelectModelNameActivity.this.finish());
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");

        binding.includeTitleBar.tvTitle.setText(title);
        // Parsed once when the screen is created; the list is not refreshed afterwards.
        data = JSON.parseArray(content, CarsBean.CarBrandModelsBean.class);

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
     * Each row inflates select_content_item and needs its lltCell and tvContent ids, as the
     * ViewHolder looks them up.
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
            // Re-attached on every bind with that bind's position, so a recycled row always
            // returns the model it currently displays.
            holder.lltCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    carBrandModelsBean = data.get(position);
                    // The full model object is serialized, not just its name, so the caller gets
                    // every field of the chosen model.
                    String jsonString = JSON.toJSONString(carBrandModelsBean);
                    Intent intent = new Intent();
                    intent.putExtra("resultData", jsonString);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            // Rows without a model name remain clickable and show no text.
            if (!TextUtils.isEmpty(data.get(position).getModelName())){
                holder.tvContent.setText(data.get(position).getModelName());
            } else {
                holder.tvContent.setText("");
            }
        }

        /**
         * The row count equals the parsed list's size; an empty array shows an empty list that can
         * only be left by going back.
         */
        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
