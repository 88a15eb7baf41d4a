// Stand-in for the farm server's database: the in-memory state of the API stand-in, loaded from
// stubs/apiserver/seed.json.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tables of JSON rows, plus a few single objects (config, roles). Every array at the top of the
 * seed is a table, every object a single object. Rows keep the seed's field names; the endpoints
 * turn them into the app's JSON.
 * <p>
 * Seed strings of the form "now", "now-90m", "now-5h", "today", "today+3d" are read as times
 * relative to the moment the seed is loaded: "now..." becomes "yyyy-MM-dd HH:mm:ss", "today..."
 * becomes "yyyy-MM-dd". Times are kept as such strings, so they compare as text.
 * <p>
 * Not thread-safe by itself: the server and the gateway timers lock on the Store.
 */
public class Store {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final Pattern RELATIVE = Pattern.compile("(now|today)(?:([+-]\\d+)([mhd]))?");

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, JsonObject> objects = new LinkedHashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();

    /**
     * Reads the seed file. Fails when it is missing or not a JSON object.
     */
    public static Store load(Path seed) throws IOException {
        String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
        JsonObject root = resolveTimes(new JsonParser().parse(text), LocalDateTime.now()).getAsJsonObject();
        Store store = new Store();
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : entry.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
                store.tables.put(entry.getKey(), rows);
            } else if (entry.getValue().isJsonObject()) {
                store.objects.put(entry.getKey(), entry.getValue().getAsJsonObject());
            }
        }
        return store;
    }

    private static JsonElement resolveTimes(JsonElement element, LocalDateTime now) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(resolveTimes(entry.getValue(), now));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolveTimes(array.get(i), now));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE.matcher(element.getAsString());
            if (m.matches()) {
                LocalDateTime time = now;
                if (m.group(2) != null) {
                    long amount = Long.parseLong(m.group(2));
                    String unit = m.group(3);
                    time = unit.equals("m") ? now.plusMinutes(amount)
                            : unit.equals("h") ? now.plusHours(amount) : now.plusDays(amount);
                }
                return new JsonPrimitive(m.group(1).equals("now") ? TIME.format(time) : DATE.format(time));
            }
        }
        return element;
    }

    /**
     * The live rows of a table (an empty table is created on first use).
     */
    List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /**
     * Copies of a table's rows, for tests that check what the server holds. Locks the store.
     */
    public List<JsonObject> rows(String table) {
        synchronized (this) {
            List<JsonObject> copy = new ArrayList<>();
            for (JsonObject row : table(table)) {
                copy.add(row.deepCopy());
            }
            return copy;
        }
    }

    /**
     * A single object of the seed, such as "config" or "roles"; empty when the seed has none.
     */
    JsonObject object(String name) {
        JsonObject object = objects.get(name);
        return object != null ? object : new JsonObject();
    }

    /**
     * The row with this id, or null.
     */
    JsonObject find(String table, long id) {
        for (JsonObject row : table(table)) {
            if (row.has("id") && row.get("id").getAsLong() == id) {
                return row;
            }
        }
        return null;
    }

    /**
     * The first row whose field equals the value (ignoring case), or null.
     */
    JsonObject findBy(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            String actual = str(row, field);
            if (actual != null && actual.equalsIgnoreCase(value)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Adds a row with a new id: one above the highest the table has had, so ids of deleted rows
     * are not given again.
     */
    JsonObject insert(String table, JsonObject row) {
        Long last = lastIds.get(table);
        if (last == null) {
            last = 0L;
            for (JsonObject existing : table(table)) {
                last = Math.max(last, num(existing, "id", 0));
            }
        }
        lastIds.put(table, last + 1);
        row.addProperty("id", last + 1);
        table(table).add(row);
        return row;
    }

    static String now() {
        return TIME.format(LocalDateTime.now());
    }

    /**
     * A JSON object from key/value pairs; null values are left out.
     */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value instanceof JsonElement) {
                o.add(key, (JsonElement) value);
            } else if (value instanceof String) {
                o.addProperty(key, (String) value);
            } else if (value instanceof Number) {
                o.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                o.addProperty(key, (Boolean) value);
            } else if (value != null) {
                o.add(key, ApiServer.GSON.toJsonTree(value));
            }
        }
        return o;
    }

    /**
     * A field as text, or null when it is missing or null.
     */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /**
     * A numeric field (numbers in strings included), or the fallback when missing, null or not a
     * number.
     */
    static long num(JsonObject o, String key, long fallback) {
        try {
            String s = str(o, key);
            return s == null || s.isEmpty() ? fallback : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /**
     * A field that holds an array, created empty when missing.
     */
    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            o.add(key, e);
        }
        return e.getAsJsonArray();
    }
}
