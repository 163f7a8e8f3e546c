// Stand-in for the company's server, used by tests and the start command: the order paths.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Orders of the signed-in member's tenant, from seed.json's "orders" (newest first), and the
 * courier list ("deliveryCorps"). Lists answer the list shape (OrderListMainEntity), view and
 * scanView the detail shape (OrderDetailEntity); the actions move an order along its statuses:
 * waitPay → (cancel) cancelled; unconfirmed → (confirm) waitShipping; waitShipping → (ship)
 * shipped, (verify the pickup code) completed; waitReturn → (accept) returned, (reject) completed;
 * sign → (returns) returned.
 */
class OrderRoutes {

    /** The list tabs: type → the statuses it shows. */
    private static final List<String> UNPAID = Arrays.asList("waitPay");
    private static final List<String> UNSHIPPED = Arrays.asList("unconfirmed", "waitShipping");
    private static final List<String> SHIPPED = Arrays.asList("shipped", "sign", "waitReturn");
    private static final List<String> COMPLETED = Arrays.asList("completed", "returned", "cancelled");

    private final StubServer server;

    OrderRoutes(StubServer server) {
        this.server = server;
        server.routes.put("member/trade/list.jhtml", this::list);
        server.routes.put("member/associator/tradeList.jhtml", this::memberList);
        server.routes.put("member/order/view.jhtml", this::view);
        server.routes.put("member/trade/scanView.jhtml", this::scanView);
        server.routes.put("member/trade/confirmOrder.jhtml", this::confirm);
        server.routes.put("member/trade/update_price.jhtml", this::updatePrice);
        server.routes.put("member/trade/returns.jhtml", this::returns);
        server.routes.put("member/trade/rejected.jhtml", this::rejected);
        server.routes.put("member/trade/cancelSn.jhtml", this::cancelSn);
        server.routes.put("member/trade/shipping.jhtml", this::shipping);
        server.routes.put("member/delivery_corp/list.jhtml", this::deliveryCorps);
        server.routes.put("member/tenant/update.jhtml", this::tenantUpdate);
    }

    /** GET {pageNumber, pageSize, type?: unpaid|unshipped|shipped|completed, keyword?}. */
    private JsonObject list(Request r) {
        String type = r.param("type");
        List<String> statuses = "unpaid".equals(type) ? UNPAID : "unshipped".equals(type) ? UNSHIPPED
                : "shipped".equals(type) ? SHIPPED : "completed".equals(type) ? COMPLETED : null;
        return page(rows(r, statuses, -1), r);
    }

    /** GET {id = the customer's id, keyword, pageNumber, pageSize}: one customer's orders. */
    private JsonObject memberList(Request r) {
        return page(rows(r, null, r.longParam("id", -1)), r);
    }

    private JsonArray rows(Request r, List<String> statuses, long memberId) {
        String keyword = r.param("keyword");
        JsonArray result = new JsonArray();
        for (JsonObject order : orders(r)) {
            if ((statuses == null || statuses.contains(str(order, "status")))
                    && (memberId == -1 || num(order, "memberId") == memberId)
                    && (keyword == null || matches(order, keyword))) {
                result.add(row(order));
            }
        }
        return result;
    }

    /** The keyword is found in the sn, the receiver's name or phone, or an item's name. */
    private static boolean matches(JsonObject order, String keyword) {
        JsonObject receiver = order.getAsJsonObject("receiverModel");
        StringBuilder text = new StringBuilder(str(order, "sn"))
                .append('|').append(str(receiver, "consignee")).append('|').append(str(receiver, "phone"));
        for (JsonElement item : order.getAsJsonArray("orderItems")) {
            text.append('|').append(str(item.getAsJsonObject(), "name"));
        }
        return text.toString().contains(keyword);
    }

    /** GET {id}. */
    private JsonObject view(Request r) {
        JsonObject order = order(r, "id");
        return order == null ? error("订单不存在") : ok("", detail(order));
    }

    /** GET {sn}: the order whose pickup code (or sn) was scanned. */
    private JsonObject scanView(Request r) {
        String sn = r.param("sn");
        for (JsonObject order : orders(r)) {
            if (sn != null && (sn.equals(str(order, "pickUpCode")) || sn.equals(str(order, "sn")))) {
                return ok("", detail(order));
            }
        }
        return error("提货码无效，未找到订单");
    }

    /** POST {tradeId, start_date: "" or epoch ms}: an unconfirmed order is confirmed, with its pickup time. */
    private JsonObject confirm(Request r) {
        JsonObject order = order(r, "tradeId");
        if (order == null || !"unconfirmed".equals(str(order, "status"))) {
            return error("订单不能确认");
        }
        order.addProperty("deliveryDate", Math.max(0, r.longParam("start_date", 0)));
        order.addProperty("status", "waitShipping");
        return ok("确认成功", null);
    }

    /** POST {tradeId, freight, amount}: the new freight and amount of an unpaid order. */
    private JsonObject updatePrice(Request r) {
        JsonObject order = order(r, "tradeId");
        if (order == null || !"waitPay".equals(str(order, "status"))) {
            return error("只能修改待付款订单的价格");
        }
        double freight;
        double amount;
        try {
            freight = Double.parseDouble(r.param("freight"));
            amount = Double.parseDouble(r.param("amount"));
        } catch (NullPointerException | NumberFormatException e) {
            return error("价格不正确");
        }
        if (freight < 0 || amount <= 0) {
            return error("价格不正确");
        }
        order.addProperty("freight", freight);
        order.addProperty("amount", amount);
        return ok("改价成功", null);
    }

    /** POST {tradeId}: cancels an order not yet shipped, or takes back a signed or returned one. */
    private JsonObject returns(Request r) {
        JsonObject order = order(r, "tradeId");
        String status = order == null ? "" : str(order, "status");
        if (Arrays.asList("waitPay", "unconfirmed", "waitShipping").contains(status)) {
            order.addProperty("status", "cancelled");
            return ok("订单已取消", null);
        }
        if ("waitReturn".equals(status) || "sign".equals(status)) {
            order.addProperty("status", "returned");
            return ok("已退货", null);
        }
        return error("订单当前状态不能取消");
    }

    /** POST {tradeId}: a return asked for is refused; the order is done. */
    private JsonObject rejected(Request r) {
        JsonObject order = order(r, "tradeId");
        if (order == null || !"waitReturn".equals(str(order, "status"))) {
            return error("订单没有待处理的退货");
        }
        order.addProperty("status", "completed");
        return ok("已拒绝退货", null);
    }

    /** POST {tradeId, sn?}: a store-pickup order awaiting pickup is handed over when the code matches. */
    private JsonObject cancelSn(Request r) {
        JsonObject order = order(r, "tradeId");
        if (order == null || !"waitShipping".equals(str(order, "status"))
                || !"F2F".equals(str(order.getAsJsonObject("shippingMethod"), "method"))) {
            return error("订单不是待提货的自提订单");
        }
        String sn = r.param("sn");
        if (r.params("sn").size() > 0 && (sn == null || !sn.equals(str(order, "pickUpCode")))) {
            return error("提货码不正确");
        }
        order.addProperty("status", "completed");
        return ok("核销成功", null);
    }

    /** POST {tradeId, sn, deliveryCorpId, trackingNo}: an order awaiting shipping goes out by courier. */
    private JsonObject shipping(Request r) {
        JsonObject order = order(r, "tradeId");
        if (order == null || !"waitShipping".equals(str(order, "status"))) {
            return error("订单不是待发货状态");
        }
        JsonObject corp = server.byId("deliveryCorps", r.longParam("deliveryCorpId", -1));
        String trackingNo = r.param("trackingNo");
        if (corp == null || trackingNo == null) {
            return error("请填写物流公司和运单号");
        }
        order.addProperty("deliveryCorpId", num(corp, "id"));
        order.addProperty("trackingNo", trackingNo);
        order.addProperty("status", "shipped");
        return ok("发货成功", null);
    }

    /** GET: the courier companies. */
    private JsonObject deliveryCorps(Request r) {
        return ok("", server.list("deliveryCorps"));
    }

    /**
     * POST {id = tenant id, tamPo?|noReason?: "YES" or other}: switches the tenant's guaranteed
     * trading or seven-day no-reason returns; data = "success".
     */
    private JsonObject tenantUpdate(Request r) {
        JsonObject tenant = server.tenant(r.longParam("id", -1));
        if (tenant == null || num(server.signedIn(r), "tenantId") != num(tenant, "id")) {
            return error("店铺不存在");
        }
        for (String key : Arrays.asList("tamPo", "noReason")) {
            if (r.param(key) != null) {
                tenant.addProperty(key, "YES".equals(r.param(key)));
            }
        }
        return ok("修改成功", new JsonPrimitive("success"));
    }

    // ---- the store ----

    /** The tenant's orders, newest first. */
    private List<JsonObject> orders(Request r) {
        long tenantId = num(server.signedIn(r), "tenantId");
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : server.list("orders")) {
            if (num(e.getAsJsonObject(), "tenantId") == tenantId) {
                result.add(e.getAsJsonObject());
            }
        }
        result.sort((a, b) -> Long.compare(num(b, "createDate"), num(a, "createDate")));
        return result;
    }

    /** The tenant's order whose id is in the parameter, or null. */
    private JsonObject order(Request r, String param) {
        long id = r.longParam(param, -1);
        for (JsonObject order : orders(r)) {
            if (num(order, "id") == id) {
                return order;
            }
        }
        return null;
    }

    // ---- the shapes the app reads ----

    private JsonObject row(JsonObject order) {
        JsonObject row = new JsonObject();
        row.add("id", order.get("id"));
        row.add("sn", order.get("sn"));
        row.add("consignee", order.getAsJsonObject("receiverModel").get("consignee"));
        row.add("create_date", order.get("createDate"));
        row.add("amount", order.get("amount"));
        row.add("freight", order.get("freight"));
        row.add("finalOrderStatus", status(order));
        row.add("orderItems", items(order));
        return row;
    }

    private JsonObject detail(JsonObject order) {
        JsonObject d = row(order);
        d.add("pickUpCode", order.get("pickUpCode"));
        JsonObject descModel = new JsonObject();
        descModel.addProperty("desc", describe(str(order, "status"))[1]);
        d.add("descModel", descModel);
        d.add("shippingMethod", order.get("shippingMethod"));
        d.add("paymentMethod", order.get("paymentMethod"));
        d.add("receiverModel", order.get("receiverModel"));
        JsonObject store = server.byId("deliveryCenters", num(order, "deliveryCenterId"));
        d.addProperty("deliveryCenter", store == null ? "" : str(store, "name"));
        d.addProperty("deliveryDate", Math.max(0, num(order, "deliveryDate")));
        d.addProperty("pay_date", Math.max(0, num(order, "payDate")));
        d.add("trackingNo", order.get("trackingNo"));
        JsonObject corp = server.byId("deliveryCorps", num(order, "deliveryCorpId"));
        d.addProperty("deliveryCorpName", corp == null ? null : str(corp, "name"));
        d.add("memo", order.get("memo"));
        for (String key : Arrays.asList("discount", "couponDiscount", "promotionDiscount")) {
            d.addProperty(key, order.has(key) ? order.get(key).getAsDouble() : 0);
        }
        return d;
    }

    private static JsonObject status(JsonObject order) {
        JsonObject status = new JsonObject();
        status.add("status", order.get("status"));
        status.addProperty("desc", describe(str(order, "status"))[0]);
        return status;
    }

    /** Each item with its product's thumbnail and market price (originalPrice). */
    private JsonArray items(JsonObject order) {
        JsonArray result = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("orderItems")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject product = server.byId("products", num(item, "productId"));
            JsonObject out = new JsonObject();
            out.add("fullName", item.get("name"));
            out.addProperty("thumbnail", product == null ? "" : str(product, "thumbnail"));
            out.add("price", item.get("price"));
            out.add("originalPrice", product == null ? item.get("price") : product.get("marketPrice"));
            out.add("quantity", item.get("quantity"));
            out.add("spec", item.get("spec"));
            out.add("color", item.get("color"));
            result.add(out);
        }
        return result;
    }

    /** {short status text, longer description}. */
    private static String[] describe(String status) {
        switch (status) {
            case "waitPay":
                return new String[]{"待付款", "等待买家付款"};
            case "unconfirmed":
                return new String[]{"待确认", "买家已付款，等待商家确认"};
            case "waitShipping":
                return new String[]{"待发货", "商家已确认，等待发货或提货"};
            case "shipped":
                return new String[]{"已发货", "商家已发货，等待买家收货"};
            case "sign":
                return new String[]{"已签收", "买家已签收"};
            case "waitReturn":
                return new String[]{"待退货", "买家申请退货，等待商家处理"};
            case "returned":
                return new String[]{"已退货", "退货完成，款项已退回"};
            case "completed":
                return new String[]{"已完成", "交易完成"};
            default:
                return new String[]{"已取消", "订单已取消"};
        }
    }
}
