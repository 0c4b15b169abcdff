/*
 * Shows the user's bound UnionPay cards in a RecyclerView, with a final row for adding a card.
 * getItemViewType marks the last position as the add row, so the data list is expected to end with
 * one extra element that stands for it. Card rows are bound from the status and card number. Taps
 * go to the listener: onItemClick for a card and onAddCreditCard for the add row.
 */
package cn.torrerex.charge.mu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.bean.BindCardRecordBean;

import java.util.List;

/**
 * 银联支付
 */

public class UnionPayAdapter extends RecyclerView.Adapter<UnionPayAdapter.ViewHolder> {

    private final Context context;
    private final List<BindCardRecordBean.DataBean> data;

    public UnionPayAdapter(Context context, List<BindCardRecordBean.DataBean> data) {
        this.context = context;
        this.data = data;

    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the add row and type 1 is a card; with three elements, positions 0 and 1 are
        // cards and position 2 is the add row.
        return position == data.size() - 1 ? 0 : 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Views here are looked up by id, not through a binding class.
        if (viewType == 1) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.unionpay_item, viewGroup, false));
        } else {
            //监听添加信用卡
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.unionpay_credit_card_item_add, viewGroup, false);
            // The add row's listener is set once, when the row is inflated, since that row takes
            // no data.
            inflate.setOnClickListener(v -> {
                onItemClickListener.onAddCreditCard();
            });
            return new ViewHolder(inflate);
        }


    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // lltItem is null for the add-row layout when it has no llt_item view, since findViewById
        // returns null then; this check skips binding for that row.
        if (holder.lltItem != null) {
            holder.lltItem.setOnClickListener(v -> {
                onItemClickListener.onItemClick(position);
            });

            // The constant is compared first, so a null status takes the greyed branch with the
            // disable icon.
            if ("ACTIVE".equals(data.get(position).getStatus())) {
                holder.tvUnionpayTitle.setTextColor(context.getResources().getColor(R.color.black));
                holder.tvCreditCardAlreadyBound.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.ivDisableIcon.setVisibility(View.GONE);
            } else {
                holder.tvUnionpayTitle.setTextColor(context.getResources().getColor(R.color.textColor_999999));
                holder.tvCreditCardAlreadyBound.setTextColor(context.getResources().getColor(R.color.textColor_999999));
                holder.ivDisableIcon.setVisibility(View.VISIBLE);
            }
            // Only the last six characters are shown, e.g. "12345678" shows "345678".
            if (!TextUtils.isEmpty(data.get(position).getCardNumber()))
                holder.tvCardNumber.setText(data.get(position).getCardNumber().substring(data.get(position).getCardNumber().length() - 6));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; their fields are filled by id lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout lltItem;
        ImageView ivDisableIcon;
        TextView tvUnionpayTitle;
        TextView tvCreditCardAlreadyBound;
        TextView tvCardNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            lltItem = itemView.findViewById(R.id.llt_item);
            ivDisableIcon = itemView.findViewById(R.id.iv_disable_icon);
            tvUnionpayTitle = itemView.findViewById(R.id.tv_unionpay_title);
            tvCreditCardAlreadyBound = itemView.findViewById(R.id.tv_credit_card_already_bound);
            tvCardNumber = itemView.findViewById(R.id.tv_card_number);
        }

    }

    // item点击事件
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onAddCreditCard();
    }
}
