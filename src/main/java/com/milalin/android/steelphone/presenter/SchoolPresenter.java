/*
 * Loads two sets of data for one screen, breed knowledge and advertisement banners, each through
 * its own request built by ServiceFactory's ApiService. Both send machineCode and userId taken
 * from the view, and the banner request adds a type and id from the caller. Only the knowledge
 * load drives the loading state, showing it before the request and hiding it in both callbacks,
 * while the banner load shows no indicator. Either request reports failure through
 * showFailedError, and cancel() stops the latest of each.
 */
package com.milalin.android.steelphone.presenter;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BreedKnowledgeEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.presenter.ISchoolPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ISchoolView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import android.support.v4.util.ArrayMap;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolPresenter extends BasePresenterImpl implements ISchoolPresenter {
    private ISchoolView view;

    /**
     * Separate fields let the two requests run and be cancelled independently; starting either
     * again replaces only its own field.
     */
    private Call<BreedKnowledgeEntity> breedKnowledgeCall;
    private Call<GetAdvEntity> advCall;

    public SchoolPresenter(ISchoolView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadBreedKnowledge() {
        // Paired with hideLoading in both callbacks, so the indicator clears on success, server
        // error and network failure alike.
        view.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("machineCode", view.getMachineCode());
        map.put("userId", view.getUserId_2());
        breedKnowledgeCall = ServiceFactory.create(ApiService.class).getBreedKnowledge(map);
        breedKnowledgeCall.enqueue(new Callback<BreedKnowledgeEntity>() {
            @Override
            public void onResponse(Call<BreedKnowledgeEntity> call, Response<BreedKnowledgeEntity> response) {
                view.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.getBreedKnowledgedata(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BreedKnowledgeEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void loadAdvertisement(String type, String id) {
        // No indicator is shown for this request, so a banner failure only produces an error
        // message.
        Map<String, String> map = new ArrayMap<>();
        map.put("type", type);
        map.put("id", id);
        map.put("machineCode", view.getMachineCode());
        map.put("userId", view.getUserId_2());
        advCall = ServiceFactory.create(ApiService.class).getAdv(map);
        advCall.enqueue(new Callback<GetAdvEntity>() {
            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    // The whole body goes to loadBanner; choosing items from it is left to the
                    // view.
                    view.loadBanner(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable t) {
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        if (breedKnowledgeCall != null) {
            breedKnowledgeCall.cancel();
        }

        if (advCall != null) {
            advCall.cancel();
        }
    }
}
