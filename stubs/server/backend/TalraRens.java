/*
 * The backend stand-in's event shortcuts ("TalraRen"): the user's shortcuts per organization, with
 * their channels, galleries and media template; created, changed and deleted by the app's documents.
 */
package backend;

import graphql.schema.DataFetchingEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
final class TalraRens {
    private TalraRens() {
    }

    static void register(Resolvers r) {
        Store store = r.store;
        r.on("Query", "talraRen", env -> view(r, env, mine(env, store.get("talraRens", env.getArgument("id")))));
        r.on("Query", "talraRenCollection", env -> {
            Map<String, Object> filter = Resolvers.filter(env);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : store.rows("talraRens", t -> mine(env, t) != null
                    && (filter.get("organizationId") == null || Resolvers.id(filter.get("organizationId")).equals(Resolvers.id(t.get("organizationId")))))) {
                rows.add(view(r, env, row));
            }
            return Resolvers.page(rows, filter);
        });
        r.on("Mutation", "createTalraRen", env -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", Resolvers.userId(env));
            return view(r, env, store.insert("talraRens", apply(row, env.getArgument("input"))));
        });
        r.on("Mutation", "updateTalraRen", env -> {
            Map<String, Object> row = mine(env, store.get("talraRens", env.getArgument("id")));
            return row == null ? null : view(r, env, apply(row, env.getArgument("input")));
        });
        r.on("TalraRen", "mediaCollection", env -> {
            Map<String, Object> filter = Resolvers.filter(env);
            Object shortcut = ((Map<String, Object>) env.getSource()).get("id");
            List<Map<String, Object>> rows = store.rows("media", m -> Resolvers.id(shortcut).equals(Resolvers.id(m.get("talraRenId")))
                    && (filter.get("companyId") == null || Resolvers.id(filter.get("companyId")).equals(Resolvers.id(m.get("companyId")))));
            rows.sort((a, b) -> String.valueOf(b.get("created")).compareTo(String.valueOf(a.get("created"))));
            return Resolvers.page(rows, filter);
        });
        r.on("Mutation", "deleteTalraRen", env -> mine(env, store.table("talraRens").get(Resolvers.id(env.getArgument("id")))) != null
                && store.remove("talraRens", Resolvers.id(env.getArgument("id"))) != null);
    }

    /** An upload made with a shortcut: the upload pipeline stores the media, and the media keeps the shortcut's id. */
    static final class ShortcutUploads implements Rest.Routes {
        private final Backend backend;

        ShortcutUploads(Backend backend) {
            this.backend = backend;
        }

        @Override
        public Backend.Reply handle(Backend.Call call, String route, Map<String, Object> body) throws Exception {
            if (!route.equals("response") || body == null || body.get("talraRenId") == null) return null;
            Backend.Reply reply = new Uploads(backend).handle(call, route, body);
            for (Map<String, Object> media : backend.store.rows("media", m -> m.get("thumbnail") instanceof Map
                    && Resolvers.id(body.get("assetId")).equals(Resolvers.id(((Map<String, Object>) m.get("thumbnail")).get("id"))))) {
                media.put("talraRenId", Resolvers.id(body.get("talraRenId")));
            }
            return reply;
        }
    }

    private static Map<String, Object> mine(DataFetchingEnvironment env, Map<String, Object> row) {
        return row != null && Resolvers.userId(env).equals(Resolvers.id(row.get("userId"))) ? row : null;
    }

    private static Map<String, Object> apply(Map<String, Object> row, Map<String, Object> input) {
        if (input.get("organizationId") != null) row.put("organizationId", Resolvers.id(input.get("organizationId")));
        for (String key : new String[] {"title", "mediaTemplate"}) if (input.containsKey(key)) row.put(key, input.get(key));
        if (input.containsKey("companyIds")) row.put("companyIds", Resolvers.ids(input.get("companyIds")));
        if (input.containsKey("galleryIds")) row.put("galleryIds", Resolvers.ids(input.get("galleryIds")));
        return row;
    }

    /** A shortcut as the schema has it: its organization, the channels the user is in, its galleries and media count. */
    private static Map<String, Object> view(Resolvers r, DataFetchingEnvironment env, Map<String, Object> row) {
        if (row == null) return null;
        String userId = Resolvers.userId(env);
        Map<String, Object> view = new LinkedHashMap<>(row);
        view.put("organization", r.store.get("organizations", row.get("organizationId")));
        List<Map<String, Object>> companies = new ArrayList<>();
        for (String id : Resolvers.ids(row.get("companyIds"))) {
            Map<String, Object> company = r.store.get("companies", id);
            if (company != null && r.membership(userId, id) != null) companies.add(r.companyView(company, userId));
        }
        view.put("companies", companies);
        List<Map<String, Object>> galleries = new ArrayList<>();
        for (String id : Resolvers.ids(row.get("galleryIds"))) {
            Map<String, Object> gallery = r.store.get("galleries", id);
            if (gallery == null) continue;
            Map<String, Object> galleryView = new LinkedHashMap<>(gallery);
            Map<String, Object> company = r.store.get("companies", gallery.get("companyId"));
            if (company != null) galleryView.put("company", r.companyView(company, userId));
            galleries.add(galleryView);
        }
        view.put("galleries", galleries);
        view.put("mediaCountPerCompany", r.store.rows("media", m -> Resolvers.id(row.get("id")).equals(Resolvers.id(m.get("talraRenId")))).size());
        return view;
    }
}
