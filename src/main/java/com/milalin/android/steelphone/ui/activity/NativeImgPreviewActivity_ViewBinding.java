/*
 * Looks up a preview screen's photo view and back control under a root view and stores the photo
 * view on the activity. Clicks on both go through debounced listeners to the activity's
 * no-argument onViewClicked. unbind undoes all of this and may run only once.
 */
package com.milalin.android.steelphone.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.milalin.android.steelphone.R;

/**
 * NativeImgPreviewActivity绑定器
 */
public class NativeImgPreviewActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value here is how a second unbind call
     * is detected.
     */
    private NativeImgPreviewActivity target;

    private View pvPicView;

    /**
     * Kept only so unbind can remove the listener, since the back control has no field on the
     * activity.
     */
    private View rlBackView;

    @UiThread
    public NativeImgPreviewActivity_ViewBinding(NativeImgPreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NativeImgPreviewActivity_ViewBinding(final NativeImgPreviewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the quoted text names what needed the view
        // in that error.
        view = Utils.findRequiredView(source, R.id.pv_pic, "field 'pvPic' and method 'onViewClicked'");
        target.pvPic = Utils.castView(view, R.id.pv_pic, "field 'pvPic'", PhotoView.class);
        pvPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // The back control closes the screen too, as the activity's @OnClick(R.id.rl_back) names.
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
        rlBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        NativeImgPreviewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pvPic = null;

        pvPicView.setOnClickListener(null);
        pvPicView = null;
        rlBackView.setOnClickListener(null);
        rlBackView = null;
    }
}
