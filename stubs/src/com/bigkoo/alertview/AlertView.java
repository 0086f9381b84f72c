// Stand-in for the Android-AlertView library: only the members this app calls.
package com.bigkoo.alertview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A prompt built on android.app.AlertDialog. The cancel text becomes the negative button
 * (position -1); the items (destructive first, then others) get positions 0, 1, 2...: item 0 is
 * the positive button, item 1 the neutral button, and any further items are buttons stacked in
 * the dialog body. A click reports the position, then the dialog dismisses and the dismiss
 * listener receives this AlertView.
 */
public class AlertView {

    public static final int CANCELPOSITION = -1;

    public enum Style {
        Alert
    }

    private final String title;
    private final String msg;
    private final String cancel;
    private final List<String> items = new ArrayList<String>();
    private final Context context;
    private final OnItemClickListener onItemClickListener;
    private OnDismissListener onDismissListener;
    private boolean cancelable = true;
    private AlertDialog dialog;

    /**
     * The style argument is ignored in this stub and every prompt becomes an AlertDialog, unlike
     * the library, whose Style also has ActionSheet and lays the two styles out differently.
     */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
            Context context, Style style, OnItemClickListener onItemClickListener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        if (destructive != null) {
            items.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            items.addAll(Arrays.asList(others));
        }
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public AlertView setCancelable(boolean isCancelable) {
        cancelable = isCancelable;
        if (dialog != null) {
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelable);
        }
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = build();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private AlertDialog build() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        if (msg != null) {
            builder.setMessage(msg);
        }
        if (cancel != null) {
            builder.setNegativeButton(cancel, clickOn(CANCELPOSITION));
        }
        if (items.size() > 0) {
            builder.setPositiveButton(items.get(0), clickOn(0));
        }
        if (items.size() > 1) {
            builder.setNeutralButton(items.get(1), clickOn(1));
        }
        if (items.size() > 2) {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            for (int i = 2; i < items.size(); i++) {
                final int position = i;
                Button button = new Button(context);
                button.setText(items.get(i));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClicked(position);
                        dialog.dismiss();
                    }
                });
                column.addView(button);
            }
            builder.setView(column);
        }
        AlertDialog built = builder.create();
        built.setCancelable(cancelable);
        built.setCanceledOnTouchOutside(cancelable);
        built.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(AlertView.this);
                }
            }
        });
        return built;
    }

    private DialogInterface.OnClickListener clickOn(final int position) {
        // AlertDialog dismisses itself after a button click, after this runs.
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                itemClicked(position);
            }
        };
    }

    private void itemClicked(int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, position);
        }
    }
}
