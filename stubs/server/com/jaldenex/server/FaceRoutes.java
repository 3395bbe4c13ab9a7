/*
 * Stand-in routes of face registration: the user's face record id, the guide image address,
 * saving the face info (only with a photo the OSS client uploaded) and reading it back.
 */
package com.jaldenex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class FaceRoutes {

    public static void register(StubServer s) {
        JsonObject face = s.section("face");
        JsonArray records = face.getAsJsonArray("records");
        // the objects the OSS client PUT (AccountRoutes keeps them)
        JsonObject objects = s.section("core").getAsJsonObject("objects");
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
            if (!objects.has(req.get("faceurl", ""))) {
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
