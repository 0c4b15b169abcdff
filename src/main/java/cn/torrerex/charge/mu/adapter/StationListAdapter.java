/*
 * Lists charging stations in a RecyclerView and wires each row's navigation and appointment
 * buttons. Each bind sets the two click handlers, then isPrivateStationView fills the text,
 * computes the distance from the current position kept in Util, and chooses which detail rows to
 * show. Coordinates come from a "longitude,latitude" string, which the distance code and the
 * navigation handler both split the same way. Navigation hands off to Google Maps, and the
 * appointment button opens AppointmentActivity with the station id.
 */
package cn.torrerex.charge.mu.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.activity.AppointmentActivity;
import cn.torrerex.charge.mu.bean.StationBean;
import cn.torrerex.charge.mu.databinding.StationListItemBinding;
import cn.torrerex.charge.mu.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class StationListAdapter extends RecyclerView.Adapter<StationListAdapter.ViewHolder> {

    private List<StationBean> data = new ArrayList<>();

    private Context context;

    public StationListAdapter(Context context, List<StationBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        StationListItemBinding mBinding = StationListItemBinding.inflate(LayoutInflater.from(context), viewGroup, false);
        return new ViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.binding.btnNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] lonLat;
                // Index 0 is read as longitude and index 1 as latitude, so "113.3,23.1" becomes
                // the navigation query "q=23.1,113.3", latitude first.
                lonLat = data.get(position).getLonLat().split(",");
                // The intent is bound to the Google Maps package, so it is only sent when Util
                // reports that app available; otherwise a short toast tells the user that opening
                // it failed.
                if (Util.isAppAvailable(context, "com.google.android.apps.maps")) {
                    Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Double.parseDouble(lonLat[1]) + "," + Double.parseDouble(lonLat[0]));
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    context.startActivity(mapIntent);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.openGoogleMapFailure), Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.binding.btnAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AppointmentActivity gets the station id under the extra key "stationId"; the
                // receiving side must read the same key.
                context.startActivity(
                        new Intent(context, AppointmentActivity.class)
                                .putExtra("stationId", data.get(position).getStationId())
                );
            }
        });
        isPrivateStationView(holder, position);
    }

    /**
     * Despite its name, this binds the whole row and not only the private-station case.
     */
    private void isPrivateStationView(ViewHolder holder, int position) {
        if (!TextUtils.isEmpty(data.get(position).getStationName())) {
            holder.binding.pileTitle.setText(data.get(position).getStationName());
        } else {
            holder.binding.pileTitle.setText("");
        }
        if (!TextUtils.isEmpty(data.get(position).getAddr())) {
            holder.binding.pileAddress.setText(data.get(position).getAddr());
        } else {
            holder.binding.pileAddress.setText("");
        }
        String[] lonLat;
        lonLat = data.get(position).getLonLat().split(",");
        // The Util.gps2m result for this station and the stored current position is divided by
        // 1000.0, and the raw double is shown, so e.g. 1234.5 becomes "1.2345km" with no rounding.
        double distanceKm = Util.gps2m(Double.parseDouble(lonLat[1]), Double.parseDouble(lonLat[0]), Util.currentlatitude, Util.currentlongitude) / 1000.0;
        holder.binding.pileDistance.setText(distanceKm + "km");
        // Private stations hide the power, price, charger-count and button rows; the other branch
        // makes them visible again, which a recycled row needs after it has shown a private
        // station.
        if (data.get(position).isPrivateStation()) {
            holder.binding.lltPowerAndType.setVisibility(View.GONE);
            holder.binding.lltOnePhasePrice.setVisibility(View.GONE);
            holder.binding.lltThreePhasePrice.setVisibility(View.GONE);
            holder.binding.lltNavAndAppointment.setVisibility(View.GONE);
        } else {
            holder.binding.lltPowerAndType.setVisibility(View.VISIBLE);
            holder.binding.lltOnePhasePrice.setVisibility(View.VISIBLE);
            holder.binding.lltThreePhasePrice.setVisibility(View.VISIBLE);
            holder.binding.lltNavAndAppointment.setVisibility(View.VISIBLE);

            // The power is appended to an empty string so it fills the format's argument as text.
            holder.binding.tvMaxOutputPower.setText(String.format(context.getResources().getString(R.string.max_output_power), data.get(position).getMaxOutputPower() + ""));
            holder.binding.tvContactType.setText(String.format(context.getResources().getString(R.string.contact_type), data.get(position).getContactType()));
            // Prices go through Util.convertMoney as strings, then get the per-phase unit text
            // appended.
            holder.binding.tvOnePhasePrice.setText(Util.convertMoney(context, String.valueOf(data.get(position).getOnePhasePrice())) + context.getResources().getString(R.string.one_phase_price));
            // Free and total counts are joined as "free / total", e.g. 2 and 5 give "2 / 5", then
            // placed into the format string.
            holder.binding.tvDcChargerNum.setText(String.format(context.getString(R.string.dc_charger_free_num), data.get(position).getDcChargerFreeNum() + " / " + data.get(position).getDcChargerTotalNum()));
            holder.binding.tvThreePhasePrice.setText(Util.convertMoney(context, String.valueOf(data.get(position).getThreePhasePrice())) + context.getString(R.string.three_phase_price));
            holder.binding.tvAcChargerNum.setText(String.format(context.getString(R.string.ac_charger_free_num), data.get(position).getAcChargerFreeNum() + " / " + data.get(position).getAcChargerTotalNum()));
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        StationListItemBinding binding;

        public ViewHolder(StationListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
