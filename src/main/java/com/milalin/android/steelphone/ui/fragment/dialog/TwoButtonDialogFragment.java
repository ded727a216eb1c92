package com.milalin.android.steelphone.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A question with a left and a right button, each in its own colour; the listener hears which
 * one was pressed.
 */
public class TwoButtonDialogFragment extends BaseDialogFragment {

    private OnButtonClickListener listener;

    public static TwoButtonDialogFragment newInstance(String content, String leftText, String rightText, int leftColor, int rightColor) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("leftText", leftText);
        bundle.putString("rightText", rightText);
        bundle.putInt("leftColor", leftColor);
        bundle.putInt("rightColor", rightColor);
        TwoButtonDialogFragment fragment = new TwoButtonDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        return new MaterialDialog.Builder(getActivity())
                .content(bundle.getString("content"))
                .negativeText(bundle.getString("leftText"))
                .negativeColor(bundle.getInt("leftColor"))
                .positiveText(bundle.getString("rightText"))
                .positiveColor(bundle.getInt("rightColor"))
                .autoDismiss(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        listener.onLeftClick(dialog);
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        listener.onRightClick(dialog);
                    }
                })
                .build();
    }

    /** The two buttons; each listener closes the dialog itself. */
    public interface OnButtonClickListener {
        void onLeftClick(MaterialDialog dialog);

        void onRightClick(MaterialDialog dialog);
    }
}
