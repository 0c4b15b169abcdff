/*
 * Builds a typed holder for the start-charging layout with final references to its twelve views,
 * none of them a nested binding. inflate inflates the layout detached, adds it to parent by hand
 * when asked, and passes the layout root to bind. bind finds each view by id in a fixed order and
 * either returns the finished holder or throws, naming the first id it could not find.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class ActivityStartChargingBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the given root to it; getRoot returns it with
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnStartCharging;

  @NonNull
  public final TextView chargerNumber;

  /**
   * The lookup in bind needs a SeekBar, or a subclass of it, under R.id.currentSeekBar, not merely
   * any view.
   */
  @NonNull
  public final SeekBar currentSeekBar;

  @NonNull
  public final EditText etChargerSN;

  @NonNull
  public final ImageView ivChargingHoursDescription;

  /**
   * The field is named lltBack but the resource id is llt_back, and a missing view is reported by
   * the resource name.
   */
  @NonNull
  public final LinearLayout lltBack;

  @NonNull
  public final TextView selectChargingHours;

  @NonNull
  public final ImageView startChargingIcon;

  @NonNull
  public final TextView tvCurrentChargeTime;

  @NonNull
  public final TextView tvMaxChargeTime;

  @NonNull
  public final TextView tvMinChargeTime;

  @NonNull
  public final TextView tvUpcomingCharging;

  /**
   * Only bind calls this, and only after all twelve lookups succeed; arguments are stored as
   * given, in the order bind passes them.
   */
  private ActivityStartChargingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnStartCharging, @NonNull TextView chargerNumber,
      @NonNull SeekBar currentSeekBar, @NonNull EditText etChargerSN,
      @NonNull ImageView ivChargingHoursDescription, @NonNull LinearLayout lltBack,
      @NonNull TextView selectChargingHours, @NonNull ImageView startChargingIcon,
      @NonNull TextView tvCurrentChargeTime, @NonNull TextView tvMaxChargeTime,
      @NonNull TextView tvMinChargeTime, @NonNull TextView tvUpcomingCharging) {
    this.rootView = rootView;
    this.btnStartCharging = btnStartCharging;
    this.chargerNumber = chargerNumber;
    this.currentSeekBar = currentSeekBar;
    this.etChargerSN = etChargerSN;
    this.ivChargingHoursDescription = ivChargingHoursDescription;
    this.lltBack = lltBack;
    this.selectChargingHours = selectChargingHours;
    this.startChargingIcon = startChargingIcon;
    this.tvCurrentChargeTime = tvCurrentChargeTime;
    this.tvMaxChargeTime = tvMaxChargeTime;
    this.tvMinChargeTime = tvMinChargeTime;
    this.tvUpcomingCharging = tvUpcomingCharging;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartChargingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartChargingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false whatever the caller asked, so the inflater returns this
    // layout's root rather than parent. Attaching then happens on the next line, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_start_charging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartChargingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from this labelled block skips the constructor call and goes to the throw below,
    // with id naming the view that was not found.
    missingId: {
      id = R.id.btnStartCharging;
      // The generic findViewById casts the result to Button in this assignment, so a wrong view
      // class under this id fails with ClassCastException before the null check.
      Button btnStartCharging = rootView.findViewById(id);
      if (btnStartCharging == null) {
        break missingId;
      }

      id = R.id.chargerNumber;
      TextView chargerNumber = rootView.findViewById(id);
      if (chargerNumber == null) {
        break missingId;
      }

      id = R.id.currentSeekBar;
      SeekBar currentSeekBar = rootView.findViewById(id);
      if (currentSeekBar == null) {
        break missingId;
      }

      id = R.id.etChargerSN;
      EditText etChargerSN = rootView.findViewById(id);
      if (etChargerSN == null) {
        break missingId;
      }

      id = R.id.ivChargingHoursDescription;
      ImageView ivChargingHoursDescription = rootView.findViewById(id);
      if (ivChargingHoursDescription == null) {
        break missingId;
      }

      id = R.id.llt_back;
      LinearLayout lltBack = rootView.findViewById(id);
      if (lltBack == null) {
        break missingId;
      }

      id = R.id.selectChargingHours;
      TextView selectChargingHours = rootView.findViewById(id);
      if (selectChargingHours == null) {
        break missingId;
      }

      id = R.id.startChargingIcon;
      ImageView startChargingIcon = rootView.findViewById(id);
      if (startChargingIcon == null) {
        break missingId;
      }

      id = R.id.tvCurrentChargeTime;
      TextView tvCurrentChargeTime = rootView.findViewById(id);
      if (tvCurrentChargeTime == null) {
        break missingId;
      }

      id = R.id.tvMaxChargeTime;
      TextView tvMaxChargeTime = rootView.findViewById(id);
      if (tvMaxChargeTime == null) {
        break missingId;
      }

      id = R.id.tvMinChargeTime;
      TextView tvMinChargeTime = rootView.findViewById(id);
      if (tvMinChargeTime == null) {
        break missingId;
      }

      id = R.id.tvUpcomingCharging;
      TextView tvUpcomingCharging = rootView.findViewById(id);
      if (tvUpcomingCharging == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a layout whose top element is another class fails
      // here even after every view was found.
      return new ActivityStartChargingBinding((ConstraintLayout) rootView, btnStartCharging,
          chargerNumber, currentSeekBar, etChargerSN, ivChargingHoursDescription, lltBack,
          selectChargingHours, startChargingIcon, tvCurrentChargeTime, tvMaxChargeTime,
          tvMinChargeTime, tvUpcomingCharging);
    }
    // Turns the last id tried into its package:id/entry name; for example, if only
    // tvUpcomingCharging is absent, every earlier lookup passed and the message ends in
    // id/tvUpcomingCharging.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
