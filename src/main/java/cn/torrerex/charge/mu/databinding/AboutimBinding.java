/*
 * View binding for the aboutim layout: bind finds three views under a RelativeLayout root in a
 * fixed order and returns a binding only when all are present, otherwise throwing with the first
 * missing ID.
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

public final class AboutimBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView banbenhao;

  @NonNull
  public final LinearLayout lltBack;

  @NonNull
  public final TextView tvTitle;

  private AboutimBinding(@NonNull RelativeLayout rootView, @NonNull TextView banbenhao,
      @NonNull LinearLayout lltBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.banbenhao = banbenhao;
    this.lltBack = lltBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds to parent only when asked; parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.aboutim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutimBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // id is assigned before each lookup so that, after a break, it names the view that was not
    // found.
    missingId: {
      id = R.id.banbenhao;
      TextView banbenhao = rootView.findViewById(id);
      if (banbenhao == null) {
        break missingId;
      }

      id = R.id.llt_back;
      LinearLayout lltBack = rootView.findViewById(id);
      if (lltBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's root is of
      // another type.
      return new AboutimBinding((RelativeLayout) rootView, banbenhao, lltBack, tvTitle);
    }
    // Converts the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
