/*
 * Shows the details of a completed payment and, when a Bluetooth printer device is found, prints a
 * receipt for it. onCreate fills the views from the intent extra in initData, then print sends the
 * payment's sn to the server. The success callback parses the reply into printEntity, and
 * buildReceiptData turns it into one byte array of ESC commands and gb2312 text that is written to
 * a Bluetooth socket. receiptDetailEntity must be loaded before print reads its sn, and
 * printEntity must be set before buildReceiptData runs.
 */
package com.quavotro.assistant.activity.cashierDesk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.events.MessageEvent;
import com.quavotro.assistant.model.PrintListEntity;
import com.quavotro.assistant.model.ReceiptNewDetailEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.BluetoothUtil;
import com.quavotro.assistant.util.ESCUtil;
import com.quavotro.assistant.util.TimeUtil;
import com.quavotro.assistant.util.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class ReceiptSuccessActivity extends BaseActivity {

    @BindView(R.id.amonut)
    TextView amonut;
    @BindView(R.id.payment)
    TextView payment;
    @BindView(R.id.sn)
    TextView sn;
    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.next)
    TextView next;

    /**
     * Loaded from the intent in initData; its sn selects the receipt that print asks the server
     * for.
     */
    private ReceiptNewDetailEntity.DataBean receiptDetailEntity;
    /**
     * Set from the server reply in print's callback and read by buildReceiptData.
     */
    private PrintListEntity printEntity;
    //蓝牙打印机
    private BluetoothAdapter btAdapter =BluetoothUtil.getBTAdapter();;
    /**
     * Both Bluetooth fields are resolved once, when the activity object is constructed, so
     * onCreate prints only if a device was found at that moment.
     */
    private BluetoothDevice device = BluetoothUtil.getDevice(btAdapter);;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_receipt_success);
        setTitleStr("支付状态");
        // initData must run before print, because print reads receiptDetailEntity, which initData
        // loads.
        initData();
        if (device != null) {
              print();
        }
    }

    private void initData() {
        // The intent must carry a ReceiptNewDetailEntity.DataBean under "ReceiptDetailEntity";
        // without it the field is null and the first getter below throws.
        receiptDetailEntity = (ReceiptNewDetailEntity.DataBean) getIntent().getSerializableExtra("ReceiptDetailEntity");
        amonut.setText("￥" +com.quavotro.assistant.util.Utils.doubleTo2Str(receiptDetailEntity.getAmount()));//金额
        payment.setText(receiptDetailEntity.getPaymentMethod());//支付方式
        sn.setText(receiptDetailEntity.getSn());//流水号
        String name = receiptDetailEntity.getTenantName();
        //对应账户，超过14个字符截断并显示...
        if (name != null && name.length() > 14) {
            // Longer names are cut: a 20-character name shows its first 14 characters plus "...",
            // 17 in all; a 14-character name shows whole, and a null name leaves the view's text
            // unchanged.
            account.setText(name.substring(0, 14) + "...");
        } else if (name != null) {
            account.setText(receiptDetailEntity.getTenantName());
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The time is formatted in the Asia/Shanghai zone whatever the device's zone is, so a
        // payment date of 0 ms shows as "1970-01-01 08:00".
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        time.setText(sdf.format(new Date(receiptDetailEntity.getPaymentDate())));//支付时间
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Subscribers on the default EventBus learn of the finished payment only through
                // the "paysuccess" string; no payment data travels with the event.
                EventBus.getDefault().post(new MessageEvent("paysuccess"));
                finish();
            }
        });
    }

    private void print() {
        Map<String, Object> p = new HashMap<>();
        p.put("sn", receiptDetailEntity.getSn());
        // Only the payment's sn is sent; every field printed on the receipt comes from the reply
        // handled in onSuccess.
        new XRequest(this, "member/cashier/print.jhtml", "GET", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activty, String json) {
                if (json != null) {
                    printEntity = new Gson().fromJson(json, PrintListEntity.class);
                    // Only a reply whose message type is "success" leads to printing; any other
                    // type shows a network error toast, and a null reply shows nothing.
                    if (printEntity.getMessage().getType().equals("success")) {
                        // A missing adapter stops here with a toast asking to turn on Bluetooth; a
                        // missing device gets a toast about the built-in printer instead.
                        if (btAdapter==null){
                            Toast.makeText(getBaseContext(),"请先打开蓝牙!",Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (device == null) {
                            Toast.makeText(getBaseContext(),"请确认是否安装了内置打印机!",Toast.LENGTH_LONG).show();
                        } else {
                            byte[] senddata = buildReceiptData();
                            BluetoothSocket socket = null;
                            // If getSocket or sendData throws IOException, the socket is closed
                            // when one was opened. The user is told that printing failed.
                            try {
                                socket = BluetoothUtil.getSocket(device);
                                BluetoothUtil.sendData(senddata, socket);
                            } catch (IOException e) {
                                showToast("打印失败，请重试！");
                                if (socket != null) {
                                    try {
                                        socket.close();
                                    } catch (IOException ex1) {
                                        ex1.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else {
                        showToast("网络请求错误！");
                    }
                }
            }

            @Override
            public void onFail(BaseActivity activty, int errorCode) {
            }
        }).execute();
    }

    /**
     * Builds the receipt as one byte array of ESCUtil command fragments and gb2312-encoded text
     * lines, joined by byteMerger in the order of the datas array; that order, not the order of
     * the assignments, sets the printed layout.
     */
    private byte[] buildReceiptData() {
        byte[] senddata = null;
        byte[] data1;
        byte[] data2;
        byte[] typeface;
        byte[] bold;
        byte[] align;
        byte[] splitstring;
        byte[] boldcancle;
        byte[] alignleft;
        byte[] fontsizesmall;
        byte[] body;
        byte[] body1;
        byte[] body2;
        byte[] body3;
        byte[] body4;
        byte[] body5;
        byte[] body6;
        byte[] body7;
        byte[] body8;
        byte[] body9;
        byte[] body10;
        byte[] body11;
        byte[] lineData;
        byte[] printAndFeed;
        byte[] footer1;
        StringBuilder sb1=new StringBuilder();
        StringBuilder sb2=new StringBuilder();
        StringBuilder sb3=new StringBuilder();
        StringBuilder sb4=new StringBuilder();
        StringBuilder sb5=new StringBuilder();
        StringBuilder sb6=new StringBuilder();
        StringBuilder sb7=new StringBuilder();
        StringBuilder sb8=new StringBuilder();
        StringBuilder sb9=new StringBuilder();
        StringBuilder sb10=new StringBuilder();
        try {
            ESCUtil.nextLine(2);

            typeface = "智 能 POS 签 购 单".getBytes("gb2312");
            bold = ESCUtil.boldOn();
            ESCUtil.fontSizeSetBig(3);
            align = ESCUtil.alignCenter();
            splitstring = "------------商户存根------------".getBytes("gb2312");
            boldcancle = ESCUtil.boldOff();
            ESCUtil.fontSizeSetBig(1);
            alignleft = ESCUtil.alignLeft();
            // Each label line appends a printEntity value through its own StringBuilder; a null
            // value prints as the text "null".
            body = sb1.append("商户名：").append(printEntity.getData().getMerchantName()).toString().getBytes("gb2312");
            ESCUtil.fontSizeSetBig(1);
            body1 = sb2.append("商户号：").append(printEntity.getData().getId()).toString().getBytes("gb2312");
            fontsizesmall = ESCUtil.fontSizeSetSmall(1);
            data2 = ESCUtil.nextLine(2);
            body2 = sb3.append("终端号：").append(printEntity.getData().getDevice()).toString().getBytes("gb2312");
            ESCUtil.nextLine(1);
            body3 = sb4.append("收银员：").append(printEntity.getData().getCashierName()).toString().getBytes("gb2312");
            ESCUtil.nextLine(1);
            lineData = "-------------------------------".getBytes("gb2312");
            ESCUtil.nextLine(1);
            body4 = sb5.append("流水号：").append(printEntity.getData().getSn()).toString().getBytes("gb2312");
            String time = TimeUtil.getDateTimeFromMillisecond(printEntity.getData().getPaymentDate());
            body5 = sb6.append("日期时间：").append(time).toString().getBytes("gb2312");
            // data1 holds one line feed and sits between most pairs of text lines in datas, while
            // data2, with two feeds, is used twice.
            data1 = ESCUtil.nextLine(1);
            body6 = sb7.append("交易类型：").append(printEntity.getData().getType()).toString().getBytes("gb2312");
            ESCUtil.nextLine(4);
            body7 = sb8.append("金额：RMB ").append(printEntity.getData().getAmount()).toString().getBytes("gb2312");
            body8 = "支付人签名：".getBytes("gb2312");
            body9 = "确认以上交易同意将其记入商家账户".getBytes("gb2312");
            body10 = sb9.append("客服热线：").append(printEntity.getData().getCustomerPhone()).toString().getBytes("gb2312");
            body11 = sb10.append("技术支持：").append(printEntity.getData().getTechnical()).toString().getBytes("gb2312");
            printAndFeed = ESCUtil.nextLine(4);
            footer1 = ESCUtil.feedPaperCutPartial();

            // Centre alignment, small font and bold apply to the title; bold ends before the
            // divider, which is still centred; left alignment starts with the merchant name; bold
            // comes back only for the amount line; four line feeds and a partial cut end the data.
            byte[][] datas=new byte[][]{align, fontsizesmall, bold,typeface,data2,boldcancle,splitstring,data1,alignleft,body,data1,body1,data1,body2,data1,body3,data1,lineData,data1,body4,data1,body5,data1,body6,
                    data1,bold,body7,data1,boldcancle,body8,data2,lineData,data1,body9,data1,body10,data1,body11,printAndFeed,footer1,

            };
            senddata = ESCUtil.byteMerger(datas);

        } catch (UnsupportedEncodingException e) {
            // When the gb2312 charset is unavailable the exception is only logged, senddata stays
            // null, and null is returned.
            e.printStackTrace();
        }
        return senddata;
    }
}
