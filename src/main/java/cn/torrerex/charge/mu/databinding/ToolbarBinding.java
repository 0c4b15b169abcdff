/*
 * Binds the toolbar layout: a title TextView and an androidx Toolbar under a RelativeLayout root.
 * inflate creates the tree and passes it to bind. bind finds bar_title, then id_tool_bar, and
 * either builds the holder or throws naming the first missing ID.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class ToolbarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView barTitle;

    /**
     * The assignment from findViewById casts to androidx.appcompat.widget.Toolbar, so the view
     * under id_tool_bar must be that class or a subclass. A platform android.widget.Toolbar would
     * fail with a ClassCastException.
     */
    @NonNull
    public final Toolbar idToolBar;

    private ToolbarBinding(@NonNull RelativeLayout rootView, @NonNull TextView barTitle,
            @NonNull Toolbar idToolBar) {
        this.rootView = rootView;
        this.barTitle = barTitle;
        this.idToolBar = idToolBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Using false here means parent only provides layout params, and addView below attaches
        // when requested.
        View root = inflater.inflate(R.layout.toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its ID for the error below.
        int id;
        missingId: {
            // bar_title is looked up before the toolbar, so it is the ID reported when both are
            // absent.
            id = R.id.bar_title;
            TextView barTitle = rootView.findViewById(id);
            if (barTitle == null) {
                break missingId;
            }

            id = R.id.id_tool_bar;
            Toolbar idToolBar = rootView.findViewById(id);
            if (idToolBar == null) {
                break missingId;
            }

            // The root cast to RelativeLayout runs only after both children are found.
            return new ToolbarBinding((RelativeLayout) rootView, barTitle, idToolBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
