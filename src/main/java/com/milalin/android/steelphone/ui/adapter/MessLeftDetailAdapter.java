/*
 * Backs a list view of message entries: each row shows an entry's time and content and has a share
 * button that opens a ShareDialogFragment for that entry. Row views are recycled through a
 * ViewHolder kept in the row tag, and updata swaps the whole list and asks the list to redraw. The
 * FragmentManager, tag and name are used only when a share dialog is shown.
 */
package com.milalin.android.steelphone.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.GetSmsContentEntity;
import com.milalin.android.steelphone.ui.fragment.dialog.ShareDialogFragment;

import java.util.List;

public class MessLeftDetailAdapter extends BaseAdapter {

    private List<GetSmsContentEntity.PackContentsBean> packContents = null;
    private LayoutInflater inflater = null;
    private Context mcontext;
    /**
     * A shared scratch field that getView overwrites on every call, so it only holds the holder of
     * the row being bound at that moment.
     */
    ViewHolder holder = null;
    private String name = null;
    private String TAG = null;
    private FragmentManager manager;

    public MessLeftDetailAdapter(Context context, List<GetSmsContentEntity.PackContentsBean> packcontents, FragmentManager manager, String tag, String name) {
        mcontext  = context;
        this.packContents  = packcontents;
        this.manager = manager;
        this.TAG = tag;
        this.name = name;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return packContents != null ? packContents.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return packContents.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated and its three text views are looked up once; a recycled row reuses
        // the holder stored in its tag and skips findViewById.
        if (view == null){
            view =  inflater.inflate(R.layout.item_mesdetail,null);
            holder = new ViewHolder();
            holder.time = (TextView) view.findViewById(R.id.time1);
            holder.content = (TextView) view.findViewById(R.id.content);
            holder.share = (TextView) view.findViewById(R.id.share);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }
        holder.time.setText(packContents.get(i).getTime());
        holder.content.setText(packContents.get(i).getContent());
        // A fresh listener replaces the old one on each bind, so a recycled share button acts on
        // the current position i.
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // packContents is read at click time, so if updata has replaced the list in the
                // meantime, the entry at i comes from the new list.
                ShareDialogFragment.newInstance(packContents.get(i).getId(), name,  packContents.get(i).getContent(), packContents.get(i).getShareUrl(), "2", "", "").show(manager, TAG);
            }
        });
        return view;
    }

    class ViewHolder{

        TextView time;
        TextView content;
        TextView share;
    }

    public void updata(List<GetSmsContentEntity.PackContentsBean> list){
        packContents = list;
        notifyDataSetChanged();
    }
}
