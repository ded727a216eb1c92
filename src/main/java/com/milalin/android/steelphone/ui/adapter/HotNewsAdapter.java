/*
 * A BaseQuickAdapter that binds each hot-article bean's title into an item_hotnews row; the
 * library handles holders and recycling.
 */
package com.milalin.android.steelphone.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.GetArticleContentEntity;

import java.util.List;

/**
 * 热门文章: the titles of the hot articles under an article's text.
 */
public class HotNewsAdapter extends BaseQuickAdapter<GetArticleContentEntity.HotArticleBean, BaseViewHolder> {

    public HotNewsAdapter(List<GetArticleContentEntity.HotArticleBean> data) {
        super(R.layout.item_hotnews, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetArticleContentEntity.HotArticleBean item) {
        // Setting the text on each bind overwrites whatever a recycled row showed before.
        helper.setText(R.id.tv_hot_title, item.getTitleName());
    }
}
