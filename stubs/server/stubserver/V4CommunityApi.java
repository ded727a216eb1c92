// Stand-in for the app's server (the real one can't be had here): the v4 calls of the other
// version's community (forum). Threads (data.json "forumThreads", and the ones users post, kept
// there) are listed newest first, by a word of the title and digest ones only on asking, with
// the number of their replies ("forumReplies") (QueryBbsThreadPageEntity); a search word counts
// towards the hot search words ("forumSearches", SqHotSearchEntity). Posting a thread needs a
// logged-in user, a title and a text; its pictures come as multipart files and are served back
// under /upload/ (BaseEntity). The notices are data (ForumNoticeEntity).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Store.o;
import static stubserver.Store.objs;
import static stubserver.Store.s;

final class V4CommunityApi {

    private V4CommunityApi() {
    }

    static void register(Map<String, Req.Handler> m) {
        m.put("forum/thread/list", V4CommunityApi::list);
        m.put("forum/thread/create", V4CommunityApi::create);
        m.put("forum/getForumNotice", r -> o("notices", r.store.list("forumNotices")));
        m.put("forum/searchHotkey", r -> {
            List<Map.Entry<String, JsonElement>> words = new ArrayList<>(r.store.obj("forumSearches").entrySet());
            words.sort((a, b) -> b.getValue().getAsInt() - a.getValue().getAsInt());
            List<String> hot = new ArrayList<>();
            for (int k = 0; k < words.size() && k < 8; k++) hot.add(words.get(k).getKey());
            return o("hotkeys", hot);
        });
    }

    private static JsonObject list(Req r) {
        String title = r.p("title");
        boolean digest = r.p("digest").equals("1");
        if (!title.isEmpty()) {
            JsonObject searches = r.store.obj("forumSearches");
            searches.addProperty(title, Store.i(searches, title) + 1);
        }
        List<JsonObject> threads = new ArrayList<>();
        for (JsonObject t : objs(r.store.list("forumThreads"))) {
            if (digest && !s(t, "digest").equals("1")) continue;
            if (!s(t, "title").contains(title)) continue;
            threads.add(t);
        }
        threads.sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : threads) {
            int replies = 0;
            for (JsonObject reply : objs(r.store.list("forumReplies"))) if (s(reply, "threadId").equals(s(t, "id"))) replies++;
            rows.add(o("id", s(t, "id"), "title", s(t, "title"), "userName", s(r.store.userById(s(t, "userId")), "name"),
                    "createTime", s(t, "createTime"), "replyNum", replies, "pics", Store.arr(t, "pics")));
        }
        return Store.page(r, rows, "threads");
    }

    private static JsonObject create(Req r) {
        JsonObject u = r.user();
        if (r.p("title").isEmpty()) throw new Req.Fail("标题不能为空");
        if (r.p("content").isEmpty()) throw new Req.Fail("内容不能为空");
        JsonArray pics = new JsonArray();
        for (Store.Upload f : r.files.values()) {
            if (!f.contentType.startsWith("image/") && !f.filename.matches("(?i).*\\.(png|jpe?g|gif|webp)")) {
                throw new Req.Fail("帖子图片须为图片文件");
            }
        }
        for (Store.Upload f : r.files.values()) pics.add(AccountApi.keep(r, f));
        r.store.list("forumThreads").add(o("id", r.store.newId("FT"), "userId", s(u, "id"), "title", r.p("title"),
                "content", r.p("content"), "createTime", Store.now(), "digest", "0", "pics", pics));
        return o();
    }
}
