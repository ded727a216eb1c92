/*
 * Declares a server's HTTP API as a Retrofit service interface. Every method binds a relative URL
 * to an HTTP verb and returns a Call, which sends nothing until it is executed or enqueued. Most
 * methods take one Map that Retrofit expands into query parameters, so the caller decides which
 * keys and values go out and the interface fixes only the path and the response type. Responses
 * are turned into the bean entity classes, a Gson JsonObject or a raw ResponseBody by the
 * converter registered on the Retrofit instance that creates this interface. Relative paths
 * resolve against that instance's base URL. Upload methods send a multipart body built from a map
 * of RequestBody parts, while their other values still go in the query string.
 */
package com.milalin.android.steelphone.api;

import com.google.gson.JsonObject;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.BreedByBusIdEntity;
import com.milalin.android.steelphone.bean.BreedKnowledgeEntity;
import com.milalin.android.steelphone.bean.BreedLogsEntity;
import com.milalin.android.steelphone.bean.CashCouponEntity;
import com.milalin.android.steelphone.bean.CashScordCouponPublicEntity;
import com.milalin.android.steelphone.bean.CreateFavoriteEntity;
import com.milalin.android.steelphone.bean.CreateReplyEntity;
import com.milalin.android.steelphone.bean.DefaultEntity;
import com.milalin.android.steelphone.bean.FavoritesCollectEntity;
import com.milalin.android.steelphone.bean.FavoritesEntity;
import com.milalin.android.steelphone.bean.FavoritesYellowEntity;
import com.milalin.android.steelphone.bean.FeedOptionEntity;
import com.milalin.android.steelphone.bean.FgMarketEntity;
import com.milalin.android.steelphone.bean.FinanceApplyInvoiceEntity;
import com.milalin.android.steelphone.bean.FinanceTypeEntity;
import com.milalin.android.steelphone.bean.ForumNoticeEntity;
import com.milalin.android.steelphone.bean.ForumSignEntity;
import com.milalin.android.steelphone.bean.FuturesEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetAllBreedsEntity;
import com.milalin.android.steelphone.bean.GetArticleByChannelEntity;
import com.milalin.android.steelphone.bean.GetArticleByIdEntity;
import com.milalin.android.steelphone.bean.GetBreedAndLogsEntity;
import com.milalin.android.steelphone.bean.GetBreedAttrEntity;
import com.milalin.android.steelphone.bean.GetBreedAttrOptionsEntity;
import com.milalin.android.steelphone.bean.GetChannelEntity;
import com.milalin.android.steelphone.bean.GetCitysByBreedEntity;
import com.milalin.android.steelphone.bean.GetDealersEntity;
import com.milalin.android.steelphone.bean.GetGqPublishBreedLogsEntity;
import com.milalin.android.steelphone.bean.GetMarketChartEntity;
import com.milalin.android.steelphone.bean.GetMyGqListEntity;
import com.milalin.android.steelphone.bean.GetPriceListEntity;
import com.milalin.android.steelphone.bean.GetProvinceAndCityEntity;
import com.milalin.android.steelphone.bean.GetProvincesEntity;
import com.milalin.android.steelphone.bean.GetRecommendSmsEntity;
import com.milalin.android.steelphone.bean.GetSearchSmsEntity;
import com.milalin.android.steelphone.bean.GetSmsContentEntity;
import com.milalin.android.steelphone.bean.GetSubscriptionSmsEntity;
import com.milalin.android.steelphone.bean.GetXpicEntity;
import com.milalin.android.steelphone.bean.GqDetailEntity;
import com.milalin.android.steelphone.bean.GqMainPageEntity;
import com.milalin.android.steelphone.bean.HotArticleUpdateEntity;
import com.milalin.android.steelphone.bean.HotEntity;
import com.milalin.android.steelphone.bean.IndexEntity;
import com.milalin.android.steelphone.bean.IndexNoticeEntity;
import com.milalin.android.steelphone.bean.LinkmanEntity;
import com.milalin.android.steelphone.bean.LoginEntity;
import com.milalin.android.steelphone.bean.MembersEntity;
import com.milalin.android.steelphone.bean.MyInfoEnity;
import com.milalin.android.steelphone.bean.NewmeaaageEntity;
import com.milalin.android.steelphone.bean.QueryBbsReplyPageByTidEntity;
import com.milalin.android.steelphone.bean.QueryBbsReplyPageEntity;
import com.milalin.android.steelphone.bean.QueryBbsReplyPageToMeEntity;
import com.milalin.android.steelphone.bean.QueryBbsThreadPageEntity;
import com.milalin.android.steelphone.bean.QueryEntity;
import com.milalin.android.steelphone.bean.QueryFavoriteForumPageEntity;
import com.milalin.android.steelphone.bean.QueryGqListEntity;
import com.milalin.android.steelphone.bean.QueryHotBbsThreadPageEntity;
import com.milalin.android.steelphone.bean.QueryMarketDetailEntity;
import com.milalin.android.steelphone.bean.QueryMeetingPageEntity;
import com.milalin.android.steelphone.bean.QueryMyForumThreadEntity;
import com.milalin.android.steelphone.bean.QueryPushMessagesEntity;
import com.milalin.android.steelphone.bean.QueryReplyPageEntity;
import com.milalin.android.steelphone.bean.QuerySubMarketEntity;
import com.milalin.android.steelphone.bean.QueryTopicPageEntity;
import com.milalin.android.steelphone.bean.SectionsEntity;
import com.milalin.android.steelphone.bean.SouSouChannelEntity;
import com.milalin.android.steelphone.bean.SpotsEntity;
import com.milalin.android.steelphone.bean.SqHotSearchEntity;
import com.milalin.android.steelphone.bean.WeekArticleEntity;
import com.milalin.android.steelphone.bean.SubjectEntity;
import com.milalin.android.steelphone.bean.ToModifyGqEntity;
import com.milalin.android.steelphone.bean.UnifiedOrderEntity;
import com.milalin.android.steelphone.bean.UploadGqImgEntity;
import com.milalin.android.steelphone.bean.UserRightsEntity;
import com.milalin.android.steelphone.bean.VerifyOrderEntity;
import com.milalin.android.steelphone.bean.VersionEntity;
import com.milalin.android.steelphone.bean.YellowPageEntity;
import com.milalin.android.steelphone.bean.getFeedsEntity;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit.create builds the implementation at runtime from these annotations. The interface keeps
 * no state, so one instance can serve every screen. Each returned Call can be executed only once:
 * a second execute or enqueue throws IllegalStateException, so use clone() to retry.
 */
public interface ApiConstantes {

    //region user

    @GET(value = "user/login.htm?")
    Call<LoginEntity> userLogin(@QueryMap Map<String, String> options);

    @GET(value = "user/logout.htm?")
    Call<BaseEntity> userLogout(@QueryMap Map<String, String> options);

    /**
     * The declared generic type alone decides how the response is parsed. If the server's JSON
     * shape changes, the UserRightsEntity bean must change too; this interface does not.
     */
    @GET(value = "user/userRight/list.htm?")
    Call<UserRightsEntity> userUserRightList(@QueryMap Map<String, String> options);

    /**
     * MyInfoEnity is spelled as the imported class, and the generic type must name that class
     * exactly.
     */
    @GET(value = "user/info/my.htm?")
    Call<MyInfoEnity> userInfoMy(@QueryMap Map<String, String> options);

    /**
     * A multipart POST. Each entry of parts becomes one form-data part named by its key, whose
     * content type comes from its RequestBody. userId and machineCode are not parts: they go in
     * the query string. A null userId or machineCode drops that parameter from the URL instead of
     * failing. An empty parts map leaves a multipart body with no parts, which OkHttp's
     * MultipartBody.Builder rejects when it builds the body.
     */
    @Multipart
    @POST(value = "user/uploadFaceIco.htm?")
    Call<BaseEntity> userUploadFaceIco(@PartMap Map<String, RequestBody> parts, @Query(value = "userId") String userId, @Query(value = "machineCode") String machineCode);

    @GET(value = "user/validateCode/check.htm?")
    Call<BaseEntity> userValidateCodeCheck(@QueryMap Map<String, String> options);

    /**
     * Nothing in this interface links this call to the check call above. Any required order
     * between getting and checking is kept by the caller.
     */
    @GET(value = "user/validateCode/get.htm?")
    Call<BaseEntity> userValidateCodeGet(@QueryMap Map<String, String> options);

    /**
     * GET requests carry no body, so every value the server needs for registration must be placed
     * in the options map.
     */
    @GET(value = "user/register.htm?")
    Call<BaseEntity> userRegister(@QueryMap Map<String, String> options);

    @GET(value = "user/password/get.htm?")
    Call<BaseEntity> userPasswordGet(@QueryMap Map<String, String> options);

    /**
     * The name updatePassword does not follow the path-derived pattern of its neighbours, so
     * search by the path user/password/update.htm when you look for callers.
     */
    @GET(value = "user/password/update.htm?")
    Call<BaseEntity> updatePassword(@QueryMap Map<String, String> options);

    @GET(value = "user/info/update.htm?")
    Call<BaseEntity> userInfoUpdate(@QueryMap Map<String, String> options);

    /**
     * The coupon rule, score rule, score detail list and coupon detail list here, plus
     * financePayInpourList below, all parse into CashScordCouponPublicEntity. A change to that
     * bean for one endpoint changes parsing for all five.
     */
    @GET(value = "user/coupon/rule.htm?")
    Call<CashScordCouponPublicEntity> userCouponRule(@QueryMap Map<String, String> options);

    @GET(value = "user/score/rule.htm?")
    Call<CashScordCouponPublicEntity> userScoreRule(@QueryMap Map<String, String> options);

    @GET(value = "user/score/detail/list.htm?")
    Call<CashScordCouponPublicEntity> userScoreDetailList(@QueryMap Map<String, String> options);

    @GET(value = "user/coupon/detail/list.htm?")
    Call<CashScordCouponPublicEntity> userCouponDetailList(@QueryMap Map<String, String> options);

    //endregion user

    //region 金融

    @GET(value = "finance/breed/all.htm?")
    Call<GetAllBreedsEntity> financeBreedAll(@QueryMap Map<String, String> options);

    /**
     * Like the other lookups in this region, it sends only what the caller puts in the map. An
     * empty map requests the bare path.
     */
    @GET(value = "finance/type.htm?")
    Call<FinanceTypeEntity> financeType(@QueryMap Map<String, String> options);

    @GET(value = "finance/payInpour/list.htm?")
    Call<CashScordCouponPublicEntity> financePayInpourList(@QueryMap Map<String, String> options);

    /**
     * unifiedOrder and verifyOrder are separate, independent requests. Any order or data passed
     * between them is handled by the caller, not enforced here.
     */
    @GET(value = "finance/pay/unifiedOrder.htm?")
    Call<UnifiedOrderEntity> financePayUnifiedOrder(@QueryMap Map<String, String> options);

    @GET(value = "finance/pay/verifyOrder.htm?")
    Call<VerifyOrderEntity> financePayVerifyOrder(@QueryMap Map<String, String> options);

    /**
     * The address list parses into CashCouponEntity, so that bean's fields must match this
     * endpoint's JSON.
     */
    @GET(value = "finance/address/list.htm?")
    Call<CashCouponEntity> financeAddressList(@QueryMap Map<String, String> options);

    @GET(value = "finance/address/getDefault.htm?")
    Call<DefaultEntity> financeAddressDefault(@QueryMap Map<String, String> options);

    /**
     * financeSaveFinanceAddress maps to finance/address/create.htm. The method name and the path
     * differ, so search by the path when you trace callers.
     */
    @GET(value = "finance/address/create.htm?")
    Call<BaseEntity> financeSaveFinanceAddress(@QueryMap Map<String, String> options);

    @GET(value = "finance/address/setDefault.htm?")
    Call<BaseEntity> financeAddressSetDefault(@QueryMap Map<String, String> options);

    /**
     * Callers must use the name finanCeaddressDelete exactly as declared, with its mixed casing.
     */
    @GET(value = "finance/address/delete.htm?")
    Call<BaseEntity> finanCeaddressDelete(@QueryMap Map<String, String> options);

    @GET(value = "finance/breed/byBusId.htm?")
    Call<BreedByBusIdEntity> financeBreedByBusId(@QueryMap Map<String, String> options);

    /**
     * Unlike the other create calls in this region, which return BaseEntity, invoice creation
     * returns its own FinanceApplyInvoiceEntity.
     */
    @GET(value = "finance/invoice/create.htm?")
    Call<FinanceApplyInvoiceEntity> financeInvoiceCreate(@QueryMap Map<String, String> options);

    //endregion 金融

    //region 轮播图

    @GET(value = "getAdv.htm?")
    Call<GetAdvEntity> getAdv(@QueryMap Map<String, String> options);

    //endregion 轮播图

    //region 图片新闻

    @GET(value = "xpic/breed.htm?")
    Call<GetXpicEntity> getXpic(@QueryMap Map<String, String> options);

    @GET(value = "xpic/zx.htm")
    Call<GetXpicEntity> xpicZx(@QueryMap Map<String, String> options);

    //endregion 图片新闻

    //region 资讯

    @GET(value = "channel/zixun.htm")
    Call<GetChannelEntity> channelZixun(@QueryMap Map<String, String> options);

    /**
     * Both channel lists above, and the channelGetByBreed, channelGetSon and
     * schoolBreedChannelChild calls, parse into GetChannelEntity. Changes to that bean affect all
     * five endpoints.
     */
    @GET(value = "channel/zhibo.htm")
    Call<GetChannelEntity> channelZhibo(@QueryMap Map<String, String> options);

    @GET(value = "channel/getByBreed.htm?")
    Call<GetChannelEntity> channelGetByBreed(@QueryMap Map<String, String> options);

    @GET(value = "channel/getSon.htm?")
    Call<GetChannelEntity> channelGetSon(@QueryMap Map<String, String> options);

    /**
     * The futures channel list shares FuturesEntity with futuresDetail and getFuturesMarket
     * further down, so one bean parses all three responses.
     */
    @GET(value = "channel/qihuo.htm?")
    Call<FuturesEntity> getFuturesChannel(@QueryMap Map<String, String> options);


    @GET(value = "article/detail.htm?")
    Call<GetArticleByIdEntity> articleDetail(@QueryMap Map<String, String> options);

    /**
     * articleList and articleSearch both return GetArticleByChannelEntity, so code that renders
     * article lists can handle either response.
     */
    @GET(value = "article/list.htm?")
    Call<GetArticleByChannelEntity> articleList(@QueryMap Map<String, String> options);

    /**
     * 关键字搜索
     *
     * @param options
     * @return
     */
    @GET(value = "article/search.htm?")
    Call<GetArticleByChannelEntity> articleSearch(@QueryMap Map<String, String> options);

    /** 昨日榜单 读者推荐 */
    @GET(value = "article/week.htm?")
    Call<WeekArticleEntity> articleWeek(@QueryMap Map<String, String> options);

    /**
     * 获取热门关键字搜索
     *
     * @param options
     * @return
     */
    @GET(value = "article/hotKey.htm")
    Call<HotEntity> articleHotKey(@QueryMap Map<String, String> options);

    /**
     * 获取版块
     *
     * @param options
     * @return
     */
    @GET(value = "article/section/list.htm?")
    Call<SectionsEntity> getSections(@QueryMap Map<String, String> options);

    /**
     * 获取版块内的专题
     *
     * @param options
     * @return
     */
    @GET(value = "article/subject/list.htm?")
    Call<SubjectEntity> articleSubjectList(@QueryMap Map<String, String> options);

    /**
     * This create call returns CreateReplyEntity rather than BaseEntity. By contrast,
     * forumCreateReply in the forum group returns only BaseEntity.
     */
    @GET(value = "comment/reply/create.htm?")
    Call<CreateReplyEntity> commentReplyCreate(@QueryMap Map<String, String> options);

    @GET(value = "comment/reply/list.htm?")
    Call<QueryReplyPageEntity> commentReplyList(@QueryMap Map<String, String> options);

    /**
     * Replies by the current user parse into QueryTopicPageEntity, a different type from the
     * QueryReplyPageEntity that the reply list above uses.
     */
    @GET(value = "comment/reply/my.htm?")
    Call<QueryTopicPageEntity> commentReplyMy(@QueryMap Map<String, String> options);


    //endregion 资讯

    //region message

    @GET(value = "message/feed/option/list.htm?")
    Call<FeedOptionEntity> messageFeedOptionList(@QueryMap Map<String, String> options);

    /**
     * getFeedsEntity starts with a lower-case letter in its imported class name, and it must be
     * referenced that way.
     */
    @GET(value = "message/feed/list.htm?")
    Call<getFeedsEntity> messageFeedList(@QueryMap Map<String, String> options);

    @GET(value = "message/pushMessage/list.htm?")
    Call<QueryPushMessagesEntity> messagePushMessagesList(@QueryMap Map<String, String> options);


    /**
     * This overload and the one below share message/feed/create.htm. This one sends a POST whose
     * fields all sit in the query string, with an empty body. Java picks the overload from the
     * arguments, so passing a parts map selects the multipart request.
     */
    @POST(value = "message/feed/create.htm?")
    Call<BaseEntity> messageFeedCreate(@QueryMap Map<String, String> options);

    /**
     * The multipart variant sends attachments as parts and still puts options in the query string.
     * An empty parts map fails when OkHttp builds the body.
     */
    @Multipart
    @POST(value = "message/feed/create.htm?")
    Call<BaseEntity> messageFeedCreate(@PartMap Map<String, RequestBody> parts, @QueryMap Map<String, String> options);


    //endregion message

    //region other

    @GET(value = "version.htm?")
    Call<VersionEntity> version(@QueryMap Map<String, String> options);

    @GET(value = "{down}")
    Call<ResponseBody> downNewVersionFile(@Path(value = "down") String down);

    @GET(value = "indexNotice.htm?") //首页通知
    Call<IndexNoticeEntity> indexNotice(@QueryMap Map<String, String> options);

    /**
     * The home index and the hot-article update below are separate requests, each with its own
     * response bean. Refreshing one does not refresh the other.
     */
    @GET(value = "index.htm?")
    Call<IndexEntity> getIndex(@QueryMap Map<String, String> options);

    @GET(value = "getIndexHotArticle.htm?")
    Call<HotArticleUpdateEntity> getIndexHotArticle(@QueryMap Map<String, String> options);


    /********************************圈子接口*********************************/
    @GET(value = "forum/sign.htm?")
    Call<ForumSignEntity> forumSign(@Query(value = "userId") String userId,
                                    @Query(value = "machineCode") String machineCode);

    @GET(value = "forum/thread/my.htm?")
    Call<QueryMyForumThreadEntity> forumThreadMy(@QueryMap Map<String, String> option);

    @GET(value = "forum/thread/hot.htm")
    Call<QueryHotBbsThreadPageEntity> forumThreadHot(@QueryMap Map<String, String> option);

    @GET(value = "forum/thread/delete.htm?")
    Call<BaseEntity> forumThreadDelete(@QueryMap Map<String, String> option);

    /**
     * Only userId and machineCode are sent. Passing null for either drops that name from the URL
     * rather than sending an empty value.
     */
    @GET(value = "forum/getForumNotice.htm?")
    Call<ForumNoticeEntity> forumNotice(@Query(value = "userId") String userId,
                                        @Query(value = "machineCode") String machineCode);

    /**
     * This call takes no arguments, so the request has no query parameters at all and no userId or
     * machineCode is attached.
     */
    @GET(value = "forum/searchHotkey.htm")
    Call<SqHotSearchEntity> forumSearchHotkey();

    /**
     * This is the plain overload of thread creation: a POST with an empty body and every field in
     * the options map.
     */
    @POST(value = "forum/thread/create.htm?")
    Call<BaseEntity> forumCreateThread(@QueryMap Map<String, String> options);

    /**
     * In the multipart overload, title and content are query parameters, not parts; only the
     * images or files go in partMap. A null title or content drops that parameter from the URL.
     */
    @Multipart
    @POST(value = "forum/thread/create.htm?")
    Call<BaseEntity> forumCreateThread(@PartMap Map<String, RequestBody> partMap, @Query(value = "userId") String userId, @Query(value = "title") String title
            , @Query(value = "content") String content, @Query(value = "machineCode") String machineCode);

    @GET(value = "forum/reply/list.htm?")
    Call<QueryBbsReplyPageByTidEntity> forumReplyList(@QueryMap Map<String, String> options);

    @GET(value = "forum/reply/my.htm?")
    Call<QueryBbsReplyPageEntity> forumReplyMy(@QueryMap Map<String, String> options);

    /**
     * Replies addressed to the user parse into QueryBbsReplyPageToMeEntity, a different type from
     * both forumReplyList and forumReplyMy.
     */
    @GET(value = "forum/notice/list.htm?")
    Call<QueryBbsReplyPageToMeEntity> forumNoticeList(@QueryMap Map<String, String> requestOptions);

    @GET(value = "forum/reply/delete.htm?")
    Call<BaseEntity> forumReplyDelete(@QueryMap Map<String, String> option);

    @GET(value = "forum/thread/list.htm?")
    Call<QueryBbsThreadPageEntity> forumThreadList(@QueryMap Map<String, String> requestOptions);

    /**
     * Forum reply creation returns only BaseEntity, so no created-reply bean comes back.
     */
    @GET(value = "forum/reply/create.htm?")
    Call<BaseEntity> forumCreateReply(@QueryMap Map<String, String> options);


    /******************************收藏接口*************************************/
    @GET(value = "favorite/article/list.htm?")
    Call<FavoritesEntity> favoriteArticleList(@QueryMap Map<String, String> options);

    /**
     * Favorites have two removal endpoints: favoriteRemove and removeByIdAndType further down.
     * Each path expects its own keys in the map.
     */
    @GET(value = "favorite/create.htm?")
    Call<CreateFavoriteEntity> favoriteCreate(@QueryMap Map<String, String> options);

    @GET(value = "favorite/forum/list.htm?")
    Call<QueryFavoriteForumPageEntity> favoriteForumList(@QueryMap Map<String, String> options);

    /**
     * This shares GetMyGqListEntity with gqQueryMy, so both lists can be shown by the same code.
     */
    @GET(value = "favorite/gq/list.htm?")
    Call<GetMyGqListEntity> favoriteGqList(@QueryMap Map<String, String> options);

    /**
     * The article, market and report favorite lists all parse into FavoritesEntity, while the
     * price and yellow-page lists use their own beans.
     */
    @GET(value = "favorite/market/list.htm?")
    Call<FavoritesEntity> favoriteMarketList(@QueryMap Map<String, String> options);

    @GET(value = "favorite/price/list.htm?")
    Call<FavoritesCollectEntity> favoritePriceList(@QueryMap Map<String, String> options);

    @GET(value = "favorite/remove.htm?")
    Call<BaseEntity> favoriteRemove(@QueryMap Map<String, String> options);

    @GET(value = "favorite/report/list.htm?")
    Call<FavoritesEntity> favoriteReportList(@QueryMap Map<String, String> options);

    @GET(value = "favorite/yellowPage/list.htm?")
    Call<FavoritesYellowEntity> favoriteYellowPageList(@QueryMap Map<String, String> option);

    /******************************行情接口*************************************/

    /**
     * 查询当前用户所有的品种和规格信息
     */
    @GET(value = "market/breed.htm?")
    Call<GetBreedAndLogsEntity> marketBreed(@QueryMap Map<String, String> options);

    @GET(value = "market/breed/logs.htm?")
    Call<BreedLogsEntity> marketBreedLogs(@QueryMap Map<String, String> options);

    /**
     * The clear call returns only BaseEntity. Callers that show logs must request marketBreedLogs
     * again to see the change.
     */
    @GET(value = "market/breed/logs/clear.htm?")
    Call<BaseEntity> marketBreedLogsClear(@QueryMap Map<String, String> options);

    @GET(value = "market/city.htm?")
    Call<GetCitysByBreedEntity> marketCity(@QueryMap Map<String, String> options);

    /**
     * A separate clear endpoint for city logs, independent of marketBreedLogsClear above.
     */
    @GET(value = "market/city/logs/clear.htm?")
    Call<BaseEntity> marketCityLogsClear(@QueryMap Map<String, String> options);

    @GET(value = "market/dealers.htm?")
    Call<GetDealersEntity> marketDealers(@Query(value = "code") String code, @Query(value = "userId") String userId, @Query(value = "machineCode") String machineCode);

    /**
     * Both dealer lookups return GetDealersEntity. marketDealers keys the request by code and this
     * one by tableId, and a null argument omits that parameter.
     */
    @GET(value = "market/getDealersByTid.htm?")
    Call<GetDealersEntity> getDealersByTid(@Query(value = "tableId") String tableId, @Query(value = "userId") String userId, @Query(value = "machineCode") String machineCode);

    /**
     * 获取大市场列表或小市场列表
     *
     * @param options
     * @return
     */
    @GET(value = "market/getMarket.htm?")
    Call<JsonObject> marketGetMarket(@QueryMap Map<String, String> options);

    @GET(value = "market/sub/options.htm?")
    Call<QuerySubMarketEntity> marketSubOptions(@QueryMap Map<String, String> options);

    /**
     * A POST that carries only a query map, so Retrofit sends an empty body and every value must
     * be in options.
     */
    @POST(value = "market/sub/create.htm?")
    Call<BaseEntity> marketSubCreate(@QueryMap Map<String, String> options);

    @GET(value = "market/chart.htm?")
    Call<GetMarketChartEntity> marketChart(@QueryMap Map<String, String> options);

    @GET(value = "market/fgMarket.htm?")
    Call<FgMarketEntity> marketFgMarket(@QueryMap Map<String, String> options);

    @GET(value = "market/detail.htm?")
    Call<QueryMarketDetailEntity> marketDetail(@QueryMap Map<String, String> options);

    /**
     * marketBreed, breedMarketSelect, gqBreedListByChannelId and gqBreedList all parse into
     * GetBreedAndLogsEntity. Changing that bean affects all four.
     */
    @GET(value = "breed/marketSelect.htm?")
    Call<GetBreedAndLogsEntity> breedMarketSelect(@QueryMap Map<String, String> options);

    @GET(value = "breed/sub/create.htm?")
    Call<BaseEntity> breedSubCreate(@QueryMap Map<String, String> options);

    /**
     * Create, delete and query for breed/sub are three independent calls. Their consistency
     * depends on the server and on the caller refreshing through breedSubQuery.
     */
    @GET(value = "breed/sub/delete.htm?")
    Call<BaseEntity> breedSubDelete(@QueryMap Map<String, String> options);

    @GET(value = "breed/sub/query.htm?")
    Call<QueryEntity> breedSubQuery(@QueryMap Map<String, String> options);

    /**********************/

    @GET(value = "price/getPrice.htm?")
    Call<GetPriceListEntity> priceGetPrice(@QueryMap Map<String, String> options);

    @GET(value = "share/create.htm?")
    Call<BaseEntity> shareCreate(@QueryMap Map<String, String> options);

    /**
     * This path differs from favorite/remove.htm, so the keys the caller puts in the map must
     * match this endpoint.
     */
    @GET(value = "favorite/removeByIdAndType.htm?")//移除这个收藏
    Call<BaseEntity> removeByIdAndType(@QueryMap Map<String, String> options);


    /****************短信接口****************/
    @GET(value = "sms/search.htm?")
    Call<GetSearchSmsEntity> smsSearch(@QueryMap Map<String, String> options);

    @GET(value = "sms/recommend.htm?")
    Call<GetRecommendSmsEntity> smsRecommend(@QueryMap Map<String, String> options);

    /**
     * Subscribe and unsubscribe are separate GETs that both return BaseEntity. The caller tracks
     * the resulting state, for example by calling smsMysubpack.
     */
    @GET(value = "sms/sub.htm?")
    Call<BaseEntity> smsSub(@QueryMap Map<String, String> options);

    @GET(value = "sms/unsub.htm?")
    Call<BaseEntity> smsUnSub(@QueryMap Map<String, String> options);

    @GET(value = "sms/mysubpack.htm?")
    Call<GetSubscriptionSmsEntity> smsMysubpack(@QueryMap Map<String, String> options);

    @GET(value = "sms/content.htm?")
    Call<GetSmsContentEntity> smsContent(@QueryMap Map<String, String> options);

    /** 新消息：每个短信包的最新一条 */
    @GET(value = "sms/newSms.htm?")
    Call<NewmeaaageEntity> smsNewSms(@QueryMap Map<String, String> options);


    @GET(value = "sms/noticeRead.htm?")
    Call<BaseEntity> smsNoticeRead(@QueryMap Map<String, String> options);

    /**
     * This shares GetRecommendSmsEntity with smsRecommend, so both can feed the same list adapter.
     */
    @GET(value = "sms/getBreedSms.htm?")
    Call<GetRecommendSmsEntity> smsGetBreedSms(@QueryMap Map<String, String> options);


    /****************sousou***************/
    @GET(value = "school/soso/channel/list.htm?")
    Call<SouSouChannelEntity> schoolSosoChannelList(@QueryMap Map<String, String> options);

    @GET(value = "school/breedKnowledge/channel/list.htm?")
    Call<BreedKnowledgeEntity> schoolGetBreedKnowledgeChannelList(@QueryMap Map<String, String> options);

    /**
     * Although it sits under the school paths, it returns GetChannelEntity like the channel
     * endpoints.
     */
    @GET(value = "school/breed/channel/child.htm?")
    Call<GetChannelEntity> schoolBreedChannelChild(@QueryMap Map<String, String> options);


    /****************futures***************/
    @GET(value = "futures/detail.htm?")
    Call<FuturesEntity> futuresDetail(@QueryMap Map<String, String> options);

    /**
     * The dss argument replaces {dss} inside one path segment and is URL-encoded; for example, dss
     * "abc" requests futures/abc.htm. A null dss throws IllegalArgumentException, and options are
     * appended as query parameters as usual.
     */
    @GET(value = "futures/{dss}.htm?")
    Call<FuturesEntity> getFuturesMarket(@Path(value = "dss") String dss, @QueryMap Map<String, String> options);


    /**
     * 黄页列表
     *
     * @param options
     * @return
     */
    @GET(value = "yellow/query.htm?")
    Call<YellowPageEntity> yellowQquery(@QueryMap Map<String, String> options);

    @GET(value = "yellow/spot/query.htm?")
    Call<SpotsEntity> yellowSpotQuery(@QueryMap Map<String, String> options);

    /**
     * The yellow-page city list reuses GetProvincesEntity, the same type as gqGetProvinces.
     */
    @GET(value = "yellow/city/list.htm?")
    Call<GetProvincesEntity> yellowCityList(@QueryMap Map<String, String> options);

    @GET(value = "yellow/detail.htm?")
    Call<MembersEntity> yellowDetail(@QueryMap Map<String, String> options);

    @GET(value = "meeting/list.htm?")
    Call<QueryMeetingPageEntity> meetingList(@QueryMap Map<String, String> options);



    // region 钢圈接口
    @GET(value = "gq/breed/listByChannelId.htm?")
    Call<GetBreedAndLogsEntity> gqBreedListByChannelId(@QueryMap Map<String, String> options);

    @GET(value = "gq/breed/list.htm?")
    Call<GetBreedAndLogsEntity> gqBreedList(@QueryMap Map<String, String> options);

    /**
     * gqQueryByChannelId and gqQuery both return QueryGqListEntity and differ only in path.
     */
    @GET(value = "gq/queryByChannelId.htm?")
    Call<QueryGqListEntity> gqQueryByChannelId(@QueryMap Map<String, String> options);

    @GET(value = "gq/query.htm?")
    Call<QueryGqListEntity> gqQuery(@QueryMap Map<String, String> options);

    @GET(value = "gq/mainPage.htm?")
    Call<GqMainPageEntity> gqMainPage(@QueryMap Map<String, String> options);

    @GET(value = "gq/detail.htm?")
    Call<GqDetailEntity> gqDetail(@QueryMap Map<String, String> options);

    @GET(value = "gq/breed/attr/list.htm?")
    Call<GetBreedAttrEntity> gqBreedAttrList(@QueryMap Map<String, String> options);

    @GET(value = "gq//breed/attr/option/list.htm?")
    Call<GetBreedAttrOptionsEntity> gqBreedAttrOptionList(@QueryMap Map<String, String> options);

    @GET(value = "gq/getProvinceAndCity.htm?")
    Call<GetProvinceAndCityEntity> gqGetProvinceAndCity(@Query(value = "userId") String userId, @Query(value = "machineCode") String machineCode);

    /**
     * isNeedLog is a String, so the caller passes its text form. Any null among the four arguments
     * is omitted from the URL.
     */
    @GET(value = "gq/getProvinces.htm?")
    Call<GetProvincesEntity> gqGetProvinces(@Query(value = "userId") String userId, @Query(value = "machineCode") String machineCode, @Query(value = "isNeedLog") String isNeedLog, @Query(value = "channelId") String channelId);

    /**
     * A POST with an empty body: all fields of the new entry travel in the options map.
     */
    @POST(value = "gq/create.htm?")
    Call<BaseEntity> gqCreate(@QueryMap Map<String, String> options);

    @GET(value = "gq/toModify.htm?")
    Call<ToModifyGqEntity> gqToModify(@QueryMap Map<String, String> options);

    /**
     * A multipart upload that returns UploadGqImgEntity. Parts carry the files, and options stay
     * in the query string; an empty parts map fails when the multipart body is built.
     */
    @Multipart
    @POST(value = "gq/uploadImg.htm?")
    Call<UploadGqImgEntity> gqUpLoadImg(@PartMap Map<String, RequestBody> parts, @QueryMap Map<String, String> options);

    @GET(value = "gq/dealFinish.htm?")
    Call<BaseEntity> gqDealFinish(@QueryMap Map<String, String> options);

    @GET(value = "gq/delete.htm?")
    Call<BaseEntity> gqDelete(@QueryMap Map<String, String> options);

    /**
     * This shares GetMyGqListEntity with favoriteGqList.
     */
    @GET(value = "gq/queryMy.htm?")
    Call<GetMyGqListEntity> gqQueryMy(@QueryMap Map<String, String> options);

    @GET(value = "gq/publishBreedLog/list.htm?")
    Call<GetGqPublishBreedLogsEntity> gqPublishBreedLogList(@QueryMap Map<String, String> options);

    /**
     * Like the other calls to the end of this region, it returns only BaseEntity, so callers
     * re-query to see the effect.
     */
    @GET(value = "gq/removeLog.htm?")
    Call<BaseEntity> gqRemoveLog(@QueryMap Map<String, String> options);

    @GET(value = "gq/fresh.htm?")
    Call<BaseEntity> gqFresh(@QueryMap Map<String, String> options);
    // endregion 钢圈接口


    //region 联系人

    @POST(value = "linkman/create.htm?")
    Call<BaseEntity> linkmanCreate(@Query("userId") String userId, @Query("memberId") String memberId, @Query("targetUserId") String targetUserId
            , @Query("name") String name, @Query("userPhone") String userPhone, @Query("memberName") String memberName
            , @Query("note") String note, @Query("source") String source, @Query("machineCode") String machineCode);

    /**
     * The multipart overload sends phoneUserId, whereas the plain overload above sends
     * targetUserId. The overload the caller picks decides which name the server receives.
     */
    @Multipart
    @POST(value = "linkman/create.htm?")
    Call<BaseEntity> linkmanCreate(@PartMap Map<String, RequestBody> partMap, @Query("userId") String userId, @Query("memberId") String memberId, @Query("phoneUserId") String phoneUserId
            , @Query("name") String name, @Query("userPhone") String userPhone, @Query("memberName") String memberName
            , @Query("note") String note, @Query("source") String source, @Query("machineCode") String machineCode);

    /**
     * Update sends id instead of memberId, targetUserId and source. A null argument omits its
     * parameter.
     */
    @POST(value = "linkman/update.htm?")
    Call<BaseEntity> linkmanUpdate(@Query("userId") String userId, @Query("id") String id, @Query("name") String name
            , @Query("userPhone") String userPhone, @Query("memberName") String memberName, @Query("note") String note, @Query("machineCode") String machineCode);

    /**
     * This overload lists id before userId, the reverse of the plain overload. Query names are
     * fixed by the annotations, but Java arguments are positional, so switching overloads means
     * reordering the arguments.
     */
    @Multipart
    @POST(value = "linkman/update.htm?")
    Call<BaseEntity> linkmanUpdate(@PartMap Map<String, RequestBody> partMap, @Query("id") String id, @Query("userId") String userId, @Query("name") String name
            , @Query("userPhone") String userPhone, @Query("memberName") String memberName, @Query("note") String note, @Query("machineCode") String machineCode);


    @GET(value = "linkman/delete.htm?")
    Call<BaseEntity> linkmanDelete(@QueryMap Map<String, String> options);

    /**
     * The contact list parses into LinkmanEntity. Create, update and delete return BaseEntity, so
     * callers reload this list to see changes.
     */
    @GET(value = "linkman/list.htm?")
    Call<LinkmanEntity> linkmanList(@QueryMap Map<String, String> options);

    //endregion 联系人


}
