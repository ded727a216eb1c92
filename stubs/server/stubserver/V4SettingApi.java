// Stand-in for the app's server (the real one can't be had here): the v4 calls of the other
// version's settings screen. The version check answers the kept current version (VersionEntity:
// curVer, curVerUrl, forceUpdate, updateInfo) that the v3 "version" call also answers; log-out
// ends the caller's login as the v3 "logout" does (BaseEntity).
package stubserver;

import java.util.Map;

import static stubserver.Store.o;

final class V4SettingApi {

    private V4SettingApi() {
    }

    static void register(Map<String, Req.Handler> m, Map<String, Req.Handler> v3) {
        m.put("version", v3.get("version"));
        m.put("user/logout", r -> {
            v3.get("logout").handle(r);
            return o();
        });
    }
}
