// Stand-in for the company's server: the paths of members, chat messages and the message centre.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stub.server.StubServer.error;
import static stub.server.StubServer.num;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;
import static stub.server.StubServer.str;

/**
 * Members are the seeded "customers" of the signed-in member's tenant, each with the store
 * (deliveryCenterId) and the guide (an account id) that brought them in; "today" counts those
 * created since midnight. Chat messages sent through the server are kept in "chatMessages".
 */
class MemberRoutes {

    private final StubServer server;

    MemberRoutes(StubServer server) {
        this.server = server;
        server.routes.put("member/associator/list.jhtml", this::storeCounts);
        server.routes.put("member/associator/listAll.jhtml", this::listAll);
        server.routes.put("member/associator/listNew.jhtml", this::listNew);
        server.routes.put("member/associator/guideList.jhtml", this::guideList);
        server.routes.put("member/associator/guideDevelopList.jhtml", this::guideDevelopList);
        server.routes.put("member/message/send_text_message.jhtml", this::sendText);
        server.routes.put("member/message/send_file_message.jhtml", this::sendFile);
        server.routes.put("applet/member/qrcode.jhtml", this::appletQrcode);
        server.routes.put("member/my/shareProduct.jhtml", this::shareProducts);
        server.routes.put("member/my/add.jhtml", r -> recommend(r, true));
        server.routes.put("member/my/cancelAttention.jhtml", r -> recommend(r, false));
        server.routes.put("member/coupon/share.jhtml", this::couponShare);
        server.routes.put("member/coupon/random.jhtml", this::couponRandom);
    }

    private JsonArray customers(JsonObject account) {
        JsonArray result = new JsonArray();
        for (JsonElement e : server.list("customers")) {
            if (num(e.getAsJsonObject(), "tenantId") == num(account, "tenantId")) {
                result.add(e);
            }
        }
        return result;
    }

    private static long midnight() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** A customer as the app's Member: memberId (the chat user), guideId, nickName, name, headImg. */
    private static JsonObject member(JsonObject customer) {
        JsonObject m = new JsonObject();
        m.add("memberId", customer.get("id"));
        m.add("guideId", customer.get("guideId"));
        m.add("nickName", customer.get("nickName"));
        m.add("name", customer.get("nickName"));
        m.add("headImg", customer.get("headImg"));
        return m;
    }

    /** GET: totals and, per store of the tenant, {deliveryCenterId, name, numbers, addNum}. */
    private JsonObject storeCounts(Request r) {
        JsonArray customers = customers(server.signedIn(r));
        long today = midnight();
        JsonArray stores = new JsonArray();
        int total = 0;
        int added = 0;
        for (JsonElement s : server.list("deliveryCenters")) {
            JsonObject store = s.getAsJsonObject();
            if (num(store, "tenantId") != num(server.signedIn(r), "tenantId")) {
                continue;
            }
            int numbers = 0;
            int addNum = 0;
            for (JsonElement c : customers) {
                if (num(c.getAsJsonObject(), "deliveryCenterId") == num(store, "id")) {
                    numbers++;
                    addNum += num(c.getAsJsonObject(), "createDate") >= today ? 1 : 0;
                }
            }
            JsonObject item = new JsonObject();
            item.add("deliveryCenterId", store.get("id"));
            item.add("name", store.get("name"));
            item.addProperty("numbers", numbers);
            item.addProperty("addNum", addNum);
            stores.add(item);
            total += numbers;
            added += addNum;
        }
        JsonObject data = new JsonObject();
        data.addProperty("memberTotals", total);
        data.addProperty("addNumTotals", added);
        data.add("deliveryCenters", stores);
        return ok("", data);
    }

    /** One page of members created at or after start_date, with currentDate (now) for the next sync. */
    private JsonObject changedSince(Request r, JsonArray customers) {
        long since = r.longParam("start_date", 0);
        JsonArray members = new JsonArray();
        for (JsonElement e : customers) {
            if (num(e.getAsJsonObject(), "createDate") >= since) {
                members.add(member(e.getAsJsonObject()));
            }
        }
        JsonObject body = page(members, r);
        JsonObject data = new JsonObject();
        data.add("members", body.get("data"));
        data.addProperty("currentDate", System.currentTimeMillis());
        body.add("data", data);
        return body;
    }

    /** GET {pageNumber, pageSize, start_date}: the tenant's members (owner and manager). */
    private JsonObject listAll(Request r) {
        return changedSince(r, customers(server.signedIn(r)));
    }

    /** GET {pageNumber, pageSize, type=1, start_date}: type 1 is the signed-in guide's own members. */
    private JsonObject listNew(Request r) {
        JsonObject account = server.signedIn(r);
        JsonArray customers = customers(account);
        if ("1".equals(r.param("type"))) {
            JsonArray own = new JsonArray();
            for (JsonElement e : customers) {
                if (num(e.getAsJsonObject(), "guideId") == num(account, "id")) {
                    own.add(e);
                }
            }
            customers = own;
        }
        return changedSince(r, customers);
    }

    /** GET {deliveryCenterId}: the store's totals and its guides, each with their members there. */
    private JsonObject guideList(Request r) {
        JsonObject store = server.byId("deliveryCenters", r.longParam("deliveryCenterId", -1));
        if (store == null || num(store, "tenantId") != num(server.signedIn(r), "tenantId")) {
            return error("门店不存在");
        }
        long today = midnight();
        Map<Long, JsonObject> guides = new LinkedHashMap<>();
        int total = 0;
        int added = 0;
        for (JsonElement e : customers(server.signedIn(r))) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "deliveryCenterId") != num(store, "id")) {
                continue;
            }
            JsonObject guide = guides.get(num(c, "guideId"));
            if (guide == null) {
                JsonObject account = server.byId("accounts", num(c, "guideId"));
                guide = new JsonObject();
                guide.add("memberId", c.get("guideId"));
                guide.addProperty("nickName", account == null ? "" : str(account, "nickName"));
                guide.addProperty("headImg", account == null ? "" : str(account, "headImg"));
                guide.addProperty("numbers", 0);
                guide.addProperty("addNum", 0);
                guides.put(num(c, "guideId"), guide);
            }
            int isNew = num(c, "createDate") >= today ? 1 : 0;
            guide.addProperty("numbers", guide.get("numbers").getAsInt() + 1);
            guide.addProperty("addNum", guide.get("addNum").getAsInt() + isNew);
            total++;
            added += isNew;
        }
        JsonObject data = new JsonObject();
        data.add("deliveryCenterName", store.get("name"));
        data.addProperty("memberTotals", total);
        data.addProperty("addNumTotals", added);
        JsonArray list = new JsonArray();
        guides.values().forEach(list::add);
        data.add("guides", list);
        return ok("", data);
    }

    /** GET {guideId, keyword, pageNumber, pageSize}: the guide's members whose nickname holds the keyword. */
    private JsonObject guideDevelopList(Request r) {
        long guideId = r.longParam("guideId", -1);
        String keyword = r.param("keyword");
        JsonArray members = new JsonArray();
        for (JsonElement e : customers(server.signedIn(r))) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "guideId") == guideId && (keyword == null || str(c, "nickName").contains(keyword))) {
                members.add(member(c));
            }
        }
        JsonObject body = page(members, r);
        JsonObject data = new JsonObject();
        data.add("members", body.get("data"));
        body.add("data", data);
        return body;
    }

    /** Keeps one message from the signed-in member to each receiver of the tenant. */
    private JsonObject keep(Request r, String type, JsonElement content) {
        JsonObject account = server.signedIn(r);
        if (!String.valueOf(num(account, "id")).equals(r.param("sender"))) {
            return error("发送人不正确");
        }
        JsonArray receivers = new JsonArray();
        for (String receiver : r.params("receivers")) {
            for (String id : receiver.replaceAll("[\\[\\]\\s]", "").split(",")) {
                JsonObject customer = id.matches("\\d+") ? server.byId("customers", Long.parseLong(id)) : null;
                if (customer == null || num(customer, "tenantId") != num(account, "tenantId")) {
                    return error("接收人不存在");
                }
                receivers.add(customer.get("id"));
            }
        }
        if (receivers.size() == 0) {
            return error("请选择接收人");
        }
        JsonObject message = new JsonObject();
        message.addProperty("id", server.nextId("chatMessages"));
        message.add("sender", account.get("id"));
        message.add("receivers", receivers);
        message.addProperty("type", type);
        message.add("content", content);
        message.addProperty("ext", r.param("ext"));
        message.addProperty("createDate", System.currentTimeMillis());
        server.list("chatMessages").add(message);
        return ok("发送成功", null);
    }

    /** POST {sender, receivers (one or more ids), msg, ext}: an empty msg is refused. */
    private JsonObject sendText(Request r) {
        if (r.param("msg") == null) {
            return error("消息不能为空");
        }
        return keep(r, "txt", new JsonPrimitive(r.param("msg")));
    }

    /** Multipart {type img|audio, sender, receivers, ext, file, length}: the file must come along. */
    private JsonObject sendFile(Request r) {
        if (r.files("file").isEmpty() || !("img".equals(r.param("type")) || "audio".equals(r.param("type")))) {
            return error("文件不能为空");
        }
        JsonObject content = new JsonObject();
        content.addProperty("filename", r.files("file").get(0).filename);
        content.addProperty("size", r.files("file").get(0).bytes.length);
        content.addProperty("length", r.longParam("length", 0));
        return keep(r, r.param("type"), content);
    }

    /** GET {memberId, tenantId, type}: the address of the member's applet QR image. */
    private JsonObject appletQrcode(Request r) {
        if (server.sessionAccount(r) == null) {
            return error("请先登录");
        }
        return ok("", new JsonPrimitive(server.root() + "applet/qrcode/" + r.longParam("tenantId", -1)
                + "_" + r.longParam("memberId", -1) + ".png"));
    }

    private static double dbl(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    /** Whether the tenant recommends the product ("recommends" holds {tenantId, productId}). */
    private JsonObject recommendOf(long tenantId, long productId) {
        for (JsonElement e : server.list("recommends")) {
            JsonObject o = e.getAsJsonObject();
            if (num(o, "tenantId") == tenantId && num(o, "productId") == productId) {
                return o;
            }
        }
        return null;
    }

    /**
     * GET {pageNumber, tenantId}: the store's goods on sale to share, each with its sales, shares,
     * commission rate (per cent of the price) and earnings per sale, and whether the signed-in
     * member's store recommends it.
     */
    private JsonObject shareProducts(Request r) {
        long mine = num(server.signedIn(r), "tenantId");
        long tenantId = r.longParam("tenantId", mine);
        JsonArray result = new JsonArray();
        for (JsonElement e : server.list("products")) {
            JsonObject p = e.getAsJsonObject();
            if (num(p, "tenantId") != tenantId || p.has("isMarketable") && !p.get("isMarketable").getAsBoolean()) {
                continue;
            }
            double price = dbl(p, "price");
            double earned = dbl(p, "makeMoney");
            JsonObject g = new JsonObject();
            g.add("id", p.get("id"));
            g.add("name", p.get("fullName"));
            g.addProperty("price", price);
            g.add("thumbnail", p.get("thumbnail"));
            g.addProperty("volume", Math.max(0, num(p, "sales")));
            g.addProperty("shareTimes", Math.max(0, num(p, "shares")));
            g.addProperty("earnedAmount", earned);
            g.addProperty("rate", price > 0 ? String.valueOf(Math.round(earned * 100 / price)) : "0");
            g.addProperty("isRecommended", recommendOf(mine, num(p, "id")) != null ? 1 : 0);
            result.add(g);
        }
        return page(result, r);
    }

    /** POST {puductId, tenantId}: the signed-in member's store recommends the product, or stops. */
    private JsonObject recommend(Request r, boolean add) {
        long mine = num(server.signedIn(r), "tenantId");
        long productId = r.longParam("puductId", -1);
        if (server.byId("products", productId) == null) {
            return error("商品不存在");
        }
        JsonObject kept = recommendOf(mine, productId);
        if (add && kept == null) {
            JsonObject o = new JsonObject();
            o.addProperty("tenantId", mine);
            o.addProperty("productId", productId);
            server.list("recommends").add(o);
        } else if (!add && kept != null) {
            server.list("recommends").remove(kept);
        }
        return ok(add ? "推荐成功" : "已取消推荐", null);
    }

    /**
     * GET: one of the store's coupons that a customer can take now (started, not ended, not all
     * received), picked at random, as the chat sends it: data = "title#description#url".
     */
    private JsonObject couponRandom(Request r) {
        List<JsonObject> coupons = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonElement e : server.list("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "tenantId") == num(server.signedIn(r), "tenantId") && num(c, "startDate") <= now
                    && num(c, "endDate") > now && num(c, "receivedCount") < num(c, "count")) {
                coupons.add(e.getAsJsonObject());
            }
        }
        if (coupons.isEmpty()) {
            return error("暂无优惠券");
        }
        JsonObject c = coupons.get(new Random().nextInt(coupons.size()));
        return ok("", new JsonPrimitive(str(c, "name") + "#" + str(c, "introduction") + "#" + server.root() + "coupon/receive/" + num(c, "id") + ".jhtml"));
    }

    /** GET {id}: the share text of one of the store's coupons (title, description, url). */
    private JsonObject couponShare(Request r) {
        JsonObject c = server.byId("coupons", r.longParam("id", -1));
        if (c == null || num(c, "tenantId") != num(server.signedIn(r), "tenantId")) {
            return error("优惠券不存在");
        }
        JsonObject data = new JsonObject();
        data.add("title", c.get("name"));
        data.add("description", c.get("introduction"));
        data.addProperty("url", server.root() + "coupon/receive/" + num(c, "id") + ".jhtml");
        return ok("", data);
    }
}
