/*
 * Inflates custom_img_dialog_layout and binds its FrameLayout root to seven children: a content
 * LinearLayout, the EditText edImgVerify, the ImageView imgVerify, a View named line, and title,
 * negative and positive button texts. The two inflate overloads end in bind, which checks each id
 * in turn. Only after all seven are found does it build the holder through the private
 * constructor.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class CustomImgDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final EditText edImgVerify;

  @NonNull
  public final ImageView imgVerify;

  @NonNull
  public final View line;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView title;

  private CustomImgDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout content, @NonNull EditText edImgVerify, @NonNull ImageView imgVerify,
      @NonNull View line, @NonNull TextView negativeButton, @NonNull TextView positiveButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.edImgVerify = edImgVerify;
    this.imgVerify = imgVerify;
    this.line = line;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomImgDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the caller must add
    // getRoot() to a container or dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomImgDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so bind receives the layout's own root. If it
    // attached, inflate would return the parent instead, and the FrameLayout cast in bind would
    // fail for a parent of another type.
    View root = inflater.inflate(R.layout.custom_img_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomImgDialogLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // Each lookup uses the id exactly as spelled in the layout XML, so renaming an id there
      // stops this line compiling until the constant here is changed to match.
      id = R.id.ed_img_verify;
      EditText edImgVerify = rootView.findViewById(id);
      if (edImgVerify == null) {
        break missingId;
      }

      id = R.id.imgVerify;
      ImageView imgVerify = rootView.findViewById(id);
      if (imgVerify == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      TextView negativeButton = rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      TextView positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new CustomImgDialogLayoutBinding((FrameLayout) rootView, content, edImgVerify,
          imgVerify, line, negativeButton, positiveButton, title);
    }
    // A missing view surfaces as NullPointerException rather than a null field, so callers never
    // need to null-check the fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
