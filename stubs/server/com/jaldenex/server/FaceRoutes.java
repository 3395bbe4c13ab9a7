/*
 * Stand-in routes of face registration: the user's face record id, the guide image address,
 * the OSS object upload (PUT) of the photo, saving the face info (only with an uploaded photo)
 * and reading it back.
 */
package com.jaldenex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class FaceRoutes {

    public static void register(StubServer s) {
        JsonObject face = s.section("face");
        JsonArray records = face.getAsJsonArray("records");
        JsonArray objects = new JsonArray();
        face.add("objects", objects);
        // The OSS upload of each user's face photo: a PUT of bucket/face/<uid>.jpg (path style, as
        // the SDK addresses a server by IP).
        JsonArray users = s.section("core").getAsJsonArray("users");
        for (JsonElement user : users == null ? new JsonArray() : users) {
            String key = "face/" + user.getAsJsonObject().get("uid").getAsString() + ".jpg";
            s.route("jaldenex/" + key, req -> {
                if (!"PUT".equals(req.method) || req.body.length == 0) {
                    throw new IllegalArgumentException("no object"); // an HTTP error, as OSS answers
                }
                objects.remove(new JsonPrimitive(key));
                objects.add(key);
                return "";
            });
        }
        s.route("face/rid", req -> {
            JsonObject record = StubServer.find(records, "uid", req.get("uid"));
            JsonObject data = new JsonObject();
            data.addProperty("rid", record == null ? "" : record.get("rid").getAsString());
            return StubServer.ok(data);
        });
        s.route("face/guide", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("guidurl", s.baseUrl() + face.get("guide").getAsString());
            return StubServer.ok(data);
        });
        s.route("face/save", req -> {
            String uid = req.get("uid", "");
            if (uid.isEmpty() || req.get("name", "").isEmpty()) {
                return StubServer.fail("请先登录并填写姓名");
            }
            if (!objects.contains(new JsonPrimitive(req.get("faceurl", "")))) {
                return StubServer.fail("照片未上传");
            }
            JsonObject record = StubServer.find(records, "uid", uid);
            if (record == null) {
                record = new JsonObject();
                record.addProperty("rid", "f" + (records.size() + 1));
                records.add(record);
            }
            for (String field : new String[]{"uid", "name", "sex", "birthday", "education", "profession", "faceurl"}) {
                record.addProperty(field, req.get(field, ""));
            }
            return StubServer.ok(new JsonObject());
        });
        s.route("face/info", req -> {
            JsonObject record = StubServer.find(records, "uid", req.get("uid"));
            return record == null ? StubServer.fail("暂无人脸信息") : StubServer.ok(record);
        });
    }
}
