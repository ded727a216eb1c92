/*
 * Shows a channel's articles, one row each with the title, page views, comment count, date, time
 * and an advance icon. The title colour depends on the article: level "1" is red. Any other
 * article starts in the default colour and turns grey when Tools.isRead reports it read for this
 * adapter's type and the article id. resetData and updateData replace the adapter's data and
 * redraw the list.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.utils.ListUtils;
import com.milalin.android.steelphone.utils.Tools;

import java.util.List;

public class ArticleByChannelAdapter extends BaseAdapter {

    private List<Article> articles;
    private Context mActivity;
    private String[] saves;
    /**
     * The channel type passed to Tools.isRead together with the article id.
     */
    private int mTyp;

    public ArticleByChannelAdapter(List<Article> articles, Context context, int typ) {
        this.articles = articles;
        this.mActivity = context;
        this.mTyp = typ;
    }

    /**
     * Stores the array and redraws every visible row.
     */
    public void resetData(String[] data) {
        saves = data;
        notifyDataSetChanged();
    }

    /**
     * Swaps the list reference; a null list shows zero rows.
     */
    public void updateData(List<Article> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(articles) ? 0 : articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_view_channel, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_article_title);
            viewHolder.tvPageViews = (TextView) convertView.findViewById(R.id.tv_article_pageView);
            viewHolder.tvComments = (TextView) convertView.findViewById(R.id.tv_article_comments);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_article_date_one);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_article_time);
            viewHolder.tv_article_advance = (ImageView) convertView.findViewById(R.id.tv_article_advance);
            viewHolder.tv_articlename = (TextView) convertView.findViewById(R.id.tv_articlename);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Article article = articles.get(position);
        viewHolder.tvTitle.setText(article.getTitle());
        // The default colour is set first because a recycled row may still be red or grey from the
        // article it showed before.
        viewHolder.setColor(mActivity.getResources().getColor(R.color.font_one));
        // Comparing from the literal means a null level falls through to the read check instead of
        // throwing.
        if ("1".equals(article.getLevel())) {
            viewHolder.tvTitle.setTextColor(mActivity.getResources().getColor(R.color.font_red));
        } else {
            if(Tools.isRead(mActivity,mTyp,articles.get(position).getId()))
                viewHolder.setColor(mActivity.getResources().getColor(R.color.font_grey));
        }

        // Only the exact string "true" shows the icon. Both branches set visibility so a recycled
        // row does not keep the last row's state.
        if ("true".equals(article.getAdvance())) {
            viewHolder.tv_article_advance.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_article_advance.setVisibility(View.GONE);
        }
        // Joining with "" turns the value into a String, so setText shows it as text.
        viewHolder.tvPageViews.setText(article.getPageViews()+"");
        viewHolder.tvComments.setText(article.getComments()+"");
        viewHolder.tvDate.setText(article.getDate2());
        viewHolder.tvTime.setText(article.getTime());
        return convertView;
    }

    /**
     * Holds the row's views; setColor changes only the title.
     */
    class ViewHolder {
        TextView tvTitle, tvPageViews, tvComments, tvDate,tvTime;
        private TextView tv_articlename;
        ImageView tv_article_advance;
        public void setColor(int color) {
            tvTitle.setTextColor(color);
        }
    }

}
