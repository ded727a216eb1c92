/*
 * Advertisement image banner: for each position it builds an image page, loads the entry's picture
 * with Picasso, and opens an in-app web page when the image is tapped. The base class supplies the
 * data list and context, and calls bindText for the caption and createItemView for each page. A
 * tap is logged through the analytics manager before the web page starts. An entry with no click
 * target still shows its image, but tapping it does nothing.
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
import com.milalin.android.steelphone.analytics.AnalyticsManager;
import com.milalin.android.steelphone.bean.AdvBean;
import com.milalin.android.steelphone.bean.WebInfoEntity;
import com.milalin.android.steelphone.view.activity.WebViewActivity;
import com.milalin.android.steelphone.ui.view.xbanner.widget.Banner.BaseIndicatorBanner;
import com.milalin.android.steelphone.utils.SpUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.picasso.Picasso;

public class ImagePresentBanner extends BaseIndicatorBanner<AdvBean,ImagePresentBanner> {

    public ImagePresentBanner(Context context) {
        this(context, null, 0);
    }

    public ImagePresentBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImagePresentBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindText(TextView tv, int position) {
        // Null or empty data leaves the caption unchanged; position is not checked, so callers
        // must keep it within the list size.
        if (data != null && data.size() > 0) {
            tv.setText(data.get(position).getTitle());
        }
    }

    @Override
    public View createItemView(int position) {
        // A new item view is inflated on every call, so pages never share view state.
        View view = View.inflate(context, R.layout.item_imagebanner, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_banner);
        if (data != null && data.size() > 0) {
            final AdvBean item = data.get(position);
            String picUrl = item.getUrl();
            if (!TextUtils.isEmpty(picUrl)) {
                // RGB_565 drops the alpha channel and stores two bytes per pixel, which halves
                // bitmap memory; white shows while loading and after a failed load.
                Picasso.with(context).load(picUrl).config(Bitmap.Config.RGB_565).placeholder(R.color.white).error(R.color.white).into(iv);
            }else {
                // With no picture URL the image is set to plain white directly, matching the
                // loading and error look.
                iv.setImageResource(R.color.white);
            }

            // The listener captures this position's item as final, so a tap always opens the entry
            // this page was built for.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    VdsAgent.onClick(this, v);
                    // The tap target comes from getSrc, not from the picture URL; when it is empty
                    // the tap ends here and still closes the trace opened above, so the enter and
                    // exit calls stay paired.
                    if(StringUtils.isEmpty(item.getSrc())) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // The click is logged with the entry's description and id, the current time in
                    // milliseconds, and the stored user and device ids, which default to empty
                    // strings.
                    AnalyticsManager.getInstance().trackClick(item.getDescription(),
                            item.getId(), System.currentTimeMillis(),
                            SpUtils.getString(context, "com.milalin.android.steelphone.userid", ""),
                            SpUtils.getString(context, "com.milalin.android.steelphone.deviceid", ""));
                    Intent intent = new Intent(context, WebViewActivity.class);
                    WebInfoEntity webInfoEntity = new WebInfoEntity();
                    webInfoEntity.setId(item.getId());
                    // The web page receives the entry's id, title and src URL under the "webinfo"
                    // extra, with the type fixed at "5".
                    webInfoEntity.setType("5");
                    webInfoEntity.setUrl(item.getSrc());
                    webInfoEntity.setTitle(item.getTitle());
                    intent.putExtra("webinfo", webInfoEntity);
                    context.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        // When data is empty, the bare inflated view is returned with no image and no listener.
        return view;
    }
}
