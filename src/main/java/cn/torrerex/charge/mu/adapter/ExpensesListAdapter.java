/*
 * Binds a list of charging-expense records to RecyclerView rows and passes row taps to a listener.
 * onCreateViewHolder inflates each row through its view binding, and onBindViewHolder fills it
 * from the record at that position: station name, charging time, cost, paid state, and start and
 * end times. The adapter keeps the list passed to its constructor, so the caller changes its
 * contents and notifies the adapter itself.
 */
package cn.torrerex.charge.mu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.bean.ExpensesListBean;
import cn.torrerex.charge.mu.databinding.ExpensesListItemBinding;
import cn.torrerex.charge.mu.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录列表适配器！
 */

public class ExpensesListAdapter extends RecyclerView.Adapter<ExpensesListAdapter.ViewHolder> {

    /**
     * Receives the position of a tapped row; it must be set before any row is tapped, since the
     * click handler calls it directly.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private List<ExpensesListBean> data = new ArrayList<>();

    private Context context;
    public ExpensesListAdapter(Context context, List<ExpensesListBean> data){
        this.context=context;
        this.data=data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        ExpensesListItemBinding mBinding = ExpensesListItemBinding.inflate(LayoutInflater.from(context), viewGroup, false);
        return new ViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The listener is set again on every bind, so the position it captures always matches the
        // record this recycled holder now shows.
        holder.binding.lltCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item 点击事件
                onItemClickListener.onItemClick(position);
            }
        });
        // A null or empty station name shows no text.
        if (!TextUtils.isEmpty(data.get(position).getStationName()))
            holder.binding.tvStationName.setText(data.get(position).getStationName());
        else
            holder.binding.tvStationName.setText("");
        // Util.convertMinute turns the record's charge seconds into the displayed text, using the
        // context for its strings.
        holder.binding.tvChargeSeconds.setText(Util.convertMinute(context,data.get(position).getChargeSeconds()));
        // The cost text is the RMB string followed by the total cost's string form, with no
        // further formatting here.
        holder.binding.tvTotalCost.setText(context.getString(R.string.RMB)+data.get(position).getTotalCost());
        // Both branches set text and color, so a recycled row never keeps the paid state of an
        // earlier record.
        if (data.get(position).isPaid()){
            holder.binding.tvPaid.setText(context.getString(R.string.havePaid));
            holder.binding.tvPaid.setTextColor(context.getResources().getColor(R.color.textColor_888888));
        }else {
            holder.binding.tvPaid.setText(context.getString(R.string.unPaid));
            holder.binding.tvPaid.setTextColor(context.getResources().getColor(R.color.color_fbb03b));
        }
        // Empty texts are written here too, clearing values left in a reused row.
        if (!TextUtils.isEmpty(data.get(position).getStartTime()))
            holder.binding.tvStartTime.setText(data.get(position).getStartTime());
        else
            holder.binding.tvStartTime.setText("");
        if (!TextUtils.isEmpty(data.get(position).getEndTime()))
            holder.binding.tvEndTime.setText(data.get(position).getEndTime());
        else
            holder.binding.tvEndTime.setText("");
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        ExpensesListItemBinding binding;

        public ViewHolder(ExpensesListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    // item点击事件
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
