package server;

import static server.AppServer.reply;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the pay server (a billing service; no payment is ever taken): endpoints added to
 * an AppServer, each request checked with its signing rule. rest/pay/v1/wxpay and
 * rest/pay/v1/alipay open an unpaid order of the goods for the device and answer its payment page
 * (rest/pay/v1/order, the order's state); rest/pay/v1/result answers "payed" when the device holds
 * a paid order of the goods, else "unpayed". Only {@link #markPaid}, which a test calls, pays an
 * order.
 */
public class PayServer {
    static final class Order {
        final String appId, deviceId, goodsCode, channel, amount;
        volatile boolean paid;

        Order(Map<String, String> q, String channel) {
            appId = q.get("appId");
            deviceId = q.get("deviceId");
            goodsCode = q.get("goodsCode");
            amount = q.get("amount");
            this.channel = channel;
        }
    }

    static final List<Order> orders = new CopyOnWriteArrayList<>();

    public static void serve(AppServer server) {
        server.handle("rest/pay/v1/wxpay", (q, ip) -> !server.signed(q) ? reply("1", "sign error", null)
                : reply("0", "success", new JsonPrimitive(server.url() + "rest/pay/v1/order?orderId=" + open(q, "wechat"))));
        server.handle("rest/pay/v1/alipay", (q, ip) -> !server.signed(q) ? reply("1", "sign error", null)
                : state(open(q, "alipay")));
        server.handle("rest/pay/v1/order", (q, ip) -> state(Integer.parseInt(q.get("orderId"))));
        server.handle("rest/pay/v1/result", (q, ip) -> !server.signed(q) ? reply("1", "sign error", null)
                : reply("0", orders.stream().anyMatch(o -> o.paid && o.appId.equals(q.get("appId"))
                        && o.deviceId.equals(q.get("deviceId")) && o.goodsCode.equals(q.get("goodsCode"))) ? "payed" : "unpayed", null));
    }

    private static int open(Map<String, String> q, String channel) {
        orders.add(new Order(q, channel));
        return orders.size() - 1;
    }

    private static String state(int id) {
        Order order = orders.get(id);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", id);
        data.addProperty("channel", order.channel);
        data.addProperty("goodsCode", order.goodsCode);
        data.addProperty("amount", order.amount);
        return reply("0", order.paid ? "payed" : "unpayed", data);
    }

    /** Pays the device's open orders (a test's call); the number paid. */
    public static int markPaid(String deviceId) {
        int paid = 0;
        for (Order order : orders) {
            if (order.deviceId.equals(deviceId) && !order.paid) {
                order.paid = true;
                paid++;
            }
        }
        return paid;
    }
}
