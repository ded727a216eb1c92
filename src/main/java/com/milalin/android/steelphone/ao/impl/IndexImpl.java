/*
 * Sends the home screen's network requests, keeping one GetDataDAO per kind of request in its own
 * field. Each DAO is created on the first call of its method and reused for later calls. A request
 * method builds its URL with the Config singleton and hands it to that DAO. The DAO's callback
 * then passes the parsed model to the single IListViewInterface through updateView. The callback
 * is fixed when the DAO is created, so every later call of the same method runs through the same
 * handlers. cancelRequest stops each DAO that exists and skips those never created.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.IIndexAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.ArticlesModel;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.CountTodayGqModel;
import com.milalin.android.steelphone.entity.GetIndexModel;
import com.milalin.android.steelphone.entity.GetStartAdvModel;
import com.milalin.android.steelphone.entity.LoginMode;
import com.milalin.android.steelphone.entity.VersionModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

import java.io.File;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class IndexImpl implements IIndexAO {
    /**
     * Built by Login on its first call; until then it stays null and cancelRequest passes over it.
     */
    private GetDataDAO<LoginMode> loginDao;
    private GetDataDAO<BaseModel> uploadLog;
    private GetDataDAO<VersionModel> getVersion;
    private GetDataDAO<ArticlesModel> getArticlesDao;
    private GetDataDAO<GetStartAdvModel> getStartAdvDao;
    private GetDataDAO<CountTodayGqModel> getCountTodayGqDao;
    private GetDataDAO<GetIndexModel> getIndexDao;
    /**
     * Passed to every DAO and callback, and to Config.getInstance whenever a URL is built.
     */
    private Context mContext;
    /**
     * Gets every success result through updateView; getArticleByChannel also calls onLoad and
     * failRollBack on it, and Login calls showDialog.
     */
    private IListViewInterface viewInterface;

    /**
     * 构造器
     *
     * @param mContext
     * @param viewInterface
     */
    public IndexImpl(Context mContext, IListViewInterface viewInterface) {
        this.mContext = mContext;
        this.viewInterface = viewInterface;
    }

    /**
     * 获取首页信息
     */
    @Override
    public void getIndex() {
        // The first call builds the DAO together with its callback; for example, two getIndex
        // calls create one DAO and send two requests through it.
        if (getIndexDao == null) {
            getIndexDao = new GetDataDAO<GetIndexModel>(mContext, GetIndexModel.class, new DefaultAOCallBack<GetIndexModel>(viewInterface, mContext) {

                @Override
                public void dealWithSuccess(GetIndexModel obj) {
                    viewInterface.updateView(obj);
                }

                // Runs the base failure handling first. Only when the failure text contains the
                // fixed message string does it post that text on the default EventBus under the
                // exitsigh tag. Any other failure text ends after the base handling.
                @Override
                public void dealWithFalse(String obj) {
                    super.dealWithFalse(obj);
                    if (obj.contains("该用户已在其他终端登录")) {
                        EventBus.getDefault().post(obj, "com.milalin.android.steelphone.exitsigh");
                    }
                }
            });
        }
        // The URL takes no arguments, and no dialog is shown before this request.
        getIndexDao.getData(Config.getInstance(mContext).getURL_index());
    }

    /**
     * The URL comes from the caller rather than from Config, and the request goes out through
     * uploadFile with the given params and files. The reply is parsed as a BaseModel and handed to
     * updateView.
     */
    @Override
    public void uploadLog(String url, Map<String, String> params, Map<String, File> files) {
        if (uploadLog == null) {
            uploadLog = new GetDataDAO<BaseModel>(mContext, BaseModel.class, new DefaultAOCallBack<BaseModel>(viewInterface, mContext) {

                @Override
                public void dealWithSuccess(BaseModel obj) {
                    viewInterface.updateView(obj);
                }
            });
        }
        uploadLog.uploadFile(url, params, files);
    }

    /**
     * Cancels each of the seven DAOs that exists. The null checks matter because each DAO is only
     * built by its own request method, so any of them may still be null here.
     */
    @Override
    public void cancelRequest() {
        if (getIndexDao != null) {
            getIndexDao.cancelRequest();
        }
        if (loginDao != null) {
            loginDao.cancelRequest();
        }
        if (uploadLog != null) {
            uploadLog.cancelRequest();
        }
        if (getVersion != null) {
            getVersion.cancelRequest();
        }
        if (getStartAdvDao != null) {
            getStartAdvDao.cancelRequest();
        }
        if (getArticlesDao != null) {
            getArticlesDao.cancelRequest();
        }
        if (getCountTodayGqDao != null) {
            getCountTodayGqDao.cancelRequest();
        }
    }

    /**
     * 登录
     *
     * @param userName    登录名
     * @param password    密码
     * @param machineCode
     */
    @Override
    public void Login(String userName, String password, String machineCode, String mac, String appVersion) {
        // Of this class's request methods, only Login shows the dialog before sending.
        if (loginDao == null) {
            loginDao = new GetDataDAO<LoginMode>(mContext, LoginMode.class, new DefaultAOCallBack<LoginMode>(viewInterface, mContext) {

                @Override
                public void dealWithSuccess(LoginMode obj) {
                    viewInterface.updateView(obj);
                }
            });
        }
        viewInterface.showDialog();
        // All five arguments go into the URL built by Config.getURL_getLogin.
        loginDao.getData(Config.getInstance(mContext).getURL_getLogin(userName, password, machineCode, mac, appVersion));
    }

    @Override
    public void getVersionInfo() {
        // Built on the first version check; success passes the VersionModel to updateView, and
        // failures keep the base handling.
        if (getVersion == null) {
            getVersion = new GetDataDAO<VersionModel>(mContext, VersionModel.class, new DefaultAOCallBack<VersionModel>(viewInterface, mContext) {
                @Override
                public void dealWithSuccess(VersionModel obj) {
                    viewInterface.updateView(obj);

                }
            });
        }
        getVersion.getData(Config.getInstance(mContext).getURL_getVersionInfo());
    }

    @Override
    public void getStartAdv() {
        // Only the success case is overridden; a failed advert request goes to DefaultAOCallBack's
        // own handling.
        if (getStartAdvDao == null) {
            getStartAdvDao = new GetDataDAO<GetStartAdvModel>(mContext, GetStartAdvModel.class, new DefaultAOCallBack<GetStartAdvModel>(viewInterface, mContext) {
                @Override
                public void dealWithSuccess(GetStartAdvModel obj) {
                    viewInterface.updateView(obj);
                }
            });
        }

        getStartAdvDao.getData(Config.getInstance(mContext).getURL_getStartAdv());
    }

    /**
     * 根据id获取资讯信息
     *
     * @param channelId
     * @param sort
     * @param size
     */
    @Override
    public void getArticleByChannel(String channelId, String sort, String page, String size) {
        // On success onLoad runs before updateView. On failure or exception the base handling runs
        // first, then onLoad and failRollBack, so the list gets onLoad whatever the outcome.
        if (getArticlesDao == null) {
            getArticlesDao = new GetDataDAO<ArticlesModel>(mContext, ArticlesModel.class, new DefaultAOCallBack<ArticlesModel>(viewInterface, mContext) {
                @Override
                public void dealWithSuccess(ArticlesModel obj) {
                    viewInterface.onLoad();
                    viewInterface.updateView(obj);
                }

                @Override
                public void dealWithFalse(String obj) {
                    super.dealWithFalse(obj);
                    viewInterface.onLoad();
                    viewInterface.failRollBack();
                }

                @Override
                public void dealWithException(String obj) {
                    super.dealWithException(obj);
                    viewInterface.onLoad();
                    viewInterface.failRollBack();
                }
            });

        }
        // The four strings go unchanged to Config.getURL_getArticleByChannel; nothing is parsed or
        // checked here.
        getArticlesDao.getData(Config.getInstance(mContext).getURL_getArticleByChannel(channelId, sort, page, size));

    }

    @Override
    public void countTodayGq() {

        // Built on the first call; the CountTodayGqModel result goes straight to updateView.
        if (getCountTodayGqDao == null) {
            getCountTodayGqDao = new GetDataDAO<CountTodayGqModel>(mContext, CountTodayGqModel.class, new DefaultAOCallBack<CountTodayGqModel>(viewInterface, mContext) {
                @Override
                public void dealWithSuccess(CountTodayGqModel obj) {
                    viewInterface.updateView(obj);
                }
            });
        }
        getCountTodayGqDao.getData(Config.getInstance(mContext).getURL_countTodayGq());
    }
}
