/*
 * Shows the articles saved as favorites in a list, read through FavoriteControl and drawn by
 * CustomizationWentZhanAdapter. A long press asks for confirmation, deletes the pressed article by
 * id and then rebuilds the list from storage through updating. A tap opens CommonWebViewActivity
 * with every favorite and the tapped position, and onActivityResult reloads the favorites when
 * that screen returns. Page visits are reported to Umeng analytics in onResume and onPause.
 */
package com.milalin.android.steelphone.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.database.FavoriteControl;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.entity.ArticlesForWebModel;
import com.milalin.android.steelphone.entity.ArticlesModel;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.CommonWebViewActivity;
import com.milalin.android.steelphone.view.adapter.CustomizationWentZhanAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

/**
 * @功能描述 : 收藏文章列表
 *
 */
public class ArticleFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final boolean DEBUG = false;
    private ListView LV_title;
    private View view;
    private final String TAG = "ArticleFragment";
    /**
     * Id of the long-pressed article, stored here so the dialog callback can read it later.
     */
    private String articleId;
    /**
     * Null until updating runs from initView; click and long-press positions index straight into
     * this list.
     */
    private List<Article> mArticle = null;
    private TextView tv_tag;
    private CustomizationWentZhanAdapter mAdapter;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wenzhan, container, false);
        initView();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("ArticleFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ArticleFragment");
    }

    /**
     * 初始化 操作View
     */
    private void initView() {
        LV_title = (ListView) view.findViewById(R.id.LV_title);
        LV_title.setOnItemClickListener(this);
        tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        //调用刷新的方法
        updating();
        LV_title.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is read before the dialog opens, so the dialog deletes the row that was
                // pressed even if the list changes afterwards.
                articleId = mArticle.get(position).getId();
                Tools.commonDialogTwoBtn(getActivity(), "提示", "是否删除本条消息?", "是", "否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialogInterface.dismiss();
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                // A return value above 0 counts as success; in both cases the list
                                // is then reloaded from storage.
                                int id = FavoriteControl.getInstance(getActivity()).getDeleteData(articleId);
                                if (id > 0) {
                                    Tools.showToast(getActivity(), "删除成功");
                                } else {
                                    Tools.showToast(getActivity(), "删除失败");
                                }
                                updating();
                                dialogInterface.dismiss();
                                break;
                        }
                    }
                });
                return true;
            }
        });
    }

    /**
     * 重新加载收藏数据
     */
    private void updating() {
        FavoriteControl fc = FavoriteControl.getInstance(getActivity().getApplicationContext());
        mArticle = fc.getFavoriteData();
        // An empty result swaps the list for the tv_tag empty-state view; a non-empty result
        // leaves visibility as it is.
        if (mArticle.size() <= 0) {
            tv_tag.setVisibility(View.VISIBLE);
            LV_title.setVisibility(View.GONE);
        }
        // Builds a new adapter on every call instead of feeding data to the existing one.
        mAdapter = new CustomizationWentZhanAdapter(getActivity().getApplicationContext(), mArticle);
        LV_title.setAdapter(mAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code and result, reading favorites from storage again and
        // switching between the list and the empty tag.
        mArticle = FavoriteControl.getInstance(getActivity().getApplicationContext()).getFavoriteData();
        if (mArticle == null || mArticle.size() <= 0) {
            tv_tag.setVisibility(View.VISIBLE);
            LV_title.setVisibility(View.GONE);
        } else {
            tv_tag.setVisibility(View.GONE);
            LV_title.setVisibility(View.VISIBLE);
        }
        // Uses the adapter built by updating, so it relies on initView having already run.
        mAdapter.resetData(mArticle);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
        // Wraps all favorites as a single page: count is the list size, page, size and pagenum are
        // all "0", and request code 101 is used for the return.
        ArticlesModel articles = new ArticlesModel();
        articles.setArticles(mArticle);
        articles.setCount("" + mArticle.size());
        articles.setPage("0");
        articles.setSize("0");
        articles.setPagenum("0");
        ArticlesForWebModel articleModel = new ArticlesForWebModel(articles, null, "定制文章", position);
        intent.putExtra("articleModel", articleModel);
        startActivityForResult(intent, 101);
    }

    private boolean deleteHtml(String path) {
        // Returns false when the file is missing or File.delete fails; otherwise it returns true
        // after deleting the file.
        return new File(path).exists() ? new File(path).delete() : false;
    }
}
