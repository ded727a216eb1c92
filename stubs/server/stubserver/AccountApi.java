// Stand-in for the app's server (the real one can't be had here): accounts (login, check codes,
// register, passwords, avatar, push settings), the user centre (points, coupons, feedback, log
// uploads) and the wallet (order types, payment records, invoices, addresses). Payment itself is
// not available here: every user stays unpaid.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Store.arr;
import static stubserver.Store.o;
import static stubserver.Store.objs;
import static stubserver.Store.s;

final class AccountApi {

    private AccountApi() {
    }

    static void register(Map<String, Req.Handler> m) {
        m.put("login", AccountApi::login);
        m.put("getCheckcode", AccountApi::getCheckcode);
        m.put("confirmCheckCode", AccountApi::confirmCheckCode);
        m.put("register", AccountApi::register);
        m.put("getPassword", AccountApi::getPassword);
        m.put("updatePassword", AccountApi::updatePassword);
        m.put("uploadFaceIco", AccountApi::uploadFaceIco);
        m.put("logout", AccountApi::logout);
        m.put("pushCustom", AccountApi::pushCustom);
        m.put("myinfo", AccountApi::myinfo);
        m.put("saveAppMessage", AccountApi::saveAppMessage);
        m.put("uploadErrorFile", AccountApi::uploadErrorFile);
        m.put("getScore", r -> o("totalScore", s(r.user(), "score"), "soonInvalidScore", "0", "invalidTime", ""));
        m.put("getScoreDetail", r -> Store.page(r, newest(arr(r.user(), "scoreDetails")), "details"));
        m.put("getScoreRule", r -> o("content", s(r.store.root, "scoreRule")));
        m.put("getCouponDetail", AccountApi::getCouponDetail);
        m.put("getCouponRule", r -> o("content", s(r.store.root, "couponRule")));
        m.put("getFinanceType", AccountApi::getFinanceType);
        m.put("getCashDetail", AccountApi::getCashDetail);
        m.put("applyInvoice", AccountApi::applyInvoice);
        m.put("unifiedOrder", AccountApi::unifiedOrder);
        m.put("verifyOrder", AccountApi::verifyOrder);
        m.put("listFinanceAddress", r -> o("addresses", arr(r.user(), "addresses")));
        m.put("saveFinanceAddress", AccountApi::saveFinanceAddress);
        m.put("deleteFinanceAddress", AccountApi::deleteFinanceAddress);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Point or coupon changes, newest first. */
    private static List<JsonObject> newest(JsonArray details) {
        List<JsonObject> list = objs(details);
        list.sort((x, y) -> s(y, "createTime").compareTo(s(x, "createTime")));
        return list;
    }

    /** The account fields of LoginMode; score is the points this reply granted. */
    private static JsonObject account(JsonObject u, int granted) {
        return o("specialUser", s(u, "specialUser"), "revArticlePush", s(u, "revArticlePush"),
                "revSmsPush", s(u, "revSmsPush"), "faceIco", s(u, "faceIco"), "score", granted,
                "encCellphone", SteelServer.encrypt(s(u, "cellphone")), "ownScore", s(u, "score"),
                "adminName", s(u, "adminName"), "rights", "1", "name", s(u, "name"),
                "adminPhone", s(u, "adminPhone"), "marketBreedVersion", "1", "registerTime", s(u, "registerTime"),
                "isVip", "true".equals(s(u, "isVip")) ? "true" : "false", "vipEndTime", s(u, "vipEndTime"));
    }

    private static JsonObject login(Req r) {
        String cellphone = r.need("cellphone"), password = r.need("password");
        JsonObject u = r.store.user(cellphone);
        if (u == null || !s(u, "password").equalsIgnoreCase(password)) throw new Req.Fail("用户名或密码错误");
        r.store.sessions.put(cellphone, r.p("machineCode"));
        int granted = 0;
        if (!Store.today().equals(s(u, "lastLoginDate"))) {
            granted = r.store.rule("login");
            if (granted > 0) r.store.addScore(u, granted, "每日登录");
            u.addProperty("lastLoginDate", Store.today());
        }
        return account(u, granted);
    }

    private static void checkCellphone(String cellphone) {
        if (!cellphone.matches("1\\d{10}")) throw new Req.Fail("手机号码格式不正确");
    }

    /** checkCodeKey = AES("deviceId|cellphone|millis|type"): texts a new 6-digit code to the cellphone. */
    private static JsonObject getCheckcode(Req r) {
        String plain = SteelServer.decrypt(r.need("checkCodeKey"));
        String[] parts = plain == null ? new String[0] : plain.split("\\|");
        if (parts.length != 4) throw new Req.Fail("checkCodeKey无效");
        String cellphone = parts[1];
        sendCheckCode(r, cellphone, "1".equals(parts[3]));
        return o("cellphone", cellphone);
    }

    /** Texts (or calls with) a new 6-digit check code to a cellphone that is not registered yet. */
    static void sendCheckCode(Req r, String cellphone, boolean voice) {
        checkCellphone(cellphone);
        if (r.store.user(cellphone) != null) throw new Req.Fail("该手机号已注册，请直接登录");
        String code = r.store.randomDigits(6);
        r.store.checkCodes.put(cellphone, code);
        // The message is only stored in smsOut under the cellphone number; nothing in this method
        // sends a text or places a call.
        r.store.smsOut.put(cellphone, (voice ? "【语音】" : "") + "您的验证码是" + code + "，请勿告诉他人。");
    }

    private static void checkCode(Req r, String cellphone) {
        String code = r.need("checkCode");
        String sent = r.store.checkCodes.get(cellphone);
        if (sent == null) throw new Req.Fail("请先获取验证码");
        if (!sent.equals(code)) throw new Req.Fail("验证码错误");
    }

    private static JsonObject confirmCheckCode(Req r) {
        String cellphone = r.need("cellphone");
        checkCode(r, cellphone);
        return o("cellphone", cellphone);
    }

    private static JsonObject register(Req r) {
        String cellphone = r.need("cellphone"), password = r.need("password"), name = r.need("name");
        checkCellphone(cellphone);
        if (!password.matches("[0-9A-Za-z]{6,20}")) throw new Req.Fail("密码须为6～20位数字或字母");
        if (r.store.user(cellphone) != null) throw new Req.Fail("该手机号已注册，请直接登录");
        checkCode(r, cellphone);
        r.store.checkCodes.remove(cellphone);
        JsonObject u = o("id", r.store.newId(""), "cellphone", cellphone, "password", md5(password), "name", name, "company", "",
                "faceIco", "", "score", "0", "coupons", "0", "registerTime", Store.today(), "revSmsPush", "1",
                "revArticlePush", "1", "adminName", "", "adminPhone", "", "specialUser", "0");
        r.store.list("users").add(u);
        int points = r.store.rule("register");
        if (points > 0) r.store.addScore(u, points, "注册奖励");
        return o("cellphone", cellphone, "name", name);
    }

    /** Checks the picture captcha, then texts a new password to the cellphone. */
    private static JsonObject getPassword(Req r) {
        String cellphone = r.need("cellphone"), code = r.need("validCode"), sn = r.need("captchaSn");
        String drawn = r.store.captchas.remove(sn);
        if (drawn == null || !drawn.equalsIgnoreCase(code)) throw new Req.Fail("图片验证码错误");
        JsonObject u = r.store.user(cellphone);
        if (u == null) throw new Req.Fail("该手机号未注册");
        String password = r.store.randomDigits(6);
        u.addProperty("password", md5(password));
        r.store.sessions.remove(cellphone);
        r.store.smsOut.put(cellphone, "您的新密码是" + password + "，请登录后及时修改。");
        return o("cellphone", cellphone);
    }

    private static JsonObject updatePassword(Req r) {
        JsonObject u = r.user();
        String password = r.need("newPwd");
        if (!password.matches("[0-9A-Za-z]{6,20}")) throw new Req.Fail("密码须为6～20位数字或字母");
        u.addProperty("password", md5(password));
        r.store.sessions.remove(s(u, "cellphone"));
        return account(u, 0);
    }

    private static JsonObject uploadFaceIco(Req r) {
        JsonObject u = r.user();
        if (r.files.isEmpty()) throw new Req.Fail("缺少头像文件");
        Store.Upload f = r.files.values().iterator().next();
        if (!f.contentType.startsWith("image/") && !f.filename.matches("(?i).*\\.(png|jpe?g|gif|webp)")) {
            throw new Req.Fail("头像须为图片文件");
        }
        u.addProperty("faceIco", keep(r, f));
        return account(u, 0);
    }

    /** Stores an uploaded file and gives its address. */
    static String keep(Req r, Store.Upload f) {
        f.id = r.store.newId("U") + "-" + f.filename.replaceAll("[^0-9A-Za-z._-]", "_");
        f.owner = r.p("cellphone");
        if (f.contentType.equals("application/octet-stream") && f.filename.matches("(?i).*\\.png")) f.contentType = "image/png";
        if (f.contentType.equals("application/octet-stream") && f.filename.matches("(?i).*\\.jpe?g")) f.contentType = "image/jpeg";
        r.store.uploads.put(f.id, f);
        r.store.list("uploads").add(o("id", f.id, "requestId", r.id, "field", f.field, "filename", f.filename,
                "size", f.data.length, "cellphone", f.owner, "time", Store.now()));
        return r.base + "/upload/" + f.id;
    }

    private static JsonObject logout(Req r) {
        JsonObject u = r.user();
        r.store.sessions.remove(s(u, "cellphone"));
        return o();
    }

    private static JsonObject pushCustom(Req r) {
        JsonObject u = r.user();
        String sms = r.need("revSmsPush"), article = r.need("revArticlePush");
        u.addProperty("revSmsPush", sms);
        u.addProperty("revArticlePush", article);
        return account(u, 0);
    }

    private static JsonObject myinfo(Req r) {
        JsonObject u = r.user();
        JsonObject rules = r.store.obj("scoreRules");
        return o("appSmsNotice", TradeApi.unreadSms(r.store, u) > 0 ? "1" : "0",
                "sysSmsNotice", TradeApi.unreadSys(r.store, u) > 0 ? "1" : "0", "inviteNotice", "0",
                "ownScore", s(u, "score"), "inviteUrl", r.base + "/article/invite?code=" + SteelServer.encrypt(s(u, "cellphone")),
                "scoreInfo", "每日登录+" + s(rules, "login") + "，评论+" + s(rules, "comment") + "，分享+" + s(rules, "share"));
    }

    private static JsonObject saveAppMessage(Req r) {
        JsonObject u = r.userOrNull();
        String content = r.need("content");
        String phone = r.p("phone").isEmpty() && u != null ? s(u, "cellphone") : r.need("phone");
        r.store.list("feedbacks").add(o("id", r.store.newId("FB"), "cellphone", r.p("cellphone"), "phone", phone,
                "content", content, "time", Store.now()));
        return o();
    }

    private static JsonObject uploadErrorFile(Req r) {
        if (r.files.isEmpty()) throw new Req.Fail("缺少日志文件");
        List<String> names = new ArrayList<>();
        for (Store.Upload f : r.files.values()) {
            keep(r, f);
            names.add(f.filename);
        }
        return o("files", names);
    }

    private static JsonObject getCouponDetail(Req r) {
        JsonObject u = r.user();
        JsonObject page = Store.page(r, newest(arr(u, "couponDetails")), "details");
        page.addProperty("restCoupons", s(u, "coupons"));
        return page;
    }

    private static JsonObject getFinanceType(Req r) {
        JsonObject u = r.user();
        return o("score", s(u, "score"), "scoreScale", s(r.store.root, "scoreScale"), "coupon", s(u, "coupons"),
                "types", r.store.list("financeTypes"));
    }

    private static BigDecimal paid(JsonObject u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject p : objs(arr(u, "inpours"))) sum = sum.add(new BigDecimal(s(p, "totalFee").isEmpty() ? "0" : s(p, "totalFee")));
        return sum;
    }

    private static BigDecimal invoiced(Req r, JsonObject u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject i : objs(r.store.list("invoices"))) {
            if (s(i, "cellphone").equals(s(u, "cellphone"))) sum = sum.add(new BigDecimal(s(i, "amount")));
        }
        return sum;
    }

    private static JsonObject getCashDetail(Req r) {
        JsonObject u = r.user();
        JsonObject page = Store.page(r, objs(arr(u, "inpours")), "inpours");
        page.add("sum", Store.json(paid(u)));
        page.add("rest", Store.json(paid(u).subtract(invoiced(r, u))));
        return page;
    }

    private static JsonObject applyInvoice(Req r) {
        JsonObject u = r.user();
        String title = r.need("financeTitle"), addressId = r.need("addressId"), amount = r.need("amount");
        if (Store.find(arr(u, "addresses"), "id", addressId) == null) throw new Req.Fail("收货地址不存在");
        BigDecimal value;
        try {
            value = new BigDecimal(amount);
        } catch (NumberFormatException e) {
            throw new Req.Fail("开票金额格式不正确");
        }
        if (value.compareTo(new BigDecimal(600)) < 0) throw new Req.Fail("开票金额不能少于600元");
        if (value.compareTo(paid(u).subtract(invoiced(r, u))) > 0) throw new Req.Fail("可开票金额不足");
        r.store.list("invoices").add(o("id", r.store.newId("IV"), "cellphone", s(u, "cellphone"), "financeTitle", title,
                "addressId", addressId, "amount", Store.num(value), "time", Store.now(), "status", "审核中"));
        return o();
    }

    private static JsonObject unifiedOrder(Req r) {
        r.user();
        throw new Req.Fail("在线支付暂未开通，请联系客服办理");
    }

    private static JsonObject verifyOrder(Req r) {
        r.user();
        // Every order number gets this not-found failure, because unifiedOrder never creates an
        // order here.
        throw new Req.Fail("未找到该订单：" + r.need("outTradeNO"));
    }

    private static JsonObject saveFinanceAddress(Req r) {
        JsonObject u = r.user();
        String receiver = r.need("receiver"), address = r.need("address"), linkPhone = r.need("linkPhone");
        String postcode = r.p("postcode"), id = r.p("id");
        if (!postcode.isEmpty() && !postcode.matches("\\d{6}")) throw new Req.Fail("邮政编码须为6位数字");
        JsonArray list = arr(u, "addresses");
        JsonObject a;
        if (id.isEmpty() || "0".equals(id)) {
            a = o("id", r.store.newId("AD"));
            list.add(a);
        } else {
            a = Store.find(list, "id", id);
            if (a == null) throw new Req.Fail("地址不存在");
        }
        Store.merge(a, o("receiver", receiver, "address", address, "postcode", postcode, "linkPhone", linkPhone));
        return o("id", s(a, "id"));
    }

    private static JsonObject deleteFinanceAddress(Req r) {
        JsonArray list = arr(r.user(), "addresses");
        JsonObject a = Store.find(list, "id", r.need("id"));
        if (a == null) throw new Req.Fail("地址不存在");
        list.remove(a);
        return o();
    }
}
