/*
 * Gives typed access to the fifteen views of the activity_forgot_pwd layout. They include four
 * EditTexts, two ImageView and LinearLayout pairs named for showing passwords, and a submit
 * Button. There is no nested binding: every field, tvTitle and lltBack among them, is a plain view
 * found by id. Either inflate overload builds the tree and passes it to bind. bind checks each id
 * in a fixed order and constructs the instance only if none is missing. Otherwise it throws a
 * NullPointerException carrying the resource name of the first absent id.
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

public final class ActivityForgotPwdBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the searched view to LinearLayout, so the layout root must be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  /**
   * Typed TextView, while verification is the EditText. The view at R.id.code must be a TextView
   * or a subclass of it.
   */
  @NonNull
  public final TextView code;

  @NonNull
  public final EditText etPhoneNum;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etRepeatPwd;

  @NonNull
  public final ImageView ivShowPassword;

  @NonNull
  public final ImageView ivShowPasswordAgain;

  @NonNull
  public final LinearLayout lltBack;

  @NonNull
  public final LinearLayout lltShowPassword;

  @NonNull
  public final LinearLayout lltShowPasswordAgain;

  /**
   * Despite the name, a TextView. The EditText fields in this binding are etPhoneNum, etPwd,
   * etRepeatPwd and verification.
   */
  @NonNull
  public final TextView password;

  @NonNull
  public final TextView passwordAgain;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText verification;

  /**
   * Parameter order must match the call at the end of bind. Many parameters share a type, so a
   * swap would compile but bind fields to the wrong views.
   */
  private ActivityForgotPwdBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull TextView code, @NonNull EditText etPhoneNum, @NonNull EditText etPwd,
      @NonNull EditText etRepeatPwd, @NonNull ImageView ivShowPassword,
      @NonNull ImageView ivShowPasswordAgain, @NonNull LinearLayout lltBack,
      @NonNull LinearLayout lltShowPassword, @NonNull LinearLayout lltShowPasswordAgain,
      @NonNull TextView password, @NonNull TextView passwordAgain, @NonNull TextView tvCountryCode,
      @NonNull TextView tvTitle, @NonNull EditText verification) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.code = code;
    this.etPhoneNum = etPhoneNum;
    this.etPwd = etPwd;
    this.etRepeatPwd = etRepeatPwd;
    this.ivShowPassword = ivShowPassword;
    this.ivShowPasswordAgain = ivShowPasswordAgain;
    this.lltBack = lltBack;
    this.lltShowPassword = lltShowPassword;
    this.lltShowPasswordAgain = lltShowPasswordAgain;
    this.password = password;
    this.passwordAgain = passwordAgain;
    this.tvCountryCode = tvCountryCode;
    this.tvTitle = tvTitle;
    this.verification = verification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root rather than parent, and parent still shapes
    // the layout params.
    View root = inflater.inflate(R.layout.activity_forgot_pwd, parent, false);
    // Attaching is done here by hand, so a caller passing true must also supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPwdBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null lookup breaks out with id still set to that view, and the constructor never runs. For
    // example, if only verification is missing, all fourteen earlier lookups run first, and the
    // break leaves id as R.id.verification.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.code;
      TextView code = rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      id = R.id.et_phone_num;
      EditText etPhoneNum = rootView.findViewById(id);
      if (etPhoneNum == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_repeat_pwd;
      EditText etRepeatPwd = rootView.findViewById(id);
      if (etRepeatPwd == null) {
        break missingId;
      }

      id = R.id.ivShowPassword;
      ImageView ivShowPassword = rootView.findViewById(id);
      if (ivShowPassword == null) {
        break missingId;
      }

      id = R.id.ivShowPasswordAgain;
      ImageView ivShowPasswordAgain = rootView.findViewById(id);
      if (ivShowPasswordAgain == null) {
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

      id = R.id.lltShowPasswordAgain;
      LinearLayout lltShowPasswordAgain = rootView.findViewById(id);
      if (lltShowPasswordAgain == null) {
        break missingId;
      }

      // Resource ids are app-wide, but findViewById searches only under this rootView, so a view
      // with the same id in another layout is not found here.
      id = R.id.password;
      TextView password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordAgain;
      TextView passwordAgain = rootView.findViewById(id);
      if (passwordAgain == null) {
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

      id = R.id.verification;
      EditText verification = rootView.findViewById(id);
      if (verification == null) {
        break missingId;
      }

      // Runs only when all fifteen views were found. A root of a class other than LinearLayout
      // throws a ClassCastException here.
      return new ActivityForgotPwdBinding((LinearLayout) rootView, btnSubmit, code, etPhoneNum,
          etPwd, etRepeatPwd, ivShowPassword, ivShowPasswordAgain, lltBack, lltShowPassword,
          lltShowPasswordAgain, password, passwordAgain, tvCountryCode, tvTitle, verification);
    }
    // Maps the numeric id back to its resource name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
