/*
 * Shows a cancelable yes/no prompt asking whether to log in. It is built with the MaterialDialog
 * library and returned from onCreateDialog, so DialogFragment controls when it is shown and
 * dismissed.
 */
package com.milalin.android.steelphone.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 *类描述:点击登录对话框
 */
public class LoginDialogFragment extends DialogFragment {

    public static LoginDialogFragment newInstance(){

        // An empty bundle is attached so getArguments returns a non-null value later.
        Bundle bundle = new Bundle();
        LoginDialogFragment loginDialog = new LoginDialogFragment();
        loginDialog.setArguments(bundle);
        return loginDialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // getActivity is non-null here because onCreateDialog runs only while the fragment is
        // attached.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        // cancelable(true) lets the back key or an outside touch close the prompt without choosing
        // either button.
        builder.title("提示")
                .content("是否登录")
                .positiveText("是")
                .cancelable(true)
                .negativeText("否");

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        });

        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        });

        // The built dialog is handed to DialogFragment, which shows it and restores it across
        // configuration changes.
        return builder.build();

    }
}
