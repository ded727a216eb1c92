package com.milalin.android.steelphone.ui.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.milalin.android.steelphone.R;

/**
 * A notice of points won (title and text) with one button that closes it; closing it closes its screen.
 */
public class LotteryNoticeDialogFragment extends BaseDialogFragment {

    public static LotteryNoticeDialogFragment newInstance(String title, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        LotteryNoticeDialogFragment fragment = new LotteryNoticeDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialDialog.Builder(getActivity())
                .title(getArguments().getString("title"))
                .content(getArguments().getString("content"))
                .positiveText(R.string.dialog_iknow)
                .build();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // skipped when the dialog goes with its screen (a rotation), not by the user
        if (getActivity() != null && !getActivity().isChangingConfigurations()) {
            getActivity().finish();
        }
    }
}
