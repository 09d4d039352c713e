/*
 * The backend stand-in's upload pipeline and content requests: REST `assets` (an asset key in the S3 store and
 * session credentials) and `response` (the stored object becomes a media record, linked to its request or
 * company); GraphQL mediaRequest, mediaCollection and markMediaRequestViewed over the mediaRequests and media tables.
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public final class Uploads implements Rest.Routes {
    /** Test switch (only tests set it): how many of the next `response` posts fail (no media is made). */
    public static volatile int failNextResponses;
    private final Backend backend;

    Uploads(Backend backend) {
        this.backend = backend;
    }

    @Override
    public Reply handle(Call call, String route, Map<String, Object> body) {
        Store store = backend.store;
        if (route.equals("assets") || route.equals("assets/anon")) {
            Map<String, Object> answer = Rest.ok(new LinkedHashMap<>());
            if (!"true".equals(call.query.get("credentialsOnly"))) {
                String mime = call.query.getOrDefault("mediaType", "video/mp4");
                Map<String, Object> asset = new LinkedHashMap<>();
                asset.put("bucket", "uploads");
                asset.put("key", "assets/" + store.newId() + "." + mime.substring(mime.indexOf('/') + 1));
                asset.put("mimeType", mime);
                asset.put("userId", call.user == null ? null : call.user.get("id"));
                answer.put("asset", store.insert("assets", asset));
            }
            answer.put("credentials", Map.of("identityId", "local-identity", "poolId", "local-pool",
                    "providerName", "local", "token", "local-session-" + store.newId()));
            return Reply.json(answer);
        }
        if (route.equals("activity")) {
            // The user's latest uploads as activity rows, newest first, before the given timestamp.
            String user = Rest.str(call.user.get("id"));
            String before = call.query.get("before");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> media : store.rows("media", m -> user.equals(Rest.str(m.get("contributorId")))
                    && (call.query.get("companyId") == null || call.query.get("companyId").equals(Rest.str(m.get("companyId"))))
                    && (before == null || String.valueOf(m.get("created")).compareTo(before) < 0))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", Long.parseLong(Rest.str(media.get("id"))));
                row.put("text", "Your upload **" + (media.get("title") == null ? "media " + media.get("id") : media.get("title")) + "** is ready");
                row.put("thumbnail", ((Map<String, Object>) media.get("thumbnail")).get("url"));
                row.put("timestamp", media.get("created"));
                row.put("profile", new LinkedHashMap<>());
                rows.add(0, row);
            }
            Map<String, Object> answer = Rest.ok(new LinkedHashMap<>());
            answer.put("content", rows);
            return Reply.json(answer);
        }
        if (!route.equals("response")) return null;
        Map<String, Object> asset = store.get("assets", body.get("assetId"));
        byte[] data = asset == null ? null : backend.s3.objects.get(String.valueOf(asset.get("key")));
        if (data == null) return Reply.json(Rest.error(404, "The uploaded file was not found."));
        if (failNextResponses > 0) {
            failNextResponses--;
            return Reply.json(500, Rest.error(500, "The upload could not be processed."));
        }
        Map<String, Object> request = store.get("mediaRequests", body.get("questionId"));
        String url = Backend.base() + "/files/" + asset.get("key");
        Map<String, Object> media = new LinkedHashMap<>();
        media.put("type", String.valueOf(asset.get("mimeType")).startsWith("image") ? "IMAGE" : "VIDEO");
        media.put("status", "AVAILABLE");
        media.put("category", request != null ? "RESPONSE" : "UPLOAD");
        media.put("title", body.get("description"));
        media.put("description", body.get("description"));
        media.put("tags", body.getOrDefault("tags", List.of()));
        media.put("contributorId", call.user.get("id"));
        // An upload to a gallery (galleryId, no companyIds) belongs to the gallery's company.
        Map<String, Object> gallery = store.get("galleries", body.get("galleryId"));
        media.put("companyId", request != null ? request.get("companyId") : gallery != null ? gallery.get("companyId") : first(body.get("companyIds")));
        media.put("galleryIds", body.getOrDefault("galleryIds", body.get("galleryId") == null ? List.of() : List.of(body.get("galleryId"))));
        media.put("mediaRequestId", request == null ? null : request.get("id"));
        // A comment's upload names the video it comments on.
        media.put("videoId", body.get("videoId"));
        media.put("downloadUrl", url);
        media.put("viewUrl", url);
        media.put("thumbnail", Map.of("id", asset.get("id"), "url", url));
        media.put("width", body.get("width"));
        media.put("height", body.get("height"));
        media.put("duration", body.get("duration"));
        media.put("size", data.length);
        media.put("created", Rest.now());
        media = store.insert("media", media);
        if (request != null) ((List<Object>) request.computeIfAbsent("respondedBy", k -> new ArrayList<>())).add(call.user.get("id"));
        Map<String, Object> answer = Rest.ok(new LinkedHashMap<>());
        answer.put("content", Map.of("mediaIds", List.of(media.get("id"))));
        return Reply.json(answer);
    }

    private static Object first(Object list) {
        return list instanceof List && !((List<?>) list).isEmpty() ? ((List<?>) list).get(0) : null;
    }

    static void register(Resolvers r) {
        Store store = r.store;
        r.on("Query", "mediaRequest", env -> {
            Map<String, Object> request = store.get("mediaRequests", env.getArgument("id"));
            String user = Resolvers.userId(env);
            return request == null || r.membership(user, request.get("companyId")) == null ? null : request;
        });
        r.on("Mutation", "markMediaRequestViewed", env -> {
            Map<String, Object> request = store.get("mediaRequests", env.getArgument("id"));
            if (request == null) return false;
            ((List<Object>) request.computeIfAbsent("viewedBy", k -> new ArrayList<>())).add(Resolvers.userId(env));
            return true;
        });
        r.on("MediaRequest", "responded", env -> Resolvers.ids(((Map<String, Object>) env.getSource()).get("respondedBy")).contains(Resolvers.userId(env)));
        r.on("MediaRequest", "company", env -> company(r, env.getSource(), env));
        r.on("MediaRequest", "createdBy", env -> store.get("users", ((Map<String, Object>) env.getSource()).get("createdById")));
        r.on("MediaRequest", "contributors", env -> {
            List<Object> users = new ArrayList<>();
            for (String id : Resolvers.ids(((Map<String, Object>) env.getSource()).get("contributorIds"))) users.add(store.get("users", id));
            return users;
        });
        // The media list and the media's company and contributor are the library area's (Galleries).
        r.on("Media", "mediaRequest", env -> store.get("mediaRequests", ((Map<String, Object>) env.getSource()).get("mediaRequestId")));
    }

    private static Map<String, Object> company(Resolvers r, Object source, graphql.schema.DataFetchingEnvironment env) {
        Map<String, Object> company = r.store.get("companies", ((Map<String, Object>) source).get("companyId"));
        return company == null ? null : r.companyView(company, Resolvers.userId(env));
    }
}
