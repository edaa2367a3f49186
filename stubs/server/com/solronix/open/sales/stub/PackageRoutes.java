// Stand-in for the sales back end: the routes of one area (see SalesServer).
package com.solronix.open.sales.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the package purchase back end (XOCSService price, pay, state, close) and the billing service
 * behind it. Each user has the package offered to them ({@link #offer}) and their orders; an order is placed
 * unpaid and stays so: billing never reports it paid (only test code may set an order's state).
 */
public class PackageRoutes {

    public static final String PAID = "1";
    public static final String CLOSED = "2";
    public static final String PAYING = "3";

    private static final String OFFER = "package.offer";
    private static final String ORDERS = "package.orders";
    private static final AtomicInteger ORDER_NUMBERS = new AtomicInteger(1000);

    public static class Order {
        public final String orderNo;
        /**
         * The form the order was placed with.
         */
        public final JsonObject form;
        public volatile String state = PAYING;

        public Order(String orderNo, JsonObject form) {
            this.orderNo = orderNo;
            this.form = form;
        }
    }

    static void register(final SalesServer s) {
        s.on("/xocs/c/model/info", new SalesServer.Route() {
            @Override
            public Object handle(SalesServer.Req req) {
                SalesServer.User user = req.needUser();
                JsonObject data = offerOf(user).deepCopy();
                List<Order> orders = orders(user);
                String status = "1";
                synchronized (orders) {
                    if (!orders.isEmpty()) {
                        data.addProperty("historyStatus", orders.get(orders.size() - 1).state);
                    }
                    for (Order order : orders) {
                        if (PAID.equals(order.state)) {
                            status = "2";
                        }
                    }
                }
                data.addProperty("status", status);
                return data;
            }
        });
        s.on("/xocs/c/model/toBuy", new SalesServer.Route() {
            @Override
            public Object handle(SalesServer.Req req) {
                SalesServer.User user = req.needUser();
                offerOf(user);
                Order order = new Order("P" + ORDER_NUMBERS.incrementAndGet(), req.body.deepCopy());
                orders(user).add(order);
                return order.orderNo;
            }
        });
        s.on("/xocs/c/model/buyResult", new SalesServer.Route() {
            @Override
            public Object handle(SalesServer.Req req) {
                return find(req.needUser(), req.str("orderNo")).state;
            }
        });
        s.on("/xocs/c/model/close", new SalesServer.Route() {
            @Override
            public Object handle(SalesServer.Req req) {
                Order order = find(req.needUser(), req.str("orderNo"));
                if (PAID.equals(order.state)) {
                    throw new SalesServer.Fail("703", "The order is paid");
                }
                order.state = CLOSED;
                return null;
            }
        });
    }

    /**
     * Offers the package to the user at the price (cents), with the original price (cents, or null) and the hint.
     */
    public static void offer(SalesServer.User user, String price, String showPrice, String descStr) {
        JsonObject offer = new JsonObject();
        offer.addProperty("price", price);
        offer.addProperty("showPrice", showPrice);
        offer.addProperty("descStr", descStr);
        user.data.put(OFFER, offer);
    }

    /**
     * The user's orders, oldest first.
     */
    @SuppressWarnings("unchecked")
    public static List<Order> orders(SalesServer.User user) {
        synchronized (user.data) {
            Object orders = user.data.get(ORDERS);
            if (orders == null) {
                orders = Collections.synchronizedList(new ArrayList<Order>());
                user.data.put(ORDERS, orders);
            }
            return (List<Order>) orders;
        }
    }

    private static JsonObject offerOf(SalesServer.User user) {
        JsonObject offer = (JsonObject) user.data.get(OFFER);
        if (offer == null) {
            throw new SalesServer.Fail("701", "No package on offer");
        }
        return offer;
    }

    private static Order find(SalesServer.User user, String orderNo) {
        synchronized (orders(user)) {
            for (Order order : orders(user)) {
                if (order.orderNo.equals(orderNo)) {
                    return order;
                }
            }
        }
        throw new SalesServer.Fail("702", "No such order");
    }
}
