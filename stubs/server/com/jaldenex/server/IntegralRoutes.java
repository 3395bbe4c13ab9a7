/*
 * Stand-in routes of the points shop: goods on sale (pidt paging, optionally of some categories,
 * sorted by the picked sort codes), the categories and sort choices, one goods item, the user's
 * exchanges (pidt paging, with the item's title and whether it is off sale) and a comment on one
 * exchange that has arrived and is not commented.
 */
package com.jaldenex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Comparator;

public class IntegralRoutes {

    public static void register(StubServer s) {
        JsonObject integral = s.section("integral");
        JsonArray goods = integral.getAsJsonArray("goods");
        JsonArray exchanges = integral.getAsJsonArray("exchanges");
        s.route("integral/goods/list", req -> {
            JsonArray types = JsonParser.parseString(req.get("type", "[]")).getAsJsonArray();
            JsonArray onSale = new JsonArray();
            for (JsonElement e : goods) {
                JsonObject item = e.getAsJsonObject();
                if (!item.has("isoff") && (types.isEmpty() || types.contains(item.get("type")))) {
                    onSale.add(item);
                }
            }
            // sort codes are "<field>_asc" or "<field>_desc"; the first picked sorts first
            JsonArray codes = JsonParser.parseString(req.get("seq", "[]")).getAsJsonArray();
            for (int i = codes.size() - 1; i >= 0; i--) {
                String[] by = codes.get(i).getAsString().split("_");
                Comparator<JsonElement> order = Comparator.comparingDouble(e -> e.getAsJsonObject().get(by[0]).getAsDouble());
                onSale.asList().sort("desc".equals(by[1]) ? order.reversed() : order);
            }
            return list(StubServer.pidtPage(onSale, "rid", req));
        });
        s.route("integral/types", req -> {
            JsonObject data = new JsonObject();
            data.add("types", integral.getAsJsonArray("types"));
            data.add("seqs", integral.getAsJsonArray("seqs"));
            return StubServer.ok(data);
        });
        s.route("integral/goods/detail", req -> {
            JsonObject item = StubServer.find(goods, "rid", req.get("rid"));
            return item == null ? StubServer.fail("商品不存在") : StubServer.ok(item);
        });
        s.route("integral/history", req -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : exchanges) {
                JsonObject exchange = e.getAsJsonObject().deepCopy();
                if (exchange.get("uid").getAsString().equals(req.get("uid"))) {
                    JsonObject item = StubServer.find(goods, "rid", exchange.get("pid").getAsString());
                    exchange.add("title", item.get("title"));
                    exchange.addProperty("isoff", item.has("isoff") ? "Y" : "N");
                    mine.add(exchange);
                }
            }
            return list(StubServer.pidtPage(mine, "orderid", req));
        });
        s.route("integral/comment", req -> {
            JsonObject user = StubServer.find(s.section("core").getAsJsonArray("users"), "uid", req.get("uid"));
            if (user == null || !user.get("token").getAsString().equals(req.get("token"))) {
                return StubServer.fail("请先登录");
            }
            JsonObject exchange = StubServer.find(exchanges, "orderid", req.get("orderid"));
            if (exchange == null || !exchange.get("uid").getAsString().equals(req.get("uid"))
                    || !"02".equals(exchange.get("status").getAsString()) || "Y".equals(exchange.get("iscomment").getAsString())) {
                return StubServer.fail("该订单不能评价");
            }
            exchange.addProperty("iscomment", "Y");
            exchange.addProperty("comment", req.get("content", ""));
            return StubServer.ok(new JsonObject());
        });
    }

    static JsonObject list(JsonArray page) {
        JsonObject data = new JsonObject();
        data.add("list", page);
        return StubServer.ok(data);
    }
}
