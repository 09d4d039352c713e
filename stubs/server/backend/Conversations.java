/*
 * The backend stand-in's messaging: conversations and their messages over Store (tables
 * "conversations" and "messages"), as the REST routes conversations/... and the GraphQL fields
 * conversation*, findOrCreateConversation, the member changes, mute/read marks and
 * deleteConversationMessage. Messages are ordered by their sent time, which the chat's poll reads.
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unchecked")
public final class Conversations implements Rest.Routes {
    private static final Pattern ROUTE = Pattern.compile("conversations/(\\w+)(?:/(details|leave|mute|archive))?");
    private static final int PAGE = 20;
    private final Store store;
    private final Resolvers helpers;

    Conversations(Backend backend) {
        this(backend.store, new Resolvers(backend.store));
    }

    private Conversations(Store store, Resolvers helpers) {
        this.store = store;
        this.helpers = helpers;
    }

    /** Another user writes in a conversation: the test-only way to have the chat's poll find a message. */
    public static Map<String, Object> post(Store store, String conversationId, String userId, String text) {
        return new Conversations(store, new Resolvers(store)).post(conversationId, userId, "MESSAGE", text, null, null);
    }

    static String format(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    static long millis(Object date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT);
            return format.parse(String.valueOf(date)).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date: " + date);
        }
    }

    static List<String> ids(Map<String, Object> row, String key) {
        return Resolvers.ids(row.get(key));
    }

    /** Adds or removes the user in one of the conversation's id lists (participants, muted, unread ...). */
    static void mark(Map<String, Object> row, String key, String userId, boolean in) {
        LinkedHashSet<String> set = new LinkedHashSet<>(ids(row, key));
        if (in) set.add(userId); else set.remove(userId);
        row.put(key, new ArrayList<>(set));
    }

    /** The conversation if the user takes part in it, else null. */
    Map<String, Object> mine(Object id, String userId) {
        Map<String, Object> c = store.get("conversations", id);
        return c != null && ids(c, "participantIds").contains(userId) ? c : null;
    }

    List<Map<String, Object>> messages(String conversationId) {
        return store.rows("messages", m -> conversationId.equals(Rest.str(m.get("conversationId"))));
    }

    /**
     * Posts a message: it is sent after every earlier one, the others of the conversation get it
     * as unread. Tests call this to have another user write.
     */
    Map<String, Object> post(String conversationId, String userId, String type, String text, String embedType, Object embedId) {
        Map<String, Object> c = store.get("conversations", conversationId);
        long sent = System.currentTimeMillis() / 1000 * 1000;
        for (Map<String, Object> m : messages(conversationId)) sent = Math.max(sent, millis(m.get("sent")) + 1000);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("conversationId", conversationId);
        m.put("userId", userId);
        m.put("type", type);
        m.put("text", text);
        m.put("embedType", embedType);
        m.put("embedId", Rest.str(embedId));
        m.put("sent", format(sent));
        m = store.insert("messages", m);
        c.put("lastMessageSent", m.get("sent"));
        c.put("updated", m.get("sent"));
        c.put("updatedById", userId);
        List<String> unread = new ArrayList<>(ids(c, "participantIds"));
        unread.remove(userId);
        c.put("unreadBy", unread);
        return m;
    }

    // ---------------------------------------------------------------- REST

    @Override
    public Reply handle(Call call, String route, Map<String, Object> body) {
        Matcher match = ROUTE.matcher(route);
        if (!match.matches()) return null;
        String userId = Rest.str(call.user.get("id"));
        if (match.group(1).equals("find")) return find(call, userId);
        Map<String, Object> c = mine(match.group(1), userId);
        if (c == null) return Reply.json(404, Rest.error(404, "No such conversation"));
        String action = match.group(2);
        if (action == null && "POST".equals(call.method)) {
            if (body.get("text") == null && body.get("embedId") == null) return Reply.json(Rest.error(10, "A message needs text or an embed."));
            Map<String, Object> m = post(Rest.str(c.get("id")), userId, "MESSAGE", (String) body.get("text"), (String) body.get("embedType"), body.get("embedId"));
            Map<String, Object> answer = Rest.ok(new LinkedHashMap<>());
            answer.put("id", m.get("id"));
            answer.put("participantId", userId);
            answer.put("sentDate", m.get("sent"));
            answer.put("text", m.get("text"));
            return Reply.json(answer);
        }
        if (action == null) return Reply.json(page(c, userId, call.query.get("after"), call.query.get("before")));
        switch (action) {
            case "mute":
                mark(c, "mutedBy", userId, Boolean.TRUE.equals(body.get("mute")));
                break;
            case "archive":
                mark(c, "archivedBy", userId, !ids(c, "archivedBy").contains(userId));
                break;
            case "leave":
                mark(c, "participantIds", userId, false);
                post(Rest.str(c.get("id")), userId, "USER_REMOVED", call.user.get("name") + " left the conversation", null, null);
                break;
            default:
                return Reply.json(details(c));
        }
        return Reply.json(Rest.ok(new LinkedHashMap<>()));
    }

    /** The newest page of messages, the ones after a time (the poll), or a page before a time. */
    private Map<String, Object> page(Map<String, Object> c, String userId, String after, String before) {
        List<Map<String, Object>> all = messages(Rest.str(c.get("id")));
        List<Map<String, Object>> picked = new ArrayList<>();
        for (Map<String, Object> m : all) {
            long sent = millis(m.get("sent"));
            if (after != null && sent <= millis(after)) continue;
            // An empty cursor (the app had no "oldest") has nothing before it.
            if (before != null && (before.isEmpty() || sent >= millis(before))) continue;
            picked.add(m);
        }
        boolean more = after == null && picked.size() > PAGE;
        if (after == null) picked = picked.subList(Math.max(0, picked.size() - PAGE), picked.size());
        Map<String, Map<String, Object>> participants = new LinkedHashMap<>();
        for (String id : ids(c, "participantIds")) participants.put(id, participant(c, id, userId));
        List<Map<String, Object>> messages = new ArrayList<>();
        for (Map<String, Object> m : picked) {
            String from = Rest.str(m.get("userId"));
            participants.computeIfAbsent(from, id -> participant(c, id, userId));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", m.get("id"));
            out.put("participantId", from);
            out.put("sentDate", m.get("sent"));
            out.put("text", m.get("text"));
            out.put("type", String.valueOf(m.get("type")).toLowerCase(Locale.ROOT));
            if (m.get("embedId") != null) out.put("embed", embed(String.valueOf(m.get("embedType")), m.get("embedId")));
            messages.add(out);
        }
        Map<String, Object> conversation = new LinkedHashMap<>();
        conversation.put("id", c.get("id"));
        conversation.put("title", title(c, userId));
        conversation.put("type", c.get("type"));
        conversation.put("muted", ids(c, "mutedBy").contains(userId));
        conversation.put("archived", ids(c, "archivedBy").contains(userId));
        conversation.put("creatorId", c.get("createdById"));
        List<String> others = new ArrayList<>(ids(c, "participantIds"));
        others.remove(userId);
        conversation.put("icons", photos(others));
        conversation.put("participants", ids(c, "participantIds").size());
        conversation.put("company", companyOf(c, userId));
        Map<String, Object> answer = Rest.ok(new LinkedHashMap<>());
        answer.put("conversation", conversation);
        answer.put("messages", messages);
        answer.put("oldest", more ? picked.get(0).get("sent") : null);
        answer.put("participants", new ArrayList<>(participants.values()));
        return answer;
    }

    private Map<String, Object> participant(Map<String, Object> c, String id, String userId) {
        Map<String, Object> user = store.get("users", id);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", id);
        p.put("name", user == null ? null : user.get("name"));
        p.put("photo", user == null ? null : user.get("photo"));
        p.put("self", id.equals(userId));
        p.put("owner", id.equals(Rest.str(c.get("createdById"))));
        p.put("type", "USER");
        return p;
    }

    private Map<String, Object> companyOf(Map<String, Object> c, String userId) {
        Map<String, Object> company = store.get("companies", c.get("companyId"));
        return company == null ? null : helpers.companyView(company, userId);
    }

    /** Members of a conversation: those who contribute to the company, and its other users. */
    private Map<String, Object> details(Map<String, Object> c) {
        List<Map<String, Object>> contributors = new ArrayList<>();
        List<Map<String, Object>> users = new ArrayList<>();
        for (String id : ids(c, "participantIds")) {
            Map<String, Object> user = new LinkedHashMap<>();
            for (String key : List.of("id", "name", "firstName", "lastName", "photo")) user.put(key, store.get("users", id).get(key));
            Map<String, Object> member = helpers.membership(id, c.get("companyId"));
            boolean manager = member != null && Resolvers.ids(member.get("permissions")).contains("MANAGE");
            (manager ? users : contributors).add(user);
        }
        Map<String, Object> company = new LinkedHashMap<>();
        company.put("id", c.get("companyId"));
        company.put("users", users);
        Map<String, Object> answer = Rest.ok(new LinkedHashMap<>());
        answer.put("company", company);
        answer.put("contributors", contributors);
        return answer;
    }

    /** The conversation that is about a request: the user's own one with its creator, if any. */
    private Reply find(Call call, String userId) {
        Map<String, Object> embed = embed(call.query.get("embedType"), call.query.get("embedId"));
        Map<String, Object> answer = Rest.ok(new LinkedHashMap<>());
        answer.put("embed", embed);
        Object creator = embed == null ? null : ((Map<String, Object>) embed.getOrDefault("creator", Map.of())).get("id");
        for (Map<String, Object> c : store.rows("conversations", c -> ids(c, "participantIds").contains(userId)
                && ids(c, "participantIds").contains(Rest.str(creator)) && ids(c, "participantIds").size() == 2)) {
            answer.put("conversationId", c.get("id"));
        }
        return Reply.json(answer);
    }

    /** What a message can be about: a media request, a share request or a media item. */
    Map<String, Object> embed(String type, Object id) {
        String table = "mediaRequest".equals(type) ? "mediaRequests" : "shareRequest".equals(type) ? "shareRequests" : "media";
        Map<String, Object> row = store.get(table, id);
        if (row == null) return null;
        Map<String, Object> embed = new LinkedHashMap<>();
        embed.put("id", row.get("id"));
        embed.put("type", type);
        embed.put("subtype", row.getOrDefault("mediaRequested", "media".equals(type) ? row.get("type") : null));
        embed.put("title", row.getOrDefault("content", row.getOrDefault("message", row.get("title"))));
        embed.put("text", row.getOrDefault("instructions", row.get("description")));
        Object thumbnail = row.get("thumbnail");
        embed.put("thumbnailUrl", thumbnail instanceof Map ? ((Map<String, Object>) thumbnail).get("url") : null);
        embed.put("dueDate", row.get("expires"));
        embed.put("creator", store.get("users", row.getOrDefault("createdById", row.get("contributorId"))));
        return embed;
    }

    /** A direct message is named after the other person; a thread keeps its title. */
    String title(Map<String, Object> c, String userId) {
        if (c.get("title") != null) return (String) c.get("title");
        List<String> names = new ArrayList<>();
        for (String id : ids(c, "participantIds")) {
            Map<String, Object> user = store.get("users", id);
            if (!id.equals(userId) && user != null) names.add((String) user.get("name"));
        }
        return String.join(", ", names);
    }

    // ---------------------------------------------------------------- GraphQL

    /** A conversation as the user sees it, in the schema's shape. */
    Map<String, Object> view(Map<String, Object> c, String userId) {
        Map<String, Object> v = new LinkedHashMap<>(c);
        v.put("title", title(c, userId));
        v.put("archived", ids(c, "archivedBy").contains(userId));
        v.put("muted", ids(c, "mutedBy").contains(userId));
        v.put("newMessages", ids(c, "unreadBy").contains(userId));
        v.put("company", companyOf(c, userId));
        v.put("createdBy", store.get("users", c.get("createdById")));
        v.put("updatedBy", store.get("users", c.get("updatedById")));
        List<Map<String, Object>> all = messages(Rest.str(c.get("id")));
        if (!all.isEmpty()) v.put("latestMessage", message(all.get(all.size() - 1)));
        List<String> others = new ArrayList<>(ids(c, "participantIds"));
        others.remove(userId);
        if ("DIRECT_MESSAGE".equals(c.get("type")) && others.size() == 1) v.put("singleDirectMessageUser", store.get("users", others.get(0)));
        List<Map<String, Object>> members = new ArrayList<>();
        for (String id : ids(c, "participantIds")) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", c.get("id") + "-" + id);
            p.put("participant", store.get("users", id));
            p.put("created", c.get("created"));
            members.add(p);
        }
        v.put("conversationParticipantCollection", Resolvers.page(members, Map.of()));
        v.put("icons", photos(others));
        return v;
    }

    /** The others' photos, shown as the conversation's avatars. */
    List<String> photos(List<String> others) {
        List<String> photos = new ArrayList<>();
        for (String id : others) {
            Map<String, Object> user = store.get("users", id);
            if (user != null && user.get("photo") != null) photos.add((String) user.get("photo"));
        }
        return photos;
    }

    Map<String, Object> message(Map<String, Object> m) {
        Map<String, Object> v = new LinkedHashMap<>(m);
        v.put("creator", store.get("users", m.get("userId")));
        return v;
    }

    static void register(Resolvers r) {
        Conversations self = new Conversations(r.store, r);
        r.on("Query", "conversation", env -> {
            Map<String, Object> c = self.mine(env.getArgument("id"), Resolvers.userId(env));
            return c == null ? null : self.view(c, Resolvers.userId(env));
        });
        r.on("Query", "conversationCollection", env -> {
            Map<String, Object> f = Resolvers.filter(env);
            String userId = Resolvers.userId(env);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : r.store.rows("conversations", c -> ids(c, "participantIds").contains(userId))) {
                Map<String, Object> v = self.view(c, userId);
                if (f.get("companyId") != null && !Rest.str(f.get("companyId")).equals(Rest.str(c.get("companyId")))) continue;
                if (f.get("archived") != null && !f.get("archived").equals(v.get("archived"))) continue;
                if (f.get("muted") != null && !f.get("muted").equals(v.get("muted"))) continue;
                if (Boolean.TRUE.equals(f.get("unreadOnly")) && !Boolean.TRUE.equals(v.get("newMessages"))) continue;
                if (f.get("types") != null && !((List<Object>) f.get("types")).contains(c.get("type"))) continue;
                rows.add(v);
            }
            rows.sort((a, b) -> Long.compare(millis(b.getOrDefault("lastMessageSent", b.get("created"))), millis(a.getOrDefault("lastMessageSent", a.get("created")))));
            return Resolvers.page(rows, f);
        });
        r.on("Query", "conversationSearch", env -> {
            Map<String, Object> f = Resolvers.filter(env);
            String userId = Resolvers.userId(env);
            String companyId = Rest.str(f.get("companyId"));
            List<String> must = Resolvers.ids(f.get("participantIds"));
            List<String> exclude = Resolvers.ids(f.get("excludeParticipantIds"));
            int max = Resolvers.number(f.get("maxParticipants"), Integer.MAX_VALUE);
            Object keyword = f.get("keyword");
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> c : r.store.rows("conversations", c -> ids(c, "participantIds").contains(userId)
                    && (companyId == null || companyId.equals(Rest.str(c.get("companyId")))))) {
                List<String> members = ids(c, "participantIds");
                if (!members.containsAll(must) || members.size() > max) continue;
                if (f.get("conversationType") != null && !f.get("conversationType").equals(c.get("type"))) continue;
                if (!Resolvers.matchesName(self.title(c, userId), keyword)) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("conversation", self.view(c, userId));
                items.add(item);
            }
            // People of the company whom a new conversation can be started with.
            for (Map<String, Object> m : r.store.rows("memberships", m -> Rest.str(m.get("companyId")).equals(companyId))) {
                Map<String, Object> user = r.store.get("users", m.get("userId"));
                String id = Rest.str(m.get("userId"));
                if (user == null || id.equals(userId) || exclude.contains(id) || !Resolvers.matchesName(user.get("name"), keyword)) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("user", user);
                items.add(item);
            }
            return Resolvers.page(items, f);
        });
        r.on("Query", "conversationEmbed", env -> self.embed(env.getArgument("type"), env.getArgument("id")));
        r.on("Query", "conversationMessageCollection", env -> {
            Map<String, Object> f = Resolvers.filter(env);
            String userId = Resolvers.userId(env);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : r.store.rows("conversations", c -> ids(c, "participantIds").contains(userId)
                    && (f.get("companyId") == null || Rest.str(f.get("companyId")).equals(Rest.str(c.get("companyId")))))) {
                if (Boolean.TRUE.equals(f.get("unreadOnly")) && !ids(c, "unreadBy").contains(userId)) continue;
                for (Map<String, Object> m : self.messages(Rest.str(c.get("id")))) {
                    if (!Boolean.TRUE.equals(f.get("includeSystemMessages")) && !"MESSAGE".equals(m.get("type"))) continue;
                    if (f.get("sentAfter") != null && millis(m.get("sent")) <= millis(f.get("sentAfter"))) continue;
                    rows.add(self.message(m));
                }
            }
            return Resolvers.page(rows, f);
        });
        r.on("Mutation", "findOrCreateConversation", env -> {
            String userId = Resolvers.userId(env);
            String companyId = Resolvers.id(env.getArgument("companyId"));
            if (r.membership(userId, companyId) == null) return null;
            LinkedHashSet<String> members = new LinkedHashSet<>();
            members.add(userId);
            members.addAll(Resolvers.ids(env.getArgument("userIds")));
            String title = env.getArgument("title");
            if (title == null) {
                for (Map<String, Object> c : r.store.rows("conversations", c -> companyId.equals(Rest.str(c.get("companyId")))
                        && c.get("title") == null && new LinkedHashSet<>(ids(c, "participantIds")).equals(members))) {
                    return self.view(c, userId);
                }
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("companyId", companyId);
            c.put("title", title);
            c.put("type", title != null || members.size() > 2 ? "THREAD" : "DIRECT_MESSAGE");
            c.put("status", "ACTIVE");
            c.put("participantIds", new ArrayList<>(members));
            c.put("createdById", userId);
            c.put("created", format(System.currentTimeMillis()));
            return self.view(r.store.insert("conversations", c), userId);
        });
        r.on("Mutation", "updateConversation", env -> {
            Map<String, Object> c = self.mine(env.getArgument("id"), Resolvers.userId(env));
            if (c == null) return null;
            c.put("title", env.getArgument("title"));
            c.put("type", "THREAD");
            return self.view(c, Resolvers.userId(env));
        });
        r.on("Mutation", "addUsersToConversation", env -> members(self, env, true));
        r.on("Mutation", "removeUsersFromConversation", env -> members(self, env, false));
        r.on("Mutation", "markConversationsRead", env -> marks(self, env, "unreadBy", false));
        r.on("Mutation", "muteConversations", env -> marks(self, env, "mutedBy", true));
        r.on("Mutation", "unmuteConversations", env -> marks(self, env, "mutedBy", false));
        r.on("Mutation", "deleteConversationMessage", env -> {
            Map<String, Object> m = r.store.get("messages", env.getArgument("id"));
            if (m == null || !Resolvers.userId(env).equals(Rest.str(m.get("userId")))) return false;
            return r.store.remove("messages", Rest.str(m.get("id"))) != null;
        });
    }

    private static Object marks(Conversations self, graphql.schema.DataFetchingEnvironment env, String key, boolean in) {
        for (String id : Resolvers.ids(env.getArgument("ids"))) {
            Map<String, Object> c = self.mine(id, Resolvers.userId(env));
            if (c != null) mark(c, key, Resolvers.userId(env), in);
        }
        return true;
    }

    /** Adds or removes members; each change is told in the conversation as a system message. */
    private static Object members(Conversations self, graphql.schema.DataFetchingEnvironment env, boolean add) {
        String userId = Resolvers.userId(env);
        Map<String, Object> c = self.mine(env.getArgument("conversationId"), userId);
        if (c == null) return null;
        for (String id : Resolvers.ids(env.getArgument("userIds"))) {
            Map<String, Object> user = self.store.get("users", id);
            if (user == null || ids(c, "participantIds").contains(id) == add) continue;
            mark(c, "participantIds", id, add);
            self.post(Rest.str(c.get("id")), userId, add ? "USER_ADDED" : "USER_REMOVED",
                    user.get("name") + (add ? " was added" : " was removed"), null, null);
        }
        if (add) c.put("type", "THREAD");
        return self.view(c, userId);
    }
}
