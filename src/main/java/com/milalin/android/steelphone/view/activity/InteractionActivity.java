/*
 * Shows one comment and the reply to it, filled entirely from string extras of the launching
 * intent. onCreate binds the views first and then fills them. Tapping the title builds a
 * one-article list from the article fields carried in the extras and opens it in
 * CommonWebViewActivity. The back icon closes the screen, and the function icon places a call to
 * the app's phone number.
 */
package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.entity.ArticlesForWebModel;
import com.milalin.android.steelphone.entity.ArticlesModel;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.ui.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论详情
 */
public class InteractionActivity extends BaseActivity implements View.OnClickListener {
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
		setContentView(R.layout.activity_interraction);
		mContext = this;
		// findView must run before findData, because findData writes into the views that findView
		// looks up; in the other order, the setText calls would reach null fields.
		findView();
		findData();
	}

	private void findData() {
		// Every extra is read through getExtras(), so the starting intent must carry a bundle. A
		// missing key just leaves that field null.
		id = getIntent().getExtras().getString("id");
		date = getIntent().getExtras().getString("date");
		pageViews = getIntent().getExtras().getString("pageViews");
		time = getIntent().getExtras().getString("time");
		comments = getIntent().getExtras().getString("comments");
		needPay = getIntent().getExtras().getString("needPay");
		title1 = getIntent().getExtras().getString("title1");
		type = getIntent().getExtras().getString("type");
		name = getIntent().getExtras().getString("name");
		createTime = getIntent().getExtras().getString("createTime");
		auditTime = getIntent().getExtras().getString("auditTime");
		content = getIntent().getExtras().getString("content");
		result = getIntent().getExtras().getString("result");
		title = getIntent().getExtras().getString("title");
		url = getIntent().getExtras().getString("url");
		shareUrl = getIntent().getExtras().getString("shareUrl");
		replyId = getIntent().getExtras().getString("replyId");

		faceIco = getIntent().getExtras().getString("faceIco");
		im_comment.setBackgroundResource(R.drawable.pinglun_ico);
		tv_title.setText("评论详情");
		// Picasso rejects an empty path, so a blank avatar URL is replaced by a non-empty string
		// that is not an image address, and the load falls back to the head_pic_noline error
		// drawable.
		if (StringUtils.isBlank(faceIco))
			faceIco = "img is null";
		Picasso.with(mContext)
				.load(faceIco)
				.placeholder(R.drawable.head_pic_noline)
				.error(R.drawable.head_pic_noline)
				.into(im_touxiang);

		// The upper block gets the item title, the comment time and the comment text; the lower
		// block gets auditTime and result, and tv_tit gets the name.
		tv_biaoti.setText(title);
		tv_time.setText(createTime);
		tv_content.setText(content);

		tv_time2.setText(auditTime);
		tv_content2.setText(result);
		tv_tit.setText(name);
	}


	private void findView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		iv_function = (ImageView) findViewById(R.id.iv_function);
		iv_function.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		im_comment = (ImageView) findViewById(R.id.im_comment);
		im_touxiang = (CircleImageView) findViewById(R.id.touxiang);
		im_touxiang2 = (ImageView) findViewById(R.id.im_touxiang2);
		tv_biaoti = (TextView) findViewById(R.id.tv_biaoti);
		// The title text is the only content view with a click listener, and its tap is handled in
		// onClick.
		tv_biaoti.setOnClickListener(this);
		tv_tit = (TextView) findViewById(R.id.tv_tit);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_title1 = (TextView) findViewById(R.id.tv_title);
		tv_time2 = (TextView) findViewById(R.id.tv_time2);
		tv_content2 = (TextView) findViewById(R.id.tv_content2);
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
			// With a blank url the tap does nothing. Otherwise the article fields from the extras
			// are copied into one Article. That Article is wrapped in an ArticlesModel whose count
			// "1" matches the single-item list, and is passed to CommonWebViewActivity under the
			// "articleModel" extra.
			case R.id.tv_biaoti:
				if(!StringUtils.isBlank(url)){
				Intent intent=new Intent(mContext, CommonWebViewActivity.class);
				Article article=new Article();
				article.setDate(date);
				article.setComments(comments);
				article.setId(id);
				article.setNeedPay(needPay);
				article.setPageViews(pageViews);
				article.setShareUrl(shareUrl);
				article .setUrl(url);
				article.setTime(time);
				article.setTitle(title);
				List<Article> list=new ArrayList<Article>();
				list.add(article);
				ArticlesModel articleData=new ArticlesModel();
				articleData.setCount("1");
				articleData.setArticles(list);
				ArticlesForWebModel articleForWebModel = new ArticlesForWebModel(articleData,"listHdComment","","文章详情",0);
				intent.putExtra("articleModel", articleForWebModel);
				startActivity(intent);}
				break;
		default:
			break;
		}
	}

}
