/*
 * Screen for setting up a time-limited discount on one good passed in the intent. The good's
 * figures fill the header, and the user chooses, through a popup, between entering a discount
 * price or a discount rate; two text watchers turn whichever field is edited into the shared price
 * field and show the matching rate or price beside it. Start and end times come from a date-time
 * picker dialog, which stores both the text and the millisecond value. The 完成 title action runs
 * commit, which validates the inputs, posts them to member/promotion/add.jhtml, and on a success
 * reply passes the updated good and its list position to DiscountActivity.
 */
package com.quavotro.assistant.activity.marketing;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.json.BaseResponse;
import com.quavotro.assistant.json.ResponseParser;
import com.quavotro.assistant.model.GoodEntity;
import com.quavotro.assistant.model.PromotionsEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.ActivityUtil;
import com.quavotro.assistant.view.spinnerwheel.custom.DateTimePickerDialog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_add_discount_goods)
public class AddDiscountGoodsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.img_good)
    ImageView img;
    @BindView(R.id.txv_good_name)
    TextView txvName;
    @BindView(R.id.txv_good_price)
    TextView txvPrice;
    @BindView(R.id.txv_sale)
    TextView txvSale;
    @BindView(R.id.txv_stock)
    TextView txvStock;
    @BindView(R.id.txv_type)
    TextView txvType;
    @BindView(R.id.linear_type)
    LinearLayout linearType;
    @BindView(R.id.edt_discount_price)
    EditText edtDiscountPrice;
    @BindView(R.id.txv_discount_price_persent)
    TextView txvDiscountPricePersent;
    @BindView(R.id.linear_discount_price)
    LinearLayout linearDiscountPrice;
    @BindView(R.id.edt_discount_persent)
    EditText edtDiscountPersent;
    @BindView(R.id.txv_discount_persent_price)
    TextView txvDiscountPersentPrice;
    @BindView(R.id.linear_discount_persent)
    LinearLayout linearDiscountPersent;
    @BindView(R.id.txv_begin_time)
    TextView txvBeginTime;
    @BindView(R.id.txv_end_time)
    TextView txvEndTime;
    @BindView(R.id.edt_limit)
    EditText edtLimit;

    /**
     * Good being edited, read from the "good" extra; its price, market price and full name feed
     * the watchers and the request, and its promotion list is extended on success.
     */
    private GoodEntity good;
    /**
     * Also decides which input commit validates and which check it applies to the discount price.
     */
    private int type = 0; //0按金额，1按折扣率

    /**
     * Set only by the picker callbacks; they stay 0 until a time is picked, and commit compares
     * them.
     */
    private long startTimeMillis;
    private long endTimeMillis;
    /**
     * List position received from the caller, sent back unchanged in the result intent.
     */
    private int position;
    /**
     * Amount sent as the promotion price. Whichever watcher ran last sets it; switching the
     * discount type reruns the watcher of the field being shown.
     */
    private double price = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_add_discount_goods);
        ActivityUtil.addActivity(this);
        initView();
        initEvent();
    }

    private void initEvent() {
        txvBeginTime.setOnClickListener(this);
        txvEndTime.setOnClickListener(this);
        linearType.setOnClickListener(this);
    }

    private void initView() {
        setTitleStr("编辑折扣商品");

        setMTvState("完成", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commit();
            }
        });


        // position defaults to 0 when the extra is missing; good stays null if no "good" extra was
        // sent.
        if (getIntent() != null) {
            good = (GoodEntity) getIntent().getSerializableExtra("good");

            position = getIntent().getIntExtra("position", 0);
        }

        refreshUI();
    }

    private void refreshUI() {

        if (good != null) {
            Glide.with(this).load(good.getThumbnail()).placeholder(R.mipmap.no_picture).into(img);
            if (!TextUtils.isEmpty(good.getFullName()))
                txvName.setText(good.getFullName());
            txvPrice.setText("¥"+good.getPrice());
            txvSale.setText(good.getSales()+"");
            txvStock.setText(good.getStock() + "");
        }
        // The screen always opens in amount mode, with the price row shown and the rate row
        // hidden.
        linearDiscountPersent.setVisibility(View.GONE);
        linearDiscountPrice.setVisibility(View.VISIBLE);
        txvType.setText(R.string.marketing_discount_price_type);
        type = 0;
        // Until a valid amount is typed, the request price falls back to the good's market price.
        price = good.getMarketPrice();

        edtDiscountPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String priceStr = edtDiscountPrice.getText().toString();
                NumberFormat nf = new DecimalFormat("###.#");
                try {
                    if (!TextUtils.isEmpty(priceStr)) {
                        // Text that is not a number, such as "." alone, throws and lands in the
                        // catch, which also restores the market price.
                        price = Double.parseDouble(priceStr);

                        // Shows the amount as a percentage of the sale price with at most one
                        // decimal: 40 against a price of 50 gives 40 / 50 * 100 = 80, shown as
                        // "80%".
                        txvDiscountPricePersent.setText(nf.format(price / good.getPrice() * 100) + "%");
                    } else {
                        // Clearing the field resets price to the market price and blanks the rate
                        // label.
                        price = good.getMarketPrice();
                        txvDiscountPricePersent.setText("");
                    }
                } catch (Exception e) {
                    price = good.getMarketPrice();
                    txvDiscountPricePersent.setText("");
                }

            }
        });

        edtDiscountPersent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String persentStr = edtDiscountPersent.getText().toString();
                NumberFormat nf = new DecimalFormat("###.##");
                try {
                    if (!TextUtils.isEmpty(persentStr)) {
                        double d = Double.parseDouble(persentStr);
                        // The rate is on a scale of ten: with a price of 50 and input 8, price =
                        // 50 * 8 / 10 = 40, shown as "40"; input 7.5 gives 37.5.
                        price = good.getPrice() * d / 10;
                        txvDiscountPersentPrice.setText(nf.format(price));
                    } else {
                        // An empty rate field only clears the label; price keeps whatever value
                        // was last computed.
                        txvDiscountPersentPrice.setText("");
                    }

                } catch (Exception e) {
                    txvDiscountPersentPrice.setText("");
                }

            }
        });
    }


    //设置开始时间
    private void getBegintime() {
        // Opens the picker at the current label text, or at the present time when no start was
        // chosen yet; the text uses the same pattern the picker is given.
        String dateStr = txvBeginTime.getText().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (TextUtils.isEmpty(dateStr))
            dateStr = sdf.format(new Date());
        DateTimePickerDialog dialog = DateTimePickerDialog.getInstance(dateStr, "yyyy-MM-dd HH:mm:ss", 7);

        dialog.setListener(new DateTimePickerDialog.OnDateTimePickerListener() {
            @Override
            public void onDateTimePicked(long time) {
                // Keeps the picked instant in millis for commit's order check, alongside the
                // formatted label text.
                startTimeMillis = time;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                txvBeginTime.setText(sdf.format(new Date(time)));

            }
        });
        // The fragment tag includes the starting text, so the tag differs with each starting
        // value.
        dialog.show(getSupportFragmentManager(), DateTimePickerDialog.TAG + dateStr);
    }

    //设置结束时间
    private void getEndTime() {
        // Same flow as getBegintime, but it writes endTimeMillis and the end label.
        String dateStr = txvEndTime.getText().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (TextUtils.isEmpty(dateStr))
            dateStr = sdf.format(new Date());
        DateTimePickerDialog dialog = DateTimePickerDialog.getInstance(dateStr, "yyyy-MM-dd HH:mm:ss", 7);

        dialog.setListener(new DateTimePickerDialog.OnDateTimePickerListener() {
            @Override
            public void onDateTimePicked(long time) {
                endTimeMillis = time;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                txvEndTime.setText(sdf.format(new Date(time)));
            }
        });
        dialog.show(getSupportFragmentManager(), DateTimePickerDialog.TAG + dateStr);
    }

    //选择折扣类型
    private void showPopupWindow(View view) {
        // 加载布局文件
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popu_discount_goods, null);
        // 声明并初始化一个 PopupWindow 对象
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 获取控件对象
        TextView txvDiscountPriceType = (TextView) contentView.findViewById(R.id.txv_discount_price_type);
        // 设置按钮的点击事件
        txvDiscountPriceType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back to amount mode; if the price field is empty, rewriting it makes its watcher
                // set price to the market price.
                type = 0;
                linearDiscountPersent.setVisibility(View.GONE);
                linearDiscountPrice.setVisibility(View.VISIBLE);
                txvType.setText(R.string.marketing_discount_price_type);
                edtDiscountPrice.setText(edtDiscountPrice.getText().toString());
                popupWindow.dismiss();
            }
        });

        TextView txvDiscountPersentType = (TextView) contentView.findViewById(R.id.txv_discount_persent_type);
        txvDiscountPersentType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rate mode; if the rate field is empty, rewriting it leaves price at the last
                // computed amount, since that watcher does not reset it.
                type = 1;
                linearDiscountPersent.setVisibility(View.VISIBLE);
                linearDiscountPrice.setVisibility(View.GONE);
                txvType.setText(R.string.marketing_discount_persent_type);
                edtDiscountPersent.setText(edtDiscountPersent.getText().toString());
                popupWindow.dismiss();
            }
        });


        // 设置好参数之后再show
        popupWindow.setTouchable(true);
        // A background drawable is set before showing; with it, the focusable popup closes on
        // touches outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);
        // Dims the activity to half opacity while the popup is open; poponDismissListener restores
        // full opacity however the popup closes.
        backgroundAlpha(0.5f);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new poponDismissListener());

    }

    //设置添加屏幕的背景透明度
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    //pop窗口关闭，恢复屏幕背景
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: a value for the
     * chosen mode, a discount price not above the sale price, both times present and in order, and
     * a purchase limit. Only then is the request built.
     */
    private void commit() {

        if (type == 0) {
            if (TextUtils.isEmpty(edtDiscountPrice.getText())) {
                showToast("请输入折扣价格");
                return;
            }
        } else {
            if (TextUtils.isEmpty(edtDiscountPersent.getText())) {
                showToast("请输入折扣率");
                return;
            }
        }

        if (type == 0) {
            if (!TextUtils.isEmpty(edtDiscountPrice.getText())) {
                double d;
                try {
                    // Text such as "." that is not a number is reported the same way as a missing
                    // price.
                    d = Double.parseDouble(edtDiscountPrice.getText().toString());
                } catch (NumberFormatException e) {
                    showToast("请输入折扣价格");
                    return;
                }
                // A price equal to the sale price passes; only a larger one is refused.
                if (d > good.getPrice()) {
                    showToast("折扣价格必须低于销售价格");
                    return;
                }
            }
        } else {
            // In rate mode the check reads the computed price label, not the rate itself; rate 12
            // on a price of 50 yields 60 and is refused.
            if (!TextUtils.isEmpty(txvDiscountPersentPrice.getText())) {
                if (Double.parseDouble(txvDiscountPersentPrice.getText().toString()) > good.getPrice()) {
                    showToast("折扣价格必须低于销售价格");
                    return;
                }
            }
        }


        if (TextUtils.isEmpty(txvBeginTime.getText())) {
            showToast("请输入开始时间");
            return;
        }

        if (TextUtils.isEmpty(txvEndTime.getText())) {
            showToast("请输入结束时间");
            return;
        }

        // Labels are only filled by the picker callbacks, so once both texts are present both
        // millis values have been set.
        if (startTimeMillis > endTimeMillis) {
            showToast("结束时间必须大于开始时间");
            return;
        }

        String maximumQuantity = edtLimit.getText().toString();
        if (TextUtils.isEmpty(maximumQuantity)) {
            showToast("请输入每人限购");
            return;
        }

        String beginDate = txvBeginTime.getText().toString();
        String endDate = txvEndTime.getText().toString();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The dates are compared again from their text, at second precision; a parse failure
            // is only logged and the request still goes out.
            long d1 = sdf.parse(beginDate).getTime();
            long d2 = sdf.parse(endDate).getTime();

            if (d1 > d2) {
                showToast("开始时间不能晚于结束时间");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String url = "member/promotion/add.jhtml";
        Map<String, Object> params = new HashMap<>();
        params.put("type", "seckill");
        params.put("name", good.getFullName());

        NumberFormat nf = new DecimalFormat("###.##");
        // Sends at most two decimals, so 40.0 becomes "40" and 33.333 becomes "33.33".
        params.put("price", nf.format(price));
        params.put("productId", String.valueOf(good.getId()));
        params.put("beginDate", beginDate);
        params.put("endDate", endDate);
        params.put("maximumQuantity", maximumQuantity);

        new XRequest(this, url, "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {

                // A null response means the reply could not be parsed, and it yields a generic
                // failure toast.
                BaseResponse response = ResponseParser.toBaseResponse(result);
                if (response != null) {
                    // The server message is shown whatever its type; only "success" updates the
                    // good and closes the screen.
                    showToast(response.getMessage().getContent());

                    if (response.getMessage().getType().equals("success")) {

                        // A promotion entry is added locally so the returned good carries the new
                        // discount without a reload.
                        PromotionsEntity promotionsEntity = new PromotionsEntity();
                        promotionsEntity.setName("限时折扣");
                        List<PromotionsEntity> promotions = good.getPromotions();
                        if (promotions == null) {
                            promotions = new ArrayList<>();
                        }

                        promotions.add(promotionsEntity);
                        good.setPromotions(promotions);


                        Intent intent = new Intent(AddDiscountGoodsActivity.this, DiscountActivity.class);
                        intent.putExtra("good", good);
                        intent.putExtra("position", position);
                        // The same intent is both the result for the caller, with code 1, and the
                        // one used to start DiscountActivity.
                        setResult(1, intent);
                        startActivity(intent);

                        finish();
                    }
                } else {

                    showToast("请求失败");
                }

            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.linear_type: //折扣类型
                showPopupWindow(linearType);
                break;

            case R.id.txv_begin_time: //开始时间
                getBegintime();
                break;

            case R.id.txv_end_time: //结束时间
                getEndTime();
                break;

            case R.id.ib_finish:
                // Closes the screen with RESULT_CANCELED and no result data.
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }
}
