/*
 * Hosts a SupplyFragment inside R.id.llt_fragment beneath a title bar whose back icon closes the
 * screen and whose function icon dials the app's phone number. onCreate sets the layout, queues
 * the fragment transaction, then calls initView to wire the bar and set its title. initView also
 * shows a one-button risk warning dialog whenever Tools.isSameDay returns false.
 */
package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.fragment.SupplyFragment;

/**
 * 供求
 * 
 */
public class SupplyActivity extends BaseActivity implements View.OnClickListener {

	private static final boolean DEBUG = false;
	private static final String TAG = "SupplyActivity";

	private Context mContext;

	private ImageView iv_back;

	private ImageView iv_function;

	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView runs, because its findViewById calls would
		// otherwise return null.
		setContentView(R.layout.activity_supply);

		mContext = this;

		// 加载fragment
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Adds a new fragment instance only when not restored from saved state; the layout must contain
		// R.id.llt_fragment.
		if (savedInstanceState == null) {
			transaction.add(R.id.llt_fragment, SupplyFragment.newInstance());
		}

		transaction.commit();

		initView();

	}

	private void initView() {

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_function = (ImageView) findViewById(R.id.iv_function);

		tv_title = (TextView) findViewById(R.id.tv_title);

		iv_back.setOnClickListener(this);
		iv_function.setOnClickListener(this);

		tv_title.setText("供求");

		// The dialog depends only on Tools.isSameDay; when it returns true, no warning appears on
		// this visit.
		boolean isSameDay = Tools.isSameDay(mContext);

		if (!isSameDay) {
			Tools.commonDialogOneBtn(
					mContext,
					"温馨提示：",
					"交易有风险，付款需谨慎！",
					mContext.getResources().getString(R.string.dialog_iknow));
		}

	}

	@Override
	public void onClick(View v) {
		// Both bar icons share this listener, so the branch is chosen by view id, and any other id
		// reaches default and does nothing.
		switch (v.getId()) {
		case R.id.iv_back:

			finish();

			break;

		case R.id.iv_function:

			Tools.makeCall(mContext, getResources().getString(
					R.string.app_phonenumber));

			break;

		default:
			break;
		}

	}

}
