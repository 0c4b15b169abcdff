/*
 * Holds typed references to the suspended_charging_dialog layout: a cancel label, a content label
 * and a divider view under a FrameLayout root. inflate produces the tree and hands it to bind.
 * bind looks up the three children in turn and either throws a NullPointerException naming the
 * first absent ID or returns the filled holder.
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

public final class SuspendedChargingDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvContent;

    /**
     * This field is typed as plain View, so a view of any class under viewLine_v passes the
     * lookup.
     */
    @NonNull
    public final View viewLineV;

    private SuspendedChargingDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView tvCancel,
            @NonNull TextView tvContent, @NonNull View viewLineV) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
        this.viewLineV = viewLineV;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SuspendedChargingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SuspendedChargingDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is set to false so parent only provides layout params. The addView below does the
        // attaching and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.suspended_charging_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SuspendedChargingDialogBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its ID for the error below.
        int id;
        missingId: {
            // tvCancel is checked before tvContent and viewLine_v, so if all three are missing
            // only tvCancel is named.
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

            id = R.id.viewLine_v;
            View viewLineV = rootView.findViewById(id);
            if (viewLineV == null) {
                break missingId;
            }

            // The root must be a FrameLayout. This cast runs after the three lookups succeed, so a
            // wrong root type surfaces as a ClassCastException.
            return new SuspendedChargingDialogBinding((FrameLayout) rootView, tvCancel, tvContent,
                    viewLineV);
        }
        // This line is reached only by a break, with id holding the failed lookup's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
