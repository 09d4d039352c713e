/*
 * The stand-in's share requests: a request and the signed-in user's shares of it, a share recorded as
 * initiated and confirmed, a request archived from the user's inbox, TikTok's sign-in code taken, and
 * managers creating media and share requests.
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
final class ShareRequests implements Rest.Routes {
    private final Backend backend;

    ShareRequests(Backend backend) {
        this.backend = backend;
    }

    static void register(Resolvers r) {
        Store store = r.store;
        r.on("Query", "shareRequest", env -> {
            Map<String, Object> q = store.get("shareRequests", env.getArgument("id"));
            return q != null && r.membership(Resolvers.userId(env), q.get("companyId")) != null ? q : null;
        });
        // A company's people for the contributor pickers: the named ones and the members of the named groups.
        r.on("Query", "userCollection", env -> {
            Map<String, Object> filter = Resolvers.filter(env);
            List<String> inclusions = Resolvers.ids(filter.get("inclusions"));
            List<String> members = new ArrayList<>();
            for (String groupId : Resolvers.ids(filter.get("groupIds"))) {
                Map<String, Object> group = store.get("groups", groupId);
                if (group != null) members.addAll(Resolvers.ids(group.get("memberIds")));
            }
            boolean narrowed = filter.get("inclusions") != null || filter.get("groupIds") != null;
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> u : store.table("users").values()) {
                String id = Resolvers.id(u.get("id"));
                if ((filter.get("companyId") == null || r.membership(id, filter.get("companyId")) != null)
                        && (!narrowed || inclusions.contains(id) || members.contains(id))
                        && !Resolvers.ids(filter.get("exclusions")).contains(id)
                        && Resolvers.matchesName(u.get("name"), filter.get("name"))) users.add(u);
            }
            users.sort((a, b) -> String.valueOf(a.get("name")).compareToIgnoreCase(String.valueOf(b.get("name"))));
            return Resolvers.page(users, filter);
        });
        r.on("Query", "groupCollection", env -> {
            Map<String, Object> filter = Resolvers.filter(env);
            return Resolvers.page(store.rows("groups", g -> (filter.get("companyId") == null || Resolvers.id(filter.get("companyId")).equals(Resolvers.id(g.get("companyId"))))
                    && (filter.get("groupIds") == null || Resolvers.ids(filter.get("groupIds")).contains(Resolvers.id(g.get("id"))))
                    && Resolvers.matchesName(g.get("title"), filter.get("title"))), filter);
        });
        r.on("Group", "totalMembers", env -> ((Map) env.getSource()).getOrDefault("totalMembers", Resolvers.ids(((Map) env.getSource()).get("memberIds")).size()));
        r.on("Query", "groupMemberCollection", env -> {
            Map<String, Object> filter = Resolvers.filter(env);
            Map<String, Object> group = store.get("groups", filter.get("groupId"));
            List<Map<String, Object>> items = new ArrayList<>();
            if (group != null) {
                for (Map<String, Object> u : HomeResolvers.users(store, group.get("memberIds"))) {
                    if (Resolvers.matchesName(u.get("name"), filter.get("nameFilter"))) items.add(Map.of("user", u));
                }
            }
            return Resolvers.page(items, filter);
        });
        r.on("Mutation", "createMediaRequest", env -> {
            Map<String, Object> in = env.getArgument("input");
            Map<String, Object> q = newRequest(r, env, in, "CREATE_MEDIA_REQUEST");
            if (q == null) return null;
            q.put("content", in.get("content"));
            q.put("instructions", in.get("instructions"));
            q.put("link", in.get("link"));
            q.put("mediaRequested", in.get("type") == null ? null : String.valueOf(in.get("type")).toUpperCase());
            q.put("orientation", in.get("orientation") == null ? null : String.valueOf(in.get("orientation")).toUpperCase());
            q.put("maxResponseLength", in.get("maxResponseLength"));
            q.put("galleryIds", in.get("galleries"));
            q.put("siloResponses", in.get("siloResponses"));
            q.put("saveToCameraRoll", in.get("allowCameraRoll"));
            return store.insert("mediaRequests", q);
        });
        r.on("Mutation", "createShareRequest", env -> {
            Map<String, Object> in = env.getArgument("input");
            Map<String, Object> q = newRequest(r, env, in, "CREATE_SHARE_REQUEST");
            if (q == null) return null;
            Map<String, Object> media = store.get("media", in.get("mediaId"));
            q.put("type", media != null ? media.get("type") : "LINK");
            q.put("status", "REQUESTED");
            q.put("instructions", in.get("instructions"));
            q.put("link", in.get("link"));
            q.put("coverUrl", in.get("coverUrl"));
            if (media != null) {
                q.put("attachmentType", String.valueOf(media.get("type")).toLowerCase());
                q.put("attachmentUrl", media.get("downloadUrl"));
                q.put("attachmentAssetId", media.get("id"));
                q.put("attachmentThumbnailUrl", ((Map) media.getOrDefault("thumbnail", Map.of())).get("url"));
            }
            List<Map<String, Object>> platforms = new ArrayList<>();
            for (String platform : Resolvers.ids(in.get("platforms"))) {
                Object text = in.get("suggestedText" + platform.charAt(0) + platform.substring(1).toLowerCase());
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("platform", platform);
                p.put("message", text != null ? text : in.get("suggestedTextAll"));
                platforms.add(p);
            }
            q.put("platforms", platforms);
            Map<String, Object> created = store.insert("shareRequests", q);
            // Each contributor gets one share a platform to answer.
            for (String userId : Resolvers.ids(created.get("contributorIds"))) {
                for (Map<String, Object> p : platforms) {
                    Map<String, Object> share = new LinkedHashMap<>();
                    share.put("shareRequestId", created.get("id"));
                    share.put("userId", userId);
                    share.put("platform", Map.of("key", p.get("platform"), "name", p.get("platform")));
                    share.put("status", "REQUESTED");
                    share.put("message", p.get("message"));
                    store.insert("shares", share);
                }
            }
            return created;
        });
        // A link's preview for a share request's content: its address, domain and title.
        r.on("Query", "linkDetail", env -> {
            String url = env.getArgument("url");
            java.net.URI uri = java.net.URI.create(url);
            Map<String, Object> link = new LinkedHashMap<>();
            link.put("url", url);
            link.put("domain", uri.getHost());
            link.put("title", uri.getPath() == null || uri.getPath().length() < 2 ? uri.getHost() : uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1));
            link.put("type", "link");
            link.put("valid", uri.getHost() != null);
            link.put("restricted", false);
            return link;
        });
        // What a manager may ask for: media types, orientations, deadlines and response lengths.
        r.on("Query", "systemConfig", env -> {
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("orientations", List.of("ANY", "LANDSCAPE", "PORTRAIT"));
            config.put("requestTypes", List.of("ANY", "IMAGE", "VIDEO"));
            List<Map<String, Object>> times = new ArrayList<>();
            for (int days : new int[] {1, 3, 7}) {
                times.add(Map.of("label", days + (days == 1 ? " day" : " days"), "minutes", days * 24 * 60));
            }
            config.put("requestTimes", times);
            List<Map<String, Object>> lengths = new ArrayList<>();
            for (int seconds : new int[] {15, 30, 60, 90}) lengths.add(Map.of("label", seconds + " sec", "seconds", seconds));
            config.put("responseDurations", lengths);
            return config;
        });
    }

    /** The fields media and share requests share, or null when the user may not create one in the company. */
    private static Map<String, Object> newRequest(Resolvers r, graphql.schema.DataFetchingEnvironment env, Map<String, Object> in, String permission) {
        String userId = Resolvers.userId(env);
        Map<String, Object> member = r.membership(userId, in.get("companyId"));
        if (member == null || !Resolvers.ids(member.get("permissions")).contains(permission)) return null;
        List<String> contributors = new ArrayList<>(Resolvers.ids(in.get("contributors")));
        for (String groupId : Resolvers.ids(in.get("groups"))) {
            Map<String, Object> group = r.store.get("groups", groupId);
            if (group == null) continue;
            for (String id : Resolvers.ids(group.get("memberIds"))) if (!contributors.contains(id)) contributors.add(id);
        }
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("companyId", Resolvers.id(in.get("companyId")));
        q.put("contributorIds", contributors);
        q.put("groupIds", Resolvers.ids(in.get("groups")));
        q.put("createdById", userId);
        q.put("created", Rest.now());
        q.put("sendOn", in.get("sendOn"));
        if (in.get("sendOn") == null) q.put("sentDate", Rest.now());
        Object minutes = in.get("expirationTimePeriod");
        q.put("expires", in.get("expirationDate") != null ? in.get("expirationDate") : minutes instanceof Number
                ? java.time.Instant.now().plusSeconds(((Number) minutes).longValue() * 60).toString() : null);
        q.put("archived", false);
        return q;
    }

    @Override
    public Reply handle(Call call, String route, Map<String, Object> body) {
        if (call.user == null) return null; // the open routes (login ...) are not this area's
        String userId = Rest.str(call.user.get("id"));
        if (route.equals("social/tiktok/auth")) {
            if (body.get("code") == null) return Reply.json(Rest.error(400, "No authorization code"));
            call.user.put("tiktokAuthCode", body.get("code"));
            return Reply.json(Rest.ok(new LinkedHashMap<>()));
        }
        String[] parts = route.split("/");
        if (parts.length != 3 || !parts[0].equals("shares")) return null;
        if (parts[2].equals("archive")) {
            Map<String, Object> request = backend.store.get("shareRequests", parts[1]);
            if (request == null || !Resolvers.ids(request.get("contributorIds")).contains(userId)) {
                return Reply.json(Rest.error(404, "No share request " + parts[1]));
            }
            HomeResolvers.add(request, "archivedBy", userId);
            return Reply.json(Rest.ok(new LinkedHashMap<>()));
        }
        Map<String, Object> share = backend.store.get("shares", parts[1]);
        if (share == null || !userId.equals(Rest.str(share.get("userId")))) return Reply.json(Rest.error(404, "No share " + parts[1]));
        if (parts[2].equals("initiated")) {
            share.put("status", "INITIATED");
            share.put("initiated", Rest.now());
        } else if (parts[2].equals("confirm")) {
            share.put("status", "SHARED");
            share.put("shared", Rest.now());
            HomeResolvers.add(backend.store.get("shareRequests", share.get("shareRequestId")), "sharedBy", userId);
        } else {
            return null;
        }
        return Reply.json(Rest.ok(new LinkedHashMap<>()));
    }
}
