/*
 * Only Builder can make this dialog. It collects the values, the selection, the title and the
 * listener, then builds every view in code in create: a button bar over a single-choice ListView,
 * with the window anchored to the screen's bottom. The two click handlers read the builder's
 * fields when they run, not when create is called, and they close the dialog before calling the
 * listener.
 */
package com.lx.lanxiang_android.athmodules.mine.utils.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog that picks one value of a list: the values in a single-choice list, the current
 * one checked, a cancel button that shows the title, and a confirm button that hands the checked
 * value and its position to the listener.
 */
public class DataPickerDialog extends Dialog {

    public interface OnDataSelectedListener {
        void onDataSelected(String selectedData, int position);

        void onCancel();
    }

    /**
     * Private, so create is the only way to get a dialog, and it always has its content set.
     */
    private DataPickerDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * Starts empty so create works without setData. setData(null) must be avoided, because
         * create calls data.size() and would throw a NullPointerException.
         */
        private List<String> data = new ArrayList<>();
        /**
         * Defaults to 0, so the first value is checked unless setSelection says otherwise. A
         * negative or too large value checks no row.
         */
        private int selection;
        private String title;
        private OnDataSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(List<String> data) {
            this.data = data;
            return this;
        }

        public Builder setSelection(int selection) {
            this.selection = selection;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public DataPickerDialog create() {
            final DataPickerDialog dialog = new DataPickerDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            LinearLayout bar = new LinearLayout(context);
            TextView cancel = new TextView(context);
            cancel.setText(title);
            TextView confirm = new TextView(context);
            confirm.setText("确定");
            confirm.setGravity(Gravity.END);
            // Width 0 with weight 1 on both buttons splits the bar into equal halves, whatever the
            // title's length.
            bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            final ListView list = new ListView(context);
            // Single-choice mode is what makes the list keep a checked row, which confirm later
            // reads with getCheckedItemPosition.
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, data));
            // Example: with three values, selection 3 fails the bound, so no row is checked and
            // confirm finds none until the user taps one.
            if (selection >= 0 && selection < data.size()) {
                list.setItemChecked(selection, true);
            }
            root.addView(bar);
            root.addView(list);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog whether or not a listener is set. Closing with the back
                    // key doesn't come here, so onCancel is not called then.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read from the list's checked state; it is -1 (ListView.INVALID_POSITION)
                    // when no row is checked.
                    int position = list.getCheckedItemPosition();
                    dialog.dismiss();
                    // With no checked row, confirm only closes the dialog; the listener hears
                    // neither onDataSelected nor onCancel.
                    if (listener != null && position >= 0 && position < data.size()) {
                        listener.onDataSelected(data.get(position), position);
                    }
                }
            });
            dialog.setContentView(root);
            // Gravity BOTTOM anchors the window to the screen's bottom edge; the null check skips
            // it when the dialog has no window.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            return dialog;
        }
    }
}
