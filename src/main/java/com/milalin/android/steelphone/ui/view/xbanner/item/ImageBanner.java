/*
 * Ad carousel pages built from AdvBean: each page loads the ad's image, and a tap opens its page
 * in WebViewActivity. The base banner calls createItemView for each page and bindText for the
 * title strip.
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

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.AdvBean;
import com.milalin.android.steelphone.bean.WebInfoEntity;
import com.milalin.android.steelphone.ui.view.xbanner.widget.Banner.BaseIndicatorBanner;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.view.activity.WebViewActivity;
import com.squareup.picasso.Picasso;

/**
 * 广告轮播：getUrl() 是图片，getSrc() 是点击打开的页面，getTitle() 是标题
 */
public class ImageBanner extends BaseIndicatorBanner<AdvBean, ImageBanner> {

    public ImageBanner(Context context) {
        this(context, null, 0);
    }

    public ImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindText(TextView tv, int position) {
        // The title strip shows the title of the ad at this position.
        tv.setText(data.get(position).getTitle());
    }

    @Override
    public View createItemView(int position) {
        View view = View.inflate(context, R.layout.item_imagebanner, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_banner);
        // Final, so the click listener keeps the ad of this page.
        final AdvBean item = data.get(position);
        if (!TextUtils.isEmpty(item.getUrl())) {
            // RGB_565 uses 2 bytes per pixel instead of 4; white shows while loading and on a load
            // error.
            Picasso.with(context).load(item.getUrl()).config(Bitmap.Config.RGB_565).placeholder(R.color.white).error(R.color.white).into(iv);
        } else {
            // An ad without an image URL shows a plain white page.
            iv.setImageResource(R.color.white);
        }
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ad without a target page ignores taps.
                if (StringUtils.isEmpty(item.getSrc())) {
                    return;
                }
                Intent intent = new Intent(context, WebViewActivity.class);
                WebInfoEntity webInfoEntity = new WebInfoEntity();
                // WebViewActivity receives the ad's id, its src as the URL and its title in one
                // WebInfoEntity under the "webinfo" extra.
                webInfoEntity.setId(item.getId());
                webInfoEntity.setType("5");
                webInfoEntity.setUrl(item.getSrc());
                webInfoEntity.setTitle(item.getTitle());
                intent.putExtra("webinfo", webInfoEntity);
                context.startActivity(intent);
            }
        });
        return view;
    }
}
