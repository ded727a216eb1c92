// Stand-in for the app's server (the real one can't be had here): the in-memory data every request
// reads and writes, loaded from data.json at start, plus the JSON helpers the handlers share.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Store {

    /** A file received in a multipart upload; served back under /upload/{id}. */
    static final class Upload {
        String id, field, filename, contentType, owner;
        byte[] data;
    }

    final JsonObject root;
    final Map<String, String> checkCodes = new HashMap<>();   // cellphone -> SMS check code
    final Map<String, String> smsOut = new HashMap<>();       // cellphone -> last "SMS" text sent
    final Map<String, String> captchas = new HashMap<>();     // captchaSn -> picture code
    final Map<String, String> sessions = new HashMap<>();     // cellphone -> machineCode logged in
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    final Random random = new SecureRandom();
    private final Map<String, JsonObject> breeds = new LinkedHashMap<>();
    private final Map<String, String> parents = new HashMap<>();
    private int seq = 1000;

    Store(JsonObject root) {
        this.root = root;
        for (JsonObject u : objs(list("users"))) {
            // Membership is billing: the data file cannot make anyone paid.
            u.remove("isVip");
            u.remove("vipEndTime");
        }
        indexBreeds(list("breeds"), "");
    }

    private void indexBreeds(JsonArray nodes, String parent) {
        for (JsonObject b : objs(nodes)) {
            breeds.put(s(b, "id"), b);
            parents.put(s(b, "id"), parent);
            if (b.has("son")) indexBreeds(b.getAsJsonArray("son"), s(b, "id"));
        }
    }

    // ---- data access ----

    JsonArray list(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    JsonObject obj(String name) {
        if (!root.has(name)) root.add(name, new JsonObject());
        return root.getAsJsonObject(name);
    }

    JsonObject user(String cellphone) {
        return find(list("users"), "cellphone", cellphone);
    }

    /** The user a v4 request names by userId. */
    JsonObject userById(String id) {
        return id.isEmpty() ? null : find(list("users"), "id", id);
    }

    JsonObject breed(String id) {
        return breeds.get(id);
    }

    String parentOf(String id) {
        String p = parents.get(id);
        return p == null ? "" : p;
    }

    List<JsonObject> children(String id) {
        JsonObject b = breeds.get(id);
        return b == null || !b.has("son") ? new ArrayList<>() : objs(b.getAsJsonArray("son"));
    }

    /** A breed and the ones under it. */
    static boolean under(String id, String ancestor) {
        return !ancestor.isEmpty() && id.startsWith(ancestor);
    }

    JsonObject city(String id) {
        return find(list("cities"), "id", id);
    }

    String newId(String prefix) {
        return prefix + (++seq);
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    // ---- JSON helpers ----

    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonObject o : objs(a)) if (s(o, key).equals(value)) return o;
        return null;
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static List<String> strs(JsonArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        try {
            return Integer.parseInt(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The array under k, created empty when missing. */
    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    /** The object under k, created empty when missing. */
    static JsonObject sub(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonObject()) o.add(k, new JsonObject());
        return o.getAsJsonObject(k);
    }

    static boolean contains(JsonArray a, String v) {
        return strs(a).contains(v);
    }

    static void remove(JsonArray a, String v) {
        for (int k = a.size() - 1; k >= 0; k--) if (a.get(k).getAsString().equals(v)) a.remove(k);
    }

    /** Puts v first in a recent-use log, once, keeping at most max entries. */
    static void log(JsonArray a, String v, int max) {
        if (v.isEmpty()) return;
        remove(a, v);
        JsonArray copy = new JsonArray();
        copy.add(v);
        copy.addAll(a);
        while (a.size() > 0) a.remove(0);
        for (int k = 0; k < copy.size() && k < max; k++) a.add(copy.get(k));
    }

    /** A reply object from key/value pairs; plain values become strings, lists become arrays. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) o.add((String) kv[k], json(kv[k + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object e : (Collection<?>) v) a.add(json(e));
            return a;
        }
        if (v instanceof BigDecimal) return new JsonPrimitive(num((BigDecimal) v));
        return new JsonPrimitive(v == null ? "" : String.valueOf(v));
    }

    static String num(BigDecimal d) {
        String t = d.stripTrailingZeros().toPlainString();
        return t.equals("-0") ? "0" : t;
    }

    /** A change with its sign: "+20", "-10", "0". */
    static String signed(BigDecimal d) {
        return (d.signum() > 0 ? "+" : "") + num(d);
    }

    /** One page of items with the paging fields the list models carry. */
    static JsonObject page(Req r, List<? extends JsonElement> items, String key) {
        int size = r.size(10), page = r.page(), count = items.size();
        int pagenum = Math.max(1, (count + size - 1) / size);
        List<JsonElement> part = new ArrayList<>();
        for (int k = (page - 1) * size; k < Math.min(count, page * size); k++) part.add(items.get(k));
        return o("count", count, "page", page, "size", size, "pagenum", pagenum, "pageNum", pagenum, key, part);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue());
    }

    // ---- shared rules ----

    /** Adds points to a user and records the change in the points history. */
    void addScore(JsonObject user, int amount, String title) {
        user.addProperty("score", String.valueOf(i(user, "score") + amount));
        JsonArray details = arr(user, "scoreDetails");
        JsonArray copy = new JsonArray();
        copy.add(o("changeAmount", "+" + amount, "createTime", now(), "title", title));
        copy.addAll(details);
        user.add("scoreDetails", copy);
    }

    int rule(String name) {
        return i(obj("scoreRules"), name);
    }
}
