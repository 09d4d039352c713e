/*
 * Stand-in for the web pages the app opens in WebViews: the company identity provider's sign-in page
 * (it hands the app an SSO token through the page's JSBridge), terms, privacy and brand guidelines.
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;

final class Web {
    private Web() {
    }

    static Reply page(Backend backend, Call call, String path) {
        if (path.startsWith("/web/sso")) {
            String email = call.query.getOrDefault("email", "");
            String token = backend.store.userByEmail(email) == null && !email.contains("@")
                    ? null : backend.rest.issueSsoToken(email);
            String payload = token == null ? "{\"error\":\"Unknown account\"}" : "{\"ssoToken\":\"" + token + "\"}";
            return html("Sign in", "<p>Signing in " + escape(email) + "</p>"
                    + "<button id=\"signin\" onclick=\"JSBridge.ssoTokenCallback(document.getElementById('payload').textContent)\">Continue</button>"
                    + "<script id=\"payload\" type=\"application/json\">" + payload + "</script>");
        }
        String title = path.contains("privacy") ? "Privacy policy" : path.contains("terms") ? "Terms of service"
                : path.contains("guidelines") ? "Guidelines" : "Greenfly";
        return html(title, "<p>" + title + "</p>");
    }

    private static Reply html(String title, String body) {
        return Reply.text(200, "text/html; charset=utf-8",
                "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
