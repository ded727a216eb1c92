// Stand-in for the app's server (the real one can't be had here): the v4 calls of the other
// version's start and home screens (start ad, bottom tabs with the version and pop-up ads, the home
// tab's price indices and breeds, the breed tab, the meetings and the upload of
// the usage log, kept as appLogs), computed from data.json in the shapes of the beans they are read into.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.Store.arr;
import static stubserver.Store.o;
import static stubserver.Store.objs;
import static stubserver.Store.s;
import static stubserver.Store.strs;

final class V4HomeApi {

    private V4HomeApi() {
    }

    static void register(Map<String, Req.Handler> m) {
        m.put("getAdv", r -> o("adv", advs(r.store, r.p("type"))));
        m.put("bottomIco/adv", V4HomeApi::bottomIcoAdv);
        m.put("index", V4HomeApi::index);
        m.put("index/price", V4HomeApi::priceIndex);
        m.put("breed/index", V4HomeApi::breedIndex);
        m.put("meeting/list", r -> Store.page(r, objs(r.store.list("meetings")), "meetings"));
        m.put("appLog/upload", r -> {
            r.store.list("appLogs").add(o("time", Store.now(), "logData", r.need("logData")));
            return o();
        });
    }

    /** AdvBean list of one place: "1" the start page, "4" the home pop-up, "5" the home top, "6" the home bottom. */
    private static List<JsonObject> advs(Store st, String type) {
        JsonObject ads = st.obj("ads");
        List<JsonObject> list = new ArrayList<>();
        if ("1".equals(type)) list.add(ads.getAsJsonObject("start"));
        else if ("4".equals(type)) list.addAll(objs(arr(ads, "popup")));
        else if ("5".equals(type)) list.addAll(objs(arr(ads, "top")));
        else if ("6".equals(type)) list.addAll(objs(arr(ads, "bottom")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : list) {
            out.add(o("id", s(a, "id"), "title", s(a, "title"), "url", s(a, "pic"), "src", s(a, "link"), "description", type));
        }
        return out;
    }

    /** GetVersionBottomIcoAdvEntity: the current version (as version.htm answers it), the bottom-tab modules and the home pop-up ads. */
    private static JsonObject bottomIcoAdv(Req r) {
        JsonObject reply = r.store.obj("version").deepCopy();
        reply.add("modules", r.store.list("bottomIcons"));
        reply.add("advs", Store.json(advs(r.store, "4")));
        return reply;
    }

    /** IndexEntity: the home breeds, each with the price index of each of its price tables (latest day against the day before; the table's id as its alias). */
    private static JsonObject index(Req r) {
        List<JsonObject> breeds = new ArrayList<>();
        for (String id : strs(r.store.list("indexBreeds"))) {
            JsonObject b = r.store.breed(id);
            if (b == null) continue;
            List<JsonObject> xpics = new ArrayList<>();
            for (JsonObject t : objs(r.store.list("tables"))) {
                if (!s(t, "breedId").equals(id) && !Store.under(s(t, "breedId"), id)) continue;
                List<String> days = new ArrayList<>(t.getAsJsonObject("prices").keySet());
                days.sort(Comparator.naturalOrder());
                if (days.isEmpty()) continue;
                BigDecimal last = mean(t, days.get(days.size() - 1));
                BigDecimal before = days.size() > 1 ? mean(t, days.get(days.size() - 2)) : last;
                JsonObject xpic = change(s(t, "name"), last, before, "");
                xpic.addProperty("alias", s(t, "id"));
                xpics.add(xpic);
            }
            breeds.add(o("id", id, "name", s(b, "name"), "xpics", xpics));
        }
        return o("subBreeds", breeds);
    }

    /** PriceIndexEntity: the composite indices (type "0"), latest value against the one before. */
    private static JsonObject priceIndex(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : objs(r.store.list("indices"))) {
            if (!"0".equals(s(x, "type"))) continue;
            List<String> days = new ArrayList<>(x.getAsJsonObject("values").keySet());
            days.sort(Comparator.naturalOrder());
            BigDecimal last = new BigDecimal(x.getAsJsonObject("values").get(days.get(days.size() - 1)).getAsString());
            BigDecimal before = days.size() > 1 ? new BigDecimal(x.getAsJsonObject("values").get(days.get(days.size() - 2)).getAsString()) : last;
            list.add(change(s(x, "name"), last, before, ""));
        }
        return o("priceIndex", list);
    }

    private static BigDecimal mean(JsonObject table, String day) {
        BigDecimal sum = BigDecimal.ZERO;
        int n = 0;
        for (JsonElement p : table.getAsJsonObject("prices").getAsJsonArray(day)) {
            sum = sum.add(p.getAsBigDecimal());
            n++;
        }
        return n == 0 ? BigDecimal.ZERO : sum.divide(BigDecimal.valueOf(n), 0, RoundingMode.HALF_UP);
    }

    private static JsonObject change(String name, BigDecimal last, BigDecimal before, String url) {
        BigDecimal raise = last.subtract(before);
        String percent = before.signum() == 0 ? "0.00%"
                : raise.multiply(BigDecimal.valueOf(100)).divide(before, 2, RoundingMode.HALF_UP).toPlainString() + "%";
        return o("name", name, "value", Store.num(last), "raise", Store.signed(raise), "percent", percent, "url", url);
    }

    /** GetBreedIndexEntity: the breeds right under breedId, or the top breeds when it is empty. */
    private static JsonObject breedIndex(Req r) {
        String id = r.p("breedId");
        if (!id.isEmpty() && r.store.breed(id) == null) throw new Req.Fail("品种不存在：" + id);
        List<JsonObject> breeds = new ArrayList<>();
        for (JsonObject b : id.isEmpty() ? objs(r.store.list("breeds")) : r.store.children(id)) {
            breeds.add(o("id", s(b, "id"), "name", s(b, "name")));
        }
        return o("breeds", breeds);
    }
}
