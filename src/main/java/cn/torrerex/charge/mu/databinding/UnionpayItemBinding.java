/*
 * Holds typed references to one unionpay_item row: two icons, a card number, an already-bound
 * label and a title under a RelativeLayout root that doubles as lltItem. inflate creates the row
 * and passes it to bind. bind looks up each child in field order and either returns a holder with
 * every field set or throws, naming the first missing ID.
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

public final class UnionpayItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivDisableIcon;

    @NonNull
    public final ImageView ivUnionpayIcon;

    /**
     * This is the same object as getRoot(), taken from the cast root in bind rather than found by
     * ID.
     */
    @NonNull
    public final RelativeLayout lltItem;

    @NonNull
    public final TextView tvCardNumber;

    @NonNull
    public final TextView tvCreditCardAlreadyBound;

    @NonNull
    public final TextView tvUnionpayTitle;

    private UnionpayItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDisableIcon,
            @NonNull ImageView ivUnionpayIcon, @NonNull RelativeLayout lltItem,
            @NonNull TextView tvCardNumber, @NonNull TextView tvCreditCardAlreadyBound,
            @NonNull TextView tvUnionpayTitle) {
        this.rootView = rootView;
        this.ivDisableIcon = ivDisableIcon;
        this.ivUnionpayIcon = ivUnionpayIcon;
        this.lltItem = lltItem;
        this.tvCardNumber = tvCardNumber;
        this.tvCreditCardAlreadyBound = tvCreditCardAlreadyBound;
        this.tvUnionpayTitle = tvUnionpayTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UnionpayItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnionpayItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is set to false so parent only supplies layout params. The addView below attaches
        // when attachToParent is true, and a null parent then throws.
        View root = inflater.inflate(R.layout.unionpay_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnionpayItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its ID for the error below.
        int id;
        missingId: {
            // iv_disable_icon is checked before iv_unionpay_icon and the text views, so when
            // several are missing the error names it first.
            id = R.id.iv_disable_icon;
            ImageView ivDisableIcon = rootView.findViewById(id);
            if (ivDisableIcon == null) {
                break missingId;
            }

            id = R.id.iv_unionpay_icon;
            ImageView ivUnionpayIcon = rootView.findViewById(id);
            if (ivUnionpayIcon == null) {
                break missingId;
            }

            // No lookup happens here, so id keeps iv_unionpay_icon until the next line overwrites
            // it. A root that is not a RelativeLayout fails at this cast with a ClassCastException
            // instead of the missing-view error.
            RelativeLayout lltItem = (RelativeLayout) rootView;

            id = R.id.tv_card_number;
            TextView tvCardNumber = rootView.findViewById(id);
            if (tvCardNumber == null) {
                break missingId;
            }

            // The field name drops the resource's underscores, but the error message uses the
            // resource entry name tv_credit_card_already_bound.
            id = R.id.tv_credit_card_already_bound;
            TextView tvCreditCardAlreadyBound = rootView.findViewById(id);
            if (tvCreditCardAlreadyBound == null) {
                break missingId;
            }

            id = R.id.tv_unionpay_title;
            TextView tvUnionpayTitle = rootView.findViewById(id);
            if (tvUnionpayTitle == null) {
                break missingId;
            }

            // Arguments are positional and several share the TextView type. Swapping two of them
            // would compile but bind the wrong view to a field.
            return new UnionpayItemBinding((RelativeLayout) rootView, ivDisableIcon, ivUnionpayIcon,
                    lltItem, tvCardNumber, tvCreditCardAlreadyBound, tvUnionpayTitle);
        }
        // This line is reached only through a break, so id is the ID of the lookup that returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
