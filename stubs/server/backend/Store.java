/*
 * The backend stand-in's state: tables of records (maps) kept in memory, loaded from seed.json at each
 * reset, plus the logins' sessions and what the server "sent" (mail with codes, reset requests).
 */
package backend;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public final class Store {
    private final Map<String, Map<String, Map<String, Object>>> tables = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Mail the server sent: one list of records ({to, kind, code ...}). */
    public final List<Map<String, Object>> outbox = new ArrayList<>();
    private long nextId = 1000;

    @SuppressWarnings("unchecked")
    synchronized void load() {
        tables.clear();
        sessions.clear();
        outbox.clear();
        nextId = 1000;
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            Map<String, Object> seed = Backend.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
            for (Map.Entry<String, Object> table : seed.entrySet()) {
                for (Object row : (List<Object>) table.getValue()) insert(table.getKey(), (Map<String, Object>) row);
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed.json could not be read", e);
        }
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    public Map<String, Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        Map<String, Object> copy = new LinkedHashMap<>(row);
        Object id = copy.get("id");
        if (id == null) copy.put("id", id = newId());
        String key = id instanceof Number ? String.valueOf(((Number) id).longValue()) : String.valueOf(id);
        copy.put("id", key);
        table(table).put(key, copy);
        return copy;
    }

    public Map<String, Object> get(String table, Object id) {
        if (id == null) return null;
        String key = id instanceof Number ? String.valueOf(((Number) id).longValue()) : String.valueOf(id);
        return table(table).get(key);
    }

    /** Takes a row out under the store's lock, so that rows() never walks a table while it changes. */
    public synchronized Map<String, Object> remove(String table, String id) {
        return table(table).remove(id);
    }

    public synchronized List<Map<String, Object>> rows(String table, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table).values()) if (filter.test(row)) out.add(row);
        return out;
    }

    public Map<String, Object> userByEmail(String email) {
        if (email == null) return null;
        for (Map<String, Object> user : table("users").values()) {
            if (email.trim().equalsIgnoreCase(String.valueOf(user.get("email")))) return user;
        }
        return null;
    }

    /** A new session for a login; its id is the JSESSIONID cookie. */
    String openSession(Map<String, Object> user) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, String.valueOf(user.get("id")));
        return id;
    }

    Map<String, Object> sessionUser(String sessionId) {
        String userId = sessions.get(sessionId);
        return userId == null ? null : get("users", userId);
    }

    /** Signs the user out everywhere: a new token and no sessions, so saved credentials stop working. */
    public synchronized void revokeLogins(Map<String, Object> user) {
        user.put("token", "t" + UUID.randomUUID().toString().replace("-", ""));
        sessions.values().removeIf(id -> id.equals(user.get("id")));
    }

    public synchronized void send(Map<String, Object> mail) {
        outbox.add(mail);
    }

    /** The last mail of a kind sent to an address, or null. */
    public synchronized Map<String, Object> lastMail(String to, String kind) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            Map<String, Object> mail = outbox.get(i);
            if (to.equalsIgnoreCase(String.valueOf(mail.get("to"))) && kind.equals(mail.get("kind"))) return mail;
        }
        return null;
    }
}
