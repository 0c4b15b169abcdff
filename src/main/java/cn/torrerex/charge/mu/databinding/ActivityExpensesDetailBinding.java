/*
 * Keeps typed references to the views of the activity_expenses_detail layout: a button, a title
 * bar include and seven text views. Both inflate overloads build the tree and pass it to bind.
 * bind looks up each view by id, wraps the include in a TitleBarBinding, and calls the private
 * constructor only when every view is present. Otherwise it reports the first absent id in a
 * NullPointerException. The fields are final and set once, so a binding stays tied to the one tree
 * it was made from.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class ActivityExpensesDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the searched view to LinearLayout, so the layout's root must
   * be of that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPayment;

  /**
   * Holds the TitleBarBinding made from the view at include_title_bar, not that View itself.
   */
  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final TextView tvChargeFee;

  @NonNull
  public final TextView tvChargeSeconds;

  @NonNull
  public final TextView tvChargerSerialNum;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvOrderCode;

  @NonNull
  public final TextView tvReceivableCost;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Private: only bind calls it, after its null checks, so no field ever holds null.
   */
  private ActivityExpensesDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnPayment,
      @NonNull TitleBarBinding includeTitleBar, @NonNull TextView tvChargeFee,
      @NonNull TextView tvChargeSeconds, @NonNull TextView tvChargerSerialNum,
      @NonNull TextView tvEndTime, @NonNull TextView tvOrderCode,
      @NonNull TextView tvReceivableCost, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.btnPayment = btnPayment;
    this.includeTitleBar = includeTitleBar;
    this.tvChargeFee = tvChargeFee;
    this.tvChargeSeconds = tvChargeSeconds;
    this.tvChargerSerialNum = tvChargerSerialNum;
    this.tvEndTime = tvEndTime;
    this.tvOrderCode = tvOrderCode;
    this.tvReceivableCost = tvReceivableCost;
    this.tvStartTime = tvStartTime;
  }

  /**
   * Returns the LinearLayout type directly, narrowing the ViewBinding signature.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpensesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The caller receives a root that sits in no
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpensesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root instead of parent, while parent, if given,
    // still shapes the layout params.
    View root = inflater.inflate(R.layout.activity_expenses_detail, parent, false);
    // A caller passing true must also pass a parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpensesDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null lookup jumps past the constructor to the throw, carrying the id of that view. For
    // example, if btnPayment's view is absent, the very first lookup breaks with id equal to
    // R.id.btnPayment, and no later view is checked.
    missingId: {
      id = R.id.btnPayment;
      Button btnPayment = rootView.findViewById(id);
      if (btnPayment == null) {
        break missingId;
      }

      id = R.id.include_title_bar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // Created only after the include view is found, so TitleBarBinding.bind always receives a
      // non-null view.
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      id = R.id.tvChargeFee;
      TextView tvChargeFee = rootView.findViewById(id);
      if (tvChargeFee == null) {
        break missingId;
      }

      id = R.id.tvChargeSeconds;
      TextView tvChargeSeconds = rootView.findViewById(id);
      if (tvChargeSeconds == null) {
        break missingId;
      }

      id = R.id.tvChargerSerialNum;
      TextView tvChargerSerialNum = rootView.findViewById(id);
      if (tvChargerSerialNum == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvOrderCode;
      TextView tvOrderCode = rootView.findViewById(id);
      if (tvOrderCode == null) {
        break missingId;
      }

      id = R.id.tvReceivableCost;
      TextView tvReceivableCost = rootView.findViewById(id);
      if (tvReceivableCost == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed. A root that is not a LinearLayout fails here
      // with a ClassCastException.
      return new ActivityExpensesDetailBinding((LinearLayout) rootView, btnPayment,
          binding_includeTitleBar, tvChargeFee, tvChargeSeconds, tvChargerSerialNum, tvEndTime,
          tvOrderCode, tvReceivableCost, tvStartTime);
    }
    // Converts the failing numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
