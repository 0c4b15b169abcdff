/*
 * Inflates fragment_charge, whose root is a ScrollView, and binds four LinearLayouts: btnQrcode,
 * btnSn, lltCharging and lltNormal. inflate passes the new tree to bind, which resolves each view
 * by id in that order and throws with the name of the first one missing. Otherwise the private
 * constructor stores all five views in final fields.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class FragmentChargeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout btnQrcode;

  @NonNull
  public final LinearLayout btnSn;

  @NonNull
  public final LinearLayout lltCharging;

  @NonNull
  public final LinearLayout lltNormal;

  private FragmentChargeBinding(@NonNull ScrollView rootView, @NonNull LinearLayout btnQrcode,
      @NonNull LinearLayout btnSn, @NonNull LinearLayout lltCharging,
      @NonNull LinearLayout lltNormal) {
    this.rootView = rootView;
    this.btnQrcode = btnQrcode;
    this.btnSn = btnSn;
    this.lltCharging = lltCharging;
    this.lltNormal = lltNormal;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns ScrollView rather than plain View, which narrows the ViewBinding return type so
    // callers can use scroll methods without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent decides only whether addView is called below; when it is false, the caller
    // must attach getRoot() itself.
    View root = inflater.inflate(R.layout.fragment_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChargeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.btn_qrcode;
      LinearLayout btnQrcode = rootView.findViewById(id);
      if (btnQrcode == null) {
        break missingId;
      }

      id = R.id.btn_sn;
      LinearLayout btnSn = rootView.findViewById(id);
      if (btnSn == null) {
        break missingId;
      }

      id = R.id.llt_charging;
      LinearLayout lltCharging = rootView.findViewById(id);
      if (lltCharging == null) {
        break missingId;
      }

      id = R.id.llt_normal;
      LinearLayout lltNormal = rootView.findViewById(id);
      if (lltNormal == null) {
        break missingId;
      }

      // A ScrollView takes a single direct child, so at least some of these four LinearLayouts sit
      // deeper in the tree. findViewById searches the whole subtree, which is why their depth does
      // not matter.
      return new FragmentChargeBinding((ScrollView) rootView, btnQrcode, btnSn, lltCharging,
          lltNormal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
