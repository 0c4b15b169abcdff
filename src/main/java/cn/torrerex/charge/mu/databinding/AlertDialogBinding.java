/*
 * Builds a holder for the alert_dialog layout: a RelativeLayout root, a LinearLayout inside it and
 * three buttons. inflate inflates the layout without attaching, adds it to parent by hand when
 * asked, and passes the root to bind. bind finds the four views by id in a fixed order and either
 * builds the holder or throws, naming the first absent id.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class AlertDialogBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and typed as RelativeLayout because bind casts the given root to
   * that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnPickPhoto;

  @NonNull
  public final Button btnTakePhoto;

  @NonNull
  public final LinearLayout popLayout;

  private AlertDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnPickPhoto, @NonNull Button btnTakePhoto,
      @NonNull LinearLayout popLayout) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPickPhoto = btnPickPhoto;
    this.btnTakePhoto = btnTakePhoto;
    this.popLayout = popLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Ids here use underscores while the fields use camel case, so an error message names
      // btn_cancel, not btnCancel.
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_pick_photo;
      Button btnPickPhoto = rootView.findViewById(id);
      if (btnPickPhoto == null) {
        break missingId;
      }

      id = R.id.btn_take_photo;
      Button btnTakePhoto = rootView.findViewById(id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.pop_layout;
      LinearLayout popLayout = rootView.findViewById(id);
      if (popLayout == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the cast then requires the root
      // itself to be a RelativeLayout.
      return new AlertDialogBinding((RelativeLayout) rootView, btnCancel, btnPickPhoto, btnTakePhoto,
          popLayout);
    }
    // id still holds the id of the lookup that failed; for example, the message ends in
    // id/pop_layout when the three buttons exist but pop_layout does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
