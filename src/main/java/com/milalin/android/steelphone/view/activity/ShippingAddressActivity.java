/*
 * Lists the user's shipping addresses and returns the tapped one to the calling screen. Addresses
 * load through addressImpl on create. updateView either rebuilds the adapter for a
 * listFinanceAddress reply or treats any other reply as a finished delete. The deleted id first
 * arrives through the set_delete_address_id EventBus tag; it is then rebroadcast on
 * delete_address_id and the list reloads. The add button opens AlterAddressActivity, and an
 * adressupdate event reloads the list.
 */
package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.AddressImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.GetAddressModel;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.AddressAdapter;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ShippingAddressActivity extends BaseActivity implements View.OnClickListener, IBaseViewInterface {
	private Context mContext;
	private static final String TAG = BaseActivity.class.getSimpleName();
	private static final boolean DEBUG = false;

	private TextView address_title;
	private ImageView address_back;
	private ImageView addaddress;
	private AddressImpl addressImpl;
	private List<GetAddressModel.Addresses> addresses;
	private ListView paymentcords_listview;
	private AddressAdapter mAdper;
	/**
	 * Handed to each AddressAdapter built in updateaddressList.
	 */
	private IBaseViewInterface iViewInterface;
	/**
	 * Id of the address being deleted. It is stored from an EventBus event and rebroadcast once
	 * the delete reply arrives, and stays empty until then.
	 */
	private String deletedAddressId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shipaddress_list);
		mContext = this;
		iViewInterface = this;
		findView();
		findData();
	}

	private void findView() {
		address_title = (TextView) findViewById(R.id.tv_title);
		address_title.setText("收货地址");

		address_back = (ImageView) findViewById(R.id.iv_back);
		address_back.setOnClickListener(this);
		addaddress = (ImageView) findViewById(R.id.iv_function);
		paymentcords_listview = (ListView) findViewById(R.id.paymentcords_listview);
		paymentcords_listview.setDividerHeight(0);
		addaddress.setImageResource(R.drawable.top_bar_add_ico);
		addaddress.setOnClickListener(this);
		// Starts empty and is replaced whole by each listFinanceAddress reply.
		addresses = new ArrayList<>();
		paymentcords_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						// The row position indexes addresses directly, with no offset.
						GetAddressModel.Addresses address = addresses.get(position);
						intent.putExtra("selectedAddressId", address.getId());
						// The info is formatted as "receiver    phone\naddress\npostcode": four
						// spaces after the receiver, then the address and the postcode on their
						// own lines.
						intent.putExtra(
								"selectedAddressInfo",
								address.getReceiver() + "    "
										+ address.getLinkPhone() + "\n"
										+ address.getAddress() + "\n"
										+ address.getPostcode());
						// Hands the choice back to the caller and closes. Leaving by back instead
						// sets no result, so the caller gets RESULT_CANCELED.
						setResult(RESULT_OK, intent);
						finish();

					}
				});
	}

	private void findData() {
		addressImpl = new AddressImpl(this, this);

		// First load; the reply arrives in updateView as listFinanceAddress.
		addressImpl.getAddress();
	}

	@Override
	protected void onDestroy() {
		if (addressImpl != null) {
			addressImpl.cancelRequest();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			goBack();
			break;
		case R.id.iv_function:
			// Opens the edit screen to add an address; the list refreshes when an adressupdate
			// event arrives.
			Intent intent = new Intent(mContext, AlterAddressActivity.class);
			intent.putExtra("Tag", "AlterAddressActivity");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void updateView(BaseModel data) {
		if (data.getRequestid().equals("listFinanceAddress")) {
			addresses = ((GetAddressModel) data).getAddresses();

			updateaddressList();
		} else {
			// Any reply other than the list is taken as a successful delete: the stored id is
			// broadcast, then the list is fetched again.
			EventBus.getDefault().post(deletedAddressId, "delete_address_id");
			addressImpl.getAddress();
			Tools.showToast(mContext, "删除成功");
		}
	}

	@Override
	public void showDialog() {

	}

	@Override
	public void dismissDialog() {

	}

	public void updateaddressList() {
		// A new adapter is built for every load rather than updating the old one.
		mAdper = new AddressAdapter(addresses, mContext, iViewInterface);
		paymentcords_listview.setAdapter(mAdper);
	}

	@Subscriber(tag = "com.milalin.android.steelphone.adressupdate")
	public void updateList(String data) {
		// Reloads from the server on an adressupdate event; the payload string is ignored.
		addressImpl.getAddress();
	}

	@Subscriber(tag = "set_delete_address_id")
	private void setDeleteAddressId(String deletedAddressId) {
		this.deletedAddressId = deletedAddressId;
	}

	private void goBack() {
		finish();
	}

	@Override
	public void onBackPressed() {
		// The back key ends the screen the same way as the back icon, without setting a result.
		goBack();
	}
}
