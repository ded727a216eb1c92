/*
 * Shows a list of phone numbers, each in an editable row with a delete button. The adapter keeps
 * the list reference it is given and does not copy it. A delete click first reloads the numbers
 * from the hosting OnlinpayActivity through readPhone, then removes the row, redraws, and reports
 * the new size to the ListChangedListener. For this to work, the context must be an
 * OnlinpayActivity and setListener must be called before the first delete.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.utils.ListUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.OnlinpayActivity;

import java.util.ArrayList;
import java.util.List;

public class AddNumberAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The constructor replaces this empty list with the caller's list, and updateData can replace
     * it again.
     */
    private List<String> phonesList=new ArrayList<String>();
    private final String TAG = AddNumberAdapter.class.getSimpleName();
    private ListChangedListener listener;

    /**
     * 手机号修改后自动同步变动的UI
     */
    public interface ListChangedListener{
        /**
         * Receives the remaining count after a row is removed, for example 2 after one of three
         * numbers is deleted.
         */
        public void updateListSize(int size);
    }
    public AddNumberAdapter(Context context, List<String> phonesLists) {
        mContext = context;
        this.phonesList=phonesLists;
        mInflater = LayoutInflater.from(context);
    }

    public void setListener(ListChangedListener listener) {
        this.listener = listener;
    }

    public List<String> getPhonesList() {
        return phonesList;
    }

    public void updateData(List<String> listNumber){
      this.phonesList=listNumber;
      notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView is never asked for a position.
        return ListUtils.isEmpty(phonesList)?0:phonesList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item; callers read the numbers through getPhonesList instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    public class ViewHolder {
        private EditText editText;
        private ImageView iv_delete;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A holder is built on every call, but it is thrown away when a recycled view already
        // carries one in its tag.
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.activity_add, null);
            viewHolder.editText = (EditText) convertView
                    .findViewById(R.id.ed_addnumbers);
            viewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_addre);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.editText.setText(phonesList.get(position));
        // Tags the field with its row index as text, for example "3" for the fourth row.
        viewHolder.editText.setTag("" + position);
        // The listener is set again on every bind, so a recycled row deletes its current position
        // and not the one it showed before.
        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one number must remain; with a single row, a toast is shown and nothing
                // is removed.
                if (phonesList.size() > 1)
                {
                    // The list is swapped for the activity's current numbers before the removal,
                    // so the position is applied to that list. Removing position 1 from [a, b, c]
                    // leaves [a, c].
                    phonesList = ((OnlinpayActivity) mContext).readPhone();   //保证数据最新
                    phonesList.remove(position);
                    notifyDataSetChanged();
                    // Needs a listener from setListener; the size passed is the size after
                    // removal.
                    listener.updateListSize(phonesList.size());
                } else
                    Tools.showToast(mContext, "抱歉，至少开通一个号码！");
            }
        });
        return convertView;
    }
    
}
