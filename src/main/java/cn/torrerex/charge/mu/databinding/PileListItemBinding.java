/*
 * Gives typed access to an icon and three text fields in the pile_list_item layout, whose root
 * must be a RelativeLayout. inflate creates one item's view tree and passes its root to bind. bind
 * returns a binding only if all four ids are found, so code that fills an item can use each field
 * without a null check.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class PileListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView pileIcon;

  @NonNull
  public final TextView tvChargerStatus;

  @NonNull
  public final TextView tvPileNo;

  @NonNull
  public final TextView tvSerialNumber;

  private PileListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView pileIcon,
      @NonNull TextView tvChargerStatus, @NonNull TextView tvPileNo,
      @NonNull TextView tvSerialNumber) {
    this.rootView = rootView;
    this.pileIcon = pileIcon;
    this.tvChargerStatus = tvChargerStatus;
    this.tvPileNo = tvPileNo;
    this.tvSerialNumber = tvSerialNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the layout_ attributes on the item's root. The
    // three-argument form with the list's parent and attachToParent false keeps them without
    // adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater only builds layout params from parent. The addView
    // below attaches the root when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pile_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PileListItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // pile_icon is checked first, so if it is missing the message names it even when the text
      // fields are missing too.
      id = R.id.pile_icon;
      ImageView pileIcon = rootView.findViewById(id);
      if (pileIcon == null) {
        break missingId;
      }

      id = R.id.tvChargerStatus;
      TextView tvChargerStatus = rootView.findViewById(id);
      if (tvChargerStatus == null) {
        break missingId;
      }

      id = R.id.tvPileNo;
      TextView tvPileNo = rootView.findViewById(id);
      if (tvPileNo == null) {
        break missingId;
      }

      id = R.id.tvSerialNumber;
      TextView tvSerialNumber = rootView.findViewById(id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      // Reached only after all four lookups pass. The RelativeLayout cast throws
      // ClassCastException for a root of another class.
      return new PileListItemBinding((RelativeLayout) rootView, pileIcon, tvChargerStatus,
          tvPileNo, tvSerialNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is built on this path; the message names the one id whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
