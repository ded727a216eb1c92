/*
 * Binds an article's picked replies into item_article_reply rows through BaseQuickAdapter's
 * convert, and routes taps on three views of each row to one optional OnReplyClickListener.
 * convert fills in the name, time, text and praise count, marks the count selected when the user
 * has praised, and shows the quoted reply line only when there is a name to answer. The listener
 * is read when a tap happens, so it may be set before or after rows are bound. With none set, taps
 * do nothing.
 */
package com.milalin.android.steelphone.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.GetReplyEntity;

import java.util.List;

/**
 * Replies of an article, 精彩评论 (the picked replies in their own list): who wrote it, when, the text, the reply it answers and its
 * praise count. Tapping the text answers the reply, tapping the quoted reply answers that one, and
 * tapping the count praises it.
 */
public class WonderfulReplyAdapter extends BaseQuickAdapter<GetReplyEntity.WonderFulReplyBean, BaseViewHolder> {
    /**
     * Read at tap time, not at bind time; it may stay null.
     */
    private OnReplyClickListener listener;

    public WonderfulReplyAdapter(List<GetReplyEntity.WonderFulReplyBean> data) {
        super(R.layout.item_article_reply, data);
    }

    public void setOnReplyClickListener(OnReplyClickListener listener) {
        this.listener = listener;
    }

    /**
     * Runs for every bound row, including recycled holders, so text, visibility, selection and
     * listeners are all set on every call, or a row would keep the previous reply's values.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final GetReplyEntity.WonderFulReplyBean item) {
        helper.setText(R.id.tv_reply_name, item.getName())
                .setText(R.id.tv_reply_time, item.getCreateTime())
                .setText(R.id.tv_reply_content, item.getContent())
                .setText(R.id.tv_reply_digg, item.getDigg());
        // Only the exact string "yes" selects it; any other value, null included, leaves it
        // unselected.
        helper.getView(R.id.tv_reply_digg).setSelected("yes".equals(item.getIsDigg()));
        TextView replyTo = helper.getView(R.id.tv_reply_to);
        // Both branches set the visibility because a recycled row may carry the other state.
        if (item.getToReplyName().length() == 0) {
            replyTo.setVisibility(View.GONE);
        } else {
            replyTo.setVisibility(View.VISIBLE);
            replyTo.setText("回复 " + item.getToReplyName() + "：" + item.getToReplyContent());
        }
        replyTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReplyToClick(item);
                }
            }
        });
        helper.getView(R.id.tv_reply_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReplyClick(item);
                }
            }
        });
        helper.getView(R.id.tv_reply_digg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the index into the data, not the adapter position: with one header,
                    // adapter position 3 gives 2.
                    listener.onDiggClick(helper.getAdapterPosition() - getHeaderLayoutCount(), item);
                }
            }
        });
    }

    public interface OnReplyClickListener {
        void onReplyClick(GetReplyEntity.WonderFulReplyBean bean);

        void onReplyToClick(GetReplyEntity.WonderFulReplyBean bean);

        void onDiggClick(int position, GetReplyEntity.WonderFulReplyBean bean);
    }
}
