/*
 * View binding for the about_stop layout: it finds fourteen views under a ConstraintLayout root by
 * ID and exposes them as final fields. Callers go through inflate, which inflates the layout and
 * hands the root to bind, or call bind directly on a view that is already inflated. bind looks the
 * IDs up in a fixed order and throws on the first one missing, so any binding it returns has every
 * field set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class AboutStopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView areaddr;

  @NonNull
  public final TextView arealias;

  @NonNull
  public final TextView arestationName;

  @NonNull
  public final TextView aretype;

  @NonNull
  public final TextView cdtime;

  @NonNull
  public final TextView chargeMoney;

  @NonNull
  public final LinearLayout lltAddress;

  @NonNull
  public final LinearLayout lltBack;

  @NonNull
  public final LinearLayout lltCarport;

  @NonNull
  public final LinearLayout lltChargeMoney;

  @NonNull
  public final LinearLayout lltChargingTime;

  @NonNull
  public final LinearLayout lltType;

  @NonNull
  public final Button stopCharge;

  @NonNull
  public final TextView tvZt;

  /**
   * Private, so instances only come from bind after every view has been found.
   */
  private AboutStopBinding(@NonNull ConstraintLayout rootView, @NonNull TextView areaddr,
      @NonNull TextView arealias, @NonNull TextView arestationName, @NonNull TextView aretype,
      @NonNull TextView cdtime, @NonNull TextView chargeMoney, @NonNull LinearLayout lltAddress,
      @NonNull LinearLayout lltBack, @NonNull LinearLayout lltCarport,
      @NonNull LinearLayout lltChargeMoney, @NonNull LinearLayout lltChargingTime,
      @NonNull LinearLayout lltType, @NonNull Button stopCharge, @NonNull TextView tvZt) {
    this.rootView = rootView;
    this.areaddr = areaddr;
    this.arealias = arealias;
    this.arestationName = arestationName;
    this.aretype = aretype;
    this.cdtime = cdtime;
    this.chargeMoney = chargeMoney;
    this.lltAddress = lltAddress;
    this.lltBack = lltBack;
    this.lltCarport = lltCarport;
    this.lltChargeMoney = lltChargeMoney;
    this.lltChargingTime = lltChargingTime;
    this.lltType = lltType;
    this.stopCharge = stopCharge;
    this.tvZt = tvZt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutStopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root's layout_ attributes are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; attaching is
    // done by addView below. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.about_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutStopBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // Each step sets id before its lookup, so after a break id still holds the ID that failed;
    // leaving the labeled block this way means a view is missing.
    missingId: {
      id = R.id.areaddr;
      // findViewById searches the root and all of its descendants, so the view may sit at any
      // depth of the layout.
      TextView areaddr = rootView.findViewById(id);
      if (areaddr == null) {
        break missingId;
      }

      id = R.id.arealias;
      TextView arealias = rootView.findViewById(id);
      if (arealias == null) {
        break missingId;
      }

      id = R.id.arestationName;
      TextView arestationName = rootView.findViewById(id);
      if (arestationName == null) {
        break missingId;
      }

      id = R.id.aretype;
      TextView aretype = rootView.findViewById(id);
      if (aretype == null) {
        break missingId;
      }

      id = R.id.cdtime;
      TextView cdtime = rootView.findViewById(id);
      if (cdtime == null) {
        break missingId;
      }

      // Field names come from the IDs in camel case, so charge_money becomes chargeMoney.
      id = R.id.charge_money;
      TextView chargeMoney = rootView.findViewById(id);
      if (chargeMoney == null) {
        break missingId;
      }

      id = R.id.lltAddress;
      LinearLayout lltAddress = rootView.findViewById(id);
      if (lltAddress == null) {
        break missingId;
      }

      id = R.id.llt_back;
      LinearLayout lltBack = rootView.findViewById(id);
      if (lltBack == null) {
        break missingId;
      }

      id = R.id.lltCarport;
      LinearLayout lltCarport = rootView.findViewById(id);
      if (lltCarport == null) {
        break missingId;
      }

      id = R.id.lltChargeMoney;
      LinearLayout lltChargeMoney = rootView.findViewById(id);
      if (lltChargeMoney == null) {
        break missingId;
      }

      id = R.id.lltChargingTime;
      LinearLayout lltChargingTime = rootView.findViewById(id);
      if (lltChargingTime == null) {
        break missingId;
      }

      id = R.id.lltType;
      LinearLayout lltType = rootView.findViewById(id);
      if (lltType == null) {
        break missingId;
      }

      id = R.id.stop_charge;
      // stop_charge is the only Button; the other looked-up views are TextViews and LinearLayouts.
      Button stopCharge = rootView.findViewById(id);
      if (stopCharge == null) {
        break missingId;
      }

      id = R.id.tv_zt;
      TextView tvZt = rootView.findViewById(id);
      if (tvZt == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another root type would throw
      // ClassCastException here.
      return new AboutStopBinding((ConstraintLayout) rootView, areaddr, arealias, arestationName,
          aretype, cdtime, chargeMoney, lltAddress, lltBack, lltCarport, lltChargeMoney,
          lltChargingTime, lltType, stopCharge, tvZt);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
