/*
 * Gives typed access to every view of one station_list_item row: two buttons, four LinearLayout
 * containers and nine TextViews under a LinearLayout root. inflate creates the row and passes it
 * to bind. bind resolves all fifteen children by ID and either returns a fully populated holder or
 * throws, naming the first ID it could not find. Every field is final and marked @NonNull and is
 * set only from a successful lookup, so code holding an instance does not need null checks on
 * these views.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

/**
 * Instances come only from bind through the private constructor, so a holder never exists with a
 * view left unset.
 */
public final class StationListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnAppointment;

    @NonNull
    public final Button btnNavigation;

    /**
     * The four containers are fetched as plain LinearLayouts. bind checks that each exists and,
     * through the assignment cast, that it is a LinearLayout, but not what it contains.
     */
    @NonNull
    public final LinearLayout lltNavAndAppointment;

    @NonNull
    public final LinearLayout lltOnePhasePrice;

    @NonNull
    public final LinearLayout lltPowerAndType;

    @NonNull
    public final LinearLayout lltThreePhasePrice;

    @NonNull
    public final TextView pileAddress;

    @NonNull
    public final TextView pileDistance;

    @NonNull
    public final TextView pileTitle;

    @NonNull
    public final TextView tvAcChargerNum;

    @NonNull
    public final TextView tvContactType;

    @NonNull
    public final TextView tvDcChargerNum;

    @NonNull
    public final TextView tvMaxOutputPower;

    @NonNull
    public final TextView tvOnePhasePrice;

    @NonNull
    public final TextView tvThreePhasePrice;

    /**
     * Parameters follow the same order as the fields and the lookups in bind. The call in bind is
     * positional, so a new view must be added in all three places in matching order, or same-typed
     * arguments can land in the wrong field without any error.
     */
    private StationListItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnAppointment,
            @NonNull Button btnNavigation, @NonNull LinearLayout lltNavAndAppointment,
            @NonNull LinearLayout lltOnePhasePrice, @NonNull LinearLayout lltPowerAndType,
            @NonNull LinearLayout lltThreePhasePrice, @NonNull TextView pileAddress,
            @NonNull TextView pileDistance, @NonNull TextView pileTitle,
            @NonNull TextView tvAcChargerNum, @NonNull TextView tvContactType,
            @NonNull TextView tvDcChargerNum, @NonNull TextView tvMaxOutputPower,
            @NonNull TextView tvOnePhasePrice, @NonNull TextView tvThreePhasePrice) {
        this.rootView = rootView;
        this.btnAppointment = btnAppointment;
        this.btnNavigation = btnNavigation;
        this.lltNavAndAppointment = lltNavAndAppointment;
        this.lltOnePhasePrice = lltOnePhasePrice;
        this.lltPowerAndType = lltPowerAndType;
        this.lltThreePhasePrice = lltThreePhasePrice;
        this.pileAddress = pileAddress;
        this.pileDistance = pileDistance;
        this.pileTitle = pileTitle;
        this.tvAcChargerNum = tvAcChargerNum;
        this.tvContactType = tvContactType;
        this.tvDcChargerNum = tvDcChargerNum;
        this.tvMaxOutputPower = tvMaxOutputPower;
        this.tvOnePhasePrice = tvOnePhasePrice;
        this.tvThreePhasePrice = tvThreePhasePrice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StationListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StationListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means parent only supplies layout params. The explicit addView below
        // attaches when asked, and a null parent with attachToParent true throws there.
        View root = inflater.inflate(R.layout.station_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * This method also works on a row inflated some other way, provided the tree contains all
     * fifteen IDs.
     */
    @NonNull
    public static StationListItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its ID for the error below.
        int id;
        // Each failed lookup breaks out of this labeled block with id still set to the ID just
        // tried, so the code after the block reports exactly that view. A full success leaves by
        // returning and never reaches the throw.
        missingId: {
            // The lookup order fixes which ID is reported. For example, with both pile_title and
            // tvAcChargerNum missing, id is R.id.pile_title when the break happens, so the message
            // names pile_title.
            id = R.id.btnAppointment;
            Button btnAppointment = rootView.findViewById(id);
            if (btnAppointment == null) {
                break missingId;
            }

            id = R.id.btnNavigation;
            Button btnNavigation = rootView.findViewById(id);
            if (btnNavigation == null) {
                break missingId;
            }

            id = R.id.lltNavAndAppointment;
            LinearLayout lltNavAndAppointment = rootView.findViewById(id);
            if (lltNavAndAppointment == null) {
                break missingId;
            }

            id = R.id.lltOnePhasePrice;
            LinearLayout lltOnePhasePrice = rootView.findViewById(id);
            if (lltOnePhasePrice == null) {
                break missingId;
            }

            id = R.id.lltPowerAndType;
            LinearLayout lltPowerAndType = rootView.findViewById(id);
            if (lltPowerAndType == null) {
                break missingId;
            }

            id = R.id.lltThreePhasePrice;
            LinearLayout lltThreePhasePrice = rootView.findViewById(id);
            if (lltThreePhasePrice == null) {
                break missingId;
            }

            // The error text uses these resource entry names, such as pile_address, rather than
            // the Java field names.
            id = R.id.pile_address;
            TextView pileAddress = rootView.findViewById(id);
            if (pileAddress == null) {
                break missingId;
            }

            id = R.id.pile_distance;
            TextView pileDistance = rootView.findViewById(id);
            if (pileDistance == null) {
                break missingId;
            }

            id = R.id.pile_title;
            TextView pileTitle = rootView.findViewById(id);
            if (pileTitle == null) {
                break missingId;
            }

            id = R.id.tvAcChargerNum;
            TextView tvAcChargerNum = rootView.findViewById(id);
            if (tvAcChargerNum == null) {
                break missingId;
            }

            id = R.id.tvContactType;
            TextView tvContactType = rootView.findViewById(id);
            if (tvContactType == null) {
                break missingId;
            }

            id = R.id.tvDcChargerNum;
            TextView tvDcChargerNum = rootView.findViewById(id);
            if (tvDcChargerNum == null) {
                break missingId;
            }

            id = R.id.tvMaxOutputPower;
            TextView tvMaxOutputPower = rootView.findViewById(id);
            if (tvMaxOutputPower == null) {
                break missingId;
            }

            id = R.id.tvOnePhasePrice;
            TextView tvOnePhasePrice = rootView.findViewById(id);
            if (tvOnePhasePrice == null) {
                break missingId;
            }

            id = R.id.tvThreePhasePrice;
            TextView tvThreePhasePrice = rootView.findViewById(id);
            if (tvThreePhasePrice == null) {
                break missingId;
            }

            // The root cast comes last, so a root that is not a LinearLayout fails with a
            // ClassCastException only after all fifteen children were found.
            return new StationListItemBinding((LinearLayout) rootView, btnAppointment, btnNavigation,
                    lltNavAndAppointment, lltOnePhasePrice, lltPowerAndType, lltThreePhasePrice,
                    pileAddress, pileDistance, pileTitle, tvAcChargerNum, tvContactType,
                    tvDcChargerNum, tvMaxOutputPower, tvOnePhasePrice, tvThreePhasePrice);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name for the
        // message, for example one ending in id/pile_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
