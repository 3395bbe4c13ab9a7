/*
 * Backend stand-in routes of the market tabs (issue 4): categories, the home store, the cart,
 * payment, the "my info" summary, receive addresses, community binding and the two coupon web
 * pages. State: the "market1" section of data.json; goods are the "market2" section's, store
 * names in the cart the "market3" section's.
 */
package com.jaldenex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class Market1Routes {

    public static void register(final StubServer s) {
        final JsonObject m = s.section("market1");

        // The categories under cid (the top level without one), each with its children.
        s.route("market/category", req -> {
            JsonArray groups = new JsonArray();
            for (JsonObject c : children(m, req.get("cid", "0"))) {
                JsonObject group = c.deepCopy();
                JsonArray kids = new JsonArray();
                children(m, c.get("id").getAsString()).forEach(kids::add);
                group.add("children", kids);
                groups.add(group);
            }
            JsonObject data = new JsonObject();
            data.add("categories", groups);
            return StubServer.ok(data);
        });

        // The home store and its goods.
        s.route("market/home", req -> {
            JsonObject store = StubServer.find(m.getAsJsonArray("stores"), "home", "true");
            JsonArray goods = new JsonArray();
            for (JsonElement e : filter(s.section("market2").getAsJsonArray("goods"), "storeId", store.get("id").getAsString())) {
                goods.add(goodsRow(e.getAsJsonObject()));
            }
            JsonObject data = new JsonObject();
            data.add("store", store);
            data.add("goods", goods);
            return StubServer.ok(data);
        });

        // The user's cart, grouped by store, each item with its goods' name, price and image.
        s.route("market/cart/list", req -> {
            JsonArray stores = new JsonArray();
            for (JsonElement e : filter(m.getAsJsonArray("carts"), "userId", req.get("user_id"))) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                JsonObject goods = goodsRow(Market3Routes.findGoods(s, item.get("goodsId").getAsString()));
                item.add("goodsName", goods.get("name"));
                item.add("price", goods.get("price"));
                item.add("image", goods.get("image"));
                String storeId = goods.get("storeId").getAsString();
                JsonObject group = StubServer.find(stores, "storeId", storeId);
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("storeId", storeId);
                    group.add("storeName", StubServer.find(s.section("market3").getAsJsonArray("stores"), "id", storeId).get("store_name"));
                    group.add("goods", new JsonArray());
                    stores.add(group);
                }
                group.getAsJsonArray("goods").add(item);
            }
            JsonObject data = new JsonObject();
            data.add("stores", stores);
            return StubServer.ok(data);
        });

        s.route("market/cart/delete", req -> {
            List<String> ids = Arrays.asList(req.get("ids", "").split(","));
            int removed = removeItems(m, req.get("user_id"), item -> ids.contains(item.get("id").getAsString()));
            return removed == 0 ? StubServer.fail("没有要删除的商品") : StubServer.ok(removed);
        });

        s.route("market/cart/clean", req ->
                StubServer.ok(removeItems(m, req.get("user_id"), item -> "1".equals(item.get("invalid").getAsString()))));

        // Pays an order, or the given valid cart items of the user (which then leave the cart).
        s.route("market/pay", req -> {
            String userId = req.get("user_id");
            List<String> ids = Arrays.asList(req.get("cart_ids", "").split(","));
            if (req.get("order_id", "").isEmpty()) {
                for (String id : ids) {
                    JsonObject item = StubServer.find(m.getAsJsonArray("carts"), "id", id);
                    if (item == null || !item.get("userId").getAsString().equals(userId)
                            || "1".equals(item.get("invalid").getAsString())) {
                        return StubServer.fail("商品不存在或已失效");
                    }
                }
                removeItems(m, userId, item -> ids.contains(item.get("id").getAsString()));
            }
            JsonObject payment = new JsonObject();
            payment.addProperty("id", "p" + (m.getAsJsonArray("payments").size() + 1));
            for (String field : new String[]{"user_id", "order_id", "cart_ids", "money"}) {
                payment.addProperty(field, req.get(field, ""));
            }
            m.getAsJsonArray("payments").add(payment);
            return StubServer.ok(payment);
        });

        // The market "my info" summary: the home store's phone and the user's counts, from the
        // collections, coupons and history (market3) and the orders (market2) of the other areas.
        s.route("market/user/info", req -> {
            String userId = req.get("user_id", "-");
            JsonObject data = new JsonObject();
            data.add("phone", StubServer.find(m.getAsJsonArray("stores"), "home", "true").get("phone"));
            data.addProperty("goodsCount", count(s, "market3", "collects", userId, "followType", "0"));
            data.addProperty("storeCount", count(s, "market3", "collects", userId, "followType", "1"));
            data.addProperty("coupons", count(s, "market3", "userCoupons", userId, null, null));
            data.addProperty("history", count(s, "market3", "history", userId, null, null));
            data.addProperty("dfk", count(s, "market2", "orders", userId, "orderStatus", "10"));
            data.addProperty("dsh", count(s, "market2", "orders", userId, "orderStatus", "30"));
            data.addProperty("dpj", count(s, "market2", "orders", userId, "orderStatus", "40"));
            return StubServer.ok(data);
        });

        s.route("market/address/list", req -> {
            JsonObject data = new JsonObject();
            data.add("addresses", filter(m.getAsJsonArray("addresses"), "userId", req.get("user_id")));
            return StubServer.ok(data);
        });

        // Binds a user to a community.
        s.route("community/bind", req -> {
            if (req.get("community_id", "").isEmpty()) {
                return StubServer.fail("没有小区");
            }
            JsonObject binding = new JsonObject();
            binding.addProperty("uid", req.get("uid", ""));
            binding.addProperty("communityId", req.get("community_id"));
            m.getAsJsonArray("bindings").add(binding);
            return StubServer.ok(binding);
        });

        s.route("web/my_ticket", req -> page("我的优惠券", coupons(s, "userCoupons", req.get("store_id", ""))));
        s.route("web/coupon_center", req -> page("领券中心", coupons(s, "coupons", null)));
    }

    /** One line a coupon of market3's array (only userId's, when given; a claimed one with its status). */
    private static String coupons(StubServer s, String array, String userId) {
        StringBuilder lines = new StringBuilder();
        for (JsonElement e : s.section("market3").getAsJsonArray(array)) {
            JsonObject c = e.getAsJsonObject();
            if (userId == null || userId.equals(c.get("userId").getAsString())) {
                lines.append(c.get("storeName").getAsString()).append(" 满").append(c.get("orderAmount").getAsString())
                        .append("减").append(c.get("amount").getAsString()).append(" 至").append(c.get("endTime").getAsString())
                        .append(c.has("status") ? " " + new String[]{"", "", "未使用", "已使用", "已过期"}[c.get("status").getAsInt()] : "")
                        .append("<br>");
            }
        }
        return lines.length() == 0 ? "暂无优惠券" : lines.toString();
    }

    /** How many items of another area's array belong to the user (and have field = value). */
    private static String count(StubServer s, String section, String array, String userId, String field, String value) {
        JsonObject other = s.section(section);
        int n = 0;
        for (JsonElement e : other == null || !other.has(array) ? new JsonArray() : other.getAsJsonArray(array)) {
            JsonObject o = e.getAsJsonObject();
            boolean paid = "10".equals(value) && StubServer.find(s.section("market1").getAsJsonArray("payments"), "order_id",
                    o.has("id") ? o.get("id").getAsString() : null) != null;
            n += userId.equals(o.get("userId").getAsString()) && !paid
                    && (field == null || value.equals(o.get(field).getAsString())) ? 1 : 0;
        }
        return String.valueOf(n);
    }

    /** A goods of market2's list as the home and the cart show it: id, name, price and image. */
    private static JsonObject goodsRow(JsonObject goods) {
        JsonObject row = new JsonObject();
        row.add("id", goods.get("goodsId"));
        row.add("storeId", goods.get("storeId"));
        row.add("name", goods.get("goodsName"));
        row.add("price", goods.get("goodsPrice"));
        row.addProperty("image", Market3Routes.str(goods, "goodsMainPhoto"));
        return row;
    }

    private static List<JsonObject> children(JsonObject m, String parent) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : filter(m.getAsJsonArray("categories"), "parent", parent)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonArray filter(JsonArray items, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    private static int removeItems(JsonObject m, String userId, java.util.function.Predicate<JsonObject> which) {
        int removed = 0;
        for (Iterator<JsonElement> it = m.getAsJsonArray("carts").iterator(); it.hasNext(); ) {
            JsonObject item = it.next().getAsJsonObject();
            if (item.get("userId").getAsString().equals(userId) && which.test(item)) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    static String page(String title, String body) {
        return "<html><head><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + body + "</p></body></html>";
    }
}
