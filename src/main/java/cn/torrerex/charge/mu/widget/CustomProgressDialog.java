/*
 * Builds the whole loading view in code: a vertical, centred LinearLayout on a rounded dark
 * background holds the spinner and the message, with all sizes given in dp through a helper.
 * Touching outside does not close it, and back-key cancel is left to the caller.
 */
package cn.torrerex.charge.mu.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.torrerex.charge.mu.R;

/**
 * Modal loading dialog: a spinner above a message, built in code. An empty message hides the text.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, String message) {
        super(context, R.style.Dialog);

        int padding = dp(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setMinimumWidth(dp(context, 120));
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB 0xCC000000: black with alpha 0xCC out of 0xFF, so what lies behind shows faintly
        // through the box.
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(context, 8));
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setText(message);
        // A null or empty message hides the text, so the spinner sits alone in the box.
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = dp(context, 12);
        layout.addView(tvMessage, messageParams);

        setContentView(layout);
        // Only outside touches are blocked here; BaseFragment also calls setCancelable(false)
        // before showing it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Converts dp to pixels with the screen density and truncates toward zero: at density 2.625,
     * dp(20) is 52.5 and becomes 52.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
