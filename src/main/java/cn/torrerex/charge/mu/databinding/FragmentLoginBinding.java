/*
 * Inflates fragment_login, whose root is a ScrollView, and binds two LinearLayouts, aboutIm and
 * checkVersion, and two TextViews, personalLanding and personalRegistered. Both inflate overloads
 * delegate to bind, which checks the four ids in order and throws on the first one missing.
 * Otherwise it hands all the views to the private constructor.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout aboutIm;

  @NonNull
  public final LinearLayout checkVersion;

  @NonNull
  public final TextView personalLanding;

  @NonNull
  public final TextView personalRegistered;

  private FragmentLoginBinding(@NonNull ScrollView rootView, @NonNull LinearLayout aboutIm,
      @NonNull LinearLayout checkVersion, @NonNull TextView personalLanding,
      @NonNull TextView personalRegistered) {
    this.rootView = rootView;
    this.aboutIm = aboutIm;
    this.checkVersion = checkVersion;
    this.personalLanding = personalLanding;
    this.personalRegistered = personalRegistered;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout_ attributes on the ScrollView root are ignored at
    // inflation and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Only a full run of successful lookups reaches the return; any break skips it and lands on
    // the error path after the block.
    missingId: {
      id = R.id.about_im;
      LinearLayout aboutIm = rootView.findViewById(id);
      if (aboutIm == null) {
        break missingId;
      }

      id = R.id.check_version;
      LinearLayout checkVersion = rootView.findViewById(id);
      if (checkVersion == null) {
        break missingId;
      }

      id = R.id.personal_landing;
      TextView personalLanding = rootView.findViewById(id);
      if (personalLanding == null) {
        break missingId;
      }

      id = R.id.personal_registered;
      TextView personalRegistered = rootView.findViewById(id);
      if (personalRegistered == null) {
        break missingId;
      }

      // The ScrollView cast happens after the lookups. A tree with the right ids but another root
      // type therefore fails here with ClassCastException, not at the first lookup.
      return new FragmentLoginBinding((ScrollView) rootView, aboutIm, checkVersion, personalLanding,
          personalRegistered);
    }
    // If the root is a ScrollView but lacks, say, check_version, the message names check_version
    // and none of the later ids is examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
