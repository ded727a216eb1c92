/*
 * Lists subscribable SMS packs, each with its name, subscription count and a button that toggles
 * the subscription. A pack's subId decides both how the button looks and what pressing it does.
 * Subscribed packs are unsubscribed through SmsAOImpl, and the others are subscribed by pack id
 * through ScrapAOImpl. Both helpers receive the same IListViewInterface from the caller. The
 * adapter never edits its list itself, so the button changes only after updateList supplies fresh
 * data.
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
import com.milalin.android.steelphone.ao.ISmsAO;
import com.milalin.android.steelphone.ao.impl.ScrapAOImpl;
import com.milalin.android.steelphone.ao.impl.SmsAOImpl;
import com.milalin.android.steelphone.entity.SmsPack;
import com.milalin.android.steelphone.utils.ListUtils;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

import java.util.ArrayList;
import java.util.List;

public class ScrapeSubscribeMessageAdapter extends BaseAdapter {
    private List<SmsPack> list_smsPack = new ArrayList<SmsPack>();
    private Context mContext;
    private LayoutInflater layoutInflater;
    private ISmsAO smsAOImpl;
    private ScrapAOImpl scrapAOImpl;
    /**
     * Passed to both helpers when the constructor builds them.
     */
    private IListViewInterface iViewInterface;

    public ScrapeSubscribeMessageAdapter(Context context, List<SmsPack> list_smsPack, IListViewInterface iViewInterface) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.list_smsPack = list_smsPack;
        this.iViewInterface = iViewInterface;
        scrapAOImpl = new ScrapAOImpl(mContext, iViewInterface);
        smsAOImpl = new SmsAOImpl(mContext, iViewInterface);
    }

    /**
     * Replaces the list reference without copying it and rebinds every row.
     */
    public void updateList(List<SmsPack> list_smsPack) {
        this.list_smsPack = list_smsPack;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(list_smsPack) ? 0 : list_smsPack.size();
    }

    @Override
    public SmsPack getItem(int position) {
        return list_smsPack.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_subscribemessage, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_btn = (TextView) convertView.findViewById(R.id.tv_btn);
            viewHolder.iv_btn = (ImageView) convertView.findViewById(R.id.iv_btn);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_readnum = (TextView) convertView.findViewById(R.id.tv_readnum);
            viewHolder.rlt_btn = convertView.findViewById(R.id.rlt_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_title.setText(list_smsPack.get(position).getName());
        // The count is appended after a fixed label, so by Java string concatenation a null count
        // would show as the text null.
        viewHolder.tv_readnum.setText("订阅量  " + list_smsPack.get(position).getSubNumber());

        //subId为0表示未订阅，否则为已订阅
        if (!list_smsPack.get(position).getSubId().equals("0")) {
            // Subscribed style: grey cancel text, icon hidden, grey outline. Each branch sets all
            // four properties because a recycled row may carry the other state.
            viewHolder.tv_btn.setText(mContext.getResources().getString(R.string.message_btn_cancel));
            viewHolder.tv_btn.setTextColor(mContext.getResources().getColor(R.color.font_grey));
            viewHolder.iv_btn.setVisibility(View.GONE);
            viewHolder.rlt_btn.setBackgroundResource(R.drawable.gray_line_btn_a);
        } else {
            viewHolder.tv_btn.setText(mContext.getResources().getString(R.string.message_btn_subscribe));
            viewHolder.tv_btn.setTextColor(mContext.getResources().getColor(R.color.message_btn_orange));
            viewHolder.iv_btn.setVisibility(View.VISIBLE);
            viewHolder.rlt_btn.setBackgroundResource(R.drawable.orange_line_btn_a);
        }

        // The listener is set on every bind, so on a recycled row it always refers to the current
        // position. The pack is read again when the button is pressed.
        viewHolder.rlt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check skips the action when the list is empty at click time.
                if (list_smsPack.size() > 0) {
                    if (!list_smsPack.get(position).getSubId().equals("0")) {
                        // Unsubscribing sends the subId, while subscribing below sends the pack's
                        // id.
                        smsAOImpl.unSubSmsPack(list_smsPack.get(position).getSubId());
                    } else {
                        scrapAOImpl.subscriptionFgSmsByPackId(list_smsPack.get(position).getId());
                    }
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_title, tv_readnum, tv_btn;
        ImageView iv_btn;
        View rlt_btn;
    }

}
