// Stand-in for the company's server: the money paths: wallet, payments, withdrawals,
// bank cards, the real-name check, bills and the till.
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
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The store's money: "wallet" (the owner's balance, freezeBalance and cashBalance = what may be
 * withdrawn), "payments" (orders to pay: sn, memberId, type, memo, amount, status wait/success;
 * other areas put theirs here too through addPayment: a red packet to issue, "redPacket", and a
 * store renewal, "tenantRenew"; a paid one of type "partner", "tenantRenew" or "redPacket" takes effect),
 * "bills" (the wallet's movements: credit or debit, type as Constant.billType names them),
 * "bankInfos" (the banks a card may belong to), "bankCards", "idcards" (real-name submissions) and
 * "cashierSales" (the till's takings, status wait/success/fail/refunding/refunded).
 *
 * <p>Pay services answer unpaid: WeChat Pay gives its pay parameters and the payment stays
 * unpaid; the till's scan-to-pay closes a payment as "fail" when it is queried, unless the store
 * holds "customerPays" = true, which only tests set. The wallet pays at once, with the account's
 * pay password ("payPassword"), except the platform's own fees (a renewal, the partner fee): they
 * stay unpaid unless "customerPays" too.
 */
class MoneyRoutes {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private final StubServer server;
    /** Mobile → the SMS code last sent for binding a bank card. */
    private final Map<String, String> bankCodes = new HashMap<>();

    MoneyRoutes(StubServer server) {
        this.server = server;
        Map<String, StubServer.Handler> routes = server.routes;
        routes.put("member/wallet/view.jhtml", r -> ok("", walletOf(r)));
        routes.put("member/balance.jhtml", this::balance);
        routes.put("member/balance/owner.jhtml", this::balance);
        routes.put("member/payment/fill/owner.jhtml", this::recharge);
        routes.put("member/payment/view.jhtml", this::paymentView);
        routes.put("member/payment/wallet.jhtml", this::payByWallet);
        routes.put("member/payment/weixin.jhtml", this::payByWeixin);
        routes.put("member/partner/view.jhtml", this::partnerView);
        routes.put("member/partner/payment.jhtml", this::partnerPayment);
        routes.put("member/cash/calculate.jhtml", r -> fee(r, 0.001, 2));
        routes.put("member/wallet/calculate.jhtml", r -> fee(r, 0.006, 0));
        routes.put("member/cash/save.jhtml", r -> withdraw(r, true));
        routes.put("member/wallet/weixinWallet.jhtml", r -> withdraw(r, false));
        routes.put("passwordnew/payment/update.jhtml", this::payPasswordUpdate);
        routes.put("member/bank/list.jhtml", this::bankList);
        routes.put("member/bank/info.jhtml", r -> ok("", server.list("bankInfos")));
        routes.put("member/bank/send_mobile.jhtml", this::bankSendMobile);
        routes.put("member/bank/save.jhtml", this::bankSave);
        routes.put("member/idcard/save.jhtml", this::idcardSave);
        routes.put("member/deposit/list/owner.jhtml", this::bills);
        routes.put("member/deposit/sumer/owner.jhtml", this::billSums);
        routes.put("member/cashier/list.jhtml", this::cashierList);
        routes.put("member/cashier/detailsList.jhtml", this::cashierDay);
        routes.put("member/cashier/compare.jhtml", this::cashierCompare);
        routes.put("member/cashier/print.jhtml", this::cashierPrint);
        routes.put("member/cashier/query.jhtml", this::cashierQuery);
        routes.put("aliwx/submit.jhtml", this::tillSubmit);
        routes.put("aliwx/query.jhtml", this::tillQuery);
        routes.put("scan.jhtml", this::scan);
        routes.put("aliwx/refund.jhtml", this::refund);
        routes.put("aliwx/queryRefund.jhtml", this::queryRefund);
    }

    // ---- wallet and payments ----

    /** The signed-in member's wallet (zeros, kept, when the store has none for it). */
    private JsonObject walletOf(Request r) {
        long memberId = num(server.signedIn(r), "id");
        for (JsonElement e : server.list("wallets")) {
            if (num(e.getAsJsonObject(), "memberId") == memberId) {
                return e.getAsJsonObject();
            }
        }
        JsonObject seeded = server.store.getAsJsonObject("wallet");
        if (seeded != null && num(seeded, "memberId") == memberId) {
            return seeded;
        }
        JsonObject wallet = new JsonObject();
        wallet.addProperty("memberId", memberId);
        wallet.addProperty("balance", 0);
        wallet.addProperty("freezeBalance", 0);
        wallet.addProperty("cashBalance", 0);
        server.list("wallets").add(wallet);
        return wallet;
    }

    private JsonObject balance(Request r) {
        JsonObject wallet = walletOf(r);
        JsonObject data = new JsonObject();
        data.add("balance", wallet.get("balance"));
        data.add("withdrawBalance", wallet.get("cashBalance"));
        return ok("", data);
    }

    /** POST {amount}: an unpaid top-up; data = its sn. */
    private JsonObject recharge(Request r) {
        double amount = amount(r);
        if (amount <= 0) {
            return error("请输入有效的充值金额");
        }
        return ok("", new JsonPrimitive(str(newPayment(r, "recharge", "钱包充值", amount), "sn")));
    }

    private JsonObject newPayment(Request r, String type, String memo, double amount) {
        long id = server.nextId("payments");
        return addPayment(server, num(server.signedIn(r), "id"), "P" + System.currentTimeMillis() + id, type, memo, amount);
    }

    /** Puts an unpaid payment of the member into "payments" (the other areas' orders to pay come here too). */
    static JsonObject addPayment(StubServer server, long memberId, String sn, String type, String memo, double amount) {
        JsonObject p = new JsonObject();
        p.addProperty("id", server.nextId("payments"));
        p.addProperty("sn", sn);
        p.addProperty("memberId", memberId);
        p.addProperty("type", type);
        p.addProperty("memo", memo);
        p.addProperty("amount", amount);
        p.addProperty("fee", 0);
        p.addProperty("status", "wait");
        server.list("payments").add(p);
        return p;
    }

    private JsonObject payment(Request r) {
        String sn = r.param("sn");
        for (JsonElement e : server.list("payments")) {
            JsonObject p = e.getAsJsonObject();
            if (sn != null && sn.equals(str(p, "sn")) && num(p, "memberId") == num(server.signedIn(r), "id")) {
                return p;
            }
        }
        return null;
    }

    private JsonObject paymentView(Request r) {
        JsonObject p = payment(r);
        return p == null ? error("订单不存在") : ok("", p);
    }

    /** POST {sn, password = Base64(MD5 hex of the pay password)}: pays from the balance. */
    private JsonObject payByWallet(Request r) throws Exception {
        JsonObject p = payment(r);
        if (p == null) {
            return error("订单不存在");
        }
        if (!"wait".equals(str(p, "status"))) {
            return error("订单已支付");
        }
        JsonObject account = server.signedIn(r);
        if (str(account, "payPassword") == null) {
            return error("请先设置支付密码");
        }
        String expected = Base64.getEncoder().encodeToString(md5(str(account, "payPassword")).getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(r.param("password"))) {
            return error("支付密码错误");
        }
        if ("recharge".equals(str(p, "type"))) {
            return error("充值不能使用余额支付");
        }
        JsonElement pays = server.store.get("customerPays");
        if (("partner".equals(str(p, "type")) || "tenantRenew".equals(str(p, "type")))
                && (pays == null || !pays.getAsBoolean())) {
            return error("支付未完成");
        }
        JsonObject wallet = walletOf(r);
        double amount = p.get("amount").getAsDouble();
        if (amount > wallet.get("balance").getAsDouble()) {
            return error("余额不足");
        }
        move(r, wallet, -amount, Math.min(amount, wallet.get("cashBalance").getAsDouble()), "payment", str(p, "memo"));
        p.addProperty("status", "success");
        if ("partner".equals(str(p, "type"))) {
            account.addProperty("partnerStatus", "success");
        }
        if ("tenantRenew".equals(str(p, "type"))) {
            JsonObject tenant = server.tenant(num(account, "tenantId"));
            tenant.addProperty("status", "success");
            tenant.addProperty("expireDate", (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-12-31");
        }
        for (JsonElement e : server.list("redPackets")) {
            if ("redPacket".equals(str(p, "type")) && str(p, "sn").equals(str(e.getAsJsonObject(), "sn"))) {
                e.getAsJsonObject().addProperty("status", "canUse");
            }
        }
        return ok("支付成功", null);
    }

    /** POST {sn, paymentPluginId}: WeChat's pay parameters; the payment stays unpaid. */
    private JsonObject payByWeixin(Request r) {
        JsonObject p = payment(r);
        if (p == null) {
            return error("订单不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("appid", "YOUR_WECHAT_APP_ID");
        data.addProperty("partnerid", "1900000000");
        data.addProperty("prepayid", "wx" + str(p, "sn"));
        data.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.addProperty("package", "Sign=WXPay");
        data.addProperty("sign", md5(str(p, "sn") + r.param("paymentPluginId")).toUpperCase());
        return ok("", data);
    }

    /** Changes the balance by delta (and the withdrawable part by -cash) and writes the bill. */
    private void move(Request r, JsonObject wallet, double delta, double cash, String type, String memo) {
        double balance = round(wallet.get("balance").getAsDouble() + delta);
        wallet.addProperty("balance", balance);
        wallet.addProperty("cashBalance", round(wallet.get("cashBalance").getAsDouble() - cash));
        JsonObject bill = new JsonObject();
        bill.addProperty("id", server.nextId("bills"));
        bill.addProperty("memberId", num(server.signedIn(r), "id"));
        bill.addProperty("type", type);
        bill.addProperty("status", "success");
        bill.addProperty("memo", memo);
        bill.addProperty("credit", delta > 0 ? delta : 0);
        bill.addProperty("debit", delta < 0 ? -delta : 0);
        bill.addProperty("balance", balance);
        bill.addProperty("create_date", System.currentTimeMillis());
        server.list("bills").add(bill);
    }

    // ---- partner ----

    private JsonObject partnerView(Request r) {
        JsonObject data = server.store.getAsJsonObject("partner").deepCopy();
        data.addProperty("status", str(server.signedIn(r), "partnerStatus"));
        return ok("", data);
    }

    /** POST: an unpaid partner fee; data = its sn. */
    private JsonObject partnerPayment(Request r) {
        double fee = server.store.getAsJsonObject("partner").get("partnerFee").getAsDouble();
        return ok("", new JsonPrimitive(str(newPayment(r, "partner", "开通合伙人", fee), "sn")));
    }

    // ---- withdrawals ----

    /** POST {amount, method}: the fee, rate × amount and at least min, to the cent. */
    private JsonObject fee(Request r, double rate, double min) {
        return ok("", new JsonPrimitive(round(Math.max(min, amount(r) * rate))));
    }

    /** POST {amount, enPassword = Base64(pay password)[, type, memberBankId]}. */
    private JsonObject withdraw(Request r, boolean toBank) {
        JsonObject account = server.signedIn(r);
        String password = r.param("enPassword");
        String plain = password == null ? null : new String(Base64.getDecoder().decode(password), StandardCharsets.UTF_8);
        if (plain == null || !plain.equals(str(account, "payPassword"))) {
            return error("支付密码错误");
        }
        double amount = amount(r);
        JsonObject wallet = walletOf(r);
        if (amount <= 0) {
            return error("请输入提现金额");
        }
        if (amount > wallet.get("cashBalance").getAsDouble()) {
            return error("可提现余额不足");
        }
        String memo = "提现到微信";
        if (toBank) {
            JsonObject card = server.byId("bankCards", r.longParam("memberBankId", -1));
            if (card == null || num(card, "memberId") != num(account, "id")) {
                return error("请选择银行卡");
            }
            memo = "提现到" + str(card, "bankName");
        }
        move(r, wallet, -amount, amount, "withdraw", memo);
        return ok("提现申请已提交", null);
    }

    /** POST {username, captcha, newPass = Base64(pay password)}: the code from passwordnew/send_mobile. */
    private JsonObject payPasswordUpdate(Request r) {
        String mobile = r.param("username");
        JsonObject account = mobile == null ? null : server.accountByMobile(mobile);
        if (account == null) {
            return error("账号不存在");
        }
        String captcha = r.param("captcha");
        if (captcha == null || !captcha.equals(server.resetCodes.get(mobile))) {
            return error("验证码错误");
        }
        String password = new String(Base64.getDecoder().decode(r.param("newPass")), StandardCharsets.UTF_8);
        account.addProperty("payPassword", password);
        server.resetCodes.remove(mobile);
        return ok("修改成功", null);
    }

    // ---- bank cards ----

    /** The member's cards: id, bankName, cardNo (its last four digits), logo, bkgColor, type. */
    private JsonObject bankList(Request r) {
        JsonArray cards = new JsonArray();
        for (JsonElement e : server.list("bankCards")) {
            JsonObject card = e.getAsJsonObject();
            if (num(card, "memberId") == num(server.signedIn(r), "id")) {
                JsonObject row = new JsonObject();
                row.add("id", card.get("id"));
                row.add("bankName", card.get("bankName"));
                String no = str(card, "cardNo");
                row.addProperty("cardNo", no.substring(Math.max(0, no.length() - 4)));
                row.addProperty("type", "debit");
                JsonObject info = server.byId("bankInfos", num(card, "bankInfoId"));
                if (info != null) {
                    row.add("logo", info.get("logo"));
                    row.add("bkgColor", info.get("bkgColor"));
                }
                cards.add(row);
            }
        }
        return ok("", cards);
    }

    /** POST {mobile}: the code, as everywhere here, is the last 6 digits of the mobile. */
    private JsonObject bankSendMobile(Request r) {
        String mobile = r.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return error("请输入正确的手机号");
        }
        bankCodes.put(mobile, mobile.substring(5));
        return ok("验证码已发送", null);
    }

    /** POST {idCardNo, CardNo, bankInfoId, captcha, depositBank, depositUser}: binds the card. */
    private JsonObject bankSave(Request r) {
        String captcha = r.param("captcha");
        if (captcha == null || !bankCodes.containsValue(captcha)) {
            return error("验证码错误");
        }
        String cardNo = r.param("CardNo");
        if (cardNo == null || !cardNo.matches("\\d{12,19}")) {
            return error("请输入正确的银行卡号");
        }
        JsonObject info = server.byId("bankInfos", r.longParam("bankInfoId", -1));
        if (info == null) {
            return error("请选择银行");
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", server.nextId("bankCards"));
        card.addProperty("memberId", num(server.signedIn(r), "id"));
        card.add("bankInfoId", info.get("id"));
        card.add("bankName", info.get("bankName"));
        card.addProperty("cardNo", cardNo);
        card.addProperty("depositUser", r.param("depositUser"));
        server.list("bankCards").add(card);
        bankCodes.values().remove(captcha);
        return ok("绑定成功", null);
    }

    // ---- real-name check ----

    /** POST {name, idCard, pathFront, pathBack}: the check waits for review. */
    private JsonObject idcardSave(Request r) {
        JsonObject account = server.signedIn(r);
        JsonObject card = new JsonObject();
        card.add("memberId", account.get("id"));
        for (String key : new String[]{"name", "idCard", "pathFront", "pathBack"}) {
            if (r.param(key) == null || r.param(key).isEmpty()) {
                return error("请填写完整的认证信息");
            }
            card.addProperty(key, r.param(key));
        }
        server.list("idcards").add(card);
        account.addProperty("authStatus", "wait");
        return ok("提交成功", null);
    }

    // ---- bills ----

    /** GET {begin_date, end_date ("yyyy-M-d HH:mm:ss"; a day past the month's end is its last), pageNumber, pageSize}. */
    private JsonObject bills(Request r) throws ParseException {
        return page(monthBills(r), r);
    }

    private JsonArray monthBills(Request r) throws ParseException {
        long begin = time(r.param("begin_date"));
        long end = time(r.param("end_date"));
        JsonArray result = new JsonArray();
        for (int i = server.list("bills").size() - 1; i >= 0; i--) {
            JsonObject bill = server.list("bills").get(i).getAsJsonObject();
            long date = num(bill, "create_date");
            if (num(bill, "memberId") == num(server.signedIn(r), "id") && date >= begin && date <= end) {
                result.add(bill);
            }
        }
        return result;
    }

    /** The month's sums by type (Statistics), and all credits and debits. */
    private JsonObject billSums(Request r) throws ParseException {
        JsonObject sums = new JsonObject();
        for (String type : new String[]{"receipts", "profit", "rebate", "payment", "cashier", "outcome", "income", "recharge", "withdraw"}) {
            sums.addProperty(type, 0);
        }
        double in = 0;
        double out = 0;
        for (JsonElement e : monthBills(r)) {
            JsonObject bill = e.getAsJsonObject();
            double value = bill.get("credit").getAsDouble() + bill.get("debit").getAsDouble();
            in += bill.get("credit").getAsDouble();
            out += bill.get("debit").getAsDouble();
            if (sums.has(str(bill, "type"))) {
                sums.addProperty(str(bill, "type"), round(sums.get(str(bill, "type")).getAsDouble() + value));
            }
        }
        sums.addProperty("total_income", round(in));
        sums.addProperty("total_outcome", round(out));
        return ok("", sums);
    }

    private static long time(String text) throws ParseException {
        if (text == null) {
            throw new ParseException("no date", 0);
        }
        String[] dayAndTime = text.split(" ");
        String[] ymd = dayAndTime[0].split("-");
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(Integer.parseInt(ymd[2]), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return new SimpleDateFormat("yyyy-M-d HH:mm:ss").parse(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1)
                + "-" + c.get(Calendar.DAY_OF_MONTH) + " " + dayAndTime[1]).getTime();
    }

    // ---- the till ----

    /** The tenant's paid takings; deliveryCenterId -1 for all stores. */
    private double takings(Request r, long deliveryCenterId, long from, long to, String source) {
        double sum = 0;
        for (JsonElement e : server.list("cashierSales")) {
            JsonObject sale = e.getAsJsonObject();
            long date = num(sale, "createDate");
            if (num(sale, "tenantId") == num(server.signedIn(r), "tenantId") && "success".equals(str(sale, "status"))
                    && (deliveryCenterId == -1 || num(sale, "deliveryCenterId") == deliveryCenterId)
                    && date >= from && date < to && (source == null || source.equals(str(sale, "source")))) {
                sum += sale.get("amount").getAsDouble();
            }
        }
        return round(sum);
    }

    private static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Today's and yesterday's takings, in all (todayCollection, yesterdayCollection) and per store (list). */
    private JsonObject cashierList(Request r) {
        long today = today();
        JsonObject data = new JsonObject();
        data.addProperty("todayCollection", takings(r, -1, today, today + DAY, null));
        data.addProperty("yesterdayCollection", takings(r, -1, today - DAY, today, null));
        JsonArray stores = new JsonArray();
        for (JsonElement e : server.list("deliveryCenters")) {
            JsonObject store = e.getAsJsonObject();
            if (num(store, "tenantId") == num(server.signedIn(r), "tenantId")) {
                JsonObject row = new JsonObject();
                row.add("id", store.get("id"));
                row.add("name", store.get("name"));
                row.addProperty("todayIncome", takings(r, num(store, "id"), today, today + DAY, null));
                row.addProperty("yesterdayIncome", takings(r, num(store, "id"), today - DAY, today, null));
                stores.add(row);
            }
        }
        data.add("list", stores);
        return ok("", data);
    }

    /** GET {begin_date (ms), deliveryCenterId, pageNumber, pageSize}: the day's paid takings, newest first, and their sums by source. */
    private JsonObject cashierDay(Request r) {
        long from = r.longParam("begin_date", today());
        long store = r.longParam("deliveryCenterId", -1);
        JsonArray rows = new JsonArray();
        for (int i = server.list("cashierSales").size() - 1; i >= 0; i--) {
            JsonObject sale = server.list("cashierSales").get(i).getAsJsonObject();
            long date = num(sale, "createDate");
            if (num(sale, "tenantId") == num(server.signedIn(r), "tenantId") && "success".equals(str(sale, "status"))
                    && (store == -1 || num(sale, "deliveryCenterId") == store) && date >= from && date < from + DAY) {
                rows.add(sale);
            }
        }
        JsonObject body = page(rows, r);
        JsonObject data = new JsonObject();
        data.addProperty("totalIncome", takings(r, store, from, from + DAY, null));
        data.addProperty("dmaoIncome", takings(r, store, from, from + DAY, "POS"));
        data.addProperty("posIncome", takings(r, store, from, from + DAY, "ERP"));
        data.addProperty("weixinIncome", takings(r, store, from, from + DAY, "台卡"));
        data.add("list", body.get("data"));
        body.add("data", data);
        return body;
    }

    /** POST: marks the paid takings of the signed-in member's store as reconciled. */
    private JsonObject cashierCompare(Request r) {
        for (JsonElement e : server.list("cashierSales")) {
            if (num(e.getAsJsonObject(), "deliveryCenterId") == num(server.signedIn(r), "deliveryCenterId")) {
                e.getAsJsonObject().addProperty("reconciled", true);
            }
        }
        return ok("对账成功", null);
    }

    private JsonObject sale(Request r, String key, String value) {
        for (JsonElement e : server.list("cashierSales")) {
            JsonObject sale = e.getAsJsonObject();
            if (value != null && value.equals(str(sale, key)) && num(sale, "tenantId") == num(server.signedIn(r), "tenantId")) {
                return sale;
            }
        }
        return null;
    }

    private static String method(JsonObject sale) {
        String m = str(sale, "paymentMethod");
        return "weixin".equals(m) ? "微信支付" : "alipay".equals(m) ? "支付宝" : "会员卡";
    }

    /** GET {sn}: the receipt to print. */
    private JsonObject cashierPrint(Request r) {
        JsonObject sale = sale(r, "sn", r.param("sn"));
        if (sale == null) {
            return error("收款记录不存在");
        }
        JsonObject tenant = server.tenant(num(sale, "tenantId"));
        JsonObject cashier = server.byId("accounts", num(sale, "cashierId"));
        JsonObject data = new JsonObject();
        data.add("merchantName", tenant.get("name"));
        data.add("id", tenant.get("id"));
        data.addProperty("device", "POS" + num(sale, "deliveryCenterId"));
        data.add("cashierName", cashier == null ? null : cashier.get("name"));
        data.add("sn", sale.get("sn"));
        data.add("paymentDate", sale.get("createDate"));
        data.addProperty("type", method(sale));
        data.add("amount", sale.get("amount"));
        data.add("customerPhone", tenant.get("telephone"));
        data.add("technical", server.store.getAsJsonObject("till").get("technical"));
        return ok("", data);
    }

    /** GET {id}: one payment's detail. */
    private JsonObject cashierQuery(Request r) {
        JsonObject sale = sale(r, "id", r.param("id"));
        return sale == null ? error("收款记录不存在") : ok("", receipt(sale));
    }

    private JsonObject receipt(JsonObject sale) {
        JsonObject data = new JsonObject();
        data.add("status", sale.get("status"));
        data.add("amount", sale.get("amount"));
        data.addProperty("paymentMethod", method(sale));
        data.add("sn", sale.get("sn"));
        data.add("tenantName", server.tenant(num(sale, "tenantId")).get("name"));
        data.add("paymentDate", sale.get("createDate"));
        return data;
    }

    /** POST {type 1 WeChat / 2 Alipay / 3 member card, tenantId, amount, safeKey = the customer's pay code, key}: data.sn. */
    private JsonObject tillSubmit(Request r) {
        JsonObject account = server.sessionAccount(r);
        if (account == null || num(account, "tenantId") != r.longParam("tenantId", -1)) {
            return error("请先登录");
        }
        if (r.param("safeKey") == null) {
            return error("请扫描付款码");
        }
        double amount = amount(r);
        if (amount <= 0 || amount > 20000) {
            return error("金额不正确");
        }
        JsonObject sale = new JsonObject();
        sale.addProperty("id", server.nextId("cashierSales"));
        sale.addProperty("sn", "C" + System.currentTimeMillis());
        sale.add("tenantId", account.get("tenantId"));
        sale.add("deliveryCenterId", account.get("deliveryCenterId"));
        sale.add("cashierId", account.get("id"));
        sale.addProperty("amount", amount);
        sale.addProperty("paymentMethod", new String[]{"weixin", "alipay", "card"}[(int) Math.max(0, Math.min(2, r.longParam("type", 1) - 1))]);
        sale.addProperty("source", "POS");
        sale.addProperty("status", "wait");
        sale.addProperty("customerPhone", "");
        sale.addProperty("createDate", System.currentTimeMillis());
        server.list("cashierSales").add(sale);
        JsonObject data = new JsonObject();
        data.add("sn", sale.get("sn"));
        return ok("", data);
    }

    /** POST {sn, tenantId, key}: the pay service closes a waiting payment unpaid ("fail") unless the store says customerPays. */
    private JsonObject tillQuery(Request r) {
        JsonObject sale = server.sessionAccount(r) == null ? null : sale(r, "sn", r.param("sn"));
        if (sale == null) {
            return error("收款记录不存在");
        }
        if ("wait".equals(str(sale, "status"))) {
            JsonElement pays = server.store.get("customerPays");
            sale.addProperty("status", pays != null && pays.getAsBoolean() ? "success" : "fail");
        }
        return ok("", receipt(sale));
    }

    /** GET {bcode}: a paid till payment's sn is its refund code: data {type "refund", no = sn}. */
    private JsonObject scan(Request r) {
        if (server.sessionAccount(r) == null) {
            return error("请先登录");
        }
        JsonObject sale = sale(r, "sn", r.param("bcode"));
        if (sale == null || !"success".equals(str(sale, "status"))) {
            return error("无法识别的二维码");
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", "refund");
        data.add("no", sale.get("sn"));
        return ok("", data);
    }

    /** POST {tenantId, key, transactionSn}: data {result_state "0000" and result_sn, or "0001" and result_msg}. */
    private JsonObject refund(Request r) {
        JsonObject sale = server.sessionAccount(r) == null ? null : sale(r, "sn", r.param("transactionSn"));
        JsonObject data = new JsonObject();
        if (sale == null || !"success".equals(str(sale, "status"))) {
            data.addProperty("result_state", "0001");
            data.addProperty("result_msg", "该笔交易不能退款");
        } else {
            sale.addProperty("status", "refunding");
            sale.addProperty("refundSn", "R" + str(sale, "sn"));
            data.addProperty("result_state", "0000");
            data.add("result_sn", sale.get("refundSn"));
        }
        return ok("", data);
    }

    /** POST {tenantId, key, paySn}: the refund completes. */
    private JsonObject queryRefund(Request r) {
        JsonObject sale = server.sessionAccount(r) == null ? null : sale(r, "refundSn", r.param("paySn"));
        if (sale == null) {
            return error("退款记录不存在");
        }
        sale.addProperty("status", "refunded");
        JsonObject data = new JsonObject();
        data.addProperty("result_state", "0000");
        data.addProperty("result_msg", "退款成功");
        return ok("", data);
    }

    // ---- helpers ----

    private static double amount(Request r) {
        try {
            return Double.parseDouble(r.param("amount"));
        } catch (NumberFormatException | NullPointerException absentOrNotANumber) {
            return 0;
        }
    }

    private static double round(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
