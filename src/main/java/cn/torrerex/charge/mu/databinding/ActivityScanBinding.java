/*
 * Gives typed access to the activity_scan layout, rooted at a RelativeLayout, with a FrameLayout,
 * a Switch and a TextView. bind resolves the three ids in order and either builds the binding or
 * throws, naming the first absent id. The inflate methods only build the tree and delegate to it.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final Switch switchTurnOn;

  @NonNull
  public final TextView tvTurnOn;

  private ActivityScanBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull Switch switchTurnOn, @NonNull TextView tvTurnOn) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.switchTurnOn = switchTurnOn;
    this.tvTurnOn = tvTurnOn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind gets the layout root itself. Passing attachToParent
    // true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id on the failed lookup. If only switchTurnOn is missing, content_frame has
    // already passed and the exception names the switchTurnOn id.
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.switchTurnOn;
      Switch switchTurnOn = rootView.findViewById(id);
      if (switchTurnOn == null) {
        break missingId;
      }

      id = R.id.tvTurnOn;
      TextView tvTurnOn = rootView.findViewById(id);
      if (tvTurnOn == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, which getRoot then returns without further casting.
      return new ActivityScanBinding((RelativeLayout) rootView, contentFrame, switchTurnOn,
          tvTurnOn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
