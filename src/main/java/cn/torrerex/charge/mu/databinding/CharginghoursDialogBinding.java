/*
 * Inflates the charginghours_dialog layout and keeps direct references to its FrameLayout root and
 * its two child views, tvBack and viewLine, so callers do not repeat lookups. Both inflate
 * overloads end in bind, which finds each child by id and builds the instance through the private
 * constructor. bind can also be called on a view tree that was inflated elsewhere.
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

public final class CharginghoursDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final View viewLine;

  private CharginghoursDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView tvBack,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.tvBack = tvBack;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CharginghoursDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container to build layout params from, and the
    // layout_ attributes on the root are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CharginghoursDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.charginghours_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CharginghoursDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.tvBack;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new CharginghoursDialogBinding((FrameLayout) rootView, tvBack, viewLine);
    }
    // getResourceName turns the integer id into its full resource name, so the message names the
    // view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
