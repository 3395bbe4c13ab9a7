/*
 * Stand-in routes of the repairs: the user's repair and complaint records (pidt paging) and one
 * record, the third-party records of one house (page number and length) and one of them, and
 * the repair service at Contants.repairIp, which takes strToken and p0..p7 (p0 the operation, p7
 * its JSON) and answers in its own text form <string ...>...</string>: the work orders of a
 * resident (Page, PageSize), or the evaluation of one order not yet evaluated.
 */
package com.jaldenex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class RepairRoutes {

    public static void register(StubServer s) {
        JsonObject repair = s.section("repair");
        JsonArray records = repair.getAsJsonArray("records");
        JsonArray third = repair.getAsJsonArray("third");
        JsonArray orders = repair.getAsJsonArray("orders");
        s.route("repair/list", req -> IntegralRoutes.list(StubServer.pidtPage(Market1Routes.filter(records, "uid", req.get("uid")), "rid", req)));
        s.route("repair/detail", req -> detail(records, req.get("rid")));
        s.route("repair/third/list", req -> IntegralRoutes.list(StubServer.pageOf(Market1Routes.filter(third, "estateid", req.get("estateid")),
                req.getInt("pageno", 1), req.getInt("pagelength", 10))));
        s.route("repair/third/detail", req -> detail(third, req.get("rid")));
        s.route("repairservice/invoke", req -> {
            JsonObject p7 = JsonParser.parseString(req.get("p7", "{}")).getAsJsonObject();
            if ("UserRev2_Service_GetTransWorkord".equals(req.get("p0"))) {
                JsonArray mine = orders;
                for (String key : new String[]{"ResID", "OrgID"}) {
                    if (p7.has(key)) {
                        mine = Market1Routes.filter(mine, key, p7.get(key).getAsString());
                    }
                }
                return text(StubServer.pageOf(mine, p7.get("Page").getAsInt(), p7.get("PageSize").getAsInt()).toString());
            }
            if ("UserRev2_Service_EvaluateWorkord".equals(req.get("p0"))) {
                JsonObject order = StubServer.find(orders, "WOID", p7.has("WOID") ? p7.get("WOID").getAsString() : null);
                if (order == null || !"0".equals(order.get("EvaluateState").getAsString())) {
                    return text("false");
                }
                order.addProperty("EvaluateState", "1");
                order.add("Evaluation", p7.get("Content"));
                return text("true");
            }
            return text("unknown operation");
        });
    }

    private static String text(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">" + body + "</string>";
    }

    private static JsonObject detail(JsonArray items, String rid) {
        JsonObject item = StubServer.find(items, "rid", rid);
        return item == null ? StubServer.fail("记录不存在") : StubServer.ok(item);
    }
}
