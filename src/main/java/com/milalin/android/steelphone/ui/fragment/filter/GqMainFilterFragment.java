/*
 * Lets the user check one breed and one city, then post the choice. initViewsAndEvents finds both
 * lists, wires the confirm button and starts one request per list. loadBreed and loadCityList each
 * keep their entity list and fill their ListView with single-choice rows built from it, in the
 * same order. On confirm, the checked row positions are mapped back through those kept lists and
 * sent on the default EventBus as an EBGqSearchEntity. The other interface callbacks do nothing.
 */
package com.milalin.android.steelphone.ui.fragment.filter;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.EBE.EBGqSearchEntity;
import com.milalin.android.steelphone.bean.GetBreedAndLogsEntity;
import com.milalin.android.steelphone.bean.GetGqPublishBreedLogsEntity;
import com.milalin.android.steelphone.bean.GetProvincesEntity;
import com.milalin.android.steelphone.presenter.impl.GetGqBreedPresenterImpl;
import com.milalin.android.steelphone.presenter.impl.GetProvincesPresenterImpl;
import com.milalin.android.steelphone.ui.fragment.BaseFragment;
import com.milalin.android.steelphone.ui.viewinterface.IGetGqBreedView;
import com.milalin.android.steelphone.ui.viewinterface.IGetProvincesView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选栏: a breed and a city picked from the server's lists; 确定 posts them as an EBGqSearchEntity
 * for the screen that hosts the filter.
 */
public class GqMainFilterFragment extends BaseFragment implements IGetGqBreedView, IGetProvincesView {

    private ListView lvBreed;
    private ListView lvCity;
    /**
     * Row i of lvBreed shows breeds.get(i), so the checked position can be turned back into a
     * breed; the list stays empty until loadBreed runs.
     */
    private List<GetBreedAndLogsEntity.BreedsBean> breeds = new ArrayList<>();
    /**
     * Matches lvCity row for row in the same way, filled by loadCityList.
     */
    private List<GetProvincesEntity.ProvincesBean> citys = new ArrayList<>();
    private GetGqBreedPresenterImpl breedPresenter;
    private GetProvincesPresenterImpl cityPresenter;

    public static GqMainFilterFragment newInstance(String type, String channelId) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("channelId", channelId);
        GqMainFilterFragment fragment = new GqMainFilterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_gq_main_filter;
    }

    @Override
    protected void initViewsAndEvents() {
        lvBreed = (ListView) getView().findViewById(R.id.lv_breed);
        lvCity = (ListView) getView().findViewById(R.id.lv_city);
        getView().findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheckedItemPosition returns INVALID_POSITION when no row is checked, and each
                // missing choice is sent as "". Example: breed row 2 checked and no city gives
                // breeds.get(2)'s id and name, with cityName "".
                int b = lvBreed.getCheckedItemPosition();
                int c = lvCity.getCheckedItemPosition();
                String breedId = b == ListView.INVALID_POSITION ? "" : breeds.get(b).getId();
                String breedName = b == ListView.INVALID_POSITION ? "" : breeds.get(b).getName();
                String cityName = c == ListView.INVALID_POSITION ? "" : citys.get(c).getName();
                // Only the city's name is sent, not an id; every EventBus subscriber for
                // EBGqSearchEntity receives it.
                EventBus.getDefault().post(new EBGqSearchEntity(breedId, breedName, cityName));
            }
        });
        // Both presenters are created after lvBreed and lvCity are found, because their callbacks
        // write straight into those views.
        breedPresenter = new GetGqBreedPresenterImpl(this);
        cityPresenter = new GetProvincesPresenterImpl(this);
        breedPresenter.getGqBreeds();
        // The city rows arrive through loadCityList, which reads them from the entity's provinces
        // list.
        cityPresenter.yellowGetCitys();
    }

    @Override
    public void loadBreed(GetBreedAndLogsEntity entity) {
        // breeds is replaced before the new adapter is set, so the confirm handler's index lines
        // up with the rows shown.
        breeds = entity.getBreeds();
        List<String> names = new ArrayList<>();
        for (GetBreedAndLogsEntity.BreedsBean breed : breeds) {
            names.add(breed.getName());
        }
        // The single-choice row layout draws a check mark on each row.
        lvBreed.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, names));
    }

    @Override
    public void loadCityList(GetProvincesEntity entity) {
        citys = entity.getProvinces();
        List<String> names = new ArrayList<>();
        for (GetProvincesEntity.ProvincesBean city : citys) {
            names.add(city.getName());
        }
        lvCity.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, names));
    }

    @Override
    public void cleanBreedCache(BaseEntity entity) {
    }

    @Override
    public void getGqPublishBreedLogs(GetGqPublishBreedLogsEntity entity) {
    }

    @Override
    public void loadSigleBreed(GetBreedAndLogsEntity entity) {
    }

    @Override
    public void clearSuccess(BaseEntity entity) {
    }

    @Override
    public void onDestroyView() {
        // Both presenters are cancelled before super.onDestroyView, as their callbacks use lvBreed
        // and lvCity.
        breedPresenter.cancelRequest();
        cityPresenter.cancelRequest();
        super.onDestroyView();
    }
}
