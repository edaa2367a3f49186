// Stand-in for the sales back end: the routes of one area (see SalesServer).
package com.solronix.open.sales.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the sales back end's home-screen routes, on the users' data:
 * <ul>
 * <li>merchant additional-materials status: {@code data "merchantFillStatus"} (String; absent means none needed);</li>
 * <li>contacts: the users whose {@code data "inviter"} is this user's phone (direct) and their own, down the line
 * (team), counted by user type, a type with nobody left out; the cards {@code data "cards"} (Map card number →
 * Boolean valid) and the level's goal {@code data "levelCount"} (String);</li>
 * <li>account: {@code data "account"} (JsonObject with the figures in cents; absent means none yet);</li>
 * <li>replace-card orders: {@code data "replaceCardOrders"} (List of JsonObject, each with sysOrderId and
 * orderStatusCode); an order in status 1001-1005 is unfinished; cancelling removes it.</li>
 * </ul>
 */
class HomeRoutes {

    private static final String[] MEMBER_KEYS = {"memOne", "memTwo", "memThr", "memFou", "memFiv"};

    static void register(final SalesServer s) {
        s.on("/xums/c/merchantFill/getStatus", new SalesServer.Route() {
            @Override
            public Object handle(SalesServer.Req req) {
                return req.needUser().data.get("merchantFillStatus");
            }
        });
        s.on("/xeas/c/connection/info", new SalesServer.Route() {
            @Override
            public Object handle(SalesServer.Req req) {
                SalesServer.User user = req.needUser();
                List<SalesServer.User> direct = invitedBy(s, user);
                List<SalesServer.User> team = new ArrayList<>(direct);
                for (int i = 0; i < team.size(); i++) {
                    for (SalesServer.User member : invitedBy(s, team.get(i))) {
                        if (!team.contains(member) && member != user) {
                            team.add(member);
                        }
                    }
                }
                Map<String, Object> info = new HashMap<>();
                info.put("direct", countByType(direct));
                info.put("team", countByType(team));
                Map<String, String> card = new HashMap<>();
                @SuppressWarnings("unchecked")
                Map<String, Boolean> cards = (Map<String, Boolean>) user.data.get("cards");
                int valid = 0;
                int invalid = 0;
                if (cards != null) {
                    for (Boolean isValid : cards.values()) {
                        if (isValid) {
                            valid++;
                        } else {
                            invalid++;
                        }
                    }
                }
                card.put("valid", String.valueOf(valid));
                card.put("invalid", String.valueOf(invalid));
                card.put("levelCount", (String) user.data.get("levelCount"));
                info.put("card", card);
                return info;
            }
        });
        s.on("/xeas/c/account/info", new SalesServer.Route() {
            @Override
            public Object handle(SalesServer.Req req) {
                Object account = req.needUser().data.get("account");
                return account == null ? new JsonObject() : account;
            }
        });
        s.on("/xums/c/replaceCard/getRecoverOrder", new SalesServer.Route() {
            @Override
            public Object handle(SalesServer.Req req) {
                for (JsonObject order : orders(req.needUser())) {
                    int status = order.get("orderStatusCode").getAsInt();
                    if (status >= 1001 && status <= 1005) {
                        return order;
                    }
                }
                return null;
            }
        });
        s.on("/xums/c/replaceCard/cancelOrder", new SalesServer.Route() {
            @Override
            public Object handle(SalesServer.Req req) {
                List<JsonObject> orders = orders(req.needUser());
                for (JsonObject order : orders) {
                    if (order.get("sysOrderId").getAsString().equals(req.str("sysOrderId"))) {
                        orders.remove(order);
                        return null;
                    }
                }
                throw new SalesServer.Fail("606", "No such order");
            }
        });
    }

    private static List<SalesServer.User> invitedBy(SalesServer s, SalesServer.User inviter) {
        List<SalesServer.User> invited = new ArrayList<>();
        for (SalesServer.User user : s.users.values()) {
            if (inviter.phone().equals(user.data.get("inviter"))) {
                invited.add(user);
            }
        }
        return invited;
    }

    private static Map<String, String> countByType(List<SalesServer.User> members) {
        int[] counts = new int[MEMBER_KEYS.length];
        for (SalesServer.User member : members) {
            int type = Integer.parseInt(member.info.get("userType").getAsString());
            if (type >= 1 && type <= MEMBER_KEYS.length) {
                counts[type - 1]++;
            }
        }
        Map<String, String> byType = new HashMap<>();
        for (int i = 0; i < MEMBER_KEYS.length; i++) {
            if (counts[i] > 0) {
                byType.put(MEMBER_KEYS[i], String.valueOf(counts[i]));
            }
        }
        return byType;
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> orders(SalesServer.User user) {
        Object orders = user.data.get("replaceCardOrders");
        return orders == null ? new ArrayList<JsonObject>() : (List<JsonObject>) orders;
    }
}
