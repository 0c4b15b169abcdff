/*
 * Shows charging piles in a RecyclerView, one row per pile, with its code, serial number and a
 * status icon, color and label. Rows are inflated through their view binding and filled in
 * onBindViewHolder. The lost flag is checked first and wins over the status string. The adapter
 * keeps the list given to its constructor and has no click handling.
 */
package cn.torrerex.charge.mu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.bean.PileBean;
import cn.torrerex.charge.mu.databinding.PileListItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电桩列表适配器！
 */

public class PileListAdapter extends RecyclerView.Adapter<PileListAdapter.ViewHolder> {


    /**
     * Replaced by the constructor's list; the caller owns that list and must notify the adapter
     * after changing it.
     */
    private List<PileBean> data = new ArrayList<>();

    private Context context;
    public PileListAdapter(Context context, List<PileBean> data){
        this.context=context;
        this.data=data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        PileListItemBinding mBinding = PileListItemBinding.inflate(LayoutInflater.from(context), viewGroup, false);
        return new ViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null or empty code or serial number shows no text.
        if (!TextUtils.isEmpty(data.get(position).getChargerCode()))
            holder.binding.tvPileNo.setText(data.get(position).getChargerCode());
        else
            holder.binding.tvPileNo.setText("");
        if (!TextUtils.isEmpty(data.get(position).getChargerSerialNum()))
            holder.binding.tvSerialNumber.setText(data.get(position).getChargerSerialNum());
        else
            holder.binding.tvSerialNumber.setText("");
        // A lost pile is shown as offline, with the not-free icon and grey text, whatever its
        // status string says.
        if (data.get(position).isLost()) {
            holder.binding.pileIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.not_free_pile_icon));
            holder.binding.tvChargerStatus.setTextColor(context.getResources().getColor(R.color.textColor_999999));
            holder.binding.tvChargerStatus.setText(context.getResources().getText(R.string.chargerStatus_offline));
        } else {
            // Only "FREE" gets the free icon and the main color; status strings are matched
            // exactly and case-sensitively.
            if (data.get(position).getChargerStatus().equals("FREE")) {
                holder.binding.pileIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.free_pile_icon));
                holder.binding.tvChargerStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.binding.tvChargerStatus.setText(context.getResources().getText(R.string.chargerStatus_free));
            } else {
                // Every other status shares the not-free icon and grey text and differs only in
                // its label.
                holder.binding.pileIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.not_free_pile_icon));
                holder.binding.tvChargerStatus.setTextColor(context.getResources().getColor(R.color.textColor_999999));
                // Labels cover FAULT, CHARGING, PARK and BOOKED; any other string, e.g. "OFFLINE",
                // leaves the label empty so a recycled row shows no stale status.
                if (data.get(position).getChargerStatus().equals("FAULT"))
                    holder.binding.tvChargerStatus.setText(context.getResources().getText(R.string.chargerStatus_fault));
                else if (data.get(position).getChargerStatus().equals("CHARGING"))
                    holder.binding.tvChargerStatus.setText(context.getResources().getText(R.string.chargerStatus_charging));
                else if (data.get(position).getChargerStatus().equals("PARK"))
                    holder.binding.tvChargerStatus.setText(context.getResources().getText(R.string.chargerStatus_park));
                else if (data.get(position).getChargerStatus().equals("BOOKED"))
                    holder.binding.tvChargerStatus.setText(context.getResources().getText(R.string.chargerStatus_booked));
                else
                    holder.binding.tvChargerStatus.setText("");
            }
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the row's binding so each bind reaches its views without lookups.
         */
        PileListItemBinding binding;

        public ViewHolder(PileListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
