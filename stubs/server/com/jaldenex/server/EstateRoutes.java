/*
 * Stand-in routes of the estate services: the activity list (pidt paging), an activity's detail
 * and its sign-ups (stored against the activity, refused past its places), the user's card
 * tickets and rental listings, house-inspection records by id, the house-inspection web page,
 * second-hand items by area and category, and the second-hand categories.
 */
package com.jaldenex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class EstateRoutes {

    public static void register(StubServer s) {
        JsonObject estate = s.section("estate");
        JsonArray activities = estate.getAsJsonArray("activities");
        s.route("estate/activity/list", req -> {
            JsonArray page = new JsonArray();
            for (JsonElement act : StubServer.pidtPage(activities, "rid", req)) {
                page.add(view(act.getAsJsonObject()));
            }
            JsonObject data = new JsonObject();
            data.add("list", page);
            return StubServer.ok(data);
        });
        s.route("estate/activity/detail", req -> {
            JsonObject act = StubServer.find(activities, "rid", req.get("rid"));
            return act == null ? StubServer.fail("活动不存在") : StubServer.ok(view(act));
        });
        s.route("estate/activity/register", req -> {
            JsonObject act = StubServer.find(activities, "rid", req.get("rid"));
            JsonArray people = JsonParser.parseString(req.get("list", "[]")).getAsJsonArray();
            JsonObject reply = new JsonObject();
            reply.addProperty("rid", "0");
            if (act != null && !people.isEmpty()
                    && signed(act) + people.size() <= act.get("limit").getAsInt()) {
                JsonObject signup = new JsonObject();
                signup.addProperty("rid", act.get("rid").getAsString() + "-" + (act.getAsJsonArray("signups").size() + 1));
                signup.addProperty("note", req.get("note", ""));
                signup.add("list", people);
                act.getAsJsonArray("signups").add(signup);
                reply.addProperty("rid", signup.get("rid").getAsString());
            }
            return StubServer.ok(reply);
        });
        s.route("estate/card/list", req -> StubServer.ok(listOf(estate.getAsJsonArray("cards"), "uid", req.get("uid"))));
        s.route("estate/rental/mine", req -> StubServer.ok(listOf(estate.getAsJsonArray("rentals"), "uid", req.get("uid"))));
        s.route("estate/inspector/detail", req -> {
            JsonObject record = StubServer.find(estate.getAsJsonArray("inspections"), "id", req.get("id"));
            return record == null ? StubServer.fail("记录不存在") : StubServer.ok(record);
        });
        // its buttons send the app the messages JsCommonActions handles: share (8899), bind community (8898)
        s.route("web/house_inspector", req -> "<html><body><h3>验房</h3><p>" + req.get("userid") + " @ "
                + req.get("communityid") + "</p><button onclick=\"send({method:'8899',title:'验房',subtitle:'我的验房记录',"
                + "url:location.href})\">分享</button><button onclick=\"send({method:'8898',isBoundValidate:'1'})\">绑定小区"
                + "</button><script>function send(d){WebViewJavascriptBridge.callHandler('jsToMobileCallBack',d)}</script></body></html>");
        s.route("secondhand/search", req -> {
            JsonArray items = new JsonArray();
            for (JsonElement item : estate.getAsJsonArray("secondhand")) {
                JsonObject o = item.getAsJsonObject();
                if (o.get("typeid").getAsString().equals(req.get("typeid"))
                        && (req.get("areaid") == null || o.get("areaid").getAsString().equals(req.get("areaid")))) {
                    items.add(o);
                }
            }
            return StubServer.ok(items);
        });
        s.route("secondhand/types", req -> {
            // the categories as rtypes (rowId) and as fleatypes (rowid)
            JsonArray flea = new JsonArray();
            for (JsonElement type : estate.getAsJsonArray("secondtypes")) {
                JsonObject t = type.getAsJsonObject().deepCopy();
                t.add("rowid", t.remove("rowId"));
                flea.add(t);
            }
            JsonObject data = new JsonObject();
            data.add("rtypes", estate.getAsJsonArray("secondtypes"));
            data.add("fleatypes", flea);
            return StubServer.ok(data);
        });
    }

    /** The activity as the app reads it: its fields, and the number signed up instead of the sign-ups. */
    private static JsonObject view(JsonObject act) {
        JsonObject out = act.deepCopy();
        out.remove("signups");
        out.addProperty("signnum", String.valueOf(signed(act)));
        return out;
    }

    private static int signed(JsonObject act) {
        int n = 0;
        for (JsonElement signup : act.getAsJsonArray("signups")) {
            n += signup.getAsJsonObject().getAsJsonArray("list").size();
        }
        return n;
    }

    /** {"list": the items whose field equals value}. */
    private static JsonObject listOf(JsonArray items, String field, String value) {
        JsonArray list = new JsonArray();
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(field).getAsString().equals(value)) {
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }
}
