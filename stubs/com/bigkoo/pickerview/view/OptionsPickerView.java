/* Stand-in for the Android-PickerView library (not the real library): options picker shown as a platform AlertDialog with a single-choice list. */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * One column only. The first item starts selected; on submit, onOptionsSelect gets the selected
 * index as options1, 0 for options2 and options3, and the submit button. Cancel calls nothing.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private List<T> items = new ArrayList<>();
    private int selected = 0;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
        selected = 0;
    }

    @Override
    protected AlertDialog createDialog() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        if (selected >= labels.length) {
            selected = 0;
        }
        return new AlertDialog.Builder(options.context)
                .setSingleChoiceItems(labels, labels.length > 0 ? selected : -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected = which;
                    }
                })
                .setPositiveButton(submitText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (options.optionsSelectListener != null && !items.isEmpty()) {
                            options.optionsSelectListener.onOptionsSelect(selected, 0, 0, ((AlertDialog) dialog).getButton(which));
                        }
                    }
                })
                .setNegativeButton(cancelText(), null)
                .create();
    }
}
