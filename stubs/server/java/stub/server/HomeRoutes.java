// Stand-in for the company's server, used by tests and the start command: the home, profile, settings and account paths.
package stub.server;

import static stub.server.StubServer.error;
import static stub.server.StubServer.num;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Calendar;

/**
 * The home dashboard (today's takings from "cashierSales", members from "customers", coupons from
 * "coupons"), the scanned codes ("scanCodes", orders by sn, pending computer logins in
 * "codeLogins"), the profile's task progress ("taskProgress") and WeChat binding, the login-password
 * change, the version check ("appVersion"), the store's shelves ("shelves") and home apps
 * ("applications"), and the member's partner-sales orders ("partnerOrders").
 */
class HomeRoutes {

    private final StubServer server;
    /** The scan path as another area put it before this one (the till's refund codes), or null. */
    private final StubServer.Handler otherScan;

    HomeRoutes(StubServer server) {
        this.server = server;
        otherScan = server.routes.get("scan.jhtml");
        server.routes.put("member/index/receivables.jhtml", this::receivables);
        server.routes.put("member/index/associator.jhtml", this::associator);
        server.routes.put("member/index/coupon.jhtml", this::coupon);
        server.routes.put("scan.jhtml", this::scan);
        server.routes.put("member/consumer/becomevip.jhtml", this::becomeVip);
        server.routes.put("member/command/run.jhtml", this::command);
        server.routes.put("member/scancodelogin/scan.jhtml", this::codeLogin);
        server.routes.put("member/my/taskPercenter.jhtml", this::taskPercent);
        server.routes.put("dahua/weixin_bind.jhtml", this::weixinBind);
        server.routes.put("member/password/update.jhtml", this::passwordUpdate);
        server.routes.put("common/version.jhtml", this::version);
        server.routes.put("member/shelves/list.jhtml", this::shelves);
        server.routes.put("member/application/list.jhtml", this::applications);
        server.routes.put("member/application/add.jhtml", this::addApplication);
        server.routes.put("member/tradePartner/list.jhtml", this::partnerOrders);
    }

    // ---- the dashboard: every value a String, as HomeListEntity reads them ----

    /** GET: today's paid till receipts of the member's tenant (count, sum, from returning customers). */
    private JsonObject receivables(Request r) {
        long tenantId = num(server.signedIn(r), "tenantId");
        long today = startOfToday();
        int count = 0;
        int repeat = 0;
        double income = 0;
        for (JsonElement e : server.list("cashierSales")) {
            JsonObject sale = e.getAsJsonObject();
            if (num(sale, "tenantId") == tenantId && "success".equals(str(sale, "status")) && num(sale, "createDate") >= today) {
                count++;
                income += sale.get("amount").getAsDouble();
                if (isCustomer(tenantId, str(sale, "customerPhone"))) {
                    repeat++;
                }
            }
        }
        JsonObject data = dashboard(tenantId);
        data.addProperty("income", String.format("%.2f", income));
        data.addProperty("payBillCount", String.valueOf(count));
        data.addProperty("payBillRepeatCount", String.valueOf(repeat));
        return ok("", data);
    }

    /** GET: the tenant's members, those added today, and those with an order in the last 30 days. */
    private JsonObject associator(Request r) {
        long tenantId = num(server.signedIn(r), "tenantId");
        long today = startOfToday();
        long monthAgo = today - 30L * 24 * 3600 * 1000;
        int total = 0;
        int added = 0;
        int active = 0;
        for (JsonElement e : server.list("customers")) {
            JsonObject customer = e.getAsJsonObject();
            if (num(customer, "tenantId") != tenantId) {
                continue;
            }
            total++;
            if (num(customer, "createDate") >= today) {
                added++;
            }
            for (JsonElement o : server.list("orders")) {
                if (num(o.getAsJsonObject(), "memberId") == num(customer, "id") && num(o.getAsJsonObject(), "createDate") >= monthAgo) {
                    active++;
                    break;
                }
            }
        }
        JsonObject data = dashboard(tenantId);
        data.addProperty("memberCount", String.valueOf(total));
        data.addProperty("newAdd", String.valueOf(added));
        data.addProperty("activeMemberCount", String.valueOf(active));
        return ok("", data);
    }

    /** GET: the tenant's coupons: received, used, and still to be received. */
    private JsonObject coupon(Request r) {
        long tenantId = num(server.signedIn(r), "tenantId");
        long received = 0;
        long used = 0;
        long left = 0;
        for (JsonElement e : server.list("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "tenantId") == tenantId) {
                received += num(c, "receivedCount");
                used += num(c, "usedCount");
                left += num(c, "count") - num(c, "receivedCount");
            }
        }
        JsonObject data = dashboard(tenantId);
        data.addProperty("receives", String.valueOf(received));
        data.addProperty("use", String.valueOf(used));
        data.addProperty("surplus", String.valueOf(left));
        return ok("", data);
    }

    private JsonObject dashboard(long tenantId) {
        JsonObject data = new JsonObject();
        JsonObject tenant = server.tenant(tenantId);
        data.addProperty("strName", tenant == null ? "" : str(tenant, "name"));
        data.addProperty("time", "");
        return data;
    }

    private boolean isCustomer(long tenantId, String mobile) {
        for (JsonElement e : server.list("customers")) {
            JsonObject customer = e.getAsJsonObject();
            if (num(customer, "tenantId") == tenantId && mobile != null && mobile.equals(str(customer, "mobile"))) {
                return true;
            }
        }
        return false;
    }

    private static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    // ---- scanned codes ----

    /**
     * GET {bcode} → data {type, no}: an order's sn is "trade" (no = sn), a web address "webview", a
     * pending computer login "login"; the codes in "scanCodes" (red packets, coupons, member
     * invitations, commands, payment codes) have their own type and no; any other code goes to the
     * scan path another area set (the till's refunds), else "无法识别的二维码".
     */
    private JsonObject scan(Request r) throws Exception {
        JsonObject account = server.sessionAccount(r);
        String code = r.param("bcode");
        if (account == null) {
            return error("请先登录");
        }
        if (code == null) {
            return error("无法识别的二维码");
        }
        for (JsonElement e : server.list("orders")) {
            if (code.equals(str(e.getAsJsonObject(), "sn")) && num(e.getAsJsonObject(), "tenantId") == num(account, "tenantId")) {
                return scanned("trade", code);
            }
        }
        if (code.startsWith("http://") || code.startsWith("https://")) {
            return scanned("webview", code);
        }
        if (codeLogin(code) != null) {
            return scanned("login", code);
        }
        for (JsonElement e : server.list("scanCodes")) {
            if (code.equals(str(e.getAsJsonObject(), "code"))) {
                return scanned(str(e.getAsJsonObject(), "type"), str(e.getAsJsonObject(), "no"));
            }
        }
        return otherScan != null ? otherScan.handle(r) : error("无法识别的二维码");
    }

    private static JsonObject scanned(String type, String no) {
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("no", no);
        return ok("", data);
    }

    /** GET {no = the customer's mobile}: the customer joins the member's tenant, once. */
    private JsonObject becomeVip(Request r) {
        JsonObject account = server.signedIn(r);
        String mobile = r.param("no");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return error("会员码无效");
        }
        if (isCustomer(num(account, "tenantId"), mobile)) {
            return error("该顾客已经是会员");
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("id", server.nextId("customers"));
        customer.addProperty("tenantId", num(account, "tenantId"));
        customer.addProperty("deliveryCenterId", num(account, "deliveryCenterId"));
        customer.addProperty("guideId", num(account, "id"));
        customer.addProperty("nickName", mobile);
        customer.addProperty("mobile", mobile);
        customer.addProperty("headImg", "");
        customer.addProperty("point", 0);
        customer.addProperty("createDate", System.currentTimeMillis());
        server.list("customers").add(customer);
        return ok("成为会员成功", null);
    }

    /** POST {code}: a scanned command for the store, kept in "commands". */
    private JsonObject command(Request r) {
        String code = r.param("code");
        if (code == null) {
            return error("指令无效");
        }
        JsonObject command = new JsonObject();
        command.addProperty("code", code);
        command.addProperty("memberId", num(server.signedIn(r), "id"));
        server.list("commands").add(command);
        return ok("指令已执行", null);
    }

    // ---- computer login by code ----

    private JsonObject codeLogin(String no) {
        for (JsonElement e : server.list("codeLogins")) {
            JsonObject login = e.getAsJsonObject();
            if (no.equals(str(login, "no")) && "wait".equals(str(login, "status"))) {
                return login;
            }
        }
        return null;
    }

    /** POST {no, status = confirmed|cancel}: answers a computer's pending login, once. */
    private JsonObject codeLogin(Request r) {
        String no = r.param("no");
        String status = r.param("status");
        JsonObject login = no == null ? null : codeLogin(no);
        if (login == null) {
            return error("二维码已失效");
        }
        if (!"confirmed".equals(status) && !"cancel".equals(status)) {
            return error("参数错误");
        }
        login.addProperty("status", status);
        login.addProperty("memberId", num(server.signedIn(r), "id"));
        return ok("confirmed".equals(status) ? "登录成功" : "已取消登录", null);
    }

    // ---- profile ----

    /** GET: this month's task progress of the member, in whole percent as text. */
    private JsonObject taskPercent(Request r) {
        long id = num(server.signedIn(r), "id");
        JsonObject data = new JsonObject();
        for (String key : new String[]{"proSale", "proCoupon", "proShare", "proInvite"}) {
            data.addProperty(key, "0");
        }
        for (JsonElement e : server.list("taskProgress")) {
            JsonObject p = e.getAsJsonObject();
            if (num(p, "memberId") == id) {
                for (String key : new String[]{"proSale", "proCoupon", "proShare", "proInvite"}) {
                    data.addProperty(key, String.valueOf(Math.min(100, 100 * num(p, key + "Done") / Math.max(1, num(p, key + "Target")))));
                }
            }
        }
        return ok("", data);
    }

    /** POST {openId, unionId, key, nickName}: binds the signed-in member's WeChat account. */
    private JsonObject weixinBind(Request r) {
        JsonObject account = server.sessionAccount(r);
        if (account == null) {
            return error("请先登录");
        }
        String openId = r.param("openId");
        if (openId == null || openId.isEmpty() || r.param("key") == null) {
            return error("微信授权失败");
        }
        for (JsonElement e : server.list("accounts")) {
            if (e.getAsJsonObject() != account && openId.equals(str(e.getAsJsonObject(), "openId"))) {
                return error("该微信已绑定其他账号");
            }
        }
        account.addProperty("weixinBind", true);
        account.addProperty("openId", openId);
        account.addProperty("unionId", r.param("unionId"));
        account.addProperty("weixinNickName", r.param("nickName"));
        JsonObject data = new JsonObject();
        data.addProperty("nickName", r.param("nickName"));
        return ok("绑定成功", data);
    }

    /** POST {oldPass, newPass}, both Base64: changes the signed-in member's login password. */
    private JsonObject passwordUpdate(Request r) {
        JsonObject account = server.signedIn(r);
        String oldPass = StubServer.decodeBase64(r.param("oldPass"));
        String newPass = StubServer.decodeBase64(r.param("newPass"));
        if (oldPass == null || !oldPass.equals(str(account, "password"))) {
            return error("原密码错误");
        }
        if (newPass == null || newPass.length() < 6 || newPass.length() > 20) {
            return error("密码长度不正确");
        }
        account.addProperty("password", newPass);
        return ok("密码修改成功", null);
    }

    /** GET {appname, version}: the latest version of that app. */
    private JsonObject version(Request r) {
        JsonObject latest = server.store.getAsJsonObject("appVersion");
        if (latest == null || !String.valueOf(r.param("appname")).equals(str(latest, "appname"))) {
            return error("没有该应用");
        }
        JsonObject data = latest.deepCopy();
        data.remove("appname");
        return ok("", data);
    }

    // ---- the store's shelves and home apps ----

    /** GET {deliveryCenterId}: that store's shelves, each with its image's whole address. */
    private JsonObject shelves(Request r) {
        long store = r.longParam("deliveryCenterId", -1);
        JsonArray result = new JsonArray();
        for (JsonElement e : server.list("shelves")) {
            JsonObject shelf = e.getAsJsonObject();
            if (num(shelf, "deliveryCenterId") == store) {
                JsonObject item = shelf.deepCopy();
                item.addProperty("image", server.root() + str(shelf, "image"));
                result.add(item);
            }
        }
        return ok("", result);
    }

    /** GET: the codes of the apps the member's tenant has opened. */
    private JsonObject applications(Request r) {
        long tenantId = num(server.signedIn(r), "tenantId");
        JsonArray codes = new JsonArray();
        for (JsonElement e : server.list("applications")) {
            if (num(e.getAsJsonObject(), "tenantId") == tenantId) {
                codes.add(e.getAsJsonObject().get("code"));
            }
        }
        return ok("", codes);
    }

    /** POST {code}: opens that app for the member's tenant. */
    private JsonObject addApplication(Request r) {
        long tenantId = num(server.signedIn(r), "tenantId");
        String code = r.param("code");
        if (code == null) {
            return error("应用不存在");
        }
        for (JsonElement e : server.list("applications")) {
            if (num(e.getAsJsonObject(), "tenantId") == tenantId && code.equals(str(e.getAsJsonObject(), "code"))) {
                return error("应用已开通");
            }
        }
        JsonObject application = new JsonObject();
        application.addProperty("tenantId", tenantId);
        application.add("code", new JsonPrimitive(code));
        server.list("applications").add(application);
        return ok("开通成功", null);
    }

    /** GET {pageNumber?, pageSize?}: the partner-sales orders of the signed-in member, newest first. */
    private JsonObject partnerOrders(Request r) {
        long id = num(server.signedIn(r), "id");
        JsonArray result = new JsonArray();
        for (JsonElement e : server.list("partnerOrders")) {
            if (num(e.getAsJsonObject(), "memberId") == id) {
                result.add(e);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = result.size() - 1; i >= 0; i--) {
            newestFirst.add(result.get(i));
        }
        return StubServer.page(newestFirst, r);
    }
}
