/*
 * Declares each server endpoint as a Retrofit method. The annotation gives the HTTP verb and a
 * path relative to the base URL the Retrofit instance is built with, and the return type names the
 * class the reply body is converted into. Nothing is sent until a caller executes or enqueues the
 * returned Call, and each Call can run only once. Most methods take a @QueryMap, so the caller
 * chooses every parameter name; a null key or value in that map makes Retrofit throw when the
 * request is built. Several paths are reached under two or three method names.
 */
package com.milalin.android.steelphone.api;

import com.google.gson.JsonObject;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.BottomIcoEntity;
import com.milalin.android.steelphone.bean.BreedBelowEntity;
import com.milalin.android.steelphone.bean.BreedByBusIdEntity;
import com.milalin.android.steelphone.bean.BreedKnowledgeEntity;
import com.milalin.android.steelphone.bean.BreedLogsEntity;
import com.milalin.android.steelphone.bean.BreedSubedEntity;
import com.milalin.android.steelphone.bean.BreedUnsubEntity;
import com.milalin.android.steelphone.bean.CashCouponEntity;
import com.milalin.android.steelphone.bean.CashScordCouponPublicEntity;
import com.milalin.android.steelphone.bean.CreateFavoriteEntity;
import com.milalin.android.steelphone.bean.CreateReplyEntity;
import com.milalin.android.steelphone.bean.DefaultEntity;
import com.milalin.android.steelphone.bean.DuibaEntity;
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
import com.milalin.android.steelphone.bean.GetAdvArrayArticleEntity;
import com.milalin.android.steelphone.bean.GetAdvArrayEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetAllBreedsEntity;
import com.milalin.android.steelphone.bean.GetArticleByChannelEntity;
import com.milalin.android.steelphone.bean.GetArticleByIdEntity;
import com.milalin.android.steelphone.bean.GetArticleContentEntity;
import com.milalin.android.steelphone.bean.GetArticlePraiseEntity;
import com.milalin.android.steelphone.bean.GetBreedAndLogsEntity;
import com.milalin.android.steelphone.bean.GetBreedAttrEntity;
import com.milalin.android.steelphone.bean.GetBreedAttrOptionsEntity;
import com.milalin.android.steelphone.bean.GetBreedIndexEntity;
import com.milalin.android.steelphone.bean.GetChannelEntity;
import com.milalin.android.steelphone.bean.GetCitysByBreedEntity;
import com.milalin.android.steelphone.bean.GetDealersEntity;
import com.milalin.android.steelphone.bean.GetExchangeDetailsEntity;
import com.milalin.android.steelphone.bean.GetExchangeEntity;
import com.milalin.android.steelphone.bean.GetFuturesNcpEntity;
import com.milalin.android.steelphone.bean.GetGqPublishBreedLogsEntity;
import com.milalin.android.steelphone.bean.GetLotteryHistoryEntity;
import com.milalin.android.steelphone.bean.GetMarketChartEntity;
import com.milalin.android.steelphone.bean.GetMyGqListEntity;
import com.milalin.android.steelphone.bean.GetPointsMallEntity;
import com.milalin.android.steelphone.bean.GetPriceListEntity;
import com.milalin.android.steelphone.bean.GetProvinceAndCityEntity;
import com.milalin.android.steelphone.bean.GetProvincesEntity;
import com.milalin.android.steelphone.bean.GetRecommendSmsEntity;
import com.milalin.android.steelphone.bean.GetSearchSmsEntity;
import com.milalin.android.steelphone.bean.GetSmsContentEntity;
import com.milalin.android.steelphone.bean.GetSubscriptionSmsEntity;
import com.milalin.android.steelphone.bean.GetVersionBottomIcoAdvEntity;
import com.milalin.android.steelphone.bean.GetVolumeXpicIndexNoticeEntity;
import com.milalin.android.steelphone.bean.GetXpicEntity;
import com.milalin.android.steelphone.bean.GqDetailEntity;
import com.milalin.android.steelphone.bean.GqMainPageEntity;
import com.milalin.android.steelphone.bean.HotArticleUpdateEntity;
import com.milalin.android.steelphone.bean.HotEntity;
import com.milalin.android.steelphone.bean.IndexEntity;
import com.milalin.android.steelphone.bean.IndexNoticeEntity;
import com.milalin.android.steelphone.bean.LinkmanEntity;
import com.milalin.android.steelphone.bean.LoginEntity;
import com.milalin.android.steelphone.bean.LotteryEntity;
import com.milalin.android.steelphone.bean.MembersEntity;
import com.milalin.android.steelphone.bean.MyInfoEnity;
import com.milalin.android.steelphone.bean.PopUpEntity;
import com.milalin.android.steelphone.bean.PriceIndexEntity;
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
import com.milalin.android.steelphone.bean.GetReplyEntity;
import com.milalin.android.steelphone.bean.QueryReplyPageEntity;
import com.milalin.android.steelphone.bean.QuerySubMarketEntity;
import com.milalin.android.steelphone.bean.QueryTopicPageEntity;
import com.milalin.android.steelphone.bean.QuestionsEntity;
import com.milalin.android.steelphone.bean.SaveqrcodeEntity;
import com.milalin.android.steelphone.bean.SectionsEntity;
import com.milalin.android.steelphone.bean.SonbreedEntity;
import com.milalin.android.steelphone.bean.SouSouChannelEntity;
import com.milalin.android.steelphone.bean.SpotsEntity;
import com.milalin.android.steelphone.bean.SqHotSearchEntity;
import com.milalin.android.steelphone.bean.SubjectEntity;
import com.milalin.android.steelphone.bean.ToModifyGqEntity;
import com.milalin.android.steelphone.bean.UnifiedOrderEntity;
import com.milalin.android.steelphone.bean.UploadGqImgEntity;
import com.milalin.android.steelphone.bean.UserRightsEntity;
import com.milalin.android.steelphone.bean.VerifyOrderEntity;
import com.milalin.android.steelphone.bean.VersionEntity;
import com.milalin.android.steelphone.bean.VolumeIndexEntity;
import com.milalin.android.steelphone.bean.YellowMemberDetailEntity;
import com.milalin.android.steelphone.bean.YellowPageEntity;
import com.milalin.android.steelphone.bean.getFeedsEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The endpoints the presenters in presenter/ (and the few in presenter/impl/ that use this
 * interface) call. Most of them are endpoints that ApiConstantes declares under another name,
 * with its verb and path; the rest, which ApiConstantes does not have, follow the same
 * section/action.htm? pattern.
 */
public interface ApiService {

    /**
     * Same path and reply type as createFavorite, so the two build identical requests for
     * identical maps.
     */
    @GET(value = "favorite/create.htm?")
    Call<CreateFavoriteEntity> addFavorite(@QueryMap Map<String, String> options);

    /**
     * favorite/remove.htm also sits behind removeFavorite and removeGq, and the three differ only
     * in the map the caller passes. BaseEntity is the reply type of more than forty methods here,
     * so changing that class affects all of them.
     */
    @GET(value = "favorite/remove.htm?")
    Call<BaseEntity> batchDeleteFavoriteForum(@QueryMap Map<String, String> options);

    /**
     * user/validateCode/ has check here and get in getValidateCode, and both reply with
     * BaseEntity.
     */
    @GET(value = "user/validateCode/check.htm?")
    Call<BaseEntity> checkValidateCode(@QueryMap Map<String, String> options);

    /**
     * gq/removeLog.htm is also called by clearData, and both send the caller's map unchanged as
     * query parameters.
     */
    @GET(value = "gq/removeLog.htm?")
    Call<BaseEntity> cleanBreed(@QueryMap Map<String, String> options);

    /**
     * Sits beside market/breed/logs.htm, which getBreedLogs reads into BreedLogsEntity.
     */
    @GET(value = "market/breed/logs/clear.htm?")
    Call<BaseEntity> cleanBreedCache(@QueryMap Map<String, String> options);

    /**
     * Same shape as cleanBreedCache, with a city segment in place of the breed segment.
     */
    @GET(value = "market/city/logs/clear.htm?")
    Call<BaseEntity> clearCitys(@QueryMap Map<String, String> options);

    /**
     * Builds the same request as cleanBreed for the same map.
     */
    @GET(value = "gq/removeLog.htm?")
    Call<BaseEntity> clearData(@QueryMap Map<String, String> options);

    /**
     * breed/sub/create.htm is shared with createCustomBreed, and deleteBreed and deleteCustomBreed
     * likewise share breed/sub/delete.htm.
     */
    @GET(value = "breed/sub/create.htm?")
    Call<BaseEntity> createBreed(@QueryMap Map<String, String> options);

    /**
     * Unlike the single create, the batch path is breed/createBatch.htm rather than a path under
     * breed/sub/.
     */
    @GET(value = "breed/createBatch.htm?")
    Call<BaseEntity> createBreedBatch(@QueryMap Map<String, String> options);

    /**
     * Builds the same request as createBreed for the same map.
     */
    @GET(value = "breed/sub/create.htm?")
    Call<BaseEntity> createCustomBreed(@QueryMap Map<String, String> options);

    /**
     * Its reply type, CreateFavoriteEntity, is shared with addFavorite, the other name for this
     * path.
     */
    @GET(value = "favorite/create.htm?")
    Call<CreateFavoriteEntity> createFavorite(@QueryMap Map<String, String> options);

    @POST(value = "linkman/create.htm?")
    Call<BaseEntity> createLinkman(@Query("userId") String userId, @Query("memberId") String memberId, @Query("targetUserId") String targetUserId, @Query("name") String name, @Query("userPhone") String userPhone, @Query("memberName") String memberName, @Query("note") String note, @Query("source") String source, @Query("machineCode") String machineCode);

    /**
     * A multipart POST: each map entry becomes one form-data part named by its key, while the
     * other fields still travel in the query string. This variant sends phoneUserId where
     * createLinkman sends targetUserId. An empty part map fails, because OkHttp will not build a
     * multipart body with no parts.
     */
    @Multipart
    @POST(value = "linkman/create.htm?")
    Call<BaseEntity> createLinkmanWithImage(@PartMap Map<String, RequestBody> partMap, @Query("userId") String userId, @Query("memberId") String memberId, @Query("phoneUserId") String phoneUserId, @Query("name") String name, @Query("userPhone") String userPhone, @Query("memberName") String memberName, @Query("note") String note, @Query("source") String source, @Query("machineCode") String machineCode);

    /**
     * comment/reply/ also serves list (queryReplyPage), my (queryTopicPage) and praise
     * (praiseReply); this call's reply is read into CreateReplyEntity.
     */
    @GET(value = "comment/reply/create.htm?")
    Call<CreateReplyEntity> createReply(@QueryMap Map<String, String> options);

    @POST(value = "market/sub/create.htm?")
    Call<BaseEntity> createSubMarket(@QueryMap Map<String, String> options);

    /**
     * A thread with text only; createThreadWithImages calls the same path as multipart.
     */
    @POST(value = "forum/thread/create.htm?")
    Call<BaseEntity> createThread(@QueryMap Map<String, String> options);

    /**
     * Same path as createThread. Images go as parts named by the map keys and the text fields as
     * named query values; protocolVersion is sent here, but createThread sends it only if the
     * caller's map holds it.
     */
    @Multipart
    @POST(value = "forum/thread/create.htm?")
    Call<BaseEntity> createThreadWithImages(@PartMap Map<String, RequestBody> parts, @Query(value = "userId") String userId, @Query(value = "title") String title, @Query(value = "content") String content, @Query(value = "machineCode") String machineCode, @Query(value = "protocolVersion") String protocolVersion);

    /**
     * A GET under finance/pay/, where verifyOrder is the other endpoint and replies with
     * VerifyOrderEntity.
     */
    @GET(value = "finance/pay/unifiedOrder.htm?")
    Call<UnifiedOrderEntity> createUnifiedOrder(@QueryMap Map<String, String> options);

    /**
     * forum/reply/ also serves create (replyBbsThread), my (queryBbsReplyPage) and list
     * (queryBbsReplyPageByTid).
     */
    @GET(value = "forum/reply/delete.htm?")
    Call<BaseEntity> deleteBbsReply(@QueryMap Map<String, String> options);

    /**
     * Builds the same request as deleteCustomBreed for the same map.
     */
    @GET(value = "breed/sub/delete.htm?")
    Call<BaseEntity> deleteBreed(@QueryMap Map<String, String> options);

    @GET(value = "breed/sub/delete.htm?")
    Call<BaseEntity> deleteCustomBreed(@QueryMap Map<String, String> options);

    /**
     * finance/address/ holds list, create, delete, getDefault and setDefault, and
     * listFinanceAddress reads its list into CashCouponEntity.
     */
    @GET(value = "finance/address/delete.htm?")
    Call<BaseEntity> deleteFinanceAddress(@QueryMap Map<String, String> options);

    /**
     * gq/dealFinish.htm (finishGq) and gq/fresh.htm (refreshGq) work on the same gq section with
     * the same map-only shape.
     */
    @GET(value = "gq/delete.htm?")
    Call<BaseEntity> deleteGq(@QueryMap Map<String, String> options);

    /**
     * Unlike create and update, which name each field, this linkman call takes a free map.
     */
    @GET(value = "linkman/delete.htm?")
    Call<BaseEntity> deleteLinkman(@QueryMap Map<String, String> options);

    /**
     * Shares forum/thread/ with create, list, hot and my, each of which has its own method here.
     */
    @GET(value = "forum/thread/delete.htm?")
    Call<BaseEntity> deleteMyForumThread(@QueryMap Map<String, String> options);

    /**
     * Sits under yellow/, beside query, detail, memberDetail, city/list and spot/query.
     */
    @GET(value = "yellow/feedError.htm?")
    Call<BaseEntity> feedYellowError(@QueryMap Map<String, String> options);

    /**
     * QuestionsEntity is the reply type of this method only.
     */
    @GET(value = "question/fetch.htm?")
    Call<QuestionsEntity> fetchQuestions(@QueryMap Map<String, String> options);

    /**
     * A GET, so every invoice field travels in the URL query string.
     */
    @GET(value = "finance/invoice/create.htm?")
    Call<FinanceApplyInvoiceEntity> financeApplyInvoice(@QueryMap Map<String, String> options);

    /**
     * Same map-only GET shape as deleteGq and refreshGq.
     */
    @GET(value = "gq/dealFinish.htm?")
    Call<BaseEntity> finishGq(@QueryMap Map<String, String> options);

    /**
     * Sends exactly userId and machineCode, and a null value drops that parameter from the URL.
     */
    @GET(value = "forum/sign.htm?")
    Call<ForumSignEntity> forumSign(@Query(value = "userId") String userId, @Query(value = "machineCode") String machineCode);

    /**
     * Same path and reply type as getBanner, so the two are interchangeable for the same map.
     */
    @GET(value = "getAdv.htm?")
    Call<GetAdvEntity> getAdv(@QueryMap Map<String, String> options);

    /**
     * adv/array.htm and adv/arrayArticle.htm differ in reply type: GetAdvArrayEntity here and
     * GetAdvArrayArticleEntity in the next method.
     */
    @GET(value = "adv/array.htm?")
    Call<GetAdvArrayEntity> getAdvArray(@QueryMap Map<String, String> options);

    @GET(value = "adv/arrayArticle.htm?")
    Call<GetAdvArrayArticleEntity> getAdvArrayArticle(@QueryMap Map<String, String> options);

    /**
     * finance/breed/ also serves byBusId, which getBreedByBusId reads into BreedByBusIdEntity.
     */
    @GET(value = "finance/breed/all.htm?")
    Call<GetAllBreedsEntity> getAllBreeds(@QueryMap Map<String, String> options);

    /**
     * GetArticleByChannelEntity is also the reply type of both article/search.htm methods, so list
     * and search results are read into the same class.
     */
    @GET(value = "article/list.htm?")
    Call<GetArticleByChannelEntity> getArticleByChannel(@QueryMap Map<String, String> options);

    /**
     * article/detail.htm, article/content.htm and article/reply.htm each have their own reply
     * class.
     */
    @GET(value = "article/detail.htm?")
    Call<GetArticleByIdEntity> getArticleById(@QueryMap Map<String, String> options);

    @GET(value = "article/content.htm?")
    Call<GetArticleContentEntity> getArticleContent(@QueryMap Map<String, String> options);

    @GET(value = "article/reply.htm?")
    Call<GetReplyEntity> getArticleReply(@QueryMap Map<String, String> options);

    /**
     * Sits under comment/reply/ even though it is placed among the article calls; its reply is
     * GetArticlePraiseEntity.
     */
    @GET(value = "comment/reply/praise.htm?")
    Call<GetArticlePraiseEntity> praiseReply(@QueryMap Map<String, String> options);

    /**
     * A GET with only a query map, so everything the caller supplies goes in the URL.
     */
    @GET(value = "article/sendEmail.htm?")
    Call<BaseEntity> sendArticleEmail(@QueryMap Map<String, String> options);

    /**
     * Builds the same request as getAdv; only the method name differs.
     */
    @GET(value = "getAdv.htm?")
    Call<GetAdvEntity> getBanner(@QueryMap Map<String, String> options);

    /**
     * bottomIco/get.htm and bottomIco/adv.htm reply with different classes: BottomIcoEntity here
     * and GetVersionBottomIcoAdvEntity for the adv call.
     */
    @GET(value = "bottomIco/get.htm?")
    Call<BottomIcoEntity> getBottomIco(@QueryMap Map<String, String> options);

    @GET(value = "bottomIco/adv.htm?")
    Call<GetVersionBottomIcoAdvEntity> getBottomIcoAdv(@QueryMap Map<String, String> options);

    /**
     * gq/breed/ also serves list (getBreeds) and listByChannelId (getBreedByChannel).
     */
    @GET(value = "gq/breed/attr/list.htm?")
    Call<GetBreedAttrEntity> getBreedAttr(@QueryMap Map<String, String> options);

    @GET(value = "gq//breed/attr/option/list.htm?")
    Call<GetBreedAttrOptionsEntity> getBreedAttrOptions(@QueryMap Map<String, String> options);

    /**
     * Sits under breed/ with sons, index, subed, unsub and marketSelect, each with its own reply
     * class except marketSelect.
     */
    @GET(value = "breed/below.htm?")
    Call<BreedBelowEntity> getBreedBelow(@QueryMap Map<String, String> options);

    @GET(value = "finance/breed/byBusId.htm?")
    Call<BreedByBusIdEntity> getBreedByBusId(@QueryMap Map<String, String> options);

    /**
     * GetBreedAndLogsEntity is the reply type of four methods: getBreedByChannel,
     * getBreedByParentId, getBreedList and getBreeds, so changing it changes all four.
     */
    @GET(value = "gq/breed/listByChannelId.htm?")
    Call<GetBreedAndLogsEntity> getBreedByChannel(@QueryMap Map<String, String> options);

    /**
     * Reads breed/marketSelect.htm into the shared GetBreedAndLogsEntity.
     */
    @GET(value = "breed/marketSelect.htm?")
    Call<GetBreedAndLogsEntity> getBreedByParentId(@QueryMap Map<String, String> options);

    /**
     * GetChannelEntity is shared by getBreedChannels, getChannel, getChannelById and
     * getSubChannel.
     */
    @GET(value = "channel/getByBreed.htm?")
    Call<GetChannelEntity> getBreedChannels(@QueryMap Map<String, String> options);

    /**
     * This is breed/index.htm, not the root index.htm that getIndex and getSubBreeds call.
     */
    @GET(value = "breed/index.htm?")
    Call<GetBreedIndexEntity> getBreedIndex(@QueryMap Map<String, String> options);

    /**
     * school/ also holds soso/channel/list.htm, which getSouSouChannels reads.
     */
    @GET(value = "school/breedKnowledge/channel/list.htm?")
    Call<BreedKnowledgeEntity> getBreedKnowledge(@QueryMap Map<String, String> options);

    /**
     * The path market/breed.htm differs from the gq/breed/list.htm used by getBreeds, though both
     * read into the same reply class.
     */
    @GET(value = "market/breed.htm?")
    Call<GetBreedAndLogsEntity> getBreedList(@QueryMap Map<String, String> options);

    @GET(value = "market/breed/logs.htm?")
    Call<BreedLogsEntity> getBreedLogs(@QueryMap Map<String, String> options);

    /**
     * breed/subed.htm and breed/unsub.htm reply with BreedSubedEntity and BreedUnsubEntity
     * respectively.
     */
    @GET(value = "breed/subed.htm?")
    Call<BreedSubedEntity> getBreedSubed(@QueryMap Map<String, String> options);

    @GET(value = "breed/unsub.htm?")
    Call<BreedUnsubEntity> getBreedUnsub(@QueryMap Map<String, String> options);

    @GET(value = "gq/breed/list.htm?")
    Call<GetBreedAndLogsEntity> getBreeds(@QueryMap Map<String, String> options);

    /**
     * Reads channel/zixun.htm; channel/ also serves zhibo, qihuo (getFuturesTab), getByBreed and
     * getSon.
     */
    @GET(value = "channel/zixun.htm")
    Call<GetChannelEntity> getChannel(@QueryMap Map<String, String> options);

    /**
     * Takes the same free map as getChannel and declares no id parameter, so any id must be a map
     * entry.
     */
    @GET(value = "channel/zhibo.htm")
    Call<GetChannelEntity> getChannelById(@QueryMap Map<String, String> options);

    /**
     * Four named query values, and any null one is left out of the URL. The reply type
     * GetProvincesEntity is shared with getProvinces.
     */
    @GET(value = "yellow/city/list.htm?")
    Call<GetProvincesEntity> getCityList(@Query(value = "userId") String userId, @Query(value = "machineCode") String machineCode, @Query(value = "breedId") String breedId, @Query(value = "ids") String ids);

    /**
     * Sits beside market/city/logs/clear.htm, which clearCitys calls.
     */
    @GET(value = "market/city.htm?")
    Call<GetCitysByBreedEntity> getCitysByBreed(@QueryMap Map<String, String> options);

    /**
     * Both dealer calls reply with GetDealersEntity but take different keys: tableId here and code
     * in getDealersList.
     */
    @GET(value = "market/getDealersByTid.htm?")
    Call<GetDealersEntity> getDealerRecommends(@Query(value = "tableId") String tableId, @Query(value = "userId") String userId, @Query(value = "machineCode") String machineCode);

    @GET(value = "market/dealers.htm?")
    Call<GetDealersEntity> getDealersList(@Query(value = "code") String code, @Query(value = "userId") String userId, @Query(value = "machineCode") String machineCode);

    /**
     * finance/address/setDefault.htm is reached through resetFinanceAddress, while this call reads
     * into DefaultEntity.
     */
    @GET(value = "finance/address/getDefault.htm?")
    Call<DefaultEntity> getDefault(@QueryMap Map<String, String> options);

    /**
     * The only method that replies with DuibaEntity.
     */
    @GET(value = "duiba/login.htm?")
    Call<DuibaEntity> getDuibaLogin(@QueryMap Map<String, String> options);

    /**
     * exchange/list.htm and exchange/details.htm each have their own reply class.
     */
    @GET(value = "exchange/list.htm?")
    Call<GetExchangeEntity> getExchange(@QueryMap Map<String, String> options);

    @GET(value = "exchange/details.htm?")
    Call<GetExchangeDetailsEntity> getExchangeDetails(@QueryMap Map<String, String> options);

    /**
     * FavoritesEntity is the reply type of three list paths: the report, article and market
     * favorites.
     */
    @GET(value = "favorite/report/list.htm?")
    Call<FavoritesEntity> getFavoriteList(@QueryMap Map<String, String> options);

    @GET(value = "favorite/article/list.htm?")
    Call<FavoritesEntity> getFavoritePage(@QueryMap Map<String, String> options);

    @GET(value = "favorite/market/list.htm?")
    Call<FavoritesEntity> getFavoritePricePage(@QueryMap Map<String, String> options);

    /**
     * The yellowPage and price favorite lists each have their own reply class, and
     * favorite/gq/list.htm is read by getMyGqPage.
     */
    @GET(value = "favorite/yellowPage/list.htm?")
    Call<FavoritesYellowEntity> getFavoriteYellowPage(@QueryMap Map<String, String> options);

    @GET(value = "favorite/price/list.htm?")
    Call<FavoritesCollectEntity> getFavoritesCollect(@QueryMap Map<String, String> options);

    /**
     * message/feed/ also has create, reached by saveFeed and saveFeedWithFiles.
     */
    @GET(value = "message/feed/option/list.htm?")
    Call<FeedOptionEntity> getFeedOptions(@QueryMap Map<String, String> options);

    @GET(value = "message/feed/list.htm?")
    Call<getFeedsEntity> getFeeds(@QueryMap Map<String, String> options);

    @GET(value = "market/fgMarket.htm?")
    Call<FgMarketEntity> getFgMarket(@QueryMap Map<String, String> options);

    @GET(value = "finance/type.htm?")
    Call<FinanceTypeEntity> getFinanceType(@QueryMap Map<String, String> options);

    /**
     * Like forumSign, sends only userId and machineCode as named query values.
     */
    @GET(value = "forum/getForumNotice.htm?")
    Call<ForumNoticeEntity> getForumNotice(@Query(value = "userId") String userId, @Query(value = "machineCode") String machineCode);

    /**
     * FuturesEntity is the reply class of futures/detail.htm, futures/{dss}.htm and
     * channel/qihuo.htm.
     */
    @GET(value = "futures/detail.htm?")
    Call<FuturesEntity> getFuturesDetail(@QueryMap Map<String, String> options);

    /**
     * dss fills the {dss} segment, so a dss of abc requests futures/abc.htm. Retrofit
     * percent-encodes the value, so a slash stays inside that one segment, and a null dss makes
     * Retrofit throw.
     */
    @GET(value = "futures/{dss}.htm?")
    Call<FuturesEntity> getFuturesMarket(@Path(value = "dss") String dss, @QueryMap Map<String, String> options);

    /**
     * futures/ncp.htm is fixed; passing ncp as dss to getFuturesMarket would reach the same path
     * but read the reply into FuturesEntity.
     */
    @GET(value = "futures/ncp.htm?")
    Call<GetFuturesNcpEntity> getFuturesNcp(@QueryMap Map<String, String> options);

    @GET(value = "channel/qihuo.htm?")
    Call<FuturesEntity> getFuturesTab(@QueryMap Map<String, String> options);

    /**
     * toModifyGq reads the neighbouring gq/toModify.htm into ToModifyGqEntity.
     */
    @GET(value = "gq/detail.htm?")
    Call<GqDetailEntity> getGqDetail(@QueryMap Map<String, String> options);

    @GET(value = "gq/mainPage.htm?")
    Call<GqMainPageEntity> getGqMainPage(@QueryMap Map<String, String> options);

    @GET(value = "gq/publishBreedLog/list.htm?")
    Call<GetGqPublishBreedLogsEntity> getGqPublishBreedLogs(@QueryMap Map<String, String> options);

    /**
     * A root-level path like index.htm, indexNotice.htm, getAdv.htm and version.htm, so it
     * resolves directly against the base URL.
     */
    @GET(value = "getIndexHotArticle.htm?")
    Call<HotArticleUpdateEntity> getHotArticleUpdate(@QueryMap Map<String, String> options);

    /**
     * This overload takes no parameters: it calls forum/searchHotkey.htm and sends no userId or
     * any other query value.
     */
    @GET(value = "forum/searchHotkey.htm")
    Call<SqHotSearchEntity> getHotSearch();

    /**
     * Same name but a different path and reply: article/hotKey.htm read into HotEntity. The
     * argument list decides which overload runs.
     */
    @GET(value = "article/hotKey.htm")
    Call<HotEntity> getHotSearch(@QueryMap Map<String, String> options);

    /**
     * Same path and reply type as getSubBreeds; the two differ only in the map their callers
     * build.
     */
    @GET(value = "index.htm?")
    Call<IndexEntity> getIndex(@QueryMap Map<String, String> options);

    @GET(value = "indexNotice.htm?")
    Call<IndexNoticeEntity> getIndexNotice(@QueryMap Map<String, String> options);

    /**
     * LotteryEntity is instead the reply type of share, which calls share/create.htm.
     */
    @GET(value = "lottery/history.htm?")
    Call<GetLotteryHistoryEntity> getLotteryHistory(@QueryMap Map<String, String> options);

    @GET(value = "market/chart.htm?")
    Call<GetMarketChartEntity> getMarketChart(@QueryMap Map<String, String> options);

    @GET(value = "market/detail.htm?")
    Call<QueryMarketDetailEntity> getMarketDetail(@QueryMap Map<String, String> options);

    /**
     * The path is yellow/detail.htm, not yellow/memberDetail.htm, which getYellowMemberDetail
     * reads into YellowMemberDetailEntity.
     */
    @GET(value = "yellow/detail.htm?")
    Call<MembersEntity> getMemberById(@QueryMap Map<String, String> options);

    /**
     * Unlike the other list calls, its reply is read into the shared BaseEntity.
     */
    @GET(value = "message/list.htm?")
    Call<BaseEntity> getMessageList(@QueryMap Map<String, String> options);

    /**
     * GetMyGqListEntity is also used to read favorite/gq/list.htm for getMyGqPage.
     */
    @GET(value = "gq/queryMy.htm?")
    Call<GetMyGqListEntity> getMyGqList(@QueryMap Map<String, String> options);

    @GET(value = "favorite/gq/list.htm?")
    Call<GetMyGqListEntity> getMyGqPage(@QueryMap Map<String, String> options);

    /**
     * user/info/update.htm is reached through updateMyInfo, which replies with BaseEntity.
     */
    @GET(value = "user/info/my.htm?")
    Call<MyInfoEnity> getMyInfo(@QueryMap Map<String, String> options);

    /**
     * A GET under user/password/, beside update.htm (updatePassword).
     */
    @GET(value = "user/password/get.htm?")
    Call<BaseEntity> getPassword(@QueryMap Map<String, String> options);

    @GET(value = "pointsMall/list.htm?")
    Call<GetPointsMallEntity> getPointsMall(@QueryMap Map<String, String> options);

    @GET(value = "popUp/get.htm?")
    Call<PopUpEntity> getPopUp(@QueryMap Map<String, String> options);

    /**
     * The reply is a raw Gson JsonObject, not a bean, so callers read fields by name, and a
     * missing key shows up only as a null from that read.
     */
    @GET(value = "market/getMarket.htm?")
    Call<JsonObject> getPriceData(@QueryMap Map<String, String> options);

    /**
     * index/ holds price, volume and volumeXpicNotice, each with its own reply class.
     */
    @GET(value = "index/price.htm?")
    Call<PriceIndexEntity> getPriceIndex(@QueryMap Map<String, String> options);

    @GET(value = "price/getPrice.htm?")
    Call<GetPriceListEntity> getPriceList(@QueryMap Map<String, String> options);

    /**
     * Sends level and protocolVersion besides userId and machineCode, and a null level is dropped
     * from the URL.
     */
    @GET(value = "gq/getProvinceAndCity.htm?")
    Call<GetProvinceAndCityEntity> getProvinceAndCity(@Query(value = "userId") String userId, @Query(value = "machineCode") String machineCode, @Query(value = "level") String level, @Query(value = "protocolVersion") String protocolVersion);

    /**
     * Shares GetProvincesEntity with getCityList.
     */
    @GET(value = "gq/getProvinces.htm?")
    Call<GetProvincesEntity> getProvinces(@QueryMap Map<String, String> options);

    /**
     * GetRecommendSmsEntity is also the reply type of getSmsByBreed.
     */
    @GET(value = "sms/recommend.htm?")
    Call<GetRecommendSmsEntity> getRecommendSms(@QueryMap Map<String, String> options);

    @GET(value = "sms/search.htm?")
    Call<GetSearchSmsEntity> getSearchSms(@QueryMap Map<String, String> options);

    /**
     * article/section/list.htm and article/subject/list.htm reply with SectionsEntity and
     * SubjectEntity.
     */
    @GET(value = "article/section/list.htm?")
    Call<SectionsEntity> getSections(@QueryMap Map<String, String> options);

    @GET(value = "sms/getBreedSms.htm?")
    Call<GetRecommendSmsEntity> getSmsByBreed(@QueryMap Map<String, String> options);

    @GET(value = "sms/content.htm?")
    Call<GetSmsContentEntity> getSmsContent(@QueryMap Map<String, String> options);

    @GET(value = "breed/sons.htm?")
    Call<SonbreedEntity> getSonBreeds(@QueryMap Map<String, String> options);

    @GET(value = "school/soso/channel/list.htm?")
    Call<SouSouChannelEntity> getSouSouChannels(@QueryMap Map<String, String> options);

    /**
     * Calls index.htm like getIndex and gets back IndexEntity, not a breed-specific class.
     */
    @GET(value = "index.htm?")
    Call<IndexEntity> getSubBreeds(@QueryMap Map<String, String> options);

    @GET(value = "channel/getSon.htm?")
    Call<GetChannelEntity> getSubChannel(@QueryMap Map<String, String> options);

    /**
     * Sits beside market/sub/create.htm, which createSubMarket sends as a POST.
     */
    @GET(value = "market/sub/options.htm?")
    Call<QuerySubMarketEntity> getSubMarkets(@QueryMap Map<String, String> options);

    @GET(value = "article/subject/list.htm?")
    Call<SubjectEntity> getSubjects(@QueryMap Map<String, String> options);

    /**
     * sms/ also has sub, unsub, noticeRead, search, recommend, getBreedSms and content.
     */
    @GET(value = "sms/mysubpack.htm?")
    Call<GetSubscriptionSmsEntity> getSubscriptionSms(@QueryMap Map<String, String> options);

    @GET(value = "user/userRight/list.htm?")
    Call<UserRightsEntity> getUserRights(@QueryMap Map<String, String> options);

    /**
     * Replies with BaseEntity, like checkValidateCode on the sibling path.
     */
    @GET(value = "user/validateCode/get.htm?")
    Call<BaseEntity> getValidateCode(@QueryMap Map<String, String> options);

    @GET(value = "version.htm?")
    Call<VersionEntity> getVersion(@QueryMap Map<String, String> options);

    @GET(value = "index/volume.htm?")
    Call<VolumeIndexEntity> getVolumeIndex(@QueryMap Map<String, String> options);

    @GET(value = "index/volumeXpicNotice.htm?")
    Call<GetVolumeXpicIndexNoticeEntity> getVolumeXpicIndexNotice(@QueryMap Map<String, String> options);

    @GET(value = "xpic/breed.htm?")
    Call<GetXpicEntity> getXpic(@QueryMap Map<String, String> options);

    @GET(value = "yellow/memberDetail.htm?")
    Call<YellowMemberDetailEntity> getYellowMemberDetail(@QueryMap Map<String, String> options);

    /**
     * The address list is read into CashCouponEntity, so a change to that class affects this call
     * too.
     */
    @GET(value = "finance/address/list.htm?")
    Call<CashCouponEntity> listFinanceAddress(@QueryMap Map<String, String> options);

    /**
     * user/ also holds logout, register, password, info, validateCode, score, coupon, userRight
     * and uploadFaceIco, and only this call replies with LoginEntity.
     */
    @GET(value = "user/login.htm?")
    Call<LoginEntity> login(@QueryMap Map<String, String> options);

    @GET(value = "user/logout.htm?")
    Call<BaseEntity> logout(@QueryMap Map<String, String> options);

    /**
     * sms/noticeRead.htm is also called by sendNoticeSms, which builds the same request for the
     * same map.
     */
    @GET(value = "sms/noticeRead.htm?")
    Call<BaseEntity> noticeSms(@QueryMap Map<String, String> options);

    /**
     * The reply listings under forum/ are reply/my.htm here, reply/list.htm in
     * queryBbsReplyPageByTid and notice/list.htm in queryBbsReplyPageToMe, each with its own
     * class.
     */
    @GET(value = "forum/reply/my.htm?")
    Call<QueryBbsReplyPageEntity> queryBbsReplyPage(@QueryMap Map<String, String> options);

    @GET(value = "forum/reply/list.htm?")
    Call<QueryBbsReplyPageByTidEntity> queryBbsReplyPageByTid(@QueryMap Map<String, String> options);

    @GET(value = "forum/notice/list.htm?")
    Call<QueryBbsReplyPageToMeEntity> queryBbsReplyPageToMe(@QueryMap Map<String, String> options);

    /**
     * forum/thread/list.htm; hot.htm and my.htm are read by queryHotBbsThreadPage and
     * queryMyForumThread.
     */
    @GET(value = "forum/thread/list.htm?")
    Call<QueryBbsThreadPageEntity> queryBbsThreadPage(@QueryMap Map<String, String> options);

    /**
     * CashScordCouponPublicEntity is the reply class of five methods: coupon detail and rule,
     * score detail and rule, and the payInpour list.
     */
    @GET(value = "user/coupon/detail/list.htm?")
    Call<CashScordCouponPublicEntity> queryCouponDetailPage(@QueryMap Map<String, String> options);

    @GET(value = "user/coupon/rule.htm?")
    Call<CashScordCouponPublicEntity> queryCouponSummary(@QueryMap Map<String, String> options);

    /**
     * Sits beside breed/sub/create.htm and delete.htm and replies with QueryEntity.
     */
    @GET(value = "breed/sub/query.htm?")
    Call<QueryEntity> queryCustomBreeds(@QueryMap Map<String, String> options);

    @GET(value = "favorite/forum/list.htm?")
    Call<QueryFavoriteForumPageEntity> queryFavoriteForumPage(@QueryMap Map<String, String> options);

    /**
     * QueryGqListEntity is also used for gq/queryByChannelId.htm, while gq/queryMy.htm goes to
     * GetMyGqListEntity.
     */
    @GET(value = "gq/query.htm?")
    Call<QueryGqListEntity> queryGqList(@QueryMap Map<String, String> options);

    @GET(value = "gq/queryByChannelId.htm?")
    Call<QueryGqListEntity> queryGqListByChannel(@QueryMap Map<String, String> options);

    @GET(value = "forum/thread/hot.htm")
    Call<QueryHotBbsThreadPageEntity> queryHotBbsThreadPage(@QueryMap Map<String, String> options);

    /**
     * The only linkman call that replies with LinkmanEntity.
     */
    @GET(value = "linkman/list.htm?")
    Call<LinkmanEntity> queryLinkman(@QueryMap Map<String, String> options);

    @GET(value = "meeting/list.htm?")
    Call<QueryMeetingPageEntity> queryMeetingPage(@QueryMap Map<String, String> options);

    @GET(value = "forum/thread/my.htm?")
    Call<QueryMyForumThreadEntity> queryMyForumThread(@QueryMap Map<String, String> options);

    @GET(value = "finance/payInpour/list.htm?")
    Call<CashScordCouponPublicEntity> queryPayInpourPage(@QueryMap Map<String, String> options);

    @GET(value = "message/pushMessage/list.htm?")
    Call<QueryPushMessagesEntity> queryPushMessages(@QueryMap Map<String, String> options);

    @GET(value = "comment/reply/list.htm?")
    Call<QueryReplyPageEntity> queryReplyPage(@QueryMap Map<String, String> options);

    @GET(value = "user/score/detail/list.htm?")
    Call<CashScordCouponPublicEntity> queryScoreDetailPage(@QueryMap Map<String, String> options);

    @GET(value = "user/score/rule.htm?")
    Call<CashScordCouponPublicEntity> queryScoreSummary(@QueryMap Map<String, String> options);

    /**
     * yellow/spot/query.htm sits beside yellow/query.htm, which queryYellowPage calls.
     */
    @GET(value = "yellow/spot/query.htm?")
    Call<SpotsEntity> querySpots(@QueryMap Map<String, String> options);

    @GET(value = "comment/reply/my.htm?")
    Call<QueryTopicPageEntity> queryTopicPage(@QueryMap Map<String, String> options);

    @GET(value = "yellow/query.htm?")
    Call<YellowPageEntity> queryYellowPage(@QueryMap Map<String, String> options);

    @GET(value = "article/recordRead.htm?")
    Call<BaseEntity> recordRead(@QueryMap Map<String, String> options);

    @GET(value = "gq/fresh.htm?")
    Call<BaseEntity> refreshGq(@QueryMap Map<String, String> options);

    /**
     * Replies with BaseEntity, unlike login, which uses LoginEntity.
     */
    @GET(value = "user/register.htm?")
    Call<BaseEntity> register(@QueryMap Map<String, String> options);

    /**
     * One of three names for favorite/remove.htm; removeFavoriteByObject calls
     * removeByIdAndType.htm instead.
     */
    @GET(value = "favorite/remove.htm?")
    Call<BaseEntity> removeFavorite(@QueryMap Map<String, String> options);

    @GET(value = "favorite/removeByIdAndType.htm?")
    Call<BaseEntity> removeFavoriteByObject(@QueryMap Map<String, String> options);

    /**
     * Calls favorite/remove.htm, not a gq/ path, so it builds the same request as removeFavorite
     * for the same map.
     */
    @GET(value = "favorite/remove.htm?")
    Call<BaseEntity> removeGq(@QueryMap Map<String, String> options);

    @GET(value = "forum/reply/create.htm?")
    Call<BaseEntity> replyBbsThread(@QueryMap Map<String, String> options);

    @GET(value = "finance/address/setDefault.htm?")
    Call<BaseEntity> resetFinanceAddress(@QueryMap Map<String, String> options);

    /**
     * A POST with a query map and no body; saveFeedWithFiles sends the same kind of map alongside
     * file parts.
     */
    @POST(value = "message/feed/create.htm?")
    Call<BaseEntity> saveFeed(@QueryMap Map<String, String> options);

    /**
     * A multipart POST: map keys name the parts and the options map stays in the URL. At least one
     * part is needed, or building the body fails.
     */
    @Multipart
    @POST(value = "message/feed/create.htm?")
    Call<BaseEntity> saveFeedWithFiles(@PartMap Map<String, RequestBody> parts, @QueryMap Map<String, String> options);

    @GET(value = "finance/address/create.htm?")
    Call<BaseEntity> saveFinanceAddress(@QueryMap Map<String, String> options);

    /**
     * A POST, but like createSubMarket it puts every value in the URL and sends an empty body.
     */
    @POST(value = "gq/create.htm?")
    Call<BaseEntity> saveGq(@QueryMap Map<String, String> options);

    @GET(value = "qrcode/save.htm?")
    Call<SaveqrcodeEntity> saveQrcode(@QueryMap Map<String, String> options);

    /**
     * Same path and reply as searchArticles; the two send whatever their maps hold.
     */
    @GET(value = "article/search.htm?")
    Call<GetArticleByChannelEntity> searchArticleByChannel(@QueryMap Map<String, String> options);

    @GET(value = "article/search.htm?")
    Call<GetArticleByChannelEntity> searchArticles(@QueryMap Map<String, String> options);

    @GET(value = "sms/noticeRead.htm?")
    Call<BaseEntity> sendNoticeSms(@QueryMap Map<String, String> options);

    /**
     * Reads share/create.htm into LotteryEntity, a class that getLotteryHistory does not use.
     */
    @GET(value = "share/create.htm?")
    Call<LotteryEntity> share(@QueryMap Map<String, String> options);

    /**
     * sms/sub.htm and sms/unsub.htm both reply with BaseEntity.
     */
    @GET(value = "sms/sub.htm?")
    Call<BaseEntity> subscribeSms(@QueryMap Map<String, String> options);

    @GET(value = "gq/toModify.htm?")
    Call<ToModifyGqEntity> toModifyGq(@QueryMap Map<String, String> options);

    @GET(value = "sms/unsub.htm?")
    Call<BaseEntity> unsubscribeSms(@QueryMap Map<String, String> options);

    /**
     * Seven named query values on a POST with no body. Unlike createLinkman, it carries an id and
     * no source or target user.
     */
    @POST(value = "linkman/update.htm?")
    Call<BaseEntity> updateLinkman(@Query("userId") String userId, @Query("id") String id, @Query("name") String name, @Query("userPhone") String userPhone, @Query("memberName") String memberName, @Query("note") String note, @Query("machineCode") String machineCode);

    /**
     * Multipart form of updateLinkman with the same seven query values. Retrofit adds query values
     * in parameter order, so here id comes before userId in the URL.
     */
    @Multipart
    @POST(value = "linkman/update.htm?")
    Call<BaseEntity> updateLinkmanWithImage(@PartMap Map<String, RequestBody> partMap, @Query("id") String id, @Query("userId") String userId, @Query("name") String name, @Query("userPhone") String userPhone, @Query("memberName") String memberName, @Query("note") String note, @Query("machineCode") String machineCode);

    @GET(value = "user/info/update.htm?")
    Call<BaseEntity> updateMyInfo(@QueryMap Map<String, String> options);

    @GET(value = "user/password/update.htm?")
    Call<BaseEntity> updatePassword(@QueryMap Map<String, String> options);

    /**
     * A GET with only a query map, with no parts or body declared.
     */
    @GET(value = "appLog/upload.htm?")
    Call<BaseEntity> uploadAppLog(@QueryMap Map<String, String> options);

    /**
     * A multipart POST whose parts come from the map and whose userId and machineCode go in the
     * URL; an empty map cannot build a multipart body.
     */
    @Multipart
    @POST(value = "user/uploadFaceIco.htm?")
    Call<BaseEntity> uploadFaceIco(@PartMap Map<String, RequestBody> parts, @Query(value = "userId") String userId, @Query(value = "machineCode") String machineCode);

    /**
     * The only multipart upload with a typed reply, UploadGqImgEntity; its other fields come from
     * a query map.
     */
    @Multipart
    @POST(value = "gq/uploadImg.htm?")
    Call<UploadGqImgEntity> uploadGqImg(@PartMap Map<String, RequestBody> parts, @QueryMap Map<String, String> options);

    @GET(value = "finance/pay/verifyOrder.htm?")
    Call<VerifyOrderEntity> verifyOrder(@QueryMap Map<String, String> options);
}
