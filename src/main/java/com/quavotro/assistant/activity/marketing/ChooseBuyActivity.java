/*
 * Gathers the settings of a "buyfree" promotion for one product and posts them to the server.
 * onCreate fills the product header from intent extras and makes the product its own gift by
 * default. Taps on the count, gift and time views open popups or pickers whose callbacks write
 * back into the views and into the private fields. finishOnClick reads those fields and view
 * texts, checks the times, and sends everything in one POST; a success reply closes the screen
 * with result code 200. The private fields are shared state: callbacks write them and only
 * finishOnClick reads them.
 */
package com.quavotro.assistant.activity.marketing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.dialog.ChoiceGiftPopup;
import com.quavotro.assistant.dialog.ChoicecountPopup;
import com.quavotro.assistant.json.ResponseParser;
import com.quavotro.assistant.json.StringResponse;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.userInteface.StoresListInterface;
import com.quavotro.assistant.view.spinnerwheel.custom.DateTimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseBuyActivity extends BaseActivity {
    /**
     * These fields are written by ChooseBuyActivity$$ViewBinder from the matching layout ids and
     * set back to null by its unbind, so they hold views only between those two calls.
     */
    @BindView(R.id.goods_image)
    ImageView goodsImage;
    @BindView(R.id.goods_info)
    TextView goodsInfo;
    @BindView(R.id.goods_price)
    TextView goodsPriceText;
    @BindView(R.id.goods_before_price)
    TextView goodsBeforePriceText;
    @BindView(R.id.price_before_layout)
    FrameLayout priceBeforeLayout;
    @BindView(R.id.total_sales)
    TextView totalSalesText;
    @BindView(R.id.stock)
    TextView stockText;
    @BindView(R.id.goods_detail_layout)
    RelativeLayout goodsDetailLayout;
    @BindView(R.id.view_line1)
    View viewLine1;
    @BindView(R.id.buy_view_line)
    View buyViewLine;
    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.view_line_left)
    View viewLineLeft;
    @BindView(R.id.gift_amount)
    TextView giftAmount;
    @BindView(R.id.view_line_right)
    View viewLineRight;
    @BindView(R.id.gift)
    TextView gift;
    @BindView(R.id.buy_amount)
    TextView buyAmount;
    @BindView(R.id.buy_layout)
    RelativeLayout buyLayout;
    @BindView(R.id.view_line2)
    View viewLine2;
    @BindView(R.id.gift_name_text)
    TextView giftNameText;
    @BindView(R.id.gift_view_line)
    View giftViewLine;
    @BindView(R.id.gift_name_right)
    ImageView giftNameRight;
    @BindView(R.id.gift_name)
    TextView giftName;
    @BindView(R.id.gift_name_layout)
    RelativeLayout giftNameLayout;
    @BindView(R.id.view_line3)
    View viewLine3;
    @BindView(R.id.start_time_text)
    TextView startTimeText;
    @BindView(R.id.start_time_view_line)
    View startTimeViewLine;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.start_time_layout)
    RelativeLayout startTimeLayout;
    @BindView(R.id.view_line4)
    View viewLine4;
    @BindView(R.id.end_time_text)
    TextView endTimeText;
    @BindView(R.id.end_time_view_line)
    View endTimeViewLine;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.end_time_layout)
    RelativeLayout endTimeLayout;
    @BindView(R.id.view_line6)
    View viewLine6;
    @BindView(R.id.everyone_limit_text)
    TextView everyoneLimitText;
    @BindView(R.id.everyone_limit_view_line)
    View everyoneLimitViewLine;
    @BindView(R.id.everyone_arrow_right)
    ImageView everyoneArrowRight;
    @BindView(R.id.everyone_limit)
    EditText everyoneLimit;
    @BindView(R.id.everyone_limit_layout)
    RelativeLayout everyoneLimitLayout;
    @BindView(R.id.warm_hint)
    TextView warmHint;
    @BindView(R.id.warm_hint_text)
    TextView warmHintText;
    /**
     * beginDate and finishDate hold the picked times as "yyyy-MM-dd HH:mm:ss" strings for the
     * request. startTimeMillis and endTimeMillis hold the same instants for the order check. Until
     * a picker returns, they stay null and 0.
     */
    private String beginDate;
    private String finishDate;
    private long startTimeMillis;
    private long endTimeMillis;
    /**
     * id is the product from the intent. giftId starts equal to it and changes only when a gift is
     * chosen in giftNameClick.
     */
    private String id;
    private String giftId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_choose_buy);
        if (getIntent() != null) {
            String goodsUrl = getIntent().getStringExtra("goods_image");
            String goodsName = getIntent().getStringExtra("goods_name");
            String goodsPrice = getIntent().getStringExtra("goods_price");
            String goodsBeforePrice = getIntent().getStringExtra("goods_before_price");
            String goodsSales = getIntent().getStringExtra("goods_sales");
            String stock = getIntent().getStringExtra("goods_stock");
            id = getIntent().getStringExtra("id");
            // Glide fetches the image from the URL extra and puts it into goodsImage without
            // blocking onCreate.
            Glide.with(this).load(goodsUrl).into(goodsImage);
            goodsInfo.setText(goodsName);
            goodsPriceText.setText(goodsPrice);
            goodsBeforePriceText.setText(goodsBeforePrice);
            totalSalesText.setText(goodsSales);
            stockText.setText(stock);
            // The gift defaults to the product itself: its name fills giftName and its id becomes
            // giftId. Submitting without picking a gift therefore sends the product as its own
            // gift.
            giftName.setText(goodsName);
            giftId = id;
        }
        setTitleStr("选择买赠商品");
        // The state text in the title bar serves as the submit button for the whole form.
        setMTvState("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishOnClick();
            }
        });
        mIbFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Each tappable value opens its own chooser. The chosen text is written straight back into
        // the tapped view, and finishOnClick later reads it from there.
        giftAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                giftAmountClick();
            }
        });
        buyAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyAmountClick();
            }
        });
        giftName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                giftNameClick();
            }
        });
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startClick();
            }
        });
        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endClick();
            }
        });
    }

    /**
     * Checks run in a fixed order: start time, then end time, then the order of the two. The
     * request is built only when all pass. Equal start and end times are accepted, because only a
     * start later than the end is rejected.
     */
    private void finishOnClick() {
        if (TextUtils.isEmpty(beginDate)) {//开始时间
            showToast("请选择开始时间");
        } else if (TextUtils.isEmpty(finishDate)) {//结束时间
            showToast("请选择结束时间");
        } else if (startTimeMillis > endTimeMillis) {
            showToast("结束时间必须大于开始时间");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("type", "buyfree");
            // The promotion name joins the buy-amount text and the gift-name text around two fixed
            // characters. For example, a buy amount of "3" and a gift name of "Tea" gives 买3赠Tea.
            params.put("name", "买" + buyAmount.getText().toString() + "赠" + giftName.getText().toString());//活动名称
            // Both quantities are sent as the current text of their TextViews. That is whatever
            // the count popups last wrote, or the layout's initial text if nothing was picked.
            params.put("minimumQuantity", buyAmount.getText().toString());
            params.put("giftQuantity", giftAmount.getText().toString());
            // Concatenating with "" turns a null giftId or id into the four-letter string "null"
            // rather than a null value.
            params.put("giftProductId", "" + giftId);//赠品ID
            params.put("productId", "" + id);//商品ID
            params.put("beginDate", beginDate);
            params.put("endDate", finishDate);
            // The per-person limit is sent exactly as the EditText holds it, empty text included;
            // no check is made on it here.
            params.put("maximumQuantity", everyoneLimit.getText().toString());
            new XRequest(ChooseBuyActivity.this, "member/gift/addBuyfree.jhtml", "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {

                @Override
                public void onSuccess(BaseActivity mBase, String result) {
                    // A null from the parser is reported as a network error. Otherwise the message
                    // type decides: "success" closes the screen, and anything else shows the
                    // server's message content.
                    StringResponse stringResponse = ResponseParser.toStringResponse(result);
                    if (stringResponse != null) {
                        if ("success".equals(stringResponse.getMessage().getType())) {
                            Intent intent = new Intent();
                            // Result code 200 with an empty Intent is what the calling activity
                            // receives in onActivityResult once the promotion is saved.
                            ChooseBuyActivity.this.setResult(200, intent);
                            finish();
                        } else {
                            showToast(stringResponse.getMessage().getContent());
                        }

                    } else {
                        showToast(getResources().getString(R.string.network_error));
                    }
                }

                @Override
                public void onFail(BaseActivity mBase, int code) {

                }
            }).execute();

        }
    }

    private void giftAmountClick() {
        ChoicecountPopup popup;
        // The loop adds 1 through 10 (i starts at 1 and stops before 11), so the popup offers ten
        // counts.
        List<Integer> counts = new ArrayList<>();
        for (int i = 1; i < 11; i++) {
            counts.add(i);
        }
        popup = new ChoicecountPopup(ChooseBuyActivity.this, "选择数量", counts);
        popup.showAtLocation(giftAmount, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popup.setStoresListInterface(new StoresListInterface() {

            // Only the String argument is used. It becomes the text of giftAmount and, through
            // that view, the giftQuantity parameter; the popup is then dismissed here.
            @Override
            public void getData(int sumMoney, String str) {
                giftAmount.setText(str);
                popup.dismiss();
            }
        });

    }

    /**
     * Changes the alpha of the whole window, from 0 (transparent) to 1 (opaque). It edits the
     * window's layout params and applies them with setAttributes, because editing the params alone
     * does not change the window.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Offers the same ten counts as giftAmountClick but writes buyAmount. That text feeds both
     * minimumQuantity and the promotion name.
     */
    private void buyAmountClick() {
        ChoicecountPopup popup;
        List<Integer> counts = new ArrayList<>();
        for (int i = 1; i < 11; i++) {
            counts.add(i);
        }
        popup = new ChoicecountPopup(ChooseBuyActivity.this, "选择数量", counts);
        popup.showAtLocation(buyAmount, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popup.setStoresListInterface(new StoresListInterface() {

            @Override
            public void getData(int sumMoney, String str) {
                buyAmount.setText(str);
                popup.dismiss();
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    }

    private void giftNameClick() {
        ChoiceGiftPopup popup;
        popup = new ChoiceGiftPopup(ChooseBuyActivity.this, "选择赠品名称");
        popup.showAtLocation(giftName, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The popup passes an int id and a display name. The id, turned into a string, replaces
        // the default giftId set in onCreate.
        popup.setStoresListInterface(new StoresListInterface() {
            @Override
            public void getData(int id, String str) {
                giftName.setText(str);
                giftId = "" + id;
                popup.dismiss();
            }
        });
    }

    /**
     * Seeds the picker with the current start text or, when nothing has been picked yet, with the
     * present time formatted only to the hour ("yyyy-MM-dd HH").
     */
    private void startClick() {
        String beginTime = startTime.getText().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        if (TextUtils.isEmpty(beginTime)) {
            beginTime = sdf.format(new Date());
        }
        DateTimePickerDialog dialog = DateTimePickerDialog.getInstance(beginTime, "yyyy-MM-dd HH:mm:ss", 7);
        dialog.setListener(new DateTimePickerDialog.OnDateTimePickerListener() {
            @Override
            public void onDateTimePicked(long time) {
                // The picked instant is kept twice: as millis for the order check in
                // finishOnClick, and as a formatted string sent as beginDate. The TextView shows
                // the same string.
                startTimeMillis = time;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                startTime.setText(sdf.format(new Date(time)));
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                beginDate = sdf1.format(new Date(time));
            }
        });
        // The dialog tag includes the seed text, so different seeds give different tags.
        dialog.show(getSupportFragmentManager(), DateTimePickerDialog.TAG + beginTime);
    }

    /**
     * Mirrors startClick for the end time and feeds endTimeMillis and finishDate.
     */
    private void endClick() {
        String endDate = endTime.getText().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        if (TextUtils.isEmpty(endDate)) {
            endDate = sdf.format(new Date());
        }
        DateTimePickerDialog dialog = DateTimePickerDialog.getInstance(endDate, "yyyy-MM-dd HH:mm:ss", 7);
        dialog.setListener(new DateTimePickerDialog.OnDateTimePickerListener() {
            @Override
            public void onDateTimePicked(long time) {
                // endTimeMillis is compared with startTimeMillis only when submitting. A start
                // picked later than the end is therefore caught by finishOnClick, not here.
                endTimeMillis = time;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                endTime.setText(sdf.format(new Date(time)));
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                finishDate = sdf1.format(new Date(time));
            }
        });
        dialog.show(getSupportFragmentManager(), DateTimePickerDialog.TAG + endTime);
    }
}
