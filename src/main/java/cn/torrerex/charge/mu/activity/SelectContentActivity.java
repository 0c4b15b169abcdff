/*
 * Generic picker that shows the strings of a JSON array passed in the "content" extra, under the
 * given title. The tapped string is returned as "resultData" with RESULT_OK, and the screen then
 * finishes. initData parses the array once, and the adapter binds one row per element. Backing out
 * with the arrow finishes without setting a result.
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
import cn.torrerex.charge.mu.databinding.ActivitySelectContentBinding;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class SelectContentActivity extends AppCompatActivity {
    ActivitySelectContentBinding binding;

    private String title;
    private String content;
    /**
     * Filled by initData with the parsed array. The adapter and the result both read elements as
     * String, so the array is expected to hold strings; for example, ["A","B"] gives two rows.
     */
    private List<String> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelectContentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.includeTitleBar.lltBack.setOnClickListener(v -> SelectContentActivity.this.finish());
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");

        binding.includeTitleBar.tvTitle.setText(title);
        // JSONArray.parse returns Object; a JSON array text yields a JSONArray, which is a List,
        // so this cast holds for the list itself.
        data = (List<String>) JSONArray.parse(content);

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
     * Uses the same select_content_item row layout and ids as the other picker screens.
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
            // Set again on every bind with that bind's position; the chosen string itself, not its
            // index, goes back to the caller.
            holder.lltCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("resultData", data.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            // Empty strings still appear as clickable rows, with no text.
            if (!TextUtils.isEmpty(data.get(position))){
                holder.tvContent.setText(data.get(position));
            } else {
                holder.tvContent.setText("");
            }
        }

        @Override
        public int getItemCount() {
            // The row count follows the parsed list. An empty array "[]" shows no rows, and the
            // screen can then only be left by going back.
            return data.size();
        }
    }
}
