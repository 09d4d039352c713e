/*
 * The stand-in's profile area: a user's profile (with their values of a company's custom fields), the
 * current user's changes to their names, biography and field values, and their social profiles.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
final class Profile {
    private Profile() {
    }

    static void register(Resolvers r) {
        Store store = r.store;
        r.on("Query", "user", env -> {
            Map<String, Object> user = store.get("users", env.getArgument("id"));
            if (user == null) return null;
            Map<String, Object> view = new LinkedHashMap<>(user);
            Object companyId = env.getArgument("companyId");
            if (companyId != null) view.put("companyUserFieldValues", fieldValues(store, Resolvers.id(user.get("id")), Resolvers.id(companyId)));
            return view;
        });
        r.on("Mutation", "updateCurrentUser", env -> {
            Map<String, Object> user = Resolvers.user(env);
            Map<String, Object> input = env.getArgument("input");
            for (String key : List.of("firstName", "lastName", "email", "biography")) if (input.containsKey(key)) user.put(key, input.get(key));
            user.put("name", user.get("firstName") + " " + user.get("lastName"));
            return true;
        });
        r.on("Mutation", "setUserCompanyFieldValues", env -> {
            String userId = Resolvers.id(env.getArgument("userId"));
            String companyId = Resolvers.id(env.getArgument("companyId"));
            if (!userId.equals(Resolvers.userId(env)) || r.membership(userId, companyId) == null) return false;
            for (Map<String, Object> value : store.rows("companyUserFieldValues", v -> userId.equals(v.get("userId")) && companyId.equals(v.get("companyId")))) {
                store.remove("companyUserFieldValues", Resolvers.id(value.get("id")));
            }
            List<Map<String, Object>> input = env.getArgument("input");
            for (Map<String, Object> in : input == null ? List.<Map<String, Object>>of() : input) {
                Map<String, Object> value = new LinkedHashMap<>();
                value.put("id", userId + "-" + companyId + "-" + Resolvers.id(in.get("fieldId")));
                value.put("userId", userId);
                value.put("companyId", companyId);
                value.put("fieldId", Resolvers.id(in.get("fieldId")));
                value.put("optionId", in.get("valueId") == null ? null : Resolvers.id(in.get("valueId")));
                store.insert("companyUserFieldValues", value);
            }
            return true;
        });
        r.on("Query", "socialProfileCollection", env -> {
            Map<String, Object> filter = Resolvers.filter(env);
            Object userId = filter.get("userId") == null ? Resolvers.userId(env) : filter.get("userId");
            return Resolvers.page(store.rows("socialProfiles", p -> Resolvers.id(userId).equals(Resolvers.id(p.get("userId")))
                    && (filter.get("platformKey") == null || filter.get("platformKey").equals(p.get("platformKey")))), filter);
        });
        r.on("Mutation", "createSocialProfile", env -> {
            Map<String, Object> input = env.getArgument("input");
            Map<String, Object> profile = new LinkedHashMap<>();
            profile.put("id", store.newId());
            profile.put("userId", Resolvers.userId(env));
            for (String key : List.of("platformKey", "platformProfileId", "platformProfileImageUrl", "platformProfileName", "platformProfileUrl")) profile.put(key, input.get(key));
            if (profile.get("platformProfileUrl") == null && profile.get("platformKey") != null) {
                profile.put("platformProfileUrl", "https://" + profile.get("platformKey").toString().toLowerCase() + ".com/" + profile.get("platformProfileName"));
            }
            return store.insert("socialProfiles", profile);
        });
        r.on("Mutation", "deleteSocialProfile", env -> {
            Map<String, Object> profile = store.get("socialProfiles", env.getArgument("id"));
            if (profile == null || !Resolvers.userId(env).equals(Resolvers.id(profile.get("userId")))) return false;
            store.remove("socialProfiles", Resolvers.id(profile.get("id")));
            return true;
        });
        r.on("SocialProfile", "platform", env -> {
            Object key = ((Map) env.getSource()).get("platformKey");
            return key == null ? null : Map.of("key", key, "name", key.toString().charAt(0) + key.toString().substring(1).toLowerCase());
        });
        r.on("SocialProfile", "user", env -> store.get("users", ((Map) env.getSource()).get("userId")));
    }

    /** A user's values of a company's custom fields: {field, option}. */
    static List<Map<String, Object>> fieldValues(Store store, String userId, String companyId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> value : store.rows("companyUserFieldValues", v -> userId.equals(v.get("userId")) && companyId.equals(v.get("companyId")))) {
            Map<String, Object> field = store.get("companyUserFields", value.get("fieldId"));
            Map<String, Object> option = null;
            for (Object o : field == null ? List.of() : (List<Object>) field.getOrDefault("options", List.of())) {
                if (Resolvers.id(((Map) o).get("id")).equals(Resolvers.id(value.get("optionId")))) option = (Map<String, Object>) o;
            }
            Map<String, Object> view = new LinkedHashMap<>();
            view.put("field", field);
            view.put("option", option);
            out.add(view);
        }
        return out;
    }
}
