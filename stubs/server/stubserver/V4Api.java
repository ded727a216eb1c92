// Stand-in for the app's server (the real one can't be had here): the v4 API that the other
// version of the app calls through Retrofit ({prefix}/v4/{path}.htm?...), answered from the same
// data and kept state as the v3 requestIds. A v4 request names its caller by userId where v3 sends
// the cellphone. Each path's handler gives the reply the fields of the bean its caller reads into
// (BaseEntity: result, errorstr); where the job is a v3 one, it renames the v4 parameters and runs
// that v3 handler. More paths are added as one line each in register.
package stubserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.Store.o;
import static stubserver.Store.s;

final class V4Api {

    private V4Api() {
    }

    /** Adds the v4 paths (under the v4 base, without ".htm"); v3 holds the requestId handlers they reuse. */
    static void register(Map<String, Req.Handler> m, Map<String, Req.Handler> v3) {
        m.put("user/login", r -> login(r, v3));
        m.put("user/validateCode/get", r -> {
            AccountApi.sendCheckCode(r, r.need("validateCodeKey"), false);
            return o();
        });
        m.put("user/validateCode/check", r -> run(v3, "confirmCheckCode", as(r, "validateCode", "checkCode")));
        m.put("user/register", r -> run(v3, "register", as(r, "validateCode", "checkCode")));
        m.put("user/password/get", r -> run(v3, "getPassword", r));
        m.put("user/password/update", r -> updatePassword(r, v3));
        V4ArticleApi.register(m, v3);
        V4SettingApi.register(m, v3);
        V4YellowApi.register(m);
        V4CommunityApi.register(m);
        V4HomeApi.register(m);
        V4NewsListApi.register(m, v3);
        V4PriceMessageApi.register(m, v3);
        V4BreedApi.register(m);
    }

    /** The parameters with the caller named as v3 names it: the cellphone of the user that userId names. */
    static Map<String, String> params(Store store, Map<String, String> q) {
        JsonObject u = store.userById(q.getOrDefault("userId", "").trim());
        if (u != null && q.getOrDefault("cellphone", "").trim().isEmpty()) q.put("cellphone", s(u, "cellphone"));
        return q;
    }

    /** The request with v4 parameter names (from, to pairs) renamed to the v3 ones. */
    static Req as(Req r, String... renames) {
        Map<String, String> q = new LinkedHashMap<>(r.q);
        for (int k = 0; k + 1 < renames.length; k += 2) {
            String v = q.remove(renames[k]);
            if (v != null) q.put(renames[k + 1], v);
        }
        return new Req(r.store, r.id, r.base, q, r.files);
    }

    /** Runs a v3 handler for a call whose bean is a bare BaseEntity (the v3 reply fields are not part of it). */
    private static JsonObject run(Map<String, Req.Handler> v3, String requestId, Req r) {
        v3.get(requestId).handle(r);
        return o();
    }

    /** LoginEntity; a known cellphone with another password answers the text the login screen counts. */
    private static JsonObject login(Req r, Map<String, Req.Handler> v3) {
        JsonObject u = r.store.user(r.need("cellphone"));
        if (u == null) throw new Req.Fail("该手机号未注册");
        if (!s(u, "password").equalsIgnoreCase(r.need("password"))) throw new Req.Fail("密码不匹配！");
        JsonObject a = v3.get("login").handle(r);
        return o("userId", s(u, "id"), "encUserId", SteelServer.encrypt(s(u, "id")), "encCellphone", s(a, "encCellphone"),
                "adminName", s(a, "adminName"), "adminPhone", s(a, "adminPhone"), "faceIco", s(a, "faceIco"),
                "loginScore", s(a, "score"), "marketBreedVersion", s(a, "marketBreedVersion"), "gqBreedVersion", "1",
                "showQr", "0");
    }

    /** The old password (as typed) must match before v3 sets the new one. */
    private static JsonObject updatePassword(Req r, Map<String, Req.Handler> v3) {
        JsonObject u = r.user();
        if (!AccountApi.md5(r.need("oldPassword")).equalsIgnoreCase(s(u, "password"))) throw new Req.Fail("原密码错误");
        return run(v3, "updatePassword", as(r, "newPassword", "newPwd"));
    }
}
