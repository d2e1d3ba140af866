// Stand-in for the app's backend server: its in-memory state (users, tokens, SMS codes, students, uploads ...),
// seeded from stubs/server/seed.json.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

final class Store {
    final JsonObject seed;
    final List<JsonObject> users, students, audits = new ArrayList<>(), relatives = new ArrayList<>(), faces = new ArrayList<>(),
            feedback = new ArrayList<>(), consults = new ArrayList<>(), payments = new ArrayList<>(), companies = new ArrayList<>();
    final Map<String, String> tokens = new HashMap<>(), walletTokens = new HashMap<>();
    final Map<String, String[]> sms = new HashMap<>();
    final Map<String, Long> verified = new HashMap<>(), qiniuTokens = new HashMap<>();
    final Map<String, JsonObject> realAuth = new HashMap<>(), cards = new HashMap<>(), videos = new HashMap<>();
    final Map<String, List<String>> favs = new HashMap<>();
    final Map<String, Integer> clicks = new HashMap<>();
    final Map<String, BackendServer.Raw> files = new HashMap<>();
    final Set<String> reads = new HashSet<>(), signed = new HashSet<>(), opened = new HashSet<>();
    private long seq = 1_000_000;

    Store(Path seedFile) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        users = new ArrayList<>(all("users"));
        students = new ArrayList<>(all("students"));
    }

    List<JsonObject> all(String key) {
        List<JsonObject> l = new ArrayList<>();
        JsonArray a = seed.getAsJsonArray(key);
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    String id() {
        return String.valueOf(++seq);
    }

    static JsonObject find(List<JsonObject> l, String field, String value) {
        for (JsonObject o : l) if (s(o, field).equals(value)) return o;
        return null;
    }

    JsonObject find(String seedKey, String field, String value) {
        return value.isEmpty() ? null : find(all(seedKey), field, value);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }
}
