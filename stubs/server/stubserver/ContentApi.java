// Stand-in for the app's server (the real one can't be had here): the home screen (index, start ad,
// version), news (channels, section tabs, articles, labels, searches, index values), comments,
// shares and the article pages the replies link to.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.Store.arr;
import static stubserver.Store.i;
import static stubserver.Store.o;
import static stubserver.Store.objs;
import static stubserver.Store.s;
import static stubserver.Store.strs;

final class ContentApi {

    private ContentApi() {
    }

    static void register(Map<String, Req.Handler> m) {
        m.put("index", ContentApi::index);
        m.put("getStartAdv", r -> r.store.obj("ads").getAsJsonObject("start").deepCopy());
        m.put("version", r -> r.store.obj("version").deepCopy());
        m.put("getArticleByChannel", r -> articleList(r, r.need("channelId")));
        m.put("getPrice", r -> articleList(r, r.need("breedId")));
        m.put("searchArticle", ContentApi::searchArticle);
        m.put("getLatestNews", ContentApi::getLatestNews);
        m.put("getMyArticle", ContentApi::getMyArticle);
        m.put("articleDetail", ContentApi::articleDetail);
        m.put("getArticleLabel", r -> o("channels", labels(r.store, s(r.store.obj("index"), "liveChannelId")),
                "labels", labels(r.store, s(r.store.obj("index"), "liveChannelId"))));
        m.put("getArticleLabelByChannel", r -> o("channels", labels(r.store, r.need("channelId")), "labels", labels(r.store, r.need("channelId"))));
        m.put("getXpic", r -> o("xpic", xpic(r.store, r.need("type"))));
        for (String id : new String[]{"getChannel", "getJiancaiChannel", "getRezhaChannel", "getBuXiuChannel",
                "getFuturesChannel", "getTksChannel", "getThjChannel", "getFgChannel"}) {
            m.put(id, ContentApi::section);
        }
        for (String id : new String[]{"getWKMarket", "getTKSZXMarket", "getTHJZBMarket", "getFGHQMarket"}) {
            m.put(id, ContentApi::groups);
        }
        m.put("listComment", ContentApi::listComment);
        m.put("saveComment", ContentApi::saveComment);
        m.put("listHdComment", ContentApi::listHdComment);
        m.put("saveShareInfo", ContentApi::saveShareInfo);
    }

    // ---- home ----

    private static JsonObject index(Req r) {
        JsonObject u = r.userOrNull();
        List<String> ids = u == null ? new ArrayList<>() : strs(arr(u, "subBreeds"));
        if (ids.isEmpty()) ids = strs(r.store.list("indexBreeds"));
        List<JsonObject> breeds = new ArrayList<>();
        for (String id : ids) {
            JsonObject b = r.store.breed(id);
            if (b != null) breeds.add(o("ico", s(b, "ico"), "name", s(b, "name"), "id", id));
        }
        JsonObject index = r.store.obj("index"), ads = r.store.obj("ads");
        int sms = u == null ? 0 : TradeApi.unreadSms(r.store, u), sys = u == null ? 0 : TradeApi.unreadSys(r.store, u);
        List<JsonObject> live = articles(r, s(index, "liveChannelId"), "0");
        return o("isNotice", sms + sys > 0 ? "1" : "0", "smsNum", sms, "subBreeds", breeds,
                "topAdvs", arr(ads, "top"), "bottomAdvs", arr(ads, "bottom"),
                "articles", live.subList(0, Math.min(5, live.size())), "indexPic", arr(index, "indexPic"),
                "bottomChannelId", s(index, "bottomChannelId"), "bottomChannelName", s(index, "bottomChannelName"));
    }

    // ---- articles ----

    static JsonObject article(Store st, String id, boolean required) {
        JsonObject a = Store.find(st.list("articles"), "id", id);
        if (a == null && required) throw new Req.Fail("文章不存在：" + id);
        return a;
    }

    /** An article as the app's entity.Article reads it. */
    static JsonObject articleJson(Req r, JsonObject a, String channelId) {
        String id = s(a, "id"), date = s(a, "date"), time = s(a, "time");
        List<JsonObject> labels = new ArrayList<>();
        for (String l : strs(arr(a, "labels"))) {
            JsonObject label = Store.find(r.store.list("labels"), "id", l);
            if (label != null) labels.add(o("id", l, "name", s(label, "name")));
        }
        List<String> channels = strs(arr(a, "channels"));
        // a text-only headline ("headline": "1") has no page of its own: the app shows it natively
        return o("id", id, "title", s(a, "title"), "url", "1".equals(s(a, "headline")) ? "" : r.base + "/article/" + id,
                "shareUrl", r.base + "/article/" + id + "?share=1", "needPay", s(a, "needPay"), "advance", "",
                "date1", date.length() > 5 ? date.substring(5) : date, "date2", date.length() > 5 ? date.substring(5) : date, "date", date, "time", time,
                "level", s(a, "level"), "pageViews", s(a, "pageViews"), "comments", comments(r.store, "2", id).size(),
                "channelId", channels.contains(channelId) || channels.isEmpty() ? channelId : channels.get(0), "label", labels);
    }

    /** Articles of a channel (all when channelId is empty), newest first, or most read first for sort "1". */
    private static List<JsonObject> articles(Req r, String channelId, String sort) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : objs(r.store.list("articles"))) {
            if (channelId.isEmpty() || inChannel(a, channelId)) out.add(a);
        }
        sortArticles(out, sort);
        List<JsonObject> json = new ArrayList<>();
        for (JsonObject a : out) json.add(articleJson(r, a, channelId));
        return json;
    }

    private static void sortArticles(List<JsonObject> list, String sort) {
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject a) -> s(a, "date") + " " + s(a, "time")).reversed();
        list.sort("1".equals(sort) ? Comparator.comparing((JsonObject a) -> i(a, "pageViews")).reversed().thenComparing(newest) : newest);
    }

    private static JsonObject articleList(Req r, String channelId) {
        if (!isChannel(r.store, channelId)) throw new Req.Fail("频道不存在：" + channelId);
        JsonObject page = Store.page(r, articles(r, channelId, r.p("sort")), "articles");
        page.add("articlePicNews", Store.json(picNews(r.store, channelId)));
        return page;
    }

    private static List<JsonObject> picNews(Store st, String channelId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : objs(st.list("picNews"))) {
            if (channelId.isEmpty() || s(p, "channelId").equals(channelId)) {
                out.add(o("title", s(p, "title"), "link", s(p, "link"), "pic", s(p, "pic"), "needLogin", s(p, "needLogin"), "id", s(p, "id")));
            }
        }
        return out;
    }

    private static JsonObject searchArticle(Req r) {
        String channelId = r.p("channelId"), title = r.p("title"), labelId = r.p("labelId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : objs(r.store.list("articles"))) {
            if (!channelId.isEmpty() && !inChannel(a, channelId)) continue;
            if (!labelId.isEmpty() && !inChannel(a, labelId)) continue;
            if (!containsAll(s(a, "title") + " " + s(a, "summary"), title)) continue;
            found.add(a);
        }
        sortArticles(found, "0");
        List<JsonObject> json = new ArrayList<>();
        for (JsonObject a : found) json.add(articleJson(r, a, channelId));
        JsonObject page = Store.page(r, json, "articles");
        page.add("articlePicNews", Store.json(picNews(r.store, channelId)));
        return page;
    }

    /** Whether text holds every whitespace-separated word of words. */
    static boolean containsAll(String text, String words) {
        for (String w : words.trim().split("\\s+")) if (!text.contains(w)) return false;
        return true;
    }

    private static JsonObject getLatestNews(Req r) {
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject p : objs(r.store.list("picNews"))) {
            news.add(o("title", s(p, "title"), "picturePath", s(p, "pic"), "redirectUrl", s(p, "link"), "over", "1".equals(s(p, "over")) ? "true" : "false", "id", s(p, "id")));
        }
        return Store.page(r, news, "picNews");
    }

    private static JsonObject getMyArticle(Req r) {
        List<JsonObject> json = new ArrayList<>();
        for (String id : strs(arr(r.user(), "favorites"))) {
            JsonObject a = article(r.store, id, false);
            if (a != null) json.add(articleJson(r, a, ""));
        }
        return Store.page(r, json, "articles");
    }

    /** A label is a sub-channel: its id lists the articles carrying it, as a channel id lists its own. */
    private static boolean inChannel(JsonObject a, String id) {
        return strs(arr(a, "channels")).contains(id) || strs(arr(a, "labels")).contains(id);
    }

    private static boolean isChannel(Store st, String id) {
        return Store.find(st.list("channels"), "id", id) != null || Store.find(st.list("labels"), "id", id) != null;
    }

    /** The sub-channels of a channel (or label): first "全部", the channel itself, then its labels. */
    private static List<JsonObject> labels(Store st, String channelId) {
        if (!isChannel(st, channelId)) throw new Req.Fail("频道不存在：" + channelId);
        List<JsonObject> out = new ArrayList<>();
        out.add(o("id", channelId, "name", "全部"));
        for (JsonObject l : objs(st.list("labels"))) {
            if (channelId.isEmpty() || s(l, "channelId").equals(channelId)) out.add(o("id", s(l, "id"), "name", s(l, "name")));
        }
        return out;
    }

    /** Index values of a type: the latest value, its change from the day before and that change in percent. */
    static List<JsonObject> xpic(Store st, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : objs(st.list("indices"))) {
            if (!s(x, "type").equals(type)) continue;
            TreeMap<String, String> values = new TreeMap<>();
            for (Map.Entry<String, JsonElement> e : x.getAsJsonObject("values").entrySet()) values.put(e.getKey(), e.getValue().getAsString());
            BigDecimal last = new BigDecimal(values.lastEntry().getValue());
            Map.Entry<String, String> before = values.lowerEntry(values.lastKey());
            BigDecimal prev = before == null ? last : new BigDecimal(before.getValue());
            BigDecimal raise = last.subtract(prev);
            String percent = prev.signum() == 0 ? "0.00%" : raise.multiply(new BigDecimal(100)).divide(prev, 2, RoundingMode.HALF_UP).toPlainString() + "%";
            out.add(o("raise", Store.signed(raise), "percent", percent, "name", s(x, "name"), "alias", s(x, "alias"), "value", values.lastEntry().getValue()));
        }
        if (out.isEmpty()) throw new Req.Fail("指数类型不存在：" + type);
        return out;
    }

    private static JsonObject section(Req r) {
        JsonArray tabs = r.store.obj("sections").getAsJsonArray(r.id);
        JsonObject reply = o("channels", tabs == null ? new JsonArray() : tabs.deepCopy());
        String xpicType = s(r.store.obj("sectionXpic"), r.id);
        if (!xpicType.isEmpty()) reply.add("xpic", Store.json(xpic(r.store, xpicType)));
        return reply;
    }

    /** Grouped screens: each group lists its channel's latest articles or its breed's price tables. */
    private static JsonObject groups(Req r) {
        List<JsonObject> datas = new ArrayList<>();
        for (JsonObject g : objs(r.store.obj("groups").getAsJsonArray(r.id))) {
            String id = s(g, "id");
            List<JsonObject> list = Store.find(r.store.list("channels"), "id", id) != null ? articles(r, id, "0") : new ArrayList<>();
            List<JsonObject> markets = new ArrayList<>();
            for (JsonObject t : MarketApi.tablesUnder(r.store, id)) markets.add(MarketApi.summary(t));
            datas.add(o("id", id, "name", s(g, "name"), "articles", list.subList(0, Math.min(5, list.size())), "markets", markets));
        }
        return o("datas", datas);
    }

    // ---- comments and shares ----

    static List<JsonObject> comments(Store st, String type, String objectId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : objs(st.list("comments"))) {
            if (s(c, "type").equals(type) && s(c, "objectId").equals(objectId)) out.add(c);
        }
        out.sort(Comparator.comparing((JsonObject c) -> s(c, "time")).reversed());
        return out;
    }

    /** The comment thread of an article: topicId and reply count. */
    private static JsonObject articleDetail(Req r) {
        String id = r.need("id"), type = r.p("type").isEmpty() ? "2" : r.p("type");
        article(r.store, id, true);
        return o("topicId", type + "_" + id, "replyNum", comments(r.store, type, id).size());
    }

    private static JsonObject listComment(Req r) {
        String objectId = r.need("objectId"), type = r.need("type");
        List<JsonObject> replys = new ArrayList<>();
        for (JsonObject c : comments(r.store, type, objectId)) {
            JsonObject u = r.store.user(s(c, "cellphone"));
            String phone = s(c, "cellphone");
            replys.add(o("id", s(c, "id"), "number", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone,
                    "name", s(u, "name"), "faceIco", s(u, "faceIco"), "content", s(c, "content"), "time", s(c, "time"),
                    "specialUser", s(u, "specialUser")));
        }
        return Store.page(r, replys, "replys");
    }

    private static JsonObject saveComment(Req r) {
        JsonObject u = r.user();
        String type = r.need("type"), objectId = r.need("objectId"), content = r.need("content");
        if (!"1".equals(type) && !"2".equals(type)) throw new Req.Fail("评论类型不正确：" + type);
        if ("2".equals(type)) article(r.store, objectId, true);
        else if (MarketApi.marketById(r.store, objectId) == null) throw new Req.Fail("行情不存在：" + objectId);
        if (content.length() > 500) throw new Req.Fail("评论内容不能超过500字");
        String phone = s(u, "cellphone");
        r.store.list("comments").add(o("id", r.store.newId("CM"), "type", type, "objectId", objectId, "cellphone", phone,
                "content", content, "time", Store.now(), "reply", "", "channel", r.p("channel")));
        int today = 0;
        for (JsonObject c : objs(r.store.list("comments"))) {
            if (s(c, "cellphone").equals(phone) && s(c, "time").startsWith(Store.today())) today++;
        }
        int points = today <= r.store.rule("dailyCommentLimit") ? r.store.rule("comment") : 0;
        if (points > 0) r.store.addScore(u, points, "发表评论");
        return o("score", points, "topicId", type + "_" + objectId, "replyNum", comments(r.store, type, objectId).size());
    }

    /** The caller's comments with the replies they got; listing marks those replies seen. */
    private static JsonObject listHdComment(Req r) {
        JsonObject u = r.user();
        List<JsonObject> mine = new ArrayList<>();
        int unseen = 0;
        for (JsonObject c : objs(r.store.list("comments"))) {
            if (!s(c, "cellphone").equals(s(u, "cellphone"))) continue;
            boolean notice = !s(c, "reply").isEmpty() && !"true".equals(s(c, "replySeen"));
            if (notice) unseen++;
            JsonObject a = "2".equals(s(c, "type")) ? article(r.store, s(c, "objectId"), false) : null;
            JsonObject market = a == null ? MarketApi.marketById(r.store, s(c, "objectId")) : null;
            String time = s(c, "time");
            mine.add(o("id", s(c, "id"), "replyId", s(c, "reply").isEmpty() ? "" : s(c, "id") + "R", "name", s(u, "name"),
                    "content", s(c, "content"), "url", a == null ? "" : r.base + "/article/" + s(a, "id"),
                    "shareUrl", a == null ? "" : r.base + "/article/" + s(a, "id") + "?share=1", "type", "1",
                    "title", a != null ? s(a, "title") : market != null ? s(market, "name") + " " + s(market, "date") : "",
                    "needPay", s(a, "needPay"), "notice", notice ? "1" : "0", "date", time.length() >= 10 ? time.substring(0, 10) : time,
                    "time", time.length() > 11 ? time.substring(11) : "", "pageViews", s(a, "pageViews"),
                    "comments", comments(r.store, s(c, "type"), s(c, "objectId")).size(), "createTime", time,
                    "auditTime", time, "result", s(c, "reply").isEmpty() ? "审核通过" : s(c, "reply")));
            if (notice) c.addProperty("replySeen", "true");
        }
        for (JsonObject f : objs(r.store.list("feedbacks"))) {
            // type "0": the caller's feedback, answered (result) or not yet
            if (!s(f, "cellphone").equals(s(u, "cellphone"))) continue;
            mine.add(o("id", s(f, "id"), "type", "0", "name", s(u, "name"), "content", s(f, "content"), "createTime", s(f, "time"),
                    "auditTime", s(f, "replyTime"), "result", s(f, "reply").isEmpty() ? "待回复" : s(f, "reply")));
        }
        mine.sort(Comparator.comparing((JsonObject c) -> s(c, "createTime")).reversed());
        return o("faceIco", s(u, "faceIco"), "appMessage", mine, "appMessageNotice", unseen,
                "appSmsNotice", TradeApi.unreadSys(r.store, u, "0") > 0 ? "1" : "0",
                "appNewsNotice", TradeApi.unreadSys(r.store, u, "1") > 0 ? "1" : "0");
    }

    /** Records a share; the first share of an object by a logged-in user earns points. */
    private static JsonObject saveShareInfo(Req r) {
        String id = r.need("id"), type = r.need("type"), channel = r.p("channel");
        JsonObject u = r.userOrNull();
        String phone = u == null ? "" : s(u, "cellphone");
        boolean first = u != null;
        for (JsonObject sh : objs(r.store.list("shares"))) {
            if (first && s(sh, "cellphone").equals(phone) && s(sh, "id").equals(id) && s(sh, "type").equals(type)) first = false;
        }
        r.store.list("shares").add(o("id", id, "type", type, "channel", channel, "cellphone", phone, "time", Store.now()));
        int points = first ? r.store.rule("share") : 0;
        if (points > 0) r.store.addScore(u, points, "分享资讯");
        return o("score", points);
    }

    // ---- pages ----

    /** The HTML page behind an article, SMS or notice link, or null. Reading an article counts a view. */
    static String page(Store st, String id) {
        String title, time, body;
        JsonObject a = article(st, id, false);
        if (a != null) {
            a.addProperty("pageViews", String.valueOf(i(a, "pageViews") + 1));
            title = s(a, "title");
            time = s(a, "date") + " " + s(a, "time");
            body = s(a, "summary");
        } else if ("invite".equals(id)) {
            title = "邀请好友";
            time = "";
            body = "邀请好友注册钢材行情客户端，好友注册成功后双方均可获得积分奖励。";
        } else {
            JsonObject found = Store.find(st.list("sysSms"), "id", id);
            for (JsonObject p : objs(st.list("smsPacks"))) {
                if (found == null) found = Store.find(arr(p, "contents"), "id", id);
            }
            if (found == null) return null;
            title = s(found, "title").isEmpty() ? "短信内容" : s(found, "title");
            time = s(found, "time");
            body = s(found, "content");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body style=\"font-family:sans-serif;padding:12px\">"
                + "<h3>" + esc(title) + "</h3><p style=\"color:#888\">" + esc(time) + "</p><p>" + esc(body) + "</p></body></html>";
    }

    private static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
