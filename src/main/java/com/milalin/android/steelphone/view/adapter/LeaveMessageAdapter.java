/*
 * Binds message rows to a list, each showing a bracketed type, a name, content and time, with a
 * selection mark and a delete icon that are visible only in edit mode. Selection lives on each
 * AppSms item: tapping the choose area flips the item's flag, tells the hosting
 * LeaveMessageActivity whether every row is now selected, then redraws. Delete asks for
 * confirmation in a two-button dialog before passing the item's id to the IFastBuyAO, while the
 * call and reply areas dial the item's phone or open DealerMessageActivity with it.
 * checkIsSelectAll and saveDelIds read the same per-item flags for bulk actions, and the context
 * must be a LeaveMessageActivity because the choose click casts it.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IFastBuyAO;
import com.milalin.android.steelphone.entity.ListAppSmsModel;
import com.milalin.android.steelphone.utils.ListUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.DealerMessageActivity;
import com.milalin.android.steelphone.view.activity.LeaveMessageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 留言适配器
 */
public class LeaveMessageAdapter extends BaseAdapter {

    private static final boolean DEBUG = false;
    private static final String TAG = "LeaveMessageAdapter";
    private IFastBuyAO fastBuyAOImpl;
    private List<ListAppSmsModel.AppSms> list_appsms = new ArrayList<ListAppSmsModel.AppSms>();
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Edit mode flag, applied to the choose and delete icons on every bind; change it through
     * setIsEditor so visible rows redraw at once.
     */
    private boolean isEditor = false;

    public LeaveMessageAdapter(Context context, IFastBuyAO fastBuyAOImpl, List<ListAppSmsModel.AppSms> list_appsms, boolean isEditor) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.fastBuyAOImpl = fastBuyAOImpl;
        // The caller's list replaces the empty default and is used directly, so changes the caller
        // makes to it show after the next redraw; getCount treats a null or empty list as zero
        // rows.
        this.list_appsms = list_appsms;
        this.isEditor = isEditor;
    }

    /**
     * Swaps the backing list and redraws; selection flags belong to the items, so the new list
     * brings its own selection state.
     */
    public void updateList(List<ListAppSmsModel.AppSms> list_appsms) {
        this.list_appsms = list_appsms;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(list_appsms) ? 0 : list_appsms.size();
    }

    @Override
    public ListAppSmsModel.AppSms getItem(int i) {
        return list_appsms.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Rows are recycled, so every bind resets icon visibility, the choose image, text colors, text
     * and all listeners instead of relying on what the reused view last showed.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_leavemessage, null);

            viewHolder = new ViewHolder();
            viewHolder.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
            viewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);

            viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            viewHolder.llt_choose = convertView.findViewById(R.id.llt_choose);
            viewHolder.llt_takephone = convertView.findViewById(R.id.llt_takephone);
            viewHolder.llt_reply = convertView.findViewById(R.id.llt_reply);


            // The holder is kept as the view's tag so a recycled row skips the findViewById
            // lookups.
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        if (isEditor) {
            viewHolder.iv_choose.setVisibility(View.VISIBLE);
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the space the icons take, so the row layout does not shift when edit
            // mode is switched.
            viewHolder.iv_choose.setVisibility(View.INVISIBLE);
            viewHolder.iv_delete.setVisibility(View.INVISIBLE);

        }

        if (getItem(position).isSelect()) {
            viewHolder.iv_choose.setImageResource(R.drawable.choose);
        } else {
            viewHolder.iv_choose.setImageResource(R.drawable.unchoose);

        }

        // A type containing the character 收 colors both type and name orange; any other type uses
        // blue. getType must not be null here.
        if (getItem(position).getType().contains("收")) {
            viewHolder.tv_type.setTextColor(mContext.getResources().getColor(R.color.font_orange));
            viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.font_orange));
        } else {
            viewHolder.tv_type.setTextColor(mContext.getResources().getColor(R.color.price_font_blue_two));
            viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.price_font_blue_two));
        }

        // Wraps the type in brackets, so a type "X" shows as 【X】.
        viewHolder.tv_type.setText("【" + getItem(position).getType() + "】");
        viewHolder.tv_name.setText(getItem(position).getToName());
        viewHolder.tv_content.setText(getItem(position).getContent());
        viewHolder.tv_time.setText(getItem(position).getTime());

        // The listener captures this bind's position, and a new one is set on each bind, so a
        // recycled row always toggles the item it currently shows.
        viewHolder.llt_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getItem(position).isSelect()) {
                    getItem(position).setSelect(false);
                } else {
                    getItem(position).setSelect(true);
                }

                ((LeaveMessageActivity) mContext).setChooseImg(checkIsSelectAll());

                // Redraws so the tapped row swaps between the choose and unchoose images.
                notifyDataSetChanged();
            }
        });

        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the positive button deletes, by sending the item's id to fastBuyAOImpl;
                // this adapter leaves its list as it is, so the row stays until updateList
                // supplies new data.
                Tools.commonDialogTwoBtn(mContext, "", "确定要删除这条留言吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialogInterface.dismiss();
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                dialogInterface.dismiss();
                                fastBuyAOImpl.deleteAppSms(getItem(position).getId());
                                break;
                        }
                    }
                });
            }
        });

        viewHolder.llt_takephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials the toPhone of the item at this row's position.
                Tools.makeCall(mContext, list_appsms.get(position).getToPhone());
            }
        });

        viewHolder.llt_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the dealer message screen with the item's phone under the extra key
                // "phonenumber".
                Intent intent = new Intent(mContext, DealerMessageActivity.class);
                intent.putExtra("phonenumber", list_appsms.get(position).getToPhone());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView iv_choose, iv_delete;
        TextView tv_type, tv_name, tv_content, tv_time;

        View llt_choose, llt_takephone, llt_reply;

    }

    public boolean isEditor() {
        return isEditor;
    }

    public void setIsEditor(boolean isEditor) {
        this.isEditor = isEditor;
        notifyDataSetChanged();
    }

    /**
     * 判断数据是否全部选择
     */
    public boolean checkIsSelectAll() {

        // Starts true and clears on any unselected item, so an empty list reports true; with three
        // rows where one is unselected the result is false.
        boolean isAll = true;
        for (int i = 0; i < getCount(); i++) {
            if (!getItem(i).isSelect()) {
                isAll = false;
            }
        }
        return isAll;
    }

    /**
     * 保存选中的消息id
     */
    public String saveDelIds() {
        // Builds the ids of selected items, separated by commas, with no comma after the last
        // one. For example, ids 5 and 9 selected at rows 0 and 2 of three give "5,9". With no rows
        // or no selection the result is "".
        StringBuilder ids = new StringBuilder();
        String ans = "";
        if (getCount() > 0) {
            for (int i = 0; i < getCount(); i++) {
                if (getItem(i).isSelect()) {
                    if (ids.length() > 0) {
                        ids.append(",");
                    }
                    ids.append(getItem(i).getId());
                }
            }
            ans = ids.toString();
        }
        return ans;

    }
}
