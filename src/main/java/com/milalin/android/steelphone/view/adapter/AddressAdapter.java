/*
 * Lists shipping addresses, one row each showing the address, receiver, phone and postcode.
 * Tapping a row's delete area opens a two-button confirmation dialog. The positive button sends
 * the delete through AddressImpl, closes the dialog, and posts the address id on EventBus under
 * "set_delete_address_id"; the adapter's own list is not changed. Tapping the main area starts
 * AlterAddressActivity with the row's fields as extras, so the address can be edited.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.AddressImpl;
import com.milalin.android.steelphone.entity.GetAddressModel;
import com.milalin.android.steelphone.utils.ListUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.AlterAddressActivity;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

import java.util.List;

import org.simple.eventbus.EventBus;

public class AddressAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * This list belongs to the caller; the adapter only reads it and never removes entries after a
     * delete.
     */
    private List<GetAddressModel.Addresses> addresses;

    /**
     * Title, message and button labels for the delete confirmation dialog.
     */
    private String title="提示";
    private String content="您确定要删除";
    private String positiveName="确定";
    private String negativeName="取消";
    /**
     * Carries out the delete request; it is built once per adapter from the view interface and
     * context given to the constructor.
     */
    private AddressImpl addressImpl;
    public AddressAdapter(List<GetAddressModel.Addresses> addresses, Context context
            , IBaseViewInterface iViewInterface) {
        this.addresses=addresses;
        this.mContext=context;
        this.addressImpl =new AddressImpl(iViewInterface,context);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        return ListUtils.isEmpty(addresses)?0:addresses.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not check for a null list; it returns the address model at
        // the position.
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null) {
            // Inflated without a parent, so the row layout is not attached to the list at this
            // point.
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_shipaddress,null);
            viewHolder=new ViewHolder();
            viewHolder.tv_address =(TextView)convertView.findViewById(R.id.tv_address);
            viewHolder.tv_phonenumber =(TextView)convertView.findViewById(R.id.tv_phonenumber);
            viewHolder.tv_post =(TextView)convertView.findViewById(R.id.tv_post);
            viewHolder.tv_name =(TextView)convertView.findViewById(R.id.tv_name);
            viewHolder.tv_delete =(TextView)convertView.findViewById(R.id.tv_delete);
            viewHolder.tv_alter =(TextView)convertView.findViewById(R.id.tv_alter);
            viewHolder.ll_layoutone =(LinearLayout)convertView.findViewById(R.id.ll_layoutone);
            viewHolder.ll_layoutdelete =(LinearLayout)convertView.findViewById(R.id.ll_layoutdelete);
            // The holder is stored in the tag so a recycled view can skip the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }

        // Declared final so both click listeners capture this row's model. They are rebound on
        // every call, so a recycled view acts on the address it currently shows.
        final GetAddressModel.Addresses addres = addresses.get(position);
        viewHolder.tv_address.setText(addres.getAddress());
        viewHolder.tv_name.setText(addres.getReceiver());
        viewHolder.tv_phonenumber.setText(addres.getLinkPhone());
        viewHolder.tv_post.setText(addres.getPostcode());

        viewHolder.ll_layoutdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.commonDialogTwoBtn(mContext, title, content, positiveName, negativeName, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int v) {
                        // v is the id of the pressed dialog button, not a view.
                        switch (v) {
                            case DialogInterface.BUTTON_POSITIVE://确定
                                // The request is issued before the dialog closes and before the id
                                // is posted.
                                addressImpl.deleteAddress(addres.getId());
                                dialog.dismiss();
                                // Broadcasts the deleted id under this tag so subscribers can
                                // update; this adapter does not redraw itself here.
                                EventBus.getDefault().post(addres.getId(),"set_delete_address_id");
                                break;
                            case DialogInterface.BUTTON_NEGATIVE://取消
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
        viewHolder.ll_layoutone.setOnClickListener(new View.OnClickListener() {
            // Held in the listener object and created again on every click.
            Intent intent=null;
            @Override
            public void onClick(View v) {
                intent=new Intent(mContext, AlterAddressActivity.class);
                intent.putExtra("name",addres.getReceiver());
                intent.putExtra("address",addres.getAddress());
                intent.putExtra("phonenumber",addres.getLinkPhone());
                intent.putExtra("post",addres.getPostcode());
                intent.putExtra("id",addres.getId());
                // Marks this adapter as the launcher, alongside the address fields that prefill
                // the edit screen.
                intent.putExtra("Tag","AddressAdper");
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }
    /**
     * Holds the row's views, looked up once per inflated layout.
     */
    class ViewHolder{
        TextView tv_address,tv_phonenumber,tv_post,tv_name,tv_delete,tv_alter;
        LinearLayout ll_layoutone,ll_layoutdelete;
    }
}
