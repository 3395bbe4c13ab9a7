/*
 * Backend stand-in routes of the market goods (issue 5: list with filters, sort and paging,
 * recommendations, group buys, detail, evaluations, the activity check, into the cart) and the
 * market orders (issue 6: list and search, cancel, confirm receipt, buy again, shipping, place,
 * evaluate). State: the "market2" section of data.json; the cart is the "market1" section's, the
 * collections, stores and browsing history the "market3" section's.
 */
package com.jaldenex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import static com.jaldenex.server.Market3Routes.str;
import static com.jaldenex.server.Market3Routes.toDouble;

public class Market2Routes {

    private static final String[] ORDER_FIELDS = {"id", "orderId", "orderStatus", "storeName", "totalPrice", "addTime", "gcpList"};

    public static void register(final StubServer s) {
        final JsonObject m = s.section("market2");
        final JsonArray goods = m.getAsJsonArray("goods");
        final JsonArray orders = m.getAsJsonArray("orders");

        s.route("market/goods/screen", req -> {
            JsonObject data = new JsonObject();
            data.add("storeTypes", m.get("storeTypes"));
            data.add("priceRange", m.get("priceRange"));
            return StubServer.ok(data);
        });

        // begin is the page (1-based) of max goods; every other parameter narrows or orders them
        s.route("market/goods/list", req -> {
            String category = req.get("gc_id", "");
            String keyword = req.get("goods_name", "");
            double low = toDouble(req.get("begin_price", "0"));
            double high = req.get("end_price", "").isEmpty() ? Double.MAX_VALUE : toDouble(req.get("end_price"));
            List<JsonObject> list = select(goods, o -> str(o, "gcId").startsWith(category)
                    && str(o, "goodsName").contains(keyword)
                    && (req.get("storeType", "").isEmpty() || str(o, "storeType").equals(req.get("storeType")))
                    && (req.get("goods_store_id", "").isEmpty() || str(o, "storeId").equals(req.get("goods_store_id")))
                    && toDouble(str(o, "goodsPrice")) >= low && toDouble(str(o, "goodsPrice")) <= high);
            String orderBy = req.get("orderBy", "");
            if (orderBy.equals("1") || orderBy.equals("2")) {
                Comparator<JsonObject> byPrice = Comparator.comparingDouble(o -> toDouble(str(o, "goodsPrice")));
                list.sort(orderBy.equals("1") ? byPrice : byPrice.reversed());
            } else if (orderBy.equals("3")) {
                list.sort(Comparator.comparingDouble((JsonObject o) -> toDouble(str(o, "goodsSalenum"))).reversed());
            }
            return goodsPage(list, req.getInt("begin", 1), req.getInt("max", 12));
        });

        s.route("market/goods/recommend", req ->
                goodsPage(select(goods, o -> o.get("recommend").getAsBoolean()), req.getInt("currentPage", 1), req.getInt("pageSize", 12)));

        s.route("market/goods/check_activity", req -> {
            JsonObject item = StubServer.find(goods, "goodsId", req.get("goods_id"));
            if (item == null) {
                return StubServer.fail("商品不存在");
            }
            JsonObject data = new JsonObject();
            data.add("activityType", item.get("activityType"));
            return StubServer.ok(data);
        });

        s.route("market/pintuan/list", req -> {
            JsonObject data = new JsonObject();
            data.add("status", m.get("pinTuanStatus"));
            data.add("goodsList", StubServer.pageOf(array(select(goods, o -> str(o, "activityType").equals("4"))), req.getInt("currentPage", 1), 12));
            return StubServer.ok(data);
        });

        s.route("market/goods/evaluate", req -> {
            List<JsonObject> all = select(m.getAsJsonArray("evaluations"), o -> str(o, "goodsId").equals(req.get("goods_id")));
            JsonObject data = new JsonObject();
            data.add("goodsInfo", StubServer.pageOf(array(all), req.getInt("currentPage", 1), req.getInt("max", 15)));
            data.addProperty("allEvalCount", all.size());
            data.addProperty("goodsEvalCount", all.stream().filter(o -> o.get("star").getAsInt() >= 4).count());
            data.addProperty("genEvalCount", all.stream().filter(o -> o.get("star").getAsInt() == 3).count());
            data.addProperty("badEvalCount", all.stream().filter(o -> o.get("star").getAsInt() <= 2).count());
            return StubServer.ok(data);
        });

        // the goods with its store (market3's stores), whether the user collected it, and its
        // evaluations; the view goes into the user's browsing history (market3's)
        s.route("market/goods/detail", req -> {
            JsonObject item = StubServer.find(goods, "goodsId", req.get("goods_id"));
            if (item == null) {
                return StubServer.fail("商品不存在");
            }
            String userId = req.get("user_id", "");
            Market3Routes.recordHistory(s, userId, str(item, "goodsId"));
            JsonObject data = item.deepCopy();
            for (String list : new String[]{"photos", "tags", "coupons", "groups"}) {
                if (!data.has(list)) {
                    data.add(list, new JsonArray());
                }
            }
            if (!data.has("spec")) {
                data.addProperty("spec", "默认规格");
            }
            if (!data.has("goodsBrief")) {
                data.addProperty("goodsBrief", "");
            }
            JsonObject m3 = s.section("market3");
            JsonObject store = StubServer.find(m3.getAsJsonArray("stores"), "id", str(item, "storeId"));
            if (store != null) {
                data.add("storeName", store.get("store_name"));
                data.add("storeLogo", store.get("store_logo"));
                data.add("storePhone", store.get("store_telphone"));
            }
            data.add("storeType", StubServer.find(m.getAsJsonArray("storeTypes"), "id", str(item, "storeType")).get("name"));
            boolean collected = !select(m3.getAsJsonArray("collects"), c -> str(c, "userId").equals(userId)
                    && str(c, "followType").equals("0") && str(c, "typeId").equals(str(item, "goodsId"))).isEmpty();
            data.addProperty("favorite", collected ? "1" : "0");
            List<JsonObject> evaluations = select(m.getAsJsonArray("evaluations"), o -> str(o, "goodsId").equals(str(item, "goodsId")));
            data.addProperty("evaluateCount", evaluations.size());
            if (!evaluations.isEmpty()) {
                data.add("evaluate", evaluations.get(0));
            }
            return StubServer.ok(data);
        });

        s.route("market/cart/add", req -> {
            JsonObject item = StubServer.find(goods, "goodsId", req.get("goods_id"));
            if (req.get("user_id", "").isEmpty() || item == null) {
                return item == null ? StubServer.fail("商品不存在") : StubServer.fail("请先登录");
            }
            addToCart(s, req.get("user_id"), item, 1);
            return StubServer.ok(new JsonObject());
        });

        // the user's orders of one state ("" all) whose number or goods hold the condition, 10 a page
        s.route("market/order/list", req -> {
            String state = req.get("order_status", "");
            String condition = req.get("condition", "");
            List<JsonObject> list = select(orders, o -> str(o, "userId").equals(req.get("user_id", "-"))
                    && (state.isEmpty() || paidState(s, o).equals(state))
                    && (str(o, "orderId").contains(condition) || !select(o.getAsJsonArray("gcpList"), g -> str(g, "goodsName").contains(condition)).isEmpty()));
            JsonArray page = new JsonArray();
            for (JsonElement e : StubServer.pageOf(array(list), req.getInt("currentPage", 1), 10)) {
                JsonObject row = new JsonObject();
                for (String field : ORDER_FIELDS) {
                    row.add(field, e.getAsJsonObject().get(field));
                }
                row.addProperty("orderStatus", paidState(s, e.getAsJsonObject()));
                page.add(row);
            }
            return StubServer.ok(page);
        });

        s.route("market/order/cancel", req -> move(s, orders, req, "id", "10", "0"));
        s.route("market/order/confirm", req -> move(s, orders, req, "orderId", "30", "40"));

        s.route("market/order/buy_again", req -> {
            JsonObject order = own(orders, req, "orderId");
            if (order == null) {
                return StubServer.fail("订单不存在");
            }
            for (JsonElement e : order.getAsJsonArray("gcpList")) {
                JsonObject line = e.getAsJsonObject();
                addToCart(s, req.get("user_id"), StubServer.find(goods, "goodsId", str(line, "goodsId")), line.get("count").getAsInt());
            }
            return StubServer.ok(new JsonObject());
        });

        s.route("market/order/logistics", req -> {
            JsonObject order = StubServer.find(orders, "id", req.get("orderId"));
            return order == null ? StubServer.fail("订单不存在") : StubServer.ok(order.has("logistics") ? order.get("logistics") : new JsonObject());
        });

        // one piece of a goods, at its group price when bought by group; the order waits for payment
        s.route("market/order/create", req -> {
            JsonObject item = StubServer.find(goods, "goodsId", req.get("goods_id"));
            if (req.get("user_id", "").isEmpty() || item == null) {
                return item == null ? StubServer.fail("商品不存在") : StubServer.fail("请先登录");
            }
            String price = str(item, "1".equals(req.get("group")) ? "groupPrice" : "goodsPrice");
            JsonObject line = new JsonObject();
            for (String field : new String[]{"goodsId", "goodsName", "goodsMainPhoto"}) {
                line.add(field.equals("goodsMainPhoto") ? "goodsMainPhotos" : field, item.get(field));
            }
            line.addProperty("goodsPrice", price);
            line.addProperty("count", "1");
            JsonObject order = new JsonObject();
            order.addProperty("id", "o" + (orders.size() + 1));
            order.addProperty("userId", req.get("user_id"));
            order.addProperty("orderId", String.valueOf(20261100 + orders.size() + 1));
            order.addProperty("orderStatus", "10");
            JsonObject store = StubServer.find(s.section("market3").getAsJsonArray("stores"), "id", str(item, "storeId"));
            order.addProperty("storeName", str(store, "store_name"));
            order.addProperty("totalPrice", price);
            order.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            JsonArray lines = new JsonArray();
            lines.add(line);
            order.add("gcpList", lines);
            orders.add(order);
            return StubServer.ok(order);
        });

        // the evaluation goes to each goods of the order, which is then done
        s.route("market/order/evaluate", req -> {
            JsonObject order = own(orders, req, "orderId");
            if (order == null || !paidState(s, order).equals("40")) {
                return StubServer.fail("订单不能评价");
            }
            for (JsonElement e : order.getAsJsonArray("gcpList")) {
                JsonObject evaluation = new JsonObject();
                evaluation.add("goodsId", e.getAsJsonObject().get("goodsId"));
                evaluation.addProperty("nickName", "用户" + req.get("user_id"));
                evaluation.addProperty("star", req.getInt("star", 5));
                evaluation.addProperty("content", req.get("content", ""));
                evaluation.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                m.getAsJsonArray("evaluations").add(evaluation);
            }
            order.addProperty("orderStatus", "50");
            return StubServer.ok(new JsonObject());
        });
    }

    /** The user's order named by the request's idParam, or null. */
    private static JsonObject own(JsonArray orders, StubServer.Req req, String idParam) {
        JsonObject order = StubServer.find(orders, "id", req.get(idParam));
        return order != null && str(order, "userId").equals(req.get("user_id")) ? order : null;
    }

    /** Moves the user's order from state from to state to. */
    private static JsonObject move(StubServer s, JsonArray orders, StubServer.Req req, String idParam, String from, String to) {
        JsonObject order = own(orders, req, idParam);
        if (order == null || !paidState(s, order).equals(from)) {
            return StubServer.fail("订单状态已变化");
        }
        order.addProperty("orderStatus", to);
        return StubServer.ok(new JsonObject());
    }

    /** An order's state, where an order to pay that the payment route (market1) paid is to ship. */
    private static String paidState(StubServer s, JsonObject order) {
        JsonObject m1 = s.section("market1");
        if (str(order, "orderStatus").equals("10")
                && StubServer.find(m1.getAsJsonArray("payments"), "order_id", str(order, "id")) != null) {
            order.addProperty("orderStatus", "20");
        }
        return str(order, "orderStatus");
    }

    /** Puts count pieces of a goods in the user's cart (the market1 section's). */
    private static void addToCart(StubServer s, String userId, JsonObject item, int count) {
        JsonObject m1 = s.section("market1");
        JsonArray carts = m1.getAsJsonArray("carts");
        String goodsId = str(item, "goodsId");
        for (JsonElement e : carts) {
            JsonObject line = e.getAsJsonObject();
            if (str(line, "userId").equals(userId) && str(line, "goodsId").equals(goodsId) && str(line, "invalid").equals("0")) {
                line.addProperty("num", String.valueOf(line.get("num").getAsInt() + count));
                return;
            }
        }
        JsonObject line = new JsonObject();
        line.addProperty("id", "c" + goodsId + "_" + userId + "_" + carts.size());
        line.addProperty("userId", userId);
        line.addProperty("goodsId", goodsId);
        line.addProperty("num", String.valueOf(count));
        line.addProperty("invalid", "0");
        carts.add(line);
    }

    private static JsonObject goodsPage(List<JsonObject> list, int page, int size) {
        JsonObject data = new JsonObject();
        data.add("goodsList", StubServer.pageOf(array(list), page, size));
        JsonObject reply = StubServer.ok(data);
        reply.addProperty("pages", String.valueOf((list.size() + size - 1) / size));
        return reply;
    }

    private static List<JsonObject> select(JsonArray items, Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : items) {
            if (which.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }
}
