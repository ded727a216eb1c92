/*
 * Backs a RecyclerView of weekly-article cards, one per ArticlesEntity. onCreateViewHolder and
 * onBindViewHolder hand off to createWeekHolder and bindWeekHolder, which inflate a card and then
 * fill its title, picture and sizes. Pictures load through Picasso with a shared default drawable,
 * and a tap on any card opens the WeekArticleActivity screen. The last card gets a wider right
 * margin than the rest.
 */
package com.milalin.android.steelphone.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.steelphone.autolayout.utils.AutoSizeUtils;
import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.ArticlesEntity;
import com.milalin.android.steelphone.ui.activity.WeekArticleActivity;
import com.milalin.android.steelphone.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so holders arrive as a plain ViewHolder and must be
 * cast; every holder this adapter creates is a WeekHolder.
 */
public  class WeekArticlesAdapter extends RecyclerView.Adapter {

    private List<ArticlesEntity> mArticles;
    private Context mContext;

    public WeekArticlesAdapter(Context mContext, List<ArticlesEntity> mArticles) {
        super();
        this.mArticles = mArticles;
        this.mContext = mContext;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WeekHolder vh = (WeekHolder) holder;
        bindWeekHolder(vh, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                 int viewType) {
        return createWeekHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // Reads the list given to the constructor, which nothing here replaces.
        return mArticles.size();
    }


    public WeekArticlesAdapter.WeekHolder createWeekHolder(ViewGroup parent,
                                                                               int viewType) {
        // Inflated with a null parent, so the card's root layout attributes are dropped;
        // bindWeekHolder sets the card and image sizes in code instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_weekarticle, null);
        return new WeekHolder(view);
    }

    public void bindWeekHolder(WeekArticlesAdapter.WeekHolder holder,
                               int position) {
        holder.tvContent.setText(mArticles.get(position).getTitle());
        // An empty path skips loading. The pending request for this recycled image view is
        // cancelled, so an older card's picture cannot arrive late, and the default drawable is
        // shown instead.
        if (!StringUtils.isEmpty(mArticles.get(position).getPicPath())) {
            Picasso.with(mContext).load(mArticles.get(position).getPicPath())
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.defurtweekarticle)
                    .error(R.drawable.defurtweekarticle).into(holder.imArticle);
        } else {
            Picasso.with(mContext).cancelRequest(holder.imArticle);
            holder.imArticle.setImageResource(R.drawable.defurtweekarticle);
        }
        // Every card opens the same screen, and the intent carries nothing about the article.
        holder.llIntoweb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent it = new Intent(mContext, WeekArticleActivity.class);
                mContext.startActivity(it);
            }
        });
        // the last item gets a wider right margin
        if (position==mArticles.size()-1){
            LinearLayout.LayoutParams its = new LinearLayout.LayoutParams(AutoSizeUtils.scaleSize(380),
                    AutoSizeUtils.scaleSize(240));
            its.setMargins(0, 0,  AutoSizeUtils.scaleSize(32), 0);
            holder.llIntoweb.setLayoutParams(its);
        }else {
            LinearLayout.LayoutParams its = new LinearLayout.LayoutParams(AutoSizeUtils.scaleSize(380),
                    AutoSizeUtils.scaleSize(240));
            its.setMargins(0, 0,  AutoSizeUtils.scaleSize(16), 0);
            holder.llIntoweb.setLayoutParams(its);
        }

        // On every bind the picture is sized to 360 by 140 scaled units, set 10 down from the
        // card's top and centered.
        LinearLayout.LayoutParams its = new LinearLayout.LayoutParams(AutoSizeUtils.scaleSize(360),
                AutoSizeUtils.scaleSize(140));
        its.setMargins(0, AutoSizeUtils.scaleSize(10), 0, 0);
        its.gravity = Gravity.CENTER_HORIZONTAL;
        holder.imArticle.setLayoutParams(its);
    }
    /**
     * Non-static, so each holder keeps a reference to its adapter.
     */
    public class WeekHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.im_article)
        ImageView imArticle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.ll_intoweb)
        LinearLayout llIntoweb;
        public WeekHolder( View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
