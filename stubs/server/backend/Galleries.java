/*
 * The backend stand-in's library: galleries and their media (GraphQL gallery/galleryCollection, media/
 * mediaCollection, media by date, latest actions, downloaders, tags, and the mutations that create, change,
 * share, hide, favourite and delete them) over the galleries, media and tags tables. Per-user state lives on
 * the records as id lists (favoritedBy, hiddenBy, viewedBy, downloadedBy, sharedWith). Seeded media carry a
 * fileKey: a small PNG is stored under it at each reset and served at /files/{key}.
 */
package backend;

import graphql.schema.DataFetchingEnvironment;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

@SuppressWarnings("unchecked")
final class Galleries {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mPQa7uHFTEMLQkAGRFkgVt8Pc0AAAAASUVORK5CYII=");

    /** The seeded media's image files, stored afresh at each reset. */
    static void storeFiles(Backend backend) {
        for (Map<String, Object> m : backend.store.rows("media", m -> m.get("fileKey") != null)) {
            backend.s3.objects.put(String.valueOf(m.get("fileKey")), PNG);
        }
    }

    static List<Object> list(Map<String, Object> row, String key) {
        return (List<Object>) row.compute(key, (k, v) -> v instanceof List ? new ArrayList<>((List<Object>) v) : new ArrayList<>());
    }

    static boolean has(Map<String, Object> row, String key, String userId) {
        return Resolvers.ids(row.get(key)).contains(userId);
    }

    static void mark(Map<String, Object> row, String key, String id, boolean on) {
        List<Object> ids = list(row, key);
        ids.removeIf(x -> id.equals(Resolvers.id(x)));
        if (on) ids.add(id);
    }

    static Map<String, Object> src(DataFetchingEnvironment env) {
        return env.getSource();
    }

    static void register(Resolvers r) {
        Store store = r.store;
        // ------------------------------------------------------------ who sees what
        class Access {
            boolean manages(String user, Object companyId) {
                Map<String, Object> m = r.membership(user, companyId);
                return m != null && ((List<Object>) m.getOrDefault("permissions", List.of())).contains("MANAGE_GALLERIES");
            }

            boolean sees(String user, Map<String, Object> g) {
                return g != null && r.membership(user, g.get("companyId")) != null
                        && (manages(user, g.get("companyId")) || has(g, "sharedWith", user) || user.equals(Resolvers.id(g.get("creatorId"))));
            }

            boolean seesMedia(String user, Map<String, Object> m) {
                if (m == null || "DELETED".equals(m.get("status")) || r.membership(user, m.get("companyId")) == null) return false;
                if (manages(user, m.get("companyId")) || user.equals(Resolvers.id(m.get("contributorId")))) return true;
                for (String g : Resolvers.ids(m.get("galleryIds"))) if (sees(user, store.get("galleries", g))) return true;
                return false;
            }

            List<Map<String, Object>> media(String galleryId) {
                return store.rows("media", m -> !"DELETED".equals(m.get("status")) && Resolvers.ids(m.get("galleryIds")).contains(galleryId));
            }
        }
        Access a = new Access();

        // ------------------------------------------------------------ galleries
        r.on("Query", "gallery", env -> {
            Map<String, Object> g = store.get("galleries", env.getArgument("id"));
            return a.sees(Resolvers.userId(env), g) ? g : null;
        });
        r.on("Query", "galleryUserSettings", env -> {
            Map<String, Object> g = store.get("galleries", env.getArgument("galleryId"));
            return Map.of("hidden", g != null && has(g, "hiddenBy", Resolvers.userId(env)));
        });
        r.on("Query", "galleryCollection", env -> {
            Map<String, Object> f = Resolvers.filter(env);
            String user = Resolvers.userId(env);
            Object visibility = f.getOrDefault("visibility", "VISIBLE_ONLY");
            List<Map<String, Object>> rows = store.rows("galleries", g -> a.sees(user, g)
                    && (f.get("companyId") == null || Resolvers.id(f.get("companyId")).equals(Resolvers.id(g.get("companyId"))))
                    && Resolvers.matchesName(g.get("name") + " " + g.get("description"), f.get("keywords"))
                    && ("ANY".equals(visibility) || has(g, "hiddenBy", user) == "HIDDEN_ONLY".equals(visibility))
                    && (!Boolean.TRUE.equals(f.get("excludeUnfavorited")) || has(g, "favoritedBy", user))
                    && (!Boolean.TRUE.equals(f.get("excludeFavorited")) || !has(g, "favoritedBy", user))
                    && (f.get("galleryIds") == null || Resolvers.ids(f.get("galleryIds")).contains(Resolvers.id(g.get("id"))))
                    && (f.get("excludeIds") == null || !Resolvers.ids(f.get("excludeIds")).contains(Resolvers.id(g.get("id"))))
                    && (f.get("createdBy") == null || Resolvers.ids(f.get("createdBy")).contains(Resolvers.id(g.get("creatorId"))))
                    && (f.get("allowUpload") == null || f.get("allowUpload").equals(g.getOrDefault("allowUpload", false)))
                    && (f.get("mediaId") == null || Resolvers.ids(store.get("media", f.get("mediaId")) == null ? null
                        : store.get("media", f.get("mediaId")).get("galleryIds")).contains(Resolvers.id(g.get("id")))));
            rows.sort((x, y) -> String.valueOf(y.get("updated")).compareTo(String.valueOf(x.get("updated"))));
            return Resolvers.page(rows, f);
        });
        r.on("Gallery", "company", env -> {
            Map<String, Object> c = store.get("companies", src(env).get("companyId"));
            return c == null ? null : r.companyView(c, Resolvers.userId(env));
        });
        r.on("Gallery", "creator", env -> store.get("users", src(env).get("creatorId")));
        r.on("Gallery", "lastUpdatedBy", env -> store.get("users", src(env).getOrDefault("updatedById", src(env).get("creatorId"))));
        r.on("Gallery", "favorited", env -> has(src(env), "favoritedBy", Resolvers.userId(env)));
        r.on("Gallery", "visibility", env -> has(src(env), "hiddenBy", Resolvers.userId(env)) ? "HIDDEN_ONLY" : "VISIBLE_ONLY");
        r.on("Gallery", "sharedUserCount", env -> Resolvers.ids(src(env).get("sharedWith")).size());
        r.on("Gallery", "imageCount", env -> a.media(Resolvers.id(src(env).get("id"))).stream().filter(m -> "IMAGE".equals(m.get("type"))).count());
        r.on("Gallery", "videoCount", env -> a.media(Resolvers.id(src(env).get("id"))).stream().filter(m -> "VIDEO".equals(m.get("type"))).count());
        r.on("Gallery", "totalDownloads", env -> a.media(Resolvers.id(src(env).get("id"))).stream().mapToInt(m -> Resolvers.ids(m.get("downloadedBy")).size()).sum());
        r.on("Gallery", "totalAssetsDownloaded", env -> a.media(Resolvers.id(src(env).get("id"))).stream().filter(m -> !Resolvers.ids(m.get("downloadedBy")).isEmpty()).count());
        r.on("Gallery", "lastMediaAdded", env -> a.media(Resolvers.id(src(env).get("id"))).stream().map(m -> String.valueOf(m.get("created"))).max(String::compareTo).orElse(null));
        r.on("Gallery", "thumbnail", env -> {
            Map<String, Object> m = store.get("media", src(env).get("thumbnailMediaId"));
            List<Map<String, Object>> media = a.media(Resolvers.id(src(env).get("id")));
            if (m == null && !media.isEmpty()) m = media.get(0);
            return m == null ? null : m.get("thumbnail");
        });
        r.on("Gallery", "thumbnailSetManually", env -> src(env).get("thumbnailMediaId") != null);
        r.on("Gallery", "mediaCollection", env -> {
            Map<String, Object> f = new LinkedHashMap<>(Resolvers.filter(env));
            f.put("galleryId", src(env).get("id"));
            return Resolvers.page(mediaRows(r, a::seesMedia, f, Resolvers.userId(env)), f);
        });
        r.on("Gallery", "galleryUserCollection", env -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            List<String> users = Resolvers.ids(src(env).get("sharedWith"));
            // includePotential (the share picker): the company's people who could be given access too.
            if (Boolean.TRUE.equals(Resolvers.filter(env).get("includePotential"))) {
                for (Map<String, Object> m : store.rows("memberships", m -> String.valueOf(m.get("companyId")).equals(String.valueOf(src(env).get("companyId")))))
                    if (!users.contains(String.valueOf(m.get("userId")))) users.add(String.valueOf(m.get("userId")));
                users.removeAll(Resolvers.ids(Resolvers.filter(env).get("excludeUserIds")));
            }
            for (String u : users) rows.add(Map.of("user", store.get("users", u)));
            return Resolvers.page(rows, Resolvers.filter(env));
        });
        r.on("Gallery", "userCollection", env -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            boolean shared = Boolean.TRUE.equals(env.getArgument("sharedWithCurrentGallery"));
            for (Map<String, Object> m : store.rows("memberships", m -> String.valueOf(m.get("companyId")).equals(String.valueOf(src(env).get("companyId"))))) {
                String u = String.valueOf(m.get("userId"));
                if (!shared || has(src(env), "sharedWith", u)) rows.add(store.get("users", u));
            }
            return Resolvers.page(rows, Resolvers.filter(env));
        });
        r.on("Gallery", "galleryGroupCollection", env -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            List<String> groups = Resolvers.ids(src(env).get("sharedGroups"));
            if (Boolean.TRUE.equals(Resolvers.filter(env).get("includePotential"))) {
                for (Map<String, Object> g : store.rows("groups", g -> String.valueOf(g.get("companyId")).equals(String.valueOf(src(env).get("companyId")))))
                    if (!groups.contains(String.valueOf(g.get("id")))) groups.add(String.valueOf(g.get("id")));
                groups.removeAll(Resolvers.ids(Resolvers.filter(env).get("excludeGroupIds")));
            }
            for (String g : groups) rows.add(Map.of("group", groupView(store, store.get("groups", g))));
            return Resolvers.page(rows, Resolvers.filter(env));
        });
        r.on("Query", "galleryDownloaders", env -> {
            TreeSet<String> users = new TreeSet<>();
            for (Map<String, Object> m : a.media(Resolvers.id(env.getArgument("galleryId")))) users.addAll(Resolvers.ids(m.get("downloadedBy")));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String u : users) rows.add(store.get("users", u));
            return Resolvers.page(rows, Resolvers.filter(env));
        });

        r.on("Mutation", "createGallery", env -> {
            Map<String, Object> in = env.getArgument("input");
            String user = Resolvers.userId(env);
            if (!a.manages(user, in.get("companyId")) || in.get("name") == null || String.valueOf(in.get("name")).isBlank()) return null;
            Map<String, Object> g = new LinkedHashMap<>(in);
            g.remove("shareWithUserIds");
            g.remove("shareWithGroupIds");
            g.put("companyId", Resolvers.id(in.get("companyId")));
            g.put("creatorId", user);
            g.put("created", Rest.now());
            g.put("updated", Rest.now());
            g.put("sharedWith", Resolvers.ids(in.get("shareWithUserIds")));
            g.put("sharedGroups", Resolvers.ids(in.get("shareWithGroupIds")));
            return store.insert("galleries", g);
        });
        r.on("Mutation", "updateGallery", env -> {
            Map<String, Object> g = store.get("galleries", env.getArgument("id"));
            if (g == null || !a.manages(Resolvers.userId(env), g.get("companyId"))) return null;
            Map<String, Object> in = env.getArgument("input");
            in.forEach((k, v) -> { if (!"companyId".equals(k)) g.put(k, v); });
            g.put("updated", Rest.now());
            g.put("updatedById", Resolvers.userId(env));
            return g;
        });
        r.on("Mutation", "deleteGallery", env -> {
            Map<String, Object> g = store.get("galleries", env.getArgument("id"));
            if (g == null || !a.manages(Resolvers.userId(env), g.get("companyId"))) return false;
            store.remove("galleries", Resolvers.id(g.get("id")));
            for (Map<String, Object> m : a.media(Resolvers.id(g.get("id")))) list(m, "galleryIds").remove(g.get("id"));
            return true;
        });
        r.on("Mutation", "setGalleryThumbnail", env -> {
            Map<String, Object> g = store.get("galleries", env.getArgument("galleryId"));
            if (g == null || !a.manages(Resolvers.userId(env), g.get("companyId"))) return null;
            g.put("thumbnailMediaId", Resolvers.id(env.getArgument("mediaId")));
            return g;
        });
        r.on("Mutation", "markGalleryViewed", env -> galleryFlag(store, env, env.getArgument("id"), "viewedBy", true));
        r.on("Mutation", "markGalleryAsFavorited", env -> galleryFlag(store, env, env.getArgument("galleryId"), "favoritedBy", true));
        r.on("Mutation", "markGalleryAsUnFavorited", env -> galleryFlag(store, env, env.getArgument("galleryId"), "favoritedBy", false));
        r.on("Mutation", "markAllGalleriesAsFavorited", env -> galleryFlags(store, env, "favoritedBy", true));
        r.on("Mutation", "markAllGalleriesAsUnFavorited", env -> galleryFlags(store, env, "favoritedBy", false));
        r.on("Mutation", "setGalleriesVisibilityBulk", env -> {
            Map<String, Object> in = env.getArgument("input");
            int n = 0;
            for (String id : Resolvers.ids(in.get("galleryIds"))) {
                n += galleryFlag(store, env, id, "hiddenBy", Boolean.TRUE.equals(in.get("hidden"))) ? 1 : 0;
            }
            return Map.of("total", n);
        });
        r.on("Mutation", "shareGallery", env -> share(store, env, true));
        r.on("Mutation", "unshareGallery", env -> share(store, env, false));
        r.on("Mutation", "addMediaToGalleries", env -> moveMedia(r, env, null));
        r.on("Mutation", "moveMediaToGalleries", env -> moveMedia(r, env, Resolvers.id(env.getArgument("srcGalleryId"))));
        r.on("Mutation", "removeMediaFromGallery", env -> {
            for (String id : Resolvers.ids(env.getArgument("mediaIds"))) {
                Map<String, Object> m = store.get("media", id);
                if (m != null) list(m, "galleryIds").remove(Resolvers.id(env.getArgument("galleryId")));
            }
            return true;
        });

        // ------------------------------------------------------------ media
        r.on("Query", "media", env -> {
            Map<String, Object> m = store.get("media", env.getArgument("id"));
            return a.seesMedia(Resolvers.userId(env), m) ? m : null;
        });
        r.on("Query", "mediaCollection", env -> {
            Map<String, Object> f = Resolvers.filter(env);
            List<Map<String, Object>> rows = mediaRows(r, a::seesMedia, f, Resolvers.userId(env));
            Map<String, Object> collection = Resolvers.page(rows, f);
            collection.put("rows", rows);
            return collection;
        });
        // The people who contributed any media of the collection (all its pages), by name.
        r.on("MediaCollection", "userCollection", env -> {
            TreeSet<String> ids = new TreeSet<>();
            for (Map<String, Object> m : (List<Map<String, Object>>) src(env).getOrDefault("rows", List.of())) ids.add(Resolvers.id(m.get("contributorId")));
            List<Map<String, Object>> users = new ArrayList<>();
            for (String id : ids) {
                Map<String, Object> u = store.get("users", id);
                if (u != null && Resolvers.matchesName(u.get("name"), Resolvers.filter(env).get("name"))) users.add(u);
            }
            users.sort((x, y) -> String.valueOf(x.get("name")).compareToIgnoreCase(String.valueOf(y.get("name"))));
            return Resolvers.page(users, Resolvers.filter(env));
        });
        r.on("Query", "mediaSummaryByDateCollection", env -> {
            Map<String, Object> f = Resolvers.filter(env);
            TreeSet<String> days = new TreeSet<>(java.util.Comparator.reverseOrder());
            for (Map<String, Object> m : mediaRows(r, a::seesMedia, f, Resolvers.userId(env))) {
                days.add(sortDate(m, f.get("orderBy")).substring(0, 10) + "T00:00:00.000Z");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String d : days) rows.add(Map.of("date", d));
            return Resolvers.page(rows, f);
        });
        r.on("Query", "mediaUserLatestActionsCollection", env -> {
            Map<String, Object> f = Resolvers.filter(env);
            Map<String, Object> m = store.get("media", f.get("mediaId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            if (m == null) return Resolvers.page(rows, f);
            Map<String, Map<String, Object>> byUser = new LinkedHashMap<>();
            for (String key : List.of("viewed", "downloaded", "favorited", "shared")) {
                Object at = m.get(key + "At");
                for (String u : Resolvers.ids(m.get(key + "By"))) {
                    Map<String, Object> row = byUser.computeIfAbsent(u, k -> new LinkedHashMap<>(Map.of("mediaId", m.get("id"), "userId", u,
                            "companyId", m.get("companyId"), "user", store.get("users", u))));
                    row.put(key, at instanceof Map ? ((Map<?, ?>) at).get(u) : m.get("created"));
                }
            }
            for (Map<String, Object> row : byUser.values()) {
                if (Boolean.TRUE.equals(f.get("downloaded")) && row.get("downloaded") == null) continue;
                if (!Resolvers.matchesName(((Map<?, ?>) row.get("user")).get("name"), f.get("name"))) continue;
                rows.add(row);
            }
            return Resolvers.page(rows, f);
        });
        r.on("Media", "viewed", env -> has(src(env), "viewedBy", Resolvers.userId(env)));
        r.on("Media", "downloaded", env -> has(src(env), "downloadedBy", Resolvers.userId(env)));
        r.on("Media", "favorited", env -> has(src(env), "favoritedBy", Resolvers.userId(env)));
        r.on("Media", "totalFavorites", env -> Resolvers.ids(src(env).get("favoritedBy")).size());
        r.on("Media", "totalDownloads", env -> Resolvers.ids(src(env).get("downloadedBy")).size());
        r.on("Media", "canFavorite", env -> true);
        r.on("Media", "canDownloadAndShare", env -> true);
        r.on("Media", "contributor", env -> store.get("users", src(env).get("contributorId")));
        r.on("Media", "company", env -> {
            Map<String, Object> c = store.get("companies", src(env).get("companyId"));
            return c == null ? null : r.companyView(c, Resolvers.userId(env));
        });
        r.on("Mutation", "markMediaViewed", env -> mediaFlag(store, env, env.getArgument("id"), "viewedBy", true));
        r.on("Mutation", "markMediaAsDownloaded", env -> mediaFlag(store, env, env.getArgument("mediaId"), "downloadedBy", true));
        r.on("Mutation", "markMediaAsFavorited", env -> mediaFlag(store, env, env.getArgument("mediaId"), "favoritedBy", true));
        r.on("Mutation", "markMediaAsUnfavorited", env -> mediaFlag(store, env, env.getArgument("mediaId"), "favoritedBy", false));
        r.on("Mutation", "updateMediaDescription", env -> setMedia(store, List.of((Object) env.getArgument("mediaId")), "description", env.getArgument("description")));
        r.on("Mutation", "updateMediaNotes", env -> {
            Map<String, Object> in = env.getArgument("input");
            return setMedia(store, (Collection<?>) in.get("mediaIds"), "notes", in.get("notes"));
        });
        r.on("Mutation", "updateMediaGalleries", env -> setMedia(store, List.of((Object) env.getArgument("mediaId")), "galleryIds", Resolvers.ids(env.getArgument("galleryIds"))));
        r.on("Mutation", "addAndRemoveMediaTags", env -> tags(store, env.getArgument("mediaIds"), env.getArgument("addTags"), env.getArgument("removeTags")));
        r.on("Mutation", "addMediaTags", env -> tags(store, env.getArgument("mediaIds"), env.getArgument("tags"), null));
        r.on("Mutation", "removeMediaTags", env -> tags(store, env.getArgument("mediaIds"), null, env.getArgument("tags")));
        r.on("Query", "getCommonTagsForMedia", env -> {
            List<Object> common = null;
            for (String id : Resolvers.ids(env.getArgument("mediaIds"))) {
                Map<String, Object> m = store.get("media", id);
                List<Object> t = m == null ? List.of() : list(m, "tags");
                if (common == null) common = new ArrayList<>(t);
                else common.retainAll(t);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object t : common == null ? List.of() : common) out.add(Map.of("id", t, "tag", t));
            return out;
        });
        r.on("Query", "tagCollection", env -> {
            Map<String, Object> f = Resolvers.filter(env);
            List<Map<String, Object>> rows = store.rows("tags", t -> (f.get("companyId") == null || Resolvers.id(f.get("companyId")).equals(Resolvers.id(t.get("companyId"))))
                    && (f.get("companyIds") == null || Resolvers.ids(f.get("companyIds")).contains(Resolvers.id(t.get("companyId"))))
                    && Resolvers.matchesName(t.get("tag"), f.get("keyword"))
                    && (f.get("excludeTags") == null || !((List<Object>) f.get("excludeTags")).contains(t.get("tag"))));
            return Resolvers.page(rows, f);
        });
        r.on("Mutation", "createTag", env -> {
            Map<String, Object> in = env.getArgument("input");
            String tag = String.valueOf(in.get("tag")).trim();
            Object company = in.get("companyId") != null ? in.get("companyId") : ((List<?>) in.getOrDefault("companyIds", List.of("0"))).get(0);
            for (Map<String, Object> t : store.rows("tags", t -> tag.equalsIgnoreCase(String.valueOf(t.get("tag"))) && Resolvers.id(company).equals(Resolvers.id(t.get("companyId"))))) return t;
            return store.insert("tags", new LinkedHashMap<>(Map.of("tag", tag, "companyId", Resolvers.id(company))));
        });
    }

    static Map<String, Object> groupView(Store store, Map<String, Object> group) {
        if (group == null) return null;
        Map<String, Object> view = new LinkedHashMap<>(group);
        view.put("totalMembers", Resolvers.ids(group.get("memberIds")).size());
        return view;
    }

    static List<Map<String, Object>> mediaRows(Resolvers r, java.util.function.BiPredicate<String, Map<String, Object>> sees, Map<String, Object> f, String user) {
        List<Map<String, Object>> rows = r.store.rows("media", m -> sees.test(user, m)
                && (f.get("mediaRequestId") == null || Resolvers.id(f.get("mediaRequestId")).equals(Resolvers.id(m.get("mediaRequestId"))))
                && (f.get("companyId") == null || Resolvers.id(f.get("companyId")).equals(Resolvers.id(m.get("companyId"))))
                && (f.get("galleryId") == null || Resolvers.ids(m.get("galleryIds")).contains(Resolvers.id(f.get("galleryId"))))
                && (f.get("galleryIds") == null || Resolvers.ids(f.get("galleryIds")).stream().anyMatch(Resolvers.ids(m.get("galleryIds"))::contains))
                && (!Boolean.TRUE.equals(f.get("createdByCurrentUser")) || user.equals(Resolvers.id(m.get("contributorId"))))
                && (f.get("userId") == null || Resolvers.id(f.get("userId")).equals(Resolvers.id(m.get("contributorId"))))
                && (f.get("userIds") == null || Resolvers.ids(f.get("userIds")).contains(Resolvers.id(m.get("contributorId"))))
                && (!Boolean.TRUE.equals(f.get("excludeUnfavorited")) || has(m, "favoritedBy", user))
                && (!Boolean.TRUE.equals(f.get("excludeViewed")) || !has(m, "viewedBy", user))
                && (f.get("tags") == null || list(m, "tags").containsAll((List<Object>) f.get("tags")))
                && Resolvers.matchesName(m.get("title") + " " + m.get("description") + " " + m.get("tags"), f.get("keywords"))
                && day(m.getOrDefault("captured", m.get("created")), f.get("capturedAfter"), f.get("capturedBefore"))
                && day(m.get("created"), f.get("createdAfter"), f.get("createdBefore"))
                && (f.get("type") == null || "ANY".equals(f.get("type")) || f.get("type").equals(m.get("type"))));
        java.util.Comparator<Map<String, Object>> byDate = java.util.Comparator.comparing(m -> sortDate(m, f.get("orderBy")));
        rows.sort(String.valueOf(f.get("orderBy")).matches("(CAPTURED|CREATED|GALLERY_ADDED)_ASC") ? byDate : byDate.reversed());
        int start = Resolvers.number(f.get("startIndex"), 0);
        return start > 0 ? new ArrayList<>(rows.subList(Math.min(start, rows.size()), rows.size())) : rows;
    }

    /** The date that [orderBy] sorts by: the added date for CREATED_* and GALLERY_ADDED_*, else the captured one (or the added). */
    static String sortDate(Map<String, Object> m, Object orderBy) {
        boolean added = String.valueOf(orderBy).matches("(CREATED|GALLERY_ADDED)_(ASC|DESC)");
        return String.valueOf(added ? m.get("created") : m.getOrDefault("captured", m.get("created")));
    }

    /** Within [after, before], to the second (the app's dates are whole seconds): dates compare as ISO text. */
    static boolean day(Object date, Object after, Object before) {
        String at = String.valueOf(date).substring(0, 19);
        return (after == null || at.compareTo(String.valueOf(after).substring(0, 19)) >= 0)
                && (before == null || at.compareTo(String.valueOf(before).substring(0, 19)) <= 0);
    }

    static boolean galleryFlag(Store store, DataFetchingEnvironment env, Object id, String key, boolean on) {
        Map<String, Object> g = store.get("galleries", id);
        if (g == null) return false;
        mark(g, key, Resolvers.userId(env), on);
        return true;
    }

    static boolean galleryFlags(Store store, DataFetchingEnvironment env, String key, boolean on) {
        for (String id : Resolvers.ids(env.getArgument("galleryIds"))) galleryFlag(store, env, id, key, on);
        return true;
    }

    static boolean mediaFlag(Store store, DataFetchingEnvironment env, Object id, String key, boolean on) {
        Map<String, Object> m = store.get("media", id);
        if (m == null) return false;
        mark(m, key, Resolvers.userId(env), on);
        ((Map<String, Object>) m.computeIfAbsent(key.replace("By", "At"), k -> new LinkedHashMap<>())).put(Resolvers.userId(env), Rest.now());
        return true;
    }

    static boolean setMedia(Store store, Collection<?> ids, String key, Object value) {
        for (String id : Resolvers.ids(ids)) {
            Map<String, Object> m = store.get("media", id);
            if (m != null) m.put(key, value);
        }
        return true;
    }

    static boolean tags(Store store, Object mediaIds, Object add, Object remove) {
        for (String id : Resolvers.ids(mediaIds)) {
            Map<String, Object> m = store.get("media", id);
            if (m == null) continue;
            List<Object> tags = list(m, "tags");
            if (remove != null) tags.removeAll((List<Object>) remove);
            if (add != null) for (Object t : (List<Object>) add) if (!tags.contains(t)) tags.add(t);
        }
        return true;
    }

    static boolean share(Store store, DataFetchingEnvironment env, boolean on) {
        Map<String, Object> g = store.get("galleries", env.getArgument("galleryId"));
        if (g == null) return false;
        for (String u : Resolvers.ids(env.getArgument("userIds"))) mark(g, "sharedWith", u, on);
        for (String group : Resolvers.ids(env.getArgument("groupIds"))) mark(g, "sharedGroups", group, on);
        return true;
    }

    static String moveMedia(Resolvers r, DataFetchingEnvironment env, String from) {
        List<String> to = Resolvers.ids(env.getArgument("galleryIds"));
        int n = 0;
        for (String id : Resolvers.ids(env.getArgument("mediaIds"))) {
            Map<String, Object> m = r.store.get("media", id);
            if (m == null) continue;
            List<Object> gs = list(m, "galleryIds");
            if (from != null) gs.remove(from);
            for (String g : to) if (!Resolvers.ids(gs).contains(g)) gs.add(g);
            n++;
        }
        return n + " media";
    }
}
