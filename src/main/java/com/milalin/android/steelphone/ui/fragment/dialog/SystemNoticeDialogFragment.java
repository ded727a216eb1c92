/*
 * newInstance stores the message text and its time in the arguments. onCreateDialog reads them
 * back each time the dialog is built, so a recreated fragment shows the same message.
 */
package com.milalin.android.steelphone.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.milalin.android.steelphone.R;

/**
 * One message in full: its time as the title over its text, with a button that closes it.
 */
public class SystemNoticeDialogFragment extends BaseDialogFragment {

    public static SystemNoticeDialogFragment newInstance(String content, String time) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("time", time);
        SystemNoticeDialogFragment fragment = new SystemNoticeDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The time string becomes the MaterialDialog title and the text becomes its body, with a
        // dialog_iknow button below.
        return new MaterialDialog.Builder(getActivity())
                .title(getArguments().getString("time"))
                .content(getArguments().getString("content"))
                .positiveText(R.string.dialog_iknow)
                .build();
    }
}
