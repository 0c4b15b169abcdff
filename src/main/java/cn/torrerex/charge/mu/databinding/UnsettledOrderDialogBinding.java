/*
 * Holds typed references to the unsettled_order_dialog layout: cancel, content and OK labels plus
 * a horizontal and a vertical divider under a FrameLayout root. inflate builds the tree and passes
 * it to bind. bind checks the five children in order and either returns the holder or throws a
 * NullPointerException naming the first absent ID.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class UnsettledOrderDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvOk;

    /**
     * Both dividers are typed as plain View, so any view class under viewLine_h or viewLine_v
     * passes the lookup.
     */
    @NonNull
    public final View viewLineH;

    @NonNull
    public final View viewLineV;

    private UnsettledOrderDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView tvCancel,
            @NonNull TextView tvContent, @NonNull TextView tvOk, @NonNull View viewLineH,
            @NonNull View viewLineV) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
        this.tvOk = tvOk;
        this.viewLineH = viewLineH;
        this.viewLineV = viewLineV;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UnsettledOrderDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnsettledOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Using false here lets parent supply layout params only. The addView below attaches when
        // requested and requires a non-null parent.
        View root = inflater.inflate(R.layout.unsettled_order_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnsettledOrderDialogBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its ID for the error below.
        int id;
        missingId: {
            // The order is tvCancel, tvContent, tvOk, viewLine_h, viewLine_v. If both tvOk and
            // viewLine_h are missing, id is R.id.tvOk at the break, so the message names tvOk.
            id = R.id.tvCancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvOk;
            TextView tvOk = rootView.findViewById(id);
            if (tvOk == null) {
                break missingId;
            }

            id = R.id.viewLine_h;
            View viewLineH = rootView.findViewById(id);
            if (viewLineH == null) {
                break missingId;
            }

            // The viewLine_v ID also appears in SuspendedChargingDialogBinding, but each bind
            // searches only the tree it is given, so the two layouts do not interfere.
            id = R.id.viewLine_v;
            View viewLineV = rootView.findViewById(id);
            if (viewLineV == null) {
                break missingId;
            }

            // The FrameLayout cast runs last, after all five children were found, so a wrong root
            // type shows up as a ClassCastException.
            return new UnsettledOrderDialogBinding((FrameLayout) rootView, tvCancel, tvContent,
                    tvOk, viewLineH, viewLineV);
        }
        // getResourceName expands the failed numeric ID into its full resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
