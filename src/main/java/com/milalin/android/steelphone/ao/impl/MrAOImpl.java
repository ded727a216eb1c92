/*
 * Backs a set of user account requests, each sent through one of six GetDataDAO fields. Every DAO
 * is built lazily by the first method that needs it and then reused, so several methods share one
 * DAO and whichever runs first fixes its callback. Each request calls showDialog on the list view,
 * then getData with a URL from Config, and success hands the parsed model to updateView. The
 * notice and feedback callbacks also call onLoad, and notice failures call failRollBack.
 * cancelRequest cancels every DAO created so far.
 */
package com.milalin.android.steelphone.ao.impl;

import android.content.Context;

import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.ao.ImMrAO;
import com.milalin.android.steelphone.dao.GetDataDAO;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.GetCustomizationModel;
import com.milalin.android.steelphone.entity.InterationModel;
import com.milalin.android.steelphone.entity.MyModel;
import com.milalin.android.steelphone.entity.NotiflerProPlusModel;
import com.milalin.android.steelphone.entity.ScoreDetailMode;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

/**
 * @类说明:我的 相关实现 包括 我的积分 ，我的订阅 ，我的优惠券
 */
public class MrAOImpl implements ImMrAO {


    /**
     * Shared by five methods: score detail, score, score rule, coupon detail and coupon rule.
     * Every response, the coupon ones included, is parsed as ScoreDetailMode and reaches
     * updateView.
     */
    private GetDataDAO<ScoreDetailMode> scoreDetail;
    private GetDataDAO<GetCustomizationModel> CustomizationModel;   //我的订阅
    /**
     * Shared by listSysSms, deleteAppSysSms and noticeSmsRead. The three build identical
     * callbacks, so it makes no difference which of them creates the DAO.
     */
    private GetDataDAO<NotiflerProPlusModel> NotiflerProPlus;  //提醒
    /**
     * Shared by subscriptionMarket and applyInvoice. Both responses reach updateView as BaseModel,
     * so the view has to track which request it sent to tell them apart.
     */
    private GetDataDAO<BaseModel> baseModel;
    /**
     * Used only by getMy.
     */
    private GetDataDAO<MyModel> myModel;
    /**
     * Used only by listHdComment. The field has the same name as the InterationModel entity class.
     */
    private GetDataDAO<InterationModel> InterationModel;
    private Context mContext;
    private IListViewInterface iViewInterface;

    public MrAOImpl(Context context, IListViewInterface iViewInterface) {
        mContext = context;
        this.iViewInterface = iViewInterface;
    }

    /**
     * 查询积分明细
     */
    @Override
    public void ScoreDetailAO(String pageId, String pageSize) {
        // Whichever of the five score or coupon methods runs first creates the shared DAO; the
        // later ones only change the URL.
        if (scoreDetail == null) {
            scoreDetail = new GetDataDAO<>(mContext, ScoreDetailMode.class,
                    new DefaultAOCallBack<ScoreDetailMode>(iViewInterface, mContext) {
                        @Override
                        public void dealWithSuccess(ScoreDetailMode t) {
                            MrAOImpl.this.iViewInterface.updateView(t);
                        }
                    });
        }
        iViewInterface.showDialog();
        // pageId and pageSize go to Config unchanged as strings; no paging arithmetic happens
        // here.
        scoreDetail.getData(Config.getInstance(mContext).getURL_getgetScoreDetail(pageId, pageSize));
    }

    /**
     * 查询积分
     */
    @Override
    public void getScoreAO() {
        if (scoreDetail == null) {
            scoreDetail = new GetDataDAO<>(mContext, ScoreDetailMode.class,
                    new DefaultAOCallBack<ScoreDetailMode>(iViewInterface, mContext) {
                        @Override
                        public void dealWithSuccess(ScoreDetailMode t) {
                            MrAOImpl.this.iViewInterface.updateView(t);
                        }
                    });
        }
        iViewInterface.showDialog();
        // This uses the same DAO as the detail query, so a score result and a detail result both
        // arrive at updateView as ScoreDetailMode.
        scoreDetail.getData(Config.getInstance(mContext).getURL_getScore());
    }

    /**
     * 查询积分规则
     */
    @Override
    public void getScoreRuleAO() {
        if (scoreDetail == null) {
            scoreDetail = new GetDataDAO<>(mContext, ScoreDetailMode.class,
                    new DefaultAOCallBack<ScoreDetailMode>(iViewInterface, mContext) {
                        @Override
                        public void dealWithSuccess(ScoreDetailMode t) {
                            MrAOImpl.this.iViewInterface.updateView(t);
                        }
                    });
        }
        iViewInterface.showDialog();
        scoreDetail.getData(Config.getInstance(mContext).getURL_ggetScoreRule());
    }

    /**
     * 我的订阅
     */
    @Override
    public void getSubMarketTable() {
        // The response is parsed as GetCustomizationModel, and this callback calls no onLoad,
        // unlike the notice callbacks.
        if (CustomizationModel == null) {
            CustomizationModel = new GetDataDAO<>(mContext, GetCustomizationModel.class,
                    new DefaultAOCallBack<GetCustomizationModel>(iViewInterface, mContext) {
                        @Override
                        public void dealWithSuccess(GetCustomizationModel t) {
                            MrAOImpl.this.iViewInterface.updateView(t);
                        }
                    });
        }
        iViewInterface.showDialog();
        CustomizationModel.getData(Config.getInstance(mContext).getURL_getSubMarketTable());
    }

    /**
     * 手机端系统通知列表
     */
    @Override
    public void listSysSms(String I_pageNum, String I_type, String I_pageSize) {
        // The DAO is created here only if no notice request has run yet; otherwise the callback
        // built by deleteAppSysSms or noticeSmsRead is reused, and it behaves the same.
        if (NotiflerProPlus == null) {
            NotiflerProPlus = new GetDataDAO<>(mContext, NotiflerProPlusModel.class,
                    new DefaultAOCallBack<NotiflerProPlusModel>(iViewInterface, mContext) {
                        @Override
                        public void dealWithSuccess(NotiflerProPlusModel t) {
                            // onLoad is called on a success, a false result and an exception
                            // alike; on the two failure paths, failRollBack follows it.
                            MrAOImpl.this.iViewInterface.onLoad();
                            MrAOImpl.this.iViewInterface.updateView(t);
                        }

                        @Override
                        public void dealWithFalse(String message) {
                            // super runs the default handling for a false result before the list
                            // hooks run.
                            super.dealWithFalse(message);
                            MrAOImpl.this.iViewInterface.onLoad();
                            MrAOImpl.this.iViewInterface.failRollBack();

                        }

                        @Override
                        public void dealWithException(String error) {
                            super.dealWithException(error);
                            MrAOImpl.this.iViewInterface.onLoad();
                            MrAOImpl.this.iViewInterface.failRollBack();

                        }
                    });
        }
        iViewInterface.showDialog();
        // The three strings are passed to Config in the order received: page number, type, page
        // size.
        NotiflerProPlus.getData(Config.getInstance(mContext).getURL_listAppSysSms(I_pageNum, I_type, I_pageSize));
    }

    /**
     * 取消请求
     */
    @Override
    public void cancelRequest() {
        // Each DAO is null until its first request, so only those already created are cancelled.
        // Calling this before any request does nothing.
        if (scoreDetail != null) {
            scoreDetail.cancelRequest();
        }
        if (CustomizationModel != null) {
            CustomizationModel.cancelRequest();
        }
        if (NotiflerProPlus != null) {
            NotiflerProPlus.cancelRequest();
        }
        if (baseModel != null) {
            baseModel.cancelRequest();
        }
        if (myModel != null) {
            myModel.cancelRequest();
        }
        if (InterationModel != null) {
            InterationModel.cancelRequest();
        }
    }

    /**
     * 订阅
     */
    @Override
    public void subscriptionMarket(String I_id, String I_sub) {
        // applyInvoice may already have created this DAO; the callback is the same either way.
        if (baseModel == null) {
            baseModel = new GetDataDAO<>(mContext, BaseModel.class,
                    new DefaultAOCallBack<BaseModel>(iViewInterface, mContext) {
                        @Override
                        public void dealWithSuccess(BaseModel t) {
                            MrAOImpl.this.iViewInterface.updateView(t);
                        }
                    });
        }
        iViewInterface.showDialog();
        baseModel.getData(Config.getInstance(mContext).getURL_subscriptionMarket(I_id, I_sub));

    }

    /**
     * 删除系统通知
     */
    @Override
    public void deleteAppSysSms(String I_delType, String I_packIds) {
        // This uses the same lazy creation and identical callback as listSysSms, so a delete
        // result also triggers onLoad and, on failure, failRollBack.
        if (NotiflerProPlus == null) {
            NotiflerProPlus = new GetDataDAO<>(mContext, NotiflerProPlusModel.class,
                    new DefaultAOCallBack<NotiflerProPlusModel>(iViewInterface, mContext) {
                        @Override
                        public void dealWithSuccess(NotiflerProPlusModel t) {
                            MrAOImpl.this.iViewInterface.onLoad();
                            MrAOImpl.this.iViewInterface.updateView(t);
                        }

                        @Override
                        public void dealWithFalse(String message) {
                            super.dealWithFalse(message);
                            MrAOImpl.this.iViewInterface.onLoad();
                            MrAOImpl.this.iViewInterface.failRollBack();

                        }

                        @Override
                        public void dealWithException(String error) {
                            super.dealWithException(error);
                            MrAOImpl.this.iViewInterface.onLoad();
                            MrAOImpl.this.iViewInterface.failRollBack();

                        }
                    });
        }
        iViewInterface.showDialog();
        // I_packIds is passed to Config as one unsplit string, together with I_delType.
        NotiflerProPlus.getData(Config.getInstance(mContext).getURL_deleteAppSysSms(I_delType, I_packIds));
    }

    /**
     * 互动反馈列表
     */
    @Override
    public void listHdComment() {
        // Only the success path calls onLoad here; false and exception results get just the
        // default DefaultAOCallBack handling.
        if (InterationModel == null) {
            // In InterationModel.class and in the type argument, the name refers to the entity
            // class, because Java reads a name before .class as a type. In InterationModel.getData
            // further down, the same name refers to the field.
            InterationModel = new GetDataDAO<>(mContext, InterationModel.class,
                    new DefaultAOCallBack<InterationModel>(iViewInterface, mContext) {
                        @Override
                        public void dealWithSuccess(InterationModel t) {
                            MrAOImpl.this.iViewInterface.onLoad();
                            MrAOImpl.this.iViewInterface.updateView(t);
                        }

                    });
        }
        iViewInterface.showDialog();
        InterationModel.getData(Config.getInstance(mContext).getURL_listHdComment());
    }

    /**
     * 通知设为已读
     */
    @Override
    public void noticeSmsRead(String I_sysSmsPacks, String I_type) {
        // This is the third method that can build the shared notice DAO; the read result comes
        // back as NotiflerProPlusModel.
        if (NotiflerProPlus == null) {
            NotiflerProPlus = new GetDataDAO<>(mContext, NotiflerProPlusModel.class,
                    new DefaultAOCallBack<NotiflerProPlusModel>(iViewInterface, mContext) {
                        @Override
                        public void dealWithSuccess(NotiflerProPlusModel t) {
                            MrAOImpl.this.iViewInterface.onLoad();
                            MrAOImpl.this.iViewInterface.updateView(t);
                        }

                        @Override
                        public void dealWithFalse(String message) {
                            super.dealWithFalse(message);
                            MrAOImpl.this.iViewInterface.onLoad();
                            MrAOImpl.this.iViewInterface.failRollBack();

                        }

                        @Override
                        public void dealWithException(String error) {
                            super.dealWithException(error);
                            MrAOImpl.this.iViewInterface.onLoad();
                            MrAOImpl.this.iViewInterface.failRollBack();

                        }
                    });
        }
        iViewInterface.showDialog();
        NotiflerProPlus.getData(Config.getInstance(mContext).getURL_noticeSmsRead(I_sysSmsPacks, I_type));
    }

    /**
     * 我的
     */
    @Override
    public void getMy() {
        // Built lazily on first use like the others; the profile result goes to updateView as
        // MyModel.
        if (myModel == null) {
            myModel = new GetDataDAO<>(mContext, MyModel.class,
                    new DefaultAOCallBack<MyModel>(iViewInterface, mContext) {
                        @Override
                        public void dealWithSuccess(MyModel t) {
                            MrAOImpl.this.iViewInterface.updateView(t);
                        }
                    });
        }
        iViewInterface.showDialog();
        myModel.getData(Config.getInstance(mContext).getURL_getmyinfo());

    }

    /**
     * 查询优惠券明细
     */
    @Override
    public void getCouponDetail(String pageId, String pageSize) {
        // Reuses the score DAO, so the coupon detail response is also parsed into ScoreDetailMode.
        if (scoreDetail == null) {
            scoreDetail = new GetDataDAO<>(mContext, ScoreDetailMode.class,
                    new DefaultAOCallBack<ScoreDetailMode>(iViewInterface, mContext) {
                        @Override
                        public void dealWithSuccess(ScoreDetailMode t) {
                            MrAOImpl.this.iViewInterface.updateView(t);
                        }
                    });
        }
        iViewInterface.showDialog();
        scoreDetail.getData(Config.getInstance(mContext).getURL_getCouponDetail(pageId, pageSize));
    }

    /**
     * 查询优惠券规则
     */
    @Override
    public void getCouponRule() {
        // Same shared DAO as above; the coupon rule result also arrives as ScoreDetailMode.
        if (scoreDetail == null) {
            scoreDetail = new GetDataDAO<>(mContext, ScoreDetailMode.class,
                    new DefaultAOCallBack<ScoreDetailMode>(iViewInterface, mContext) {
                        @Override
                        public void dealWithSuccess(ScoreDetailMode t) {
                            MrAOImpl.this.iViewInterface.updateView(t);
                        }
                    });
        }
        iViewInterface.showDialog();
        scoreDetail.getData(Config.getInstance(mContext).getURL_getCouponRule());
    }

    /**
     * 申请发票
     */
    @Override
    public void applyInvoice(String I_title, String I_address, String I_amount) {
        // Shares baseModel with subscriptionMarket; whichever runs first creates it.
        if (baseModel == null) {
            baseModel = new GetDataDAO<>(mContext, BaseModel.class,
                    new DefaultAOCallBack<BaseModel>(iViewInterface, mContext) {
                        @Override
                        public void dealWithSuccess(BaseModel t) {
                            MrAOImpl.this.iViewInterface.updateView(t);
                        }
                    });
        }
        iViewInterface.showDialog();
        // Title, address and amount go to Config as strings; the amount is not parsed or validated
        // here.
        baseModel.getData(Config.getInstance(mContext).getURL_applyInvoice(I_title, I_address, I_amount));
    }


}
