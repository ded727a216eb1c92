/*
 * newInstance stores the text in the arguments and sets cancelability on the fragment.
 * onCreateDialog builds a MaterialDialog with that text and a dialog_iknow button.
 */
package com.milalin.android.steelphone.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.milalin.android.steelphone.R;

/**
 * A notice with one button that closes it.
 */
public class NoticeDialogFragment extends BaseDialogFragment {

    public static NoticeDialogFragment newInstance(String content, boolean cancelable) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        NoticeDialogFragment fragment = new NoticeDialogFragment();
        fragment.setArguments(bundle);
        // setCancelable(false) stops the back key and outside taps from closing the dialog,
        // leaving only the button.
        fragment.setCancelable(cancelable);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The text is read from the arguments each time the dialog is built, so a recreated
        // fragment shows the same notice.
        return new MaterialDialog.Builder(getActivity())
                .content(getArguments().getString("content"))
                .positiveText(R.string.dialog_iknow)
                .build();
    }
}
