/*
 * Inflates expenses_list_item, whose root is a LinearLayout, and binds it with six TextViews:
 * tvChargeSeconds, tvEndTime, tvPaid, tvStartTime, tvStationName and tvTotalCost. Unlike the other
 * children, lltCell is not looked up; bind uses the root itself for it, so lltCell and getRoot()
 * are the same object. The inflate overloads end in bind, which builds the holder only after every
 * text view is found.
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

public final class ExpensesListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lltCell;

  @NonNull
  public final TextView tvChargeSeconds;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvPaid;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStationName;

  @NonNull
  public final TextView tvTotalCost;

  private ExpensesListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lltCell,
      @NonNull TextView tvChargeSeconds, @NonNull TextView tvEndTime, @NonNull TextView tvPaid,
      @NonNull TextView tvStartTime, @NonNull TextView tvStationName,
      @NonNull TextView tvTotalCost) {
    this.rootView = rootView;
    this.lltCell = lltCell;
    this.tvChargeSeconds = tvChargeSeconds;
    this.tvEndTime = tvEndTime;
    this.tvPaid = tvPaid;
    this.tvStartTime = tvStartTime;
    this.tvStationName = tvStationName;
    this.tvTotalCost = tvTotalCost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpensesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpensesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a container with attachToParent false lets the root's XML layout params be built for
    // that container without adding the view to it.
    View root = inflater.inflate(R.layout.expenses_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpensesListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // The root is cast rather than searched for, so this step cannot fail through a missing id,
      // only through ClassCastException if the root is not a LinearLayout. id is not yet assigned
      // here, which is why no break follows.
      LinearLayout lltCell = (LinearLayout) rootView;

      id = R.id.tvChargeSeconds;
      TextView tvChargeSeconds = rootView.findViewById(id);
      if (tvChargeSeconds == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvPaid;
      TextView tvPaid = rootView.findViewById(id);
      if (tvPaid == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvStationName;
      TextView tvStationName = rootView.findViewById(id);
      if (tvStationName == null) {
        break missingId;
      }

      id = R.id.tvTotalCost;
      TextView tvTotalCost = rootView.findViewById(id);
      if (tvTotalCost == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as lltCell, so changes made through
      // either field act on the same LinearLayout.
      return new ExpensesListItemBinding((LinearLayout) rootView, lltCell, tvChargeSeconds,
          tvEndTime, tvPaid, tvStartTime, tvStationName, tvTotalCost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
