package com.milalin.android.steelphone.ui.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.AdvBean;
import com.milalin.android.steelphone.ui.view.xbanner.anim.select.ZoomInEnter;
import com.milalin.android.steelphone.ui.view.xbanner.item.ImageBanner;
import com.milalin.android.steelphone.ui.view.xbanner.transform.FadeSlideTransformer;

import java.util.List;

/**
 * 首页弹出的广告轮播，点关闭按钮关闭
 */
public class AdvBannerDialog extends Dialog {

    public AdvBannerDialog(Context context, List<AdvBean> advs) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.fragment_mainbanner, null);
        final ImageBanner banner = (ImageBanner) view.findViewById(R.id.banner);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                banner.pauseScroll();
                dismiss();
            }
        });
        banner.setSelectAnimClass(ZoomInEnter.class)
                .setSource(advs)
                .setTransformerClass(FadeSlideTransformer.class)
                .startScroll();
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
