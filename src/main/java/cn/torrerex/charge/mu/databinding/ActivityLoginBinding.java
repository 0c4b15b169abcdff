/*
 * Maps the activity_login layout's ten named views onto final fields: two EditTexts, a Button, an
 * ImageView, two LinearLayouts and four TextViews. A caller either inflates through one of the
 * inflate overloads or hands an existing tree to bind. bind checks every id in turn and runs the
 * private constructor only after all are found, so an instance never holds a null view. The first
 * id not found ends binding with a NullPointerException carrying its resource name.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind requires the layout root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivShowPassword;

  @NonNull
  public final Button landingD;

  @NonNull
  public final EditText landingPassword;

  @NonNull
  public final EditText landingPhone;

  @NonNull
  public final LinearLayout lltBack;

  @NonNull
  public final LinearLayout lltShowPassword;

  /**
   * A TextView, not an input. The editable fields are landingPhone and landingPassword.
   */
  @NonNull
  public final TextView password;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txForgotPwd;

  /**
   * The argument order in bind must follow this parameter list. Several TextViews sit side by
   * side, and a swap would not be caught at compile time.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivShowPassword,
      @NonNull Button landingD, @NonNull EditText landingPassword, @NonNull EditText landingPhone,
      @NonNull LinearLayout lltBack, @NonNull LinearLayout lltShowPassword,
      @NonNull TextView password, @NonNull TextView tvCountryCode, @NonNull TextView tvTitle,
      @NonNull TextView txForgotPwd) {
    this.rootView = rootView;
    this.ivShowPassword = ivShowPassword;
    this.landingD = landingD;
    this.landingPassword = landingPassword;
    this.landingPhone = landingPhone;
    this.lltBack = lltBack;
    this.lltShowPassword = lltShowPassword;
    this.password = password;
    this.tvCountryCode = tvCountryCode;
    this.tvTitle = tvTitle;
    this.txForgotPwd = txForgotPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root instead of parent. The optional attach follows and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A missing view breaks out with id left at that view. For example, if landing_phone is
    // absent, the ImageView, the Button and landing_password are found first, and the break
    // carries R.id.landing_phone.
    missingId: {
      id = R.id.ivShowPassword;
      ImageView ivShowPassword = rootView.findViewById(id);
      if (ivShowPassword == null) {
        break missingId;
      }

      id = R.id.landing_d;
      Button landingD = rootView.findViewById(id);
      if (landingD == null) {
        break missingId;
      }

      id = R.id.landing_password;
      EditText landingPassword = rootView.findViewById(id);
      if (landingPassword == null) {
        break missingId;
      }

      id = R.id.landing_phone;
      EditText landingPhone = rootView.findViewById(id);
      if (landingPhone == null) {
        break missingId;
      }

      id = R.id.llt_back;
      LinearLayout lltBack = rootView.findViewById(id);
      if (lltBack == null) {
        break missingId;
      }

      id = R.id.lltShowPassword;
      LinearLayout lltShowPassword = rootView.findViewById(id);
      if (lltShowPassword == null) {
        break missingId;
      }

      id = R.id.password;
      TextView password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.tvCountryCode;
      TextView tvCountryCode = rootView.findViewById(id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tx_forgot_pwd;
      TextView txForgotPwd = rootView.findViewById(id);
      if (txForgotPwd == null) {
        break missingId;
      }

      // Reached only with all ten views found. The root must be a LinearLayout or this cast
      // throws.
      return new ActivityLoginBinding((LinearLayout) rootView, ivShowPassword, landingD,
          landingPassword, landingPhone, lltBack, lltShowPassword, password, tvCountryCode, tvTitle,
          txForgotPwd);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
