/*
 * Gives typed access to five views of the fragment_user layout, whose root must be a ScrollView.
 * inflate creates the view tree and passes its root to bind. bind either returns a binding with
 * every field set or throws, naming the first id it could not find.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class FragmentUserBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout detailedlist;

  @NonNull
  public final LinearLayout lltAutomaticPayment;

  @NonNull
  public final LinearLayout loginSet;

  @NonNull
  public final Button logout;

  @NonNull
  public final TextView tvOpen;

  /**
   * Private so that bind, which calls it only after all five lookups return non-null views, is the
   * only caller.
   */
  private FragmentUserBinding(@NonNull ScrollView rootView, @NonNull LinearLayout detailedlist,
      @NonNull LinearLayout lltAutomaticPayment, @NonNull LinearLayout loginSet,
      @NonNull Button logout, @NonNull TextView tvOpen) {
    this.rootView = rootView;
    this.detailedlist = detailedlist;
    this.lltAutomaticPayment = lltAutomaticPayment;
    this.loginSet = loginSet;
    this.logout = logout;
    this.tvOpen = tvOpen;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so only the layout params come from parent; the addView below attaches the root
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides which id the error names. detailedlist is checked first, so if it is
      // missing, no later id is examined.
      id = R.id.detailedlist;
      LinearLayout detailedlist = rootView.findViewById(id);
      if (detailedlist == null) {
        break missingId;
      }

      id = R.id.lltAutomaticPayment;
      LinearLayout lltAutomaticPayment = rootView.findViewById(id);
      if (lltAutomaticPayment == null) {
        break missingId;
      }

      id = R.id.login_set;
      LinearLayout loginSet = rootView.findViewById(id);
      if (loginSet == null) {
        break missingId;
      }

      id = R.id.logout;
      // The cast to Button happens on assignment, so a view of another class at R.id.logout throws
      // ClassCastException rather than the missing-view exception.
      Button logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = rootView.findViewById(id);
      if (tvOpen == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all five lookups pass. A root of another class that
      // has every id throws ClassCastException here, not the missing-view exception.
      return new FragmentUserBinding((ScrollView) rootView, detailedlist, lltAutomaticPayment,
          loginSet, logout, tvOpen);
    }
    // Names only the first missing id in lookup order, such as cn.torrerex.charge.mu:id/login_set
    // when login_set is absent and detailedlist and lltAutomaticPayment are present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
