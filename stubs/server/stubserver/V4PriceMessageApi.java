// Stand-in for the app's server (the real one can't be had here): the v4 calls of the other
// version's price list, price-detail articles and SMS screens: price rows of the chosen breeds by
// city and date, a table's analysis articles, the newest message of each SMS pack, a pack's
// contents, subscriptions and read marks, the message filter's provinces, from the same data and
// kept state as the v3 requestIds.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.arr;
import static stubserver.Store.o;
import static stubserver.Store.objs;
import static stubserver.Store.s;
import static stubserver.Store.strs;

final class V4PriceMessageApi {

    /** The price list's columns: field, title; the first is the fixed left column. */
    private static final String[][] HEADS = {{"breed", "品名"}, {"spec", "规格"}, {"material", "材质"}, {"place", "产地"},
            {"price", "价格"}, {"raise", "涨跌"}, {"cityName", "城市"}, {"marketTime", "日期"}};

    private V4PriceMessageApi() {
    }

    static void register(Map<String, Req.Handler> m, Map<String, Req.Handler> v3) {
        m.put("market/getMarket", r -> coded(() -> priceList(r)));
        m.put("market/detail", r -> v3.get("marketDetail").handle(V4Api.as(r, "tId", "tableId", "mId", "marketId")));
        m.put("gq/getProvinces", r -> {
            List<JsonObject> provinces = new ArrayList<>();
            for (JsonObject p : objs(r.store.list("provinces"))) provinces.add(o("id", s(p, "id"), "name", s(p, "name")));
            return o("provinces", provinces);
        });
        m.put("sms/newSms", V4PriceMessageApi::newSms);
        m.put("sms/content", r -> v3.get("getSmsContent").handle(r));
        m.put("sms/noticeRead", r -> v3.get("noticeSmsRead").handle(r));
        m.put("sms/sub", r -> {
            v3.get("subscriptionSmsByPackId").handle(r);
            return o();
        });
        m.put("sms/unsub", r -> {
            JsonObject sub = Store.find(arr(r.user(), "smsSubs"), "packId", r.need("packId"));
            if (sub == null) throw new Req.Fail("您未订阅该短信");
            Map<String, String> q = new LinkedHashMap<>(r.q);
            q.put("subId", s(sub, "subId"));
            return v3.get("unSubscriptionSms").handle(new Req(r.store, r.id, r.base, q, r.files));
        });
    }

    /**
     * The rows of each table under the asked breed (none asked: the caller's subscribed breeds, a
     * guest's the hot breeds), in the asked city if any, on the day marketId names or the latest day.
     */
    private static JsonObject priceList(Req r) {
        JsonObject u = r.userOrNull();
        List<String> breeds = new ArrayList<>();
        if (!r.p("breedId").isEmpty()) {
            if (r.store.breed(r.p("breedId")) == null) throw new Req.Fail("品种不存在：" + r.p("breedId"));
            breeds.add(r.p("breedId"));
        } else {
            breeds.addAll(strs(u == null ? r.store.list("hotBreeds") : arr(u, "subBreeds")));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : objs(r.store.list("tables"))) {
            boolean chosen = false;
            for (String b : breeds) chosen |= Store.under(s(t, "breedId"), b);
            if (!chosen || (!r.p("cityId").isEmpty() && !s(t, "cityId").equals(r.p("cityId")))) continue;
            List<String> dates = MarketApi.dates(t);
            String date = dates.get(dates.size() - 1);
            for (String d : dates) if (MarketApi.marketId(t, d).equals(r.p("marketId"))) date = d;
            for (JsonObject row : MarketApi.rows(t, date)) {
                row.addProperty("cityName", s(r.store.city(s(t, "cityId")), "name"));
                row.addProperty("marketTime", date);
                row.addProperty("marketId", MarketApi.marketId(t, date));
                rows.add(row);
            }
        }
        List<JsonObject> heads = new ArrayList<>();
        for (int k = 0; k < HEADS.length; k++) heads.add(o("position", k + 1, "field", HEADS[k][0], "name", HEADS[k][1]));
        return o("heads", heads, "markets", rows);
    }

    /** The newest message of each pack, newest first, with the caller's subscription ("0": none). */
    private static JsonObject newSms(Req r) {
        JsonObject u = r.userOrNull();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : objs(r.store.list("smsPacks"))) {
            List<JsonObject> contents = objs(arr(p, "contents"));
            if (contents.isEmpty()) continue;
            JsonObject last = contents.get(contents.size() - 1);
            JsonObject sub = u == null ? null : Store.find(arr(u, "smsSubs"), "packId", s(p, "id"));
            out.add(o("packId", s(p, "id"), "name", s(p, "name"), "subId", sub == null ? "0" : s(sub, "subId"),
                    "id", s(last, "id"), "time", s(last, "time"), "content", s(last, "content")));
        }
        out.sort((x, y) -> s(y, "time").compareTo(s(x, "time")));
        return Store.page(r, out, "sms");
    }

    /** The v4 price calls' failures carry an errorcode: 90010006 when the login is held elsewhere. */
    private static JsonObject coded(java.util.function.Supplier<JsonObject> call) {
        try {
            return call.get();
        } catch (Req.Fail f) {
            String code = "该用户已在其他终端登录".equals(f.getMessage()) ? "90010006" : "90010001";
            return o("result", "false", "errorstr", f.getMessage(), "errorcode", code);
        }
    }
}
