// Stand-in for the app's server (the real one can't be had here): the v4 calls behind the other
// version's home breed list (ui MainAdapter) and its breed screen (ui BreedActivity): a breed's
// channels (the breeds right under it, GetChannelEntity), and the fields of the home breeds that
// the list reads (picture, channels, isVip), added to V4HomeApi's "index" reply. isVip is billing:
// "yes" only for a paid member, which the data cannot make anyone.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Store.arr;
import static stubserver.Store.o;
import static stubserver.Store.objs;
import static stubserver.Store.s;

final class V4BreedApi {

    private V4BreedApi() {
    }

    /** After V4HomeApi.register (it wraps that "index"). */
    static void register(Map<String, Req.Handler> m) {
        m.put("channel/getByBreed", r -> {
            String id = r.need("breedId");
            if (r.store.breed(id) == null) throw new Req.Fail("品种不存在：" + id);
            return o("channels", channels(r.store, id));
        });
        Req.Handler index = m.get("index");
        m.put("index", r -> breedFields(r, index.handle(r)));
    }

    private static List<JsonObject> channels(Store st, String breedId) {
        List<JsonObject> channels = new ArrayList<>();
        for (JsonObject b : st.children(breedId)) channels.add(o("id", s(b, "id"), "name", s(b, "name"), "type", "0"));
        return channels;
    }

    private static JsonObject breedFields(Req r, JsonObject reply) {
        JsonObject u = r.userOrNull();
        String vip = u != null && "true".equals(s(u, "isVip")) ? "yes" : "no";
        for (JsonObject b : objs(arr(reply, "subBreeds"))) {
            b.addProperty("breedPic", s(r.store.breed(s(b, "id")), "ico"));
            b.add("channels", Store.json(channels(r.store, s(b, "id"))));
            b.addProperty("isVip", vip);
        }
        return reply;
    }
}
