// Stand-in for the app's server (the real one can't be had here): the other version's news lists
// (v4 paths): information and live channels and their sub-channels, a channel's articles page by
// page and searched (a school channel is a breed), the week's most read articles, the school's knowledge and encyclopedia
// channels. Channel and article replies reuse the v3 handlers' work on the same data.
package stubserver;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.Store.i;
import static stubserver.Store.o;
import static stubserver.Store.objs;
import static stubserver.Store.s;

final class V4NewsListApi {

    private V4NewsListApi() {
    }

    static void register(Map<String, Req.Handler> m, Map<String, Req.Handler> v3) {
        m.put("channel/zixun", r -> o("channels", v3(v3, "getChannel", r).get("channels")));
        m.put("channel/zhibo", r -> o("channels", v3(v3, "getArticleLabel", r).get("channels")));
        m.put("channel/getSon", r -> o("channels", v3(v3, "getArticleLabelByChannel", r).get("channels")));
        m.put("school/breed/channel/child", V4NewsListApi::breedChildren);
        m.put("article/list", r -> articleList(r, v3));
        m.put("article/search", r -> v3(v3, "searchArticle", r));
        m.put("article/week", V4NewsListApi::week);
        m.put("school/breedKnowledge/channel/list", V4NewsListApi::knowledge);
        m.put("school/soso/channel/list", V4NewsListApi::soso);
    }

    /** The reply fields of a v3 handler for the same request. */
    private static JsonObject v3(Map<String, Req.Handler> v3, String requestId, Req r) {
        return v3.get(requestId).handle(new Req(r.store, requestId, r.base, r.q, r.files));
    }

    /**
     * One page of a channel's (or label's) articles, newest first; v4Channels maps the home
     * screen's v4 channel ids to the data's channels. Each article also names its channel and
     * type "1", as the home screen's report list reads it.
     */
    private static JsonObject articleList(Req r, Map<String, Req.Handler> v3) {
        String channelId = r.need("channelId");
        if (r.store.breed(channelId) != null) return breedArticles(r, channelId);
        if (r.store.obj("v4Channels").has(channelId)) r.q.put("channelId", channelId = s(r.store.obj("v4Channels"), channelId));
        JsonObject reply = v3(v3, "getArticleByChannel", r);
        JsonObject channel = Store.find(r.store.list("channels"), "id", channelId);
        if (channel == null) channel = Store.find(r.store.list("labels"), "id", channelId);
        for (JsonObject a : objs(reply.getAsJsonArray("articles"))) {
            a.addProperty("channelName", s(channel, "name"));
            a.addProperty("type", "1");
        }
        return reply;
    }

    /** A school channel is a breed: its articles are those of the breed and the breeds under it, newest first. */
    private static JsonObject breedArticles(Req r, String breedId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : objs(r.store.list("articles"))) {
            if (s(a, "breedId").equals(breedId) || Store.under(s(a, "breedId"), breedId)) found.add(a);
        }
        found.sort(Comparator.comparing((JsonObject a) -> s(a, "date") + " " + s(a, "time")).reversed());
        List<JsonObject> json = new ArrayList<>();
        for (JsonObject a : found) json.add(ContentApi.articleJson(r, a, ""));
        return Store.page(r, json, "articles");
    }

    /** A breed's school channels: the breeds under it. */
    private static JsonObject breedChildren(Req r) {
        String id = r.need("channelId");
        if (r.store.breed(id) == null) throw new Req.Fail("频道不存在：" + id);
        List<JsonObject> channels = new ArrayList<>();
        for (JsonObject b : r.store.children(id)) channels.add(o("id", s(b, "id"), "name", s(b, "name"), "type", "0"));
        return o("channels", channels);
    }

    /** 昨日榜单 读者推荐: the articles of the seven days up to the newest one, most read first. */
    private static JsonObject week(Req r) {
        List<JsonObject> all = objs(r.store.list("articles"));
        String newest = "";
        for (JsonObject a : all) if (s(a, "date").compareTo(newest) > 0) newest = s(a, "date");
        List<JsonObject> week = new ArrayList<>();
        for (JsonObject a : all) if (daysBetween(s(a, "date"), newest) < 7) week.add(a);
        week.sort(Comparator.comparing((JsonObject a) -> i(a, "pageViews")).reversed());
        List<JsonObject> json = new ArrayList<>();
        for (JsonObject a : week) json.add(ContentApi.articleJson(r, a, ""));
        return Store.page(r, json, "articles");
    }

    private static long daysBetween(String from, String to) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            return (f.parse(to).getTime() - f.parse(from).getTime()) / 86400000L;
        } catch (ParseException e) {
            return Long.MAX_VALUE;
        }
    }

    /** 品种知识: one channel per hot breed. */
    private static JsonObject knowledge(Req r) {
        List<JsonObject> channels = new ArrayList<>();
        for (String id : Store.strs(r.store.list("hotBreeds"))) {
            JsonObject b = r.store.breed(id);
            if (b != null) channels.add(o("id", id, "name", s(b, "name")));
        }
        return o("channels", channels);
    }

    /** 搜搜百科: one channel per category of the breed tree (the breeds under each root). */
    private static JsonObject soso(Req r) {
        List<JsonObject> channels = new ArrayList<>();
        for (JsonObject root : objs(r.store.list("breeds"))) {
            for (JsonObject b : r.store.children(s(root, "id"))) channels.add(o("id", s(b, "id"), "name", s(b, "name")));
        }
        return o("channels", channels);
    }
}
