/*
 * Builds the request URLs that the app sends to its server API, plus a few fixed web page
 * addresses. Most endpoint methods start from getURL_Domain, which attaches the requestId, the
 * logged-in phone number (or nothing), the device id and the OS type, and then append their own
 * query parameters. File-upload endpoints go through getUpFileURL_Domain, which uses a separate
 * path and always sends the stored login name. Login, registration, verification-code,
 * password-reset, captcha and anonymous share URLs are built directly from DOMAIN, so they do not
 * depend on the login flag. Arguments are concatenated into the query exactly as given.
 */
package com.milalin.android.steelphone.utils;

import android.content.Context;

public class Config {

	/**
	 * Sent as the ostype query value by most URLs built here; the captcha, check-code and
	 * confirm-check-code URLs leave it out.
	 */
	public static final String ostype = "1";

	private final String PROTOCOL_VERSION = "3.3.0";
	/**
	 * Used to read the stored login state and name from preferences and to look up the device id.
	 */
	private Context mContext;

	// The server address: the system property steelphone.domain points the app at another server.
	public static final String DOMAIN = System.getProperty("steelphone.domain", "http://api.appservice.example/v3");

	/**
	 * A new Config is created on every call with no caching; each instance holds only the Context
	 * passed in.
	 */
	public static Config getInstance(Context context) {
		Config config = new Config(context);
		return config;
	}

	private Config(Context context) {
		this.mContext = context;
	}

	/**
	 * The login flag is stored as text, and only the exact string "true" counts as logged in; a
	 * missing value falls back to "false".
	 */
	public boolean checklogin() {
		String isLogin = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.login", "false");
		if ("true".equals(isLogin)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Example: for requestId "getBreeds" while logged out, this gives DOMAIN +
	 * "/steelphone?requestId=getBreeds&cellphone=&machineCode=<device id>&ostype=1". When logged
	 * in, the stored login name fills the cellphone value instead.
	 */
	public String getURL_Domain(String requestId) {
		String cellphone = "";
		if (checklogin()) {
			cellphone = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.loginName", "");
		}
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(DOMAIN).append("/steelphone?requestId=").append(requestId).append("&cellphone=").append(cellphone).append("&machineCode=").append(Tools.getDeviceId(mContext)).append("&ostype=" + ostype);
		return stringBuilder.toString();
	}
	
	/**
	 * Targets the /steelphonefile path used for uploads, and reads the stored login name without
	 * checking the login flag, so whatever name is stored, or an empty string, is sent.
	 */
	public String getUpFileURL_Domain(String requestId) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(DOMAIN).append("/steelphonefile?requestId=")
				.append(requestId).append("&cellphone=").append(PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.loginName", ""))
				.append("&machineCode=").append(Tools.getDeviceId(mContext)).append("&ostype=" + ostype);
		
	    return stringBuilder.toString();
	}
	

	public String getURL_index() {
		// The protocolVersion differs per endpoint (3.4.1 here, 3.4.0 for channels, 3.3.0 for
		// articles, 3.1.0 for orders), so each method pins its own value instead of using a shared
		// one.
		return getURL_Domain("index") + "&protocolVersion=3.4.1";
	}

	public String getURL_getBreeds() {
		return getURL_Domain("getBreeds");
	}

	public String getURL_subscriptBreed(String ids, String flag) {
		// ids and flag are passed straight through, so any list formatting in ids is the caller's
		// choice.
		return getURL_Domain("subscriptBreed") + "&ids=" + ids + "&flag=" + flag;
	}

	public String getURL_getStartAdv() {
		return getURL_Domain("getStartAdv");
	}

	public String getURL_getChannel() {
		return getURL_Domain("getChannel") + "&protocolVersion=3.4.0";
	}

	public String getURL_getArticleByChannel(String channelId, String sort, String page, String pageSize) {
		// pageSize goes out under the query name "size", and sort and page are sent as given.
		return getURL_Domain("getArticleByChannel") + "&channelId=" + channelId + "&sort=" + sort + "&page=" + page
				+ "&size=" + pageSize + "&protocolVersion=3.3.0";
	}

	public String getURL_getXpic(String type) {
		return getURL_Domain("getXpic") + "&type=" + type;
	}

	public String getURL_searchArticle(String channelId, String title, String page, String size,String labelId) {
		return getURL_Domain("searchArticle") + "&channelId=" + channelId + "&title=" + title + "&page=" + page + "&size=" + size + "&protocolVersion=3.3.0&labelId="+labelId;
	}

	public String getURL_getArticleComments(String articleId, String type) {
		// The request name is "articleDetail", not one based on comments; type picks what the
		// server returns for that article id.
		return getURL_Domain("articleDetail") + "&id=" + articleId + "&type=" + type;
	}

	public String getURL_getArticleLabel() {
		return getURL_Domain("getArticleLabel");
	}
	public String getURL_getArticleLabelByChannel(String channelId) {
		return getURL_Domain("getArticleLabelByChannel") + "&channelId=" + channelId + "&protocolVersion=3.4.1";
	}

	public String getURL_getLatestNews(String page, String size) {
		return getURL_Domain("getLatestNews") + "&page=" + page + "&size=" + size;
	}

	public String getURL_getMarket(String breedId, String breedName, String cityId, String cityName, String marketId,
			String tableId, String isSub) {
		return getURL_Domain("getMarket") + "&breedId=" + breedId + "&breedName=" + breedName + "&cityId=" + cityId
				+ "&cityName=" + cityName + "&marketId=" + marketId + "&tableId=" + tableId + "&isSub=" + isSub;
	}

	public String getURL_getMarketChart(String tableId) {
		return getURL_Domain("getMarketChart") + "&tableId=" + tableId;
	}

	public String getURL_marketDetail(String tableId, String marketId) {
		// The extra parameters are folded into the requestId argument, so they land right after
		// requestId and before cellphone. The server still receives the same set of parameters as
		// when they are appended at the end.
		return getURL_Domain("marketDetail&tableId=" + tableId + "&marketId=" + marketId + "&protocolVersion=3.4.1");
	}

	public String getURL_getSelectBreedLog() {
		return getURL_Domain("getSelectBreedLog");
	}

	public String getURL_getCityByBreedId(String breedId) {
		// The request name is "getCitysByBreed", and it differs from the method name.
		return getURL_Domain("getCitysByBreed") + "&breedId=" + breedId;
	}

	public String getURL_getMarketSpec(String tableId) {
		return getURL_Domain("getMarketSpec") + "&tableId=" + tableId;
	}

	public String getURL_getSubMarketTable() {
		return getURL_Domain("getSubMarketTable");
	}

	public String getURL_subscriptionMarket(String tableId, String specs) {
		return getURL_Domain("subscriptionMarket") + "&tableId=" + tableId + "&specs=" + specs;
	}

	public String getURL_getBreedByParentId(String breedId) {
		return getURL_Domain("getBreedByParentId") + "&breedId=" + breedId;
	}

	public String getURL_getFutureDetail(String code) {
		// The request name is "getFuturesDetail", with code identifying the item.
		return getURL_Domain("getFuturesDetail") + "&code=" + code;
	}

	// 资讯
	public String getURL_getMySms() {
		// Requests the user's subscribed SMS packs under the name "getSubscriptionSms".
		return getURL_Domain("getSubscriptionSms");
	}

	public String getURL_getRecommendSms() {
		return getURL_Domain("getRecommendSms");
	}

	public String getURL_searchSms(String key, String page, String size) {
		// key is sent under the query name "keywords".
		return getURL_Domain("searchSmsPack") + "&keywords=" + key + "&page=" + page + "&size=" + size + "&protocolVersion=3.4.1";
	}

	public String getURL_subSmsPack(String packId) {
		return getURL_Domain("subscriptionSmsByPackId") + "&packId=" + packId;
	}

	public String getURL_unSubSmsPack(String subId) {
		return getURL_Domain("unSubscriptionSms") + "&subId=" + subId;
	}

	public String getURL_noticeSmsRead(String packId, String type) {
		return getURL_Domain("noticeSmsRead") + "&packId=" + packId + "&type=" + type;
	}

	public String getURL_getSmsContent(String packId) {
		return getURL_Domain("getSmsContent") + "&packId=" + packId;
	}

	public String getURL_getOrderdata() {
		// Asks for finance types under the request name "getFinanceType".
		return getURL_Domain("getFinanceType");
	}

	public String getURL_getAddress() {
		return getURL_Domain("listFinanceAddress");
	}

	public String getURL_deleteAddress(String id) {
		return getURL_Domain("deleteFinanceAddress") + "&id=" + id;
	}

	public String getURL_alterAddress(String id, String receiver, String address, String postcode, String linkPhone) {
		// The same request saves an address; id picks which existing address it applies to.
		return getURL_Domain("saveFinanceAddress") + "&id=" + id + "&receiver=" + receiver + "&address=" + address
				+ "&postcode=" + postcode + "&linkPhone=" + linkPhone;
	}

	// 订单接口
	public String getURL_getInpours(String page, String size) {
		// Paging parameters are folded into the requestId argument, the same way as in
		// getURL_marketDetail.
		return getURL_Domain("getCashDetail&page=" + page + "&size=" + size);
	}

	public String getURL_getPrepayId(String body, String attach, int totalFee, String deviceInfo, int payFee, int score,
									 String payType, int coupon) {
		// The int arguments are concatenated as decimal text; for example, totalFee 100 and coupon
		// 0 give "&totalFee=100" and "&coupon=0".
		return getURL_Domain("unifiedOrder") + "&body=" + body + "&attach=" + attach + "&totalFee=" + totalFee
				+ "&deviceInfo=" + deviceInfo + "&payFee=" + payFee + "&score=" + score + "&payType=" + payType
				+ "&coupon=" + coupon + "&protocolVersion=3.1.0";
	}

	public String getURL_getPayResult(String outTradeNO) {
		return getURL_Domain("verifyOrder") + "&outTradeNO=" + outTradeNO;
	}

	// comment

	public String getURL_getListComment(String objectId, String type, String page, String size) {
		return getURL_Domain("listComment") + "&objectId=" + objectId + "&type=" + type + "&page=" + page + "&size="
				+ size;
	}

	public String getURL_saveComment(String type, String objectId, String content, String channel) {
		return getURL_Domain("saveComment") + "&type=" + type + "&objectId=" + objectId + "&content=" + content
				+ "&channel=" + channel;
	}

	/*
	 * 上报分享信息 id: 文章id或信息id type: 1.信息 2.文章 channel: 分享类型
	 */
	public String getURL_reportShareInfo(String id, String type, String channel) {
		return getURL_Domain("saveShareInfo") + "&id=" + id + "&type=" + type + "&channel=" + channel;
	}

	public String getURL_getTksChannel() {
		return getURL_Domain("getTksChannel");
	}

	public String getURL_WKMarket() {
		return getURL_Domain("getWKMarket");
	}

	public String getURL_TKSZXMarket() {
		return getURL_Domain("getTKSZXMarket");
	}

	public String getURL_getPrice(String breedId, String sort, String page, String pageSize) {
		return getURL_Domain("getPrice") + "&breedId=" + breedId + "&sort=" + sort + "&page=" + page + "&size="
				+ pageSize;
	}

	// 登陆
	public String getURL_getLogin(String cellphone, String password, String token, String machineInfo,
			String softVersion) {
		// Built from DOMAIN rather than getURL_Domain because no login is stored yet; cellphone
		// comes from the argument, and the device id and ostype are added by hand.
		return DOMAIN + "/steelphone?requestId=login&cellphone=" + cellphone 
				 + "&password=" + password + "&token=" + token + "&machineInfo="
				+ machineInfo + "&softVersion=" + softVersion + "&machineCode=" + Tools.getDeviceId(mContext) + "&ostype=" + ostype;
	}

	// 修改密码
	public String updatePassword(String password) {
		// The new password is sent as newPwd alongside the logged-in cellphone that getURL_Domain
		// adds.
		return getURL_Domain("updatePassword") + "&newPwd=" + password;

	}

	public String getURL_getuploadFaceIco() {
		// Face icon uploads use the file-upload base, not the regular request base.
		return getUpFileURL_Domain("uploadFaceIco");
	}

	// 注册
	public String getURL_getCheckcode(String checkCodeKey) {
		// Carries only checkCodeKey and protocolVersion 3.3.1, with no cellphone, machineCode or
		// ostype.
		return DOMAIN + "/steelphone?requestId=getCheckcode&checkCodeKey=" + checkCodeKey + "&protocolVersion=3.3.1";
	}

	// 注册
	public String getURL_getRegister(String cellphone, String password, String name, String checkCode) {
		// Registration takes its cellphone from the argument and adds ostype, the device id and
		// protocolVersion 3.3.1 by hand.
		return DOMAIN + "/steelphone?requestId=register&cellphone=" + cellphone + "&password=" + password + "&name="
				+ name + "&checkCode=" + checkCode + "&ostype=" + ostype + "&machineCode=" + Tools.getDeviceId(mContext) + "&protocolVersion=3.3.1";
	}

	//MyScore
	public String getURL_getScore() {
		return getURL_Domain("getScore");
	}

	public String getURL_getgetScoreDetail(String page, String pageSize) {
		// Paging is folded into the requestId argument, so page and size come before cellphone in
		// the query.
		return getURL_Domain("getScoreDetail&page=" + page + "&size=" + pageSize);
	}

	public String getURL_ggetScoreRule() {
		return getURL_Domain("getScoreRule");
	}

	// 忘记密码
	public String getURL_getPassword(String cellphone, String picCode , String captchaSn) {
		// Password recovery runs without a login, so the cellphone comes from the caller, along
		// with the captcha code (as validCode) and captchaSn.
		return DOMAIN + "/steelphone?requestId=getPassword&cellphone=" + cellphone + "&machineCode=" + Tools.getDeviceId(mContext)
				+ "&ostype=" + ostype + "&protocolVersion=3.2.1" + "&validCode=" + picCode + "&captchaSn=" + captchaSn;
	}

	// 应用消息通知
	public String getURL_saveAppMessage(String cellphone, String phone, String content) {
		// Appends cellphone, phone and content after the base URL, which already carries its own
		// cellphone value.
		return getURL_Domain("saveAppMessage") + "&cellphone" + cellphone + "&phone=" + phone + "&content=" + content;
	}

	// 登出
	public String getURL_logout() {
		return getURL_Domain("logout");
	}

	// 推送更改
	public String getURL_getpushCustom(String revSmsPush, String revArticlePush) {
		// Both push flags are passed through as given.
		return getURL_Domain("pushCustom") + "&revSmsPush=" + revSmsPush + "&revArticlePush=" + revArticlePush;
	}

	public String getURL_getVersionInfo() {
		return getURL_Domain("version");
	}
	public String getURL_getmyinfo(){
		return getURL_Domain("myinfo");
	}

	public String getURL_getCouponDetail(String page, String pageSize) {
		// Paging is folded into the requestId argument, the same way as in
		// getURL_getgetScoreDetail.
		return getURL_Domain("getCouponDetail&page=" + page + "&size=" + pageSize);
	}

	public String getURL_getCouponRule() {
		return getURL_Domain("getCouponRule");
	}

	/**
	 * 获取我收藏的文章
	 *
	 * @param page
	 *            列表页码
	 * @param size
	 *            每页显示条数
	 */
	public String getURL_getMyArticle(String page, String size){
		return getURL_Domain("getMyArticle") + "&page=" + page + "&size=" + size;
	}

	public String getURL_getCaptchaSn(String captchaSn) {
		// Uses the /image path instead of /steelphone and carries only captchaSn, so this URL
		// points at the captcha image itself.
		return DOMAIN + "/image?captchaSn=" + captchaSn;
	}

	/**
	 *确认验证码
	 *
	 * @param phone 手机号
	 * @param checkCode 短信验证码
	 */
	public String getURL_confirmCheckCode(String phone, String checkCode) {
		// Adds the device id but no ostype or protocolVersion.
		return DOMAIN + "/steelphone?requestId=confirmCheckCode&cellphone=" + phone + "&checkCode=" + checkCode + "&machineCode=" + Tools.getDeviceId(mContext);
	}

	/**
	 * 保存快购
	 */
	public String getURL_saveFastbuy() {
	  // 文件上传
		return getUpFileURL_Domain("saveFastbuy");
	}
	public String getURL_saveFastbuys(String id, String content) {
		// Uses the same request name as getURL_saveFastbuy but through the regular base, sending
		// id and content as query text with no file upload.
		return getURL_Domain("saveFastbuy") + "&id=" + id + "&content=" + content;
	}
	/**
	 * 获取快购列表
	 *
	 * @param type
	 *            类型
	 * @param condition
	 *            过滤条件
	 * @param page
	 *            当前页码
	 * @param size
	 *            每页显示条数
	 */
	public String getURL_listFastbuy(String type, String condition, String title, String page, String size) {
		// title is sent alongside type and condition, although the javadoc above leaves it out.
		return getURL_Domain("listFastbuy") + "&type=" + type + "&condition=" + condition + "&title=" + title + "&page=" + page + "&size=" + size;
	}
	/**
	 * 删除快购
	 *
	 * @param id
	 *            快购id
	 */
	public String getURL_deleteFastbuy(String id) {
		return getURL_Domain("deleteFastbuy") + "&id=" + id;
	}
	/**
	 * 结束快购
	 *
	 * @param id
	 *            快购id
	 */
	public String getURL_finishFastbuy(String id) {
		return getURL_Domain("finishFastbuy") + "&id=" + id;
	}
	/**
	 * 发起呼叫
	 *
	 * @param receivePhone
	 *            接收号码
	 * @param content
	 *            短信数据
	 */
	public String getURL_saveAppSms(String receivePhone, String content) {
		// The receiving number and the message content both go into the query string.
		return getURL_Domain("saveAppSms") + "&receivePhone=" + receivePhone + "&content=" + content;
	}
	/**
	 * 获取呼叫记录
	 *
	 * @param page
	 *            当前页码
	 * @param size
	 *            每页显示条数
	 */
	public String getURL_listAppSms(String page, String size) {
		return getURL_Domain("listAppSms") + "&page=" + page + "&size=" + size;
	}
	/**
	 * 删除呼叫记录
	 *
	 * @param ids
	 *            呼叫id
	 */
	public String getURL_deleteAppSms(String ids) {
		return getURL_Domain("deleteAppSms") + "&ids=" + ids;
	}

	/**
	 * @param page 当前页码
	 * @param type 消息类型
	 * @param size 每页数量
	 */
	public String getURL_listAppSysSms(String page,String type, String size) {
		// The arguments come in the order page, type, size, but the query emits type first;
		// callers must pass them by position as declared.
		return getURL_Domain("listAppSysSms") + "&type=" + type + "&page=" + page + "&size=" + size;
	}

	/**
	 * @param type 删除类型
	 * @param id  删除消息的ID(多条id用【，】隔开)
	 */
	public String getURL_deleteAppSysSms(String type, String id) {
		return getURL_Domain("deleteAppSysSms") + "&type=" + type + "&id=" + id;
	}

	public String getURL_listHdComment() {
		return getURL_Domain("listHdComment") ;
	}

	public String getURL_reportShareInfoNoLogin(String id, String type, String channel) {
		// The cellphone value is left empty on purpose whatever the login state, and the device id
		// and ostype are added by hand.
		return DOMAIN + "/steelphone?requestId=saveShareInfo&cellphone=&id=" + id + "&type=" + type
				+ "&channel=" + channel + "&machineCode=" + Tools.getDeviceId(mContext) + "&ostype=" + ostype;
	}

	public String getURL_applyInvoice(String financeTitle, String address, String amount) {
		// The address argument is sent as addressId, and all three values are folded into the
		// requestId argument.
		return getURL_Domain("applyInvoice&financeTitle=" + financeTitle + "&addressId=" + address
				+ "&amount=" + amount);
	}

	public String getURL_getThjChannel() {
		return getURL_Domain("getThjChannel") ;
	}

	public String getURL_getTHJZBMarket() {
		return getURL_Domain("getTHJZBMarket") ;
	}

	public String getURL_getThjMarketBreed() {
		return getURL_Domain("getThjMarketBreed") ;
	}

	public String getURL_getThjSearchBreed() {
		return getURL_Domain("getThjSearchBreed") ;
	}

	public String getURL_getFgChannel() {
		return getURL_Domain("getFgChannel") ;
	}

	public String getURL_getFGHQMarket() {
		return getURL_Domain("getFGHQMarket") ;
	}

	public String getURL_getFgSearchBreed() {
		return getURL_Domain("getFgSearchBreed") ;
	}

	public String getURL_getFgRecommendSms(String page, String size) {
		// Pages through recommended packs with page and size.
		return getURL_Domain("getFgRecommendSms") + "&page=" + page + "&size=" + size ;
	}

	public String getURL_subscriptionFgSmsByPackId(String packId) {
		return getURL_Domain("subscriptionFgSmsByPackId") + "&packId=" + packId ;
	}

	/**
	 * 获取搜索供求时的品种列表
	 */
	public String getURL_getGqSearchBreeds() {
		return getURL_Domain("getGqSearchBreeds");
	}

	/**
	 *获取发布供求时的品种列表
	 *
	 * @param breedId 品种id
	 */
	public String getURL_getGqPublishBreeds(String breedId) {
		// The publish list is filtered by breedId, while getGqSearchBreeds takes no filter.
		return getURL_Domain("getGqPublishBreeds") + "&breedId=" + breedId;
	}
	/**
	 * 	获取发布供求时的城市列表
	 * @param breedId breedId
	 */
	public String getURL_getGqPublishCitys(String breedId) {
		return getURL_Domain("getGqPublishCitys") + "&breedId=" + breedId;
	}

	/**
	 *	获取搜索供求时的城市列表
	 * @param breedId breedId
	 */
	public String getURL_getGqSearchCitys(String breedId) {
		return getURL_Domain("getGqSearchCitys") + "&breedId=" + breedId;
	}

	/**
	 * 保存供求
	 * @param type  类型
	 * @param id     供求id
	 * @param breedId  品种ID
	 * @param breedName  品种名称
	 * @param cityId  城市ID
	 * @param cityName  城市名称
	 * @param channelId 频道ID
	 * @param content 内容
	 */
	public String getURL_saveGq(String type,String id,String breedId, String breedName, String cityId, String cityName , String channelId, String content) {
		// All eight values are sent as query text; id picks which entry is being saved.
		return getURL_Domain("saveGq") + "&type=" + type + "&id=" + id + "&breedId=" + breedId + "&breedName=" + breedName + "&cityId=" + cityId + "&cityName=" + cityName + "&channelId=" + channelId +"&content=" + content;
	}

	/**
	 * 删除供求
	 */
	public String getURL_deleteGq(String id) {
		return getURL_Domain("deleteGq") + "&id=" + id;
	}
	/**
	 * 结束供求
	 */
	public String getURL_finishGq(String id) {
		return getURL_Domain("finishGq") + "&id=" + id;
	}
	/**
	 * 更新供求浏览量
	 */
	public String getURL_countGqViews(String id) {
		return getURL_Domain("countGqViews") + "&id=" + id;
	}
	/**
	 * 获取供求列表
	 */
	public String getURL_listGq(String channelId, String  type,String kind, String condition, String cityId, String cityName, String breedId,String breedName, String title,String page, String size) {
		// Eleven filter and paging values are appended in a fixed order and pinned to
		// protocolVersion 3.4.1.
		return getURL_Domain("listGq") + "&channelId=" + channelId + "&type=" + type + "&kind=" + kind + "&condition=" + condition + "&cityId=" + cityId + "&cityName=" + cityName + "&breedId=" + breedId + "&breedName=" + breedName  + "&title=" + title + "&page=" + page + "&size=" + size + "&protocolVersion=3.4.1";
	}
	/**
	 * 	供求统计
	 */
	public String getURL_countTodayGq() {
		return getURL_Domain("countTodayGq");
	}
	/**
	 * 	错误日志文件上传地址
	 */
	public String getURL_UploadErrorFile() {
		// 文件上传
		return getUpFileURL_Domain("uploadErrorFile");
	}

	public String getAboutsoft() {
		// These page addresses are fixed strings that do not use DOMAIN, so the steelphone.domain
		// property does not change them.
		return "http://m.webportal.example/app/3/soft.html";
	}

	public String getAboutmyself() {
		return "http://m.webportal.example/app/3/gljs.html";
	}

	public String getAbouthelp() {
		return "http://m.webportal.example/app/3/help.html";
	}

	public String getexchange() {
		return "http://m.webportal.example/app/exchange/compute.ms";
	}

	public String getIndexDetailInfo()
	{
	  // Ends with "type=", so the caller must append the type value.
	  return "http://m.webportal.example/app/index/indexInfo.ms?type=";
	}
	public String getJisuan()
	{
		return "http://m.webportal.example/steelCalculator/";
	}
}
