/*
 * The backend stand-in's REST routes (the relative paths of the app's ApiEndpoint enum), over Store.
 * Business errors answer HTTP 200 with errorCode/errorMessage, as the app's envelope expects.
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

final class Rest {
    private final Backend backend;
    private final Store store;
    private final Random random = new Random();

    Rest(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
    }

    /** REST routes of one area of the app, kept in that area's own class. */
    interface Routes {
        /** The answer for this route, or null when the route is not this area's. */
        Reply handle(Call call, String route, Map<String, Object> body) throws Exception;
    }

    final List<Routes> areas = new java.util.ArrayList<>();

    Reply handle(Call call, String route) throws Exception {
        Map<String, Object> body = call.json();
        for (Routes area : areas) {
            Reply reply = area.handle(call, route, body);
            if (reply != null) return reply;
        }
        switch (route) {
            case "login": return login(body);
            case "emailStatus": return emailStatus(body);
            case "verifyEmail": return verifyEmail(body);
            case "register": return register(body);
            case "validCode": return validCode(call.query.get("code"));
            case "forgetPassword": return forgotPassword(body);
            case "account/password": return changePassword(call.user, body);
            case "appVersion": {
                Map<String, Object> versions = new LinkedHashMap<>();
                versions.put("ANDROID_VERSION", backend.minAppVersion);
                versions.put("IOS_VERSION", backend.minAppVersion);
                Map<String, Object> answer = ok(new LinkedHashMap<>());
                answer.put("content", versions);
                return Reply.json(answer);
            }
            case "deviceToken":
                call.user.put("deviceType", body.get("deviceToken"));
                return Reply.json(ok(new LinkedHashMap<>()));
            default:
                return Reply.json(404, error(404, "No route " + call.method + " " + route));
        }
    }

    private Reply login(Map<String, Object> body) {
        Map<String, Object> user = store.userByEmail(str(body.get("email")));
        boolean valid = user != null && !Boolean.TRUE.equals(user.get("deleted"));
        if (valid) {
            if (body.get("ssoToken") != null) {
                valid = consumeSsoToken(str(body.get("ssoToken")), user);
            } else if (body.get("password") != null) {
                valid = body.get("password").equals(user.get("password"));
            } else {
                valid = body.get("token") != null && body.get("token").equals(user.get("token"));
            }
        }
        if (!valid) {
            // A saved token that no longer works logs the app out (7); a wrong password is shown.
            boolean withToken = body.get("token") != null && body.get("password") == null;
            return Reply.json(error(withToken ? 7 : 3, "The e-mail address or password is incorrect."));
        }
        return Reply.json(loginAnswer(user));
    }

    Map<String, Object> loginAnswer(Map<String, Object> user) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("CONTACT_ID", Long.parseLong(str(user.get("id"))));
        content.put("ACCOUNT_ID", Long.parseLong(str(user.get("id"))));
        content.put("EMAIL", user.get("email"));
        content.put("FIRST_NAME", user.get("firstName"));
        content.put("LAST_NAME", user.get("lastName"));
        content.put("photo", user.get("photo"));
        content.put("IS_FIRST", Boolean.TRUE.equals(user.get("isFirst")));
        content.put("JSESSIONID", store.openSession(user));
        content.put("STATUS", user.getOrDefault("status", 1L));
        content.put("TYPE", 1);
        content.put("REGISTER_DATES", user.get("registered"));
        content.put("LAST_LOGIN_DATES", user.put("lastLogin", now()));
        content.put("CAN_CHANGE_EMAIL_ADDRESS", true);
        content.put("CAN_CHANGE_PASSWORD", !Boolean.TRUE.equals(user.get("ssoRequired")));
        Map<String, Object> answer = ok(new LinkedHashMap<>());
        answer.put("token", user.get("token"));
        answer.put("inviteCode", user.get("inviteCode"));
        answer.put("brandSchemaKey", user.getOrDefault("brand", "Greenfly"));
        answer.put("content", content);
        return answer;
    }

    /** Where the company's identity provider sends the user: the stand-in's SSO page for that address. */
    private Reply emailStatus(Map<String, Object> body) {
        String email = str(body.get("email"));
        Map<String, Object> user = store.userByEmail(email);
        Map<String, Object> answer = ok(new LinkedHashMap<>());
        String inviteCode = str(body.get("inviteCode"));
        boolean codeValid = inviteCode == null || store.get("inviteCodes", inviteCode) != null;
        boolean sso = user != null ? Boolean.TRUE.equals(user.get("ssoRequired")) : ssoDomain(email);
        answer.put("accountExists", user != null && !Boolean.TRUE.equals(user.get("deleted")));
        answer.put("ssoRequired", sso);
        answer.put("ssoRedirectUrl", sso ? Backend.base() + "/web/sso?email=" + email : null);
        answer.put("inviteCodeValid", codeValid);
        if (user == null && inviteCode != null && codeValid && !sso) {
            // A new address on registration: the server mails it a six-digit code.
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
            Map<String, Object> mail = new LinkedHashMap<>();
            mail.put("to", email);
            mail.put("kind", "verifyEmail");
            mail.put("code", code);
            mail.put("sent", System.currentTimeMillis());
            store.send(mail);
        }
        return Reply.json(answer);
    }

    private boolean ssoDomain(String email) {
        if (email == null || !email.contains("@")) return false;
        String domain = email.substring(email.indexOf('@') + 1);
        return !store.rows("ssoDomains", row -> domain.equalsIgnoreCase(str(row.get("id")))).isEmpty();
    }

    /** Tokens that the stand-in's SSO page hands out; each logs one address in once. */
    String issueSsoToken(String email) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("email", email);
        return str(store.insert("ssoTokens", row).get("id"));
    }

    private boolean consumeSsoToken(String token, Map<String, Object> user) {
        Map<String, Object> row = store.remove("ssoTokens", token);
        return row != null && str(row.get("email")).equalsIgnoreCase(str(user.get("email")));
    }

    private Reply verifyEmail(Map<String, Object> body) {
        String email = str(body.get("email"));
        Map<String, Object> mail = email == null ? null : store.lastMail(email, "verifyEmail");
        if (mail == null || !mail.get("code").equals(str(body.get("otpCode")))) {
            return Reply.json(error(1, "The code is not valid."));
        }
        if (System.currentTimeMillis() - ((Number) mail.get("sent")).longValue() > 15 * 60_000L) {
            return Reply.json(error(2, "The code has expired."));
        }
        mail.put("verified", true);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("emailVerificationToken", java.util.UUID.randomUUID().toString());
        Map<String, Object> answer = ok(new LinkedHashMap<>());
        answer.put("content", content);
        return Reply.json(answer);
    }

    private Reply register(Map<String, Object> body) {
        String email = str(body.get("email"));
        if (email == null || store.userByEmail(email) != null) {
            return Reply.json(error(4, "An account with this e-mail address already exists."));
        }
        Map<String, Object> code = store.get("inviteCodes", body.get("inviteCode"));
        boolean viaSso = body.get("ssoToken") != null && store.remove("ssoTokens", str(body.get("ssoToken"))) != null;
        Map<String, Object> mail = store.lastMail(email, "verifyEmail");
        boolean verified = viaSso || (mail != null && Boolean.TRUE.equals(mail.get("verified")));
        if (code == null || !verified || (!viaSso && body.get("password") == null)) {
            return Reply.json(error(5, "The registration could not be completed."));
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("email", email);
        user.put("firstName", body.get("firstName"));
        user.put("lastName", body.get("lastName"));
        user.put("name", body.get("firstName") + " " + body.get("lastName"));
        user.put("password", body.get("password"));
        user.put("token", "t" + store.newId() + Long.toHexString(random.nextLong()));
        user.put("brand", code.get("brand"));
        user.put("inviteCode", code.get("id"));
        user.put("status", 1L);
        user.put("registered", now());
        user = store.insert("users", user);
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("id", user.get("id") + "-" + code.get("companyId"));
        member.put("userId", user.get("id"));
        member.put("companyId", code.get("companyId"));
        member.put("permissions", code.get("permissions"));
        store.insert("memberships", member);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("CONTACT_ID", Long.parseLong(str(user.get("id"))));
        content.put("token", user.get("token"));
        content.put("mediaIds", List.of());
        Map<String, Object> answer = ok(new LinkedHashMap<>());
        answer.put("content", content);
        return Reply.json(answer);
    }

    private Reply validCode(String code) {
        Map<String, Object> row = code == null ? null : store.get("inviteCodes", code.trim());
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("valid", row != null);
        content.put("inviteCode", code);
        if (row != null) content.put("brandSchemaKey", row.get("brand"));
        Map<String, Object> answer = ok(new LinkedHashMap<>());
        answer.put("content", content);
        return Reply.json(answer);
    }

    private Reply forgotPassword(Map<String, Object> body) {
        String email = str(body.get("email"));
        if (email == null || store.userByEmail(email) == null) {
            return Reply.json(error(6, "No account uses this e-mail address."));
        }
        Map<String, Object> mail = new LinkedHashMap<>();
        mail.put("to", email);
        mail.put("kind", "passwordReset");
        mail.put("sent", System.currentTimeMillis());
        store.send(mail);
        Map<String, Object> answer = ok(new LinkedHashMap<>());
        answer.put("errorMessage", "We sent a link to reset your password to " + email + ".");
        return Reply.json(answer);
    }

    private Reply changePassword(Map<String, Object> user, Map<String, Object> body) {
        Object current = body.get("currentPassword");
        Object next = body.get("newPassword");
        if (current == null || !current.equals(user.get("password"))) {
            return Reply.json(error(8, "The current password is incorrect."));
        }
        if (next == null || !next.equals(body.get("confirmPassword"))) {
            return Reply.json(error(9, "The new passwords do not match."));
        }
        user.put("password", next);
        user.put("isFirst", false);
        store.revokeLogins(user);
        Map<String, Object> answer = ok(new LinkedHashMap<>());
        answer.put("token", user.get("token"));
        return Reply.json(answer);
    }

    static Map<String, Object> ok(Map<String, Object> answer) {
        answer.put("errorCode", 0);
        return answer;
    }

    static Map<String, Object> error(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errorCode", code);
        answer.put("errorMessage", message);
        return answer;
    }

    static String str(Object value) {
        if (value == null) return null;
        if (value instanceof Number && ((Number) value).doubleValue() == ((Number) value).longValue()) {
            return String.valueOf(((Number) value).longValue());
        }
        return String.valueOf(value);
    }

    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
