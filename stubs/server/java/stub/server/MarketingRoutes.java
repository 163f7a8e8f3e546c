// Stand-in for the company's server: the marketing paths.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import static stub.server.StubServer.error;
import static stub.server.StubServer.num;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;
import static stub.server.StubServer.str;

/**
 * Promotions ("promotions": mail = free shipping, one per tenant; seckill = a timed discount on a
 * product; buyfree = buy N, get a gift), cash coupons ("coupons", with "couponReceives": who
 * claimed one, and when it was used), the gift pool (the products' isGift), alliances
 * ("unionMerchants", their member stores in "unionTenants"), shopping-screen placements
 * ("screenApplies": from one store onto another's screen, freezed, confirmed or canceled, with the
 * sales they brought), the commission rates ("extension") and the marketing banner
 * ("marketingBanners"). The signed-in member's tenant is "my" store.
 */
class MarketingRoutes {

    private final StubServer server;

    MarketingRoutes(StubServer server) {
        this.server = server;
        server.routes.put("member/index/advertising.jhtml", r -> ok("", server.list("marketingBanners")));
        server.routes.put("member/promotion/list.jhtml", this::promotionList);
        server.routes.put("member/promotion/add.jhtml", this::promotionAdd);
        server.routes.put("member/promotion/delete.jhtml", this::promotionDelete);
        server.routes.put("member/promotion/share.jhtml", this::promotionShare);
        server.routes.put("member/gift/list.jhtml", this::giftList);
        server.routes.put("member/gift/add.jhtml", r -> giftMark(r, true));
        server.routes.put("member/gift/delete.jhtml", r -> giftMark(r, false));
        server.routes.put("member/gift/addBuyfree.jhtml", this::buyfreeAdd);
        server.routes.put("member/coupon/list.jhtml", this::couponList);
        server.routes.put("member/coupon/add.jhtml", this::couponAdd);
        server.routes.put("member/coupon/delete.jhtml", this::couponDelete);
        server.routes.put("member/coupon/receive/list.jhtml", this::couponReceives);
        server.routes.put("member/extension/view.jhtml", this::extensionView);
        server.routes.put("member/extension/update.jhtml", this::extensionUpdate);
        server.routes.put("member/unionmerchant/list.jhtml", this::unionList);
        server.routes.put("member/unionmerchant/join.jhtml", r -> unionJoin(r, true));
        server.routes.put("member/unionmerchant/exit.jhtml", r -> unionJoin(r, false));
        server.routes.put("member/unionmerchant/tenantList.jhtml", this::unionTenants);
        server.routes.put("member/unionmerchant/look_extend.jhtml", this::lookExtend);
        server.routes.put("member/unionscreen/getInto.jhtml", this::screenOverview);
        server.routes.put("member/unionscreen/delivery.jhtml", this::screenDelivery);
        server.routes.put("member/unionscreen/screenList.jhtml", this::screenList);
        server.routes.put("member/unionscreen/apply.jhtml", this::screenApply);
        server.routes.put("member/unionscreen/applyList.jhtml", this::applyList);
        server.routes.put("member/unionscreen/cancel.jhtml", r -> applyStep(r, true, "freezed", "canceled", "已撤销"));
        server.routes.put("member/unionscreen/reApply.jhtml", r -> applyStep(r, true, "canceled", "freezed", "已重新申请"));
        server.routes.put("member/unionscreen/agree.jhtml", r -> applyStep(r, false, "freezed", "confirmed", "已同意"));
        server.routes.put("member/unionscreen/refuse.jhtml", r -> applyStep(r, false, "freezed", "canceled", "已拒绝"));
    }

    private long tenantId(Request r) {
        return num(server.signedIn(r), "tenantId");
    }

    private JsonObject mine(String list, long id, Request r) {
        JsonObject o = server.byId(list, id);
        return o != null && num(o, "tenantId") == tenantId(r) ? o : null;
    }

    // ---- promotions ----

    /**
     * GET {type, pageNumber, pageSize}: for type=mail the tenant's one free-shipping promotion as
     * an object ({} when none); otherwise that type's promotions, paged, with their product's
     * name, picture and prices (and the gift's, for buyfree).
     */
    private JsonObject promotionList(Request r) {
        String type = r.param("type");
        JsonArray result = new JsonArray();
        for (JsonElement e : server.list("promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (num(p, "tenantId") == tenantId(r) && p.get("type").getAsString().equals(type)) {
                result.add(withProducts(p));
            }
        }
        if ("mail".equals(type)) {
            return ok("", result.size() == 0 ? new JsonObject() : result.get(0));
        }
        return page(result, r);
    }

    private JsonObject withProducts(JsonObject promotion) {
        JsonObject item = promotion.deepCopy();
        JsonObject product = server.byId("products", num(promotion, "productId"));
        if (product != null) {
            item.add("fullName", product.get("fullName"));
            item.add("thumbnail", product.get("thumbnail"));
            item.add("marketPrice", product.get("marketPrice"));
            item.add("stock", product.get("stock"));
            item.add("sales", product.get("sales"));
        }
        JsonObject gift = server.byId("products", num(promotion, "giftProductId"));
        if (gift != null) {
            item.add("giftFullName", gift.get("fullName"));
            item.add("giftThumbnail", gift.get("thumbnail"));
        }
        return item;
    }

    /**
     * POST {type, name, price, productId?, beginDate?, endDate?, maximumQuantity?}: a mail
     * promotion replaces the tenant's one; a seckill needs a product of the tenant, a price below
     * its own and an end after the start.
     */
    private JsonObject promotionAdd(Request r) throws ParseException {
        String type = r.param("type");
        double price = number(r.param("price"));
        if (type == null || r.param("name") == null || !(price > 0)) {
            return error("请填写完整");
        }
        JsonObject p = new JsonObject();
        if ("mail".equals(type)) {
            server.list("promotions").remove(existingMail(r));
        } else {
            JsonObject product = mine("products", r.longParam("productId", -1), r);
            if (product == null) {
                return error("商品不存在");
            }
            if (price >= product.get("price").getAsDouble()) {
                return error("折扣价必须低于原价");
            }
            String dates = dates(r, p);
            if (dates != null) {
                return error(dates);
            }
            p.addProperty("productId", num(product, "id"));
            p.addProperty("maximumQuantity", r.longParam("maximumQuantity", 0));
        }
        p.addProperty("id", server.nextId("promotions"));
        p.addProperty("tenantId", tenantId(r));
        p.addProperty("type", type);
        p.addProperty("name", r.param("name"));
        p.addProperty("price", price);
        server.list("promotions").add(p);
        return ok("添加成功", new JsonPrimitive(num(p, "id")));
    }

    private JsonElement existingMail(Request r) {
        for (JsonElement e : server.list("promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (num(p, "tenantId") == tenantId(r) && "mail".equals(str(p, "type"))) {
                return e;
            }
        }
        return null;
    }

    /** Reads beginDate and endDate ("yyyy-MM-dd HH:mm:ss") into the record; an error text when missing or out of order. */
    private static String dates(Request r, JsonObject record) throws ParseException {
        String begin = r.param("beginDate") != null ? r.param("beginDate") : r.param("startDate");
        String end = r.param("endDate");
        if (begin == null || end == null) {
            return "请选择时间";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long from = format.parse(begin).getTime();
        long to = format.parse(end).getTime();
        if (from > to) {
            return "开始时间不能大于结束时间";
        }
        record.addProperty(r.param("beginDate") != null ? "beginDate" : "startDate", from);
        record.addProperty("endDate", to);
        return null;
    }

    private static double number(String text) {
        try {
            return text == null ? -1 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** POST {id, type?}: deletes one of the tenant's promotions. */
    private JsonObject promotionDelete(Request r) {
        JsonObject p = mine("promotions", r.longParam("id", -1), r);
        if (p == null) {
            return error("活动不存在");
        }
        server.list("promotions").remove(p);
        return ok("删除成功", null);
    }

    /** GET {id, type?}: the share card of one of the tenant's promotions. */
    private JsonObject promotionShare(Request r) {
        JsonObject p = mine("promotions", r.longParam("id", -1), r);
        if (p == null) {
            return error("活动不存在");
        }
        JsonObject share = new JsonObject();
        share.add("title", p.get("name"));
        share.addProperty("description", str(server.tenant(tenantId(r)), "name"));
        share.addProperty("url", server.root() + "promotion/" + num(p, "id") + ".jhtml");
        share.addProperty("thumbnail", "");
        share.addProperty("type", str(p, "type"));
        return ok("", share);
    }

    // ---- the gift pool and buy-gift promotions ----

    /** GET {pageNumber, pageSize}: the tenant's products in the gift pool (isGift), each with its promotions. */
    private JsonObject giftList(Request r) {
        JsonArray result = new JsonArray();
        for (JsonElement e : server.list("products")) {
            JsonObject p = e.getAsJsonObject();
            if (num(p, "tenantId") == tenantId(r) && p.get("isGift").getAsBoolean()) {
                JsonObject item = p.deepCopy();
                item.add("promotions", promotionsOf(r, num(p, "id")));
                result.add(item);
            }
        }
        return page(result, r);
    }

    private JsonArray promotionsOf(Request r, long productId) {
        JsonArray result = new JsonArray();
        for (JsonElement e : server.list("promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (num(p, "tenantId") == tenantId(r) && num(p, "productId") == productId) {
                result.add(p);
            }
        }
        return result;
    }

    /** POST {id}: puts one of the tenant's products into the gift pool, or takes it out. */
    private JsonObject giftMark(Request r, boolean gift) {
        JsonObject p = mine("products", r.longParam("id", -1), r);
        if (p == null) {
            return error("商品不存在");
        }
        if (p.get("isGift").getAsBoolean() == gift) {
            return error(gift ? "该商品已是赠品" : "该商品不是赠品");
        }
        p.addProperty("isGift", gift);
        return ok(gift ? "添加成功" : "删除成功", null);
    }

    /**
     * POST {type=buyfree, name, minimumQuantity, giftQuantity (each 1 to 10), giftProductId,
     * productId, beginDate, endDate, maximumQuantity (may be empty)}: one buy-gift promotion a
     * product; the gift is the product itself or one of the pool.
     */
    private JsonObject buyfreeAdd(Request r) throws ParseException {
        JsonObject product = mine("products", r.longParam("productId", -1), r);
        JsonObject gift = mine("products", r.longParam("giftProductId", -1), r);
        if (product == null || gift == null || gift != product && !gift.get("isGift").getAsBoolean()) {
            return error("商品不存在");
        }
        long buy = r.longParam("minimumQuantity", 0);
        long free = r.longParam("giftQuantity", 0);
        if (buy < 1 || buy > 10 || free < 1 || free > 10) {
            return error("数量须在1到10之间");
        }
        for (JsonElement e : promotionsOf(r, num(product, "id"))) {
            if ("buyfree".equals(str(e.getAsJsonObject(), "type"))) {
                return error("该商品已经设置了买赠活动");
            }
        }
        JsonObject p = new JsonObject();
        String dates = dates(r, p);
        if (dates != null) {
            return error(dates);
        }
        p.addProperty("id", server.nextId("promotions"));
        p.addProperty("tenantId", tenantId(r));
        p.addProperty("type", "buyfree");
        p.addProperty("name", r.param("name"));
        p.addProperty("productId", num(product, "id"));
        p.addProperty("giftProductId", num(gift, "id"));
        p.addProperty("minimumQuantity", buy);
        p.addProperty("giftQuantity", free);
        p.add("price", product.get("price"));
        p.addProperty("maximumQuantity", r.longParam("maximumQuantity", 0));
        server.list("promotions").add(p);
        return ok("添加成功", null);
    }

    // ---- cash coupons ----

    /**
     * GET {status = canUse | unBegin | unUsed (all claimed) | Expired, type, pageNumber, pageSize}:
     * the tenant's coupons in that state now; count is what is left to claim.
     */
    private JsonObject couponList(Request r) {
        String status = r.param("status");
        long now = System.currentTimeMillis();
        JsonArray result = new JsonArray();
        for (JsonElement e : server.list("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "tenantId") != tenantId(r) || !str(c, "type").equals(r.param("type"))) {
                continue;
            }
            long left = num(c, "count") - Math.max(0, num(c, "receivedCount"));
            String state = num(c, "endDate") <= now ? "Expired" : num(c, "startDate") > now ? "unBegin"
                    : left <= 0 ? "unUsed" : "canUse";
            if (state.equals(status)) {
                JsonObject item = c.deepCopy();
                item.addProperty("count", left);
                result.add(item);
            }
        }
        return page(result, r);
    }

    /** POST {amount, minimumPrice, count, receiveTimes, startDate, endDate, introduction, name, type}: data = the new id. */
    private JsonObject couponAdd(Request r) throws ParseException {
        double amount = number(r.param("amount"));
        double minimum = number(r.param("minimumPrice"));
        long count = r.longParam("count", -1);
        if (!(amount > 0) || minimum < 0 || count < 1 || r.longParam("receiveTimes", -1) < 1) {
            return error("请填写正确的金额和张数");
        }
        JsonObject c = new JsonObject();
        String dates = dates(r, c);
        if (dates != null) {
            return error(dates);
        }
        c.addProperty("id", server.nextId("coupons"));
        c.addProperty("tenantId", tenantId(r));
        c.addProperty("type", r.param("type"));
        c.addProperty("name", r.param("name"));
        c.addProperty("amount", amount);
        c.addProperty("minimumPrice", minimum);
        c.addProperty("count", count);
        c.addProperty("receiveTimes", r.longParam("receiveTimes", 1));
        c.addProperty("receivedCount", 0);
        c.addProperty("usedCount", 0);
        c.addProperty("introduction", r.param("introduction"));
        server.list("coupons").add(c);
        return ok("添加成功", new JsonPrimitive(num(c, "id")));
    }

    /** POST {id}: a coupon nobody has claimed yet. */
    private JsonObject couponDelete(Request r) {
        JsonObject c = mine("coupons", r.longParam("id", -1), r);
        if (c == null) {
            return error("优惠券不存在");
        }
        if (num(c, "receivedCount") > 0) {
            return error("已领用不能删除");
        }
        server.list("coupons").remove(c);
        return ok("删除成功", null);
    }

    /**
     * GET {id, type = 0 all | 1 not used | 2 used, pageNumber, pageSize}: who claimed the coupon:
     * name, headImg, amount, createDate (claimed), userDate (used, 0 when not).
     */
    private JsonObject couponReceives(Request r) {
        JsonObject c = mine("coupons", r.longParam("id", -1), r);
        if (c == null) {
            return error("优惠券不存在");
        }
        long type = r.longParam("type", 0);
        JsonArray result = new JsonArray();
        for (JsonElement e : server.list("couponReceives")) {
            JsonObject claim = e.getAsJsonObject();
            boolean used = num(claim, "useDate") > 0;
            if (num(claim, "couponId") == num(c, "id") && (type == 0 || (type == 2) == used)) {
                JsonObject customer = server.byId("customers", num(claim, "customerId"));
                JsonObject item = new JsonObject();
                item.add("id", claim.get("id"));
                item.add("name", customer.get("nickName"));
                item.add("headImg", customer.get("headImg"));
                item.add("amount", c.get("amount"));
                item.add("createDate", claim.get("receiveDate"));
                item.addProperty("userDate", Math.max(0, num(claim, "useDate")));
                result.add(item);
            }
        }
        return page(result, r);
    }

    // ---- commission ----

    private JsonObject extension(Request r) {
        for (JsonElement e : server.list("extensions")) {
            if (num(e.getAsJsonObject(), "tenantId") == tenantId(r)) {
                return e.getAsJsonObject();
            }
        }
        JsonObject created = new JsonObject();
        created.addProperty("tenantId", tenantId(r));
        created.addProperty("brokerage", 0.01);
        created.addProperty("agency", 0);
        created.addProperty("isUnion", false);
        server.list("extensions").add(created);
        return created;
    }

    /** GET {id = tenant id}: {brokerage, agency (fractions), isUnion}. */
    private JsonObject extensionView(Request r) {
        if (r.longParam("id", -1) != tenantId(r)) {
            return error("店铺不存在");
        }
        JsonObject e = extension(r);
        JsonObject data = new JsonObject();
        data.add("brokerage", e.get("brokerage"));
        data.add("agency", e.get("agency"));
        data.add("isUnion", e.get("isUnion"));
        return ok("", data);
    }

    /** POST {brokerage, agency, isUnion = 1 | 0}: both rates are fractions whose sum is at most 1. */
    private JsonObject extensionUpdate(Request r) {
        double brokerage = number(r.param("brokerage"));
        double agency = number(r.param("agency"));
        if (brokerage < 0 || agency < 0 || brokerage + agency > 1) {
            return error("比例不正确");
        }
        JsonObject e = extension(r);
        e.addProperty("brokerage", brokerage);
        e.addProperty("agency", agency);
        e.addProperty("isUnion", "1".equals(r.param("isUnion")));
        return ok("修改成功", null);
    }

    // ---- alliances ----

    private boolean isMember(JsonObject union, long tenantId) {
        return union.getAsJsonArray("tenantIds").contains(new JsonPrimitive(tenantId));
    }

    /** GET {type = 0 mine | 1 all, pageNumber, pageSize}: alliances with tenantNumber and isUnion. */
    private JsonObject unionList(Request r) {
        JsonArray result = new JsonArray();
        for (JsonElement e : server.list("unionMerchants")) {
            JsonObject u = e.getAsJsonObject();
            boolean member = isMember(u, tenantId(r));
            if (member || r.longParam("type", 1) == 1) {
                JsonObject item = u.deepCopy();
                item.remove("tenantIds");
                item.addProperty("tenantNumber", u.getAsJsonArray("tenantIds").size());
                item.addProperty("isUnion", member);
                result.add(item);
            }
        }
        return page(result, r);
    }

    /** POST {unionId}: my store joins (or leaves) the alliance. */
    private JsonObject unionJoin(Request r, boolean join) {
        JsonObject u = server.byId("unionMerchants", r.longParam("unionId", -1));
        if (u == null) {
            return error("商盟不存在");
        }
        JsonPrimitive me = new JsonPrimitive(tenantId(r));
        if (isMember(u, tenantId(r)) == join) {
            return error(join ? "已加入该商盟" : "未加入该商盟");
        }
        if (join) {
            u.getAsJsonArray("tenantIds").add(me);
        } else {
            u.getAsJsonArray("tenantIds").remove(me);
        }
        return ok(join ? "加入成功" : "退出成功", null);
    }

    /** GET {unionId?, pageNumber, pageSize}: the other stores of that alliance (or of all mine), with their promotions. */
    private JsonObject unionTenants(Request r) {
        long unionId = r.longParam("unionId", -1);
        JsonArray result = new JsonArray();
        for (JsonElement e : server.list("unionTenants")) {
            JsonObject t = e.getAsJsonObject();
            boolean shown = false;
            for (JsonElement ue : server.list("unionMerchants")) {
                JsonObject u = ue.getAsJsonObject();
                shown |= (unionId == -1 || num(u, "id") == unionId) && isMember(u, tenantId(r)) && isMember(u, num(t, "id"));
            }
            if (shown) {
                result.add(t);
            }
        }
        return page(result, r);
    }

    /**
     * GET {tenantId}: the two-way figures between my store and that one, summed from the
     * confirmed placements: i_to_he (mine on its screen: its sales of my goods and the commission I
     * earned), he_to_i (its on mine).
     */
    private JsonObject lookExtend(Request r) {
        long other = r.longParam("tenantId", -1);
        JsonObject data = new JsonObject();
        sums(data, "i_to_he", tenantId(r), other);
        sums(data, "he_to_i", other, tenantId(r));
        return ok("", data);
    }

    private void sums(JsonObject data, String prefix, long from, long to) {
        double amount = 0;
        double total = 0;
        long volume = 0;
        for (JsonElement e : server.list("screenApplies")) {
            JsonObject a = e.getAsJsonObject();
            if (num(a, "fromTenantId") == from && num(a, "toTenantId") == to && "confirmed".equals(str(a, "status"))) {
                amount += a.get("pay").getAsDouble();
                total += a.get("sales").getAsDouble();
                volume += num(a, "volume");
            }
        }
        data.addProperty(prefix + "_amount", amount);
        data.addProperty(prefix + "_total", total);
        data.addProperty(prefix + "_valume", volume);
    }

    // ---- the shopping screen ----

    private JsonObject store(long tenantId) {
        return server.byId("unionTenants", tenantId);
    }

    /** GET: meToOthercount / otherToMecount (confirmed placements), agency (my alliance rate, in %), appplyRecordCount (applications waiting for me). */
    private JsonObject screenOverview(Request r) {
        long me = tenantId(r);
        int mine = 0;
        int onMe = 0;
        int waiting = 0;
        for (JsonElement e : server.list("screenApplies")) {
            JsonObject a = e.getAsJsonObject();
            boolean confirmed = "confirmed".equals(str(a, "status"));
            mine += confirmed && num(a, "fromTenantId") == me ? 1 : 0;
            onMe += confirmed && num(a, "toTenantId") == me ? 1 : 0;
            waiting += "freezed".equals(str(a, "status")) && num(a, "toTenantId") == me ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("meToOthercount", String.valueOf(mine));
        data.addProperty("otherToMecount", String.valueOf(onMe));
        data.addProperty("agency", extension(r).get("agency").getAsDouble() * 100);
        data.addProperty("appplyRecordCount", String.valueOf(waiting));
        return ok("", data);
    }

    /** GET {type = 0 mine on others | 1 others on mine, pageNumber, pageSize}: each confirmed placement's figures. */
    private JsonObject screenDelivery(Request r) {
        boolean mine = r.longParam("type", 0) == 0;
        JsonArray result = new JsonArray();
        for (JsonElement e : server.list("screenApplies")) {
            JsonObject a = e.getAsJsonObject();
            long other = mine ? num(a, "toTenantId") : num(a, "fromTenantId");
            if ("confirmed".equals(str(a, "status")) && num(a, mine ? "fromTenantId" : "toTenantId") == tenantId(r)) {
                JsonObject item = new JsonObject();
                item.add("tenantName", store(other).get("shortName"));
                item.add("pay", a.get("pay"));
                item.add("sales", a.get("sales"));
                item.add("volume", a.get("volume"));
                long volume = num(a, "volume");
                item.addProperty("unitPrice", volume == 0 ? 0 : Math.round(a.get("sales").getAsDouble() / volume * 100) / 100.0);
                result.add(item);
            }
        }
        return page(result, r);
    }

    /** My latest application onto a store's screen, or null. */
    private JsonObject applicationTo(long me, long store) {
        JsonObject latest = null;
        for (JsonElement e : server.list("screenApplies")) {
            JsonObject a = e.getAsJsonObject();
            if (num(a, "fromTenantId") == me && num(a, "toTenantId") == store) {
                latest = a;
            }
        }
        return latest;
    }

    /**
     * GET {unionId?, isRecommended ("true" or empty), keyword?, pageNumber, pageSize}: the stores
     * with a screen (those of the alliance, when given), with status = my application's.
     */
    private JsonObject screenList(Request r) {
        JsonObject union = server.byId("unionMerchants", r.longParam("unionId", -1));
        String keyword = r.param("keyword");
        JsonArray result = new JsonArray();
        for (JsonElement e : server.list("unionTenants")) {
            JsonObject t = e.getAsJsonObject();
            if (union != null && !isMember(union, num(t, "id"))
                    || "true".equals(r.param("isRecommended")) && !t.get("isRecommended").getAsBoolean()
                    || keyword != null && !str(t, "shortName").contains(keyword)) {
                continue;
            }
            JsonObject item = t.deepCopy();
            JsonObject application = applicationTo(tenantId(r), num(t, "id"));
            item.addProperty("status", application == null ? null : str(application, "status"));
            result.add(item);
        }
        return page(result, r);
    }

    /** POST {tenantId}: applies to place on that store's screen (waits for it to agree). */
    private JsonObject screenApply(Request r) {
        JsonObject store = store(r.longParam("tenantId", -1));
        if (store == null) {
            return error("商家不存在");
        }
        JsonObject last = applicationTo(tenantId(r), num(store, "id"));
        if (last != null && !"canceled".equals(str(last, "status"))) {
            return error("已申请过该商家");
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", server.nextId("screenApplies"));
        a.addProperty("fromTenantId", tenantId(r));
        a.add("toTenantId", store.get("id"));
        a.addProperty("status", "freezed");
        a.addProperty("createDate", System.currentTimeMillis());
        a.addProperty("modifyDate", System.currentTimeMillis());
        a.addProperty("pay", 0);
        a.addProperty("sales", 0);
        a.addProperty("volume", 0);
        server.list("screenApplies").add(a);
        return ok("申请成功", null);
    }

    /** GET {type = 0 mine | 1 onto mine, status, pageNumber, pageSize}: the applications, each with the other store. */
    private JsonObject applyList(Request r) {
        boolean mine = r.longParam("type", 0) == 0;
        JsonArray result = new JsonArray();
        for (JsonElement e : server.list("screenApplies")) {
            JsonObject a = e.getAsJsonObject();
            if (num(a, mine ? "fromTenantId" : "toTenantId") == tenantId(r) && str(a, "status").equals(r.param("status"))) {
                JsonObject item = store(num(a, mine ? "toTenantId" : "fromTenantId")).deepCopy();
                item.add("id", a.get("id"));
                item.add("createDate", a.get("createDate"));
                item.add("modifyeDate", a.get("modifyDate"));
                result.add(item);
            }
        }
        return page(result, r);
    }

    /** POST {unionTenantId = application id}: moves my (or, for agree/refuse, my screen's) application from one state to the next. */
    private JsonObject applyStep(Request r, boolean mine, String from, String to, String done) {
        JsonObject a = server.byId("screenApplies", r.longParam("unionTenantId", -1));
        if (a == null || num(a, mine ? "fromTenantId" : "toTenantId") != tenantId(r)) {
            return error("申请不存在");
        }
        if (!from.equals(str(a, "status"))) {
            return error("申请状态已变更");
        }
        a.addProperty("status", to);
        a.addProperty("modifyDate", System.currentTimeMillis());
        return ok(done, null);
    }
}
