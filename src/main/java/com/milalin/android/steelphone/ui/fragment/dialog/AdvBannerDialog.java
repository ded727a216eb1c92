/*
 * Lets a caller pass a plain list of ads: the constructor wraps the list in an anonymous
 * GetAdvEntity whose getAdv returns it, and passes that to the ShouyeBannerDialog constructor.
 */
package com.milalin.android.steelphone.ui.fragment.dialog;

import android.content.Context;

import com.milalin.android.steelphone.bean.AdvBean;
import com.milalin.android.steelphone.bean.GetAdvEntity;

import java.util.List;

/**
 * 首页弹出的广告轮播：ShouyeBannerDialog 显示这些广告，点关闭按钮关闭
 */
public class AdvBannerDialog extends ShouyeBannerDialog {

    public AdvBannerDialog(Context context, final List<AdvBean> advs) {
        super(context, new GetAdvEntity() {
            @Override
            public List<AdvBean> getAdv() {
                return advs;
            }
        });
    }
}
