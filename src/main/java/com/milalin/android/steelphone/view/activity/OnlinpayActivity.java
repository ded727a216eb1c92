/*
 * Lets the user pick a VIP offer, list the phone numbers to open it for, and start one WeChat
 * payment covering all of them. onCreate fills the number list with the saved login name and
 * requests the offers. Replies to both requests arrive in updateView, which either fills the
 * single-choice offer list and checks its first row, or hands the prepay order to WeChat. The
 * total shown is the checked offer's price times the number count. It is recomputed whenever the
 * checked offer or the number list changes. Typed numbers live partly in visible EditTexts, so
 * readPhone must merge them before the list is extended or paid for.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.OrderdataImpl;
import com.milalin.android.steelphone.ao.impl.WXPayImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.GetOrderDataModel;
import com.milalin.android.steelphone.entity.WXPayModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.AddNumberAdapter;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线开通VIP会员: pick an offer, list the phone numbers to open it for, and pay through WeChat.
 * The membership is granted by the server: WXPayEntryActivity shows WeChat's answer and the
 * server's check of it.
 */
public class OnlinpayActivity extends BaseActivity implements View.OnClickListener, IBaseViewInterface,
        AdapterView.OnItemClickListener, AddNumberAdapter.ListChangedListener {

    private Context mContext;
    private ImageView iv_back, iv_function;
    private ListView lv_orderdata, lv_numbers;
    private TextView tv_addnumber, tv_total;
    private ProgressDialog dialog;
    private OrderdataImpl orderdataImpl;
    private WXPayImpl wxPayImpl;
    private AddNumberAdapter addNumberAdapter;
    /**
     * Holds the offers in the same order as the lv_orderdata rows, so a checked row position
     * indexes it directly.
     */
    private List<GetOrderDataModel.Types> types = new ArrayList<GetOrderDataModel.Types>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlinpay);
        mContext = this;
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        tv_addnumber = (TextView) findViewById(R.id.tv_addnumber);
        tv_addnumber.setOnClickListener(this);
        findViewById(R.id.bt_pay).setOnClickListener(this);
        tv_total = (TextView) findViewById(R.id.tv_total);
        lv_orderdata = (ListView) findViewById(R.id.lv_orderdata);
        lv_orderdata.setOnItemClickListener(this);
        lv_numbers = (ListView) findViewById(R.id.lv_numbers);
        // 默认为本人的号码开通
        List<String> phones = new ArrayList<String>();
        // With no stored login name the first row starts as an empty string.
        phones.add(PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.loginName", ""));
        addNumberAdapter = new AddNumberAdapter(mContext, phones);
        // The adapter reports changes in the number of rows back through updateListSize.
        addNumberAdapter.setListener(this);
        lv_numbers.setAdapter(addNumberAdapter);
        dialog = Tools.createProgressDialog(mContext);

        orderdataImpl = new OrderdataImpl(this, mContext);
        wxPayImpl = new WXPayImpl(this);
        // Offers are fetched once, at creation; the reply lands in updateView as a
        // GetOrderDataModel.
        orderdataImpl.getOrderdata();
    }

    @Override
    protected void onDestroy() {
        // Both pending requests are cancelled so that no reply reaches updateView after the screen
        // is gone.
        orderdataImpl.cancelRequest();
        wxPayImpl.cancelRequest();
        super.onDestroy();
    }

    /**
     * 读取列表中输入的号码 (rows out of sight keep the numbers the adapter holds).
     */
    public List<String> readPhone() {
        // Starts from a copy of the adapter's list, so rows scrolled out of view keep their stored
        // numbers. Each visible row then overwrites its entry with its EditText's current text.
        // Each tag is read as that row's index in the list, so a visible row tagged "2" replaces
        // element 2.
        List<String> phones = new ArrayList<String>(addNumberAdapter.getPhonesList());
        for (int i = 0; i < lv_numbers.getChildCount(); i++) {
            EditText editText = (EditText) lv_numbers.getChildAt(i).findViewById(R.id.ed_addnumbers);
            phones.set(Integer.parseInt((String) editText.getTag()), editText.getText().toString().trim());
        }
        return phones;
    }

    @Override
    public void updateListSize(int size) {
        // Example: an offer priced "29.9" with 3 numbers gives 89.7, which rounds to 90 and shows
        // as 合计：90元.
        tv_total.setText("合计：" + getTotalFee(getCheckedType(), size) + "元");
    }

    /** The offer's price (yuan) for count numbers; 0 with no offer checked. */
    private int getTotalFee(GetOrderDataModel.Types type, int count) {
        // Math.round returns a long, which is cast to int. No checked offer or a blank price
        // yields 0 rather than failing the parse.
        return type == null || StringUtils.isBlank(type.getPrice()) ? 0
                : (int) Math.round(Double.parseDouble(type.getPrice()) * count);
    }

    private GetOrderDataModel.Types getCheckedType() {
        // ListView reports INVALID_POSITION when no row is checked, as before the offers arrive or
        // when there are none.
        int position = lv_orderdata.getCheckedItemPosition();
        return position == ListView.INVALID_POSITION ? null : types.get(position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the checked offer changed, so the count is taken unchanged from the adapter.
        updateListSize(addNumberAdapter.getCount());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_function:
                Tools.makeCall(mContext, getResources().getString(R.string.app_phonenumber));
                break;
            case R.id.tv_addnumber:
                // Current text is read first so that adding a blank row does not discard what was
                // typed into the visible rows.
                List<String> phones = readPhone();
                phones.add("");
                addNumberAdapter.updateData(phones);
                updateListSize(phones.size());
                break;
            case R.id.bt_pay:
                pay();
                break;
            default:
                break;
        }
    }

    /** Orders the checked offer for every number listed; the amounts are in yuan, as offered. */
    private void pay() {
        GetOrderDataModel.Types type = getCheckedType();
        if (type == null) {
            Tools.showToast(mContext, "请选择开通时长");
            return;
        }
        List<String> phones = readPhone();
        // Every number, a newly added blank row included, goes through the check; the first
        // failure stops the payment with a toast.
        for (String phone : phones) {
            if (!Tools.checkIsPhoneNumber(phone)) {
                Tools.showToast(mContext, getResources().getString(R.string.panduan_phone));
                return;
            }
        }
        int totalFee = getTotalFee(type, phones.size());
        // The order name carries the offer's month count, and the numbers are joined with
        // semicolons, so two numbers become "a;b". The reply comes back to updateView as a
        // WXPayModel.
        wxPayImpl.getPrepayId(Config.getInstance(mContext).getURL_getPrepayId("开通VIP会员" + type.getMonth() + "个月",
                TextUtils.join(";", phones), totalFee, Tools.getDeviceId(mContext), totalFee, 0, "1", 0));
    }

    @Override
    public void updateView(BaseModel data) {
        // Dismissed for every reply, whichever request it answers.
        dismissDialog();
        if (data instanceof GetOrderDataModel) {
            // A null type list becomes an empty one, so the loop below runs over nothing instead
            // of failing.
            types = ((GetOrderDataModel) data).getTypes() == null ? new ArrayList<GetOrderDataModel.Types>()
                    : ((GetOrderDataModel) data).getTypes();
            List<String> offers = new ArrayList<String>();
            for (GetOrderDataModel.Types type : types) {
                offers.add(type.getMonth() + "个月    " + type.getPrice() + "元    (原价" + type.getTime() + "元)");
            }
            // The single-choice row layout gives each offer a check mark; row positions match
            // indices in types.
            lv_orderdata.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_single_choice, offers));
            if (!types.isEmpty()) {
                // The first offer is checked by default so that a total shows and pay has an offer
                // without a tap.
                lv_orderdata.setItemChecked(0, true);
            }
            // Refreshes the total now that an offer may be checked.
            updateListSize(addNumberAdapter.getCount());
        } else if (data instanceof WXPayModel) {
            // 调起微信支付; WXPayEntryActivity checks the order "trade_no" with the server
            WXPayModel order = (WXPayModel) data;
            PreferencesUtils.putString(mContext, "trade_no", order.getOutTradeNO());
            // The API object is created and registered with the app id from the server's reply
            // before any request is sent.
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, order.getAppID());
            api.registerApp(order.getAppID());
            PayReq req = new PayReq();
            req.appId = order.getAppID();
            req.partnerId = order.getMchID();
            req.prepayId = order.getPrepayId();
            // The fixed package value that WeChat's in-app payment expects.
            req.packageValue = "Sign=WXPay";
            req.sign = order.getSign();
            // sendReq returns false when the request cannot be handed to WeChat; only then does
            // the user see this toast.
            if (!api.sendReq(req)) {
                Tools.showToast(mContext, "无法打开微信，请确认已安装微信");
            }
        }
    }

    @Override
    public void showDialog() {
        dialog.show();
    }

    @Override
    public void dismissDialog() {
        dialog.dismiss();
    }
}
