/*
 * Wraps the unbind_successfully_dialog layout, a FrameLayout root with one required label, tv_ok.
 * inflate builds the tree and hands it to bind. bind either returns the holder or throws a
 * NullPointerException carrying the resource name of tv_ok.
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

public final class UnbindSuccessfullyDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvOk;

    private UnbindSuccessfullyDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView tvOk) {
        this.rootView = rootView;
        this.tvOk = tvOk;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UnbindSuccessfullyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnbindSuccessfullyDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means parent only supplies layout params. The addView below attaches when
        // asked and needs a non-null parent.
        View root = inflater.inflate(R.layout.unbind_successfully_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnbindSuccessfullyDialogBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its ID for the error below.
        int id;
        missingId: {
            // With only one required view, any missing-view error always names tv_ok.
            id = R.id.tv_ok;
            TextView tvOk = rootView.findViewById(id);
            if (tvOk == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws a ClassCastException after the
            // lookup has succeeded.
            return new UnbindSuccessfullyDialogBinding((FrameLayout) rootView, tvOk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
