/*
 * Collects the app's shared string constants: SharedPreferences keys, fixed request values, web
 * page addresses, a service number and server error codes. Each preference key is the package name
 * plus its own suffix, and no two suffixes repeat, so no two keys collide. The class holds only
 * static fields, and FILE_DIRECTORY is the one value that depends on the device, read from
 * external storage when the class is first loaded. DataCleanManager and DownFileManager build the
 * same folder path from their own literals rather than from FILE_DIRECTORY, so moving the folder
 * means changing all three places.
 */
package com.milalin.android.steelphone.utils;

/**
 * 常量类 Constants
 */
public class Constants {
	/**
	 * Preference key; the next key is this same string with a trailing suffix, so the two name
	 * separate stored entries.
	 */
	public static final String USER_MAKETBREED_VERSION = "com.milalin.android.steelphone.marketBreedVersion";
	public static final String USER_MAKETBREED_VERSION_CUR = "com.milalin.android.steelphone.marketBreedVersioncur";

	/**
	 * Renaming a key's suffix leaves any value already saved under the old name unread on
	 * installed devices.
	 */
	public static final String GQ_BREEDVERSION = "com.milalin.android.steelphone.gqBreedVersion";

	/** The app's folder on external storage (logs, downloaded packages). */
	public static final String FILE_DIRECTORY = android.os.Environment.getExternalStorageDirectory().getPath() + "/milalin";

	/********************************************************************
	 ***********************************
	 * SharePrefermence中的字段
	 ***********************************
	 ********************************************************************/
	/** 首页的广告Banner **/
	public static final String SHOUYE_BANNER = "com.milalin.android.steelphone.shouyebanner";
	/** 没有密码 **/
	public static final String USER_LOGIN_NOPASSWORD = "com.milalin.android.steelphone.usernopassword";
	/** 已登录用户密码 **/
	public static final String USER_LOGIN_PASSWORD = "com.milalin.android.steelphone.userpassword";
	/** 已登录用户ID **/
	public static final String USER_LOGIN_USERID = "com.milalin.android.steelphone.userid";
	/** 已登录用户加密后的ID **/
	public static final String ENCUSER_LOGIN_USERID = "com.milalin.android.steelphone.encuserid";
	/** 已登录用户手机号 **/
	public static final String USER_LOGIN_PHONE = "com.milalin.android.steelphone.loginphone";
	/** 已登录用户ECELLPHONE **/
	public static final String USER_LOGIN_ECELLPHONE = "com.milalin.android.steelphone.userecellphone";

	/** 用户登录积分 **/
	public static final String USER_LOGIN_SCORE = "com.milalin.android.steelphone.score";

	/** 版本控制 **/
	public static final String PREFERENCES_VERSIONCODE = "com.milalin.android.steelphone.versioncode";
	/** 应用临时更新的版本号 **/
	public static final String APP_TEMP_VERSION = "com.milalin.android.steelphone.apptempversion";
	/** 用户推送的token **/
	public static final String USER_PUSH_TOKEN = "com.milalin.android.steelphone.userpushtoken";

	/** 行情初次进入 **/
	public static final String PRICE_FIRSTINTO = "com.milalin.android.steelphone.pricefirstinto";
	/** 行情变化走势历史记录查询 品种ID **/
	public static final String PRICE_HISTORY_BREEDID = "com.milalin.android.steelphone.pricehistorybreedid";
	/** 行情变化走势历史记录查询 品种名 **/
	public static final String PRICE_HISTORY_BREEDNAME = "com.milalin.android.steelphone.pricehistorybreedname";
	/** 行情变化走势历史记录查询 城市ID **/
	public static final String PRICE_HISTORY_CITYID = "com.milalin.android.steelphone.pricehistorycityid";
	/** 行情变化走势历史记录查询 城市名 **/
	public static final String PRICE_HISTORY_CITYNAME = "com.milalin.android.steelphone.pricehistorycityname";

	/** 行情走势图 初次进入 **/
	public static final String PRICE_CHART_FIRSTINTO = "com.milalin.android.steelphone.pricechartfirstinto";

	/** 用户类型 **/
	public static final String USERTYPE = "com.milalin.android.steelphone.isSpecialUser"; // 0:
																							// 普通;
																							// 1:
																							// 特殊

	/** 用户邀请好友分享的地址 **/
	public static final String INVITEURL = "com.milalin.android.steelphone.inviteUrl";

	/**
	 * A key fixes no value type; SharedPreferences throws a ClassCastException when a value is
	 * read with a different getter than it was written with, so every reader and writer of a key
	 * must agree on the type.
	 */
	public static final String FACEICO = "com.milalin.android.steelphone.faceIco";

	// 修改用户资料
	/** 积分 **/
	public static final String RESTSCORE = "com.milalin.android.steelphone.restScore";
	/** 现金卷 **/
	public static final String RESTCOUPON = "com.milalin.android.steelphone.restCoupon";
	/** 超级用户 **/
	public static final String ISVIP = "com.milalin.android.steelphone.isVip";
	/** 超级用户 截止日期 **/
	public static final String RESTCASHCONSUME = "com.milalin.android.steelphone.restcashConsume";
	/** 用户昵称 **/
	public static final String NICKNAME = "com.milalin.android.steelphone.nickName";
	/** 用户性别 **/
	public static final String SEX = "com.milalin.android.steelphone.sex";
	/** 用户生日 **/
	public static final String BIRTHDAY = "com.milalin.android.steelphone.birthday";
	/** 用户姓名 **/
	public static final String NAME = "com.milalin.android.steelphone.name";
	/** 用户所在公司 **/
	public static final String COMPANYNAME = "com.milalin.android.steelphone.companyName";
	/** 用户所在部门 **/
	public static final String ADMINNAME = "com.milalin.android.steelphone.adminName";
	/** 用户职务 **/
	public static final String ADMINPHONE = "com.milalin.android.steelphone.adminPhone";
	/** 用户地址 **/
	public static final String ADDRESS = "com.milalin.android.steelphone.address";

	public static final String GQ_TIPS = "com.milalin.android.steelphone.gqtips";

	/** 屏幕旋转 **/
	public static final String SCREEN_ROTATE = "com.milalin.android.steelphone.screenrotate";
	/** 黄页过滤品种对象 **/
	public static final String YELLOWFILTER_BREEDES = "com.milalin.android.steelphone.yellowfilterbreedes";
	/** 黄页过滤城市对象 **/
	public static final String YELLOW_CITYS = "com.milalin.android.steelphone.yellowfiltercitys";
	/** 供求过滤品种对象 **/
	public static final String GQFILTER_BREEDES = "com.milalin.android.steelphone.gqfilterbreedes";
	/** 供求过滤城市对象 **/
	public static final String GQFILTER_CITYS = "com.milalin.android.steelphone.gqfiltercitys";
	/** 注册时间 **/
	public static final String REGISTERTIME = "com.milalin.android.steelphone.registerTime";

	/** 资讯搜索历史 **/
	public static final String INDEX_SEARCH_HISTORY = "com.milalin.android.steelphone.indexsearch";

	/** 社区搜索历史 **/
	public static final String SHEQU_SEARCH_HISTORY = "com.milalin.android.steelphone.shequsearch";

	/** 设备号 **/
	public static final String DEVICEID = "com.milalin.android.steelphone.deviceid";

	/********************************************************************
	 *********************
	 * 固定数据
	 **********************
	 ********************************************************************/
	public static final String LIST_SIZE = "20";

	/**
	 * Each CHANNEL_TYPE_n holds the decimal text of n, covering 0 through 13 with no gaps; they
	 * are declared out of numeric order, so check the whole list by name before adding one, and
	 * compare them as Strings with equals.
	 */
	public static final String CHANNEL_TYPE_3 = "3";

	public static final String CHANNEL_TYPE_0 = "0";

	public static final String CHANNEL_TYPE_12 = "12";

	public static final String CHANNEL_TYPE_4 = "4";

	public static final String CHANNEL_TYPE_13 = "13";

	public static final String CHANNEL_TYPE_6 = "6";

	public static final String CHANNEL_TYPE_8 = "8";

	public static final String CHANNEL_TYPE_1 = "1";

	public static final String CHANNEL_TYPE_7 = "7";

	public static final String CHANNEL_TYPE_2 = "2";

	public static final String CHANNEL_TYPE_5 = "5";

	public static final String CHANNEL_TYPE_9 = "9";

	public static final String CHANNEL_TYPE_10 = "10";

	public static final String CHANNEL_TYPE_11 = "11";

	/**
	 * Ends in an open type= parameter, so callers append a value before loading the page.
	 */
	public static final String XPIC_WEB = "http://m.metalnews.example/v4/app/index/indexInfo.ms?type=";
	/**
	 * A complete address with no query part, unlike the one above.
	 */
	public static final String XCHANGER = "http://m.metalnews.example/v4/app/exchange/compute.ms";

	/**
	 * These four page addresses take no parameters, and all addresses in the class share one host,
	 * so a host change touches every one of them.
	 */
	public static final String USER_HELP = "http://m.metalnews.example/v4/help/help.html";
	public static final String STEEL_EXCHANGE = "http://m.metalnews.example/v4/steelCalculator/index.html";
	public static final String ABOUT_STEELSOFT = "http://m.metalnews.example/v4/help/soft.html";
	public static final String MILALIN_INTRODUCE = "http://m.metalnews.example/v4/help/gljs.html";
	/**
	 * Two of the BANNER_TYPE values are declared here, apart from the rest further down.
	 */
	public static final String BANNER_TYPE_10 = "10";
	public static final String BANNER_TYPE_6 = "6";

	/**
	 * Four entries, "0" to "3" at indexes 0 to 3, so REPLY_TYPE[i] equals String.valueOf(i) for
	 * each valid i; the trailing comma adds no element.
	 */
	public static final String[] REPLY_TYPE = { "0", "1", "2", "3", };

	/**
	 * The trailing comma adds no element, so the length is 2.
	 */
	public static final String[] REFRESH_TYPE = { "login", "pay", };

	/**
	 * Held as a String of digits with no separators or country prefix.
	 */
	public static final String SERVICE_PHONE_NUMBERS = "4000000000";

	/**
	 * Together with BANNER_TYPE_10 and BANNER_TYPE_6 above, each BANNER_TYPE_n holds the decimal
	 * text of n, covering 1 through 15 with no gaps and no 0.
	 */
	public static final String BANNER_TYPE_1 = "1";

	public static final String BANNER_TYPE_9 = "9";

	public static final String BANNER_TYPE_3 = "3";

	public static final String BANNER_TYPE_5 = "5";

	public static final String BANNER_TYPE_2 = "2";

	public static final String BANNER_TYPE_8 = "8";

	public static final String BANNER_TYPE_4 = "4";

	public static final String BANNER_TYPE_15 = "15";

	public static final String BANNER_TYPE_7 = "7";

	public static final String BANNER_TYPE_14 = "14";

	public static final String BANNER_TYPE_13 = "13";

	public static final String BANNER_TYPE_12 = "12";

	public static final String BANNER_TYPE_11 = "11";
	/**
	 * 获取图片地址
	 */
	public final static String GETIMAGEURL = "http://api.metalnews.example/v4/image.htm?";

	/***************************************************************************************
	 * 提示语*
	 ***************************************************************************************/
	/** 登录时过期了，需要重置用户信息 **/
	public static final String ERRORCODE_LOGOUT = "90010006"; // 登出
	/**
	 * Held as text like ERRORCODE_LOGOUT, so comparing it with a numeric code needs a conversion
	 * on one side.
	 */
	public static final String ERRORCODE_NOVIP = "90010030"; // 取消VIP的提示

}
