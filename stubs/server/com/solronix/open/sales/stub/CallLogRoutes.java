// Stand-in for the sales back end: the routes of one area (see SalesServer).
package com.solronix.open.sales.stub;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sales back-end stand-in's routes for this area: the call-log check of card replacement. The call log of a
 * phone is kept on that phone's record ({@code users}): {@code data "callLog"} is the list of numbers it called,
 * {@code data "callLogTries"} the checks left (3 at first); a check with a number not in the log uses one up.
 */
class CallLogRoutes {

    static final int CALL_LOG_TRIES = 3;

    static void register(final SalesServer s) {
        s.on("/xums/c/replaceCard/verifyCallLog", new SalesServer.Route() {
            @Override
            @SuppressWarnings("unchecked")
            public Object handle(SalesServer.Req req) {
                req.needUser();
                SalesServer.User owner = s.users.get(String.valueOf(req.str("phone")));
                List<String> callLog = owner == null ? null : (List<String>) owner.data.get("callLog");
                if (callLog == null) {
                    throw new SalesServer.Fail("604", "No call log for this number");
                }
                Object left = owner.data.get("callLogTries");
                int tries = left == null ? CALL_LOG_TRIES : (Integer) left;
                if (tries <= 0) {
                    throw new SalesServer.Fail("605", "No verification tries left");
                }
                List<Map<String, String>> mailList = new ArrayList<>();
                boolean passed = true;
                for (JsonElement row : req.body.getAsJsonArray("callLogs")) {
                    String phone = row.getAsJsonObject().get("phone").getAsString();
                    boolean found = callLog.contains(phone);
                    passed &= found;
                    Map<String, String> checked = new HashMap<>();
                    checked.put("phone", phone);
                    checked.put("status", found ? "1" : "0");
                    mailList.add(checked);
                }
                passed &= !mailList.isEmpty();
                if (!passed) {
                    tries--;
                    owner.data.put("callLogTries", tries);
                }
                Map<String, Object> data = new HashMap<>();
                data.put("status", passed ? "1" : "0");
                data.put("restNums", String.valueOf(tries));
                data.put("mailList", mailList);
                return data;
            }
        });
    }
}
