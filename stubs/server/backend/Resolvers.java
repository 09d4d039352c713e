/*
 * The backend stand-in's GraphQL resolvers: root queries and mutations over Store, with the filters,
 * paging and changes that the app's documents ask for. Fields not named here are read off the records.
 * Each area registers its own in its register method.
 */
package backend;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@SuppressWarnings({"rawtypes", "unchecked"})
final class Resolvers {
    final Store store;
    private final Map<String, Map<String, DataFetcher>> fetchers = new LinkedHashMap<>();

    Resolvers(Store store) {
        this.store = store;
        registerCompanies();
        HomeResolvers.register(this);
        ApprovalResolvers.register(this);
        // Each area of the app registers its resolvers here: SomeAreaResolvers.register(this);
        Uploads.register(this);
        Galleries.register(this);
        Conversations.register(this);
        AiAssist.register(this);
        TalraRens.register(this);
        Profile.register(this);
        ShareRequests.register(this);
    }

    Map<String, Map<String, DataFetcher>> fetchers() {
        return fetchers;
    }

    void on(String type, String field, DataFetcher<?> fetcher) {
        fetchers.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(field, fetcher);
    }

    /** The signed-in user of the request. */
    static Map<String, Object> user(DataFetchingEnvironment env) {
        return env.getGraphQlContext().get("user");
    }

    static String userId(DataFetchingEnvironment env) {
        return String.valueOf(user(env).get("id"));
    }

    static Map<String, Object> filter(DataFetchingEnvironment env) {
        Object filter = env.getArgument("filter");
        return filter instanceof Map ? (Map<String, Object>) filter : new LinkedHashMap<>();
    }

    static String id(Object value) {
        return Rest.str(value);
    }

    static List<String> ids(Object value) {
        List<String> out = new ArrayList<>();
        if (value instanceof Collection) for (Object item : (Collection<?>) value) out.add(id(item));
        return out;
    }

    static int number(Object value, int otherwise) {
        return value instanceof Number ? ((Number) value).intValue() : otherwise;
    }

    /** One page of rows as a collection: {items, total, pagination}; page is 1-based. */
    static Map<String, Object> page(List<Map<String, Object>> rows, Map<String, Object> filter) {
        int pageSize = Math.max(1, number(filter.get("pageSize"), 50));
        int page = Math.max(1, number(filter.get("page"), 1));
        int from = Math.min(rows.size(), (page - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        Map<String, Object> pagination = new LinkedHashMap<>();
        pagination.put("page", page);
        pagination.put("pageSize", pageSize);
        pagination.put("totalPages", (rows.size() + pageSize - 1) / pageSize);
        pagination.put("totalResults", rows.size());
        Map<String, Object> collection = new LinkedHashMap<>();
        collection.put("items", new ArrayList<>(rows.subList(from, to)));
        collection.put("total", rows.size());
        collection.put("pagination", pagination);
        return collection;
    }

    static boolean matchesName(Object value, Object query) {
        return query == null || String.valueOf(query).isEmpty()
                || String.valueOf(value).toLowerCase().contains(String.valueOf(query).toLowerCase());
    }

    // ---------------------------------------------------------------- companies

    /** The user's membership of a company ({userId, companyId, permissions, ...}), or null. */
    Map<String, Object> membership(String userId, Object companyId) {
        for (Map<String, Object> row : store.table("memberships").values()) {
            if (userId.equals(id(row.get("userId"))) && id(companyId).equals(id(row.get("companyId")))) return row;
        }
        return null;
    }

    List<Map<String, Object>> companiesOf(String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : store.table("memberships").values()) {
            if (userId.equals(id(row.get("userId")))) {
                Map<String, Object> company = store.get("companies", row.get("companyId"));
                if (company != null) out.add(companyView(company, userId));
            }
        }
        return out;
    }

    /** A company as the signed-in user sees it: their permissions, organization, terms and new activity. */
    Map<String, Object> companyView(Map<String, Object> company, String userId) {
        Map<String, Object> view = new LinkedHashMap<>(company);
        Map<String, Object> member = membership(userId, company.get("id"));
        view.put("permissions", member == null ? List.of() : member.getOrDefault("permissions", List.of()));
        view.put("organization", store.get("organizations", company.get("organizationId")));
        Map<String, Object> terms = store.get("termsOfService", company.get("termsOfServiceId"));
        if (terms != null) {
            Map<String, Object> termsView = new LinkedHashMap<>(terms);
            termsView.put("accepted", member != null && ids(member.get("acceptedTerms")).contains(id(terms.get("id"))));
            view.put("termsOfService", termsView);
        }
        view.put("hasNewActivity", activityTotal(userId, id(company.get("id"))) > 0);
        return view;
    }

    boolean hasPermission(Map<String, Object> company, String permission) {
        return ((List<Object>) company.getOrDefault("permissions", List.of())).contains(permission);
    }

    /** What is new for the user in a company: the counts behind the app's badges. */
    Map<String, Object> activityCount(String userId, String companyId) {
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("announcements", store.rows("announcements", a -> companyId.equals(id(a.get("companyId")))
                && !ids(a.get("dismissedBy")).contains(userId) && !ids(a.get("viewedBy")).contains(userId)).size());
        counts.put("unanswered", store.rows("mediaRequests", r -> companyId.equals(id(r.get("companyId")))
                && ids(r.get("contributorIds")).contains(userId) && !ids(r.get("respondedBy")).contains(userId)).size());
        counts.put("shares", store.rows("shareRequests", r -> companyId.equals(id(r.get("companyId")))
                && ids(r.get("contributorIds")).contains(userId) && !ids(r.get("sharedBy")).contains(userId)).size());
        counts.put("messages", store.rows("conversations", c -> companyId.equals(id(c.get("companyId")))
                && ids(c.get("participantIds")).contains(userId) && ids(c.get("unreadBy")).contains(userId)).size());
        counts.put("galleries", store.rows("galleries", g -> companyId.equals(id(g.get("companyId")))
                && ids(g.get("sharedWith")).contains(userId) && !ids(g.get("viewedBy")).contains(userId)).size());
        counts.put("events", 0);
        counts.put("failed", 0);
        return counts;
    }

    int activityTotal(String userId, String companyId) {
        int total = 0;
        for (Object count : activityCount(userId, companyId).values()) total += ((Number) count).intValue();
        return total;
    }

    private void registerCompanies() {
        on("Query", "company", env -> {
            Map<String, Object> company = store.get("companies", env.getArgument("id"));
            return company == null || membership(userId(env), company.get("id")) == null ? null : companyView(company, userId(env));
        });
        on("Query", "companyCollection", env -> {
            Map<String, Object> filter = filter(env);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> company : companiesOf(userId(env))) {
                if (!matchesName(company.get("name"), filter.get("name"))) continue;
                if (filter.get("ids") != null && !ids(filter.get("ids")).contains(id(company.get("id")))) continue;
                if (filter.get("excludeIds") != null && ids(filter.get("excludeIds")).contains(id(company.get("id")))) continue;
                if (filter.get("organizationId") != null && !id(filter.get("organizationId")).equals(id(company.get("organizationId")))) continue;
                if (filter.get("permission") != null && !hasPermission(company, String.valueOf(filter.get("permission")))) continue;
                if (Boolean.TRUE.equals(filter.get("canSubmit")) && !hasPermission(company, "POST")) continue;
                if (Boolean.TRUE.equals(filter.get("canManage")) && !hasPermission(company, "MANAGE")) continue;
                if (Boolean.TRUE.equals(filter.get("hasNewActivity")) && !Boolean.TRUE.equals(company.get("hasNewActivity"))) continue;
                if (Boolean.TRUE.equals(filter.get("pendingTermsOfService"))) {
                    Map<String, Object> terms = (Map<String, Object>) company.get("termsOfService");
                    if (terms == null || Boolean.TRUE.equals(terms.get("accepted"))) continue;
                }
                if (Boolean.TRUE.equals(filter.get("canUseEventCaptureMode"))
                        && !((List<Object>) company.getOrDefault("features", List.of())).contains("EVENT_CAPTURE_MODE")) continue;
                rows.add(company);
            }
            return page(rows, filter);
        });
        on("Query", "organizationCollection", env -> {
            Map<String, Object> filter = filter(env);
            Map<String, Map<String, Object>> organizations = new LinkedHashMap<>();
            for (Map<String, Object> company : companiesOf(userId(env))) {
                Map<String, Object> organization = (Map<String, Object>) company.get("organization");
                if (organization == null || !matchesName(organization.get("name"), filter.get("name"))) continue;
                if (filter.get("ids") != null && !ids(filter.get("ids")).contains(id(organization.get("id")))) continue;
                List<Object> features = (List<Object>) company.getOrDefault("features", List.of());
                if (filter.get("features") != null && !features.containsAll((List<Object>) filter.get("features"))) continue;
                organizations.put(id(organization.get("id")), organization);
            }
            return page(new ArrayList<>(organizations.values()), filter);
        });
        on("Query", "organization", env -> {
            for (Map<String, Object> company : companiesOf(userId(env))) {
                Map<String, Object> organization = (Map<String, Object>) company.get("organization");
                if (organization != null && Objects.equals(id(organization.get("id")), id(env.getArgument("id")))) return organization;
            }
            return null;
        });
        on("Query", "activityCount", env -> {
            Object companyId = env.getArgument("companyId");
            if (companyId != null && membership(userId(env), companyId) != null) return activityCount(userId(env), id(companyId));
            // No company (or "0"): everything new for the user across their companies.
            Map<String, Object> total = new LinkedHashMap<>();
            for (Map<String, Object> company : companiesOf(userId(env))) {
                activityCount(userId(env), id(company.get("id"))).forEach((k, v) ->
                        total.merge(k, v, (a, b) -> ((Number) a).intValue() + ((Number) b).intValue()));
            }
            return total;
        });
    }
}
