/*
 * Builds one of two MaterialDialog layouts from the arguments. When a positiveText key is present,
 * it builds a question with positive and negative buttons and an optional title and neutral
 * button; otherwise it builds the coloured left/right question. Both layouts turn autoDismiss off,
 * so a button press closes the dialog only through the listener or, with no listener, through the
 * fallback dismiss. A single listener field serves both layouts, and setDialogOnclickListener
 * adapts a simpler two-method callback onto it.
 */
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

    /**
     * Set after construction and not kept in the arguments. While it is null, every button just
     * dismisses the dialog.
     */
    private OnButtonClickListener listener;

    /**
     * No positiveText key is written here, so onCreateDialog builds the coloured layout. Left maps
     * to the negative action and right to the positive one, each with its own colour int.
     */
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

    /** A titled question (e.g. an update's notes) with a positive and a negative button. */
    public static TwoButtonDialogFragment newInstance(String title, String content, String positiveText, String negativeText, boolean canceledOnTouchOutside) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("positiveText", positiveText);
        bundle.putString("negativeText", negativeText);
        // Read in onCreateDialog and applied through setCanceledOnTouchOutside after the dialog is
        // built.
        bundle.putBoolean("canceledOnTouchOutside", canceledOnTouchOutside);
        TwoButtonDialogFragment fragment = new TwoButtonDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /** A titled question with a positive, a negative and a third (neutral) button that only closes it. */
    public static TwoButtonDialogFragment newInstance(String title, String content, String positiveText, String negativeText, String neutralText, boolean canceledOnTouchOutside) {
        // Adding neutralText after newInstance works because the arguments are only read later, in
        // onCreateDialog.
        TwoButtonDialogFragment fragment = newInstance(title, content, positiveText, negativeText, canceledOnTouchOutside);
        fragment.getArguments().putString("neutralText", neutralText);
        return fragment;
    }

    /** An untitled question with a positive and a negative button. */
    public static TwoButtonDialogFragment newSimpleInstance(String content, String positiveText, String negativeText, boolean canceledOnTouchOutside) {
        // Stores a null title. onCreateDialog checks the value rather than the key, so the dialog
        // has no title.
        return newInstance(null, content, positiveText, negativeText, canceledOnTouchOutside);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /** Positive and negative for a caller that does not close the dialog itself: each closes it first. */
    public void setDialogOnclickListener(final TwoButtonDialogOnclickListener dialogOnclickListener) {
        // Replaces any listener set earlier. Each wrapper dismisses first, so the callback
        // receives an already closed dialog.
        this.listener = new OnButtonClickListener() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                dialog.dismiss();
                dialogOnclickListener.positiveClick(dialog);
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();
                dialogOnclickListener.negativeClick(dialog);
            }
        };
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // containsKey is true even when the stored positiveText is null, so every factory that
        // writes the key, including newSimpleInstance, takes this branch.
        if (bundle.containsKey("positiveText")) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
            // The title key can exist with a null value, so the value is tested rather than the
            // key.
            if (bundle.getString("title") != null) {
                builder.title(bundle.getString("title"));
            }
            // Only the six-argument factory writes neutralText. The neutral button just dismisses
            // and is never reported to the listener.
            if (bundle.getString("neutralText") != null) {
                builder.neutralText(bundle.getString("neutralText"))
                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        });
            }
            // With autoDismiss(false), pressing a button does not close the dialog by itself. Each
            // callback below has to dismiss it, either through the listener or in its else branch.
            MaterialDialog dialog = builder.content(bundle.getString("content"))
                    .positiveText(bundle.getString("positiveText"))
                    .negativeText(bundle.getString("negativeText"))
                    .autoDismiss(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // With no listener the positive button only closes the dialog.
                            if (listener != null) {
                                listener.onPositive(dialog);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // With no listener the negative button only closes the dialog.
                            if (listener != null) {
                                listener.onNegative(dialog);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    })
                    .build();
            // getBoolean gives false when the key is absent, so outside taps then do not close the
            // dialog.
            dialog.setCanceledOnTouchOutside(bundle.getBoolean("canceledOnTouchOutside"));
            return dialog;
        }
        // Coloured layout: the left text and colour go on the negative action, and the right text
        // and colour on the positive one.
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
                        // The left (negative) button reports onLeftClick, not onNegative, so a
                        // listener for this layout overrides the left/right pair.
                        if (listener != null) {
                            listener.onLeftClick(dialog);
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The right (positive) button reports onRightClick, or only dismisses when
                        // no listener is set.
                        if (listener != null) {
                            listener.onRightClick(dialog);
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .build();
    }

    /**
     * The two buttons; each listener closes the dialog itself. A listener hears left/right for the
     * coloured question and positive/negative for the others, so it overrides only its pair.
     */
    public interface OnButtonClickListener {
        /**
         * Default methods are empty, so a button whose method is not overridden does nothing, not
         * even close the dialog.
         */
        default void onLeftClick(MaterialDialog dialog) {
        }

        default void onRightClick(MaterialDialog dialog) {
        }

        default void onPositive(MaterialDialog dialog) {
        }

        default void onNegative(MaterialDialog dialog) {
        }
    }

    /**
     * Callback for setDialogOnclickListener; it is called only after the dialog has already been
     * dismissed.
     */
    public interface TwoButtonDialogOnclickListener {
        void positiveClick(MaterialDialog dialog);

        void negativeClick(MaterialDialog dialog);
    }
}
