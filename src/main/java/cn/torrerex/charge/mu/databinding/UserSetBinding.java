/*
 * Finds the views of the user_set layout once and holds them as typed fields, so a screen reads
 * the email, mobile, plate and code texts and the two clickable rows without lookups of its own.
 * inflate creates the layout and hands the root to bind, which looks up each view by id in a fixed
 * order. bind either returns a complete binding or throws naming the first id it could not find.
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

/**
 * Binds user_set, including the title bar pulled in under include_title_bar.
 */
public final class UserSetBinding implements ViewBinding {
  /**
   * The layout's root; bind casts the root view to LinearLayout, so the layout's top element must
   * be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final LinearLayout lltChangePassword;

  @NonNull
  public final LinearLayout lltEmail;

  @NonNull
  public final TextView tvCountryCodeAndMobile;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPlateNumber;

  @NonNull
  public final TextView tvVipCode;

  private UserSetBinding(@NonNull LinearLayout rootView, @NonNull TitleBarBinding includeTitleBar,
      @NonNull LinearLayout lltChangePassword, @NonNull LinearLayout lltEmail,
      @NonNull TextView tvCountryCodeAndMobile, @NonNull TextView tvEmail,
      @NonNull TextView tvPlateNumber, @NonNull TextView tvVipCode) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.lltChangePassword = lltChangePassword;
    this.lltEmail = lltEmail;
    this.tvCountryCodeAndMobile = tvCountryCodeAndMobile;
    this.tvEmail = tvEmail;
    this.tvPlateNumber = tvPlateNumber;
    this.tvVipCode = tvVipCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand below; with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.user_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserSetBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break out of the block it still names the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.include_title_bar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // The view found under the include's id is bound as a whole TitleBarBinding, so the title
      // bar's children are reached through includeTitleBar.
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      id = R.id.lltChangePassword;
      LinearLayout lltChangePassword = rootView.findViewById(id);
      if (lltChangePassword == null) {
        break missingId;
      }

      id = R.id.lltEmail;
      LinearLayout lltEmail = rootView.findViewById(id);
      if (lltEmail == null) {
        break missingId;
      }

      id = R.id.tvCountryCodeAndMobile;
      TextView tvCountryCodeAndMobile = rootView.findViewById(id);
      if (tvCountryCodeAndMobile == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvPlateNumber;
      TextView tvPlateNumber = rootView.findViewById(id);
      if (tvPlateNumber == null) {
        break missingId;
      }

      id = R.id.tvVipCode;
      TextView tvVipCode = rootView.findViewById(id);
      if (tvVipCode == null) {
        break missingId;
      }

      return new UserSetBinding((LinearLayout) rootView, binding_includeTitleBar,
          lltChangePassword, lltEmail, tvCountryCodeAndMobile, tvEmail, tvPlateNumber, tvVipCode);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a layout without
    // tvEmail gives a message ending in id/tvEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
