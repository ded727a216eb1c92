// Stand-in for the app's server (the real one can't be had here): supply/demand posts, fast-buy
// requests, messages to dealers, SMS packs (subscriptions, contents, read marks) and system notices.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.arr;
import static stubserver.Store.i;
import static stubserver.Store.o;
import static stubserver.Store.objs;
import static stubserver.Store.s;
import static stubserver.Store.strs;
import static stubserver.Store.sub;

final class TradeApi {

    private TradeApi() {
    }

    static void register(Map<String, Req.Handler> m) {
        m.put("listGq", TradeApi::listGq);
        m.put("saveGq", TradeApi::saveGq);
        m.put("deleteGq", r -> {
            r.store.list("gq").remove(own(r, "gq", "该供求信息"));
            return o();
        });
        m.put("finishGq", r -> finish(own(r, "gq", "该供求信息")));
        m.put("countGqViews", TradeApi::countGqViews);
        m.put("countTodayGq", TradeApi::countTodayGq);
        m.put("saveFastbuy", TradeApi::saveFastbuy);
        m.put("listFastbuy", TradeApi::listFastbuy);
        m.put("deleteFastbuy", r -> {
            r.store.list("fastbuys").remove(own(r, "fastbuys", "该找货信息"));
            return o();
        });
        m.put("finishFastbuy", r -> finish(own(r, "fastbuys", "该找货信息")));
        m.put("saveAppSms", TradeApi::saveAppSms);
        m.put("listAppSms", TradeApi::listAppSms);
        m.put("deleteAppSms", TradeApi::deleteAppSms);
        m.put("getSubscriptionSms", TradeApi::getSubscriptionSms);
        m.put("getRecommendSms", r -> packList(r, p -> p.has("recommend") && p.get("recommend").getAsBoolean()));
        m.put("searchSmsPack", TradeApi::searchSmsPack);
        m.put("getFgRecommendSms", r -> packList(r, p -> "废钢".equals(s(p, "group"))));
        m.put("subscriptionSmsByPackId", TradeApi::subscribe);
        m.put("subscriptionFgSmsByPackId", TradeApi::subscribe);
        m.put("unSubscriptionSms", TradeApi::unSubscriptionSms);
        m.put("noticeSmsRead", TradeApi::noticeSmsRead);
        m.put("getSmsContent", TradeApi::getSmsContent);
        m.put("listAppSysSms", TradeApi::listAppSysSms);
        m.put("deleteAppSysSms", TradeApi::deleteAppSysSms);
    }

    private static boolean open(JsonObject post) {
        return "1".equals(s(post, "status")) || "2".equals(s(post, "status"));
    }

    /** The caller's own post named by id in a list, or a failure. */
    private static JsonObject own(Req r, String list, String what) {
        JsonObject u = r.user();
        JsonObject post = Store.find(r.store.list(list), "id", r.need("id"));
        if (post == null) throw new Req.Fail(what + "不存在");
        if (!s(post, "cellphone").equals(s(u, "cellphone"))) throw new Req.Fail("无权操作" + what);
        return post;
    }

    private static JsonObject finish(JsonObject post) {
        post.addProperty("status", "2");
        post.addProperty("finishTime", Store.now());
        return o("id", s(post, "id"));
    }

    private static boolean matches(JsonObject post, String words, String... fields) {
        StringBuilder text = new StringBuilder();
        for (String f : fields) text.append(s(post, f)).append(' ');
        return ContentApi.containsAll(text.toString(), words);
    }

    // ---- supply and demand ----

    private static JsonObject gqJson(JsonObject g) {
        String kind = "1".equals(s(g, "type")) ? "供应" : "求购";
        return o("breedId", s(g, "breedId"), "breedName", s(g, "breedName"), "cityId", s(g, "cityId"), "cityName", s(g, "cityName"),
                "content", s(g, "content"), "failReason", s(g, "failReason"),
                "formatContent", "【" + kind + "】" + s(g, "breedName") + "（" + s(g, "cityName") + "）" + s(g, "content"),
                "id", s(g, "id"), "name", s(g, "name"), "number", s(g, "cellphone"), "status", s(g, "status"),
                "time", s(g, "time"), "title", kind + " " + s(g, "breedName"), "type", s(g, "type"), "views", s(g, "views"));
    }

    /**
     * type "1": the caller's own posts, condition a review state ("0" pending, "1" passed, closed
     * ones included, "4" rejected; "" all); otherwise the published posts of a channel ("" = the
     * general one), condition then being keywords. kind "1" supply / "0" demand, city, breed (and
     * those under it) and keywords (title) narrow the list; newest first.
     */
    private static JsonObject listGq(Req r) {
        String type = r.p("type"), channelId = r.p("channelId"), kind = r.p("kind"), cityId = r.p("cityId"), breedId = r.p("breedId");
        String condition = r.p("condition"), words = "1".equals(type) ? r.p("title") : (r.p("title") + " " + condition).trim();
        JsonObject u = "1".equals(type) ? r.user() : r.userOrNull();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : objs(r.store.list("gq"))) {
            if ("1".equals(type)) {
                if (!s(g, "cellphone").equals(s(u, "cellphone"))) continue;
                String status = "2".equals(s(g, "status")) ? "1" : s(g, "status");
                if (!condition.isEmpty() && !status.equals(condition)) continue;
            } else if (!open(g) || !s(g, "channelId").equals(channelId)) {
                continue;
            }
            if (!kind.isEmpty() && !s(g, "type").equals(kind)) continue;
            if (!cityId.isEmpty() && !s(g, "cityId").equals(cityId)) continue;
            if (!breedId.isEmpty() && !Store.under(s(g, "breedId"), breedId)) continue;
            if (!matches(g, words, "content", "breedName", "cityName")) continue;
            found.add(g);
        }
        found.sort(Comparator.comparing((JsonObject g) -> s(g, "time")).reversed());
        List<JsonObject> json = new ArrayList<>();
        for (JsonObject g : found) json.add(gqJson(g));
        JsonObject page = Store.page(r, json, "fastbuys");
        page.add("gqPicNews", arr(r.store.obj("ads"), "gq"));
        return page;
    }

    /** id "0" or empty publishes a new post, another id edits the caller's post (published at once). */
    private static JsonObject saveGq(Req r) {
        JsonObject u = r.user();
        String type = r.need("type"), breedId = r.need("breedId"), cityId = r.need("cityId"), content = r.need("content");
        if (!"0".equals(type) && !"1".equals(type)) throw new Req.Fail("供求类型不正确：" + type);
        JsonObject b = r.store.breed(breedId), c = r.store.city(cityId);
        if (b == null) throw new Req.Fail("品种不存在：" + breedId);
        if (c == null) throw new Req.Fail("城市不存在：" + cityId);
        if (content.length() > 300) throw new Req.Fail("供求内容不能超过300字");
        String id = r.p("id");
        JsonObject g;
        if (id.isEmpty() || "0".equals(id)) {
            g = o("id", r.store.newId("G"), "cellphone", s(u, "cellphone"), "name", s(u, "name"), "views", "0");
            r.store.list("gq").add(g);
        } else {
            g = own(r, "gq", "该供求信息");
        }
        Store.merge(g, o("channelId", r.p("channelId"), "type", type, "breedId", breedId, "breedName", s(b, "name"),
                "cityId", cityId, "cityName", s(c, "name"), "content", content, "time", Store.now(), "status", "1", "failReason", ""));
        Store.log(arr(u, "gqBreedLogs"), breedId, 10);
        Store.log(arr(u, "gqCityLogs"), cityId, 10);
        return o("id", s(g, "id"));
    }

    private static JsonObject countGqViews(Req r) {
        JsonObject g = Store.find(r.store.list("gq"), "id", r.need("id"));
        if (g == null) throw new Req.Fail("该供求信息不存在");
        g.addProperty("views", String.valueOf(i(g, "views") + 1));
        return o("views", s(g, "views"));
    }

    /** Posts published and deals closed today. */
    private static JsonObject countTodayGq(Req r) {
        int publishs = 0, deals = 0;
        String today = Store.today();
        for (JsonObject g : objs(r.store.list("gq"))) {
            if (s(g, "time").startsWith(today)) publishs++;
            if (s(g, "finishTime").startsWith(today)) deals++;
        }
        return o("publishs", publishs, "deals", deals);
    }

    // ---- fast-buy ----

    private static JsonObject fastbuyJson(JsonObject f) {
        return o("id", s(f, "id"), "number", s(f, "cellphone"), "name", s(f, "name"), "time", s(f, "time"),
                "formatContent", s(f, "content"), "title", s(f, "title"), "content", s(f, "content"),
                "audioFilePath", s(f, "audioFilePath"), "status", s(f, "status"));
    }

    /** Saves a fast-buy request (text, or a recording uploaded as "recorder"); id "0"/empty is new. */
    private static JsonObject saveFastbuy(Req r) {
        JsonObject u = r.user();
        Store.Upload audio = r.files.isEmpty() ? null : r.files.values().iterator().next();
        String content = audio == null ? r.need("content") : r.p("content");
        String id = r.p("id");
        JsonObject f;
        if (id.isEmpty() || "0".equals(id)) {
            f = o("id", r.store.newId("F"), "cellphone", s(u, "cellphone"), "name", s(u, "name"), "audioFilePath", "");
            r.store.list("fastbuys").add(f);
        } else {
            f = own(r, "fastbuys", "该找货信息");
        }
        String title = content.isEmpty() ? "语音找货" : "找货：" + (content.length() > 12 ? content.substring(0, 12) + "…" : content);
        Store.merge(f, o("title", title, "content", content, "time", Store.now(), "status", "1"));
        if (audio != null) f.addProperty("audioFilePath", AccountApi.keep(r, audio));
        return o("id", s(f, "id"));
    }

    /** The published requests (type "0", 求购: every fast-buy is one), newest first. condition: a status. */
    private static JsonObject listFastbuy(Req r) {
        String condition = r.p("condition");
        r.userOrNull();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : objs(r.store.list("fastbuys"))) {
            if (!open(f)) continue;
            if (!condition.isEmpty() && !s(f, "status").equals(condition)) continue;
            if (!matches(f, r.p("title"), "title", "content")) continue;
            found.add(f);
        }
        found.sort(Comparator.comparing((JsonObject f) -> s(f, "time")).reversed());
        List<JsonObject> json = new ArrayList<>();
        for (JsonObject f : found) json.add(fastbuyJson(f));
        return Store.page(r, json, "fastbuys");
    }

    // ---- messages to dealers ----

    private static JsonObject saveAppSms(Req r) {
        JsonObject u = r.user();
        String phone = r.need("receivePhone"), content = r.need("content");
        String name = r.store.user(phone) == null ? phone : s(r.store.user(phone), "name");
        for (JsonObject t : objs(r.store.list("tables"))) {
            JsonObject d = Store.find(arr(t, "dealers"), "phone", phone);
            if (d != null) name = s(d, "memberName");
        }
        JsonObject sms = o("id", r.store.newId("M"), "cellphone", s(u, "cellphone"), "toName", name, "toPhone", phone,
                "content", content, "time", Store.now(), "type", "0");
        r.store.list("appSms").add(sms);
        return o("id", s(sms, "id"));
    }

    /** Messages the caller left ("发给" whom) and got ("收到" from whom), minus those the caller deleted. */
    private static JsonObject listAppSms(Req r) {
        JsonObject u = r.user();
        String me = s(u, "cellphone");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : objs(r.store.list("appSms"))) {
            if (Store.contains(arr(m, "deletedBy"), me)) continue;
            if (s(m, "cellphone").equals(me)) {
                mine.add(o("id", s(m, "id"), "content", s(m, "content"), "time", s(m, "time"), "toName", s(m, "toName"),
                        "toPhone", s(m, "toPhone"), "type", "发给"));
            } else if (s(m, "toPhone").equals(me)) {
                JsonObject from = r.store.user(s(m, "cellphone"));
                mine.add(o("id", s(m, "id"), "content", s(m, "content"), "time", s(m, "time"), "toName", s(from, "name"),
                        "toPhone", s(m, "cellphone"), "type", "收到"));
            }
        }
        mine.sort(Comparator.comparing((JsonObject m) -> s(m, "time")).reversed());
        return Store.page(r, mine, "appSms");
    }

    private static JsonObject deleteAppSms(Req r) {
        JsonObject u = r.user();
        List<String> ids = Arrays.asList(r.need("ids").split(","));
        String me = s(u, "cellphone");
        int removed = 0;
        for (JsonObject m : objs(r.store.list("appSms"))) {
            boolean mine = s(m, "cellphone").equals(me) || s(m, "toPhone").equals(me);
            if (ids.contains(s(m, "id")) && mine && !Store.contains(arr(m, "deletedBy"), me)) {
                arr(m, "deletedBy").add(me);
                removed++;
            }
        }
        if (removed == 0) throw new Req.Fail("呼叫记录不存在");
        return o("deleted", removed);
    }

    // ---- SMS packs ----

    private static JsonObject pack(Req r, String id) {
        JsonObject p = Store.find(r.store.list("smsPacks"), "id", id);
        if (p == null) throw new Req.Fail("短信包不存在：" + id);
        return p;
    }

    private static String subId(JsonObject u, String packId) {
        JsonObject s = u == null ? null : Store.find(arr(u, "smsSubs"), "packId", packId);
        return s == null ? "0" : s(s, "subId");
    }

    /** Contents of a pack after the user's read mark. */
    private static int unread(JsonObject u, JsonObject p) {
        List<JsonObject> contents = objs(arr(p, "contents"));
        String mark = s(sub(u, "smsRead"), s(p, "id"));
        int at = -1;
        for (int k = 0; k < contents.size(); k++) if (s(contents.get(k), "id").equals(mark)) at = k;
        return contents.size() - at - 1;
    }

    /** Unread contents over the user's subscribed packs. */
    static int unreadSms(Store st, JsonObject u) {
        int n = 0;
        for (JsonObject s : objs(arr(u, "smsSubs"))) {
            JsonObject p = Store.find(st.list("smsPacks"), "id", s(s, "packId"));
            if (p != null) n += unread(u, p);
        }
        return n;
    }

    private static JsonObject packJson(Store st, JsonObject u, JsonObject p) {
        String id = s(p, "id"), subId = subId(u, id);
        int subscribers = 0;
        for (JsonObject user : objs(st.list("users"))) if (!"0".equals(subId(user, id))) subscribers++;
        return o("id", id, "name", s(p, "name"), "subId", subId, "rights", s(p, "rights"),
                "isNotice", !"0".equals(subId) && unread(u, p) > 0 ? "1" : "0", "subNumber", i(p, "subNumber") + subscribers);
    }

    private static JsonObject packList(Req r, java.util.function.Predicate<JsonObject> keep) {
        JsonObject u = r.userOrNull();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : objs(r.store.list("smsPacks"))) if (keep.test(p)) out.add(packJson(r.store, u, p));
        return Store.page(r, out, "sms");
    }

    private static JsonObject searchSmsPack(Req r) {
        String words = r.p("keywords");
        return packList(r, p -> {
            StringBuilder text = new StringBuilder(s(p, "name") + " " + s(p, "group"));
            for (JsonObject c : objs(arr(p, "contents"))) text.append(' ').append(s(c, "content"));
            return matches(o("text", text.toString()), words, "text");
        });
    }

    /** The caller's subscribed packs grouped by their group name. */
    private static JsonObject getSubscriptionSms(Req r) {
        JsonObject u = r.user();
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject p : objs(r.store.list("smsPacks"))) {
            if (!"0".equals(subId(u, s(p, "id")))) groups.computeIfAbsent(s(p, "group"), k -> new ArrayList<>()).add(packJson(r.store, u, p));
        }
        List<JsonObject> sms = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : groups.entrySet()) sms.add(o("title", e.getKey(), "packs", e.getValue()));
        return o("hasNotice", unreadSms(r.store, u) > 0 ? "1" : "0", "sms", sms);
    }

    private static JsonObject subscribe(Req r) {
        JsonObject u = r.user();
        JsonObject p = pack(r, r.need("packId"));
        if (!"0".equals(subId(u, s(p, "id")))) throw new Req.Fail("您已订阅该短信");
        String subId = r.store.newId("S");
        arr(u, "smsSubs").add(o("subId", subId, "packId", s(p, "id")));
        return o("subId", subId);
    }

    private static JsonObject unSubscriptionSms(Req r) {
        JsonObject u = r.user();
        JsonObject s = Store.find(arr(u, "smsSubs"), "subId", r.need("subId"));
        if (s == null) throw new Req.Fail("订阅不存在");
        arr(u, "smsSubs").remove(s);
        return o();
    }

    /**
     * Marks a pack (all its contents) or notices (comma-separated ids) read for the caller; with no
     * id and type "1" (a site letter or news opened from a push) all the caller's notices.
     */
    private static JsonObject noticeSmsRead(Req r) {
        JsonObject u = r.user();
        if (r.p("packId").isEmpty() && "1".equals(r.p("type"))) {
            for (JsonObject n : notices(r.store, u, "")) if (!Store.contains(arr(u, "sysRead"), s(n, "id"))) arr(u, "sysRead").add(s(n, "id"));
            return o();
        }
        String id = r.need("packId");
        JsonObject p = Store.find(r.store.list("smsPacks"), "id", id);
        if (p != null) {
            JsonArray contents = arr(p, "contents");
            if (contents.size() > 0) sub(u, "smsRead").addProperty(id, s(contents.get(contents.size() - 1).getAsJsonObject(), "id"));
            return o();
        }
        for (String n : id.split(",")) {
            if (Store.find(r.store.list("sysSms"), "id", n) == null) throw new Req.Fail("消息不存在：" + n);
            if (!Store.contains(arr(u, "sysRead"), n)) arr(u, "sysRead").add(n);
        }
        return o();
    }

    private static JsonObject getSmsContent(Req r) {
        r.user();
        JsonObject p = pack(r, r.need("packId"));
        List<JsonObject> contents = new ArrayList<>();
        for (JsonObject c : objs(arr(p, "contents"))) {
            contents.add(0, o("time", s(c, "time"), "id", s(c, "id"), "content", s(c, "content"), "shareUrl", r.base + "/article/" + s(c, "id")));
        }
        return o("packId", s(p, "id"), "packName", s(p, "name"), "packContents", contents);
    }

    // ---- system notices ----

    private static List<JsonObject> notices(Store st, JsonObject u, String type) {
        List<JsonObject> out = new ArrayList<>();
        List<String> deleted = strs(arr(u, "sysDeleted"));
        for (JsonObject n : objs(st.list("sysSms"))) {
            String owner = s(n, "cellphone");
            if ((type.isEmpty() || s(n, "type").equals(type)) && (owner.isEmpty() || owner.equals(s(u, "cellphone")))
                    && !deleted.contains(s(n, "id"))) {
                out.add(n);
            }
        }
        out.sort(Comparator.comparing((JsonObject n) -> s(n, "time")).reversed());
        return out;
    }

    static int unreadSys(Store st, JsonObject u) {
        return unreadSys(st, u, "");
    }

    /** Unread notices of a type ("" all). */
    static int unreadSys(Store st, JsonObject u, String type) {
        int n = 0;
        for (JsonObject x : notices(st, u, type)) if (!Store.contains(arr(u, "sysRead"), s(x, "id"))) n++;
        return n;
    }

    /** type "0": notices to everyone; "1": letters to the caller. isNotice "1" = unread. */
    private static JsonObject listAppSysSms(Req r) {
        JsonObject u = r.user();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : notices(r.store, u, r.need("type"))) {
            String url = s(n, "url").isEmpty() ? r.base + "/article/" + s(n, "id") : s(n, "url");
            out.add(o("id", s(n, "id"), "title", s(n, "title"), "time", s(n, "time"), "content", s(n, "content"), "url", url,
                    "isNotice", Store.contains(arr(u, "sysRead"), s(n, "id")) ? "0" : "1",
                    "shareUrl", url));
        }
        return Store.page(r, out, "appSysSms");
    }

    private static JsonObject deleteAppSysSms(Req r) {
        JsonObject u = r.user();
        List<String> visible = new ArrayList<>();
        for (JsonObject n : notices(r.store, u, "")) visible.add(s(n, "id"));
        for (String id : r.need("id").split(",")) {
            if (!visible.contains(id)) throw new Req.Fail("消息不存在：" + id);
            arr(u, "sysDeleted").add(id);
        }
        return o();
    }
}
