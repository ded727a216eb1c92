/*
 * Binds articles to list rows that show title, topic tags, a pay badge, an advance marker, page
 * views, comments, date and time. Rows are recycled through a ViewHolder kept in the view's tag,
 * so getView puts each property it touches back into a known state before applying the article's
 * values. Title color comes first from the article level and, for ordinary articles, from
 * Tools.isRead with the type number given at construction. updateData swaps in a new list
 * reference and redraws.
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

/**
 * 文章适配器
 */
public class HotByChannelAdapter extends BaseAdapter {

    private List<Article> articles;
    private Context mActivity;
    private String[] saves;
    private int mTyp;

    /**
     * typ is passed unchanged to Tools.isRead when deciding whether a title is drawn as already
     * read.
     */
    public HotByChannelAdapter(List<Article> articles, Context mcontext, int typ) {
        this.articles = articles;
        this.mActivity = mcontext;
        mTyp = typ;
    }

    public void resetData(String[] save) {
        this.saves = save;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference rather than copying it, then triggers a redraw of the visible
     * rows.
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

            viewHolder.tv_needpay=(TextView) convertView.findViewById(R.id.tv_needpay);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Article article = articles.get(position);
        viewHolder.tvTitle.setText(article.getTitle());
        // Tag text depends on the label count: none or more than two clears it, one gives "#A#",
        // two gives "#A&B#", so labels named Rebar and Coil show "#Rebar&Coil#"; any exception
        // thrown while reading the labels lands in the catch and clears it too.
        try {
            if (article.getLabel().size() == 0 || article.getLabel().size() > 2) {
                viewHolder.tv_articlename.setText("");
            }
            if (article.getLabel().size() == 1) {
                viewHolder.tv_articlename.setText("#" + (article.getLabel().get(0).getName()) + "#");
            }
            if (article.getLabel().size() == 2) {
                viewHolder.tv_articlename.setText("#" + (article.getLabel().get(0).getName()) +"&"+ (article.getLabel().get(1).getName()) + "#");
            }
        } catch (Exception e) {
            viewHolder.tv_articlename.setText("");
        }

        // An empty pay flag clears the tag text even when labels were just written above, so this
        // check has to stay after the label block.
        if(article.getNeedPay().equals("")){
            viewHolder.tv_articlename.setText("");
        }

        // Only the strings "3", "5" and "10" show the pay badge, each with its own drawable; any
        // other value hides it, which also removes a badge left on a recycled row.
        if(article.getNeedPay().equals("3")){
            viewHolder.tv_needpay.setVisibility(View.VISIBLE);
            viewHolder.tv_needpay.setBackgroundResource(R.drawable.three_tips);
        }else if (article.getNeedPay().equals("5")){
            viewHolder.tv_needpay.setVisibility(View.VISIBLE);
            viewHolder.tv_needpay.setBackgroundResource(R.drawable.five_tips);
        }
        else if (article.getNeedPay().equals("10")){
            viewHolder.tv_needpay.setVisibility(View.VISIBLE);
            viewHolder.tv_needpay.setBackgroundResource(R.drawable.ten_tips);
        }
        else {
            viewHolder.tv_needpay.setVisibility(View.GONE);
        }

        // The default title color is set first so a recycled row that was red or grey does not
        // keep that color.
        viewHolder.setColor(mActivity.getResources().getColor(R.color.font_one));
        // Level "1" forces a red title and skips the read check; other articles turn grey when
        // Tools.isRead reports this article id as read for the adapter's type.
        if ("1".equals(article.getLevel())) {
            viewHolder.tvTitle.setTextColor(mActivity.getResources().getColor(R.color.font_red));
        } else {
            if (Tools.isRead(mActivity, mTyp, articles.get(position).getId())) {
                viewHolder.setColor(mActivity.getResources().getColor(R.color.font_grey));
            }
        }
        // Only the exact string "true" shows the advance icon; every other value, including null,
        // hides it.
        if ("true".equals(article.getAdvance())) {
            viewHolder.tv_article_advance.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_article_advance.setVisibility(View.GONE);
        }
        // Appending an empty string turns the counts into text before they reach setText.
        viewHolder.tvPageViews.setText(article.getPageViews() + "");
        viewHolder.tvComments.setText(article.getComments() + "");
        viewHolder.tvDate.setText(article.getDate2());
        viewHolder.tvTime.setText(article.getTime());
        return convertView;
    }

    /**
     * Holds a row's child views so findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        TextView tvTitle;
        TextView tvPageViews;
        TextView tvComments;
        TextView tvDate;
        TextView tvTime;
        ImageView tv_article_advance;
        private TextView tv_articlename;
        private TextView tv_needpay;

        /**
         * Changes only the title's color; the other texts keep the colors from the layout.
         */
        public void setColor(int color) {
            tvTitle.setTextColor(color);
        }
    }
}
