/*
 * Builds a dialog with a title, a message and up to two buttons from values collected on a
 * Builder. The Builder's setters store values and return the builder for chaining. Texts reach a
 * dialog only when create runs; create inflates a fresh layout, applies the stored texts, wires
 * the buttons, hides the divider unless both buttons show, and sets the content. The caller then
 * shows the returned dialog.
 */
package cn.torrerex.charge.mu.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.torrerex.charge.mu.R;
import cn.torrerex.charge.mu.databinding.CustomDialogLayoutBinding;

/**
 * Two-button alert on R.layout.custom_dialog_layout, built through {@link Builder}. A title or
 * button left without text is hidden; a button click calls its listener, then dismisses.
 */
public class CustomDialog extends Dialog {

    /**
     * Private, so dialogs of this class are only made by Builder.create.
     */
    private CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            // Each create makes a new dialog and layout, so one Builder can produce several
            // independent dialogs.
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            CustomDialogLayoutBinding binding = CustomDialogLayoutBinding.inflate(LayoutInflater.from(context));

            if (TextUtils.isEmpty(title)) {
                binding.title.setVisibility(View.GONE);
            } else {
                binding.title.setText(title);
            }
            // Set without a check, so a null message shows an empty text.
            binding.message.setText(message);

            boolean hasPositive = !TextUtils.isEmpty(positiveButtonText);
            boolean hasNegative = !TextUtils.isEmpty(negativeButtonText);
            if (hasPositive) {
                binding.positiveButton.setText(positiveButtonText);
                // The lambda reads the Builder's listener field at click time, so a later
                // setPositiveButton on the same Builder changes what this dialog's click calls,
                // though not its text.
                binding.positiveButton.setOnClickListener(v -> {
                    if (positiveButtonClickListener != null) {
                        // The dialog itself and BUTTON_POSITIVE are passed, the same arguments a
                        // platform AlertDialog gives its listeners.
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    // Dismissal follows the callback, so the listener still runs while the dialog
                    // is showing.
                    dialog.dismiss();
                });
            } else {
                binding.positiveButton.setVisibility(View.GONE);
            }
            if (hasNegative) {
                binding.negativeButton.setText(negativeButtonText);
                binding.negativeButton.setOnClickListener(v -> {
                    if (negativeButtonClickListener != null) {
                        negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                    dialog.dismiss();
                });
            } else {
                binding.negativeButton.setVisibility(View.GONE);
            }
            // The divider sits between two buttons; with one or none showing, e.g. only a confirm
            // button, it is hidden.
            if (!hasPositive || !hasNegative) {
                binding.line.setVisibility(View.GONE);
            }

            dialog.setContentView(binding.getRoot());
            return dialog;
        }
    }
}
