/*
 * Shows a yes/no dialog whose yes answer reports a cancel. onCreate inflates the exit layout and
 * colors the title, message and both buttons from the theme's primary text color. It then wires
 * the buttons to ExitDialogClickListener: no only closes the dialog, while yes also calls the
 * CancelCallback.
 */
package com.cashfree.pg.ui.hidden.checkout.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.cashfree.pg.core.api.CFTheme;
import com.google.android.material.button.MaterialButton;
import com.neetcare.neetquestion.R;

import callback.CancelCallback;

public final class ExitDialog extends androidx.appcompat.app.AppCompatDialog {

    public AppCompatTextView titleView;
    public MaterialButton yesButton;
    public MaterialButton noButton;
    public AppCompatTextView messageView;

    public final CFTheme theme;
    public final CancelCallback listener;

    public ExitDialog(Context context, CFTheme theme, CancelCallback listener) {
        // A theme id of 0 makes AppCompatDialog resolve the dialog theme from the context.
        super(context, 0);
        this.listener = listener;
        this.theme = theme;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_dialog_exit);
        noButton = findViewById(R.id.btn_no);
        yesButton = findViewById(R.id.btn_yes);
        titleView = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_message);
        // parseColor throws IllegalArgumentException for a string that is not a valid color, so
        // the theme must carry one before the dialog is created.
        int textColor = Color.parseColor(theme.getPrimaryTextColor());

        // ColorStateList uses the first entry whose states match, and -state_enabled matches
        // whenever enabled is absent, so enabled buttons get the theme color and disabled ones get
        // gray.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled}, // disabled
        };

        int[] colors = new int[]{
                textColor,
                Color.GRAY,
        };

        ColorStateList myColorStateList = new ColorStateList(
                states,
                colors
        );

        ColorStateList myColorStateList2 = new ColorStateList(
                states,
                colors
        );

        yesButton.setTextColor(myColorStateList);
        noButton.setTextColor(myColorStateList2);
        titleView.setTextColor(textColor);
        messageView.setTextColor(textColor);


        // The null checks leave a button without a listener if the layout lacks its id.
        View view = this.noButton;
        if (view != null) {
            view.setOnClickListener(new ExitDialogClickListener(this, 0));
        }
        view = this.yesButton;
        if (view != null) {
            view.setOnClickListener(new ExitDialogClickListener(this, 1));
        }
    }

}
