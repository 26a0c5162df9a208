/*
 * Builds a full-width PopupWindow from layout_bottom_pop once, in the constructor. Its two action
 * buttons are wired to the abstract callbacks and the cancel button to dismiss. show anchors the
 * window at the bottom of the parent's window, and callers can relabel the buttons before showing
 * it.
 */
package com.jaldalia.chongdianbao.custom_view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.jaldalia.chongdianbao.R;

/**
 * 从页面底部弹出的两个选项加取消的菜单，子类处理两个选项的点击
 */
public abstract class BottomPopView {
    private View parent;
    private PopupWindow popupWindow;
    private Button btnOne;
    private Button btnTwo;

    public BottomPopView(Activity activity, View parent) {
        this.parent = parent;
        // Inflated with no parent because the PopupWindow hosts the view.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_bottom_pop, null);
        btnOne = view.findViewById(R.id.btn_One);
        btnTwo = view.findViewById(R.id.btn_Two);
        btnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action buttons do not close the window themselves; subclasses call dismiss
                // when they want it closed.
                onButtonOneClick();
            }
        });
        btnTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonTwoClick();
            }
        });
        view.findViewById(R.id.btn_Cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The last argument makes the window focusable, so it takes key events and back presses
        // while shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background is set so that, together with setOutsideTouchable, a touch
        // outside closes the window; older Android versions ignore outside touches on a
        // PopupWindow without a background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
    }

    public abstract void onButtonOneClick();

    public abstract void onButtonTwoClick();

    public void setBtnOneText(String text) {
        btnOne.setText(text);
    }

    public void setBtnTwoText(String text) {
        btnTwo.setText(text);
    }

    public void show() {
        // Bottom gravity with offsets of 0 puts the menu flush with the bottom edge of the window
        // that holds parent.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
