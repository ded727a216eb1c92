/*
 * Collects the app's shared string constants as public static final fields, with no methods and no
 * other state. Most values are the package name followed by a suffix. The rest are short code
 * strings for push message types, banner positions and search tags, server response codes,
 * relative request paths, one absolute page address, page sizes and two string arrays.
 * imageHtmlUrl is the one computed value: it appends "image.htm?" to BasePresenterImpl.baseUrl
 * when the class is initialized.
 */
package com.milalin.android.steelphone.utils;

import com.milalin.android.steelphone.presenter.BasePresenterImpl;

/**
 * APP常量类
 */

@SuppressWarnings("WeakerAccess")
public class AppConstants {
    /** 是否显示二维码 **/
    public static final String showQr = "com.milalin.android.steelphone.showqr";
    /** 现金余额 **/
    public static final String restCashConsume = "com.milalin.android.steelphone.restcashConsume";
    /** 积分余额 **/
    public static final String restScore = "com.milalin.android.steelphone.restScore";
    /** 优惠券余额 **/
    public static final String restCoupon = "com.milalin.android.steelphone.restCoupon";
    /** 是否为特殊用户 **/
    public static final String isSpecialUser = "com.milalin.android.steelphone.isSpecialUser";
    /** 邀请好友URL **/
    public static final String inviteUrl = "com.milalin.android.steelphone.inviteUrl";
    /**
     * 用户生日
     */
    public static final String birthday = "com.milalin.android.steelphone.birthday";
    /**
     * 用户的性别
     * 0：未知
     * 1：男
     * 2：女
     * 3：保密
     */
    public static final String sex = "com.milalin.android.steelphone.sex";
    /**
     * 用户的名字
     */
    public static final String name = "com.milalin.android.steelphone.name";
    /**
     * 用户公司名称
     */
    public static final String companyName = "com.milalin.android.steelphone.companyName";
    /**
     * 用户的昵称
     */
    public static final String nickName = "com.milalin.android.steelphone.nickName";
    /**
     * 地址
     */
    public static final String address = "com.milalin.android.steelphone.address";
    /**
     * 头像
     */
    public static final String faceIco = "com.milalin.android.steelphone.faceIco";
    /**
     * 用户积分
     */
    public static final String score = "com.milalin.android.steelphone.score";
    /**
     * These four fields have no doc comments but use the same package-name prefix as the profile
     * values above. Only the suffix after the last dot tells them apart, so a new value added here
     * needs a suffix that is not already used.
     */
    public static final String adminName = "com.milalin.android.steelphone.adminName";
    public static final String adminPhone = "com.milalin.android.steelphone.adminPhone";
    public static final String registerTime = "com.milalin.android.steelphone.registerTime";
    public static final String isVip = "com.milalin.android.steelphone.isVip";
    /**
     * 服务电话
     */
    public static final String servicePhone = "4000000000";
    /**
     * 钢企过滤品种
     */
    public static final String gqFilterBreedes = "com.milalin.android.steelphone.gqfilterbreedes";
    /**
     * Pairs with gqFilterBreedes: the two values differ only in the segment before
     * "filterbreedes", so the two breed filters keep separate values.
     */
    public static final String yellowFilterBreedes = "com.milalin.android.steelphone.yellowfilterbreedes";
    /**
     * 钢企过滤城市
     */
    public static final String gqFilterCitys = "com.milalin.android.steelphone.gqfiltercitys";
    /**
     * Same pairing as the breed filters, here for cities: gqFilterCitys and yellowFilterCitys
     * differ only in their leading segment.
     */
    public static final String yellowFilterCitys = "com.milalin.android.steelphone.yellowfiltercitys";
    /**
     * 是否首次请求搜索
     */
    public static final String indexSearch = "com.milalin.android.steelphone.indexsearch";
    /**
     * 运营商
     */
    public static final String simCardInfoOperator = "sim_card_info_operator";
    /**
     * 消息推送标识
     */
    public static final String fourCode = "4"; // 钢厂广播
    /**
     * The push codes are decimal text, not numbers, so an incoming value must be matched with
     * String.equals, or parsed first if compared with an int. The same texts recur in the banner
     * index and search tag groups below, so a bare "4" does not say which group it belongs to.
     */
    public static final String fiveCode = "5"; // 单个钢厂
    public static final String sixCode = "6"; // 现货广播
    public static final String sevenCode = "7"; // 单个现货
    public static final String eightCode = "8"; // 价格异动
    public static final String nineCode = "9"; // 淘物订阅
    public static final String tenCode = "10"; // 首页广告图
    public static final String elevenCode = "11"; // 清除未读消息
    public static final String twelveCode = "12"; // 钢企
    public static final String thirteenCode = "13"; // 报价提醒
    public static final String fourteenCode = "14"; // 我的报价
    public static final String fifteenCode = "15"; // 会员到期时间
    public static final String seventeenCode = "17"; // 系统更新
    /**
     * 工具
     */
    public static final String computeUrl = "/v4/app/exchange/compute.ms";
    /**
     * These tool paths begin with "/v4/" and carry no scheme or host, so they are relative and
     * need a host before they can be loaded.
     */
    public static final String steelCalculatorUrl = "/v4/newSteelCalculatorWx/index.html";
    public static final String helpUrl = "/v4/help/help.html";
    /**
     * Unlike its neighbours, aboutUrl already includes scheme and host, so it is complete as it
     * stands.
     */
    public static final String aboutUrl = "http://app.example/about/index.html";
    public static final String softUrl = "/v4/help/soft.html";
    /**
     * 接口地址
     */
    public static final String indexInfoUrl = "/v4/app/index/indexInfo.ms?type=";
    /**
     * 发布求购品种
     */
    public static final String typeSize = "com.milalin.android.steelphone.typesize";
    /**
     * 是否首次请求搜索(社区)
     */
    public static final String shequSearch = "com.milalin.android.steelphone.shequsearch";
    /**
     * 是否第一次进入价格行情
     */
    public static final String priceFirstIntro = "com.milalin.android.steelphone.pricefirstinto";

    /**
     * The four price history values form two id/name pairs, one for breed and one for city. Their
     * suffixes differ only in "breedid"/"breedname" and "cityid"/"cityname".
     */
    public static final String priceHistoryBreedId = "com.milalin.android.steelphone.pricehistorybreedid";
    public static final String priceHistoryBreedName = "com.milalin.android.steelphone.pricehistorybreedname";
    public static final String priceHistoryCityId = "com.milalin.android.steelphone.pricehistorycityid";
    public static final String priceHistoryCityName = "com.milalin.android.steelphone.pricehistorycityname";

    /**
     * Its suffix differs from priceFirstIntro's only by the added "chart" segment, which keeps the
     * chart intro value apart from the price intro value.
     */
    public static final String priceChartFirstIntro = "com.milalin.android.steelphone.pricechartfirstinto";
    /**
     * 屏幕旋转
     */
    public static final String screenRotate = "com.milalin.android.steelphone.screenrotate";
    /**
     * 是否XueHua
     */
    public static final String activitySnow = "com.milalin.android.steelphone.activitysnow";
    /**
     * banner位置
     */
    public static final String zeroIndex = "0";
    /**
     * Banner positions run from "0" to "13" as text, fourteen values in all. The field name spells
     * the number, so zeroIndex holds "0" and thirteenIndex holds "13".
     */
    public static final String oneIndex = "1";
    public static final String twoIndex = "2";
    public static final String threeIndex = "3";
    public static final String fourIndex = "4";
    public static final String fiveIndex = "5";
    public static final String sixIndex = "6";
    public static final String sevenIndex = "7";
    public static final String eightIndex = "8";
    public static final String nineIndex = "9";
    public static final String tenIndex = "10";
    public static final String elevenIndex = "11";
    public static final String twelveIndex = "12";
    public static final String thirteenIndex = "13";
    /**
     * 搜索(标签标识)
     */
    public static final String typeOne = "1"; // 钢厂
    /**
     * typeOne to typeThree hold "1", "2" and "3". As text these equal oneIndex to threeIndex, so
     * it is the field used, not the value, that gives the meaning.
     */
    public static final String typeTwo = "2"; // 钢企
    public static final String typeThree = "3"; // 现货
    /**
     * 搜索响应码
     */
    public static final String responseCodeA = "90010006"; // 并无查询到搜索信息
    /**
     * Both codes are eight-digit strings that share the prefix "900100" and differ only in their
     * last two digits, so a match must compare the whole string.
     */
    public static final String responseCodeB = "90010030"; // 请输入搜索内容

    /**
     * tab标识
     */
    public static final String[] tabTypes = {"0", "1", "2", "3"};

    /**
     * 微信支付
     */
    public static final String[] moduleNames = {"login", "pay", "custom", "scorestore"};

    /**
     * PageSize
     */
    public static final String listPageSize = "20";
    /**
     * Page sizes are kept as text, "20" and "15", so code that needs them as counts must parse
     * them; for example, Integer.parseInt("20") gives 20.
     */
    public static final String searchPageSize = "15";

    /**
     * 推送消息数据
     */
    public static final String pushComment = "com.milalin.android.steelphone.pushcomment";
    /**
     * 首页角标数据
     */
    public static final String mainIconJson = "com.milalin.android.steelphone.mainiconjson";
    /**
     * 项目域名
     */
    public static final String domainUrl = "com.milalin.android.steelphone.domainurl";
    /**
     * 图片加载Url
     */
    public static final String imageHtmlUrl = BasePresenterImpl.baseUrl + "image.htm?";
    /**
     * DeviceId
     */
    public static final String deviceId = "com.milalin.android.steelphone.deviceid";
    /**
     * 首页轮播图
     */
    public static final String homeBanner = "com.milalin.android.steelphone.shouyebanner";
    /**
     * 发布求购品种
     */
    public static final String gqTips = "com.milalin.android.steelphone.gqtips";
    /**
     * 用户手机号码
     */
    public static final String loginPhone = "com.milalin.android.steelphone.loginphone";
    /**
     * 用户密码
     */
    public static final String userPassword = "com.milalin.android.steelphone.userpassword";
    /**
     * 用户密码
     */
    public static final String userNoPassword = "com.milalin.android.steelphone.usernopassword";
    /**
     * 用户记住密码
     */
    public static final String userRememberPassword = "com.milalin.android.steelphone.userrememberpassword";
    /**
     * 绑定的手机号
     */
    public static final String userRecellPhone = "com.milalin.android.steelphone.userecellphone";
    /**
     * 用户唯一标识码
     */
    public static final String userId = "com.milalin.android.steelphone.userid";
    /**
     * 用户加密唯一标识码
     */
    public static final String encUserId = "com.milalin.android.steelphone.encuserid";
    /**
     * 用户推送标识码
     */
    public static final String userPushToken = "com.milalin.android.steelphone.userpushtoken";
    /**
     * 用户推送CId
     */
    public static final String userPushCid = "com.milalin.android.steelphone.userpushcid";
    /**
     * versionCode
     */
    public static final String versionCode = "com.milalin.android.steelphone.versioncode";
    /**
     * 钢厂、价格行情、品种尺寸版本号
     */
    public static final String marketBreedVersion = "com.milalin.android.steelphone.marketBreedVersion";
    /**
     * 现货、钢企版本号
     */
    public static final String marketBreedVersioncur = "com.milalin.android.steelphone.marketBreedVersioncur";
    /**
     * 钢企版本号
     */
    public static final String gqBreedVersion = "com.milalin.android.steelphone.gqBreedVersion";
    /**
     * app最新版本模态路径（绝对路径）
     */
    public static final String appTempVersion = "com.milalin.android.steelphone.apptempversion";
}
