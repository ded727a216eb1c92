/*
 * Shows the titles of three articles from a shared article list and opens the tapped one in a web
 * view. The list arrives through an EventBus subscriber tagged "articles". Which three entries to
 * show is fixed by positions read from the fragment arguments or from saved state. Titles are
 * filled both when a list is delivered and on every resume, and only once the list holds at least
 * 15 articles. A tap packs the whole list, plus the tapped position, into an ArticlesForWebModel
 * for CommonWebViewActivity.
 */
package com.milalin.android.steelphone.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.entity.ArticlesForWebModel;
import com.milalin.android.steelphone.entity.ArticlesModel;
import com.milalin.android.steelphone.view.activity.CommonWebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

public class LivePlayFragment extends BaseFragment implements View.OnClickListener {
	private final static String TAG = "LivePlayFragment";
	private static final boolean DEBUG = false;

	private TextView tv_news1, tv_news2, tv_news3;
	private Context mContext;
	/**
	 * Starts empty and is replaced as a whole, never merged, each time getArticlesData receives a
	 * new list.
	 */
	private ArrayList<Article> list_articles = new ArrayList<Article>();
	/**
	 * Indexes into list_articles for tv_news1..tv_news3, also used as the starting article when a
	 * title is tapped; they survive recreation through the "news1".."news3" keys in
	 * onSaveInstanceState.
	 */
	private int pos_news1, pos_news2, pos_news3;
	private ArticlesModel articlesData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_liveplay, null);
		// Bundle.getInt returns 0 for a missing key, so an absent "newsN" argument shows the first
		// article.
		if(savedInstanceState == null)
		{
			pos_news1 = getArguments().getInt("news1");
			pos_news2 = getArguments().getInt("news2");
			pos_news3 = getArguments().getInt("news3");
		}
		else
		{
			pos_news1 =savedInstanceState.getInt("news1");
			pos_news2 =savedInstanceState.getInt("news2");
			pos_news3 =savedInstanceState.getInt("news3");
		}

		tv_news1 = (TextView) view.findViewById(R.id.tv_news1);
		tv_news1.setOnClickListener(this);
		tv_news2 = (TextView) view.findViewById(R.id.tv_news2);
		tv_news2.setOnClickListener(this);
		tv_news3 = (TextView) view.findViewById(R.id.tv_news3);
		tv_news3.setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Filling titles here covers a list that was delivered while the TextViews were still
		// null, since loadData then skipped every setText.
		loadData();

		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void loadData() {
		// With fewer than 15 articles, for example 14, no title is set and each TextView keeps
		// whatever text the layout gives it.
		if (list_articles != null && list_articles.size() >= 15) {
			if (tv_news1 != null) {
				tv_news1.setText(list_articles.get(pos_news1).getTitle());
			}
			if (tv_news2 != null) {
				tv_news2.setText(list_articles.get(pos_news2).getTitle());
			}
			if (tv_news3 != null) {
				tv_news3.setText(list_articles.get(pos_news3).getTitle());
			}
		}
	}

	/**
	 * Called by EventBus for events posted with tag "articles"; it replaces the list and redraws
	 * at once.
	 */
	@Subscriber(tag = "articles")
	private void getArticlesData(ArrayList<Article> list_articles) {
		this.list_articles = list_articles;
		loadData();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("news1", pos_news1);
		outState.putInt("news2", pos_news2);
		outState.putInt("news3", pos_news3);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_news1:
			gotoWeb(pos_news1);
			break;
		case R.id.tv_news2:
			gotoWeb(pos_news2);
			break;
		case R.id.tv_news3:
			gotoWeb(pos_news3);
			break;
		default:
			break;
		}
	}

	/**
	 * The whole list goes into the model with count "15" and page and pagenum "0", and pos_news
	 * picks the article to open; tapping tv_news2 with pos_news2 = 4 opens entry 4. The result
	 * comes back under request code 101.
	 */
	public void gotoWeb(int pos_news) {
		Intent intent = new Intent(mContext, CommonWebViewActivity.class);
		articlesData = new ArticlesModel();
		articlesData.setArticles(list_articles);
		articlesData.setCount("15");
		articlesData.setPage("0");
		articlesData.setPagenum("0");
		ArticlesForWebModel articleModel = new ArticlesForWebModel(
				articlesData, "", "", pos_news);
		intent.putExtra("articleModel", articleModel);
		startActivityForResult(intent, 101);
	}
}
