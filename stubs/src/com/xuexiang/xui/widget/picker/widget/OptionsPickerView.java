// Stand-in for XUI's option picker: a single-choice list dialog; tapping an option reports its index and closes.
package com.xuexiang.xui.widget.picker.widget;

import android.app.AlertDialog;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private List<T> items = Collections.emptyList();
    private int selected;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        selected = builder.selectOption;
    }

    public void setPicker(List<T> items) { this.items = items; }

    public void setPicker(T[] items) { this.items = Arrays.asList(items); }

    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
        new AlertDialog.Builder(builder.context).setTitle(builder.title)
                .setSingleChoiceItems(labels, selected, (d, which) -> {
                    selected = which;
                    // Only one level of options exists here, so the second and third indices are
                    // always 0; XUI's picker fills them from its linked second and third wheels.
                    builder.listener.onOptionsSelect(((AlertDialog) d).getListView(), which, 0, 0);
                    d.dismiss();
                }).show();
    }
}
