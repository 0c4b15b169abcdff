/* Stand-in for the Android-PickerView library (not the real library): common part of the pickers, showing a platform AlertDialog. */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions options;
    private AlertDialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
    }

    /** Builds the dialog for the current settings. */
    protected abstract AlertDialog createDialog();

    public void show() {
        dismiss();
        dialog = createDialog();
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        dialog.show();
        if (options.submitColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(options.submitColor);
        }
        if (options.cancelColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(options.cancelColor);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** The dialog of the last show(), or null. */
    public AlertDialog getDialog() {
        return dialog;
    }

    protected CharSequence submitText() {
        return options.submitText != null ? options.submitText : options.context.getText(android.R.string.ok);
    }

    protected CharSequence cancelText() {
        return options.cancelText != null ? options.cancelText : options.context.getText(android.R.string.cancel);
    }
}
