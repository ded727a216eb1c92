/*
 * Full-screen preview of one image: the URL comes from the launch extras under IMG_URL, and
 * Picasso loads it into a zoomable PhotoView. readIntentArgs must fill imgUrl before initViews
 * starts the load. The back control finishes the activity, and the last five overrides only report
 * lifecycle events to the tracing agent and delegate.
 */
package com.milalin.android.steelphone.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.milalin.android.steelphone.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.squareup.picasso.Picasso;

/**
 * 图片预览
 */
@NBSInstrumented
public class NativeImgPreviewActivity extends BaseActivity implements TraceFieldInterface {
    @BindView(R.id.pv_pic)
    PhotoView pvPic;

    /**
     * Stays empty if initViews runs without readIntentArgs having set it.
     */
    private String imgUrl = "";

    @Override
    protected View getContentView() {
        // Adds nothing to the base implementation.
        return super.getContentView();
    }

    @Override
    protected void readIntentArgs(Bundle extras) {
        super.readIntentArgs(extras);
        // extras is read without a null check; when IMG_URL is absent, the fixed text "no urls" is
        // loaded as the URL instead.
        imgUrl = extras.getString("IMG_URL", "no urls");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_native_img_preview;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Tagging with requestTag lets Picasso cancel or pause this load along with other requests
        // under the same tag.
        Picasso.with(context).load(imgUrl).tag(requestTag).into(pvPic);
    }


    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
