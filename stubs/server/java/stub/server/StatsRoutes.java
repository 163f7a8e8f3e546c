// Stand-in for the company's server and its sales report server: the statistics, report and task paths.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Statistics (member/dataStatistics/…), the sales report server (THSaleSumReport.jhtml,
 * THSaleRankReport.jhtml, reached through Constant.REPORT_ROOT) and tasks (member/task/…), all
 * computed from the store: orders, customers, cashierSales, and the keys this area owns
 * (dataStatisticsBanners, visits, lostCustomers, tasks, statsSettings).
 *
 * <p>Days run from local midnight. A period "type" 1/2/3 is the last 7/30/90 days, today included.
 * The report server takes its parameters as a body "a=1&b=2" and checks key = upper-case
 * MD5(report name + body + salt) with the salt the app signs that report with.
 */
class StatsRoutes {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final Map<String, String[]> SALTS = new HashMap<>();

    static {
        SALTS.put("THSaleSumReport", new String[]{"SIGN_SALT_PLACEHOLDER", "SIGN_SECRET_PLACEHOLDER"});
        SALTS.put("THSaleRankReport", new String[]{"YOUR_SIGN_SALT"});
    }

    private final StubServer server;

    StatsRoutes(StubServer server) {
        this.server = server;
        // Seeded tasks name their month "thisMonth": the month the server starts in, as yyyyMM.
        Calendar now = Calendar.getInstance();
        for (JsonElement e : server.list("tasks")) {
            if ("thisMonth".equals(StubServer.str(e.getAsJsonObject(), "month"))) {
                e.getAsJsonObject().addProperty("month", now.get(Calendar.YEAR) * 100 + now.get(Calendar.MONTH) + 1);
            }
        }
        server.routes.put("member/dataStatistics/advertising.jhtml", r -> StubServer.ok("", server.list("dataStatisticsBanners")));
        server.routes.put("member/dataStatistics/order/summary.jhtml", this::orderSummary);
        server.routes.put("member/dataStatistics/consumer/summary.jhtml", this::consumerSummary);
        server.routes.put("member/dataStatistics/flow/summary.jhtml", this::flowSummary);
        server.routes.put("member/dataStatistics/sales/list.jhtml", this::salesList);
        server.routes.put("THSaleSumReport.jhtml", r -> report(r, "THSaleSumReport"));
        server.routes.put("THSaleRankReport.jhtml", r -> report(r, "THSaleRankReport"));
        server.routes.put("member/task/summary.jhtml", this::taskSummary);
        server.routes.put("member/task/queryTask.jhtml", this::queryTask);
        server.routes.put("member/task/add.jhtml", this::addTask);
        server.routes.put("member/task/employee/list.jhtml", this::employees);
    }

    // ---- statistics ----

    private static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The days of period type 1/2/3 (7/30/90), oldest first, as their midnights. */
    private static List<Long> days(Request r) {
        long type = r.longParam("type", 1);
        int n = type == 3 ? 90 : type == 2 ? 30 : 7;
        List<Long> days = new ArrayList<>();
        for (int i = n - 1; i >= 0; i--) {
            days.add(today() - i * DAY);
        }
        return days;
    }

    private List<JsonObject> ofTenant(String listName, long tenantId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : server.list(listName)) {
            if (StubServer.num(e.getAsJsonObject(), "tenantId") == tenantId) {
                result.add(e.getAsJsonObject());
            }
        }
        return result;
    }

    private static boolean on(JsonObject o, String dateKey, long day) {
        long t = StubServer.num(o, dateKey);
        return t >= day && t < day + DAY;
    }

    private static JsonObject point(long time, String key, Number value) {
        JsonObject p = new JsonObject();
        p.addProperty("time", time);
        p.addProperty(key, value);
        return p;
    }

    /** Orders per day (created), paid (all but waitPay and cancelled) and delivered (shipped, sign, completed, waitReturn). */
    private JsonObject orderSummary(Request r) {
        List<JsonObject> orders = ofTenant("orders", StubServer.num(server.signedIn(r), "tenantId"));
        JsonArray ordersList = new JsonArray();
        JsonArray paysList = new JsonArray();
        JsonArray deliverysList = new JsonArray();
        Set<Long> payers = new HashSet<>();
        double paid = 0;
        int paidCount = 0;
        for (long day : days(r)) {
            int all = 0;
            int pays = 0;
            int deliverys = 0;
            for (JsonObject o : orders) {
                if (!on(o, "createDate", day)) {
                    continue;
                }
                String status = StubServer.str(o, "status");
                all++;
                if (!"waitPay".equals(status) && !"cancelled".equals(status)) {
                    pays++;
                    payers.add(StubServer.num(o, "memberId"));
                    paid += o.get("amount").getAsDouble();
                    paidCount++;
                }
                if ("shipped".equals(status) || "sign".equals(status) || "completed".equals(status) || "waitReturn".equals(status)) {
                    deliverys++;
                }
            }
            ordersList.add(point(day, "orders", all));
            paysList.add(point(day, "pays", pays));
            deliverysList.add(point(day, "deliverys", deliverys));
        }
        JsonObject data = new JsonObject();
        data.addProperty("payMembers", payers.size());
        data.addProperty("averageMoney", paidCount == 0 ? 0 : paid / paidCount);
        data.add("ordersList", ordersList);
        data.add("paysList", paysList);
        data.add("deliverysList", deliverysList);
        return StubServer.ok("", data);
    }

    /** Members: new per day (customers' createDate), lost per day (lostCustomers' lossDate), net growth. */
    private JsonObject consumerSummary(Request r) {
        long tenantId = StubServer.num(server.signedIn(r), "tenantId");
        List<JsonObject> customers = ofTenant("customers", tenantId);
        List<JsonObject> lost = ofTenant("lostCustomers", tenantId);
        JsonArray added = new JsonArray();
        JsonArray losses = new JsonArray();
        JsonArray net = new JsonArray();
        for (long day : days(r)) {
            int n = 0;
            int l = 0;
            for (JsonObject c : customers) {
                n += on(c, "createDate", day) ? 1 : 0;
            }
            for (JsonObject c : lost) {
                l += on(c, "lossDate", day) ? 1 : 0;
            }
            added.add(point(day, "newAddMember", n));
            losses.add(point(day, "lossMember", l));
            net.add(point(day, "netGrowthMember", n - l));
        }
        JsonObject data = new JsonObject();
        data.addProperty("memberNum", customers.size());
        data.add("newAddMemberList", added);
        data.add("lossMemberList", losses);
        data.add("netGrowthMemberList", net);
        return StubServer.ok("", data);
    }

    /**
     * Visits per channel (weixin, app, ping, web): type 1 today in seven points 4 hours apart (point
     * i counts the 4 hours before it, point 0 nothing), type 2 the last seven days. uv = visitors,
     * pv = visits, r = average stay in seconds per visitor.
     */
    private JsonObject flowSummary(Request r) {
        List<JsonObject> visits = ofTenant("visits", StubServer.num(server.signedIn(r), "tenantId"));
        boolean hours = r.longParam("type", 1) == 1;
        String[][] lists = {{"weixin", "fweixinList", "fuvWeixin", "fpvWeixin", "rweixinList", "rweixin"},
                {"app", "fappList", "fuvWeixin", "fpvWeixin", "rappList", "rapp"},
                {"ping", "fpingList", "fuvPing", "fpvPing", "rpingList", "rping"},
                {"web", "fwebList", "fuvWeb", "fpvWeb", "rwebList", "rweb"}};
        JsonObject data = new JsonObject();
        for (String[] l : lists) {
            JsonArray f = new JsonArray();
            JsonArray stay = new JsonArray();
            for (int i = 0; i < 7; i++) {
                long start = hours ? today() + (i - 1) * 4 * 60 * 60 * 1000L : today() - (6 - i) * DAY;
                long end = hours ? (i == 0 ? start : start + 4 * 60 * 60 * 1000L) : start + DAY;
                Set<String> visitors = new HashSet<>();
                int pv = 0;
                long seconds = 0;
                for (JsonObject v : visits) {
                    long t = StubServer.num(v, "createDate");
                    if (l[0].equals(StubServer.str(v, "channel")) && t >= start && t < end) {
                        visitors.add(StubServer.str(v, "visitor"));
                        pv++;
                        seconds += StubServer.num(v, "stay");
                    }
                }
                JsonObject p = point(hours ? start + (i == 0 ? 0 : 4 * 60 * 60 * 1000L) : start, l[2], visitors.size());
                p.addProperty(l[3], pv);
                f.add(p);
                stay.add(point(p.get("time").getAsLong(), l[5], visitors.isEmpty() ? 0 : seconds / visitors.size()));
            }
            data.add(l[1], f);
            data.add(l[4], stay);
        }
        return StubServer.ok("", data);
    }

    /**
     * GET {month=yyyyMM}: each staff member's month: shares (their task's doShare), sales taken
     * (cashierSales), how much of their sales target that is, and commission (statsSettings.commissionRate).
     */
    private JsonObject salesList(Request r) {
        long tenantId = StubServer.num(server.signedIn(r), "tenantId");
        long month = r.longParam("month", -1);
        double rate = server.store.getAsJsonObject("statsSettings").get("commissionRate").getAsDouble();
        JsonArray result = new JsonArray();
        for (JsonObject account : ofTenant("accounts", tenantId)) {
            JsonObject task = task(account, month);
            double sales = doneSale(account, month);
            JsonObject row = new JsonObject();
            row.add("headImg", account.get("headImg"));
            row.add("name", account.get("nickName"));
            row.addProperty("times", task == null ? 0 : StubServer.num(task, "doShare"));
            row.addProperty("volumes", count(account, month));
            row.addProperty("proportion", task == null ? "" : percent(sales, task.get("sale").getAsDouble()));
            row.addProperty("brokerages", Math.round(sales * rate * 100) / 100.0);
            row.addProperty("salsePrices", sales);
            result.add(row);
        }
        return StubServer.ok("", result);
    }

    // ---- the report server ----

    private static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private JsonObject report(Request r, String name) throws Exception {
        boolean signed = false;
        for (String salt : SALTS.get(name)) {
            signed |= md5(name + r.body + salt).toUpperCase().equals(r.param("key"));
        }
        if (!signed) {
            return StubServer.error("签名错误");
        }
        Map<String, String> p = new HashMap<>();
        for (String pair : r.body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        long tenantId = parse(p.get("tenantid"));
        JsonObject account = server.accountByMobile(String.valueOf(p.get("loginid")));
        if (server.tenant(tenantId) == null || account == null || StubServer.num(account, "tenantId") != tenantId) {
            return StubServer.error("无权查看该企业的报表");
        }
        long day;
        try {
            day = new java.text.SimpleDateFormat("yyyyMMdd").parse(String.valueOf(p.get("salesdate"))).getTime();
        } catch (java.text.ParseException e) {
            return StubServer.error("日期不正确");
        }
        String grptype = String.valueOf(p.get("grptype"));
        long shop = p.containsKey("shopid") ? parse(p.get("shopid")) : -1;
        if (name.equals("THSaleRankReport")) {
            return rank(tenantId, day, grptype, shop, (int) Math.max(1, parse(p.get("pageidx"))));
        }
        switch (grptype) {
            case "1":
                return StubServer.ok("", figures(tenantId, -1, day, false));
            case "2":
                return byStore(tenantId, day, String.valueOf(p.get("item")));
            case "3":
                return StubServer.ok("", figures(tenantId, shop, day, true));
            default:
                return StubServer.error("不支持的报表");
        }
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException absent) {
            return -1;
        }
    }

    /** One day's sums of the stored sales of the tenant (or one store): see figures(). */
    private Map<String, Double> sums(long tenantId, long shop, long day) {
        Map<String, Double> s = new LinkedHashMap<>();
        for (String k : new String[]{"sale", "agio", "count", "member_sale", "member_count", "cash", "card", "weixin", "alipay",
                "unionpay", "coupon", "pos", "pos_or_card", "new_members"}) {
            s.put(k, 0.0);
        }
        for (JsonObject sale : ofTenant("cashierSales", tenantId)) {
            if (!"success".equals(StubServer.str(sale, "status")) || !on(sale, "createDate", day)
                    || (shop != -1 && StubServer.num(sale, "deliveryCenterId") != shop)) {
                continue;
            }
            double amount = sale.get("amount").getAsDouble();
            s.merge("sale", amount, Double::sum);
            s.merge("agio", sale.has("agio") ? sale.get("agio").getAsDouble() : 0, Double::sum);
            s.merge("count", 1.0, Double::sum);
            String phone = StubServer.str(sale, "customerPhone");
            if (phone != null && !phone.isEmpty()) {
                s.merge("member_sale", amount, Double::sum);
                s.merge("member_count", 1.0, Double::sum);
            }
            String method = StubServer.str(sale, "paymentMethod");
            if (s.containsKey(method)) {
                s.merge(method, amount, Double::sum);
            }
            if ("POS".equals(StubServer.str(sale, "source"))) {
                s.merge("pos", amount, Double::sum);
            }
            if ("POS".equals(StubServer.str(sale, "source")) || "card".equals(method)) {
                s.merge("pos_or_card", amount, Double::sum);
            }
        }
        for (JsonObject c : ofTenant("customers", tenantId)) {
            if (on(c, "createDate", day) && (shop == -1 || StubServer.num(c, "deliveryCenterId") == shop)) {
                s.merge("new_members", 1.0, Double::sum);
            }
        }
        return s;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** {td, ld, cy, rate} with the prefix: cy = td - ld, rate = cy / ld in percent (0 when ld is 0). */
    private static void put(JsonObject o, String prefix, double td, double ld) {
        o.addProperty(prefix + "td", round(td));
        o.addProperty(prefix + "ld", round(ld));
        o.addProperty(prefix + "cy", round(td - ld));
        o.addProperty(prefix + "rate", ld == 0 ? 0 : round((td - ld) / ld * 100));
    }

    private static double avg(double sum, double count) {
        return count == 0 ? 0 : sum / count;
    }

    /**
     * The day's figures against the day before. sale_mny sales, agio_mny discounts, recv_mny sales
     * less discounts (with the store report: by payment: wx weixin, xj cash, zfb alipay, yl unionpay,
     * card member card, lq coupon), sale_amt / sale_count number of sales, avg_pri sale per sale,
     * cash_mny takings (pos: at the POS, card: by member card, other: the rest, recv: all), card_mny
     * member-card takings (whole yuan in the store report), cust_amt new members. The store report
     * splits sales, average and count into members (c…, a customer phone given) and others (uc…).
     */
    private JsonObject figures(long tenantId, long shop, long day, boolean store) {
        Map<String, Double> t = sums(tenantId, shop, day);
        Map<String, Double> y = sums(tenantId, shop, day - DAY);
        JsonObject data = new JsonObject();
        JsonObject saleMny = new JsonObject();
        put(saleMny, "", t.get("sale"), y.get("sale"));
        JsonObject avgPri = new JsonObject();
        put(avgPri, "", avg(t.get("sale"), t.get("count")), avg(y.get("sale"), y.get("count")));
        JsonObject count = new JsonObject();
        put(count, "", t.get("count"), y.get("count"));
        JsonObject cash = new JsonObject();
        JsonObject recv = new JsonObject();
        JsonObject card = new JsonObject();
        if (store) {
            put(saleMny, "c", t.get("member_sale"), y.get("member_sale"));
            put(saleMny, "uc", t.get("sale") - t.get("member_sale"), y.get("sale") - y.get("member_sale"));
            put(avgPri, "c", avg(t.get("member_sale"), t.get("member_count")), avg(y.get("member_sale"), y.get("member_count")));
            put(avgPri, "uc", avg(t.get("sale") - t.get("member_sale"), t.get("count") - t.get("member_count")),
                    avg(y.get("sale") - y.get("member_sale"), y.get("count") - y.get("member_count")));
            put(count, "c", t.get("member_count"), y.get("member_count"));
            put(count, "uc", t.get("count") - t.get("member_count"), y.get("count") - y.get("member_count"));
            put(recv, "all", t.get("sale") - t.get("agio"), y.get("sale") - y.get("agio"));
            String[][] methods = {{"wx", "weixin"}, {"xj", "cash"}, {"zfb", "alipay"}, {"yl", "unionpay"}, {"card", "card"}, {"lq", "coupon"}};
            for (String[] m : methods) {
                put(recv, m[0], t.get(m[1]), y.get(m[1]));
            }
            put(cash, "all", t.get("sale"), y.get("sale"));
            put(cash, "pos", t.get("pos"), y.get("pos"));
            put(cash, "card", t.get("card"), y.get("card"));
            put(cash, "other", t.get("sale") - t.get("pos_or_card"), y.get("sale") - y.get("pos_or_card"));
            put(cash, "recv", t.get("sale"), y.get("sale"));
            put(card, "", Math.round(t.get("card")), Math.round(y.get("card")));
            data.add("sale_count", count);
        } else {
            put(recv, "", t.get("sale") - t.get("agio"), y.get("sale") - y.get("agio"));
            put(cash, "", t.get("sale"), y.get("sale"));
            put(card, "", t.get("card"), y.get("card"));
            JsonObject agio = new JsonObject();
            put(agio, "", t.get("agio"), y.get("agio"));
            JsonObject cust = new JsonObject();
            put(cust, "", t.get("new_members"), y.get("new_members"));
            data.add("agio_mny", agio);
            data.add("sale_amt", count);
            data.add("cust_amt", cust);
        }
        data.add("sale_mny", saleMny);
        data.add("avg_pri", avgPri);
        data.add("recv_mny", recv);
        data.add("cash_mny", cash);
        data.add("card_mny", card);
        return data;
    }

    /** One figure (item) per store, ranked by the day's value (no = place). */
    private List<JsonObject> storeRows(long tenantId, long day, String item, boolean byChange) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject store : ofTenant("deliveryCenters", tenantId)) {
            JsonObject f = figures(tenantId, StubServer.num(store, "id"), day, false).getAsJsonObject(item);
            if (f == null) {
                return null;
            }
            JsonObject row = f.deepCopy();
            row.addProperty("shopid", String.valueOf(StubServer.num(store, "id")));
            row.add("shopname", store.get("name"));
            rows.add(row);
        }
        final String key = byChange ? "cy" : "td";
        rows.sort((a, b) -> Double.compare(b.get(key).getAsDouble(), a.get(key).getAsDouble()));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("no", i + 1);
        }
        return rows;
    }

    private JsonObject byStore(long tenantId, long day, String item) {
        List<JsonObject> rows = storeRows(tenantId, day, item, false);
        if (rows == null) {
            return StubServer.error("不支持的指标");
        }
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("shoplist", list);
        return StubServer.ok("", data);
    }

    /** grptype 10: stores by the day's sales; 21: by the change against the day before. 20 a page; shopid keeps that store's row. */
    private JsonObject rank(long tenantId, long day, String grptype, long shop, int page) {
        if (!grptype.equals("10") && !grptype.equals("21")) {
            return StubServer.error("不支持的报表");
        }
        List<JsonObject> rows = storeRows(tenantId, day, "sale_mny", grptype.equals("21"));
        JsonArray list = new JsonArray();
        int index = 0;
        for (JsonObject row : rows) {
            if (shop == -1 || row.get("shopid").getAsString().equals(String.valueOf(shop))) {
                if (index >= (page - 1) * 20 && index < page * 20) {
                    list.add(row);
                }
                index++;
            }
        }
        return StubServer.ok("", list);
    }

    // ---- tasks ----

    private static boolean isManager(JsonObject account) {
        for (JsonElement role : account.getAsJsonArray("roles")) {
            String name = StubServer.str(role.getAsJsonObject(), "name");
            if ("店主".equals(name) || "店长".equals(name)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject task(JsonObject account, long month) {
        for (JsonElement e : server.list("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (StubServer.num(t, "employeeId") == StubServer.num(account, "id") && StubServer.num(t, "month") == month) {
                return t;
            }
        }
        return null;
    }

    private static boolean inMonth(JsonObject o, String key, long month) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(StubServer.num(o, key));
        return (c.get(Calendar.YEAR) * 100 + c.get(Calendar.MONTH) + 1) == month;
    }

    private double doneSale(JsonObject account, long month) {
        double sum = 0;
        for (JsonElement e : server.list("cashierSales")) {
            JsonObject sale = e.getAsJsonObject();
            if (StubServer.num(sale, "cashierId") == StubServer.num(account, "id") && inMonth(sale, "createDate", month)) {
                sum += sale.get("amount").getAsDouble();
            }
        }
        return round(sum);
    }

    private int count(JsonObject account, long month) {
        int n = 0;
        for (JsonElement e : server.list("cashierSales")) {
            JsonObject sale = e.getAsJsonObject();
            n += StubServer.num(sale, "cashierId") == StubServer.num(account, "id") && inMonth(sale, "createDate", month) ? 1 : 0;
        }
        return n;
    }

    private int invited(JsonObject account, long month) {
        int n = 0;
        for (JsonElement e : server.list("customers")) {
            JsonObject c = e.getAsJsonObject();
            n += StubServer.num(c, "guideId") == StubServer.num(account, "id") && inMonth(c, "createDate", month) ? 1 : 0;
        }
        return n;
    }

    /** Whole percent done of a target ("0" without a target). */
    private static String percent(double done, double target) {
        return target <= 0 ? "0" : String.valueOf(Math.round(done / target * 100));
    }

    /**
     * One assignee's task for the month: targets, done (sales taken at the till, members they
     * brought in, shares and red packets as recorded on the task) and percent done.
     */
    private JsonObject progress(JsonObject account, JsonObject task, long month) {
        JsonObject row = new JsonObject();
        row.add("nickName", account.get("nickName"));
        double[] done = {doneSale(account, month), StubServer.num(task, "doShare"), invited(account, month), StubServer.num(task, "doCoupon")};
        String[][] keys = {{"sale", "doSale", "proSale"}, {"share", "doShare", "proShare"}, {"invite", "doInvite", "proInvite"}, {"coupon", "doCoupon", "proCoupon"}};
        for (int i = 0; i < 4; i++) {
            double target = task.get(keys[i][0]).getAsDouble();
            row.addProperty(keys[i][0], i == 0 ? target : (long) target);
            row.addProperty(keys[i][1], i == 0 ? done[i] : (long) done[i]);
            row.addProperty(keys[i][2], percent(done[i], target));
        }
        return row;
    }

    /** The month's tasks: own, the signed-in member's own, otherwise all the tenant's. */
    private List<JsonObject> rows(Request r, boolean own) {
        JsonObject me = server.signedIn(r);
        long month = r.longParam("month", -1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject account : ofTenant("accounts", StubServer.num(me, "tenantId"))) {
            JsonObject task = task(account, month);
            if (task != null && (!own || account == me)) {
                rows.add(progress(account, task, month));
            }
        }
        return rows;
    }

    /** GET {month, type (2: one's own tasks)}: the month's targets and done summed over the tasks, and whether the member may add tasks. */
    private JsonObject taskSummary(Request r) {
        double[] sums = new double[8];
        String[] keys = {"sale", "doSale", "share", "doShare", "invite", "doInvite", "coupon", "doCoupon"};
        for (JsonObject row : rows(r, r.longParam("type", -1) == 2)) {
            for (int i = 0; i < 8; i++) {
                sums[i] += row.get(keys[i]).getAsDouble();
            }
        }
        JsonObject data = new JsonObject();
        for (int i = 0; i < 8; i++) {
            data.addProperty(keys[i], i == 0 ? (long) sums[i] : sums[i]);
        }
        data.addProperty("proSale", percent(sums[1], sums[0]));
        data.addProperty("proShare", percent(sums[3], sums[2]));
        data.addProperty("proInvite", percent(sums[5], sums[4]));
        data.addProperty("proCoupon", percent(sums[7], sums[6]));
        data.addProperty("isManager", isManager(server.signedIn(r)));
        return StubServer.ok("", data);
    }

    /** GET {type "1".."4", month}: each assignee's task, ranked by percent done of that category. */
    private JsonObject queryTask(Request r) {
        String[] pro = {"proSale", "proShare", "proInvite", "proCoupon"};
        long type = r.longParam("type", 1);
        if (type < 1 || type > 4) {
            return StubServer.error("任务类型不正确");
        }
        final String key = pro[(int) type - 1];
        List<JsonObject> rows = rows(r, false);
        rows.sort((a, b) -> Long.compare(b.get(key).getAsLong(), a.get(key).getAsLong()));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return StubServer.ok("", list);
    }

    /**
     * POST {sale, share, invite, coupon, employeIds = "id,id", month = yyyyMM}: a manager sets each
     * assignee's task for the month (replacing one they had).
     */
    private JsonObject addTask(Request r) {
        JsonObject me = server.signedIn(r);
        if (!isManager(me)) {
            return StubServer.error("只有店主或店长可以新增任务");
        }
        String ids = r.param("employeIds");
        long month = r.longParam("month", -1);
        if (ids == null || ids.isEmpty() || month < 100001) {
            return StubServer.error("请选择指派人员和月份");
        }
        List<JsonObject> assignees = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject account = server.byId("accounts", parse(id.trim()));
            if (account == null || StubServer.num(account, "tenantId") != StubServer.num(me, "tenantId")) {
                return StubServer.error("指派人员不存在");
            }
            assignees.add(account);
        }
        for (JsonObject account : assignees) {
            JsonObject old = task(account, month);
            JsonObject t = new JsonObject();
            t.addProperty("id", old != null ? StubServer.num(old, "id") : server.nextId("tasks"));
            t.addProperty("tenantId", StubServer.num(me, "tenantId"));
            t.addProperty("employeeId", StubServer.num(account, "id"));
            t.addProperty("month", month);
            t.addProperty("sale", Double.parseDouble(String.valueOf(r.param("sale"))));
            for (String k : new String[]{"share", "invite", "coupon"}) {
                t.addProperty(k, r.longParam(k, 0));
            }
            t.addProperty("doShare", old != null ? StubServer.num(old, "doShare") : 0);
            t.addProperty("doCoupon", old != null ? StubServer.num(old, "doCoupon") : 0);
            server.list("tasks").remove(old);
            server.list("tasks").add(t);
        }
        return StubServer.ok("任务已发布", null);
    }

    /** GET: the tenant's staff with their store {id, name}, by store. */
    private JsonObject employees(Request r) {
        JsonArray result = new JsonArray();
        for (JsonObject store : ofTenant("deliveryCenters", StubServer.num(server.signedIn(r), "tenantId"))) {
            for (JsonObject account : ofTenant("accounts", StubServer.num(store, "tenantId"))) {
                if (StubServer.num(account, "deliveryCenterId") == StubServer.num(store, "id")) {
                    JsonObject row = new JsonObject();
                    row.add("id", account.get("id"));
                    row.add("nickName", account.get("nickName"));
                    JsonObject center = new JsonObject();
                    center.add("id", store.get("id"));
                    center.add("name", store.get("name"));
                    row.add("deliveryCenter", center);
                    result.add(row);
                }
            }
        }
        return StubServer.ok("", result);
    }
}
