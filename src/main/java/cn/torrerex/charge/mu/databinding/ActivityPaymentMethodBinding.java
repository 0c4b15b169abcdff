/*
 * Gives typed access to the views of the activity_payment_method layout: a button, an included
 * title bar wrapped in its own TitleBarBinding, two RelativeLayout rows with icons, titles and
 * check images, and several text views. Either inflate method builds the tree and hands its root
 * to bind. bind looks up each required id in a fixed order and either constructs the binding or
 * throws, naming the first id it could not find. All fields are final and set once by the private
 * constructor, so a binding stays tied to the tree it was bound from.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class ActivityPaymentMethodBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  /**
   * Holds a nested binding rather than a raw View, so the title bar's own children are reached
   * through it.
   */
  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final ImageView ivCheckMPay;

  @NonNull
  public final ImageView ivCheckUnionPay;

  @NonNull
  public final ImageView mpayIcon;

  @NonNull
  public final TextView mpayTitle;

  @NonNull
  public final TextView paymentAmount;

  @NonNull
  public final RelativeLayout rltMPay;

  @NonNull
  public final RelativeLayout rltUnionPay;

  @NonNull
  public final TextView tvPayLater;

  @NonNull
  public final TextView tvPaymentAmount;

  @NonNull
  public final ImageView unionPayIcon;

  @NonNull
  public final TextView unionPayTitle;

  private ActivityPaymentMethodBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull TitleBarBinding includeTitleBar, @NonNull ImageView ivCheckMPay,
      @NonNull ImageView ivCheckUnionPay, @NonNull ImageView mpayIcon,
      @NonNull TextView mpayTitle, @NonNull TextView paymentAmount, @NonNull RelativeLayout rltMPay,
      @NonNull RelativeLayout rltUnionPay, @NonNull TextView tvPayLater,
      @NonNull TextView tvPaymentAmount, @NonNull ImageView unionPayIcon,
      @NonNull TextView unionPayTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.includeTitleBar = includeTitleBar;
    this.ivCheckMPay = ivCheckMPay;
    this.ivCheckUnionPay = ivCheckUnionPay;
    this.mpayIcon = mpayIcon;
    this.mpayTitle = mpayTitle;
    this.paymentAmount = paymentAmount;
    this.rltMPay = rltMPay;
    this.rltUnionPay = rltUnionPay;
    this.tvPayLater = tvPayLater;
    this.tvPaymentAmount = tvPaymentAmount;
    this.unionPayIcon = unionPayIcon;
    this.unionPayTitle = unionPayTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to be resolved against; callers
    // that need them should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, not the parent. That
    // root is attached below when asked and then bound.
    View root = inflater.inflate(R.layout.activity_payment_method, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentMethodBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves this block with id still set to the lookup that failed, skipping the
    // constructor call and falling through to the throw. For example, a missing tvPayLater leaves
    // id equal to R.id.tvPayLater.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.include_title_bar;
      // The include tag's id locates the included layout's root. Its inner views are checked by
      // TitleBarBinding.bind, and an exception there ends binding before the later lookups run.
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      id = R.id.ivCheckMPay;
      ImageView ivCheckMPay = rootView.findViewById(id);
      if (ivCheckMPay == null) {
        break missingId;
      }

      id = R.id.ivCheckUnionPay;
      ImageView ivCheckUnionPay = rootView.findViewById(id);
      if (ivCheckUnionPay == null) {
        break missingId;
      }

      id = R.id.mpayIcon;
      ImageView mpayIcon = rootView.findViewById(id);
      if (mpayIcon == null) {
        break missingId;
      }

      id = R.id.mpayTitle;
      TextView mpayTitle = rootView.findViewById(id);
      if (mpayTitle == null) {
        break missingId;
      }

      id = R.id.paymentAmount;
      TextView paymentAmount = rootView.findViewById(id);
      if (paymentAmount == null) {
        break missingId;
      }

      id = R.id.rltMPay;
      RelativeLayout rltMPay = rootView.findViewById(id);
      if (rltMPay == null) {
        break missingId;
      }

      id = R.id.rltUnionPay;
      RelativeLayout rltUnionPay = rootView.findViewById(id);
      if (rltUnionPay == null) {
        break missingId;
      }

      id = R.id.tvPayLater;
      TextView tvPayLater = rootView.findViewById(id);
      if (tvPayLater == null) {
        break missingId;
      }

      id = R.id.tvPaymentAmount;
      TextView tvPaymentAmount = rootView.findViewById(id);
      if (tvPaymentAmount == null) {
        break missingId;
      }

      id = R.id.unionPayIcon;
      ImageView unionPayIcon = rootView.findViewById(id);
      if (unionPayIcon == null) {
        break missingId;
      }

      id = R.id.unionPayTitle;
      TextView unionPayTitle = rootView.findViewById(id);
      if (unionPayTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. The cast fails with
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityPaymentMethodBinding((ConstraintLayout) rootView, btnOk,
          binding_includeTitleBar, ivCheckMPay, ivCheckUnionPay, mpayIcon, mpayTitle, paymentAmount,
          rltMPay, rltUnionPay, tvPayLater, tvPaymentAmount, unionPayIcon, unionPayTitle);
    }
    // Turns the numeric id into a name of the form package:id/entry for the message; this runs
    // only after some lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
