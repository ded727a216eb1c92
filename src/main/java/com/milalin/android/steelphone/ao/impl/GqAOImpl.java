/*
 * Sends the Gq requests of a list screen: search and publish lookups of breeds and cities, saving,
 * deleting, finishing and view-counting of an entry, and paged listing. Each lookup has its own
 * lazily created DAO bound to its response model. The four entry actions share one BaseModel DAO
 * made by getBaseModelDao. Every DAO reports to the same IListViewInterface, URLs come from Config
 * built with the given arguments, and cancelRequest stops whichever DAOs have been created.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IGqAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.GetGqPublishBreedsModel;
import com.milalin.android.steelphone.entity.GetGqPublishCitysModel;
import com.milalin.android.steelphone.entity.GetGqSearchBreedsModel;
import com.milalin.android.steelphone.entity.GetGqSearchCitysModel;
import com.milalin.android.steelphone.entity.ListGqModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

	public class GqAOImpl implements IGqAO {
		private Context mContext;
		private IListViewInterface viewInterface;
		/**
		 * Shared by saveGq, deleteGq, finishGq and countGqViews. Each reply reaches the view
		 * through one updateView call carrying a BaseModel, with no marker of which action it
		 * answers.
		 */
		private GetDataDAO<BaseModel> getBaseDao;
		private GetDataDAO<ListGqModel> listGqDao;
		private GetDataDAO<GetGqSearchBreedsModel> getGqSearchBreedsDao;
		private GetDataDAO<GetGqPublishBreedsModel> getGqPublishBreedsDao;
		private GetDataDAO<GetGqPublishCitysModel> getGqPublishCitysDao;
		private GetDataDAO<GetGqSearchCitysModel> getGqSearchCitysDao;
		
		public GqAOImpl(Context mContext,IListViewInterface viewInterface){
			this.mContext = mContext;
			this.viewInterface = viewInterface;
		}
		
		@Override
		public void getGqSearchBreeds() {
			// Created on the first call and reused after that. Only success is overridden, so
			// failures go to DefaultAOCallBack alone.
			if (getGqSearchBreedsDao == null) {
				getGqSearchBreedsDao  = new GetDataDAO<GetGqSearchBreedsModel>(mContext,GetGqSearchBreedsModel.class,new DefaultAOCallBack<GetGqSearchBreedsModel>(viewInterface,mContext) {
					
					@Override
					public void dealWithSuccess(GetGqSearchBreedsModel obj) {
						viewInterface.updateView(obj);
						
					}
				});
			}
			viewInterface.showDialog();
			getGqSearchBreedsDao.getData(Config.getInstance(mContext).getURL_getGqSearchBreeds());
			
		}

		/**
		 * breedId is only forwarded to Config for the URL; after the first call the same DAO
		 * serves every breed.
		 */
		@Override
		public void getGqPublishBreeds(String breedId) {
			if (getGqPublishBreedsDao == null) {
				getGqPublishBreedsDao = new GetDataDAO<GetGqPublishBreedsModel>(mContext,GetGqPublishBreedsModel.class,new DefaultAOCallBack<GetGqPublishBreedsModel>(viewInterface,mContext) {
					
					@Override
					public void dealWithSuccess(GetGqPublishBreedsModel obj) {
						viewInterface.updateView(obj);
					}
				});
			}
			viewInterface.showDialog();
			getGqPublishBreedsDao.getData(Config.getInstance(mContext).getURL_getGqPublishBreeds(breedId));
			
		}

		/**
		 * Kept apart from the search-city DAO so that each reply parses into its own model class.
		 */
		@Override
		public void getGqPublishCitys(String breedId) {
			if (getGqPublishCitysDao == null) {
				
				getGqPublishCitysDao = new GetDataDAO<GetGqPublishCitysModel>(mContext,GetGqPublishCitysModel.class,new DefaultAOCallBack<GetGqPublishCitysModel>(viewInterface,mContext) {
					
					@Override
					public void dealWithSuccess(GetGqPublishCitysModel obj) {
						viewInterface.updateView(obj);
					}
				});
			}
			viewInterface.showDialog();
			getGqPublishCitysDao.getData(Config.getInstance(mContext).getURL_getGqPublishCitys(breedId));
			
		}

		@Override
		public void getGqSearchCitys(String breedId) {
			if (getGqSearchCitysDao == null) {
				getGqSearchCitysDao = new GetDataDAO<GetGqSearchCitysModel>(mContext,GetGqSearchCitysModel.class,new DefaultAOCallBack<GetGqSearchCitysModel>(viewInterface,mContext) {
					
					@Override
					public void dealWithSuccess(GetGqSearchCitysModel obj) {
						viewInterface.updateView(obj);
					}
				});
			}
			viewInterface.showDialog();
			getGqSearchCitysDao.getData(Config.getInstance(mContext).getURL_getGqSearchCitys(breedId));
			
		}

		/**
		 * All eight values go into the URL built by Config as given, with no local check.
		 */
		@Override
		public void saveGq(String type, String id, String breedId,String breedName,String cityId,String cityName, String channelId,
				String content) {
			if (getBaseDao == null) {
				getBaseDao = getBaseModelDao();
			}
			viewInterface.showDialog();
			getBaseDao.getData(Config.getInstance(mContext).getURL_saveGq(type, id, breedId,breedName,cityId,cityName,channelId,content));
		}

		@Override
		public void deleteGq(String id) {
			if (getBaseDao == null) {
				getBaseDao = getBaseModelDao();
			}
			viewInterface.showDialog();
			getBaseDao.getData(Config.getInstance(mContext).getURL_deleteGq(id));
		}

		@Override
		public void finishGq(String id) {
			if (getBaseDao == null) {
				getBaseDao = getBaseModelDao();
			}
			viewInterface.showDialog();
			getBaseDao.getData(Config.getInstance(mContext).getURL_finishGq(id));
		}

		/**
		 * Counting a view goes through the same shared DAO and callback as save, delete and
		 * finish, so the view gets an updateView for it too.
		 */
		@Override
		public void countGqViews(String id) {
			if (getBaseDao == null) {
				getBaseDao = getBaseModelDao();
			}
			viewInterface.showDialog();
			getBaseDao.getData(Config.getInstance(mContext).getURL_countGqViews(id));
		}

		/**
		 * Eleven filter and paging values are passed in order to Config's listGq URL builder.
		 */
		@Override
		public void listGq(String channelId,String type,String kind,String condition,String cityId,String cityName,
				String breedId, String breedName, String title, String page, String size) {
			// Success calls updateView before onLoad. False and exception run the default
			// handling, then onLoad and failRollBack.
			if (listGqDao == null ) {
				listGqDao = new GetDataDAO<ListGqModel>(mContext,ListGqModel.class,new DefaultAOCallBack<ListGqModel>(viewInterface,mContext) {
					
					@Override
					public void dealWithSuccess(ListGqModel obj) {
						viewInterface.updateView(obj);
						viewInterface.onLoad();
					}

					@Override
					public void dealWithFalse(String desc) {
						super.dealWithFalse(desc);
						viewInterface.onLoad();
						viewInterface.failRollBack();
					}

					@Override
					public void dealWithException(String desc) {
						super.dealWithException(desc);
						viewInterface.onLoad();
						viewInterface.failRollBack();
					}
				});
			}
			
			// This request is made without showDialog; its end is signalled through onLoad in the
			// callback.
			listGqDao.getData(Config.getInstance(mContext).getURL_listGq(channelId,type,kind,condition,cityId,cityName,breedId, breedName, title, page, size));
		}
		
		/**
		 * Creates the shared BaseModel DAO, stores it in getBaseDao and returns it, so callers'
		 * assignments store the same instance. Its callback adds failRollBack after the default
		 * handling on false and exception replies, but does not call onLoad.
		 */
		private GetDataDAO<BaseModel> getBaseModelDao(){
			getBaseDao = new GetDataDAO<BaseModel>(mContext,BaseModel.class,new DefaultAOCallBack<BaseModel>(viewInterface,mContext) {
				
				@Override
				public void dealWithSuccess(BaseModel obj) {
					viewInterface.updateView(obj);
				}
				
				@Override
				public void dealWithFalse(String desc) {
					super.dealWithFalse(desc);
					viewInterface.failRollBack();

				}
				
				@Override
				public void dealWithException(String desc) {
					super.dealWithException(desc);
					viewInterface.failRollBack();
				}
			});
			return getBaseDao;
		}
		
		/**
		 * Each field stays null until its method first runs, so the checks skip lookups that were
		 * never used.
		 */
		@Override
		public void cancelRequest() {
			if (getGqSearchBreedsDao != null) {
				getGqSearchBreedsDao.cancelRequest();
			}
			if (getGqPublishBreedsDao != null) {
				getGqPublishBreedsDao.cancelRequest();
			}
			if (getGqPublishCitysDao != null) {
				getGqPublishCitysDao.cancelRequest();
			}
			if (getGqSearchCitysDao != null) {
				getGqSearchCitysDao.cancelRequest();
			}
			if (getBaseDao != null) {
				getBaseDao.cancelRequest();
			}
			if (listGqDao != null) {
				listGqDao.cancelRequest();
			}
		}

	}
