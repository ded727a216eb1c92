// Stand-in for the app's server (the real one can't be had here): breeds and cities (pickers,
// subscriptions, recent choices), price tables by breed, city and date (rows, filters, history,
// charts, spec subscriptions) and futures quotes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static stubserver.Store.arr;
import static stubserver.Store.o;
import static stubserver.Store.objs;
import static stubserver.Store.s;
import static stubserver.Store.strs;
import static stubserver.Store.sub;

final class MarketApi {

    private MarketApi() {
    }

    static void register(Map<String, Req.Handler> m) {
        m.put("getBreeds", MarketApi::getBreeds);
        m.put("subscriptBreed", MarketApi::subscriptBreed);
        m.put("getMarketBreed", r -> o("breeds", trees(r.store, r.store.list("breeds"), 3)));
        m.put("getSelectBreedLog", r -> o("breedLogs", named(r.store, logs(r, "breedLogs", ""))));
        m.put("getBreedByParentId", MarketApi::getBreedByParentId);
        m.put("getCitysByBreed", MarketApi::getCitysByBreed);
        m.put("getMarket", MarketApi::getMarket);
        m.put("marketDetail", MarketApi::marketDetail);
        m.put("getMarketChart", MarketApi::getMarketChart);
        m.put("getMarketSpec", MarketApi::getMarketSpec);
        m.put("subscriptionMarket", MarketApi::subscriptionMarket);
        m.put("getSubMarketTable", MarketApi::getSubMarketTable);
        for (String id : new String[]{"getThjMarketBreed", "getThjSearchBreed", "getFgSearchBreed"}) m.put(id, MarketApi::metalBreeds);
        m.put("getGqSearchBreeds", r -> o("breedLogs", named(r.store, logs(r, "gqBreedLogs", "")), "breeds", trees(r.store, r.store.list("breeds"), 2)));
        m.put("getGqPublishBreeds", MarketApi::getGqPublishBreeds);
        m.put("getGqPublishCitys", MarketApi::getGqPublishCitys);
        m.put("getGqSearchCitys", MarketApi::getGqSearchCitys);
        m.put("getSqsFuturesMarket", r -> futuresMarket(r, "sqs"));
        m.put("getDssFuturesMarket", r -> futuresMarket(r, "dss"));
        m.put("getZssFuturesMarket", r -> futuresMarket(r, "zss"));
        m.put("getFuturesDetail", MarketApi::getFuturesDetail);
    }

    // ---- breeds ----

    private static JsonObject breed(Req r, String id) {
        JsonObject b = r.store.breed(id);
        if (b == null) throw new Req.Fail("品种不存在：" + id);
        return b;
    }

    private static List<String> childIds(Store st, JsonObject b) {
        List<String> ids = new ArrayList<>();
        for (JsonObject c : st.children(s(b, "id"))) ids.add(s(c, "id"));
        return ids;
    }

    /** The breeds under a breed; for a breed with none, the breeds beside it (its parent's). */
    private static JsonObject getBreedByParentId(Req r) {
        JsonObject b = breed(r, r.need("breedId"));
        List<String> ids = childIds(r.store, b);
        String parent = r.store.parentOf(s(b, "id"));
        if (ids.isEmpty() && !parent.isEmpty()) ids = childIds(r.store, breed(r, parent));
        return o("breeds", named(r.store, ids));
    }

    /** {id, name} of each known breed (or city) id. */
    private static List<JsonObject> named(Store st, List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            JsonObject b = st.breed(id);
            if (b == null) b = st.city(id);
            if (b != null) out.add(o("id", id, "name", s(b, "name")));
        }
        return out;
    }

    /** Breed nodes copied down to the given number of levels, as {id, name, son}. */
    private static List<JsonObject> trees(Store st, JsonArray nodes, int levels) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : objs(nodes)) out.add(tree(st, b, levels));
        return out;
    }

    private static JsonObject tree(Store st, JsonObject b, int levels) {
        JsonObject t = o("id", s(b, "id"), "name", s(b, "name"));
        if (levels > 1) t.add("son", Store.json(trees(st, arr(b.deepCopy(), "son"), levels - 1)));
        return t;
    }

    /** A user's recent-choice log (empty for guests), keeping only ids under root when given. */
    private static List<String> logs(Req r, String key, String root) {
        JsonObject u = r.userOrNull();
        List<String> out = new ArrayList<>();
        if (u != null) for (String id : strs(arr(u, key))) if (root.isEmpty() || Store.under(id, root)) out.add(id);
        return out;
    }

    private static JsonObject getBreeds(Req r) {
        JsonObject u = r.user();
        return o("hotBreeds", named(r.store, strs(r.store.list("hotBreeds"))), "subBreeds", named(r.store, strs(arr(u, "subBreeds"))));
    }

    /** flag "0" adds one breed to the home-screen breeds, flag "1" replaces the whole list. */
    private static JsonObject subscriptBreed(Req r) {
        JsonObject u = r.user();
        String flag = r.p("flag").isEmpty() ? "0" : r.p("flag");
        List<String> ids = new ArrayList<>(new LinkedHashSet<>(Arrays.asList(r.need("ids").split(","))));
        ids.removeIf(String::isEmpty);
        for (String id : ids) breed(r, id);
        JsonArray subs = arr(u, "subBreeds");
        if ("1".equals(flag)) {
            if (ids.size() > 12) throw new Req.Fail("最多只能定制12个品种");
            u.add("subBreeds", Store.json(ids));
        } else {
            for (String id : ids) {
                if (Store.contains(subs, id)) throw new Req.Fail("抱歉，不能重复定制品种！");
                if (subs.size() >= 12) throw new Req.Fail("最多只能定制12个品种");
                subs.add(id);
            }
        }
        return o("subBreeds", named(r.store, strs(arr(u, "subBreeds"))));
    }

    // ---- cities ----

    private static List<JsonObject> byLetter(Store st, Set<String> cityIds) {
        TreeMap<String, List<JsonObject>> letters = new TreeMap<>();
        for (JsonObject c : objs(st.list("cities"))) {
            if (cityIds.isEmpty() || cityIds.contains(s(c, "id"))) {
                letters.computeIfAbsent(s(c, "pinyin"), k -> new ArrayList<>()).add(o("id", s(c, "id"), "name", s(c, "name")));
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : letters.entrySet()) out.add(o("pinyin", e.getKey(), "citys", e.getValue()));
        return out;
    }

    /** Cities with prices of the breed (all cities when none has), by initial letter. */
    private static JsonObject getCitysByBreed(Req r) {
        String breedId = r.need("breedId");
        breed(r, breedId);
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject t : tablesUnder(r.store, breedId)) ids.add(s(t, "cityId"));
        return o("cityLogs", named(r.store, logs(r, "cityLogs", "")), "citys", byLetter(r.store, ids));
    }

    private static JsonObject getGqPublishBreeds(Req r) {
        String breedId = r.p("breedId");
        List<JsonObject> breeds = breedId.isEmpty() ? trees(r.store, r.store.list("breeds"), 3)
                : Collections.singletonList(tree(r.store, breed(r, breedId), 3));
        return o("breedLogs", named(r.store, logs(r, "gqBreedLogs", breedId)), "breeds", breeds);
    }

    private static JsonObject getGqPublishCitys(Req r) {
        List<JsonObject> provinces = new ArrayList<>();
        for (JsonObject p : objs(r.store.list("provinces"))) {
            List<JsonObject> cities = new ArrayList<>();
            for (JsonObject c : objs(r.store.list("cities"))) {
                if (s(c, "provinceId").equals(s(p, "id"))) cities.add(o("name", s(c, "name"), "id", s(c, "id")));
            }
            provinces.add(o("city", cities, "name", s(p, "name"), "id", s(p, "id")));
        }
        return o("cityLogs", named(r.store, logs(r, "gqCityLogs", "")), "citys", provinces);
    }

    /** Cities with published supply/demand posts of the breed (all cities when none has). */
    private static JsonObject getGqSearchCitys(Req r) {
        String breedId = r.p("breedId");
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject g : objs(r.store.list("gq"))) {
            boolean open = "1".equals(s(g, "status")) || "2".equals(s(g, "status"));
            if (open && (breedId.isEmpty() || Store.under(s(g, "breedId"), breedId))) ids.add(s(g, "cityId"));
        }
        return o("cityLogs", named(r.store, logs(r, "gqCityLogs", "")), "citys", byLetter(r.store, ids));
    }

    /** The ferroalloy or scrap breeds two levels deep, with the caller's recent choices among them. */
    private static JsonObject metalBreeds(Req r) {
        String root = s(r.store.obj("breedRoots"), r.id);
        List<JsonObject> breeds = new ArrayList<>();
        for (JsonObject c : r.store.children(root)) breeds.add(tree(r.store, c, 2));
        String log = "getThjMarketBreed".equals(r.id) ? "breedLogs" : "gqBreedLogs";
        return o("breedLogs", named(r.store, logs(r, log, root)), "breeds", breeds);
    }

    // ---- price tables ----

    static List<JsonObject> tablesUnder(Store st, String breedId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : objs(st.list("tables"))) if (Store.under(s(t, "breedId"), breedId)) out.add(t);
        return out;
    }

    private static JsonObject table(Req r, String id) {
        JsonObject t = Store.find(r.store.list("tables"), "id", id);
        if (t == null) throw new Req.Fail("行情表不存在：" + id);
        return t;
    }

    static List<String> dates(JsonObject t) {
        List<String> d = new ArrayList<>(t.getAsJsonObject("prices").keySet());
        Collections.sort(d);
        return d;
    }

    static String marketId(JsonObject t, String date) {
        return s(t, "id") + "-" + date.replace("-", "");
    }

    /** The day table a marketId names, as {tableId, name, date}, or null. */
    static JsonObject marketById(Store st, String marketId) {
        for (JsonObject t : objs(st.list("tables"))) {
            for (String d : dates(t)) if (marketId(t, d).equals(marketId)) return o("tableId", s(t, "id"), "name", s(t, "name"), "date", d);
        }
        return null;
    }

    /** A table's rows on a date, each with its change from the date before ("-": none). */
    static List<JsonObject> rows(JsonObject t, String date) {
        List<String> dates = dates(t);
        int at = dates.indexOf(date);
        JsonArray prices = t.getAsJsonObject("prices").getAsJsonArray(date);
        JsonArray before = at > 0 ? t.getAsJsonObject("prices").getAsJsonArray(dates.get(at - 1)) : null;
        List<JsonObject> out = new ArrayList<>();
        JsonArray defs = t.getAsJsonArray("rows");
        for (int k = 0; k < defs.size() && k < prices.size(); k++) {
            JsonArray row = defs.get(k).getAsJsonArray();
            BigDecimal price = prices.get(k).getAsBigDecimal();
            BigDecimal change = before == null || k >= before.size() ? BigDecimal.ZERO : price.subtract(before.get(k).getAsBigDecimal());
            String raise = change.signum() == 0 ? "-" : Store.signed(change);   // the app's price tables read "-" as unchanged
            out.add(o("tableId", s(t, "id"), "tableName", s(t, "name"), "note", row.size() > 4 ? row.get(4).getAsString() : "",
                    "material", row.get(2).getAsString(), "price", price, "raise", raise, "place", row.get(3).getAsString(),
                    "breed", row.get(0).getAsString(), "spec", row.get(1).getAsString()));
        }
        return out;
    }

    /** A table's first row on its latest date (the list entry of grouped screens). */
    static JsonObject summary(JsonObject t) {
        List<String> dates = dates(t);
        List<JsonObject> rows = rows(t, dates.get(dates.size() - 1));
        return rows.isEmpty() ? o("tableId", s(t, "id"), "tableName", s(t, "name")) : rows.get(0);
    }

    /** Distinct values of a row field, each with the positions (in rows) holding it. */
    private static List<JsonObject> filter(List<JsonObject> rows, String field) {
        Map<String, List<String>> at = new LinkedHashMap<>();
        for (int k = 0; k < rows.size(); k++) at.computeIfAbsent(s(rows.get(k), field), x -> new ArrayList<>()).add(String.valueOf(k));
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : at.entrySet()) out.add(o("name", e.getKey(), "position", String.join(",", e.getValue())));
        return out;
    }

    /**
     * The price table of a breed (or a breed under it) in a city on a day: tableId picks a table,
     * else breedId and cityId do; marketId picks the day (default the latest); isSub "1" keeps the
     * caller's subscribed specs.
     */
    private static JsonObject getMarket(Req r) {
        JsonObject u = r.userOrNull();
        String tableId = r.p("tableId"), cityId = r.p("cityId"), marketId = r.p("marketId"), toast = "";
        if ("null".equals(tableId)) tableId = "";   // the scrap page opened by breed sends its unset table id as "null"
        JsonObject t;
        if (!tableId.isEmpty()) {
            t = table(r, tableId);
        } else {
            String breedId = r.p("breedId");
            if (breedId.isEmpty()) {   // a first run has no breed yet: the user's first subscribed breed, else the first breed
                List<String> subs = u == null ? new ArrayList<>() : strs(arr(u, "subBreeds"));
                breedId = subs.isEmpty() ? s(objs(r.store.list("breeds")).get(0), "id") : subs.get(0);
            }
            JsonObject b = breed(r, breedId);
            List<JsonObject> found = tablesUnder(r.store, breedId);
            if (found.isEmpty()) {
                JsonObject c = r.store.city(cityId);
                return o("toastMsg", "暂无" + s(b, "name") + "行情", "marketTime", "", "isHasChart", "false", "breedName", s(b, "name"),
                        "topicId", "", "cityName", c == null ? r.p("cityName") : s(c, "name"), "breedId", breedId, "replyNum", "0",
                        "tableId", "", "tableName", "", "cityId", cityId, "marketId", "", "markets", new JsonArray(),
                        "historyMarkets", new JsonArray(), "specFilter", new JsonArray(), "materialFilter", new JsonArray(),
                        "placeFilter", new JsonArray(), "breedFilter", new JsonArray());
            }
            t = found.get(0);
            if (!cityId.isEmpty()) {
                JsonObject inCity = null;
                for (JsonObject f : found) if (inCity == null && s(f, "cityId").equals(cityId)) inCity = f;
                if (inCity != null) {
                    t = inCity;
                } else {
                    JsonObject c = r.store.city(cityId);
                    toast = (c == null ? "该城市" : s(c, "name")) + "暂无" + s(b, "name") + "行情，已为您显示"
                            + s(r.store.city(s(t, "cityId")), "name") + "行情";
                }
            }
        }
        List<String> dates = dates(t);
        String date = dates.get(dates.size() - 1);
        for (String d : dates) if (marketId(t, d).equals(marketId)) date = d;
        String mid = marketId(t, date);
        List<JsonObject> rows = rows(t, date);
        if ("1".equals(r.p("isSub"))) {
            List<String> specs = u == null ? new ArrayList<>() : strs(arr(sub(u, "tableSubs"), s(t, "id")));
            if (specs.isEmpty()) {
                toast = u == null ? "请先登录后定制规格" : "您还没有定制该表的规格，已显示全部";
            } else {
                rows.removeIf(row -> !specs.contains(s(row, "spec")));
            }
        }
        if (u != null) {
            Store.log(arr(u, "breedLogs"), s(t, "breedId"), 10);
            Store.log(arr(u, "cityLogs"), s(t, "cityId"), 10);
            if (date.equals(dates.get(dates.size() - 1))) sub(u, "tableSeen").addProperty(s(t, "id"), mid);
        }
        List<JsonObject> history = new ArrayList<>();
        for (int k = dates.size() - 1; k >= 0; k--) {
            String d = dates.get(k);
            history.add(o("marketTime1", d.substring(5, 7) + "月" + d.substring(8) + "日", "marketTime", d, "marketId", marketId(t, d)));
        }
        JsonObject b = r.store.breed(s(t, "breedId")), c = r.store.city(s(t, "cityId"));
        return o("toastMsg", toast, "marketTime", date, "isHasChart", dates.size() > 1 ? "true" : "false", "breedName", s(b, "name"),
                "topicId", "1_" + mid, "cityName", s(c, "name"), "breedId", s(t, "breedId"),
                "replyNum", ContentApi.comments(r.store, "1", mid).size(), "tableId", s(t, "id"), "tableName", s(t, "name"),
                "cityId", s(t, "cityId"), "marketId", mid, "markets", rows, "historyMarkets", history,
                "specFilter", filter(rows, "spec"), "materialFilter", filter(rows, "material"),
                "placeFilter", filter(rows, "place"), "breedFilter", filter(rows, "breed"));
    }

    /** A table's note, analysis articles of its breed line, dealers and the price-page ads. */
    private static JsonObject marketDetail(Req r) {
        JsonObject t = table(r, r.need("tableId"));
        String marketId = r.p("marketId");
        if (!marketId.isEmpty() && marketById(r.store, marketId) == null) throw new Req.Fail("行情不存在：" + marketId);
        String breedId = s(t, "breedId");
        List<JsonObject> articles = new ArrayList<>();
        for (JsonObject a : objs(r.store.list("articles"))) {
            String ab = s(a, "breedId");
            if (!ab.isEmpty() && (breedId.startsWith(ab) || ab.startsWith(breedId))) articles.add(ContentApi.articleJson(r, a, ""));
        }
        articles.sort((x, y) -> (s(y, "date") + s(y, "time")).compareTo(s(x, "date") + s(x, "time")));
        List<JsonObject> dealers = new ArrayList<>();
        for (JsonObject d : objs(arr(t, "dealers"))) dealers.add(o("id", s(d, "id"), "memberName", s(d, "memberName"), "website", s(d, "website")));
        return o("markeNote", s(t, "note"), "articles", articles.subList(0, Math.min(5, articles.size())), "dealers", dealers,
                "pricePicnews", arr(r.store.obj("ads"), "price"));
    }

    /** The table's average price per day, newest first. */
    private static JsonObject getMarketChart(Req r) {
        JsonObject t = table(r, r.need("tableId"));
        List<String> dates = dates(t);
        List<JsonObject> datas = new ArrayList<>();
        for (int k = dates.size() - 1; k >= 0; k--) {
            BigDecimal sum = BigDecimal.ZERO;
            JsonArray prices = t.getAsJsonObject("prices").getAsJsonArray(dates.get(k));
            for (JsonElement p : prices) sum = sum.add(p.getAsBigDecimal());
            datas.add(o("date", dates.get(k), "price", sum.divide(new BigDecimal(prices.size()), 0, RoundingMode.HALF_UP)));
        }
        return o("datas", datas, "spec", s(t, "name"));
    }

    private static JsonObject getMarketSpec(Req r) {
        JsonObject u = r.user();
        JsonObject t = table(r, r.need("tableId"));
        List<String> subs = strs(arr(sub(u, "tableSubs"), s(t, "id")));
        Set<String> specs = new LinkedHashSet<>();
        List<String> dates = dates(t);
        for (JsonObject row : rows(t, dates.get(dates.size() - 1))) specs.add(s(row, "spec"));
        List<JsonObject> out = new ArrayList<>();
        for (String spec : specs) out.add(o("spec", spec, "subId", subs.contains(spec) ? String.valueOf(subs.indexOf(spec) + 1) : "0"));
        return o("specs", out);
    }

    /** specs "a|||b" subscribes a table's specs; empty specs drops the table's subscription. */
    private static JsonObject subscriptionMarket(Req r) {
        JsonObject u = r.user();
        JsonObject t = table(r, r.need("tableId"));
        Set<String> known = new LinkedHashSet<>();
        for (JsonElement row : t.getAsJsonArray("rows")) known.add(row.getAsJsonArray().get(1).getAsString());
        List<String> specs = new ArrayList<>();
        for (String spec : r.p("specs").split("\\|\\|\\|")) {
            if (spec.isEmpty() || specs.contains(spec)) continue;
            if (!known.contains(spec)) throw new Req.Fail("规格不存在：" + spec);
            specs.add(spec);
        }
        JsonObject subs = sub(u, "tableSubs");
        if (specs.isEmpty()) subs.remove(s(t, "id"));
        else subs.add(s(t, "id"), Store.json(specs));
        return o("tableId", s(t, "id"));
    }

    /** The caller's subscribed tables; notice "1" when a newer day came out since the caller last looked. */
    private static JsonObject getSubMarketTable(Req r) {
        JsonObject u = r.user();
        List<JsonObject> tables = new ArrayList<>();
        for (String id : sub(u, "tableSubs").keySet()) {
            JsonObject t = Store.find(r.store.list("tables"), "id", id);
            if (t == null) continue;
            List<String> dates = dates(t);
            boolean fresh = !marketId(t, dates.get(dates.size() - 1)).equals(s(sub(u, "tableSeen"), id));
            tables.add(o("id", id, "name", s(t, "name"), "notice", fresh ? "1" : "0"));
        }
        return o("tables", tables);
    }

    // ---- futures ----

    private static JsonArray products(Store st, String exchange) {
        return st.obj("futures").getAsJsonObject("exchanges").getAsJsonArray(exchange);
    }

    private static BigDecimal q(JsonArray c, int k) {
        return c.get(k).getAsBigDecimal();
    }

    private static String percent(BigDecimal raise, BigDecimal base) {
        return base.signum() == 0 ? "0.00%" : raise.multiply(new BigDecimal(100)).divide(base, 2, RoundingMode.HALF_UP).toPlainString() + "%";
    }

    /** An exchange's products; the first three products' leading contracts head the screen. */
    private static JsonObject futuresMarket(Req r, String exchange) {
        List<JsonObject> keys = new ArrayList<>(), markets = new ArrayList<>();
        for (JsonObject p : objs(products(r.store, exchange))) {
            markets.add(o("code", s(p, "code"), "name", s(p, "name")));
            if (keys.size() < 3) {
                JsonArray c = arr(p, "contracts").get(0).getAsJsonArray();
                BigDecimal raise = q(c, 2).subtract(q(c, 3));
                keys.add(o("percent", percent(raise, q(c, 3)), "price", q(c, 2), "raise", Store.signed(raise), "name", s(p, "name")));
            }
        }
        return o("keys", keys, "markets", markets);
    }

    /** The contracts of a product code with their full quotes. */
    private static JsonObject getFuturesDetail(Req r) {
        String code = r.need("code");
        JsonObject futures = r.store.obj("futures");
        String[] when = s(futures, "quoteTime").split(" ");
        for (String exchange : futures.getAsJsonObject("exchanges").keySet()) {
            JsonObject p = Store.find(products(r.store, exchange), "code", code);
            if (p == null) continue;
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : arr(p, "contracts")) {
                JsonArray c = e.getAsJsonArray();
                BigDecimal settle = q(c, 3);
                out.add(o("contractCode", c.get(0).getAsString(), "contractName", c.get(1).getAsString(), "highPrice", q(c, 5),
                        "limitDownPrice", settle.multiply(new BigDecimal("0.93")).setScale(0, RoundingMode.CEILING),
                        "limitUpPrice", settle.multiply(new BigDecimal("1.07")).setScale(0, RoundingMode.FLOOR),
                        "lowPrice", q(c, 6), "openInterest", q(c, 8), "openingPrice", q(c, 4), "price", q(c, 2),
                        "raise", Store.signed(q(c, 2).subtract(settle)), "timeForDay", when[0], "timeForHour", when.length > 1 ? when[1] : "",
                        "tradingPrice", q(c, 2), "volume", q(c, 7), "yesterdayClosingPrice", settle,
                        "yesterdayOpenInterest", q(c, 9), "yesterdaySettlementPrice", settle));
            }
            return o("futures", out);
        }
        throw new Req.Fail("期货品种不存在：" + code);
    }
}
