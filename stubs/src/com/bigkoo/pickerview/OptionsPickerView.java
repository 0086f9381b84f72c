// Stand-in for the Android-PickerView library: only the members this app calls.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * An AlertDialog holding one, two or three NumberPicker columns. Lower columns follow the
 * selection above them (options2.get(i) belongs to options1.get(i), options3.get(i).get(j) to
 * options2.get(i).get(j)). Items are shown with String.valueOf. OK reports the selected indexes;
 * an empty or missing column reports 0.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private ArrayList<T> options1Items;
    private ArrayList<ArrayList<T>> options2Items;
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;
    private String title;
    private boolean cyclic1;
    private boolean cyclic2;
    private boolean cyclic3;
    private int option1;
    private int option2;
    private int option3;
    private OnOptionsSelectListener listener;

    private NumberPicker picker1;
    private NumberPicker picker2;
    private NumberPicker picker3;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    /**
     * Columns are always linked; the linkage flag is accepted but not needed here.
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
            ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic1 = cyclic1;
        this.cyclic2 = cyclic2;
        this.cyclic3 = cyclic3;
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        picker1 = addColumn(row);
        picker2 = options2Items != null ? addColumn(row) : null;
        picker3 = options2Items != null && options3Items != null ? addColumn(row) : null;

        fill(picker1, options1Items, option1, cyclic1);
        fill2(option2);
        fill3(option3);

        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill2(0);
                fill3(0);
            }
        });
        if (picker2 != null) {
            picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill3(0);
                }
            });
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setView(row);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                option1 = picker1.getValue();
                option2 = picker2 != null ? picker2.getValue() : 0;
                option3 = picker3 != null ? picker3.getValue() : 0;
                if (listener != null) {
                    listener.onOptionsSelect(option1, option2, option3);
                }
            }
        });
        builder.show();
    }

    private NumberPicker addColumn(LinearLayout row) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        row.addView(picker, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private void fill2(int selected) {
        if (picker2 != null) {
            fill(picker2, itemAt(options2Items, picker1.getValue()), selected, cyclic2);
        }
    }

    private void fill3(int selected) {
        if (picker3 != null) {
            ArrayList<ArrayList<T>> level3 = itemAt(options3Items, picker1.getValue());
            fill(picker3, itemAt(level3, picker2.getValue()), selected, cyclic3);
        }
    }

    private static <E> E itemAt(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static void fill(NumberPicker picker, List<?> items, int selected, boolean cyclic) {
        int count = items == null || items.isEmpty() ? 1 : items.size();
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            labels[i] = items == null || items.isEmpty() ? "" : String.valueOf(items.get(i));
        }
        // Clear the old labels first: NumberPicker checks them against the new range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(count - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(Math.max(0, Math.min(selected, count - 1)));
        picker.setWrapSelectorWheel(cyclic);
    }
}
