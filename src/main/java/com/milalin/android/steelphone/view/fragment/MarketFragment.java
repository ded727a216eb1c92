/*
 * Market tab of the home screen for one channel. It fetches a scrap market model through
 * ScrapAOImpl, which reports back through updateView. The model is cached so a recreated view
 * reuses it without a new request. Of the model's groups, index 0 supplies articles for list1 and
 * the first "more" link, and index 1 supplies market rows for list2 and the second "more" link.
 * Article taps open CommonWebViewActivity under request code 101. The returned article list is
 * pushed back into whichever adapter's group name matches.
 */
package com.milalin.android.steelphone.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.ScrapAOImpl;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.entity.ArticlesForWebModel;
import com.milalin.android.steelphone.entity.ArticlesModel;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.GetMarketModel;
import com.milalin.android.steelphone.entity.OutOreModel;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.CommonWebViewActivity;
import com.milalin.android.steelphone.view.activity.OutOreMuchSearchActivity;
import com.milalin.android.steelphone.view.activity.ScrapHqActivity;
import com.milalin.android.steelphone.view.adapter.MarketAdapter;
import com.milalin.android.steelphone.view.adapter.OutOreAdapter;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 首页---行情界面
 */
public class MarketFragment extends BaseFragment implements IBaseViewInterface,
		AdapterView.OnItemClickListener, View.OnClickListener {
	private final static String TAG = "MarketFragment";
	private static final boolean DEBUG = false;
	private Context mContext;
	private TextView tv_title1, tv_title2, tv_gengduo, tv_gengduo1;
	private LinearLayout ll_list3, ll_list4, ll_list5;

	/**
	 * Read from the arguments set by newInstance; channelName is only used, prefixed with "废钢—",
	 * as an extra for the "more" page.
	 */
	private String channelId, channelName;

	private List<Article> articles;// 资讯
	/**
	 * Reused by every gotoWeb call, so each launch overwrites the articles, count and page of the
	 * previous one.
	 */
	private ArticlesModel articlechannelmodel = new ArticlesModel();

	private ListView list1, list2;

	/**
	 * Groups taken from outoremodel by getDatas; code here reads index 0 for articles and index 1
	 * for markets, so a model with fewer than two groups cannot be shown.
	 */
	private List<OutOreModel.Datas> datas;

	private OutOreAdapter outOreAdapter1;
	private OutOreAdapter outOreAdapter2;
	private MarketAdapter marketAdapter;

	// data
	private OutOreModel outoremodel;
	private List<GetMarketModel.Markets> markets;

	private ProgressDialog mProgressDialog;

	private ScrapAOImpl scrapAOImpl;

	@Override
	public void onDestroy() {
		if (scrapAOImpl != null) {
			scrapAOImpl.cancelRequest();
		}
		super.onDestroy();
	}

	/**
	 * Factory that carries channelId and channelName in the arguments, which onCreate reads back;
	 * creating the fragment with a plain constructor leaves getArguments null.
	 */
	public static MarketFragment newInstance(String channelId, String channelName) {
		MarketFragment bidsFragment = new MarketFragment();
		Bundle bundle = new Bundle();
		bundle.putString("channelId", channelId);
		bundle.putString("channelName", channelName);
		bidsFragment.setArguments(bundle);
		return bidsFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		channelId = getArguments().getString("channelId");
		channelName = getArguments().getString("channelName");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_ironore_information, null);
		mContext = getActivity();

		// This fragment is passed as the view callback, so request results come back through
		// updateView; onDestroy cancels any request still running.
		scrapAOImpl = new ScrapAOImpl(mContext, this);

		findView(view);

		findData();
		return view;
	}

	private void findData() {
		// outoremodel lives as long as the fragment instance, so when only the view is rebuilt the
		// cached data is bound again instead of fetched.
		if (outoremodel == null) {
			scrapAOImpl.getFGHQMarket();
		} else {
			// 加载过的就不用再加载

			getDatas(outoremodel);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent
				.onPageStart(TAG);
	}

	private void findView(View view) {
		tv_title1 = (TextView) view.findViewById(R.id.tv_title1);
		tv_title2 = (TextView) view.findViewById(R.id.tv_title2);

		tv_gengduo = (TextView) view.findViewById(R.id.tv_gengduo);
		tv_gengduo.setOnClickListener(this);

		tv_gengduo1 = (TextView) view.findViewById(R.id.tv_gengduo1);
		tv_gengduo1.setOnClickListener(this);

		list1 = (ListView) view.findViewById(R.id.list1);
		list1.setDividerHeight(0); // 去掉分割线
		list1.setOnItemClickListener(this);

		list2 = (ListView) view.findViewById(R.id.list2);
		list2.setDividerHeight(0); // 去掉分割线
		list2.setOnItemClickListener(this);

		ll_list3 = (LinearLayout) view.findViewById(R.id.ll_list3);
		ll_list4 = (LinearLayout) view.findViewById(R.id.ll_list4);
		ll_list5 = (LinearLayout) view.findViewById(R.id.ll_list5);

		// These three sections exist in the shared layout but are always hidden on this screen.
		ll_list3.setVisibility(View.GONE);
		ll_list4.setVisibility(View.GONE);
		ll_list5.setVisibility(View.GONE);
	}

	/**
	 * 跳转到更多页
	 */
	public void clickGengduo(int position) {
		// Does nothing until data has loaded; position selects the group, and onClick passes 0, so
		// the page opens for the first group, with both the group name and the channel name
		// prefixed with "废钢—".
		if (datas != null) {
			Intent intent = new Intent(mContext, OutOreMuchSearchActivity.class);
			intent.putExtra("id", datas.get(position).getId());
			intent.putExtra("Name", "废钢—" + datas.get(position).getName());
			intent.putExtra("channelName", "废钢—" + channelName);
			mContext.startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_gengduo:
			clickGengduo(0);
			break;
		case R.id.tv_gengduo1:
			// Ignores the tap before data arrives; after that, breedId is the id of group 1, the
			// same group that feeds list2.
			if (outoremodel == null) {
				break;
			}
			Intent intent = new Intent(getActivity(), ScrapHqActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("breedId", outoremodel.getDatas().get(1).getId());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * index picks the group and position the article inside it. For example, index 0 and position
	 * 3 with 10 articles sends the id of article 3 to Tools.saveId, sets count "10" and page "0",
	 * and opens the web view at article 3. The group name is added as "articlename" so
	 * onActivityResult can find the group again.
	 */
	public void gotoWeb(int index, int position) {
		if (datas != null) {
			Tools.saveId(
					getActivity(),
					1,
					datas.get(index).getArticles().get(position)
							.getId());
			Intent intent = new Intent(getActivity(),
					CommonWebViewActivity.class);
			articles = datas.get(index).getArticles();
			articlechannelmodel.setArticles(articles);
			articlechannelmodel.setCount(articles.size() + "");
			articlechannelmodel.setPage("0");
			String fromModel = "废钢—" + datas.get(index).getName();
			ArticlesForWebModel articleModel = new ArticlesForWebModel(
					articlechannelmodel, "", datas.get(index).getId(),
					fromModel, position);
			intent.putExtra("articleModel", articleModel);
			intent.putExtra("articlename", datas.get(index).getName());
			startActivityForResult(intent, 101);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK answer to request 101 that carries data is used. The returned list is
		// matched to a group by "articlename". If the name matches neither group, or is null, the
		// articles field changes but no adapter is refreshed.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 101 && data != null) {
				ArticlesForWebModel articleForWebModel = (ArticlesForWebModel) data
						.getSerializableExtra("data");
				String name = data.getStringExtra("articlename");

				articles = articleForWebModel.getArticlesModel().getArticles();
				if (datas != null) {
					if (datas.get(0).getName().equals(name)) {
						outOreAdapter1.updateData(articles);
					} else if (datas.get(1).getName().equals(name)) {
						outOreAdapter2.updateData(articles);
					}
				}
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		switch (parent.getId()) {
		case R.id.list1:
			gotoWeb(0, position);
			// Rebinds list1 from group 0 right after gotoWeb has called Tools.saveId for the
			// tapped article.
			outOreAdapter1.updateData(datas.get(0).getArticles());
			break;
		case R.id.list2:
			Intent intent = new Intent(getActivity(), ScrapHqActivity.class);
			Bundle bundle = new Bundle();
			// No null check is needed here: list2 only has rows after getDatas has bound them, and
			// that only happens once outoremodel is set. The tapped row's tableId goes to
			// ScrapHqActivity.
			bundle.putString("tableId", outoremodel.getDatas().get(1)
					.getMarkets().get(position).getTableId());
			intent.putExtras(bundle);
			startActivity(intent);

			break;
		default:
			break;
		}
	}

	/**
	 * 界面刷新方法
	 */
	@Override
	public void updateView(BaseModel data) {
		// Results with any other request id are ignored.
		if (data.getRequestid().equals("getFGHQMarket")) {
			outoremodel = (OutOreModel) data;
			getDatas(outoremodel);
		}
	}

	/**
	 * Builds new adapters on each call rather than updating old ones, so a rebuilt view gets
	 * adapters tied to its own ListViews.
	 */
	public void getDatas(OutOreModel outOreModel) {

		/********************** 废钢 ********************/
		datas = outoremodel.getDatas();
		tv_title1.setText(datas.get(0).getName());
		tv_title2.setText(datas.get(1).getName());

		// listview1
		articles = datas.get(0).getArticles();
		outOreAdapter1 = new OutOreAdapter(articles, mContext, 1);
		list1.setAdapter(outOreAdapter1);

		markets = datas.get(1).getMarkets();
		marketAdapter = new MarketAdapter(markets, mContext, 3);
		list2.setAdapter(marketAdapter);

	}

	@Override
	public void showDialog() {
		// Both dialog calls are skipped while mProgressDialog is null, which this class never
		// changes.
		if (mProgressDialog != null) {
			mProgressDialog.show();
		}
	}

	@Override
	public void dismissDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}
}
