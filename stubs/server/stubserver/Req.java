// Stand-in for the app's server (the real one can't be had here): one request as a handler sees it,
// its parameters, uploaded files, the calling user and the failure it may answer with.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

final class Req {

    /** Computes the reply fields of one requestId. */
    interface Handler {
        JsonObject handle(Req r);
    }

    /** A refused request: the reply carries result "false" and this message as errorstr. */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    final Store store;
    final String id;
    final String base;   // the server's address as the client reached it, e.g. http://127.0.0.1:18080/v3
    final Map<String, String> q;
    final Map<String, Store.Upload> files;

    Req(Store store, String id, String base, Map<String, String> q, Map<String, Store.Upload> files) {
        this.store = store;
        this.id = id;
        this.base = base;
        this.q = q;
        this.files = files;
    }

    String p(String k) {
        String v = q.get(k);
        return v == null ? "" : v.trim();
    }

    String need(String k) {
        String v = p(k);
        if (v.isEmpty()) throw new Fail("缺少参数：" + k);
        return v;
    }

    int page() {
        return Math.max(1, num("page", 1));
    }

    int size(int def) {
        int s = num("size", def);
        return s < 1 ? def : s;
    }

    private int num(String k, int def) {
        try {
            return Integer.parseInt(p(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The logged-in caller, or a failure asking to log in. */
    JsonObject user() {
        JsonObject u = userOrNull();
        if (u == null) throw new Fail("请先登录");
        return u;
    }

    /** The caller named by cellphone, or null for a guest; a login held by another device fails. */
    JsonObject userOrNull() {
        String cellphone = p("cellphone");
        if (cellphone.isEmpty()) return null;
        JsonObject u = store.user(cellphone);
        if (u == null) throw new Fail("该用户不存在，请重新登录");
        String machine = store.sessions.get(cellphone);
        if (machine != null && !machine.equals(p("machineCode"))) throw new Fail("该用户已在其他终端登录");
        return u;
    }
}
