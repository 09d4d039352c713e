/*
 * The stand-in's home REST routes: accepting a company's updated terms of service, joining a company by invite code, a message to support, a notification kind on or off.
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;

import java.util.LinkedHashMap;
import java.util.Map;

final class HomeRoutes implements Rest.Routes {
    private final Backend backend;

    HomeRoutes(Backend backend) {
        this.backend = backend;
    }

    @Override
    public Reply handle(Call call, String route, Map<String, Object> body) {
        if (route.equals("account/inviteCode")) return join(call.user, Rest.str(body.get("inviteCode")));
        if (route.equals("notificationStatus")) {
            call.user.put(Rest.str(body.get("type")).toLowerCase() + "Status", body.get("status"));
            return Reply.json(Rest.ok(new LinkedHashMap<>()));
        }
        if (route.equals("contactUs")) {
            Map<String, Object> mail = new LinkedHashMap<>();
            mail.put("to", "support");
            mail.put("kind", "contactUs");
            mail.put("from", call.user.get("email"));
            mail.put("message", body.get("message"));
            backend.store.send(mail);
            return Reply.json(Rest.ok(new LinkedHashMap<>()));
        }
        if (!route.startsWith("termsOfService/")) return null;
        String termsId = route.substring("termsOfService/".length());
        String userId = Rest.str(call.user.get("id"));
        for (Map<String, Object> company : backend.store.rows("companies", c -> termsId.equals(Rest.str(c.get("termsOfServiceId"))))) {
            for (Map<String, Object> member : backend.store.rows("memberships", m -> userId.equals(Rest.str(m.get("userId")))
                    && Rest.str(company.get("id")).equals(Rest.str(m.get("companyId"))))) {
                HomeResolvers.add(member, "acceptedTerms", termsId);
                return Reply.json(Rest.ok(new LinkedHashMap<>()));
            }
        }
        return Reply.json(Rest.error(404, "No terms " + termsId));
    }

    /** Joining the company of an invite code: a new membership with the code's permissions. */
    private Reply join(Map<String, Object> user, String code) {
        Store store = backend.store;
        Map<String, Object> invite = code == null ? null : store.get("inviteCodes", code.trim().toUpperCase());
        Map<String, Object> company = invite == null ? null : store.get("companies", invite.get("companyId"));
        if (company == null) return Reply.json(Rest.error(1, "This invite code is not valid."));
        String userId = Rest.str(user.get("id"));
        String companyId = Rest.str(company.get("id"));
        if (!store.rows("memberships", m -> userId.equals(Rest.str(m.get("userId"))) && companyId.equals(Rest.str(m.get("companyId")))).isEmpty()) {
            return Reply.json(Rest.error(2, "You already belong to " + company.get("name") + "."));
        }
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("id", userId + "-" + companyId);
        member.put("userId", userId);
        member.put("companyId", companyId);
        member.put("permissions", invite.get("permissions"));
        store.insert("memberships", member);
        Map<String, Object> answer = Rest.ok(new LinkedHashMap<>());
        answer.put("content", company);
        return Reply.json(answer);
    }
}
