/*
 * Shows one store's bills for a chosen day, with paged loading, income totals and receipt printing
 * over Bluetooth. onCreate reads the store name, delivery centre id and date string from the
 * intent, converts the date to milliseconds in begin_date and calls setHttp. setHttp fetches one
 * page and appends it to mlist, the list behind the adapter. Load-more, the reconcile action and
 * the date picker change pageNumber or begin_date and call setHttp again. Tapping a bill fetches
 * its print details into printEntity. The print icon's listener turns these into ESC command bytes
 * and sends them over a socket to the device that BluetoothUtil returned at construction.
 */
package com.quavotro.assistant.activity.lk;

import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.adapter.lkadapter.BillListAdapter;
import com.quavotro.assistant.model.BillListEntity;
import com.quavotro.assistant.model.PrintListEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.BluetoothUtil;
import com.quavotro.assistant.util.DateUtils;
import com.quavotro.assistant.util.ESCUtil;
import com.quavotro.assistant.util.TimeUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillListActivity extends BaseActivity {
    @BindView(R.id.tv_selected_date)
    TextView tvSelectedDate;
    @BindView(R.id.tv_turnover)
    TextView tvTurnover;
    @BindView(R.id.iv_select_date)
    ImageView ivSelectDate;
    @BindView(R.id.tv_dianmao_money)
    TextView tvDianmaoMoney;
    @BindView(R.id.tv_erp_money)
    TextView tvErpMoney;
    @BindView(R.id.tv_wechat_money)
    TextView tvWechatMoney;
    @BindView(R.id.lv_billList)
    ListView lvBillList;
    @BindView(R.id.mrl_refresh)
    MaterialRefreshLayout materialRefreshLayout;
    @BindView(R.id.iv_print)
    ImageView ivPrint;
    /**
     * Captured when the activity is constructed, so the date picker always opens on that day and
     * not on the currently selected date.
     */
    private Calendar calendar = Calendar.getInstance();
    private BillListEntity entity;
    /**
     * One-based page index sent to the server. It is reset to 1 whenever the list should start
     * over, and setHttp clears mlist only when a successful response arrives for page 1.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Row count reported by the server's page model. Load-more stops once mlist holds exactly this
     * many rows.
     */
    private int total = 0;
    private List<BillListEntity.DataBean.ListBean> mlist = new ArrayList<>();
    /**
     * The selected day in epoch milliseconds, reused by every reload and load-more request.
     */
    private long begin_date;
    private BillListAdapter billListAdapter;
    private long deliveryCenterId;
    private PrintListEntity printEntity;
    /**
     * Both are looked up once at construction and never reassigned, so a printer that becomes
     * available later is not seen by this activity instance.
     */
    private BluetoothAdapter btAdapter = BluetoothUtil.getBTAdapter();
    private BluetoothDevice device = BluetoothUtil.getDevice(btAdapter);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_bill_list);

        String store_name = getIntent().getStringExtra("store_name");
        // -1 is used when the intent carries no id, and that value is sent to the server as it is.
        deliveryCenterId = getIntent().getLongExtra("deliveryCenterId", -1);
        String chosen_date = getIntent().getStringExtra("chosen_date");

        setTitleStr(store_name);
        setMTvState("对账", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                compare();
            }
        });

        // chosen_date has to match the yyyy年MM月dd日 pattern that getStringToDate parses. Otherwise
        // begin_date falls back to the current time.
        begin_date = getStringToDate(chosen_date);
        tvSelectedDate.setText(chosen_date);
        setHttp(begin_date);
        initViews();
        // The adapter wraps mlist itself, so setHttp only needs to change mlist and call
        // notifyDataSetChanged.
        billListAdapter = new BillListAdapter(this, mlist);
        lvBillList.setAdapter(billListAdapter);

    }

    private void compare() {
        Map<String, Object> p = new HashMap<>();
        // Posts the reconcile request with no parameters, then reloads from page 1 so the fresh
        // totals and rows replace the old ones.
        new XRequest(this, "member/cashier/compare.jhtml", "POST", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity ctx, String result) {
                // Resetting to page 1 makes setHttp's successful response clear mlist before
                // adding rows, so the list is rebuilt instead of appended to.
                pageNumber = 1;
                setHttp(begin_date);
                showToast("对账成功");
            }

            @Override
            public void onFail(BaseActivity ctx, int code) {
            }
        }).execute();

    }

    private void initViews() {
        // The empty ViewStub takes adapter position 0 as a header, which is why the item click
        // handler reads mlist at i - 1.
        ViewStub viewStub = new ViewStub(this);
        lvBillList.addHeaderView(viewStub);
        lvBillList.setFooterDividersEnabled(false);
        // bringToFront keeps the print icon drawn above the list inside their parent.
        ivPrint.bringToFront();
        clickItem();
        // Enables the pull-up gesture that triggers onRefreshLoadMore.
        materialRefreshLayout.setLoadMore(true);
        setMaterialRefreshLayout();
    }

    private void clickItem() {
        lvBillList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The print icon is shown only when a printer device was found. The clickable flag
                // set here is checked later, before the print listener is attached.
                if (device == null){
                    ivPrint.setVisibility(View.GONE);
                }else {
                    ivPrint.setVisibility(View.VISIBLE);
                    ivPrint.setClickable(true);
                }

                // Position i counts the header view, so the first bill is at i = 1, which is mlist
                // index 0.
                String sn = mlist.get(i - 1).getSn();
                Map<String, Object> p = new HashMap<>();
                p.put("sn", sn);
                new XRequest(BillListActivity.this, "member/cashier/print.jhtml", "GET", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity ctx, String result) {
                        if (result != null) {
                            // The response is parsed with Gson into PrintListEntity. A message
                            // type other than "success" shows the network error toast.
                            printEntity = new Gson().fromJson(result, PrintListEntity.class);
                            if (printEntity.getMessage().getType().equals("success")) {
                               // The print listener is attached only once the icon has been made
                               // clickable, which happens above when a device exists.
                               if (ivPrint.isClickable()){
                                   ivPrint.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                                           if (btAdapter == null){
                                               Toast.makeText(getBaseContext(), "请先打开蓝牙!", Toast.LENGTH_LONG).show();
                                           }else if (device == null){
                                               Toast.makeText(getBaseContext(), "请确认是否安装了内置打印机!", Toast.LENGTH_LONG).show();
                                           }else {
                                               // buildReceiptData reads the printEntity field when
                                               // the button is tapped, so it prints the most
                                               // recently fetched bill, not necessarily the one
                                               // this listener was created for.
                                               byte[] data = buildReceiptData();
                                               BluetoothSocket socket = null;
                                               // If opening or sending throws IOException, the
                                               // socket is closed when it was obtained and a
                                               // toast tells the user printing failed.
                                               try {
                                                   socket = BluetoothUtil.getSocket(device);
                                                   BluetoothUtil.sendData(data, socket);
                                               } catch (IOException e) {
                                                   Toast.makeText(getBaseContext(), "打印失败！", Toast.LENGTH_LONG).show();
                                                   if (socket!= null){
                                                       try {
                                                           socket.close();
                                                       } catch (IOException e1) {
                                                           e1.printStackTrace();
                                                       }
                                                   }
                                               }

                                           }
                                       }
                                   });
                                   // After a successful fetch the icon is hidden again after 3000
                                   // ms, giving the user three seconds to tap print. isShown is
                                   // false when the icon or an ancestor is not visible, and then
                                   // no timer is set.
                                   if (ivPrint.isShown()){
                                       new Handler().postDelayed(new Runnable() {
                                           @Override
                                           public void run() {
                                               ivPrint.setVisibility(View.GONE);
                                           }
                                       }, 3000);
                                   }
                               }

                            }else {
                                showToast("网络请求错误！");
                            }
                        }
                    }

                    @Override
                    public void onFail(BaseActivity ctx, int code) {
                    }
                }).execute();
            }
        });
    }

    /**
     * Builds the receipt as one byte array of ESC printer commands and GB2312-encoded text taken
     * from printEntity, so a successful print fetch must come first. Each labelled line is a fixed
     * Chinese label followed by a value from printEntity.getData(). The pieces are joined in the
     * order of the byteMerger array.
     */
    private byte[] buildReceiptData() {
        byte[] data = null;
        try {
            StringBuilder merchantName = new StringBuilder();
            StringBuilder merchantId = new StringBuilder();
            StringBuilder device = new StringBuilder();
            StringBuilder cashier = new StringBuilder();
            StringBuilder sn = new StringBuilder();
            StringBuilder data_time = new StringBuilder();
            StringBuilder type = new StringBuilder();
            StringBuilder amount = new StringBuilder();
            StringBuilder companyHotline = new StringBuilder();
            StringBuilder technicalSupport = new StringBuilder();

            ESCUtil.nextLine(2);
            // Every text line of the receipt is encoded as GB2312 bytes, the same charset used for
            // each label below.
            byte[] title = "智 能 POS 签 购 单".getBytes("gb2312");
            byte[] titleBold = ESCUtil.boldOn();
            ESCUtil.fontSizeSetBig(3);
            byte[] alignCenter = ESCUtil.alignCenter();
            byte[] line1 = "------------商户存根------------".getBytes("gb2312");
            byte[] boldOff = ESCUtil.boldOff();
            ESCUtil.fontSizeSetBig(1);
            byte[] left = ESCUtil.alignLeft();
            byte[] merchant_name = merchantName.append("商户名：").append(printEntity.getData().getMerchantName()).toString().getBytes("gb2312");
            ESCUtil.fontSizeSetBig(1);
            byte[] merchant_id = merchantId.append("商户号：").append(printEntity.getData().getId()).toString().getBytes("gb2312");
            byte[] fontSize_small = ESCUtil.fontSizeSetSmall(1);
            // line2, line3 and line4 hold feed commands of 2, 1 and 4 lines. line3 serves as the
            // line break between fields.
            byte[] line2 = ESCUtil.nextLine(2);
            byte[] device_name = device.append("终端号：").append(printEntity.getData().getDevice()).toString().getBytes("gb2312");
            ESCUtil.nextLine(1);
            byte[] cashier_name = cashier.append("收银员：").append(printEntity.getData().getCashierName()).toString().getBytes("gb2312");
            ESCUtil.nextLine(1);
            byte[] dashLine = "-------------------------------".getBytes("gb2312");
            ESCUtil.nextLine(1);
            byte[] sn_number = sn.append("流水号：").append(printEntity.getData().getSn()).toString().getBytes("gb2312");
            // paymentDate is turned from milliseconds into a date-time string by TimeUtil before
            // it is printed.
            String time = TimeUtil.getDateTimeFromMillisecond(printEntity.getData().getPaymentDate());
            byte[] data_time_format = data_time.append("日期时间：").append(time).toString().getBytes("gb2312");
            byte[] line3 = ESCUtil.nextLine(1);
            byte[] type_name = type.append("交易类型：").append(printEntity.getData().getType()).toString().getBytes("gb2312");
            ESCUtil.nextLine(4);
            byte[] amount_name = amount.append("金额：RMB ").append(printEntity.getData().getAmount()).toString().getBytes("gb2312");
            byte[] signature = "支付人签名：".getBytes("gb2312");
            byte[] confirm = "确认以上交易同意将其记入商家账户".getBytes("gb2312");
            byte[] company_hotline = companyHotline.append("客服热线：").append(printEntity.getData().getCustomerPhone()).toString().getBytes("gb2312");
            byte[] technical_Support = technicalSupport.append("技术支持：").append(printEntity.getData().getTechnical()).toString().getBytes("gb2312");
            byte[] line4 = ESCUtil.nextLine(4);
            // In the merged order, the title is centred and bold, alignment switches to left
            // before the merchant name, and the amount line sits between bold on and bold off. cut
            // comes last, so the paper is cut after the final four-line feed.
            byte[] cut = ESCUtil.feedPaperCutPartial();

            // 合并指令
            data = ESCUtil.byteMerger(new byte[][]{alignCenter, fontSize_small, titleBold, title, line2, boldOff,
                    line1, line3, left, merchant_name, line3, merchant_id, line3, device_name, line3, cashier_name, line3, dashLine, line3,
                    sn_number, line3, data_time_format, line3, type_name, line3, titleBold, amount_name, line3, boldOff, signature, line2, dashLine, line3,
                    confirm, line3, company_hotline, line3, technical_Support, line4, cut});


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Still null if the gb2312 encoding threw.
        return data;
    }


    /**
     * Parses a string in the yyyy年MM月dd日 pattern into epoch milliseconds at midnight of that day
     * in the device's default time zone. If parsing fails, the initial new Date() is kept, so the
     * current time is returned.
     */
    public static long getStringToDate(String strTime) {
        //      转成日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date();
        try {
            date = sdf.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public void setMaterialRefreshLayout() {
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down refresh fetches nothing. It ends the animation at once and only
                // reports that the data is current.
                materialRefreshLayout.finishRefresh();
                showToast("已经是最新数据了！");
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Example: total 25 with pageSize 10. After pages 1 and 2, mlist has 20 rows, so
                // page 3 is requested and brings it to 25, and the next pull shows the no-more
                // toast. If a request fails, setHttp's onFail undoes the increment.
                if (mlist.size() != total) {
                    pageNumber++;
                    setHttp(begin_date);
                } else {
                    showToast("没有更多数据了！");
                }
                // The load-more indicator is closed after 500 ms, whether or not the request has
                // finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                }, 500);
            }
        });
    }

    @OnClick(R.id.iv_select_date)
    public void onViewClicked() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so 1 is added, and month and day are not
                // zero-padded. For example, month index 0 and day 5 give 1月5日.
                String date = year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日";
                tvSelectedDate.setText(date);
                // Long.parseLong throws NumberFormatException unless DateUtils.getTime returns a
                // plain number string.
                String begin_date = DateUtils.getTime(date);
                long selected_date = Long.parseLong(begin_date);
                BillListActivity.this.begin_date = selected_date;
                // mlist is cleared and pageNumber reset before the request, so the response starts
                // a fresh list for the new day.
                mlist.clear();
                pageNumber = 1;
                setHttp(selected_date);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Requests one page of bill details for the given day and deliveryCenterId, using the current
     * pageNumber and pageSize. On success it updates the four income labels, clears mlist when the
     * page is 1, stores the server total and appends the page. Callers pass either the begin_date
     * field or the freshly selected day.
     */
    private void setHttp(long begin_date) {

        Map<String, Object> p = new HashMap<>();
        p.put("begin_date", begin_date);
        p.put("deliveryCenterId", deliveryCenterId);
        p.put("pageNumber", pageNumber);
        p.put("pageSize", pageSize);
        new XRequest(BillListActivity.this, "member/cashier/detailsList.jhtml", "GET", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity ctx, String result) {
                if (result != null) {
                    entity = new Gson().fromJson(result, BillListEntity.class);
                    if (entity.getMessage().getType().equals("success")) {
                        // The income labels are refreshed from every page response, not only from
                        // the first.
                        tvTurnover.setText("营业额 ￥" + entity.getData().getTotalIncome());
                        tvDianmaoMoney.setText("POS:￥" + entity.getData().getDmaoIncome());
                        tvErpMoney.setText("ERP:￥" + entity.getData().getPosIncome());
                        tvWechatMoney.setText("台卡:￥" + entity.getData().getWeixinIncome());
                        if (entity.getMessage().getType().equals("success")) {
                            List<BillListEntity.DataBean.ListBean> data = entity.getData().getList();
                            // Clearing only for page 1 lets load-more append later pages, while
                            // any reload from page 1 replaces the list.
                            if (pageNumber == 1) {
                                mlist.clear();
                            }
                            total = entity.getPageModel().getTotal();
                            mlist.addAll(data);
                            billListAdapter.notifyDataSetChanged();
                        }
                    }

                }
            }

            @Override
            public void onFail(BaseActivity ctx, int code) {
                // A failed page load rolls pageNumber back, so the next load-more asks for the
                // same page again. Page 1 is never lowered to 0.
                if (pageNumber > 1) {
                    pageNumber--;
                }

            }
        }).execute();
    }
}
