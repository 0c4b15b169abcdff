/*
 * Gives typed access to the views of the activity_payment_result layout: a button, an included
 * title bar held as a TitleBarBinding, an image view, ten TextViews and two plain Views.
 * Construction goes through inflate or bind. bind resolves each id in order and either returns a
 * binding with every field set or throws, naming the first id that was absent. Because every field
 * is final and non-null once built, callers can read any view without null checks.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class ActivityPaymentResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFinish;

  /**
   * Nested binding for the included title bar; its children are reached through it rather than
   * through this class.
   */
  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final ImageView ivPaymentResultIcon;

  @NonNull
  public final TextView orderAmount;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView paymentMode;

  @NonNull
  public final TextView paymentTime;

  @NonNull
  public final TextView tvOrderAmount;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvPaymentMode;

  @NonNull
  public final TextView tvPaymentResult;

  @NonNull
  public final TextView tvPaymentResultExplain;

  @NonNull
  public final TextView tvPaymentTime;

  /**
   * Bound as a plain View, as is viewLine2, so only View methods are available on them and the
   * layout may use any view type for these ids.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  private ActivityPaymentResultBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnFinish,
      @NonNull TitleBarBinding includeTitleBar, @NonNull ImageView ivPaymentResultIcon,
      @NonNull TextView orderAmount, @NonNull TextView orderNumber, @NonNull TextView paymentMode,
      @NonNull TextView paymentTime, @NonNull TextView tvOrderAmount, @NonNull TextView tvOrderNumber,
      @NonNull TextView tvPaymentMode, @NonNull TextView tvPaymentResult,
      @NonNull TextView tvPaymentResultExplain, @NonNull TextView tvPaymentTime,
      @NonNull View viewLine, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.includeTitleBar = includeTitleBar;
    this.ivPaymentResultIcon = ivPaymentResultIcon;
    this.orderAmount = orderAmount;
    this.orderNumber = orderNumber;
    this.paymentMode = paymentMode;
    this.paymentTime = paymentTime;
    this.tvOrderAmount = tvOrderAmount;
    this.tvOrderNumber = tvOrderNumber;
    this.tvPaymentMode = tvPaymentMode;
    this.tvPaymentResult = tvPaymentResult;
    this.tvPaymentResultExplain = tvPaymentResultExplain;
    this.tvPaymentTime = tvPaymentTime;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied; pass a parent
    // through the other overload when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view equal to the layout root, which bind
    // needs in order to find its children and to cast. Attaching then happens explicitly.
    View root = inflater.inflate(R.layout.activity_payment_result, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and leaves id naming the failed lookup. For
    // example, if only viewLine2 is absent, every earlier lookup has succeeded and the message
    // reports the viewLine2 id.
    missingId: {
      id = R.id.btnFinish;
      Button btnFinish = rootView.findViewById(id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.include_title_bar;
      // Located as a plain View by the include tag's id, then converted to a TitleBarBinding
      // before the remaining lookups, so an exception from that conversion stops binding here.
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      id = R.id.ivPaymentResultIcon;
      ImageView ivPaymentResultIcon = rootView.findViewById(id);
      if (ivPaymentResultIcon == null) {
        break missingId;
      }

      id = R.id.orderAmount;
      TextView orderAmount = rootView.findViewById(id);
      if (orderAmount == null) {
        break missingId;
      }

      id = R.id.orderNumber;
      TextView orderNumber = rootView.findViewById(id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.paymentMode;
      TextView paymentMode = rootView.findViewById(id);
      if (paymentMode == null) {
        break missingId;
      }

      id = R.id.paymentTime;
      TextView paymentTime = rootView.findViewById(id);
      if (paymentTime == null) {
        break missingId;
      }

      id = R.id.tvOrderAmount;
      TextView tvOrderAmount = rootView.findViewById(id);
      if (tvOrderAmount == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      TextView tvOrderNumber = rootView.findViewById(id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvPaymentMode;
      TextView tvPaymentMode = rootView.findViewById(id);
      if (tvPaymentMode == null) {
        break missingId;
      }

      id = R.id.tvPaymentResult;
      TextView tvPaymentResult = rootView.findViewById(id);
      if (tvPaymentResult == null) {
        break missingId;
      }

      id = R.id.tvPaymentResultExplain;
      TextView tvPaymentResultExplain = rootView.findViewById(id);
      if (tvPaymentResultExplain == null) {
        break missingId;
      }

      id = R.id.tvPaymentTime;
      TextView tvPaymentTime = rootView.findViewById(id);
      if (tvPaymentTime == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = rootView.findViewById(id);
      if (viewLine2 == null) {
        break missingId;
      }

      // Argument order must match the constructor, and the root cast requires the layout root to
      // be a ConstraintLayout.
      return new ActivityPaymentResultBinding((ConstraintLayout) rootView, btnFinish,
          binding_includeTitleBar, ivPaymentResultIcon, orderAmount, orderNumber, paymentMode,
          paymentTime, tvOrderAmount, tvOrderNumber, tvPaymentMode, tvPaymentResult,
          tvPaymentResultExplain, tvPaymentTime, viewLine, viewLine2);
    }
    // getResourceName gives a package:id/entry string for the message. An id unknown to the
    // resources would instead raise Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
