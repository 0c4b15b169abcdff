/*
 * Binds the activity_main layout, whose root is a RelativeLayout, to three views: a
 * ContentFrameLayout, a LinearLayout and a plain View. inflate builds the tree and passes it to
 * bind. bind finds each id in order and stops at the first absent one with a NullPointerException
 * naming it. Only a complete set reaches the private constructor.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ContentFrameLayout;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContentFrameLayout contentFrame;

  @NonNull
  public final LinearLayout mainTabhost;

  /**
   * Typed as plain View, so a view of any class at viewLine satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ContentFrameLayout contentFrame, @NonNull LinearLayout mainTabhost,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.mainTabhost = mainTabhost;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root. Attaching, if asked for, happens next and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // For example, if main_tabhost is missing, content_frame is found first, and the break leaves
    // id at R.id.main_tabhost.
    missingId: {
      id = R.id.content_frame;
      ContentFrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.main_tabhost;
      LinearLayout mainTabhost = rootView.findViewById(id);
      if (mainTabhost == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Only reached with all three views found. A root that is not a RelativeLayout throws a
      // ClassCastException here.
      return new ActivityMainBinding((RelativeLayout) rootView, contentFrame, mainTabhost,
          viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
