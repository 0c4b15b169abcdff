/*
 * Wraps the select_content_item layout, a LinearLayout root holding one TextView, so callers reach
 * both views as typed fields instead of repeated lookups. Either inflate overload builds the view
 * tree and passes it to bind, which checks the required child and builds the holder. bind can also
 * be called directly on a tree inflated elsewhere, as long as it has the same structure.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class SelectContentItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout lltCell;

    @NonNull
    public final TextView tvContent;

    private SelectContentItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lltCell,
            @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.lltCell = lltCell;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectContentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectContentItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets parent supply layout params without attaching.
        // The addView below attaches only when asked, and with attachToParent true a null parent
        // throws there.
        View root = inflater.inflate(R.layout.select_content_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectContentItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its ID for the error below.
        int id;
        missingId: {
            // The root itself is the cell. A root that is not a LinearLayout fails here with a
            // ClassCastException before any child lookup, not with the missing-view error.
            LinearLayout lltCell = (LinearLayout) rootView;

            id = R.id.tvContent;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            // The holder is built only after the single lookup succeeds, so every field is
            // non-null.
            return new SelectContentItemBinding((LinearLayout) rootView, lltCell, tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
