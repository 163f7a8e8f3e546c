// Stand-in for the company's server: the red-packet and coupon-promotion paths.
package stub.server;

import static stub.server.StubServer.error;
import static stub.server.StubServer.num;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;
import static stub.server.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Red packets (store "redPackets"), what customers received of them ("redPacketReceives": code,
 * customerId, guideId = who promoted it, used, operatorId/operateDate = who wrote it off) and the
 * coupon codes customers hold ("couponCodes": guideId once a guide has bound one by scanning it).
 * A red packet's state is computed: "cancelled" once stopped, else "Expired" after its end date,
 * else "unUsed" when none is left, else "canUse".
 */
class RedPacketRoutes {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private final StubServer server;
    private final StubServer.Handler productArticle;

    RedPacketRoutes(StubServer server) {
        this.server = server;
        server.routes.put("member/redPacket/list.jhtml", this::list);
        server.routes.put("member/redPacket/freeze.jhtml", this::freeze);
        server.routes.put("member/redPacket/add.jhtml", this::add);
        server.routes.put("member/redPacket/view.jhtml", this::view);
        server.routes.put("member/redPacket/remind.jhtml", this::remind);
        server.routes.put("member/redPacket/cancelled.jhtml", this::cancel);
        server.routes.put("member/redPacket/receive/list.jhtml", this::receiveList);
        server.routes.put("member/redPacket/remind/users.jhtml", this::remindUser);
        server.routes.put("member/redPacket/extension/bouns.jhtml", this::counts);
        server.routes.put("member/redPacket/extension/bouns/type.jhtml", this::mine);
        server.routes.put("member/redPacket/verification.jhtml", r -> verify(r, false));
        server.routes.put("member/redPacket/write/off.jhtml", r -> verify(r, true));
        server.routes.put("member/redPacket/qrcode/json.jhtml", this::promoteQrcode);
        server.routes.put("member/redPacket/redShare/json.jhtml", r -> shareLink(r, "redPacket", "店铺红包", "领红包，到店消费立减"));
        server.routes.put("member/coupon/cashShare/json.jhtml", r -> shareLink(r, "coupon/cash", "现金券", "领现金券，到店消费抵现"));
        server.routes.put("member/associator/qrcode/json.jhtml", this::verifyLink);
        server.routes.put("member/coupon/bound.jhtml", this::bound);
        server.routes.put("member/coupon/bound/list.jhtml", this::boundList);
        // Created after the goods paths: coupon/article.jhtml answers a product there.
        productArticle = server.routes.get("coupon/article.jhtml");
        server.routes.put("coupon/article.jhtml", this::article);
    }

    /** The state a red packet is in now; one not paid yet ("unpaid") is in no list. */
    private static String state(JsonObject p) {
        if ("cancelled".equals(str(p, "status")) || "unpaid".equals(str(p, "status"))) {
            return str(p, "status");
        }
        if (num(p, "endDate") < System.currentTimeMillis()) {
            return "Expired";
        }
        return num(p, "restCount") <= 0 ? "unUsed" : "canUse";
    }

    private long tenantId(Request r) {
        return num(server.signedIn(r), "tenantId");
    }

    /** GET {status, pageNumber, pageSize}: the store's red packets in that state, newest first. */
    private JsonObject list(Request r) {
        String status = r.param("status");
        JsonObject tenant = server.tenant(tenantId(r));
        JsonArray result = new JsonArray();
        JsonArray all = server.list("redPackets");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject p = all.get(i).getAsJsonObject();
            if (num(p, "tenantId") == tenantId(r) && state(p).equals(status)) {
                JsonObject item = p.deepCopy();
                item.addProperty("tenantName", tenant == null ? null : str(tenant, "name"));
                item.addProperty("address", tenant == null ? null : str(tenant, "address"));
                result.add(item);
            }
        }
        return page(result, r);
    }

    /** The amount (yuan, 2 decimals) and count of a new red packet, or null when out of range. */
    private static BigDecimal[] amountAndCount(Request r) {
        try {
            BigDecimal amount = new BigDecimal(r.param("amount")).setScale(2, RoundingMode.HALF_UP);
            BigDecimal count = new BigDecimal(Integer.parseInt(r.param("count")));
            // Each red packet holds at least 0.01 yuan.
            if (count.signum() <= 0 || amount.compareTo(count.multiply(new BigDecimal("0.01"))) < 0) {
                return null;
            }
            return new BigDecimal[]{amount, count};
        } catch (RuntimeException absentOrNotANumber) {
            return null;
        }
    }

    /** POST {amount, count}: what issuing would freeze: freezeAmount, and freezePrice to send back to add. */
    private JsonObject freeze(Request r) {
        BigDecimal[] ac = amountAndCount(r);
        if (ac == null) {
            return error("红包金额或数量不正确");
        }
        JsonObject data = new JsonObject();
        data.addProperty("freezeAmount", ac[0].doubleValue());
        data.addProperty("freezePrice", ac[0].toPlainString());
        return ok("", data);
    }

    /** POST {amount, count, freezeAmount}: issues a red packet for 30 days, usable once its payment is paid; data = {id, sn} of its payment. */
    private JsonObject add(Request r) {
        BigDecimal[] ac = amountAndCount(r);
        if (ac == null) {
            return error("红包金额或数量不正确");
        }
        String freeze = r.param("freezeAmount");
        if (freeze == null || new BigDecimal(freeze).compareTo(ac[0]) != 0) {
            return error("冻结金额不正确");
        }
        long id = server.nextId("redPackets");
        long now = System.currentTimeMillis();
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("tenantId", tenantId(r));
        p.addProperty("sn", "R" + now + id);
        p.addProperty("amount", ac[0].doubleValue());
        p.addProperty("count", ac[1].intValue());
        p.addProperty("receiveCount", 0);
        p.addProperty("restCount", ac[1].intValue());
        p.addProperty("freezeAmount", ac[0].doubleValue());
        p.addProperty("status", "unpaid");
        p.addProperty("startDate", now);
        p.addProperty("endDate", now + 30 * DAY);
        server.list("redPackets").add(p);
        MoneyRoutes.addPayment(server, num(server.signedIn(r), "id"), str(p, "sn"), "redPacket", "发放红包", ac[0].doubleValue());
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.add("sn", p.get("sn"));
        return ok("", data);
    }

    /** The store's red packet by the id parameter, or null. */
    private JsonObject packet(Request r) {
        JsonObject p = server.byId("redPackets", r.longParam("id", -1));
        return p != null && num(p, "tenantId") == tenantId(r) ? p : null;
    }

    /** GET {id}: one red packet. */
    private JsonObject view(Request r) {
        JsonObject p = packet(r);
        return p == null ? error("红包不存在") : ok("", p);
    }

    /** POST {id, count}: remind the receivers count days before it ends; only while it can be received. */
    private JsonObject remind(Request r) {
        JsonObject p = packet(r);
        long days = r.longParam("count", -1);
        if (p == null || !"canUse".equals(state(p))) {
            return error("红包不可用");
        }
        if (days <= 0) {
            return error("请输入提醒天数");
        }
        p.addProperty("remindDays", days);
        return ok("已经帮您设置提醒", null);
    }

    /** POST {id}: stops a red packet that can still be received. */
    private JsonObject cancel(Request r) {
        JsonObject p = packet(r);
        if (p == null || !"canUse".equals(state(p))) {
            return error("红包不可停用");
        }
        p.addProperty("status", "cancelled");
        return ok("停用成功", null);
    }

    /** A received red packet as the app shows it (LingyongXiangqingEntity / HongbaoHexiaoEntity). */
    private JsonObject receiveView(JsonObject rc) {
        JsonObject customer = server.byId("customers", num(rc, "customerId"));
        JsonObject guide = server.byId("accounts", num(rc, "guideId"));
        JsonObject operator = server.byId("accounts", num(rc, "operatorId"));
        JsonObject packet = server.byId("redPackets", num(rc, "redPacketId"));
        JsonObject tenant = server.tenant(num(packet, "tenantId"));
        JsonObject v = new JsonObject();
        v.add("id", rc.get("id"));
        v.add("amount", rc.get("amount"));
        v.add("commission", rc.has("commission") ? rc.get("commission") : new JsonPrimitive(0));
        v.addProperty("memberName", customer == null ? null : str(customer, "nickName"));
        v.addProperty("memberThumbnail", customer == null ? null : str(customer, "headImg"));
        v.addProperty("guideMemberName", guide == null ? null : str(guide, "nickName"));
        v.addProperty("operateMemberName", operator == null ? null : str(operator, "nickName"));
        v.addProperty("tenantName", tenant == null ? null : str(tenant, "name"));
        v.add("receiveDate", rc.get("receiveDate"));
        v.addProperty("operateDate", Math.max(0, num(rc, "operateDate")));
        v.addProperty("used", rc.has("used") && rc.get("used").getAsBoolean());
        v.add("startDate", packet.get("startDate"));
        v.add("endDate", packet.get("endDate"));
        // The names HongbaoHexiaoEntity reads.
        v.addProperty("headimg", str(v, "memberThumbnail"));
        v.addProperty("member", str(v, "memberName"));
        v.addProperty("guidemember", str(v, "guideMemberName"));
        v.add("createDate", rc.get("receiveDate"));
        return v;
    }

    /** The receives of the signed-in member's store, newest first. */
    private JsonArray storeReceives(Request r) {
        JsonArray result = new JsonArray();
        JsonArray all = server.list("redPacketReceives");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject rc = all.get(i).getAsJsonObject();
            JsonObject packet = server.byId("redPackets", num(rc, "redPacketId"));
            if (packet != null && num(packet, "tenantId") == tenantId(r)) {
                result.add(rc);
            }
        }
        return result;
    }

    private static boolean used(JsonObject rc) {
        return rc.has("used") && rc.get("used").getAsBoolean();
    }

    /** GET {id?, type?}: who received the red packet id (all of the store's without id); type 1 used, 0 unused. */
    private JsonObject receiveList(Request r) {
        long id = r.longParam("id", -1);
        long type = r.longParam("type", -1);
        JsonArray result = new JsonArray();
        for (JsonElement e : storeReceives(r)) {
            JsonObject rc = e.getAsJsonObject();
            if ((id == -1 || num(rc, "redPacketId") == id) && (type == -1 || used(rc) == (type == 1))) {
                result.add(receiveView(rc));
            }
        }
        return ok("", result);
    }

    /** POST {id}: reminds the customer of an unused received red packet. */
    private JsonObject remindUser(Request r) {
        JsonObject rc = server.byId("redPacketReceives", r.longParam("id", -1));
        if (rc == null || used(rc)) {
            return error("红包已使用");
        }
        rc.addProperty("reminded", true);
        return ok("已提醒顾客使用", null);
    }

    /**
     * GET: the signed-in member's promotion figures: extensionCount (red packets received through
     * them), verificationCount (written off by them), commissions (their commission on those
     * used), useds (coupon codes they bound), bounds (the store's coupon codes), brokerage (their
     * commission on the bound codes).
     */
    private JsonObject counts(Request r) {
        long me = num(server.signedIn(r), "id");
        int extension = 0;
        int verification = 0;
        BigDecimal commissions = BigDecimal.ZERO;
        for (JsonElement e : storeReceives(r)) {
            JsonObject rc = e.getAsJsonObject();
            if (num(rc, "guideId") == me) {
                extension++;
                if (used(rc) && rc.has("commission")) {
                    commissions = commissions.add(rc.get("commission").getAsBigDecimal());
                }
            }
            if (num(rc, "operatorId") == me) {
                verification++;
            }
        }
        int useds = 0;
        int bounds = 0;
        BigDecimal brokerage = BigDecimal.ZERO;
        for (JsonElement e : storeCodes(r)) {
            JsonObject code = e.getAsJsonObject();
            bounds++;
            if (num(code, "guideId") == me) {
                useds++;
                if (code.has("commission")) {
                    brokerage = brokerage.add(code.get("commission").getAsBigDecimal());
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("extensionCount", extension);
        data.addProperty("verificationCount", verification);
        data.addProperty("commissions", commissions);
        data.addProperty("useds", useds);
        data.addProperty("bounds", bounds);
        data.addProperty("brokerage", brokerage);
        return ok("", data);
    }

    /**
     * GET {type, pageNumber, pageSize, begin_date?}: type 0 the red packets received through the
     * signed-in member, type 1 those they wrote off (on the day of begin_date, epoch ms, if sent).
     */
    private JsonObject mine(Request r) {
        long me = num(server.signedIn(r), "id");
        boolean verified = r.longParam("type", 0) == 1;
        long day = r.longParam("begin_date", -1);
        long from = -1;
        if (day != -1) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(day);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            from = c.getTimeInMillis();
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : storeReceives(r)) {
            JsonObject rc = e.getAsJsonObject();
            boolean mine = num(rc, verified ? "operatorId" : "guideId") == me;
            long at = num(rc, "operateDate");
            if (mine && (from == -1 || (at >= from && at < from + DAY))) {
                found.add(receiveView(rc));
            }
        }
        // Newest first: by the write-off for type 1, by the receiving for type 0.
        final String by = verified ? "operateDate" : "receiveDate";
        found.sort((a, b) -> Long.compare(num(b, by), num(a, by)));
        JsonArray result = new JsonArray();
        found.forEach(result::add);
        return page(result, r);
    }

    /**
     * GET {code} checks a customer's red packet; POST write/off {code} also writes it off by the
     * signed-in member. Unknown, used or expired codes are refused.
     */
    private JsonObject verify(Request r, boolean writeOff) {
        String code = r.param("code");
        JsonObject found = null;
        for (JsonElement e : storeReceives(r)) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                found = e.getAsJsonObject();
            }
        }
        if (found == null) {
            return error("红包不存在");
        }
        if (used(found)) {
            return error("该红包已核销");
        }
        if (num(server.byId("redPackets", num(found, "redPacketId")), "endDate") < System.currentTimeMillis()) {
            return error("该红包已过期");
        }
        if (writeOff) {
            found.addProperty("used", true);
            found.addProperty("operatorId", num(server.signedIn(r), "id"));
            found.addProperty("operateDate", System.currentTimeMillis());
            return ok("核销成功", receiveView(found));
        }
        return ok("", receiveView(found));
    }

    /** GET: the signed-in member's promotion address, drawn as a QR code. */
    private JsonObject promoteQrcode(Request r) {
        JsonObject me = server.signedIn(r);
        return ok("", new JsonPrimitive(server.root() + "redPacket/receive.jhtml?tenantId=" + num(me, "tenantId") + "&guideId=" + num(me, "id")));
    }

    /** GET: a share link (url, title, description) to what the signed-in member promotes. */
    private JsonObject shareLink(Request r, String page, String title, String description) {
        JsonObject me = server.signedIn(r);
        JsonObject tenant = server.tenant(num(me, "tenantId"));
        JsonObject data = new JsonObject();
        data.addProperty("url", server.root() + page + "/receive.jhtml?tenantId=" + num(me, "tenantId") + "&guideId=" + num(me, "id"));
        data.addProperty("title", (tenant == null ? "" : str(tenant, "name")) + title);
        data.addProperty("description", description);
        return ok("", data);
    }

    /** GET: the link that lets a customer show their red packets to be verified. */
    private JsonObject verifyLink(Request r) {
        JsonObject me = server.signedIn(r);
        JsonObject data = new JsonObject();
        data.addProperty("title", "出示红包核销码");
        data.addProperty("url", server.root() + "redPacket/verify.jhtml?tenantId=" + num(me, "tenantId"));
        return ok("", data);
    }

    /** The coupon codes of the signed-in member's store. */
    private JsonArray storeCodes(Request r) {
        JsonArray result = new JsonArray();
        for (JsonElement e : server.list("couponCodes")) {
            JsonObject coupon = server.byId("coupons", num(e.getAsJsonObject(), "couponId"));
            if (coupon != null && num(coupon, "tenantId") == tenantId(r)) {
                result.add(e);
            }
        }
        return result;
    }

    /** POST {id = coupon id (or none: any of the store's coupons), no = code}: the signed-in member binds a customer's coupon code (once). */
    private JsonObject bound(Request r) {
        long couponId = r.longParam("id", -1);
        String no = r.param("no");
        for (JsonElement e : storeCodes(r)) {
            JsonObject code = e.getAsJsonObject();
            if ((couponId == -1 || num(code, "couponId") == couponId) && str(code, "no").equals(no)) {
                if (code.has("guideId")) {
                    return error("该券已登记");
                }
                code.addProperty("guideId", num(server.signedIn(r), "id"));
                code.addProperty("boundDate", System.currentTimeMillis());
                return ok("登记成功", null);
            }
        }
        return error("券码无效");
    }

    /** GET {pageNumber, pageSize}: the coupon codes the signed-in member bound, newest first. */
    private JsonObject boundList(Request r) {
        long me = num(server.signedIn(r), "id");
        JsonArray result = new JsonArray();
        JsonArray codes = storeCodes(r);
        for (int i = codes.size() - 1; i >= 0; i--) {
            JsonObject code = codes.get(i).getAsJsonObject();
            if (num(code, "guideId") == me) {
                JsonObject item = code.deepCopy();
                JsonObject coupon = server.byId("coupons", num(code, "couponId"));
                JsonObject customer = server.byId("customers", num(code, "customerId"));
                item.add("name", coupon.get("name"));
                item.addProperty("memberName", customer == null ? null : str(customer, "nickName"));
                result.add(item);
            }
        }
        return page(result, r);
    }

    /**
     * GET {type, id?}: the share text of a coupon (tenantCoupon), red packet (tenantBonus) or the
     * cash coupons (multipleCoupon) or a pushed product's article (article, id of "productPushes");
     * other types go to the goods paths' answer.
     */
    private JsonObject article(Request r) throws Exception {
        String type = String.valueOf(r.param("type"));
        JsonObject data = new JsonObject();
        data.addProperty("thumbnail", "");
        if ("tenantBonus".equals(type) || "tenantCoupon".equals(type)) {
            JsonObject item = server.byId("tenantBonus".equals(type) ? "redPackets" : "coupons", r.longParam("id", -1));
            if (item == null) {
                return error("内容不存在");
            }
            String amount = item.get("amount").getAsBigDecimal().stripTrailingZeros().toPlainString();
            data.addProperty("title", "tenantBonus".equals(type) ? amount + "元店铺红包" : str(item, "name"));
            data.addProperty("description", "tenantBonus".equals(type) ? "共" + num(item, "count") + "个，先到先得" : str(item, "introduction"));
        } else if ("multipleCoupon".equals(type)) {
            data.addProperty("title", "现金券");
            data.addProperty("description", "到店消费抵现");
        } else if ("article".equals(type)) {
            JsonObject push = server.byId("productPushes", r.longParam("id", -1));
            if (push == null) {
                return error("内容不存在");
            }
            data.add("title", server.byId("products", num(push, "productId")).get("fullName"));
            data.add("description", push.get("description"));
        } else {
            return productArticle == null ? error("内容不存在") : productArticle.handle(r);
        }
        data.addProperty("content", "快来领取" + str(data, "title"));
        return ok("", data);
    }
}
