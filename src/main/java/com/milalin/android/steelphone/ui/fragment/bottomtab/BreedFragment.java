/*
 * Fills the breed tab with the names of the breed categories. initViewsAndEvents creates the
 * presenter if there is none and requests the breed index. loadTab turns each breed into one line
 * and hands the lines to TabRows for ll_rows. The other IBreedHomeView results are ignored, and
 * the presenter is cancelled when the fragment itself is destroyed.
 */
package com.milalin.android.steelphone.ui.fragment.bottomtab;

import android.widget.LinearLayout;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetArticleByChannelEntity;
import com.milalin.android.steelphone.bean.GetBreedIndexEntity;
import com.milalin.android.steelphone.bean.GetFuturesNcpEntity;
import com.milalin.android.steelphone.presenter.BreedHomePresenterImpl;
import com.milalin.android.steelphone.ui.fragment.BaseFragment;
import com.milalin.android.steelphone.ui.viewinterface.IBreedHomeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 品种 tab：各大类品种
 */
public class BreedFragment extends BaseFragment implements IBreedHomeView {

    private BreedHomePresenterImpl presenter;

    @Override
    protected void initViewsAndEvents() {
        // initViewsAndEvents runs each time the view is recreated, but the presenter lives until
        // onDestroy, so an existing one is reused.
        if (presenter == null) {
            presenter = new BreedHomePresenterImpl(this);
        }
        requestData(0);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_bottom_tab;
    }

    @Override
    public void requestData(int type) {
        // The type argument is ignored: every call reloads the whole breed index.
        presenter.loadBreedIndex("");
    }

    @Override
    public void loadTab(GetBreedIndexEntity getBreedIndexEntity) {
        List<String> lines = new ArrayList<>();
        // One line per breed, in the order the response gives them.
        for (GetBreedIndexEntity.BreedBean breed : getBreedIndexEntity.getBreeds()) {
            lines.add(breed.getName());
        }
        TabRows.show((LinearLayout) getView().findViewById(R.id.ll_rows), lines);
    }

    /**
     * These IBreedHomeView results have no place on this tab and are dropped.
     */
    @Override
    public void loadListData(GetArticleByChannelEntity getArticleByChannelEntity) {
    }

    @Override
    public void loadFuturesNcp(GetFuturesNcpEntity getFuturesNcpEntity) {
    }

    @Override
    public void loadBannerTop(GetAdvEntity getAdvEntity) {
    }

    @Override
    public void loadBannerMid(GetAdvEntity getAdvEntity) {
    }

    @Override
    public void onDestroy() {
        // The presenter is only created with the view, so a fragment destroyed before it had a
        // view has none.
        if (presenter != null) {
            presenter.cancel();
        }
        super.onDestroy();
    }
}
