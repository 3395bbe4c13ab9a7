/*
 * Stand-in routes of the account server: login, the current user, points, balance and store
 * coupon count, the market sign-in (which gives the user's market id), the OSS bucket the app
 * uploads a user's files to (PUT bucket/<path><uid>.jpg; a GET answers the bytes as image/jpeg),
 * and the points pages (web/score, web/score_rule). State: section "core".
 */
package com.jaldenex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

public class AccountRoutes {

    /** The OSS bucket and the object-key paths (OssPath) the app uploads under. */
    private static final String BUCKET = "jaldenex";
    private static final String[] OSS_PATHS = {"face/"};

    public static void register(StubServer s) {
        JsonObject core = s.section("core");
        JsonArray users = core.getAsJsonArray("users");
        JsonObject objects = new JsonObject();
        core.add("objects", objects);

        s.route("account/login", req -> {
            JsonObject user = StubServer.find(users, "phone", req.get("phone"));
            if (user == null || !user.get("password").getAsString().equals(req.get("password"))) {
                return StubServer.fail("手机号或密码错误");
            }
            return StubServer.ok(userInfo(core, user));
        });
        s.route("account/user", req -> {
            JsonObject user = byToken(users, req);
            return user == null ? StubServer.fail("请先登录") : StubServer.ok(userInfo(core, user));
        });
        s.route("account/integral", req -> {
            JsonObject user = byToken(users, req);
            return user == null ? StubServer.fail("请先登录") : StubServer.ok(integral(core, user, new JsonObject()));
        });
        s.route("account/balance", req -> {
            JsonObject user = StubServer.find(users, "phone", req.get("userphone"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            JsonObject balance = new JsonObject();
            for (String field : new String[]{"userrole", "balance"}) {
                balance.add(field, user.get(field));
            }
            // the badges count the user's records of the PeoActivity pages of tags 11, 12 and 13
            String[] badges = {"notusednum", "notreceivednum", "notreviewednum"};
            for (int i = 0; i < badges.length; i++) {
                int n = 0;
                for (JsonElement e : s.section("mine").getAsJsonArray("records")) {
                    JsonObject record = e.getAsJsonObject();
                    n += record.get("uid").equals(user.get("uid")) && record.get("type").getAsString().equals(String.valueOf(11 + i)) ? 1 : 0;
                }
                balance.addProperty(badges[i], String.valueOf(n));
            }
            return StubServer.ok(balance);
        });
        s.route("account/store_coupon", req -> {
            JsonObject user = byToken(users, req);
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            JsonObject count = new JsonObject();
            count.addProperty("couponcount", String.valueOf(user.getAsJsonArray("storecoupons").size()));
            return StubServer.ok(count);
        });
        s.route("market/user/login", req -> {
            JsonObject user = StubServer.find(users, "phone", req.get("name"));
            if (user == null || !user.get("password").getAsString().equals(req.get("password"))) {
                return StubServer.fail("用户名或密码错误");
            }
            JsonObject marketUser = new JsonObject();
            marketUser.addProperty("id", user.get("marketUserId").getAsString());
            return StubServer.ok(marketUser);
        });
        s.route("web/score", req -> {
            JsonObject user = StubServer.find(users, "uid", req.get("userid"));
            return user == null ? StubServer.fail("用户不存在") : Market1Routes.page("我的积分", "当前积分："
                    + user.get("integralnum").getAsString() + "<br>累计积分：" + user.get("integraltotal").getAsString());
        });
        s.route("web/score_rule", req -> Market1Routes.page("积分规则", "每日签到得 10 积分；积分可在积分商城兑换商品，"
                + "兑换即扣除相应积分；累计积分决定等级，只增不减。"));
        // One object a user and path: a new upload replaces the old one.
        for (int i = 0; i < users.size(); i++) {
            for (String path : OSS_PATHS) {
                final String key = path + users.get(i).getAsJsonObject().get("uid").getAsString() + ".jpg";
                s.route(BUCKET + "/" + key, req -> {
                    if ("GET".equals(req.method) && objects.has(key)) {
                        return Base64.getDecoder().decode(objects.get(key).getAsString());
                    }
                    if (!"PUT".equals(req.method) || req.body.length == 0) {
                        throw new IllegalArgumentException("no object"); // an HTTP error, as OSS answers
                    }
                    objects.addProperty(key, Base64.getEncoder().encodeToString(req.body));
                    return "";
                });
            }
        }
    }

    private static JsonObject byToken(JsonArray users, StubServer.Req req) {
        JsonObject user = StubServer.find(users, "uid", req.get("uid"));
        return user != null && user.get("token").getAsString().equals(req.get("token")) ? user : null;
    }

    /** The user as the app reads it: no password, with the points fields. */
    private static JsonObject userInfo(JsonObject core, JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        return integral(core, user, info);
    }

    /** Points and level: the level is the highest whose threshold the lifetime points reach. */
    private static JsonObject integral(JsonObject core, JsonObject user, JsonObject into) {
        JsonArray levels = core.getAsJsonArray("levels");
        int total = user.get("integraltotal").getAsInt();
        int level = 1;
        while (level < levels.size() && total >= levels.get(level).getAsInt()) {
            level++;
        }
        into.add("integralnum", user.get("integralnum"));
        into.add("integraltotal", user.get("integraltotal"));
        into.addProperty("integrallastthreshold", levels.get(level - 1).getAsString());
        into.addProperty("integralnextthreshold", levels.get(Math.min(level, levels.size() - 1)).getAsString());
        into.addProperty("currentlevel", "LV" + level);
        return into;
    }
}
