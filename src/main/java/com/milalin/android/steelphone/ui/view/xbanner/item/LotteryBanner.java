/*
 * Lottery banner: each page shows a points-mall entry's picture and, when tapped, opens the
 * entry's URL in the in-app web view. It follows the image banner, but reads getPic for the
 * picture and getName for both the caption and the page title. It also falls back to a default
 * lottery drawable and logs no analytics event on a tap. The base class holds the data list and
 * context and calls bindText and createItemView for each position.
 */
package com.milalin.android.steelphone.ui.view.xbanner.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.PointsMallBean;
import com.milalin.android.steelphone.bean.WebInfoEntity;
import com.milalin.android.steelphone.view.activity.WebViewActivity;
import com.milalin.android.steelphone.ui.view.xbanner.widget.Banner.BaseIndicatorBanner;
import com.milalin.android.steelphone.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.picasso.Picasso;

public class LotteryBanner extends BaseIndicatorBanner<PointsMallBean,LotteryBanner> {

    public LotteryBanner(Context context) {
        this(context, null, 0);
    }

    public LotteryBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LotteryBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindText(TextView tv, int position) {
        // The caption is the entry name; null or empty data leaves the text view untouched, and
        // position must lie within the list.
        if (data != null && data.size() > 0) {
            tv.setText(data.get(position).getName());
        }
    }

    @Override
    public View createItemView(int position) {
        View view = View.inflate(context, R.layout.item_imagebanner, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_banner);
        if (data != null && data.size() > 0) {
            final PointsMallBean item = data.get(position);
            String picUrl = item.getPic();
            if (!TextUtils.isEmpty(picUrl)) {
                // The same default drawable covers loading and failed loads, and RGB_565 keeps
                // decoded bitmaps at two bytes per pixel.
                Picasso.with(context).load(picUrl).config(Bitmap.Config.RGB_565).placeholder(R.drawable.ico_lottery_default_banner).error(R.drawable.ico_lottery_default_banner).into(iv);
            }else {
                // An empty picture URL shows the default drawable directly, with no Picasso
                // request.
                iv.setImageResource(R.drawable.ico_lottery_default_banner);
            }

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    VdsAgent.onClick(this, v);
                    // Here getUrl is the tap target; an empty one ends the tap after closing the
                    // trace, so the enter and exit calls stay paired.
                    if(StringUtils.isEmpty(item.getUrl())) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    WebInfoEntity webInfoEntity = new WebInfoEntity();
                    webInfoEntity.setId(item.getId());
                    // The type is fixed at "-2", and the entry name doubles as the web page title.
                    webInfoEntity.setType("-2");
                    webInfoEntity.setUrl(item.getUrl());
                    webInfoEntity.setTitle(item.getName());
                    intent.putExtra("webinfo", webInfoEntity);
                    context.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        // With no data, the view keeps the layout's own content and gets no click listener.
        return view;
    }
}
