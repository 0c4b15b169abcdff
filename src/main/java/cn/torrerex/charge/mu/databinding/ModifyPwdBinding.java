/*
 * Gives typed access to the modify_pwd layout, with a LinearLayout root: three text fields, a
 * button and an included title bar. The title bar is bound as a nested binding: bind finds its
 * root view by id and passes it to TitleBarBinding.bind. The remaining ids are then checked in
 * order, and any missing one makes bind throw instead of returning.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class ModifyPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding, not a View. The title bar's child views are reached through this
   * object's own fields.
   */
  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final EditText now;

  @NonNull
  public final EditText original;

  @NonNull
  public final EditText repeat;

  @NonNull
  public final Button wc;

  private ModifyPwdBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarBinding includeTitleBar, @NonNull EditText now,
      @NonNull EditText original, @NonNull EditText repeat, @NonNull Button wc) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.now = now;
    this.original = original;
    this.repeat = repeat;
    this.wc = wc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifyPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.modify_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifyPwdBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.include_title_bar;
      // Fetched as a plain View, with no cast, because it is only handed to TitleBarBinding.bind,
      // which does its own lookups under it.
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // Runs before the now, original, repeat and wc lookups. Any exception from
      // TitleBarBinding.bind leaves this method before those four ids are checked.
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      id = R.id.now;
      EditText now = rootView.findViewById(id);
      if (now == null) {
        break missingId;
      }

      id = R.id.original;
      EditText original = rootView.findViewById(id);
      if (original == null) {
        break missingId;
      }

      id = R.id.repeat;
      EditText repeat = rootView.findViewById(id);
      if (repeat == null) {
        break missingId;
      }

      id = R.id.wc;
      Button wc = rootView.findViewById(id);
      if (wc == null) {
        break missingId;
      }

      // The LinearLayout cast runs after every lookup has passed; a root of another class throws
      // ClassCastException here.
      return new ModifyPwdBinding((LinearLayout) rootView, binding_includeTitleBar, now, original,
          repeat, wc);
    }
    // id names the first missing view. For example, if now and original are found but repeat is
    // not, the message ends in id/repeat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
