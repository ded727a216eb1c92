/*
 * Shows the provinces from the server as plain rows. initViewsAndEvents creates the presenter with
 * this fragment as its view and requests the list. loadCityList then fills lv_select with one name
 * per row, in server order. clearSuccess is left empty.
 */
package com.milalin.android.steelphone.ui.fragment.filter;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetProvincesEntity;
import com.milalin.android.steelphone.presenter.impl.GetProvincesPresenterImpl;
import com.milalin.android.steelphone.ui.fragment.BaseFragment;
import com.milalin.android.steelphone.ui.viewinterface.IGetProvincesView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区: the provinces the server lists for filtering, in plain rows.
 */
public class GqFilterSelectProvinceAndCityFragment extends BaseFragment implements IGetProvincesView {

    private GetProvincesPresenterImpl presenter;

    /**
     * Stores the three strings in the arguments Bundle under "from", "provinceId" and "cityId".
     */
    public static GqFilterSelectProvinceAndCityFragment newInstance(String from, String provinceId, String cityId) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("provinceId", provinceId);
        bundle.putString("cityId", cityId);
        GqFilterSelectProvinceAndCityFragment fragment = new GqFilterSelectProvinceAndCityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_gqfilter_select;
    }

    @Override
    protected void initViewsAndEvents() {
        presenter = new GetProvincesPresenterImpl(this);
        // The two arguments are passed to the presenter unchanged; the rows are filled only when
        // it calls back loadCityList.
        presenter.getProvinces("0", "");
    }

    @Override
    public void loadCityList(GetProvincesEntity entity) {
        List<String> names = new ArrayList<>();
        // Takes each province's name in list order into a new list, so a repeated answer replaces
        // the rows; an empty list leaves lv_select with no rows.
        for (GetProvincesEntity.ProvincesBean province : entity.getProvinces()) {
            names.add(province.getName());
        }
        ((ListView) getView().findViewById(R.id.lv_select)).setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void clearSuccess(BaseEntity entity) {
    }

    @Override
    public void onDestroyView() {
        // Cancels the outstanding request before the view is destroyed; presenter is created in
        // initViewsAndEvents, so that must have run first.
        presenter.cancelRequest();
        super.onDestroyView();
    }
}
