/*
 * The arguments carry the browser's current zoom. onCreateView pairs IDS with ZOOMS by index and
 * marks as selected the view whose zoom equals it. Each view's click posts an
 * EBAdjustTextSizeEntity holding that index on the default EventBus, then dismisses. onStart turns
 * the window into a full-width sheet at the bottom of the screen.
 */
package com.milalin.android.steelphone.ui.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.EBE.EBAdjustTextSizeEntity;
import com.milalin.android.steelphone.ui.view.BrowserLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 字体大小: four steps, the current text zoom's marked; picking one posts its step (0 to 3) and
 * closes.
 */
public class AdjustWebTextSizeDialogFragment extends BaseDialogFragment {
    /**
     * ZOOMS and IDS are parallel arrays: index i of both is the same step. They must keep the same
     * length and order, and subscribers receive the index, not the zoom value.
     */
    private static final int[] ZOOMS = {BrowserLayout.TEXT_ZOOM_SMALL, BrowserLayout.TEXT_ZOOM_NORMAL, BrowserLayout.TEXT_ZOOM_LARGE,
            BrowserLayout.TEXT_ZOOM_HUGE};
    private static final int[] IDS = {R.id.tv_size_small, R.id.tv_size_normal, R.id.tv_size_large, R.id.tv_size_huge};

    public static AdjustWebTextSizeDialogFragment newInstance(int textZoom) {
        Bundle bundle = new Bundle();
        bundle.putInt("textZoom", textZoom);
        AdjustWebTextSizeDialogFragment fragment = new AdjustWebTextSizeDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialogfragment_adjust_textsize, container, false);
        // If textZoom matches none of the four zooms, no choice starts out selected.
        int textZoom = getArguments().getInt("textZoom");
        for (int i = 0; i < IDS.length; i++) {
            // Copied into a final local so each anonymous listener keeps its own index. Tapping
            // the third view posts 2.
            final int step = i;
            TextView size = (TextView) view.findViewById(IDS[i]);
            size.setSelected(ZOOMS[i] == textZoom);
            size.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new EBAdjustTextSizeEntity(step));
                    dismiss();
                }
            });
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Runs after super.onStart so the dialog's window exists. It stretches the window to full
        // width, wraps its height and pins it to the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }
}
