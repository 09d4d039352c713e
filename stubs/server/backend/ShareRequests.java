/*
 * The stand-in's share requests: a request and the signed-in user's shares of it, a share recorded as
 * initiated and confirmed, a request archived from the user's inbox, TikTok's sign-in code taken, and
 * managers creating media and share requests.
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;

import java.util.LinkedHashMap;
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
    }

    @Override
    public Reply handle(Call call, String route, Map<String, Object> body) {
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
