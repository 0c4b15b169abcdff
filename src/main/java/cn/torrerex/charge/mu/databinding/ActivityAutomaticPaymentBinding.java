/*
 * View binding for activity_automatic_payment under a LinearLayout root: an included title bar
 * wrapped in TitleBarBinding, two LinearLayout rows and a RecyclerView. inflate creates the view
 * tree and bind fills the fields, checking IDs in a fixed order and throwing with the first
 * missing one, so every field of a returned binding is non-null.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class ActivityAutomaticPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final LinearLayout lltAddUnionpayCreditCard;

  @NonNull
  public final LinearLayout lltServiceHotline;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityAutomaticPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarBinding includeTitleBar, @NonNull LinearLayout lltAddUnionpayCreditCard,
      @NonNull LinearLayout lltServiceHotline, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.lltAddUnionpayCreditCard = lltAddUnionpayCreditCard;
    this.lltServiceHotline = lltServiceHotline;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutomaticPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutomaticPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps attachment in this method; addView runs only when
    // asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_automatic_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutomaticPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // Each lookup records its ID in id first, so a break leaves the failing ID there for the
    // message below.
    missingId: {
      // The title bar is checked first; if the include is missing, none of the other three views
      // are looked up.
      id = R.id.include_title_bar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // The include is taken as a plain View and handed to TitleBarBinding.bind; the resulting
      // binding, not the raw View, is what the field stores.
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      id = R.id.llt_add_unionpay_credit_card;
      LinearLayout lltAddUnionpayCreditCard = rootView.findViewById(id);
      if (lltAddUnionpayCreditCard == null) {
        break missingId;
      }

      id = R.id.llt_service_hotline;
      LinearLayout lltServiceHotline = rootView.findViewById(id);
      if (lltServiceHotline == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the layout's root has another type.
      return new ActivityAutomaticPaymentBinding((LinearLayout) rootView, binding_includeTitleBar,
          lltAddUnionpayCreditCard, lltServiceHotline, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
