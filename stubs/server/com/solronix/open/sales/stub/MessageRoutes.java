// Stand-in for the sales back end: the routes of one area (see SalesServer).
package com.solronix.open.sales.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the back end's message routes: each user has a list of messages (filled by tests and runs with
 * {@link #add}), and a pull hands out the ones after the id the app names.
 */
public class MessageRoutes {

    static void register(final SalesServer s) {
        s.on("/xums/c/message/pull", new SalesServer.Route() {
            @Override
            public Object handle(SalesServer.Req req) {
                List<JsonObject> messages = messages(req.needUser());
                long lastId = Long.parseLong(req.str("lastId") == null ? "0" : req.str("lastId"));
                List<JsonObject> after = new ArrayList<>();
                synchronized (messages) {
                    for (JsonObject m : messages) {
                        if (Long.parseLong(m.get("msgId").getAsString()) > lastId) {
                            after.add(m);
                        }
                    }
                }
                return after;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> messages(SalesServer.User user) {
        Object list = user.data.get("messages");
        if (list == null) {
            user.data.putIfAbsent("messages", new ArrayList<JsonObject>());
            list = user.data.get("messages");
        }
        return (List<JsonObject>) list;
    }

    /**
     * Puts a new message of the type (200..700) for the user; its id follows the user's last one.
     */
    public static JsonObject add(SalesServer.User user, String msgType, String title, String content) {
        List<JsonObject> messages = messages(user);
        synchronized (messages) {
            String id = String.valueOf(messages.size() + 1);
            JsonObject body = new JsonObject();
            body.addProperty("title", title);
            body.addProperty("content", content);
            body.addProperty("url", "https://app.example:443/app/message.html?msgId=" + id);
            JsonObject message = new JsonObject();
            message.addProperty("msgId", id);
            message.addProperty("msgType", msgType);
            message.addProperty("time", String.format("2026-01-01 %02d:%02d", messages.size() / 60 % 24, messages.size() % 60));
            message.add("body", body);
            messages.add(message);
            return message;
        }
    }
}
