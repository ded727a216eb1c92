/*
 * Shows a live news timeline. Each row has a date header, the title, a time, up to two label tags
 * and a link marker. Label tags get background drawables matched by label name. The header shows
 * only when needTitle finds a date different from the previous row's, and never on row 0. The
 * title is red for level "1". For level "0" it turns grey once Tools.isRead reports the article
 * read for this adapter's type.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;

import java.util.List;

public class ArticleByChannelLiveAdapter extends BaseAdapter {

    private List<Article> articles;
    private Context mActivity;
    private String[] saves;
    /**
     * The channel type passed to Tools.isRead with the article id.
     */
    private int mTyp;

    public ArticleByChannelLiveAdapter(List<Article> articles, Context mActivity, int typ) {
        this.articles = articles;
        this.mActivity = mActivity;
        mTyp = typ;
    }

    /**
     * A null list is ignored, so the rows already shown stay in place.
     */
    public void updateList(List<Article> articleList) {
        if (articleList != null) {
            this.articles = articleList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // No null check here, so the list given to the constructor must not be null.
        return articles.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.array_item_live, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_live_content);
            viewHolder.tv_live_time = (TextView) convertView.findViewById(R.id.tv_live_time);
            viewHolder.tv_live_years = (TextView) convertView.findViewById(R.id.tv_live_years);
            viewHolder.tv_url = (TextView) convertView.findViewById(R.id.tv_url);
            viewHolder.tv_one = (TextView) convertView.findViewById(R.id.tv_one);
            viewHolder.tv_two = (TextView) convertView.findViewById(R.id.tv_two);
            viewHolder.layout_time = (LinearLayout) convertView.findViewById(R.id.layout_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Article article = articles.get(position);
        // The text is set here, but the header's visibility is decided by the checks further down.
        viewHolder.tv_live_years.setText(article.getDate1());
        viewHolder.tv_content.setText(article.getTitle());
        viewHolder.tv_live_time.setText(article.getTime());
        // Any exception while reading labels, such as a null label list or a null name, hides both
        // tags through the catch.
        try {
            // With no labels both tags are hidden; the size-0 case then also reaches the final
            // else, which hides them again.
            if (article.getLabel().size() == 0) {
                viewHolder.tv_one.setVisibility(View.GONE);
                viewHolder.tv_two.setVisibility(View.GONE);
            }

            // One label: only the first tag can show, and the second is always hidden.
            if (article.getLabel().size() == 1) {

                viewHolder.tv_one.setVisibility(View.VISIBLE);
                viewHolder.tv_two.setVisibility(View.GONE);
                // Only these five names map to a drawable; any other name hides the tag.
                if (article.getLabel().get(0).getName().equals("宏观经济")) {
                    viewHolder.tv_one.setBackgroundResource(R.drawable.hong);
                } else if (article.getLabel().get(0).getName().equals("能源化工")) {
                    viewHolder.tv_one.setBackgroundResource(R.drawable.nengyuan_tips);
                } else if (article.getLabel().get(0).getName().equals("行情预测")) {
                    viewHolder.tv_one.setBackgroundResource(R.drawable.hangqing_tips);
                } else if (article.getLabel().get(0).getName().equals("有色金属")) {
                    viewHolder.tv_one.setBackgroundResource(R.drawable.youse_tips);
                } else if (article.getLabel().get(0).getName().equals("黑色金属")) {
                    viewHolder.tv_one.setBackgroundResource(R.drawable.heise_tips);
                } else {
                    viewHolder.tv_one.setVisibility(View.GONE);
                }
            } else if (article.getLabel().size() == 2) {

                // Two labels: each name is matched on its own, so if only the first matches a
                // known name, only tv_one stays visible.
                viewHolder.tv_one.setVisibility(View.VISIBLE);
                viewHolder.tv_two.setVisibility(View.VISIBLE);
                if (article.getLabel().get(0).getName().equals("宏观经济")) {
                    viewHolder.tv_one.setBackgroundResource(R.drawable.hong);
                } else if (article.getLabel().get(0).getName().equals("能源化工")) {
                    viewHolder.tv_one.setBackgroundResource(R.drawable.nengyuan_tips);
                } else if (article.getLabel().get(0).getName().equals("行情预测")) {
                    viewHolder.tv_one.setBackgroundResource(R.drawable.hangqing_tips);
                } else if (article.getLabel().get(0).getName().equals("有色金属")) {
                    viewHolder.tv_one.setBackgroundResource(R.drawable.youse_tips);
                } else if (article.getLabel().get(0).getName().equals("黑色金属")) {
                    viewHolder.tv_one.setBackgroundResource(R.drawable.heise_tips);
                } else {
                    viewHolder.tv_one.setVisibility(View.GONE);
                }
                if (article.getLabel().get(1).getName().equals("宏观经济")) {
                    viewHolder.tv_two.setBackgroundResource(R.drawable.hong);
                } else if (article.getLabel().get(1).getName().equals("能源化工")) {
                    viewHolder.tv_two.setBackgroundResource(R.drawable.nengyuan_tips);
                } else if (article.getLabel().get(1).getName().equals("行情预测")) {
                    viewHolder.tv_two.setBackgroundResource(R.drawable.hangqing_tips);
                } else if (article.getLabel().get(1).getName().equals("有色金属")) {
                    viewHolder.tv_two.setBackgroundResource(R.drawable.youse_tips);
                } else if (article.getLabel().get(1).getName().equals("黑色金属")) {
                    viewHolder.tv_two.setBackgroundResource(R.drawable.heise_tips);
                } else {
                    viewHolder.tv_two.setVisibility(View.GONE);
                }
            } else {
                // Three or more labels show no tags at all.
                viewHolder.tv_one.setVisibility(View.GONE);
                viewHolder.tv_two.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            viewHolder.tv_one.setVisibility(View.GONE);
            viewHolder.tv_two.setVisibility(View.GONE);
        }


        // A blank date hides the header here, but the needTitle block below sets visibility again
        // for every row.
        if (StringUtils.isBlank(article.getDate1())) {
            viewHolder.tv_live_years.setVisibility(View.GONE);
        }

        // getUrl() must not be null here; an empty string hides the link marker, and any other
        // value shows it.
        if (article.getUrl().equals("")) {
            viewHolder.tv_url.setVisibility(View.GONE);
        } else {
            viewHolder.tv_url.setVisibility(View.VISIBLE);
        }

        // The header shows only when the date changes from the row above and the row is not the
        // first. For dates A, A, B, only row 2 shows a header.
        if (needTitle(position) && position != 0) { //显示title
            viewHolder.tv_live_years.setText(article.getDate1());
            viewHolder.tv_live_years.setVisibility(View.VISIBLE);
            Log.e("888888888888", "" + position);

        } else {
            // Both branches hide the header, so row 0 never shows one even though needTitle
            // returns true for it.
            if (position == 0) { //第一条
                viewHolder.tv_live_years.setVisibility(View.GONE);
            } else {
                viewHolder.tv_live_years.setVisibility(View.GONE);
            }

        }

        // The title colour is set for every row.
        viewHolder.setColor(mActivity.getResources().getColor(R.color.font_one));
        // Only level "0" can turn grey when read; any other level besides "1" keeps the default
        // colour.
        if ("1".equals(article.getLevel())) {
            viewHolder.tv_content.setTextColor(mActivity.getResources().getColor(R.color.font_red));
        } else if ("0".equals(article.getLevel())) {
            if (Tools.isRead(mActivity, mTyp, articles.get(position).getId()))
                viewHolder.setColor(mActivity.getResources().getColor(R.color.font_grey));
        }
        return convertView;
    }

    /**
     * 判断是否需要显示时间title：与前一条的日期不同时显示
     */
    private boolean needTitle(int position) {
        // The first row has no row above it, so it counts as a date change.
        if (position == 0) {
            return true;
        }
        if (position < 0) {
            return false;
        }
        // Reads from the same list getView uses, so position - 1 is the row shown directly above.
        Article article = (Article) getItem(position);
        Article lastArticle = (Article) getItem(position - 1);
        if (article == null || lastArticle == null) {
            return false;
        }
        // Compares getDate, while the header text comes from getDate1.
        String date = article.getDate();
        String lastDate = lastArticle.getDate();
        // If either date is missing, no header is shown, and the header is not treated as a
        // change.
        if (lastDate == null || date == null) {
            return false;
        }
        if (date.equals(lastDate)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stores the array and redraws the visible rows.
     */
    public void resetData(String[] data) {
        saves = data;
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views; setColor colours only the title text.
     */
    class ViewHolder {
        TextView tv_content, tv_url, tv_live_time, tv_live_years, tv_one, tv_two;
        LinearLayout layout_time;

        public void setColor(int color) {
            tv_content.setTextColor(color);
        }
    }


}
