package stubserver;

import org.json.JSONObject;

/**
 * Part of stubs/server: the dashboard (/deshboard), /logout and the account lock (/rsLock).
 */
class Dashboard {

    static void register(AppServer server) {
        server.on("/deshboard", call -> new JSONObject().put("success", 1)
                .put("balance", Data.money(call.user.balance)).put("fullName", call.user.fullName)
                .put("email", call.user.email).put("notice", call.db.notice)
                .put("pinExpire", call.user.pinExpire).put("passExpire", call.user.passExpire));
        server.on("/logout", call -> {
            call.db.sessions.remove(call.form.get("KEY_USERKEY"));
            return new JSONObject().put("success", 1);
        });
        server.on("/rsLock", call -> {
            if (!call.user.pin.equals(call.get("KEY_USERPIN"))) throw new Data.Refusal("Wrong PIN.");
            call.user.lock = call.getInt("LOCK") == 1 ? 1 : 0;
            return new JSONObject().put("success", 1).put("lock", call.user.lock)
                    .put("error", call.user.lock == 1 ? "Account Locked." : "Account Unlocked.");
        });
    }
}
