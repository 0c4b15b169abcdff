/*
 * Inflates disable_or_enable_dialog and binds its FrameLayout root to one EditText,
 * etAccountPassword, and two texts, tvCancel and tvOk. bind looks up each view by id and stops at
 * the first null to report that id. Otherwise it passes all three to the private constructor.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class DisableOrEnableDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Exposed as the EditText itself, so reading its current text is left to the caller.
   */
  @NonNull
  public final EditText etAccountPassword;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  private DisableOrEnableDialogBinding(@NonNull FrameLayout rootView,
      @NonNull EditText etAccountPassword, @NonNull TextView tvCancel, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.etAccountPassword = etAccountPassword;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisableOrEnableDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisableOrEnableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.disable_or_enable_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisableOrEnableDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.et_account_password;
      EditText etAccountPassword = rootView.findViewById(id);
      if (etAccountPassword == null) {
        break missingId;
      }

      // These ids use underscores (tv_cancel, tv_ok) and are separate R.id constants from the
      // camel-case tvCancel and tvOk used in DialogBinding. This binding therefore finds only
      // views declared with these spellings.
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      return new DisableOrEnableDialogBinding((FrameLayout) rootView, etAccountPassword, tvCancel,
          tvOk);
    }
    // Reached only through a break, with id still holding the failed lookup; for instance, a
    // missing tv_ok leaves id equal to R.id.tv_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
