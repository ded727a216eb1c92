/*
 * Loads region lists, either provinces or cities filtered by breed, and clears a cache on the
 * server for the provinces view. Both loads store their request in the single provincesCall field
 * and deliver the body through view.loadCityList. loadCityList passes userId, machineCode, breedId
 * and ids as separate ApiService arguments instead of a map. The cache clear uses the progress
 * indicator and the cleanBreed endpoint with type, source and channelId. Its result goes to
 * view.clearSuccess with the body.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetProvincesEntity;
import com.milalin.android.steelphone.presenter.GetProvincesPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IGetProvincesView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetProvincesPresenterImpl extends BasePresenterImpl implements GetProvincesPresenter{
	/**
	 * Shared by loadCityList and loadProvinces; whichever started last is the one cancel()
	 * reaches.
	 */
	private Call<GetProvincesEntity>provincesCall;
	private Call<BaseEntity>clearCall;
	private IGetProvincesView view;
	public GetProvincesPresenterImpl(IGetProvincesView view) {
		super(view);
		this.view = view;
	}

	/**
	 * breedId and ids are forwarded as given; how ids is formatted is left to the caller.
	 */
	@Override
	public void loadCityList(String breedId,String ids) {
		view.showLoading();
		// Arguments are passed in this order, so it must match the order of getCityList's
		// parameters.
		provincesCall=ServiceFactory.create(ApiService.class).getCityList(view.getUserId(), view.getMachineCode(), breedId, ids);
		provincesCall.enqueue(new Callback<GetProvincesEntity>() {

			@Override
			public void onResponse(Call<GetProvincesEntity> call,
					Response<GetProvincesEntity> response) {
				view.hideLoading();
				if (ResponseUtils.isSuccess(
						response.code(),response.body())) {
					view.loadCityList(response.body());
				} else {
					view.showFailedError(ResponseUtils.getErrorMessage(
							response.code(),response.body()));
				}
			}

			@Override
			public void onFailure(Call<GetProvincesEntity> call, Throwable t) {
				view.hideLoading();
				view.showFailedError(t.getMessage());
			}
		});

	}

	/**
	 * Sends only the identity pair; the result uses the same view callback as loadCityList.
	 */
	@Override
	public void loadProvinces() {
		view.showLoading();
		Map<String,String> map=new ArrayMap<>();
		map.put("userId", view.getUserId());
		map.put("machineCode", view.getMachineCode());
		provincesCall=ServiceFactory.create(ApiService.class).getProvinces(map);
		provincesCall.enqueue(new Callback<GetProvincesEntity>() {

			@Override
			public void onResponse(Call<GetProvincesEntity> call,
					Response<GetProvincesEntity> response) {
				view.hideLoading();
				if (ResponseUtils.isSuccess(
						response.code(),response.body())) {
					// Province results go to view.loadCityList, the same method used for city
					// results, so the view handles both kinds of list there.
					view.loadCityList(response.body());
				} else {
					view.showFailedError(ResponseUtils.getErrorMessage(
							response.code(),response.body()));
				}
			}

			@Override
			public void onFailure(Call<GetProvincesEntity> call, Throwable t) {
				view.hideLoading();
				view.showFailedError(t.getMessage());
			}
		});
	}

	/**
	 * Sends the same keys as the breed cache clear; on success the BaseEntity body goes to
	 * view.clearSuccess.
	 */
	@Override
	public void clearProvinceCache(String type, String source,String channelId) {
		view.showProgress();
		Map<String, String> map = new ArrayMap<>();
		map.put("type", type);
		map.put("source", source);
		map.put("channelId", channelId);
		map.put("userId", view.getUserId());
		map.put("machineCode", view.getMachineCode());
		// Uses the cleanBreed endpoint, the same one that GetBreedPresenterImpl.cleanBreedCache
		// calls.
		clearCall = ServiceFactory.create(ApiService.class).cleanBreed(map);
		clearCall.enqueue(new Callback<BaseEntity>() {

			@Override
			public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
				view.hideProgress();
				if (ResponseUtils.isSuccess(
						response.code(),response.body())) {
					view.clearSuccess(response.body());
				} else {
					view.showFailedError(ResponseUtils.getErrorMessage(
							response.code(),response.body()));
				}
			}

			@Override
			public void onFailure(Call<BaseEntity> call, Throwable t) {
				view.hideProgress();
				view.showFailedError(t.getMessage());
			}
		});
	}

	/**
	 * Only two fields exist, so at most one load and one clear can be cancelled.
	 */
	@Override
	public void cancel() {
		// Cancel any pending requests
		if(provincesCall!=null){
			provincesCall.cancel();
		}
		if(clearCall!=null){
			clearCall.cancel();
		}
		
	}

}
