/*
 * Shows a feedback entry and its answer, taken from three intent extras: the feedback text goes in
 * the title slot, followed by the review time and the reply. onCreate binds the views before
 * filling them. The back icon closes the screen, and the function icon dials the app's phone
 * number.
 */
package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.ui.CircleImageView;

/**
 * 反馈详情
 */
public class InteractionBackActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "InteractionActivity";
	private static final boolean DEBUG = false;

	private Context mContext;
	private ImageView iv_back;
	private TextView tv_title;
	private ImageView iv_function;
	private String title;
	private TextView  tv_title1;
	private ImageView im_touxiang2;
	private TextView tv_biaoti;
	private TextView tv_time2;
	private TextView tv_content2;
	private CircleImageView im_touxiang;
	private TextView tv_time;
	private TextView tv_tit;
	private TextView tv_content;
	private ImageView im_comment;
	private String replyId;
	private String content;
	private String createTime;
	private String result;
	private String auditTime;
	private String name;
	private String faceIco;
	private String type;
	private String pageViews;
	private String id;
	private String date;
	private String time;
	private String comments;
	private String needPay;
	private String title1;
	private String url;
	private String shareUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interractionback);
		mContext = this;
		findView();
		findData();
	}

	/**
	 * Only auditTime, content and result are read. getExtras() is dereferenced directly, so the
	 * starting intent must carry a bundle. An absent key yields null, which setText shows as empty
	 * text.
	 */
	private void findData() {
		auditTime = getIntent().getExtras().getString("auditTime");
		content = getIntent().getExtras().getString("content");
		result = getIntent().getExtras().getString("result");
		im_comment.setBackgroundResource(R.drawable.fankui_ico);
		tv_title.setText("反馈详情");

		// The feedback text goes into tv_biaoti, which on this screen gets no click listener,
		// unlike the comment detail screen.
		tv_biaoti.setText(content);

		tv_time2.setText(auditTime);
		tv_content2.setText(result);

	}

	private void findView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);;
		iv_function = (ImageView) findViewById(R.id.iv_function);
		iv_function.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		im_comment = (ImageView) findViewById(R.id.im_comment);
		im_touxiang2 = (ImageView) findViewById(R.id.im_touxiang2);

		// Only the two icons and the views findData writes to are looked up; every other view
		// field stays null.
		tv_biaoti = (TextView) findViewById(R.id.tv_biaoti);
		tv_content = (TextView) findViewById(R.id.tv_content);

		tv_time2 = (TextView) findViewById(R.id.tv_time2);
		tv_content2 = (TextView) findViewById(R.id.tv_content2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// This case has no break, so it falls into default, which only breaks; the call is still
		// made exactly once.
		case R.id.iv_function:
			Tools.makeCall(this, getResources().getString(R.string.app_phonenumber));
		default:
			break;
		}
	}

}
