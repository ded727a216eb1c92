/*
 * Feeds an adapter view with new-message rows, each showing a name, a time, a content text and a
 * subscribe toggle. getView reuses rows through a Viewholder kept in the view's tag, fills the
 * texts, and attaches click handlers that pass title and content taps to an
 * OnMessageActionListener. The toggle first checks for a stored user id. Without one it opens the
 * login screen; otherwise it asks the SubscribePresenter to subscribe or unsubscribe the item's
 * pack id and tells the listener which position changed. A subId of "0" marks an unsubscribed item
 * and also picks how the toggle looks.
 */
package com.milalin.android.steelphone.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.NewmeaaageEntity;
import com.milalin.android.steelphone.presenter.impl.SubscribePresenter;
import com.milalin.android.steelphone.ui.activity.LoginActivity;
import com.milalin.android.steelphone.utils.SharedPrefUtils;
import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

public class NewMessageAdapter extends BaseAdapter {

    private Context mContext;
    private List<NewmeaaageEntity.MewSmsEntity> mMessages;
    private LayoutInflater mInflater;
    private OnMessageActionListener mListener;
    private SubscribePresenter mSubscribeManager;

    public OnMessageActionListener getListener() {
        return mListener;
    }

    public void setListener(OnMessageActionListener listener) {
        mListener = listener;
    }

    /**
     * Swaps in a new list and redraws the rows; getCount and getView use the list passed here
     * directly from then on.
     */
    public void setMessages(List<NewmeaaageEntity.MewSmsEntity> messages) {
        mMessages = messages;
        notifyDataSetChanged();
    }

    public NewMessageAdapter(Context context, List<NewmeaaageEntity.MewSmsEntity> messages, SubscribePresenter mSubscribeManager) {
        this.mMessages = messages;
        this.mContext = context;
        this.mSubscribeManager = mSubscribeManager;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null, since every count and lookup reads it directly.
        return mMessages.size();
    }

    @Override
    public Object getItem(int i) {
        return mMessages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the row position itself, so an id does not follow its item when the list
        // changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Viewholder holder = null;
        // A new row is inflated only when there is no view to recycle; the holder is stored in the
        // view's tag so that a recycled row skips the id lookups.
        if (view == null){
            view = mInflater.inflate(R.layout.item_newmessage,null );
            holder = new Viewholder(view);
            view.setTag(holder);
        }else {
            holder = (Viewholder) view.getTag();
        }
        holder.tvContent.setText(mMessages.get(position).getContent());
        holder.tvTitle.setText(mMessages.get(position).getName());
        holder.tvTime.setText(mMessages.get(position).getTime());
        // Handlers are replaced on every bind so that a recycled row reports the position it shows
        // now, not the one it was created for.
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onTitleClick(mMessages.get(position).getPackId(), mMessages.get(position).getName());
            }
        });
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onContentClick(mMessages.get(position).getContent(), mMessages.get(position).getTime());
            }
        });

        holder.mLnDingzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // not logged in: open the login screen first
                if (StringUtils.isEmpty(SharedPrefUtils.getString(mContext, "com.milalin.android.steelphone.userid"))) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    // A subId of "0" means the item is not yet subscribed, so the tap subscribes;
                    // any other value unsubscribes. Either way the listener gets the row's
                    // position, for example onSubscribeToggled(3) for row 3. This adapter never
                    // changes subId itself, so the toggle's look changes only when rebound with
                    // new data.
                    if (mMessages.get(position).getSubId().equals("0")) {
                        mSubscribeManager.subscribe(mMessages.get(position).getPackId());
                        mListener.onSubscribeToggled(position);
                    } else {
                        mSubscribeManager.unsubscribe(mMessages.get(position).getPackId());
                        mListener.onSubscribeToggled(position);
                    }
                }
            }
        });


        // Putting "0" first means a null subId falls to the subscribed branch instead of throwing.
        if ("0".equals(mMessages.get(position).getSubId())) {
            //现在是未订阅状态，如果点击需要显示添加到订阅
            holder.mIvDingzhi.setVisibility(View.VISIBLE);
            holder.mLnDingzhi.setBackgroundResource(R.drawable.bg_line_blue);
            holder.tvDz.setText("订制");
            // Restores the gravity that the layout gave tvDz, because a recycled row may still
            // carry CENTER_HORIZONTAL from the other branch.
            holder.tvDz.setGravity(holder.dzGravity);
            holder.tvDz.setTextColor(mContext.getResources().getColor(R.color.bg_blue));
        } else {
            //现在是已订阅状态，如果点击需要显示删除订阅
            holder.mIvDingzhi.setVisibility(View.GONE);
            holder.mLnDingzhi.setBackgroundResource(R.drawable.bg_line_gray);
            holder.tvDz.setText("取消订制");
            holder.tvDz.setGravity(Gravity.CENTER_HORIZONTAL);
            holder.tvDz.setTextColor(mContext.getResources().getColor(R.color.font_text_hint));
        }
        return view;
    }

    /**
     * Holds one row's views so that getView can refill them without searching the view tree again.
     */
    static class Viewholder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_dingzhi)
        TextView tvDz;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.iv_dingzhi)
        ImageView mIvDingzhi;
        @BindView(R.id.ln_dingzhi)
        LinearLayout mLnDingzhi;
        int dzGravity;

        Viewholder(View view) {
            ButterKnife.bind(this, view);
            // Read right after binding, before any bind can change it, so it keeps the layout's
            // own gravity for the unsubscribed look.
            dzGravity = tvDz.getGravity();
        }
    }

    /**
     * Callbacks for row taps. getView calls them with no null check, so a listener must be set
     * before any row can be tapped.
     */
    public interface OnMessageActionListener {
        void onTitleClick(String packId, String Title);

        void onContentClick(String content,String time);

        void onSubscribeToggled(int position);
    }
}
