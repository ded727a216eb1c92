/*
 * Shows payment records, one row per entry, with subject, total fee, pay time, order number, trade
 * number and the inpour numbers. Rows reuse views through a ViewHolder stored in the tag. The
 * holder also remembers the layout's own trade-number label so that pay types without a label of
 * their own can put it back. updateData swaps in a new list reference and redraws.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.GetPaymentRecordsModel;
import com.milalin.android.steelphone.utils.ListUtils;

import java.util.List;

public class InpoursAdapter extends BaseAdapter {

    private List<GetPaymentRecordsModel.Inpours> inpours;
    private Context mContext;

    public InpoursAdapter(List<GetPaymentRecordsModel.Inpours> inpours, Context mContext) {
        this.inpours = inpours;
        this.mContext = mContext;
    }

    public void updateData(List<GetPaymentRecordsModel.Inpours> inpours){
        this.inpours = inpours;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(inpours) ? 0 : inpours.size();
    }

    @Override
    public Object getItem(int position) {
        return inpours.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_subject = (TextView) convertView.findViewById(R.id.tv_subject);
            viewHolder.tv_totalFee = (TextView) convertView.findViewById(R.id.tv_totalFee);
            viewHolder.tv_payTime = (TextView) convertView.findViewById(R.id.tv_payTime);
            viewHolder.tv_outTradeNO = (TextView) convertView.findViewById(R.id.tv_outTradeNO);
            viewHolder.tv_tradeNO = (TextView) convertView.findViewById(R.id.tv_tradeNO);
            viewHolder.tv_inpourNumber = (TextView) convertView.findViewById(R.id.tv_inpourNumber);
            viewHolder.tv_trade_no_label=(TextView)convertView.findViewById(R.id.tv_trade_no_label);
            // Read once, when the row is first inflated and before any pay type has written to the
            // label; reading it on a recycled row would capture another record's label.
            viewHolder.trade_no_label_default = viewHolder.tv_trade_no_label.getText();
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GetPaymentRecordsModel.Inpours inpour = inpours.get(position);
        viewHolder.tv_subject.setText(inpour.getSubject());
        viewHolder.tv_totalFee.setText(inpour.getTotalFee());
        viewHolder.tv_payTime.setText(inpour.getPayTime());
        viewHolder.tv_outTradeNO.setText(inpour.getOutTradeNO());
        // Pay type "0" and "1" label the trade number field, and "9" shows a points note instead.
        // Any other type shows the label text from the layout.
        if("0".equals(inpour.getPayType())){
            viewHolder.tv_trade_no_label.setText("支付宝交易号：");
        }else if("1".equals(inpour.getPayType())){
            viewHolder.tv_trade_no_label.setText("微信交易号：");
        }else if("9".equals(inpour.getPayType())){
            viewHolder.tv_trade_no_label.setText("积分全额抵付");
        }else{
            viewHolder.tv_trade_no_label.setText(viewHolder.trade_no_label_default);
        }
        viewHolder.tv_tradeNO.setText(inpour.getTradeNO());
        // The numbers arrive as one ';'-separated string and are laid out two per line: a comma
        // follows each even index and a newline each odd index, with nothing after the last. For
        // "a;b;c;d;e" that gives "a,b", "c,d" and "e" on three lines. A trailing ';' adds nothing,
        // since split drops trailing empty strings, and a string without ';' shows unchanged.
        String[] phoneNumbers = inpour.getInpourNumber().split(";");
        StringBuffer sb = new StringBuffer();
        for(int i=0; i< phoneNumbers.length; i++){
            sb.append(phoneNumbers[i]);
            if(i<phoneNumbers.length-1){
                if(i%2==1){
                    sb.append("\n");
                }else{
                    sb.append(",");
                }
            }
        }
        viewHolder.tv_inpourNumber.setText(sb.toString());
        return convertView;
    }

    /**
     * Caches a row's text views along with the label text the layout started with.
     */
    class ViewHolder{
        TextView tv_subject;
        TextView tv_totalFee;
        TextView tv_payTime;
        TextView tv_outTradeNO;
        TextView tv_tradeNO;
        TextView tv_inpourNumber;
        TextView tv_trade_no_label;
        CharSequence trade_no_label_default;
    }
}
