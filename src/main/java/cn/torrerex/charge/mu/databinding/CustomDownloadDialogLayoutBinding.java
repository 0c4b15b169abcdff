/*
 * Inflates custom_download_dialog_layout and binds its FrameLayout root to a ProgressBar, a title
 * text, a progress text and a negative button text. Callers get an instance either through
 * inflate, which always delegates to bind, or by calling bind directly on a tree that is already
 * inflated. The private constructor is reached only after every lookup succeeds.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class CustomDownloadDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txProgress;

  private CustomDownloadDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar downloadProgress, @NonNull TextView negativeButton,
      @NonNull TextView title, @NonNull TextView txProgress) {
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
    this.negativeButton = negativeButton;
    this.title = title;
    this.txProgress = txProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDownloadDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to produce layout params from, so the
    // layout_ attributes on the root are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDownloadDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_download_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDownloadDialogLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.download_progress;
      // findViewById searches the root and all of its descendants, so these ids only need to be
      // unique within this layout's tree; the first match found is the one bound.
      ProgressBar downloadProgress = rootView.findViewById(id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      TextView negativeButton = rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tx_progress;
      TextView txProgress = rootView.findViewById(id);
      if (txProgress == null) {
        break missingId;
      }

      // The fields are final and set once here, so the binding stays tied to this one view tree
      // for its whole lifetime.
      return new CustomDownloadDialogLayoutBinding((FrameLayout) rootView, downloadProgress,
          negativeButton, title, txProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
