/*
 * The stand-in's home area: the current user and their statistics, the pending requests, the announcements
 * and their dismissal, as the home inbox asks for them.
 */
package backend;

import graphql.schema.DataFetchingEnvironment;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
final class HomeResolvers {
    private HomeResolvers() {
    }

    static void register(Resolvers r) {
        Store store = r.store;
        r.on("Query", "currentUserStatistics", env -> {
            String uid = Resolvers.userId(env);
            Object companyId = env.getArgument("companyId");
            List<Map<String, Object>> media = store.rows("media", m -> uid.equals(Resolvers.id(m.get("contributorId")))
                    && (companyId == null || Resolvers.id(companyId).equals(Resolvers.id(m.get("companyId")))));
            Map<String, Object> stats = new LinkedHashMap<>();
            stats.put("uploads", media.size());
            stats.put("images", (int) media.stream().filter(m -> "IMAGE".equals(m.get("type"))).count());
            stats.put("videos", (int) media.stream().filter(m -> "VIDEO".equals(m.get("type"))).count());
            stats.put("requests", store.rows("mediaRequests", q -> Resolvers.ids(q.get("respondedBy")).contains(uid)).size());
            stats.put("shares", store.rows("shareRequests", q -> Resolvers.ids(q.get("sharedBy")).contains(uid)).size());
            stats.put("downloads", store.rows("media", m -> Resolvers.ids(m.get("downloadedBy")).contains(uid)).size());
            return stats;
        });
        r.on("Query", "pendingRequests", env -> {
            String uid = Resolvers.userId(env);
            Object companyId = Resolvers.filter(env).get("companyId");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String table : List.of("mediaRequests", "shareRequests")) {
                String done = table.equals("mediaRequests") ? "respondedBy" : "sharedBy";
                for (Map<String, Object> q : store.rows(table, q -> {
                    Map<String, Object> member = r.membership(uid, q.get("companyId"));
                    // A contributor's requests that wait on them, and a manager's own requests in a company that they manage.
                    boolean waiting = Resolvers.ids(q.get("contributorIds")).contains(uid) && !Resolvers.ids(q.get(done)).contains(uid);
                    boolean own = uid.equals(Resolvers.id(q.get("createdById"))) && member != null && Resolvers.ids(member.get("permissions")).contains("MANAGE");
                    return (waiting || own) && !Boolean.TRUE.equals(q.get("archived")) && !Resolvers.ids(q.get("archivedBy")).contains(uid)
                        && member != null && after(q.get("sentDate"), Resolvers.filter(env).get("sentAfter"))
                        && (companyId == null || Resolvers.id(companyId).equals(Resolvers.id(q.get("companyId"))));
                })) {
                    Map<String, Object> view = new LinkedHashMap<>(q);
                    view.put("__typename", table.equals("mediaRequests") ? "MediaRequest" : "ShareRequest");
                    view.put("responded", false);
                    rows.add(view);
                }
            }
            return Resolvers.page(rows, Resolvers.filter(env));
        });
        r.on("Query", "getNotificationPreferenceForCurrentUser", env ->
                Map.of("frequency", Resolvers.user(env).getOrDefault("notificationFrequency", 180)));
        r.on("Mutation", "updateNotificationPreference", env -> {
            Resolvers.user(env).put("notificationFrequency", env.getArgument("frequency"));
            return true;
        });
        r.on("Query", "companyUserFields", env -> store.rows("companyUserFields", f -> Resolvers.id(env.getArgument("companyId")).equals(Resolvers.id(f.get("companyId")))));
        r.on("Mutation", "deleteAccount", env -> {
            Resolvers.user(env).put("deleted", true);
            return true;
        });
        r.on("Query", "announcementCollection", env -> {
            String uid = Resolvers.userId(env);
            Map<String, Object> filter = Resolvers.filter(env);
            return Resolvers.page(store.rows("announcements", a -> announcementFor(r, a, uid, filter)), filter);
        });
        r.on("Query", "announcement", env -> {
            Map<String, Object> a = store.get("announcements", env.getArgument("id"));
            return a != null && r.membership(Resolvers.userId(env), a.get("companyId")) != null ? a : null;
        });
        r.on("Mutation", "dismissAnnouncement", env -> {
            Map<String, Object> a = store.get("announcements", env.getArgument("id"));
            if (a == null || r.membership(Resolvers.userId(env), a.get("companyId")) == null) return false;
            add(a, "dismissedBy", Resolvers.userId(env));
            return true;
        });
        r.on("Mutation", "markAnnouncementsViewed", env -> {
            String uid = Resolvers.userId(env);
            Map<String, Object> filter = new LinkedHashMap<>();
            filter.put("companyId", env.getArgument("companyId"));
            for (Map<String, Object> a : store.rows("announcements", a -> announcementFor(r, a, uid, filter))) add(a, "viewedBy", uid);
            return true;
        });
        for (String type : List.of("MediaRequest", "ShareRequest", "Announcement")) {
            r.on(type, "company", env -> {
                Map<String, Object> company = store.get("companies", ((Map) env.getSource()).get("companyId"));
                return company == null ? null : r.companyView(company, Resolvers.userId(env));
            });
        }
        for (String type : List.of("MediaRequest", "ShareRequest")) {
            r.on(type, "contributors", env -> users(store, ((Map) env.getSource()).get("contributorIds")));
            r.on(type, "currentUserShares", env -> store.rows("shares", x -> Resolvers.id(((Map) env.getSource()).get("id"))
                    .equals(Resolvers.id(x.get("shareRequestId"))) && Resolvers.userId(env).equals(Resolvers.id(x.get("userId")))));
            r.on(type, "createdBy", env -> store.get("users", ((Map) env.getSource()).get("createdById")));
        }
    }

    static boolean announcementFor(Resolvers r, Map<String, Object> a, String uid, Map<String, Object> filter) {
        Object companyId = filter.get("companyId");
        List<Object> statuses = (List<Object>) filter.get("statuses");
        return r.membership(uid, a.get("companyId")) != null
                && (companyId == null || Resolvers.id(companyId).equals(Resolvers.id(a.get("companyId"))))
                && after(a.get("sent"), filter.get("sentAfter"))
                && (statuses == null || statuses.contains(a.getOrDefault("status", "ACTIVE")))
                && !(Boolean.TRUE.equals(filter.get("forCurrentUser")) && Resolvers.ids(a.get("dismissedBy")).contains(uid))
                && !(Boolean.TRUE.equals(filter.get("unviewed")) && Resolvers.ids(a.get("viewedBy")).contains(uid));
    }

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS][XXX][XX]");

    /** Whether an ISO date is after since (no since: always). */
    static boolean after(Object date, Object since) {
        return since == null || date != null && OffsetDateTime.parse(date.toString(), DATE).isAfter(OffsetDateTime.parse(since.toString(), DATE));
    }

    static void add(Map<String, Object> row, String key, String id) {
        List<Object> list = new ArrayList<>(Resolvers.ids(row.get(key)));
        if (!list.contains(id)) list.add(id);
        row.put(key, list);
    }

    static List<Map<String, Object>> users(Store store, Object ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : Resolvers.ids(ids)) if (store.get("users", id) != null) out.add(store.get("users", id));
        return out;
    }
}
