/*
 * The backend stand-in's AI Assist area: the current user's aiStatus (GraphQL currentUser, aiOptIn,
 * aiOptOut) and the headshot upload (REST aiAssist/headshot, multipart with a "photo" part).
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

final class AiAssist implements Rest.Routes {
    private final Backend backend;

    AiAssist(Backend backend) {
        this.backend = backend;
    }

    /** The user's status row (table aiStatuses), as the schema's AiUserStatus. */
    static Map<String, Object> status(Store store, Object userId) {
        Map<String, Object> row = row(store, userId);
        Map<String, Object> view = new LinkedHashMap<>(row);
        view.put("totalOtherUsersOptedIn", store.rows("aiStatuses", r -> "OPTED_IN".equals(r.get("optInStatus")) && r != row).size());
        return view;
    }

    /** The user's row; a user without one gets it as every user starts: NO_ACTION until they choose, no headshot. */
    private static Map<String, Object> row(Store store, Object userId) {
        synchronized (store) {
            for (Map<String, Object> row : store.rows("aiStatuses", r -> Rest.str(r.get("userId")).equals(Rest.str(userId)))) return row;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", Rest.str(userId));
            row.put("enabled", true);
            row.put("optInStatus", "NO_ACTION");
            row.put("onboardingStatus", "NEW");
            row.put("optInWorkflow", "WITH_HEADSHOT");
            row.put("headshotUrl", null);
            return store.insert("aiStatuses", row);
        }
    }

    static void register(Resolvers r) {
        r.on("Query", "currentUser", Resolvers::user);
        r.on("User", "aiStatus", env -> Resolvers.userId(env).equals(Resolvers.id(((Map<?, ?>) env.getSource()).get("id")))
                ? status(r.store, Resolvers.userId(env)) : null);
        r.on("Mutation", "aiOptIn", env -> set(r.store, Resolvers.userId(env), "OPTED_IN"));
        r.on("Mutation", "aiOptOut", env -> set(r.store, Resolvers.userId(env), "OPTED_OUT"));
    }

    private static Map<String, Object> set(Store store, String userId, String optInStatus) {
        row(store, userId).put("optInStatus", optInStatus);
        return status(store, userId);
    }

    @Override
    public Reply handle(Call call, String route, Map<String, Object> body) {
        if (!route.equals("aiAssist/headshot")) return null;
        byte[] photo = part(call, "photo");
        Map<String, Object> status = status(backend.store, call.user.get("id"));
        if (photo == null || photo.length == 0) return Reply.json(Rest.error(400, "No headshot photo"));
        String key = "headshots/" + call.user.get("id") + "-" + backend.store.newId() + ".jpg";
        backend.s3.objects.put(key, photo);
        backend.store.rows("aiStatuses", row -> row.get("id").equals(status.get("id"))).forEach(row -> {
            row.put("headshotUrl", "http://127.0.0.1:" + Backend.PORT + "/files/" + key);
            row.put("onboardingStatus", "NEW");
        });
        Map<String, Object> answer = Rest.ok(new LinkedHashMap<>());
        answer.put("content", status(backend.store, call.user.get("id")));
        return Reply.json(answer);
    }

    /** The bytes of one named part of a multipart/form-data body. */
    static byte[] part(Call call, String name) {
        String type = call.exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) return null;
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = call.body;
        for (int at = indexOf(body, boundary, 0); at >= 0; ) {
            int next = indexOf(body, boundary, at + boundary.length);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            String headers = new String(body, at, Math.max(0, headersEnd - at), StandardCharsets.ISO_8859_1);
            if (headersEnd > 0 && headersEnd < next && headers.contains("name=\"" + name + "\"")) {
                return Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            }
            at = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
