package com.quavotro.assistant;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局常量与跨界面共享的状态
 */
public class Constant {

    /**
     * Server root (XRequest adds "app/"); override with -Dquavotro.server=...
     */
    public static final String ROOT = System.getProperty("quavotro.server", "http://api.example/");
    /**
     * Sales report server; override with -Dquavotro.report=...
     */
    public static final String REPORT_ROOT = System.getProperty("quavotro.report", "http://203.0.113.10:82/");

    /**
     * WeChat's web API (the sign-in code is exchanged there); override with -Dquavotro.wechat=...
     */
    public static final String WECHAT_API = System.getProperty("quavotro.wechat", "https://api.weixin.qq.com/");

    /**
     * App name: header x-app, and "appname" (with ".android") in the version check.
     */
    public static final String app = "quavotro";

    /**
     * Where SevenActivity goes back to: 0 finishes it, 1 set by the member tab and the
     * share-to-member screens, 2 by the member statistics screen.
     */
    public static int isReturnSeven = 0;

    /**
     * 1 while the guarantee agreement page is shown over SecuredOneFragment.
     */
    public static int isSecured = 0;

    /**
     * True while a chat screen is open, so MessageService posts no notification.
     */
    public static boolean NOTIFICATION_CHAT = false;

    /**
     * What the current WeChat payment is for; -1 when nothing special.
     */
    public static int WEIXIN_TYPE = -1;
    public static final int WEIXIN_RED = 1;
    public static final int WEIXIN_AGREEMENT = 2;
    public static final int WEIXIN_TOUFANG = 3;

    /**
     * Red packet being paid for, shown by RedGiveSuccesActivity.
     */
    public static String RED_ID;

    /**
     * Push message types.
     */
    public enum Type {
        order, account, article
    }

    /**
     * Promotion type to its badge, as drawn in CoalitionStoreAdapter.
     */
    public static final Map<String, Integer> promoptionsIcon = new HashMap<>();

    /**
     * Bill (deposit) type to its label; the keys are the fields of the monthly summary
     * (model.monitor.Statistics), labelled as in BillStatisticsFragment.
     */
    public static final Map<String, String> billType = new HashMap<>();

    static {
        promoptionsIcon.put("buyfree", R.drawable.zeng);
        promoptionsIcon.put("seckill", R.drawable.zhe);
        promoptionsIcon.put("mail", R.drawable.you);
        promoptionsIcon.put("coupon", R.drawable.quan);

        billType.put("receipts", "货款收入");
        billType.put("profit", "分润收入");
        billType.put("rebate", "交易佣金");
        billType.put("payment", "购物支出");
        billType.put("cashier", "线下收款");
        billType.put("outcome", "其他支出");
        billType.put("income", "其他收入");
        billType.put("recharge", "充值");
        billType.put("withdraw", "提现");
    }
}
