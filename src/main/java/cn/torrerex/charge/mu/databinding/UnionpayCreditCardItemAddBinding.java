/*
 * Wraps the unionpay_credit_card_item_add layout, whose LinearLayout root is the only view
 * exposed. No child IDs are looked up, so bind never raises the missing-view error that the other
 * holders throw. It fails only on a null root or a root of the wrong type.
 */
package cn.torrerex.charge.mu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torrerex.charge.mu.R;

public final class UnionpayCreditCardItemAddBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private UnionpayCreditCardItemAddBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UnionpayCreditCardItemAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnionpayCreditCardItemAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.unionpay_credit_card_item_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnionpayCreditCardItemAddBinding bind(@NonNull View rootView) {
        // Without this check, casting null would succeed and the holder would carry a null root
        // despite the @NonNull on getRoot().
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws a ClassCastException here.
        return new UnionpayCreditCardItemAddBinding((LinearLayout) rootView);
    }
}
