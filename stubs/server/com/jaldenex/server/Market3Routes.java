/*
 * Backend stand-in routes of the market's coupons, stores, store goods, collections, browsing
 * history and help centre, on the "market3" section of data.json; the goods are the one catalogue
 * of the "market2" section. Coupons claimed here land in the user's coupons; recordHistory is what
 * the goods-detail route calls when a goods is viewed.
 */
package com.jaldenex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

public class Market3Routes {

    public static void register(StubServer s) {
        JsonObject m = s.section("market3");
        JsonArray coupons = m.getAsJsonArray("coupons");
        JsonArray mine = m.getAsJsonArray("userCoupons");
        JsonArray stores = m.getAsJsonArray("stores");
        JsonArray goods = s.section("market2").getAsJsonArray("goods");
        JsonArray collects = m.getAsJsonArray("collects");
        JsonArray help = m.getAsJsonArray("help");

        // coupon centre: every coupon, 10 a page
        s.route("market/coupon/center", req -> {
            JsonObject reply = StubServer.ok(new JsonObject());
            reply.getAsJsonObject("data").add("result", StubServer.pageOf(coupons, req.getInt("currentPage", 1), 10));
            reply.addProperty("pages", String.valueOf(pages(coupons.size(), 10)));
            return reply;
        });
        s.route("market/coupon/receive", req -> {
            String userId = req.get("userId", "");
            JsonObject coupon = StubServer.find(coupons, "id", req.get("couponId"));
            if (userId.isEmpty()) {
                return StubServer.fail("请先登录");
            }
            if (coupon == null) {
                return StubServer.fail("优惠券不存在");
            }
            int held = 0;
            for (JsonElement e : mine) {
                JsonObject o = e.getAsJsonObject();
                held += userId.equals(str(o, "userId")) && coupon.get("id").getAsString().equals(str(o, "couponId")) ? 1 : 0;
            }
            if (held >= coupon.get("perUser").getAsInt()) {
                return StubServer.fail("每人限领" + coupon.get("perUser").getAsInt() + "张，您已领取过该优惠券");
            }
            JsonObject claimed = coupon.deepCopy();
            claimed.addProperty("couponId", coupon.get("id").getAsString());
            claimed.addProperty("id", "uc" + (mine.size() + 1));
            claimed.addProperty("userId", userId);
            claimed.addProperty("status", "2");
            mine.add(claimed);
            JsonObject data = new JsonObject();
            data.addProperty("msg", "领取成功");
            return StubServer.ok(data);
        });
        // the user's coupons of one status: 2 unused, 3 used, 4 expired
        s.route("market/coupon/mine", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : mine) {
                JsonObject o = e.getAsJsonObject();
                if (req.get("user_id", "").equals(str(o, "userId")) && req.get("type", "2").equals(str(o, "status"))) {
                    list.add(o);
                }
            }
            int size = req.getInt("size", 12);
            JsonObject reply = StubServer.ok(StubServer.pageOf(list, req.getInt("currentPage", 1), size));
            reply.addProperty("pages", String.valueOf(pages(list.size(), size)));
            return reply;
        });
        // the user's unused coupons of that store (or of every store) that an order of useV reaches
        s.route("market/coupon/enable", req -> {
            double amount = toDouble(req.get("useV", "0"));
            JsonArray list = new JsonArray();
            for (JsonElement e : mine) {
                JsonObject o = e.getAsJsonObject();
                if (req.get("userId", "").equals(str(o, "userId")) && "2".equals(str(o, "status"))
                        && (str(o, "storeId").isEmpty() || str(o, "storeId").equals(req.get("storeId", "")))
                        && toDouble(str(o, "orderAmount")) <= amount) {
                    JsonObject coupon = new JsonObject();
                    coupon.addProperty("coupon_amount", str(o, "amount"));
                    coupon.addProperty("coupon_order_amount", str(o, "orderAmount"));
                    coupon.addProperty("coupon_name", str(o, "storeName"));
                    coupon.addProperty("end_time", str(o, "endTime"));
                    JsonObject row = new JsonObject();
                    row.addProperty("id", str(o, "id"));
                    row.add("coupon", coupon);
                    list.add(row);
                }
            }
            return StubServer.ok(list);
        });
        // one store's coupons, with whether this user holds one already
        s.route("market/store/coupons", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : coupons) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "storeId").equals(req.get("storeId", ""))) {
                    JsonObject row = o.deepCopy();
                    row.addProperty("couponId", str(o, "id"));
                    row.addProperty("received", held(mine, req.get("userId", ""), str(o, "id")) ? "1" : "0");
                    list.add(row);
                }
            }
            return StubServer.ok(list);
        });

        s.route("market/store/list", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : stores) {
                if (str(e.getAsJsonObject(), "store_name").contains(req.get("store_name", ""))) {
                    list.add(e);
                }
            }
            return StubServer.ok(list);
        });
        s.route("market/store/detail", req -> {
            JsonObject store = StubServer.find(stores, "id", req.get("id"));
            if (store == null) {
                return StubServer.fail("店铺不存在");
            }
            JsonObject data = store.deepCopy();
            for (JsonElement slide : data.getAsJsonArray("storeSlide")) {
                slide.getAsJsonObject().addProperty("url", s.baseUrl() + str(slide.getAsJsonObject(), "url"));
                slide.getAsJsonObject().addProperty("image", s.baseUrl() + str(slide.getAsJsonObject(), "image"));
            }
            data.addProperty("favorite", StubServer.find(collectsOf(collects, req.get("user_id", ""), "1"), "typeId", req.get("id")) != null ? "1" : "0");
            return StubServer.ok(data);
        });
        // the page a store's banner slide links to
        s.route("web/store", req -> {
            JsonObject store = StubServer.find(stores, "id", req.get("id"));
            return store == null ? StubServer.fail("店铺不存在") : "<html><body><h3>" + str(store, "store_name")
                    + "</h3><p>" + str(store, "store_address") + "</p></body></html>";
        });
        s.route("market/store/category", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : m.getAsJsonArray("categories")) {
                if (str(e.getAsJsonObject(), "storeId").equals(req.get("store_id", ""))) {
                    list.add(e);
                }
            }
            return StubServer.ok(list);
        });
        // the store's goods (hot_goods, 10 a page) and its group buys, as {"goodsList": [...]}
        s.route("market/store/hot_goods", req -> {
            JsonObject reply = goodsList(goods, req.get("storeId", ""), "0");
            JsonObject data = reply.getAsJsonObject("data");
            data.add("goodsList", StubServer.pageOf(data.getAsJsonArray("goodsList"), req.getInt("currentPage", 1), 10));
            return reply;
        });
        s.route("market/store/groupbuy", req -> goodsList(goods, req.get("storeId", ""), "4"));
        // the store's goods of one class whose name holds goods_name, 10 a page
        s.route("market/store/goods", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : goods) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "storeId").equals(req.get("store_id", ""))
                        && (req.get("class_id", "").isEmpty() || str(o, "gcId").equals(req.get("class_id")))
                        && str(o, "goodsName").contains(req.get("goods_name", ""))) {
                    JsonObject row = o.deepCopy();
                    row.addProperty("id", str(o, "goodsId"));
                    list.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("result", StubServer.pageOf(list, req.getInt("currentPage", 1), 10));
            data.addProperty("pages", String.valueOf(pages(list.size(), 10)));
            return StubServer.ok(data);
        });

        // collections: follow_type "1" a store, anything else a goods; type_id may list several ids
        s.route("market/collect/add", req -> {
            String userId = req.get("user_id", "");
            String type = "1".equals(req.get("follow_type")) ? "1" : "0";
            if (userId.isEmpty()) {
                return StubServer.fail("请先登录");
            }
            if (StubServer.find(collectsOf(collects, userId, type), "typeId", req.get("type_id")) == null) {
                JsonObject c = new JsonObject();
                c.addProperty("userId", userId);
                c.addProperty("followType", type);
                c.addProperty("typeId", req.get("type_id"));
                collects.add(c);
            }
            return StubServer.ok(new JsonObject());
        });
        s.route("market/collect/cancel", req -> {
            List<String> ids = Arrays.asList(req.get("type_id", "").split(","));
            for (int i = collects.size() - 1; i >= 0; i--) {
                JsonObject c = collects.get(i).getAsJsonObject();
                if (str(c, "userId").equals(req.get("user_id", "")) && ids.contains(str(c, "typeId"))) {
                    collects.remove(i);
                }
            }
            return StubServer.ok(new JsonObject());
        });
        s.route("market/collect/list", req -> {
            String type = "1".equals(req.get("follow_type")) ? "1" : "0";
            JsonArray list = new JsonArray();
            for (JsonElement e : collectsOf(collects, req.get("user_id", ""), type)) {
                JsonObject item = "1".equals(type) ? StubServer.find(stores, "id", str(e.getAsJsonObject(), "typeId"))
                        : findGoods(s, str(e.getAsJsonObject(), "typeId"));
                if (item != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", str(e.getAsJsonObject(), "typeId"));
                    row.addProperty("name", str(item, "1".equals(type) ? "store_name" : "goodsName"));
                    row.addProperty("image", str(item, "1".equals(type) ? "store_logo" : "goodsMainPhoto"));
                    row.addProperty("price", str(item, "goodsPrice"));
                    list.add(row);
                }
            }
            return StubServer.ok(list);
        });

        // browsing history, newest first, 12 a page
        s.route("market/history/list", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : m.getAsJsonArray("history")) {
                JsonObject o = e.getAsJsonObject();
                JsonObject item = findGoods(s, str(o, "goodsId"));
                if (str(o, "userId").equals(req.get("userId", "")) && item != null) {
                    JsonObject row = item.deepCopy();
                    row.addProperty("goodsId", str(o, "goodsId"));
                    list.add(row);
                }
            }
            JsonObject reply = StubServer.ok(new JsonObject());
            reply.getAsJsonObject("data").add("histories", StubServer.pageOf(list, req.getInt("currentPage", 1), 12));
            reply.addProperty("pages", String.valueOf(pages(list.size(), 12)));
            return reply;
        });
        s.route("market/history/clear", req -> {
            JsonArray history = m.getAsJsonArray("history");
            for (int i = history.size() - 1; i >= 0; i--) {
                if (str(history.get(i).getAsJsonObject(), "userId").equals(req.get("userId", ""))) {
                    history.remove(i);
                }
            }
            return StubServer.ok(new JsonObject());
        });

        s.route("market/help/list", req -> {
            JsonObject data = new JsonObject();
            data.add("helpList", StubServer.pageOf(help, req.getInt("currentPage", 1), 10));
            return StubServer.ok(data);
        });
        s.route("market/help/detail", req -> {
            JsonObject entry = StubServer.find(help, "id", req.get("hid"));
            if (entry == null) {
                return StubServer.fail("内容不存在");
            }
            JsonObject data = new JsonObject();
            data.add("help", entry);
            return StubServer.ok(data);
        });
    }

    /**
     * Records that the user viewed a goods (newest first, once each): the goods-detail route calls
     * this. The history lists it while findGoods knows the goods.
     */
    public static void recordHistory(StubServer s, String userId, String goodsId) {
        if (userId == null || userId.isEmpty() || goodsId == null) {
            return;
        }
        JsonArray history = s.section("market3").getAsJsonArray("history");
        for (int i = history.size() - 1; i >= 0; i--) {
            JsonObject o = history.get(i).getAsJsonObject();
            if (userId.equals(str(o, "userId")) && goodsId.equals(str(o, "goodsId"))) {
                history.remove(i);
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", userId);
        entry.addProperty("goodsId", goodsId);
        JsonArray sorted = new JsonArray();
        sorted.add(entry);
        sorted.addAll(history);
        while (history.size() > 0) {
            history.remove(0);
        }
        history.addAll(sorted);
    }

    /** A goods of the market's one goods catalogue (the "market2" section's) by id. */
    public static JsonObject findGoods(StubServer s, String goodsId) {
        return StubServer.find(s.section("market2").getAsJsonArray("goods"), "goodsId", goodsId);
    }

    private static JsonObject goodsList(JsonArray goods, String storeId, String activityType) {
        JsonArray list = new JsonArray();
        for (JsonElement e : goods) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "storeId").equals(storeId) && str(o, "activityType").equals(activityType)) {
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("goodsList", list);
        return StubServer.ok(data);
    }

    private static JsonArray collectsOf(JsonArray collects, String userId, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : collects) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "userId").equals(userId) && str(c, "followType").equals(type)) {
                out.add(c);
            }
        }
        return out;
    }

    private static boolean held(JsonArray mine, String userId, String couponId) {
        for (JsonElement e : mine) {
            if (userId.equals(str(e.getAsJsonObject(), "userId")) && couponId.equals(str(e.getAsJsonObject(), "couponId"))) {
                return true;
            }
        }
        return false;
    }

    private static int pages(int count, int size) {
        return (count + size - 1) / size;
    }

    static double toDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }
}
