/*
 * Holds direct references to the views of the activity_credit_card_operation layout, so callers
 * read fields instead of repeating lookups. Either inflate overload builds the view tree and hands
 * it to bind. bind can also take a tree that was inflated elsewhere. It finds each required view
 * by id, wraps the included title bar in its own TitleBarBinding, and only then calls the private
 * constructor. Every field is final and set once, so an instance stays tied to the tree it was
 * bound to. A missing view stops construction with a NullPointerException naming the absent id.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class ActivityCreditCardOperationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final ImageView ivDisableOrEnable;

  @NonNull
  public final ImageView ivUnionPayIcon;

  @NonNull
  public final LinearLayout lltDisableOrEnable;

  @NonNull
  public final LinearLayout lltServiceHotline;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView tvDisableOrEnable;

  @NonNull
  public final TextView tvUnbind;

  @NonNull
  public final TextView tvUnionPayTitle;

  /**
   * Private so that instances come only from bind, after every reference has been checked for
   * null.
   */
  private ActivityCreditCardOperationBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarBinding includeTitleBar, @NonNull ImageView ivDisableOrEnable,
      @NonNull ImageView ivUnionPayIcon, @NonNull LinearLayout lltDisableOrEnable,
      @NonNull LinearLayout lltServiceHotline, @NonNull TextView tvCardNumber,
      @NonNull TextView tvDisableOrEnable, @NonNull TextView tvUnbind,
      @NonNull TextView tvUnionPayTitle) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.ivDisableOrEnable = ivDisableOrEnable;
    this.ivUnionPayIcon = ivUnionPayIcon;
    this.lltDisableOrEnable = lltDisableOrEnable;
    this.lltServiceHotline = lltServiceHotline;
    this.tvCardNumber = tvCardNumber;
    this.tvDisableOrEnable = tvDisableOrEnable;
    this.tvUnbind = tvUnbind;
    this.tvUnionPayTitle = tvUnionPayTitle;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreditCardOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root is not placed in any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreditCardOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns the layout's own root rather than
    // parent. parent still supplies layout params, and the add below does the attaching. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_credit_card_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreditCardOperationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A lookup that returns null breaks out of this block with id still holding the failing view,
    // and the constructor is skipped. The lookup order therefore decides which id is reported when
    // several are missing. For example, if only tv_unbind is absent, the first seven lookups
    // succeed, id is R.id.tv_unbind at the break, and the message names that entry.
    missingId: {
      id = R.id.include_title_bar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // Bound right after its view is found, so the nested binding is created only when the
      // include is present.
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      id = R.id.iv_disable_or_enable;
      ImageView ivDisableOrEnable = rootView.findViewById(id);
      if (ivDisableOrEnable == null) {
        break missingId;
      }

      id = R.id.iv_union_pay_icon;
      ImageView ivUnionPayIcon = rootView.findViewById(id);
      if (ivUnionPayIcon == null) {
        break missingId;
      }

      id = R.id.llt_disable_or_enable;
      LinearLayout lltDisableOrEnable = rootView.findViewById(id);
      if (lltDisableOrEnable == null) {
        break missingId;
      }

      id = R.id.llt_service_hotline;
      LinearLayout lltServiceHotline = rootView.findViewById(id);
      if (lltServiceHotline == null) {
        break missingId;
      }

      id = R.id.tv_card_number;
      TextView tvCardNumber = rootView.findViewById(id);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.tv_disable_or_enable;
      TextView tvDisableOrEnable = rootView.findViewById(id);
      if (tvDisableOrEnable == null) {
        break missingId;
      }

      id = R.id.tv_unbind;
      TextView tvUnbind = rootView.findViewById(id);
      if (tvUnbind == null) {
        break missingId;
      }

      id = R.id.tv_union_pay_title;
      TextView tvUnionPayTitle = rootView.findViewById(id);
      if (tvUnionPayTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast requires the bound view itself to be
      // a LinearLayout.
      return new ActivityCreditCardOperationBinding((LinearLayout) rootView, binding_includeTitleBar,
          ivDisableOrEnable, ivUnionPayIcon, lltDisableOrEnable, lltServiceHotline, tvCardNumber,
          tvDisableOrEnable, tvUnbind, tvUnionPayTitle);
    }
    // getResourceName turns the numeric id back into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
