/*
 * Drives the planting-school screen with two independent requests: the breed knowledge channel
 * list and the banner advertisements. getBreedKnowledge wraps its call in the loading indicator.
 * getAdv touches no indicator, so the banner request finishing never hides a spinner shown for the
 * channel list. Each request sends the view's machine code and user id, keeps its own call field,
 * sends success to its own view method and sends failure to showFailedError. cancelRequest cancels
 * both stored calls and skips any that was never started.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BreedKnowledgeEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.presenter.ISchoolsPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ISchoolView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description：种植学校的impl类
 */
public class SchoolPresenterImpl extends BasePresenterImpl implements ISchoolsPresenter {

    private ISchoolView schoolView;
    /**
     * Channel-list call; replaced each time getBreedKnowledge runs.
     */
    private Call<BreedKnowledgeEntity> breedKnowledgeEntityCall;
    /**
     * Banner call, kept apart from the channel-list call so both can be in flight at once and
     * cancelled together.
     */
    private Call<GetAdvEntity> mGetAdvEntityCall;

    public SchoolPresenterImpl(ISchoolView schoolView) {
        super(schoolView);
        this.schoolView = schoolView;
    }

    @Override
    public void getBreedKnowledge() {
        schoolView.showLoading();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("machineCode", schoolView.getMachineCode());
        paramMap.put("userId", schoolView.getUserId_2());
        breedKnowledgeEntityCall = retrofit.create(ApiConstantes.class).schoolGetBreedKnowledgeChannelList(paramMap);
        breedKnowledgeEntityCall.enqueue(new Callback<BreedKnowledgeEntity>() {
            @Override
            public void onResponse(Call<BreedKnowledgeEntity> call, Response<BreedKnowledgeEntity> response) {
                schoolView.hideLoading();
                // Only a status code and body accepted by Tools.checkResult reach
                // getBreedKnowledgedata; anything else becomes a Tools.getWarning message.
                if (Tools.checkResult(response.code(), response.body())) {
                    schoolView.getBreedKnowledgedata(response.body());
                } else {
                    schoolView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BreedKnowledgeEntity> call, Throwable t) {
                schoolView.hideLoading();
                schoolView.showFailedError(t.getMessage());
            }
        });

    }

    @Override
    public void getAdv(String type, String id) {
        // type and id are placed into the request as given, with no checking here.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("type", type);
        paramMap.put("id", id);
        paramMap.put("machineCode", schoolView.getMachineCode());
        paramMap.put("userId", schoolView.getUserId_2());
        mGetAdvEntityCall = retrofit.create(ApiConstantes.class).getAdv(paramMap);
        mGetAdvEntityCall.enqueue(new Callback<GetAdvEntity>() {
            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {
                // On rejection only the warning is shown and loadBanner is not called, so the view
                // keeps whatever banner it already had.
                if (Tools.checkResult(response.code(), response.body())) {
                    schoolView.loadBanner(response.body());
                } else {
                    schoolView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable t) {
                // No indicator is hidden here because getAdv never showed one.
                schoolView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        // Each field is checked on its own because either request may not have been made yet.
        if (breedKnowledgeEntityCall != null) {
            breedKnowledgeEntityCall.cancel();
        }
        if (mGetAdvEntityCall != null) {
            mGetAdvEntityCall.cancel();
        }
    }
}
