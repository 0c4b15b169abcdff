/*
 * Holds typed references to the setemail layout: a save button, an email field and a nested title
 * bar under a LinearLayout root. inflate builds the tree and passes it to bind. bind looks up each
 * required view in a fixed order, stops at the first missing one and throws with that view's
 * resource name. The included title bar is bound by TitleBarBinding.bind on the view found under
 * include_title_bar, so that view must also pass the title bar's own checks.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class SetemailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnSave;

    /**
     * This field is a nested holder, not a raw view, and its views are reached through it, such as
     * includeTitleBar.tvTitle.
     */
    @NonNull
    public final TitleBarBinding includeTitleBar;

    @NonNull
    public final EditText modifyEmail;

    private SetemailBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
            @NonNull TitleBarBinding includeTitleBar, @NonNull EditText modifyEmail) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.includeTitleBar = includeTitleBar;
        this.modifyEmail = modifyEmail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SetemailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SetemailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.setemail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SetemailBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its ID for the error below.
        int id;
        missingId: {
            // Lookups run in field order. When several views are missing, the error names btnSave
            // first, then include_title_bar, then modify_email.
            id = R.id.btnSave;
            Button btnSave = rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.include_title_bar;
            View includeTitleBar = rootView.findViewById(id);
            if (includeTitleBar == null) {
                break missingId;
            }
            // This call can throw on its own, for a view missing inside the included bar or a
            // ClassCastException if the included root is not a RelativeLayout. Either way, control
            // never reaches the modify_email lookup.
            TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

            id = R.id.modify_email;
            EditText modifyEmail = rootView.findViewById(id);
            if (modifyEmail == null) {
                break missingId;
            }

            // The root cast runs only after every lookup succeeds, so a wrong root type shows up
            // as a ClassCastException rather than the missing-view error.
            return new SetemailBinding((LinearLayout) rootView, btnSave, binding_includeTitleBar,
                    modifyEmail);
        }
        // This line is reached only through a break, with id still holding the ID of the lookup
        // that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
