/*
 * Shows the breeds from the server as plain rows. initViewsAndEvents creates the presenter with
 * this fragment as its view and requests the breeds. When loadBreed is called, each breed's name
 * is copied in list order into a one-line-per-row adapter on lv_select. The other three
 * IGetGqBreedView callbacks are left empty.
 */
package com.milalin.android.steelphone.ui.fragment.filter;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetBreedAndLogsEntity;
import com.milalin.android.steelphone.bean.GetGqPublishBreedLogsEntity;
import com.milalin.android.steelphone.presenter.impl.GetGqBreedPresenterImpl;
import com.milalin.android.steelphone.ui.fragment.BaseFragment;
import com.milalin.android.steelphone.ui.viewinterface.IGetGqBreedView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择品种: the breeds the server lists for filtering, in plain rows.
 */
public class GqFilterSelectBreedFragment extends BaseFragment implements IGetGqBreedView {

    private GetGqBreedPresenterImpl presenter;

    /**
     * Stores the three strings in the arguments Bundle under "from", "breedId" and "breedName";
     * Android keeps fragment arguments when the fragment is re-created.
     */
    public static GqFilterSelectBreedFragment newInstance(String from, String breedId, String breedName) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("breedId", breedId);
        bundle.putString("breedName", breedName);
        GqFilterSelectBreedFragment fragment = new GqFilterSelectBreedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_gqfilter_select;
    }

    @Override
    protected void initViewsAndEvents() {
        // onDestroyView calls cancelRequest on this presenter, so it relies on initViewsAndEvents
        // having run first.
        presenter = new GetGqBreedPresenterImpl(this);
        presenter.getGqBreeds();
    }

    @Override
    public void loadBreed(GetBreedAndLogsEntity entity) {
        List<String> names = new ArrayList<>();
        // Each call builds a fresh name list and a new adapter, so a second answer replaces the
        // rows instead of adding to them; an empty breed list leaves lv_select with no rows.
        for (GetBreedAndLogsEntity.BreedsBean breed : entity.getBreeds()) {
            names.add(breed.getName());
        }
        ((ListView) getView().findViewById(R.id.lv_select)).setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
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
    public void onDestroyView() {
        // Cancels the presenter's request before the base class destroys the view, because
        // loadBreed looks up lv_select through getView().
        presenter.cancelRequest();
        super.onDestroyView();
    }
}
