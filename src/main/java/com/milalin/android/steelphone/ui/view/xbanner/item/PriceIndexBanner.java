/*
 * Price index banner: each page shows one index's name, value, change amount and change percent,
 * colored by the sign of the change, and opens a web page when tapped. The change text is parsed
 * as a float only to pick that color. All four fields are displayed as the raw strings the bean
 * holds. A tap on an entry with a URL records an analytics click with fixed codes and then starts
 * the web view; without a URL the tap does nothing.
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
import com.milalin.android.steelphone.bean.PriceIndexBean;
import com.milalin.android.steelphone.bean.WebInfoEntity;
import com.milalin.android.steelphone.view.activity.WebViewActivity;
import com.milalin.android.steelphone.ui.view.xbanner.widget.Banner.BaseIndicatorBanner;
import com.milalin.android.steelphone.utils.SpUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 价格指数 banner
 */
public class PriceIndexBanner extends BaseIndicatorBanner<PriceIndexBean,PriceIndexBanner> {

    public PriceIndexBanner(Context context) {
        this(context, null, 0);
    }

    public PriceIndexBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceIndexBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindText(TextView tv, int position) {
        if (data != null && data.size() > 0) {
            tv.setText(data.get(position).getName());
        }
    }

    @Override
    public View createItemView(int position) {
        // Each call inflates a new price layout and looks up its four text views and the clickable
        // container.
        View view = View.inflate(context, R.layout.layout_price, null);
        LinearLayout llPrice = (LinearLayout) view.findViewById(R.id.ll_price);
        TextView breedName = (TextView) view.findViewById(R.id.breed_name);
        TextView breedPrice = (TextView) view.findViewById(R.id.breed_price);
        TextView priceChangeRange = (TextView) view.findViewById(R.id.price_change_range);
        TextView priceChangePercent = (TextView) view.findViewById(R.id.price_change_percent);

        if (data != null && data.size() > 0) {
            //处理数据
            final PriceIndexBean item = data.get(position);
            float raiseFloat;
            try {
                // Surrounding spaces are trimmed first, so " -12.5 " parses to -12.5.
                raiseFloat = Float.parseFloat(item.getRaise().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // Text that cannot be parsed, such as "--", falls back to 0, which picks the
                // neutral color instead of failing the page.
                raiseFloat = 0;
            }
            int textColor;
            // A negative change picks green, a positive one red and zero the body font color; for
            // example "-12.5" gives green and "30" gives red.
            if (raiseFloat < 0) {
                textColor = R.color.price_color_green;
            } else if (raiseFloat > 0) {
                textColor = R.color.font_text_red;
            } else {
                textColor = R.color.font_text_body;
            }
            // textColor holds a color resource id, so each use resolves it through getResources;
            // the name field keeps its layout color.
            breedPrice.setTextColor(getResources().getColor(textColor));
            priceChangeRange.setTextColor(getResources().getColor(textColor));
            priceChangePercent.setTextColor(getResources().getColor(textColor));
            breedName.setText(item.getName());
            breedPrice.setText(item.getValue());
            // The raw raise string is shown, not the parsed float, so "30" is displayed as "30"
            // and not "30.0".
            priceChangeRange.setText(item.getRaise());
            priceChangePercent.setText(item.getPercent());

            llPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    VdsAgent.onClick(this, view);
                    // An empty URL ends the tap after closing the trace, so no analytics event is
                    // sent.
                    if (StringUtils.isEmpty(item.getUrl())) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // The codes "19", "1", "1" are the same for every price index page; the stored
                    // user and device ids default to empty strings.
                    AnalyticsManager.getInstance().trackClick("19", "1", "1", SpUtils.getString(context, "com.milalin.android.steelphone.userid", ""), SpUtils.getString(context, "com.milalin.android.steelphone.deviceid", ""));
                    Intent intent = new Intent(context, WebViewActivity.class);
                    WebInfoEntity webInfoEntity = new WebInfoEntity();
                    // The id and title are blank and the type is fixed at "15", so the web page
                    // receives only the index URL.
                    webInfoEntity.setId("");
                    webInfoEntity.setType("15");
                    webInfoEntity.setUrl(item.getUrl());
                    webInfoEntity.setTitle("");
                    intent.putExtra("webinfo", webInfoEntity);
                    context.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        // With empty data, the layout is returned unfilled and cannot be clicked.
        return view;
    }
}
