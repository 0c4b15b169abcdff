/*
 * Builds a typed holder for the sign-up screen's layout, giving its code direct final references
 * to every view it needs. Either inflate overload inflates the layout and then calls bind, and
 * bind can also be called on a view inflated elsewhere. bind looks up each view by id under one
 * root in a fixed order and wraps the included title bar in its own TitleBarBinding. Only when all
 * of them are found does it call the private constructor. If any id is absent it throws, naming
 * the first missing one, so a half-filled instance is never returned.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class ActivitySignUpBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout, so getRoot can return it without a cast; bind casts the
   * given root to this type when it builds the instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etEmailAgain;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordAgain;

  @NonNull
  public final EditText etPlateNumber;

  @NonNull
  public final EditText etVerificationCode;

  @NonNull
  public final FrameLayout flt;

  /**
   * A nested binding rather than a view: bind finds the include by R.id.include_title_bar and
   * hands that view to TitleBarBinding.bind, so the title bar's inner views are reached through
   * this field.
   */
  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final ImageView ivShowPassword;

  @NonNull
  public final ImageView ivShowPasswordAgain;

  @NonNull
  public final LinearLayout lltBatteryCapacity;

  @NonNull
  public final LinearLayout lltBrandName;

  @NonNull
  public final LinearLayout lltManufacturingYear;

  @NonNull
  public final LinearLayout lltModelName;

  @NonNull
  public final LinearLayout lltOnePage;

  @NonNull
  public final LinearLayout lltShowPassword;

  @NonNull
  public final LinearLayout lltShowPasswordAgain;

  @NonNull
  public final LinearLayout lltThreePage;

  @NonNull
  public final LinearLayout lltTwoPage;

  @NonNull
  public final TextView oneTitle;

  @NonNull
  public final TextView password;

  @NonNull
  public final TextView passwordAgain;

  @NonNull
  public final TextView tvAgreeTerms;

  @NonNull
  public final TextView tvBatteryCapacity;

  @NonNull
  public final TextView tvBrandName;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvFairUsePolicy;

  @NonNull
  public final TextView tvGetVerificationCode;

  @NonNull
  public final TextView tvManufacturingYear;

  @NonNull
  public final TextView tvModelName;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvTwo;

  @NonNull
  public final TextView tvUserAgreementAndRulesOfUse;

  /**
   * Declared as plain View, so any view class under R.id.viewLine satisfies bind, while the other
   * fields need the found view to be of their declared class.
   */
  @NonNull
  public final View viewLine;

  /**
   * Stores each argument unchanged. Its parameter order must match the positional call at the end
   * of bind, where many neighbouring parameters share a type, so a swapped pair would still
   * compile.
   */
  private ActivitySignUpBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull EditText etEmail, @NonNull EditText etEmailAgain, @NonNull EditText etMobile,
      @NonNull EditText etPassword, @NonNull EditText etPasswordAgain,
      @NonNull EditText etPlateNumber, @NonNull EditText etVerificationCode,
      @NonNull FrameLayout flt, @NonNull TitleBarBinding includeTitleBar,
      @NonNull ImageView ivShowPassword, @NonNull ImageView ivShowPasswordAgain,
      @NonNull LinearLayout lltBatteryCapacity, @NonNull LinearLayout lltBrandName,
      @NonNull LinearLayout lltManufacturingYear, @NonNull LinearLayout lltModelName,
      @NonNull LinearLayout lltOnePage, @NonNull LinearLayout lltShowPassword,
      @NonNull LinearLayout lltShowPasswordAgain, @NonNull LinearLayout lltThreePage,
      @NonNull LinearLayout lltTwoPage, @NonNull TextView oneTitle, @NonNull TextView password,
      @NonNull TextView passwordAgain, @NonNull TextView tvAgreeTerms,
      @NonNull TextView tvBatteryCapacity, @NonNull TextView tvBrandName,
      @NonNull TextView tvCountryCode, @NonNull TextView tvFairUsePolicy,
      @NonNull TextView tvGetVerificationCode, @NonNull TextView tvManufacturingYear,
      @NonNull TextView tvModelName, @NonNull TextView tvOne, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvThree, @NonNull TextView tvTwo,
      @NonNull TextView tvUserAgreementAndRulesOfUse, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etEmail = etEmail;
    this.etEmailAgain = etEmailAgain;
    this.etMobile = etMobile;
    this.etPassword = etPassword;
    this.etPasswordAgain = etPasswordAgain;
    this.etPlateNumber = etPlateNumber;
    this.etVerificationCode = etVerificationCode;
    this.flt = flt;
    this.includeTitleBar = includeTitleBar;
    this.ivShowPassword = ivShowPassword;
    this.ivShowPasswordAgain = ivShowPasswordAgain;
    this.lltBatteryCapacity = lltBatteryCapacity;
    this.lltBrandName = lltBrandName;
    this.lltManufacturingYear = lltManufacturingYear;
    this.lltModelName = lltModelName;
    this.lltOnePage = lltOnePage;
    this.lltShowPassword = lltShowPassword;
    this.lltShowPasswordAgain = lltShowPasswordAgain;
    this.lltThreePage = lltThreePage;
    this.lltTwoPage = lltTwoPage;
    this.oneTitle = oneTitle;
    this.password = password;
    this.passwordAgain = passwordAgain;
    this.tvAgreeTerms = tvAgreeTerms;
    this.tvBatteryCapacity = tvBatteryCapacity;
    this.tvBrandName = tvBrandName;
    this.tvCountryCode = tvCountryCode;
    this.tvFairUsePolicy = tvFairUsePolicy;
    this.tvGetVerificationCode = tvGetVerificationCode;
    this.tvManufacturingYear = tvManufacturingYear;
    this.tvModelName = tvModelName;
    this.tvOne = tvOne;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvThree = tvThree;
    this.tvTwo = tvTwo;
    this.tvUserAgreementAndRulesOfUse = tvUserAgreementAndRulesOfUse;
    this.viewLine = viewLine;
  }

  /**
   * Returns the very view that was passed to bind, with the narrower ConstraintLayout type that
   * the ViewBinding override allows.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the inflated root receives no layout
   * parameters from one and is added to nothing.
   */
  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls parent.addView on
   * it directly.
   */
  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout's own root instead
    // of parent, while parent, if given, still supplies that root's layout parameters. The root is
    // then added by hand, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById matches rootView itself and any of its descendants, so each id only has to exist
   * somewhere in this tree. Lookups run in the order below and stop at the first absent view.
   */
  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw after it; reaching the
    // return inside means all 38 lookups succeeded.
    missingId: {
      id = R.id.btnNext;
      // findViewById is generic, so this assignment casts the found view to Button; a view of
      // another class under this id throws ClassCastException here instead of reaching the null
      // check. The same holds for every typed lookup below.
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etEmailAgain;
      EditText etEmailAgain = rootView.findViewById(id);
      if (etEmailAgain == null) {
        break missingId;
      }

      id = R.id.etMobile;
      EditText etMobile = rootView.findViewById(id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPasswordAgain;
      EditText etPasswordAgain = rootView.findViewById(id);
      if (etPasswordAgain == null) {
        break missingId;
      }

      id = R.id.etPlateNumber;
      EditText etPlateNumber = rootView.findViewById(id);
      if (etPlateNumber == null) {
        break missingId;
      }

      id = R.id.etVerificationCode;
      EditText etVerificationCode = rootView.findViewById(id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.flt;
      FrameLayout flt = rootView.findViewById(id);
      if (flt == null) {
        break missingId;
      }

      // The include is looked up by its own id as a plain View. Its resource name uses
      // underscores, unlike the field, and the exception message would show the resource name.
      id = R.id.include_title_bar;
      View includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // Runs right after the null check, so anything TitleBarBinding.bind throws leaves this
      // method before the later lookups run.
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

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

      id = R.id.lltBatteryCapacity;
      LinearLayout lltBatteryCapacity = rootView.findViewById(id);
      if (lltBatteryCapacity == null) {
        break missingId;
      }

      id = R.id.lltBrandName;
      LinearLayout lltBrandName = rootView.findViewById(id);
      if (lltBrandName == null) {
        break missingId;
      }

      id = R.id.lltManufacturingYear;
      LinearLayout lltManufacturingYear = rootView.findViewById(id);
      if (lltManufacturingYear == null) {
        break missingId;
      }

      id = R.id.lltModelName;
      LinearLayout lltModelName = rootView.findViewById(id);
      if (lltModelName == null) {
        break missingId;
      }

      id = R.id.lltOnePage;
      LinearLayout lltOnePage = rootView.findViewById(id);
      if (lltOnePage == null) {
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

      id = R.id.lltThreePage;
      LinearLayout lltThreePage = rootView.findViewById(id);
      if (lltThreePage == null) {
        break missingId;
      }

      id = R.id.lltTwoPage;
      LinearLayout lltTwoPage = rootView.findViewById(id);
      if (lltTwoPage == null) {
        break missingId;
      }

      id = R.id.oneTitle;
      TextView oneTitle = rootView.findViewById(id);
      if (oneTitle == null) {
        break missingId;
      }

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

      id = R.id.tvAgreeTerms;
      TextView tvAgreeTerms = rootView.findViewById(id);
      if (tvAgreeTerms == null) {
        break missingId;
      }

      id = R.id.tvBatteryCapacity;
      TextView tvBatteryCapacity = rootView.findViewById(id);
      if (tvBatteryCapacity == null) {
        break missingId;
      }

      id = R.id.tvBrandName;
      TextView tvBrandName = rootView.findViewById(id);
      if (tvBrandName == null) {
        break missingId;
      }

      id = R.id.tvCountryCode;
      TextView tvCountryCode = rootView.findViewById(id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tvFairUsePolicy;
      TextView tvFairUsePolicy = rootView.findViewById(id);
      if (tvFairUsePolicy == null) {
        break missingId;
      }

      id = R.id.tvGetVerificationCode;
      TextView tvGetVerificationCode = rootView.findViewById(id);
      if (tvGetVerificationCode == null) {
        break missingId;
      }

      id = R.id.tvManufacturingYear;
      TextView tvManufacturingYear = rootView.findViewById(id);
      if (tvManufacturingYear == null) {
        break missingId;
      }

      id = R.id.tvModelName;
      TextView tvModelName = rootView.findViewById(id);
      if (tvModelName == null) {
        break missingId;
      }

      id = R.id.tvOne;
      TextView tvOne = rootView.findViewById(id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvThree;
      TextView tvThree = rootView.findViewById(id);
      if (tvThree == null) {
        break missingId;
      }

      id = R.id.tvTwo;
      TextView tvTwo = rootView.findViewById(id);
      if (tvTwo == null) {
        break missingId;
      }

      id = R.id.tvUserAgreementAndRulesOfUse;
      TextView tvUserAgreementAndRulesOfUse = rootView.findViewById(id);
      if (tvUserAgreementAndRulesOfUse == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; a root of another class throws
      // ClassCastException here, only after every lookup has passed.
      return new ActivitySignUpBinding((ConstraintLayout) rootView, btnNext, etEmail, etEmailAgain,
          etMobile, etPassword, etPasswordAgain, etPlateNumber, etVerificationCode, flt,
          binding_includeTitleBar, ivShowPassword, ivShowPasswordAgain, lltBatteryCapacity,
          lltBrandName, lltManufacturingYear, lltModelName, lltOnePage, lltShowPassword,
          lltShowPasswordAgain, lltThreePage, lltTwoPage, oneTitle, password, passwordAgain,
          tvAgreeTerms, tvBatteryCapacity, tvBrandName, tvCountryCode, tvFairUsePolicy,
          tvGetVerificationCode, tvManufacturingYear, tvModelName, tvOne, tvPrivacyPolicy, tvThree,
          tvTwo, tvUserAgreementAndRulesOfUse, viewLine);
    }
    // Reached only through a break, so id still holds the first id not found. getResourceName
    // gives the package:id/entry form; for example, if btnNext, etEmail and etEmailAgain are found
    // but etMobile is not, the message ends in id/etMobile.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps callers from ever receiving a partly filled
    // binding. Views later in the order are not checked, so correcting one id can expose the next
    // missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
