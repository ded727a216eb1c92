/*
 * Collects an invoice request and sends it through MrAOImpl.applyInvoice: a title of at most 30
 * characters, a numeric amount, and a shipping address picked in ShippingAddressActivity. The
 * money string from the "key" extra is the upper limit for the amount. The chosen address id lives
 * in selectedAddressId; it is set from the picker result and kept current by two EventBus
 * subscribers, one for deleted addresses and one for edited ones. MrAOImpl reports back through
 * the IListViewInterface callbacks, and only updateView acts, showing a success dialog that closes
 * the screen.
 */
package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.MrAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 申请开发票
 */
public class InvoiceActivity extends BaseActivity implements View.OnClickListener, IListViewInterface {
	private Context mContext;
	private ImageView iv_back;
	private TextView tv_title;
	private ImageView iv_function;
	// 输入发票抬头
	private EditText etInvoice;
	// 输入发票金额
	private EditText et_jine;
	private Button bt_fapiao;
	private TextView tv_money;
	private String address, financeTitle, amount;
	private String money;
	private RelativeLayout addaddress;
	private Intent intent;
	private String selectedAddressId="";
	private TextView tvReceiveAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice);
		mContext = this;
		// The activity is passed as both context and view callback, so applyInvoice results arrive
		// in updateView.
		mraoImpl = new MrAOImpl(this, this);
		Intent intent = getIntent();
		// money must be a number string, because it is both shown as the available amount and
		// parsed as the upper cap on submit.
		money = intent.getExtras().getString("key");
		initView();
	}

	private void initView() {
		// 标题
		tv_title = (TextView) findViewById(R.id.tv_title);
		// 后退图标
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		iv_function = (ImageView) findViewById(R.id.iv_function);
		iv_function.setOnClickListener(this);

		tv_title.setText(getResources().getString(R.string.i_apply_for_invoice));

		// 输入发票抬头
		etInvoice = (EditText) findViewById(R.id.et_invoice);
		// 输入开发金额
		et_jine = (EditText) findViewById(R.id.et_jine);
		// 只允许输入数字
		et_jine.setInputType(InputType.TYPE_CLASS_NUMBER);
		bt_fapiao = (Button) findViewById(R.id.bt_fapiao);
		bt_fapiao.setOnClickListener(this);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_money.setText(money);
		addaddress = (RelativeLayout) findViewById(R.id.layout_addaddress);
		addaddress.setOnClickListener(this);
		tvReceiveAddress = (TextView) findViewById(R.id.tv_receive_address);

		etInvoice.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// More than 30 characters shows a warning and cuts the text back to its first 30.
				// The setText call fires this watcher again, but the length is then exactly 30, so
				// it does not repeat. Example: pasting 35 characters leaves the first 30.
				if (s.length() > 30) {
					Tools.commonDialogOneBtn(InvoiceActivity.this, "", "不能超过30个字！", getResources().getString(R.string.dialog_iknow));
					try {
						etInvoice.setText(s.toString().substring(0, 30));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_function:
			Tools.makeCall(this, getResources().getString(R.string.app_phonenumber));
			break;
		case R.id.layout_addaddress:
			// Request code 101 links the picker's result to the check in onActivityResult.
			intent = new Intent(this, ShippingAddressActivity.class);
			startActivityForResult(intent, 101);

			break;
		case R.id.bt_fapiao
				:
			financeTitle = etInvoice.getText().toString();
			// address holds the selected id, not the displayed text. It becomes null after the
			// selected address is deleted, which is why the check below tests for null as well as
			// empty.
			address = selectedAddressId;
			amount = et_jine.getText().toString();
			// The checks run in this order, and each break leaves the switch without sending. The
			// empty amount is checked first so parsing never sees an empty string, then the 600
			// minimum, then the cap. Example: with money "650.5", 600 and 650 pass, while 599 and
			// 651 are rejected.
			if(amount.equals("")){
				Tools.commonDialogOneBtn(mContext,"",getResources().getString(R.string.i_billing_amount_null)
						,getResources().getString(R.string.dialog_iknow));
				break;

			}else if(Double.parseDouble(amount)<600){
				Tools.commonDialogOneBtn(mContext,"",getResources().getString(R.string.i_too_low)
						,getResources().getString(R.string.dialog_iknow));
				break;
			}else if(Float.parseFloat(money)<Double.parseDouble(amount)){
				Tools.commonDialogOneBtn(mContext,"",getResources().getString(R.string.i_too_high)
						,getResources().getString(R.string.dialog_iknow));
				break;
			}else if(financeTitle.equals("")){
				Tools.commonDialogOneBtn(mContext,"",getResources().getString(R.string.i_title_null)
						,getResources().getString(R.string.dialog_iknow));
				break;
			}else if(address == null || address.equals("")){
				Tools.commonDialogOneBtn(mContext,"",getResources().getString(R.string.i_address_null)
						,getResources().getString(R.string.dialog_iknow));
				break;
			}
			// Reached only when every check above has passed; the outcome is delivered to
			// updateView.
			mraoImpl.applyInvoice(financeTitle, address, amount);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Any request still pending is cancelled through mraoImpl before the activity is
		// destroyed.
		if (mraoImpl != null) {
			mraoImpl.cancelRequest();
		}
		super.onDestroy();
	}

	@Override
	public void showDialog() {

	}

	@Override
	public void isShowNoDataView(boolean flag) {

	}

	private MrAOImpl mraoImpl;

	@Override
	public void dismissDialog() {

	}

	@Override
	public void onLoad() {

	}

	/** 更新UI的数据 **/
	private BaseModel articlesData;

	@Override
	public void updateView(BaseModel data) {
		// Only a result of exactly "true" does anything. It posts "data" under the tag "inform" to
		// EventBus subscribers, then shows a dialog whose positive button closes this screen. Any
		// other result shows nothing here.
		articlesData = data;
		if (articlesData.getResult().equals("true")) {
			EventBus.getDefault().post("data", "inform");
			Tools.commonDIialogOneBtnToDo(mContext, "申请开发票成功", "请您耐心等待管理员审核", getResources().getString(R.string.dialog_iknow),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								dialog.dismiss();
								InvoiceActivity.this.finish();
								break;
							default:
								break;
							}
						}
					});

		}
	}

	@Override
	public void failRollBack() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from request 101 that carries data is used: the id goes into
		// selectedAddressId for submission, and the info text is displayed. Cancelling the picker
		// keeps the earlier choice.
		if (requestCode == 101 && resultCode == RESULT_OK) {
			//返回的是一个ID ，需要更改收货人地址显示内容
			if(data!=null) {
				selectedAddressId=data.getStringExtra("selectedAddressId");
				tvReceiveAddress.setText(data.getStringExtra("selectedAddressInfo"));
			}
		}
	}

	/**
	 * 删除地址后，如果删除的是当前设置的地址，则需要将上次更新地址的地方更新
	 * @param addressId
     */
	@Subscriber(tag = "delete_address_id")
	private void deleteAddress(String addressId){
		//判断更新地址的id跟本地当前选择的地址id是否一样，一样则置空地址，如果不一样，不做操作
		if(!StringUtils.isBlank(addressId) && !StringUtils.isBlank(selectedAddressId) && addressId.equalsIgnoreCase(selectedAddressId)){
			// Setting the id to null makes the submit check ask for an address again.
			selectedAddressId=null;
			tvReceiveAddress.setText("");
		}
	}

	@Subscriber(tag="com.milalin.android.steelphone.adressupdate_1")
	private void updateAddress(String[] adressAarray){
		// The array holds the id at index 0 and the display text at index 1. The id comparison
		// ignores case and fails when no address is selected, because an empty or null selection
		// never equals a non-blank id; in that case nothing changes.
		if(!StringUtils.isBlank(adressAarray[0]) && !StringUtils.isBlank(adressAarray[1]) && adressAarray[0].equalsIgnoreCase(selectedAddressId)){
			selectedAddressId=adressAarray[0];
			tvReceiveAddress.setText(adressAarray[1]);
		}
	}

}
