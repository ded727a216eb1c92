/*
 * Renders a city list in which entries whose name passes StringUtils.isLetter act as section
 * headers and the rest as city rows. Headers show only the letter text and hide the divider, while
 * city rows show the name and a divider. The divider's side margins depend on the next entry:
 * flush at 0 dp when a header follows, inset 20 dp on each side otherwise.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.CitysData;
import com.milalin.android.steelphone.utils.DensityUtils;
import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

public class LetterGroupAdapter extends BaseAdapter{

    private Context context;
    private List<CitysData.City> citys;
    private LayoutInflater inflater;

    public LetterGroupAdapter(Context context, List<CitysData.City> citys) {
        this.context = context;
        this.citys = citys;
        inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return citys!=null?citys.size():0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }




    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.listview_simple_item,null);
            holder=new Holder();
            holder.tvLetter=(TextView) convertView.findViewById(R.id.tv_item_letter);
            holder.tvName=(TextView) convertView.findViewById(R.id.tv_selected_type_name);
            holder.divider_1 = convertView.findViewById(R.id.divider_1);
            convertView.setTag(holder);
        }else{
            holder=(Holder) convertView.getTag();
        }

        // Chooses header or city layout from the name; since views are recycled, both branches set
        // every view's visibility.
        if(StringUtils.isLetter(citys.get(position).getName())){
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(citys.get(position).getName());
            holder.tvName.setVisibility(View.GONE);
            holder.divider_1.setVisibility(View.GONE);
        }else{
            holder.tvLetter.setVisibility(View.GONE);
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvName.setText(citys.get(position).getName());
            holder.divider_1.setVisibility(View.VISIBLE);
            // An empty name also hides the name view, leaving only the divider shown for that row.
            if(citys.get(position).getName().equals("")){
                holder.tvName.setVisibility(View.GONE);
            }
        }

        // The bounds check makes the last row use the 20 dp inset. For rows A, Beijing, B, the
        // Beijing row is followed by header B, so its divider gets 0 dp margins and spans the full
        // width.
        if (position+1<citys.size() && StringUtils.isLetter(citys.get(position+1).getName())){
            // The cast requires the divider's parent in the row layout to be a RelativeLayout.
            RelativeLayout.LayoutParams param=(RelativeLayout.LayoutParams)holder.divider_1.getLayoutParams();
            param.leftMargin= DensityUtils.dp2px(context,0);
            param.rightMargin= DensityUtils.dp2px(context,0);
            holder.divider_1.setLayoutParams(param);
        }else {
            RelativeLayout.LayoutParams param=(RelativeLayout.LayoutParams)holder.divider_1.getLayoutParams();
            param.leftMargin= DensityUtils.dp2px(context,20);
            param.rightMargin= DensityUtils.dp2px(context,20);
            holder.divider_1.setLayoutParams(param);
        }

        return convertView;
    }

    class Holder{
        public TextView tvLetter,tvName;
        public View divider_1;
    }
}
