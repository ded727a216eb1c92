/*
 * Fills a futures quote table whose rows scroll sideways in step with a header row. Each newly
 * inflated row registers a listener on the header's horizontal scroll view, so the row
 * smooth-scrolls to the header's offsets whenever the header scrolls. getView writes each quote
 * field, or an empty string when the field is missing. It then colors the latest price and the
 * change by the sign of the change: green below zero, red above, neutral at zero. updateData swaps
 * in new data and redraws.
 */
package com.milalin.android.steelphone.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.FuturesDetailModel;
import com.milalin.android.steelphone.view.ui.MyHScrollView;

import java.util.List;

public class FuturesDetailAdapter extends BaseAdapter {

    private static final String TAG = "FuturesDetailAdapter";
    private List<FuturesDetailModel.FuturesDetailBean> mData;
    private LayoutInflater mInflater;
    /**
     * Header row holding a MyHScrollView with id horizontalScrollView1; every newly built row
     * follows that view's scrolling.
     */
    RelativeLayout mHead;

    public FuturesDetailAdapter(List<FuturesDetailModel.FuturesDetailBean> data, LayoutInflater Inflater, RelativeLayout head) {
        mData = data;
        mInflater = Inflater;
        mHead = head;
    }

    public void updateData(List<FuturesDetailModel.FuturesDetailBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null data list counts as zero rows.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // Inflation and listener registration run while holding the inflater's monitor, so
            // callers that share this inflater perform them one at a time.
            synchronized (mInflater) {
                convertView = mInflater.inflate(R.layout.activity_future_item, null);
                holder = new ViewHolder();
                // This view and holder.scrollView come from the same id in the same row, so both
                // names refer to one scroll view.
                MyHScrollView scrollView1 = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView1);
                holder.name = (TextView) convertView.findViewById(R.id.textView1);
                holder.newprice = (TextView) convertView.findViewById(R.id.textView2);
                holder.zhangdie = (TextView) convertView.findViewById(R.id.textView3);
                holder.chengjiao = (TextView) convertView.findViewById(R.id.textView5);//成交
                holder.chicangliang = (TextView) convertView.findViewById(R.id.textView6);//持仓
                holder.jinkai = (TextView) convertView.findViewById(R.id.textView7);//今开
                holder.zuosuan = (TextView) convertView.findViewById(R.id.textView8);//昨结
                holder.scrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView1);
                // One listener is added per newly inflated row. Recycled rows skip this step
                // because they are already linked to the header.
                MyHScrollView headSrcrollView = (MyHScrollView) mHead.findViewById(R.id.horizontalScrollView1);
                headSrcrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
                        scrollView1));
                convertView.setTag(holder);
            }

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The background is reset on every bind, so a recycled row always starts white.
        holder.scrollView.setBackgroundColor(mInflater.getContext().getResources().getColor(R.color.bg_white));

        // Every field below falls back to an empty string, so a recycled row never keeps the
        // previous quote's text. TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(mData.get(position).getContractCode())) {
            holder.name.setText(mData.get(position).getContractCode());
        } else {
            holder.name.setText("");
        }
        if (!TextUtils.isEmpty(mData.get(position).getPrice())) {
            holder.newprice.setText(mData.get(position).getPrice());
        } else {
            holder.newprice.setText("");
        }
        if (!TextUtils.isEmpty(mData.get(position).getRaise())) {
            //涨跌
            holder.zhangdie.setText(mData.get(position).getRaise());
        } else {
            holder.zhangdie.setText("");
        }
        if (!TextUtils.isEmpty(mData.get(position).getVolume())) {
            //成交量
            holder.chengjiao.setText(mData.get(position).getVolume());
        } else {
            holder.chengjiao.setText("");
        }
        if (!TextUtils.isEmpty(mData.get(position).getOpenInterest())) {
            //持仓量
            holder.chicangliang.setText(mData.get(position).getOpenInterest());
        } else {
            holder.chicangliang.setText("");
        }
        if (!TextUtils.isEmpty(mData.get(position).getOpeningPrice())) {
            holder.jinkai.setText(mData.get(position).getOpeningPrice());
        } else {
            holder.jinkai.setText("");
        }
        if (!TextUtils.isEmpty(mData.get(position).getYesterdaySettlementPrice())) {
            holder.zuosuan.setText(mData.get(position).getYesterdaySettlementPrice());
        } else {
            holder.zuosuan.setText("");
        }
        String raise = mData.get(position).getRaise();
        // A null or empty change counts as 0. For example, "-1.5" parses to -1.5f and gives green,
        // and "2" gives red. Text that is not a number makes Float.parseFloat throw.
        Float f = TextUtils.isEmpty(raise) ? 0f : Float.parseFloat(raise);
        // Each branch sets both colors, so a recycled row cannot keep the color of the quote it
        // showed before.
        if (f < 0) {
            holder.zhangdie.setTextColor(mInflater.getContext().getResources().getColor(R.color.font_green));
            holder.newprice.setTextColor(mInflater.getContext().getResources().getColor(R.color.font_green));
        } else if (f > 0) {
            holder.zhangdie.setTextColor(mInflater.getContext().getResources().getColor(R.color.font_red));
            holder.newprice.setTextColor(mInflater.getContext().getResources().getColor(R.color.font_red));
        } else {
            holder.zhangdie.setTextColor(mInflater.getContext().getResources().getColor(R.color.font_one));
            holder.newprice.setTextColor(mInflater.getContext().getResources().getColor(R.color.font_one));
        }
        return convertView;
    }

    /**
     * Copies the header's scroll onto one row: each header scroll change smooth-scrolls that row
     * to the header's new left and top offsets.
     */
    class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.smoothScrollTo(l, t);
        }

    }

    private class ViewHolder {
        TextView name;
        TextView newprice;
        TextView zhangdie;
        TextView chengjiao;
        TextView chicangliang;
        TextView jinkai;
        TextView zuosuan;
        MyHScrollView scrollView;
    }
}
