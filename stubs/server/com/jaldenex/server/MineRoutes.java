/*
 * Routes of the mine screens: a user's records of one kind (family, posts, comments, points,
 * second-hand items and the account pages of PeoActivity) and the profile save.
 */
package com.jaldenex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class MineRoutes {

    public static void register(StubServer s) {
        JsonArray records = s.section("mine").getAsJsonArray("records");
        s.route("mine/list", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : records) {
                JsonObject record = e.getAsJsonObject();
                if (record.get("uid").getAsString().equals(req.get("uid")) && record.get("type").getAsString().equals(req.get("type"))) {
                    out.add(record);
                }
            }
            return StubServer.ok(out);
        });
        s.route("mine/user/update", req -> {
            JsonObject user = StubServer.find(s.section("core").getAsJsonArray("users"), "uid", req.get("uid"));
            if (user == null || !user.get("token").getAsString().equals(req.get("token"))) {
                return StubServer.fail("请先登录");
            }
            if (req.get("nickname", "").trim().isEmpty()) {
                return StubServer.fail("昵称不能为空");
            }
            user.addProperty("nickname", req.get("nickname"));
            user.addProperty("sex", req.get("sex"));
            return StubServer.ok(user);
        });
    }
}
