/*
 * Builds a full-screen popup: a white sheet of three text rows sits at the bottom over a
 * translucent dark backdrop. The constructor builds the whole view tree once. showAtLocation and
 * dismiss only forward to the wrapped PopupWindow.
 */
package com.milalin.android.steelphone.view.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milalin.android.steelphone.R;

/**
 * Bottom sheet for choosing a head portrait: take a photo (R.id.tv_take_photo), pick from the
 * album (R.id.tv_take_photo_tow) or cancel. The two choices go to the caller's click listener;
 * cancel and a tap above the sheet close it.
 * <p>
 * It wraps its PopupWindow rather than extending it: PopupWindow also has
 * showAtLocation(IBinder, ...), which makes showAtLocation(findViewById(..), ...) ambiguous.
 */
public class SelectPicPopupWindow {

    private final PopupWindow window;

    /**
     * itemsOnClick is shared by the first two rows, so it must tell them apart by the clicked
     * view's id.
     */
    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        window = new PopupWindow(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity pushes the sheet down inside the full-screen root, so the space above it
        // is root area that can be tapped.
        root.setGravity(Gravity.BOTTOM);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        // Being clickable, the sheet takes taps that land between or beside its rows, so they do
        // not reach root's listener and close the popup.
        sheet.setClickable(true);
        root.addView(sheet, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addButton(sheet, "拍照", R.id.tv_take_photo, itemsOnClick, density);
        addButton(sheet, "从相册中选择", R.id.tv_take_photo_tow, itemsOnClick, density);
        // The cancel row gets no id because nothing looks it up; its own listener closes the
        // popup.
        addButton(sheet, "取消", View.NO_ID, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }, density);
        window.setContentView(root);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full height lets the backdrop and root's dismiss tap cover the whole screen.
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup receives key input, so the back key can close it.
        window.setFocusable(true);
        window.setAnimationStyle(R.style.pop_anim_bottom);
        // The ARGB colour has alpha 0xb0 (176 of 255, about 69% opaque), which dims the screen
        // behind the sheet.
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        window.dismiss();
    }

    /**
     * Each row is 50 dp tall with a 1 dp gap below it, both converted to pixels. At density 2.0
     * that is 100 px and 2 px.
     */
    private static void addButton(LinearLayout sheet, String text, int id,
                                  View.OnClickListener listener, float density) {
        TextView button = new TextView(sheet.getContext());
        button.setId(id);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(Color.parseColor("#333333"));
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
        // The cast truncates, so density 1.5 gives a 1 px gap.
        lp.bottomMargin = (int) density;
        sheet.addView(button, lp);
    }
}
