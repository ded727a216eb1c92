/*
 * Volume index banner: each page shows an index's name and value and, when tapped, records an
 * analytics click and then opens the index URL in the in-app web view. It follows the price index
 * banner but has no sign-based coloring. It also sends "2" instead of "1" as the second analytics
 * code and uses "16" as the page type. The base class owns the data list and context and calls
 * bindText and createItemView for each position.
 */
package com.milalin.android.steelphone.ui.view.xbanner.item;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.analytics.AnalyticsManager;
import com.milalin.android.steelphone.bean.VolumeIndexBean;
import com.milalin.android.steelphone.bean.WebInfoEntity;
import com.milalin.android.steelphone.view.activity.WebViewActivity;
import com.milalin.android.steelphone.ui.view.xbanner.widget.Banner.BaseIndicatorBanner;
import com.milalin.android.steelphone.utils.SpUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 成交量指数 banner
 */
public class VolumeIndexBanner extends BaseIndicatorBanner<VolumeIndexBean, VolumeIndexBanner> {

    public VolumeIndexBanner(Context context) {
        this(context, null, 0);
    }

    public VolumeIndexBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeIndexBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindText(TextView tv, int position) {
        // The caption is the index name; null or empty data leaves it unchanged, and position must
        // lie within the list.
        if (data != null && data.size() > 0) {
            tv.setText(data.get(position).getName());
        }
    }

    @Override
    public View createItemView(int position) {
        // A new volume layout is inflated on each call, and its container, not the text views,
        // receives taps.
        View view = View.inflate(context, R.layout.layout_volume, null);
        LinearLayout llVolume = (LinearLayout) view.findViewById(R.id.ll_volume);
        TextView volumeName = (TextView) view.findViewById(R.id.volume_name);
        TextView volumeValue = (TextView) view.findViewById(R.id.volume_value);

        if (data != null && data.size() > 0) {
            //处理数据
            final VolumeIndexBean item = data.get(position);
            // The name and value are shown exactly as the bean stores them, with no parsing or
            // formatting.
            volumeName.setText(item.getName());
            volumeValue.setText(item.getValue());
            llVolume.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    VdsAgent.onClick(this, view);
                    // An empty URL ends the tap with no analytics event, still closing the trace
                    // opened above.
                    if (StringUtils.isEmpty(item.getUrl())) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // The stored user and device ids default to empty strings when absent.
                    AnalyticsManager.getInstance().trackClick("19", "2", "1", SpUtils.getString(context, "com.milalin.android.steelphone.userid", ""), SpUtils.getString(context, "com.milalin.android.steelphone.deviceid", ""));
                    Intent intent = new Intent(context, WebViewActivity.class);
                    WebInfoEntity webInfoEntity = new WebInfoEntity();
                    // Only the URL and the type reach the web page; the id and title are left
                    // blank.
                    webInfoEntity.setId("");
                    webInfoEntity.setType("16");
                    webInfoEntity.setUrl(item.getUrl());
                    webInfoEntity.setTitle("");
                    intent.putExtra("webinfo", webInfoEntity);
                    context.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        // With no data, the view is returned unfilled and without a click listener.
        return view;
    }
}
