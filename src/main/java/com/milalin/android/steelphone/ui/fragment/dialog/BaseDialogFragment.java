package com.milalin.android.steelphone.ui.fragment.dialog;

import android.support.v4.app.DialogFragment;

/**
 * The base of the other version's dialogs: support dialog fragments, shown through the hosting
 * screen's support fragment manager.
 */
public abstract class BaseDialogFragment extends DialogFragment {
}
