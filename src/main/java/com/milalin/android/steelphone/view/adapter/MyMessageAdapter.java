/*
 * Backs an expandable list of SMS packs: each group is a MySmsPack.BaseMySmsPack whose title heads
 * the group, and that group's packs are its child rows. Rows are built with the view-holder
 * pattern and reuse recycled views. Tapping a child opens MessageDetailActivity with the pack's
 * id, name and notice flag. A long press asks for confirmation and then passes the pack's subId to
 * SmsAOImpl.unSubSmsPack. The adapter only displays data, and its rows change only when updateList
 * hands it a new list.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.ISmsAO;
import com.milalin.android.steelphone.ao.impl.SmsAOImpl;
import com.milalin.android.steelphone.entity.MySmsPack;
import com.milalin.android.steelphone.entity.SmsPack;
import com.milalin.android.steelphone.utils.ListUtils;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.MessageDetailActivity;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

import java.util.ArrayList;
import java.util.List;

public class MyMessageAdapter extends BaseExpandableListAdapter {
    /**
     * Group data. The constructor and updateList both assign the caller's list by reference
     * without copying it, so the adapter reads the caller's own list.
     */
    private List<MySmsPack.BaseMySmsPack> list_baseMySmsPack = new ArrayList<MySmsPack.BaseMySmsPack>();
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Created once in the constructor and handed the caller's IListViewInterface. The adapter
     * keeps no record of what an unsubscribe returns.
     */
    private ISmsAO smsAOImpl;
    private String type = "0";

    private String isVip = "false";

    public MyMessageAdapter(Context context, List<MySmsPack.BaseMySmsPack> list_baseMySmsPack, IListViewInterface IListViewInterface) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.list_baseMySmsPack = list_baseMySmsPack;
        smsAOImpl = new SmsAOImpl(mContext,IListViewInterface);
    }

    /**
     * Swaps in a new group list and asks the view to rebind. Click listeners already set look up
     * their pack at click time, so their captured positions then index into the new list.
     */
    public void updateList(List<MySmsPack.BaseMySmsPack> list_baseMySmsPack) {
        this.list_baseMySmsPack = list_baseMySmsPack;
        notifyDataSetChanged();
    }


    @Override
    public int getGroupCount() {
        // Reports zero groups when ListUtils.isEmpty says the list is empty.
        return ListUtils.isEmpty(list_baseMySmsPack) ? 0 : list_baseMySmsPack.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose packs list is empty counts as having no children, so it still shows as a
        // header but has no child rows.
        return ListUtils.isEmpty(list_baseMySmsPack.get(groupPosition).getPacks()) ? 0 : list_baseMySmsPack.get(groupPosition).getPacks().size();
    }

    @Override
    public MySmsPack.BaseMySmsPack getGroup(int groupPosition) {
        return list_baseMySmsPack.get(groupPosition);
    }

    @Override
    public SmsPack getChild(int groupPosition, int childPosition) {
        return list_baseMySmsPack.get(groupPosition).getPacks().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }


    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup viewHolderGroup;
        // A fresh row is inflated only when the list view offers no recycled one. On reuse, the
        // holder stored as the view's tag spares repeated findViewById calls.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_mymessagegroup, null);
            viewHolderGroup = new ViewHolderGroup();
            viewHolderGroup.tv_grouptitle = (TextView) convertView.findViewById(R.id.tv_grouptitle);
            convertView.setTag(viewHolderGroup);
        } else {
            viewHolderGroup = (ViewHolderGroup) convertView.getTag();
        }
        viewHolderGroup.tv_grouptitle.setText(list_baseMySmsPack.get(groupPosition).getTitle());
        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolderChild viewHolderChild;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_mymessagechild, null);
            viewHolderChild = new ViewHolderChild();
            viewHolderChild.tv_childtitle = (TextView) convertView.findViewById(R.id.tv_childtitle);
            viewHolderChild.iv_newtips = (ImageView) convertView.findViewById(R.id.iv_newtips);
            viewHolderChild.view_line = (View) convertView.findViewById(R.id.view_line);
            convertView.setTag(viewHolderChild);
        } else {
            viewHolderChild = (ViewHolderChild) convertView.getTag();
        }
        // The divider is hidden only under the last child of a group. With three packs, children 0
        // and 1 show it and child 2 does not. The else branch is needed because a recycled row may
        // arrive with the divider hidden.
        if (list_baseMySmsPack.get(groupPosition).getPacks().size() > 0 && childPosition == list_baseMySmsPack.get(groupPosition).getPacks().size() - 1) {
            viewHolderChild.view_line.setVisibility(View.GONE);
        } else {
            viewHolderChild.view_line.setVisibility(View.VISIBLE);
        }
        viewHolderChild.tv_childtitle.setText(list_baseMySmsPack.get(groupPosition).getPacks().get(childPosition).getName());
        // An isNotice of exactly "0" hides the new-message marker, and any other value shows it.
        if (list_baseMySmsPack.get(groupPosition).getPacks().get(childPosition).getIsNotice().equals("0")) {
            viewHolderChild.iv_newtips.setVisibility(View.GONE);
        } else {
            viewHolderChild.iv_newtips.setVisibility(View.VISIBLE);
        }


        // Listeners are set on every bind and replace those of a recycled view, so each one
        // captures the current group and child positions.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pack is looked up again here when the user taps, not captured at bind time,
                // so it reflects whatever list the adapter holds at that moment.
                Intent intent = new Intent(mContext, MessageDetailActivity.class);
                String packId = list_baseMySmsPack.get(groupPosition).getPacks().get(childPosition).getId();
                String mPackageName = list_baseMySmsPack.get(groupPosition).getPacks().get(childPosition).getName();
                String isNotice = list_baseMySmsPack.get(groupPosition).getPacks().get(childPosition).getIsNotice();
                intent.putExtra("packId", packId);
                intent.putExtra("packageName", mPackageName);
                intent.putExtra("isNotice", isNotice);
                if (list_baseMySmsPack.get(groupPosition).getPacks().get(childPosition).getIsNotice().equals("1")) {
                }
                mContext.startActivity(intent);
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                        // Shows a two-button confirmation dialog. Only the positive button
                        // unsubscribes; the negative one just closes the dialog.
                        Tools.commonDialogTwoBtn(mContext, "", "是否删除本条短信？", "是", "否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        dialog.dismiss();
                                        break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        dialog.dismiss();
                                        // Unsubscribes by the pack's subId, not its id. The row
                                        // stays until new data arrives through updateList.
                                        smsAOImpl.unSubSmsPack(list_baseMySmsPack.get(groupPosition).getPacks().get(childPosition).getSubId());
                                        break;
                                }
                            }
                        });
                // Returning true consumes the long press, so it does not also fire the click that
                // opens the detail screen.
                return true;
            }
        });


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ViewHolderChild {
        TextView tv_childtitle;
        ImageView iv_newtips;
        View view_line;
    }

    class ViewHolderGroup {
        TextView tv_grouptitle;
    }

    /**
     * Reads the stored VIP flag as a string, defaulting to "false" when it is unset, and caches it
     * in isVip. Returns true only for the exact value "true".
     */
    public boolean checkVip() {
        isVip = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.isVIP", "false");
        return isVip.equals("true");
    }

}
