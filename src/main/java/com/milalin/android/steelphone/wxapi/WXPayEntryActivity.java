/*
 * Shows the outcome of a payment on a result screen, filled by one of two paths. If the launching
 * intent carries screenFlag "OnlinepayActivity", onCreate fills the screen directly from the
 * intent extras. Separately, the WeChat SDK handler is registered on every incoming intent, so
 * onResp can receive pay responses. A successful response starts a server check through WXPayImpl.
 * updateView takes the BaseModel it is handed, casts it to WXPayResultModel, stores VIP data,
 * posts EventBus events, and then fills or hides the order section.
 */
package com.milalin.android.steelphone.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IWXPay;
import com.milalin.android.steelphone.ao.impl.WXPayImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.WXPayResultModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.BaseActivity;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler, IBaseViewInterface {
	private ImageView ivBakc, ivFunction;// 返回按钮，功能按钮
	private TextView tvTitle;// 标题
	private TextView tvPayResult;// 支付结果
	private TextView tvTradeNO;// 订单号
	private TextView tvSubject;// 商品名称
	private TextView tvOutTradeNO;// 外部订单号
	private TextView tvTotalFee;// 实付金额
	private TextView tvUseScore;// 使用钢豆数量
	private TextView tvUseVoucher;// 使用代金券
	private TextView tvTime;// 交易时间
	private TextView tvInpourNumber;// 商品充值的号码
	private LinearLayout llOutTradeNo;// 控制外部订单号的显示和隐藏
	private TextView tv_trade_no_label;// 订单编号标签view

	private LinearLayout ll_time;// 订单时间条目的layout
	private LinearLayout ll_inpourNumber;// 充值的号码
	private LinearLayout llOrderInfo;// 订单信息相关的

	/**
	 * Created in initView during onCreate, so it is already set when onNewIntent uses it.
	 */
	private IWXAPI api;
	private static final String TAG = "WXPayEntryActivity";
	private ImageView ivPayResult;
    private IWXPay wxPay;
    /**
     * Starts as an empty model so the field is never null before updateView replaces it.
     */
    private WXPayResultModel payResult = new WXPayResultModel();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);
		// Must run before initData, which writes into the views looked up here; it also hands the
		// first intent to the WeChat handler.
		initView();
		Intent intent = getIntent();
		String screenFlag = intent.getStringExtra("screenFlag");
		Bundle bundle = intent.getExtras();
		// For any other launch the layout keeps its default content until onResp or updateView
		// changes it.
		if("OnlinepayActivity".equals(screenFlag)){
			initData(bundle);
		}

	}

	private void initView() {
		ivBakc = (ImageView) findViewById(R.id.iv_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		ivFunction = (ImageView) findViewById(R.id.iv_function);
		ivPayResult = (ImageView) findViewById(R.id.iv_pay_result_logo);
		tvPayResult = (TextView) findViewById(R.id.tv_pay_result);
		tvTradeNO = (TextView) findViewById(R.id.tv_trade_no);
		tvSubject = (TextView) findViewById(R.id.subject);
		tvOutTradeNO = (TextView) findViewById(R.id.tv_out_trade_no);
		tvTotalFee = (TextView) findViewById(R.id.totalFee);
		tvUseScore = (TextView) findViewById(R.id.useScore);
		tvUseVoucher = (TextView) findViewById(R.id.useVoucher);
		tvTime = (TextView) findViewById(R.id.time);
		tvInpourNumber = (TextView) findViewById(R.id.inpourNumber);
		llOutTradeNo = (LinearLayout) findViewById(R.id.ll_out_trade_no);
		ll_inpourNumber = (LinearLayout) findViewById(R.id.ll_inpourNumber);
		ll_time = (LinearLayout) findViewById(R.id.ll_time);
		llOrderInfo = (LinearLayout) findViewById(R.id.ll_order_info);
		tv_trade_no_label = (TextView)findViewById(R.id.tv_trade_no_label);
		tvTitle.setText("支付结果");
		ivBakc.setOnClickListener(this);
		ivFunction.setOnClickListener(this);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		// Passes this activity as the IWXAPIEventHandler, so any WeChat request or response in the
		// intent arrives at onReq or onResp.
		api.handleIntent(getIntent(), this);
	}

	private void initData(Bundle bundle) {
		// The key is read as spelled. If it is missing, getBoolean returns false, so the failure
		// view is shown.
		if (bundle.getBoolean("reuslt")) {// 判断处理完服务器的返回值是否是支付宝支付成功而跳入此页面
			// When outTradeNo is blank, the label keeps whatever text the layout gives it.
			if (!StringUtils.isBlank(bundle.getString("outTradeNo"))) {// 根据是否有支付宝的结果交易号，确定什么支付方式
				tv_trade_no_label.setText("支付宝订单号: ");
			}
			showOrderInfo(bundle.getString("subject"), bundle.getString("tradeNo"), bundle.getString("outTradeNo"), bundle.getString("totalFee"), bundle.getString("useScore"), bundle.getString("useVoucher"), bundle.getString("phones"), bundle.getString("time"));
		} else {
			hideOrderInfo();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls return this newest one.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		// 5 为微信支付的返回类型
		if (resp.getType() == 5) {
			// 返回码为0的时候代表支付成功
			if (resp.errCode == 0) {
				// 请求server校验支付结果
				String url = Config.getInstance(this).getURL_getPayResult(PreferencesUtils.getString(this, "trade_no"));
				Log.d(TAG, "支付宝支付成功，再次请求server确认 url: "+url);
				// A fresh WXPayImpl is made for each successful response, with this activity
				// passed to its constructor.
				wxPay = new WXPayImpl(this);
				wxPay.getPayResult(url);
			} else {
				tvPayResult.setText("支付失败");
				ivPayResult.setImageResource(R.drawable.pay_failed);
				llOrderInfo.setVisibility(View.GONE);
				}
		}
	}

	@Override
	public void updateView(BaseModel data) {
		// Any BaseModel that is not a WXPayResultModel throws ClassCastException here.
		payResult = (WXPayResultModel) data;
		// If isPaySuccess is neither "true" nor "false" (for example null), the screen is left
		// unchanged.
		if("true".equals(payResult.getIsPaySuccess())){// 判断支付是否成功
			if("true".equals(payResult.getIsVip())){// 是否VIP商品 是则更新 个人中心的VIP信息
				PreferencesUtils.putString(this, "com.milalin.android.steelphone.isVIP", "true");
				PreferencesUtils.putString(this, "com.milalin.android.steelphone.VipEndTime", payResult.getVipEndTime());
				// The array order is score first, then coupon, and it is posted under the tag
				// "update_score".
				String[] updateInfo = {payResult.getOwnScore(),payResult.getOwnCoupon()};
				EventBus.getDefault().post(updateInfo, "update_score");
			}else if(StringUtils.isBlank(payResult.getIsVip())){// 未返回VIP标识时通知刷新文章
				EventBus.getDefault().post("", "refresh_article");
			}
			// Arguments are positional: getOutTradeNO fills the tradeNo slot shown in tvTradeNO,
			// and getTradeNO fills the outTradeNo row.
			showOrderInfo(payResult.getSubject(), payResult.getOutTradeNO(), payResult.getTradeNO(), payResult.getTotalFee(), payResult.getUseScore(), payResult.getUseCoupon(), payResult.getInpourNumber(), payResult.getTime());
		}else if("false".equals(payResult.getIsPaySuccess())){
			hideOrderInfo();
		}
	}

	@Override
	public void showDialog() {
	}

	@Override
	public void dismissDialog() {
	}

	private void showOrderInfo(String subject, String tradeNo, String outTradeNo, String totalFee, String useScore, String useVoucher,
			String phones, String time) {
		// The subject is set unconditionally, even when it is null or blank.
		tvSubject.setText(subject);
		// Each blank value leaves its view as it was. These rows are only ever made visible here,
		// never hidden.
		if (!StringUtils.isBlank(tradeNo)) {
			tvTradeNO.setVisibility(View.VISIBLE);
			tvTradeNO.setText(tradeNo);
		}
		if (!StringUtils.isBlank(outTradeNo)) {
			llOutTradeNo.setVisibility(View.VISIBLE);
			tvOutTradeNO.setText(outTradeNo);
		}
		if (!StringUtils.isBlank(totalFee)) {
			tvTotalFee.setText(totalFee);
		}
		if (!StringUtils.isBlank(useScore)) {
			tvUseScore.setText(useScore);
		}
		if (!StringUtils.isBlank(useVoucher)) {
			tvUseVoucher.setText(useVoucher);
		}
		if (!StringUtils.isBlank(time)) {
			ll_time.setVisibility(View.VISIBLE);
			tvTime.setText(time);
		}
		//充值的号码
		if(!StringUtils.isBlank(phones)){
			// The loop joins the numbers two to a line. For "a;b;c;d;e" the result is
			// "a,b\nc,d\ne": after each even count a newline is added, after each odd count a
			// comma, and nothing after the last. split drops trailing empty strings, so "a;b;"
			// yields "a,b".
			String[] str = phones.split(";");
			String s = "";
			for(int i=0;i<str.length;i++){
				s = s+str[i];
				if((i+1)%2==0&&i+1!=str.length){
					s+="\n";
				}else if(i+1!=str.length){
					s+=",";
				}
			}
			ll_inpourNumber.setVisibility(View.VISIBLE);
			tvInpourNumber.setText(s);
		}

	}
	/**
	 * Sets the same failure state as the non-zero errCode branch of onResp.
	 */
	private void hideOrderInfo(){
		tvPayResult.setText("支付失败");
		ivPayResult.setImageResource(R.drawable.pay_failed);
		llOrderInfo.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
        int id = v.getId();
        // Only the back and function icons have this listener. Any other id matches no case and
        // does nothing.
        switch (id) {
            case R.id.iv_back://返回键
                finish();
                break;
            case R.id.iv_function:
             Tools.makeCall(WXPayEntryActivity.this,getResources().getString(R.string.app_phonenumber));
                break;
        }
	}
}
