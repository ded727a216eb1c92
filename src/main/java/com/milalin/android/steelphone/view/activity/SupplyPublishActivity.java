/*
 * Opens the publish form as a SupplyPublishFragment built from the launching Intent's extras,
 * under the same title bar used by the supply screen. onCreate reads six string extras and, on
 * first creation only, passes them to SupplyPublishFragment.newInstance. initView then titles the
 * bar and wires the back icon to finish and the function icon to dial the app's phone number.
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
import com.milalin.android.steelphone.view.fragment.SupplyPublishFragment;

/**
 * 供求
 * 
 */
public class SupplyPublishActivity extends BaseActivity implements View.OnClickListener {

	private static final boolean DEBUG = false;
	private static final String TAG = "SupplyPublishActivity";

	private Context mContext;

	private ImageView iv_back;

	private ImageView iv_function;

	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplypublish);

		mContext = this;

		// The Intent must carry extras: with none, getExtras() returns null and the following
		// reads throw NullPointerException.
		Bundle bundle = getIntent().getExtras();
		// id falls back to "0" when absent, while the other five keys fall back to null.
		String id = bundle.getString("id", "0");
		String cityId = bundle.getString("cityId");
		String cityName = bundle.getString("cityName");
		String breedId = bundle.getString("breedId");
		String breedName = bundle.getString("breedName");
		String content = bundle.getString("content");

		// 加载fragment
		if (savedInstanceState == null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.llt_fragment, SupplyPublishFragment.newInstance(id, cityId, cityName, breedId, breedName, content));

			transaction.commit();
		}

		initView();

	}

	private void initView() {

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_function = (ImageView) findViewById(R.id.iv_function);

		tv_title = (TextView) findViewById(R.id.tv_title);

		iv_back.setOnClickListener(this);
		iv_function.setOnClickListener(this);

		tv_title.setText("我要发布");

	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id, so the back and call icons can share one listener; unknown ids
		// are ignored.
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
