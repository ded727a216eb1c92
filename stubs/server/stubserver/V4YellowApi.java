// Stand-in for the app's server (the real one can't be had here): the v4 calls of the other
// version's yellow pages. Dealers (data.json "yellowPages") are found by the breed they deal in (a
// dealer of a breed category deals in the breeds under it, and one of a breed counts for the
// category above it), the city they are in and a word of their name (YellowPageEntity); one dealer
// by id (MembersEntity); the cities that have dealers (GetProvincesEntity) and the breeds the filter
// offers, the hot breeds (GetBreedAndLogsEntity).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Store.o;
import static stubserver.Store.objs;
import static stubserver.Store.s;
import static stubserver.Store.strs;

final class V4YellowApi {

    private V4YellowApi() {
    }

    static void register(Map<String, Req.Handler> m) {
        m.put("yellow/query", V4YellowApi::query);
        m.put("yellow/detail", r -> {
            JsonObject d = Store.find(r.store.list("yellowPages"), "id", r.need("id"));
            if (d == null) throw new Req.Fail("该企业不存在");
            return o("member", member(r.store, d));
        });
        m.put("yellow/city/list", r -> {
            List<JsonObject> cities = new ArrayList<>();
            for (JsonObject c : objs(r.store.list("cities"))) {
                if (Store.find(r.store.list("yellowPages"), "cityId", s(c, "id")) != null) cities.add(o("id", s(c, "id"), "name", s(c, "name")));
            }
            return o("provinces", cities);
        });
        m.put("gq/breed/list", r -> {
            List<JsonObject> breeds = new ArrayList<>();
            for (String id : strs(r.store.list("hotBreeds"))) breeds.add(o("id", id, "name", s(r.store.breed(id), "name")));
            return o("breeds", breeds);
        });
    }

    private static JsonObject query(Req r) {
        String breed = r.p("mainIndustrys"), city = r.p("city"), keyword = r.p("keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : objs(r.store.list("yellowPages"))) {
            if (!city.isEmpty() && !city.equals(s(r.store.city(s(d, "cityId")), "name"))) continue;
            if (!keyword.isEmpty() && !s(d, "name").contains(keyword)) continue;
            if (!breed.isEmpty() && !dealsIn(d, breed)) continue;
            found.add(member(r.store, d));
        }
        return Store.page(r, found, "members");
    }

    private static boolean dealsIn(JsonObject dealer, String breed) {
        for (String b : strs(dealer.getAsJsonArray("breeds"))) {
            if (breed.startsWith(b) || b.startsWith(breed)) return true;
        }
        return false;
    }

    /** MembersBean: the dealer with its city's name and its breeds' names. */
    private static JsonObject member(Store store, JsonObject d) {
        List<String> names = new ArrayList<>();
        for (String b : strs(d.getAsJsonArray("breeds"))) names.add(s(store.breed(b), "name"));
        return o("memberId", s(d, "id"), "memberName", s(d, "name"), "city", s(store.city(s(d, "cityId")), "name"),
                "mainIndustrys", String.join("、", names), "tel", s(d, "tel"), "address", s(d, "address"));
    }
}
