// Stand-in for the company's server: the store and staff paths.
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tenant (its profile, guarantee and return settings, freight rule, state and invite), its
 * stores ("deliveryCenters"), its staff ("accounts" with "roles"), the store categories
 * ("tenantCategories"), opening a store for an account that has none ("tenants"), uploads, the WiFi
 * probes of the stores ("probes", what they saw in "probeLogs") and the footfall they counted
 * ("wifiVisits"); the suppliers a non-owner may open a store under ("suppliers"). Employee SMS codes are the last 6 digits of the mobile, as at sign-in.
 */
class StoreRoutes {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private final StubServer server;
    private final Map<String, String> employeeCodes = new HashMap<>();

    StoreRoutes(StubServer server) {
        this.server = server;
        server.routes.put("member/tenant/view.jhtml", this::tenantView);
        server.routes.put("member/tenant/update.jhtml", this::tenantUpdate);
        server.routes.put("member/tenant/qrcode/json.jhtml", r -> ok("", new JsonPrimitive(
                server.root() + "qrcode/tenant/" + num(server.signedIn(r), "tenantId"))));
        server.routes.put("member/tenant_category/list.jhtml", r -> ok("", server.list("tenantCategories")));
        server.routes.put("member/tenant/register.jhtml", r -> openTenant(r, "name", "categoryId"));
        server.routes.put("member/tenant/add.jhtml", r -> openTenant(r, "shortName", "tenantCategoryId"));
        server.routes.put("member/delivery_center/view.jhtml", this::storeView);
        server.routes.put("member/delivery_center/save.jhtml", this::storeSave);
        server.routes.put("member/delivery_center/delete.jhtml", this::storeDelete);
        server.routes.put("member/employee/list.jhtml", r -> page(employees(r), r));
        server.routes.put("member/employee/view.jhtml", this::employeeView);
        server.routes.put("member/employee/send_mobile.jhtml", this::employeeSendMobile);
        server.routes.put("member/employee/add.jhtml", this::employeeAdd);
        server.routes.put("member/employee/update.jhtml", this::employeeUpdate);
        server.routes.put("member/employee/delete.jhtml", this::employeeDelete);
        server.routes.put("member/consumer/qrcode/json.jhtml", r -> ok("", new JsonPrimitive(
                server.root() + "qrcode/employee/" + r.param("id"))));
        server.routes.put("member/role/list.jhtml", r -> ok("", server.list("roles")));
        server.routes.put("member/freight/view.jhtml", this::freightView);
        server.routes.put("member/freight/updateNew.jhtml", this::freightUpdate);
        server.routes.put("file/upload.jhtml", this::upload);
        server.routes.put("probe/member/delivery_center/getProberByDeliveryCenter.jhtml", this::probeOfStore);
        server.routes.put("probe/member/delivery_center/checkProberStatusAPI.jhtml", this::probeStatus);
        server.routes.put("probe/member/delivery_center/bindProberAPI.jhtml", this::probeBind);
        server.routes.put("probe/member/delivery_center/unbindProberAPI.jhtml", this::probeUnbind);
        server.routes.put("probe/member/delivery_center/getProberRFList.jhtml", this::probeLogs);
        server.routes.put("member/intelligentwifi/wifi/summary.jhtml", this::wifiSummary);
        server.routes.put("member/intelligentwifi/wifi/traffic.jhtml", this::wifiTraffic);
        server.routes.put("member/supplier/list.jhtml", r -> ok("", server.list("suppliers")));
        server.routes.put("member/supplier/apply.jhtml", this::supplierApply);
        server.routes.put("member/partner/tenantView.jhtml", this::tenantState);
        server.routes.put("member/ad/list.jhtml", this::ads);
        server.routes.put("member/tenant/invite.jhtml", this::invite);
        server.routes.put("member/partner/tenantPayment.jhtml", this::renew);
    }

    /** GET: the signed-in tenant's state as StoreStateEntity reads it (members, partners, expiry, invite code). */
    private JsonObject tenantState(Request r) {
        JsonObject tenant = myTenant(r);
        if (tenant == null) {
            return error("您还没有开通店铺");
        }
        int consumers = 0;
        for (JsonElement e : server.list("customers")) {
            consumers += num(e.getAsJsonObject(), "tenantId") == num(tenant, "id") ? 1 : 0;
        }
        String status = str(tenant, "status");
        JsonObject data = new JsonObject();
        data.addProperty("tenantId", num(tenant, "id"));
        data.addProperty("tenantName", str(tenant, "name"));
        data.addProperty("tenantLogo", str(tenant, "logo"));
        data.addProperty("tenantStatus", status);
        data.addProperty("tenantDes", "success".equals(status) ? "邀请好友开店" : "立即续费");
        data.addProperty("consumerCount", consumers);
        data.addProperty("myPartnerCount", tenant.has("partCount") ? Integer.parseInt(str(tenant, "partCount")) : 0);
        data.addProperty("inviteCode", 100000 + num(tenant, "id"));
        data.addProperty("expireDate", str(tenant, "expireDate"));
        data.addProperty("tenantFee", 365.0);
        return ok("", data);
    }

    /** GET {adPositionId}: the images of that ad position. */
    private JsonObject ads(Request r) {
        JsonArray result = new JsonArray();
        for (JsonElement e : server.list("ads")) {
            if (num(e.getAsJsonObject(), "adPositionId") == r.longParam("adPositionId", -1)) {
                result.add(e);
            }
        }
        return ok("", result);
    }

    /** GET {id = tenant id, type}: what an invite to open a store shares. */
    private JsonObject invite(Request r) {
        JsonObject tenant = myTenant(r);
        if (tenant == null || num(tenant, "id") != r.longParam("id", -1)) {
            return error("店铺不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", str(tenant, "name") + "邀请您开店");
        data.addProperty("description", "邀请码 " + (100000 + num(tenant, "id")));
        data.addProperty("url", server.root() + "invite/" + (100000 + num(tenant, "id")));
        data.addProperty("thumbnail", str(tenant, "logo"));
        return ok("", data);
    }

    /** POST: a renewal payment for the tenant, unpaid; data = its sn. */
    private JsonObject renew(Request r) {
        JsonObject tenant = myTenant(r);
        if (tenant == null) {
            return error("您还没有开通店铺");
        }
        String sn = "P" + (System.currentTimeMillis() / 1000) + server.nextId("payments");
        JsonObject payment = MoneyRoutes.addPayment(server, num(server.signedIn(r), "id"), sn, "tenantRenew", "店铺续费", 365.0);
        return ok("", payment.get("sn"));
    }

    /** POST {supplierId}: the signed-in account applies to open a store under that supplier (once). */
    private JsonObject supplierApply(Request r) {
        JsonObject account = server.signedIn(r);
        if (server.byId("suppliers", r.longParam("supplierId", -1)) == null) {
            return error("供货商不存在");
        }
        if (account.has("supplierId")) {
            return error("您已提交过申请");
        }
        account.addProperty("supplierId", r.longParam("supplierId", -1));
        return ok("申请已提交", null);
    }

    // ---- the tenant ----

    private JsonObject myTenant(Request r) {
        return server.tenant(num(server.signedIn(r), "tenantId"));
    }

    /** GET {id}: the tenant as StoresManagerEntity reads it, with its counts and freight rule. */
    private JsonObject tenantView(Request r) {
        JsonObject tenant = myTenant(r);
        if (tenant == null || num(tenant, "id") != r.longParam("id", -1)) {
            return error("店铺不存在");
        }
        JsonObject t = tenant.deepCopy();
        t.addProperty("employees", employees(r).size());
        t.addProperty("deliverys", stores(num(tenant, "id")).size());
        t.addProperty("freightDescr", freightDescr(freight(num(tenant, "id"))));
        return ok("", t);
    }

    /**
     * POST {id, and any of logo, thumbnail, name, shortName, weixin, appId, appSecret, introduction,
     * tenantCategoryId, tamPo / noReason = YES|FALSE}: data "success".
     */
    private JsonObject tenantUpdate(Request r) {
        JsonObject tenant = myTenant(r);
        if (tenant == null || num(tenant, "id") != r.longParam("id", -1)) {
            return error("店铺不存在");
        }
        for (String key : new String[]{"logo", "thumbnail", "weixin", "appId", "appSecret", "introduction"}) {
            if (r.param(key) != null) {
                tenant.addProperty(key, r.param(key));
            }
        }
        for (String key : new String[]{"name", "shortName"}) {
            if (r.params(key).size() > 0) {
                if (r.param(key) == null) {
                    return error("店铺名称不能为空");
                }
                tenant.addProperty(key, r.param(key));
            }
        }
        if (r.param("tenantCategoryId") != null) {
            JsonObject category = server.byId("tenantCategories", r.longParam("tenantCategoryId", -1));
            if (category == null) {
                return error("类目不存在");
            }
            tenant.add("tenantCategory", category.deepCopy());
        }
        for (String key : new String[]{"tamPo", "noReason"}) {
            if (r.param(key) != null) {
                tenant.addProperty(key, "YES".equals(r.param(key)));
            }
        }
        return ok("修改成功", new JsonPrimitive("success"));
    }

    /** POST for an account without a tenant: a new tenant it owns (name, category, thumbnail, address, lat, lng). */
    private JsonObject openTenant(Request r, String nameKey, String categoryKey) {
        JsonObject account = server.signedIn(r);
        if (server.tenant(num(account, "tenantId")) != null) {
            return error("您已开通店铺");
        }
        JsonObject category = server.byId("tenantCategories", r.longParam(categoryKey, -1));
        if (r.param(nameKey) == null || category == null) {
            return error(category == null ? "请选择主营类目" : "店名不能为空");
        }
        JsonObject tenant = new JsonObject();
        long id = Math.max(num(server.store.getAsJsonObject("tenant"), "id"),
                Math.max(server.nextId("tenants"), server.nextId("unionTenants")) - 1) + 1;
        tenant.addProperty("id", id);
        tenant.addProperty("name", r.param(nameKey));
        tenant.addProperty("shortName", r.param(nameKey));
        tenant.addProperty("status", "wait");
        tenant.addProperty("grade", 0);
        tenant.addProperty("logo", r.param("thumbnail"));
        tenant.addProperty("thumbnail", "");
        tenant.addProperty("address", r.param("address"));
        tenant.addProperty("lat", r.param("lat"));
        tenant.addProperty("lng", r.param("lng"));
        tenant.add("tenantCategory", category.deepCopy());
        server.list("tenants").add(tenant);
        account.addProperty("tenantId", id);
        JsonArray roles = new JsonArray();
        roles.add(server.byId("roles", 1).deepCopy());
        account.add("roles", roles);
        return ok("开通成功", new JsonPrimitive("success"));
    }

    // ---- stores ----

    private List<JsonObject> stores(long tenantId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : server.list("deliveryCenters")) {
            if (num(e.getAsJsonObject(), "tenantId") == tenantId) {
                result.add(e.getAsJsonObject());
            }
        }
        return result;
    }

    /** One of the signed-in tenant's stores, or null. */
    private JsonObject myStore(Request r, long id) {
        JsonObject store = server.byId("deliveryCenters", id);
        return store != null && num(store, "tenantId") == num(server.signedIn(r), "tenantId") ? store : null;
    }

    /** GET {id}: the store (StoreNo reads its data). */
    private JsonObject storeView(Request r) {
        JsonObject store = myStore(r, r.longParam("id", -1));
        return store == null ? error("门店不存在") : ok("", store);
    }

    /** POST {id?, sn?, name, address, mobile, areaId, lat, lng, isDefault}: edits the store with the id, or adds one. */
    private JsonObject storeSave(Request r) {
        JsonObject area = server.byId("areas", r.longParam("areaId", -1));
        if (r.param("name") == null || r.param("address") == null) {
            return error("请填写门店名称和地址");
        }
        if (area == null) {
            return error("请选择区域");
        }
        JsonObject store;
        if (r.param("id") != null) {
            store = myStore(r, r.longParam("id", -1));
            if (store == null) {
                return error("门店不存在");
            }
        } else {
            store = new JsonObject();
            long id = server.nextId("deliveryCenters");
            store.addProperty("id", id);
            store.addProperty("tenantId", num(server.signedIn(r), "tenantId"));
            store.addProperty("sn", String.format("DC%04d", id));
            server.list("deliveryCenters").add(store);
        }
        store.addProperty("name", r.param("name"));
        store.addProperty("address", r.param("address"));
        store.addProperty("mobile", r.param("mobile"));
        JsonObject areaRef = new JsonObject();
        areaRef.add("id", area.get("id"));
        areaRef.add("fullName", area.get("fullName"));
        store.add("area", areaRef);
        JsonObject location = new JsonObject();
        location.addProperty("lat", Double.parseDouble(r.param("lat") == null ? "0" : r.param("lat")));
        location.addProperty("lng", Double.parseDouble(r.param("lng") == null ? "0" : r.param("lng")));
        store.add("location", location);
        boolean isDefault = "true".equals(r.param("isDefault"));
        if (isDefault) {
            for (JsonObject other : stores(num(store, "tenantId"))) {
                other.addProperty("isDefault", false);
            }
        }
        store.addProperty("isDefault", isDefault);
        return ok("保存成功", null);
    }

    /** POST {id}: removes the store; one that still has staff stays. */
    private JsonObject storeDelete(Request r) {
        JsonObject store = myStore(r, r.longParam("id", -1));
        if (store == null) {
            return error("门店不存在");
        }
        for (JsonElement e : server.list("accounts")) {
            if (num(e.getAsJsonObject(), "deliveryCenterId") == num(store, "id")) {
                return error("门店还有员工，不能删除");
            }
        }
        server.list("deliveryCenters").remove(store);
        return ok("删除成功", null);
    }

    // ---- staff ----

    /** The signed-in tenant's staff, as EmployeeListEntity and EmployeeInfoEntity read them. */
    private JsonArray employees(Request r) {
        long tenantId = num(server.signedIn(r), "tenantId");
        JsonArray result = new JsonArray();
        for (JsonElement e : server.list("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (num(account, "tenantId") == tenantId) {
                JsonObject row = account.deepCopy();
                row.remove("password");
                JsonObject store = server.byId("deliveryCenters", num(account, "deliveryCenterId"));
                JsonObject storeRef = new JsonObject();
                storeRef.addProperty("id", num(account, "deliveryCenterId"));
                storeRef.addProperty("name", store == null ? "" : str(store, "name"));
                row.add("deliveryCenter", storeRef);
                JsonObject tenantRef = new JsonObject();
                tenantRef.addProperty("id", tenantId);
                row.add("tenant", tenantRef);
                result.add(row);
            }
        }
        return result;
    }

    private JsonObject employee(Request r, long id) {
        for (JsonElement e : employees(r)) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** GET {id}. */
    private JsonObject employeeView(Request r) {
        JsonObject employee = employee(r, r.longParam("id", -1));
        return employee == null ? error("员工不存在") : ok("", employee);
    }

    /** POST {mobile}: a code for a mobile that isn't staff yet. */
    private JsonObject employeeSendMobile(Request r) {
        String mobile = r.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return error("请输入正确的手机号");
        }
        if (server.accountByMobile(mobile) != null) {
            return error("该手机号已注册");
        }
        employeeCodes.put(mobile, mobile.substring(mobile.length() - 6));
        return ok("验证码已发送", null);
    }

    /** POST {mobile, captcha, deliveryCenterId}: a new guide of that store (password: the code); data "success". */
    private JsonObject employeeAdd(Request r) {
        String mobile = r.param("mobile");
        String captcha = r.param("captcha");
        if (mobile == null || captcha == null || !captcha.equals(employeeCodes.get(mobile))) {
            return error("验证码错误");
        }
        JsonObject store = myStore(r, r.longParam("deliveryCenterId", -1));
        if (store == null) {
            return error("请选择门店");
        }
        JsonObject account = new JsonObject();
        account.addProperty("id", server.nextId("accounts"));
        account.addProperty("tenantId", num(store, "tenantId"));
        account.addProperty("deliveryCenterId", num(store, "id"));
        account.addProperty("mobile", mobile);
        account.addProperty("password", captcha);
        account.addProperty("nickName", mobile);
        account.addProperty("name", mobile);
        account.addProperty("gender", "");
        account.addProperty("headImg", "");
        account.addProperty("address", str(store, "address"));
        account.addProperty("authStatus", "none");
        account.addProperty("partnerStatus", "none");
        account.addProperty("rank", "V1");
        account.addProperty("weixinBind", false);
        JsonArray roles = new JsonArray();
        roles.add(server.byId("roles", 4).deepCopy());
        account.add("roles", roles);
        server.list("accounts").add(account);
        employeeCodes.remove(mobile);
        return ok("添加成功", new JsonPrimitive("success"));
    }

    /** POST {id, deliveryCenterId, roles = "1, 2" (none: unchanged)}: data "success". */
    private JsonObject employeeUpdate(Request r) {
        long id = r.longParam("id", -1);
        JsonObject store = myStore(r, r.longParam("deliveryCenterId", -1));
        if (employee(r, id) == null || store == null) {
            return error(store == null ? "门店不存在" : "员工不存在");
        }
        JsonObject account = server.byId("accounts", id);
        JsonArray roles = new JsonArray();
        if (r.param("roles") != null) {
            for (String roleId : r.param("roles").split(",")) {
                JsonObject role = server.byId("roles", Long.parseLong(roleId.trim()));
                if (role == null) {
                    return error("角色不存在");
                }
                roles.add(role.deepCopy());
            }
            account.add("roles", roles);
        }
        account.addProperty("deliveryCenterId", num(store, "id"));
        return ok("保存成功", new JsonPrimitive("success"));
    }

    /** POST {id}: removes the employee; the signed-in account can't remove itself. */
    private JsonObject employeeDelete(Request r) {
        long id = r.longParam("id", -1);
        if (employee(r, id) == null) {
            return error("员工不存在");
        }
        if (id == num(server.signedIn(r), "id")) {
            return error("不能删除自己");
        }
        server.list("accounts").remove(server.byId("accounts", id));
        return ok("删除成功", null);
    }

    // ---- freight ----

    private JsonObject freight(long tenantId) {
        for (JsonElement e : server.list("freights")) {
            if (num(e.getAsJsonObject(), "tenantId") == tenantId) {
                return e.getAsJsonObject();
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("tenantId", tenantId);
        f.addProperty("freightType", "unified");
        f.addProperty("unifiedPrice", 0);
        f.addProperty("mail", false);
        f.addProperty("price", 0);
        server.list("freights").add(f);
        return f;
    }

    private static String freightDescr(JsonObject f) {
        String type = str(f, "freightType");
        String descr = "unified".equals(type) ? "统一运费" + f.get("unifiedPrice").getAsDouble() + "元"
                : "distance".equals(type) ? "按距离计费" : "weight".equals(type) ? "按重量计费" : "按件计费";
        return f.get("mail").getAsBoolean() ? descr + "，满" + f.get("price").getAsDouble() + "元包邮" : descr;
    }

    /** GET {id = tenant id}: the rule as BindWxEntity reads it (descModel.status is the type; name is the free-shipping text). */
    private JsonObject freightView(Request r) {
        JsonObject tenant = myTenant(r);
        if (tenant == null || num(tenant, "id") != r.longParam("id", -1)) {
            return error("店铺不存在");
        }
        JsonObject f = freight(num(tenant, "id"));
        JsonObject data = f.deepCopy();
        JsonObject descModel = new JsonObject();
        descModel.addProperty("status", str(f, "freightType"));
        descModel.addProperty("desc", freightDescr(f));
        data.add("descModel", descModel);
        data.addProperty("name", String.valueOf(f.get("price").getAsDouble()));
        return ok("", data);
    }

    /** POST {freightType, unifiedPrice (unified), type = 1 free shipping from price | 2 none, price}. */
    private JsonObject freightUpdate(Request r) {
        JsonObject f = freight(num(server.signedIn(r), "tenantId"));
        String type = r.param("freightType");
        if (type == null || !type.matches("unified|distance|weight|piece")) {
            return error("运费类型不正确");
        }
        try {
            if ("unified".equals(type)) {
                f.addProperty("unifiedPrice", Double.parseDouble(String.valueOf(r.param("unifiedPrice"))));
            }
            boolean mail = "1".equals(r.param("type"));
            if (mail) {
                f.addProperty("price", Double.parseDouble(String.valueOf(r.param("price"))));
            }
            f.addProperty("mail", mail);
        } catch (NumberFormatException e) {
            return error("请输入正确的金额");
        }
        f.addProperty("freightType", type);
        return ok("修改成功", null);
    }

    /** FILE {file}: keeps the file and answers its address. */
    private JsonObject upload(Request r) {
        List<Request.FilePart> files = r.files("file");
        if (files.isEmpty()) {
            return error("请选择文件");
        }
        String path = "upload/" + (server.files.size() + 1) + "_" + files.get(0).filename;
        server.files.put(path, files.get(0).bytes);
        return ok("", new JsonPrimitive(server.root() + path));
    }

    // ---- WiFi probes and footfall ----

    private JsonObject probe(String key, String value) {
        for (JsonElement e : server.list("probes")) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject probeAnswer(String code, String msg) {
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("msg", msg);
        return ok(msg, data);
    }

    /** GET {deliveryCenterId}: {mac, rf} of the store's probe, or no data. */
    private JsonObject probeOfStore(Request r) {
        JsonObject probe = probe("deliveryCenterId", r.param("deliveryCenterId"));
        return ok("", probe);
    }

    /** GET {mac}: code "0" when the probe reports, else "1". */
    private JsonObject probeStatus(Request r) {
        JsonObject probe = probe("mac", r.param("mac"));
        if (probe == null) {
            return probeAnswer("1", "设备不存在");
        }
        return probe.get("online").getAsBoolean() ? probeAnswer("0", "设备在线") : probeAnswer("1", "设备离线");
    }

    /** POST {deliveryCenterId, proberMac}: binds a probe to a store that has none. */
    private JsonObject probeBind(Request r) {
        String mac = r.param("proberMac");
        if (mac == null || !mac.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}")) {
            return probeAnswer("1", "设备编号不正确");
        }
        if (probe("mac", mac.toUpperCase()) != null || probe("deliveryCenterId", r.param("deliveryCenterId")) != null) {
            return probeAnswer("1", "设备已绑定");
        }
        JsonObject probe = new JsonObject();
        probe.addProperty("deliveryCenterId", r.param("deliveryCenterId"));
        probe.addProperty("mac", mac.toUpperCase());
        probe.addProperty("rf", -70);
        probe.addProperty("online", true);
        server.list("probes").add(probe);
        return probeAnswer("0", "绑定成功");
    }

    /** POST {deliveryCenterId, proberMac}. */
    private JsonObject probeUnbind(Request r) {
        JsonObject probe = probe("mac", r.param("proberMac"));
        if (probe == null || !str(probe, "deliveryCenterId").equals(r.param("deliveryCenterId"))) {
            return probeAnswer("1", "设备未绑定");
        }
        server.list("probes").remove(probe);
        return probeAnswer("0", "解绑成功");
    }

    /** GET {mac}: the devices the probe saw, strongest signal first. */
    private JsonObject probeLogs(Request r) {
        List<JsonObject> logs = new ArrayList<>();
        for (JsonElement e : server.list("probeLogs")) {
            if (String.valueOf(r.param("mac")).equals(str(e.getAsJsonObject(), "proberMac"))) {
                logs.add(e.getAsJsonObject());
            }
        }
        logs.sort((a, b) -> Integer.compare(Integer.parseInt(str(b, "rf")), Integer.parseInt(str(a, "rf"))));
        JsonArray result = new JsonArray();
        logs.forEach(result::add);
        return ok("", result);
    }

    private static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The visits of the tenant's stores from start (inclusive) to end (exclusive). */
    private List<JsonObject> visits(Request r, long start, long end) {
        long tenantId = num(server.signedIn(r), "tenantId");
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : server.list("wifiVisits")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject store = server.byId("deliveryCenters", num(v, "deliveryCenterId"));
            long date = num(v, "date");
            if (store != null && num(store, "tenantId") == tenantId && date >= start && date < end) {
                result.add(v);
            }
        }
        return result;
    }

    /** GET {type = 1 yesterday | 2 the last 7 days | 3 the last 30 days, pageNumber, pageSize}: visits and purchases per member (passers-by left out), most visits first. */
    private JsonObject wifiSummary(Request r) {
        long days = r.longParam("type", 1) == 3 ? 30 : r.longParam("type", 1) == 2 ? 7 : 1;
        Map<Long, JsonObject> byMember = new LinkedHashMap<>();
        for (JsonObject v : visits(r, today() - days * DAY, today())) {
            if (num(v, "memberId") <= 0) {
                continue; // a passer-by, not a member
            }
            JsonObject row = byMember.get(num(v, "memberId"));
            if (row == null) {
                row = new JsonObject();
                row.add("memberName", v.get("memberName"));
                row.add("vipName", v.get("vipName"));
                row.addProperty("headImg", "");
                row.addProperty("visitorSum", 0);
                row.addProperty("tradeSum", 0);
                byMember.put(num(v, "memberId"), row);
            }
            row.addProperty("visitorSum", num(row, "visitorSum") + 1);
            row.addProperty("tradeSum", num(row, "tradeSum") + (v.get("trade").getAsBoolean() ? 1 : 0));
        }
        List<JsonObject> rows = new ArrayList<>(byMember.values());
        rows.sort((a, b) -> Long.compare(num(b, "visitorSum"), num(a, "visitorSum")));
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        return page(all, r);
    }

    /** GET {month = yyyyMM}: per day of the month, {day, visitors, members = visitors who are members}. */
    private JsonObject wifiTraffic(Request r) {
        String month = r.param("month");
        if (month == null || !month.matches("\\d{6}")) {
            return error("请选择月份");
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(today());
        c.set(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(4)) - 1, 1);
        JsonArray days = new JsonArray();
        for (int d = 1, n = c.getActualMaximum(Calendar.DAY_OF_MONTH); d <= n; d++) {
            c.set(Calendar.DAY_OF_MONTH, d);
            List<JsonObject> visits = visits(r, c.getTimeInMillis(), c.getTimeInMillis() + DAY);
            int members = 0;
            for (JsonObject v : visits) {
                members += num(v, "memberId") > 0 ? 1 : 0;
            }
            JsonObject day = new JsonObject();
            day.addProperty("day", d);
            day.addProperty("visitors", visits.size());
            day.addProperty("members", members);
            days.add(day);
        }
        return ok("", days);
    }
}
