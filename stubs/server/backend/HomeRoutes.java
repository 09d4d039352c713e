/*
 * The stand-in's home REST routes: accepting a company's updated terms of service.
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
}
