/*
 * Approvals: an approval of a media or share request, its approvers (each with a decision) and comments. An approver
 * approves or declines; each decision is logged as a system comment, a decline declines the approval and the last
 * approve completes it. Users keep preference values (JSON) by key.
 */
package backend;

import graphql.schema.DataFetchingEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
final class ApprovalResolvers {
    static void register(Resolvers r) {
        Store store = r.store;
        r.on("Query", "approval", env -> {
            Map<String, Object> a = store.get("approvals", env.getArgument("id"));
            return a != null && r.membership(Resolvers.userId(env), a.get("companyId")) != null ? a : null;
        });
        r.on("Approval", "mediaRequest", env -> store.get("mediaRequests", ((Map) env.getSource()).get("mediaRequestId")));
        r.on("Approval", "shareRequest", env -> store.get("shareRequests", ((Map) env.getSource()).get("shareRequestId")));
        r.on("Approval", "comments", env -> {
            Object id = ((Map) env.getSource()).get("id");
            List<Map<String, Object>> rows = store.rows("approvalComments", c -> id.equals(c.get("approvalId")));
            return Map.of("total", rows.size(), "items", rows);
        });
        r.on("Approver", "user", env -> store.get("users", ((Map) env.getSource()).get("userId")));
        r.on("ApprovalComment", "contact", env -> store.get("users", ((Map) env.getSource()).get("contactId")));
        r.on("Mutation", "approveApproval", env -> decide(store, env, "APPROVED", "approved"));
        r.on("Mutation", "rejectApproval", env -> decide(store, env, "REJECTED", "rejected"));
        r.on("Mutation", "addApprovalComment", env -> {
            Map<String, Object> a = store.get("approvals", env.getArgument("approvalId"));
            if (a == null || r.membership(Resolvers.userId(env), a.get("companyId")) == null) throw new IllegalArgumentException("No such approval");
            return comment(store, a, Resolvers.userId(env), "USER", env.getArgument("comment"));
        });
        r.on("Query", "userPreference", env -> {
            List<Map<String, Object>> rows = preference(store, env);
            // A key never set is an empty preference (nothing viewed yet).
            return rows.isEmpty() ? "{}" : rows.get(0).get("value");
        });
        r.on("Mutation", "setUserPreferenceKey", env -> {
            List<Map<String, Object>> rows = preference(store, env);
            Map<String, Object> row = rows.isEmpty() ? new LinkedHashMap<>(Map.of("userId", Resolvers.userId(env), "key", env.getArgument("key"))) : rows.get(0);
            row.put("value", env.getArgument("value"));
            if (rows.isEmpty()) store.insert("userPreferences", row);
            return true;
        });
    }

    static List<Map<String, Object>> preference(Store store, DataFetchingEnvironment env) {
        return store.rows("userPreferences", p -> Resolvers.userId(env).equals(p.get("userId")) && env.getArgument("key").equals(p.get("key")));
    }

    /** The signed-in approver's decision on an approval that has not lapsed. */
    static boolean decide(Store store, DataFetchingEnvironment env, String status, String dateField) {
        Map<String, Object> a = store.get("approvals", env.getArgument("id"));
        String uid = Resolvers.userId(env);
        Map<String, Object> approver = a == null || Boolean.TRUE.equals(a.get("lapsed")) ? null
                : ((List<Map<String, Object>>) a.get("approvers")).stream().filter(x -> uid.equals(x.get("userId"))).findFirst().orElse(null);
        if (approver == null) throw new IllegalArgumentException("Not an approver of this approval");
        approver.put("status", status);
        approver.put(dateField, Rest.now());
        comment(store, a, uid, "SYSTEM_" + status, null);
        boolean all = ((List<Map<String, Object>>) a.get("approvers")).stream().allMatch(x -> "APPROVED".equals(x.get("status")));
        a.put("status", status.equals("REJECTED") ? "REJECTED" : all ? "APPROVED" : "ACTIVE");
        if (all) a.put("completed", Rest.now());
        return true;
    }

    static Map<String, Object> comment(Store store, Map<String, Object> a, String uid, String type, String text) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("approvalId", a.get("id"));
        c.put("contactId", uid);
        c.put("type", type);
        c.put("comment", text);
        c.put("created", Rest.now());
        return store.insert("approvalComments", c);
    }
}
