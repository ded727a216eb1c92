// Stand-in for the app's server (the real one can't be had here): the v4 article page paths that the
// other version's article screen (NativeWebActivity) calls: the article's text, its thread (reply
// count, favorite), its replies with their praise, posting a reply, favorites, e-mailing the article,
// sharing it and feedback on it. Replies are the kept comments (type "2" for an article), the same
// ones the v3 comment calls list. A paid article (needPay) is read whole only by a paid member, and
// membership is billing: nobody is paid here, so its text stops after a teaser.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.Store.arr;
import static stubserver.Store.i;
import static stubserver.Store.o;
import static stubserver.Store.objs;
import static stubserver.Store.s;
import static stubserver.Store.strs;

final class V4ArticleApi {
    private static final String ARTICLE = "2";

    private V4ArticleApi() {
    }

    static void register(Map<String, Req.Handler> m, Map<String, Req.Handler> v3) {
        m.put("article/content", V4ArticleApi::content);
        m.put("article/detail", V4ArticleApi::detail);
        m.put("article/reply", V4ArticleApi::replies);
        m.put("article/sendEmail", V4ArticleApi::sendEmail);
        m.put("comment/reply/praise", V4ArticleApi::praise);
        m.putIfAbsent("comment/reply/create", V4ArticleApi::createReply);
        m.putIfAbsent("favorite/create", V4ArticleApi::createFavorite);
        m.putIfAbsent("favorite/remove", V4ArticleApi::removeFavorite);
        m.putIfAbsent("share/create", V4ArticleApi::share);
        m.putIfAbsent("message/feed/create", V4ArticleApi::feed);
        m.putIfAbsent("finance/pay/unifiedOrder", r -> v3.get("unifiedOrder").handle(r));
    }

    /** Whether the caller may read the whole article: free articles always, paid ones only by a paid member. */
    static boolean hasRight(Req r, JsonObject a) {
        if (s(a, "needPay").isEmpty()) return true;
        JsonObject u = r.userOrNull();
        return u != null && "true".equals(s(u, "isVip"));
    }

    /** GetArticleContentEntity; reading counts a view. */
    private static JsonObject content(Req r) {
        JsonObject a = ContentApi.article(r.store, r.need("id"), true);
        a.addProperty("pageViews", String.valueOf(i(a, "pageViews") + 1));
        boolean right = hasRight(r, a);
        String text = s(a, "summary");
        if (!right) text = text.substring(0, Math.min(30, text.length())) + "……";
        List<String> channels = strs(arr(a, "channels"));
        JsonObject channel = channels.isEmpty() ? null : Store.find(r.store.list("channels"), "id", channels.get(0));
        List<JsonObject> hot = new ArrayList<>();
        List<JsonObject> all = objs(r.store.list("articles"));
        all.sort(Comparator.comparing((JsonObject x) -> i(x, "pageViews")).reversed());
        for (JsonObject h : all) {
            if (hot.size() == 5) break;
            if (s(h, "id").equals(s(a, "id"))) continue;
            List<String> hc = strs(arr(h, "channels"));
            hot.add(o("id", s(h, "id"), "titleName", s(h, "title"), "type", ARTICLE, "channelId", hc.isEmpty() ? "" : hc.get(0),
                    "shareUrl", r.base + "/article/" + s(h, "id") + "?share=1", "linkUrl", ""));
        }
        return o("title", s(a, "title"), "source", channel == null ? "" : s(channel, "name"), "publishTime", s(a, "date") + " " + s(a, "time"),
                "pageViews", s(a, "pageViews"), "type", ARTICLE, "body", "<p>" + esc(text) + "</p>",
                "hasRight", right ? "yes" : "no", "businessTypeId", s(a, "needPay").isEmpty() ? "" : "1",
                "hideShare", right ? "no" : "yes", "showEmail", right && channels.contains("C_BG") ? "yes" : "no",
                "showReward", right ? "yes" : "no", "articleCss", new ArrayList<>(), "articleJs", new ArrayList<>(),
                "img", new ArrayList<>(), "video", new ArrayList<>(), "adv", new ArrayList<>(), "hotArticle", hot);
    }

    /** GetArticleByIdEntity: the thread of the article and the caller's favorite of it (its id is the article's). */
    private static JsonObject detail(Req r) {
        String id = r.need("id");
        JsonObject a = ContentApi.article(r.store, id, true);
        JsonObject u = r.userOrNull();
        List<String> channels = strs(arr(a, "channels"));
        return o("channelId", channels.isEmpty() ? "" : channels.get(0), "topicId", ARTICLE + "_" + id,
                "replyNum", ContentApi.comments(r.store, ARTICLE, id).size(),
                "favoriteId", u != null && Store.contains(arr(u, "favorites"), id) ? id : "");
    }

    private static JsonObject reply(Req r, JsonObject c, JsonObject caller) {
        JsonObject u = r.store.user(s(c, "cellphone"));
        JsonObject to = s(c, "toReplyId").isEmpty() ? null : Store.find(r.store.list("comments"), "id", s(c, "toReplyId"));
        JsonObject toUser = to == null ? null : r.store.user(s(to, "cellphone"));
        JsonArray diggs = arr(c, "diggs");
        return o("id", s(c, "id"), "topicId", ARTICLE + "_" + s(c, "objectId"), "number", s(c, "cellphone"),
                "faceIco", u == null ? "" : s(u, "faceIco"), "name", u == null ? "" : s(u, "name"), "content", s(c, "content"),
                "createTime", s(c, "time"), "userType", u == null ? "" : s(u, "specialUser"),
                "toReplyId", to == null ? "" : s(to, "id"), "toReplyName", toUser == null ? "" : s(toUser, "name"),
                "toReplyNumber", to == null ? "" : s(to, "cellphone"), "toReplyContent", to == null ? "" : s(to, "content"),
                "digg", diggs.size(), "isDigg", caller != null && Store.contains(diggs, s(caller, "cellphone")) ? "yes" : "no");
    }

    /** GetReplyEntity: a page of all replies, newest first, and the picked ones: the three most praised. */
    private static JsonObject replies(Req r) {
        String id = r.need("id");
        ContentApi.article(r.store, id, true);
        JsonObject caller = r.userOrNull();
        List<JsonObject> all = ContentApi.comments(r.store, ARTICLE, id);
        List<JsonObject> json = new ArrayList<>();
        for (JsonObject c : all) json.add(reply(r, c, caller));
        List<JsonObject> picked = new ArrayList<>();
        List<JsonObject> byDigg = new ArrayList<>(all);
        byDigg.sort(Comparator.comparing((JsonObject c) -> arr(c, "diggs").size()).reversed());
        for (JsonObject c : byDigg) {
            if (picked.size() < 3 && arr(c, "diggs").size() > 0) picked.add(reply(r, c, caller));
        }
        JsonObject page = Store.page(r, json, "allReply");
        page.add("wonderFulReply", Store.json(picked));
        return page;
    }

    /** GetArticlePraiseEntity: one praise per user and reply. */
    private static JsonObject praise(Req r) {
        JsonObject u = r.user();
        JsonObject c = Store.find(r.store.list("comments"), "id", r.need("id"));
        if (c == null) throw new Req.Fail("评论不存在：" + r.p("id"));
        JsonArray diggs = arr(c, "diggs");
        if (Store.contains(diggs, s(u, "cellphone"))) throw new Req.Fail("您已经赞过了");
        diggs.add(s(u, "cellphone"));
        return o("digNum", diggs.size());
    }

    /** CreateReplyEntity: the article's reply count after the new one. */
    private static JsonObject createReply(Req r) {
        JsonObject u = r.user();
        String type = r.need("objectType"), id = r.need("objectId"), content = r.p("content");
        if (content.isEmpty()) throw new Req.Fail("评论内容不能为空！");
        if (content.length() > 500) throw new Req.Fail("评论内容不能超过500字");
        if (ARTICLE.equals(type)) ContentApi.article(r.store, id, true);
        String to = r.p("replyIds");
        if (!to.isEmpty() && Store.find(r.store.list("comments"), "id", to) == null) throw new Req.Fail("评论不存在：" + to);
        r.store.list("comments").add(o("id", r.store.newId("CM"), "type", type, "objectId", id, "cellphone", s(u, "cellphone"),
                "content", content, "time", Store.now(), "reply", "", "toReplyId", to));
        return o("count", ContentApi.comments(r.store, type, id).size());
    }

    /** CreateFavoriteEntity: the favorite's id is the article's id. */
    private static JsonObject createFavorite(Req r) {
        JsonObject u = r.user();
        String id = r.need("objectId");
        ContentApi.article(r.store, id, true);
        if (!Store.contains(arr(u, "favorites"), id)) arr(u, "favorites").add(id);
        return o("favoriteId", id);
    }

    private static JsonObject removeFavorite(Req r) {
        JsonObject u = r.user();
        String id = r.need("id");
        if (!Store.contains(arr(u, "favorites"), id)) throw new Req.Fail("收藏不存在：" + id);
        Store.remove(arr(u, "favorites"), id);
        return o();
    }

    /** Keeps the mail to send (no mail goes out from here); the article must be readable whole. */
    private static JsonObject sendEmail(Req r) {
        JsonObject u = r.user();
        String email = r.need("email");
        if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) throw new Req.Fail("邮箱地址不正确");
        JsonObject a = ContentApi.article(r.store, r.need("id"), true);
        if (!hasRight(r, a)) throw new Req.Fail("您没有该文章的阅读权限");
        r.store.list("mails").add(o("cellphone", s(u, "cellphone"), "email", email, "articleId", s(a, "id"), "time", Store.now()));
        return o();
    }

    /** LotteryEntity fields are not kept here: the share is recorded. */
    private static JsonObject share(Req r) {
        JsonObject u = r.userOrNull();
        r.store.list("shares").add(o("id", r.p("objectId"), "type", r.p("type"), "channel", r.p("shareChannel"),
                "cellphone", u == null ? "" : s(u, "cellphone"), "time", Store.now()));
        return o();
    }

    /** Feedback on an object (an article): kept with the caller's cellphone. */
    private static JsonObject feed(Req r) {
        JsonObject u = r.user();
        String content = r.p("content");
        if (content.isEmpty()) throw new Req.Fail("反馈内容不能为空");
        r.store.list("feedbacks").add(o("id", r.store.newId("FB"), "cellphone", s(u, "cellphone"), "content", content,
                "objectType", r.p("objectType"), "objectId", r.p("objectId"), "contentType", r.p("contentType"), "time", Store.now()));
        return o();
    }

    private static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
