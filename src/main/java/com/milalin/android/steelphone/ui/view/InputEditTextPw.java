/*
 * Full-screen popup with a transparent background that holds one text field and closes when its
 * backing view is tapped. All setup runs from the constructor, so the window is ready to show as
 * soon as it is built.
 */
package com.milalin.android.steelphone.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.milalin.android.steelphone.R;

public class InputEditTextPw extends PopupWindow {

    private Context mContext;
    private View view;
    private LayoutInflater inflater;
    private EditText etContent;

    public InputEditTextPw(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        // Inflated with a null root, so the root's XML layout params are not applied; the window
        // size set below decides the extent instead.
        view = inflater.inflate(R.layout.layout_pw_inputedit, null);
        view.findViewById(R.id.backview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        etContent = (EditText) view.findViewById(R.id.et_content);
        // Focus is requested here, and setFocusable(true) below lets the window accept key input
        // so the field can take typing once shown.
        etContent.requestFocus();

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.bg_transparent));
        setBackgroundDrawable(dw);
    }

}
