/*
 * Inflates the country_code_dialog layout and keeps the FrameLayout root and three LinearLayout
 * rows, lltChina, lltHongkong and lltMacao, as final fields. Either inflate overload ends in bind.
 * bind looks up the rows in a fixed order and calls the private constructor only once all three
 * are found.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class CountryCodeDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout lltChina;

  @NonNull
  public final LinearLayout lltHongkong;

  @NonNull
  public final LinearLayout lltMacao;

  private CountryCodeDialogBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout lltChina,
      @NonNull LinearLayout lltHongkong, @NonNull LinearLayout lltMacao) {
    this.rootView = rootView;
    this.lltChina = lltChina;
    this.lltHongkong = lltHongkong;
    this.lltMacao = lltMacao;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.country_code_dialog, parent, false);
    // The parent goes to the inflater only so it can build layout params, and the root is added
    // here instead. When attachToParent is true the parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryCodeDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.lltChina;
      LinearLayout lltChina = rootView.findViewById(id);
      if (lltChina == null) {
        break missingId;
      }

      id = R.id.lltHongkong;
      LinearLayout lltHongkong = rootView.findViewById(id);
      if (lltHongkong == null) {
        break missingId;
      }

      id = R.id.lltMacao;
      LinearLayout lltMacao = rootView.findViewById(id);
      if (lltMacao == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; calling bind on a root of any
      // other type throws ClassCastException.
      return new CountryCodeDialogBinding((FrameLayout) rootView, lltChina, lltHongkong, lltMacao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
