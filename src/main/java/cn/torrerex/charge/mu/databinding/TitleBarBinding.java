/*
 * Binds the title_bar layout: a back area plus title and subtitle texts under a RelativeLayout
 * root that also serves as rltTitleBar. It is used directly through inflate and also by
 * SetemailBinding, which calls bind on the view found under its include ID. In that case the given
 * root must be a RelativeLayout containing llt_back, tv_subtitle and tv_title, or the outer bind
 * fails with it.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class TitleBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout lltBack;

    /**
     * This is the same object as getRoot(), assigned from the cast root in bind rather than found
     * by ID.
     */
    @NonNull
    public final RelativeLayout rltTitleBar;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    private TitleBarBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout lltBack,
            @NonNull RelativeLayout rltTitleBar, @NonNull TextView tvSubtitle,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.lltBack = lltBack;
        this.rltTitleBar = rltTitleBar;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is set to false so parent only contributes layout params. Attaching happens
        // through addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleBarBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its ID for the error below.
        int id;
        missingId: {
            // llt_back is checked first, so its absence is reported even if the subtitle and title
            // are also missing.
            id = R.id.llt_back;
            LinearLayout lltBack = rootView.findViewById(id);
            if (lltBack == null) {
                break missingId;
            }

            // There is no lookup for the title bar itself because the root is the title bar. id is
            // not changed here, and a root of another type throws a ClassCastException at this
            // cast, not the missing-view error.
            RelativeLayout rltTitleBar = (RelativeLayout) rootView;

            id = R.id.tv_subtitle;
            TextView tvSubtitle = rootView.findViewById(id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new TitleBarBinding((RelativeLayout) rootView, lltBack, rltTitleBar, tvSubtitle,
                    tvTitle);
        }
        // This line is reached only by a break, so id holds llt_back, tv_subtitle or tv_title,
        // whichever failed first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
