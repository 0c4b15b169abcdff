/*
 * Builds a holder for the user-agreement layout, whose root is a LinearLayout holding an included
 * title bar and a WebView. inflate inflates the layout detached, attaches it to parent only when
 * asked, and hands the root to bind. bind looks up both ids in order and throws, naming the first
 * one missing.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class ActivityUserAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled by passing the include's root view to TitleBarBinding.bind, so the title bar's own
   * views are reached through this nested binding.
   */
  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final WebView txAgreementContent;

  private ActivityUserAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarBinding includeTitleBar, @NonNull WebView txAgreementContent) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.txAgreementContent = txAgreementContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAgreementBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Looked up as a plain View, since only TitleBarBinding.bind works with its insides; if it
      // is absent, the message shows include_title_bar, the resource name.
      id = R.id.include_title_bar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      id = R.id.tx_agreement_content;
      WebView txAgreementContent = rootView.findViewById(id);
      if (txAgreementContent == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other class throws
      // ClassCastException after both lookups pass.
      return new ActivityUserAgreementBinding((LinearLayout) rootView, binding_includeTitleBar,
          txAgreementContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
