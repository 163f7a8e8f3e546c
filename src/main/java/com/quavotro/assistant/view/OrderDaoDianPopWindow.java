/*
 * Popup where two radio buttons choose a mode: mode 0 needs nothing more, and mode 1 shows a list
 * of three day entries and a list of four slot entries. Each entry has a click flag, the item
 * handlers keep one entry per list flagged, and the adapters draw from those flags. The slot
 * adapter reports a start, end and day through a callback, and these are kept in three int fields.
 * OK passes them to onPopretrunListener, or -1 for each in mode 0. The constructor fills the lists
 * before it builds the adapters and attaches the listeners last.
 */
package com.quavotro.assistant.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.OrderDetailActivity;
import com.quavotro.assistant.adapter.OrderPopAdapterTwo;
import com.quavotro.assistant.adapter.OrderPopAdatperOne;
import com.quavotro.assistant.model.OrderPopOneEntity;
import com.quavotro.assistant.model.OrderPopTwoEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderDaoDianPopWindow extends PopupWindow {
    private Context mContext;
    private View mView;
    private TextView orderPopMenDianTv;
    private RadioButton orderRadioOne;
    private RadioButton orderRadioTwo;
    private ListView orderListOne;
    private ListView orderListTwo;
    private TextView orderPopCancle;
    private TextView orderPopOk;
    private List<OrderPopOneEntity> listOneDatas = new ArrayList<>();
    private List<OrderPopTwoEntity> listTwoDatas = new ArrayList<>();
    private OrderPopAdatperOne adatperOne;
    private OrderPopAdapterTwo adapterTwo;
    private LinearLayout orderIsShowLl;
    /**
     * Holds 0 while radio one is checked and 1 while radio two is; the OK button branches on it.
     */
    private int radio_type;
    private View list_line;
    /**
     * Set by the slot adapter's callback and zeroed by clearTwoListState. A start or end of 0
     * means no time has been reported, and OK then shows a toast instead of calling the listener.
     */
    private int start_result;
    private int end_result;
    private int day_result;
    private String deliveryCenter;//配装中心

    public OrderDaoDianPopWindow(Context context, String deliveryCenter) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.order_dao_diao_popwindow, null);
        this.deliveryCenter=deliveryCenter;
        setContentView(mView);
        initStyle();
        initDatas();
        initView();
        // Runs after initDataForView because its handlers use adatperOne and clearTwoListState,
        // which needs adapterTwo. Running after initView also means the setChecked(true) call
        // there fires no handler.
        initDataForView();
        initEvent();
    }

    private void initEvent() {
        orderRadioOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    orderIsShowLl.setVisibility(View.GONE);
                    // Resets the day flags to the first entry, then resets the slot flags and the
                    // stored times, so switching back to mode 1 starts from the defaults.
                    for (int i = 0; i < listOneDatas.size(); i++) {
                        if (i == 0) {
                            listOneDatas.get(i).setClick(true);
                        } else {
                            listOneDatas.get(i).setClick(false);
                        }
                    }
                    list_line.setVisibility(View.GONE);
                    adatperOne.notifyDataSetChanged();
                    clearTwoListState();
                    radio_type = 0;
                }
            }
        });
        orderRadioTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only shows the lists; the day and slot flags and the stored times keep their
                // current values.
                if (isChecked) {
                    orderIsShowLl.setVisibility(View.VISIBLE);
                    list_line.setVisibility(View.VISIBLE);
                    radio_type = 1;
                }
            }
        });
        orderPopCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        orderPopOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In mode 0 the listener gets -1 for start, end and day, and the popup closes.
                if (radio_type == 0) {
                    if (listener != null)
                        listener.onPopretrun(-1,-1,-1);
                    dismiss();
                } else {
                    // Mode 1 needs both start and end to be non-zero, and the popup stays open in
                    // both branches. The toast branch requires mContext to be an
                    // OrderDetailActivity.
                    if (start_result != 0 && end_result != 0) {
                        if (listener != null)
                            listener.onPopretrun(start_result,end_result,day_result);
                    } else {
                        ((OrderDetailActivity) mContext).showToast("请选择时间");
                    }
                }
            }
        });
    }

    /**
     * Read when OK is clicked, so it can be set any time after construction; with null, the chosen
     * values go nowhere.
     */
    public onPopretrunListener listener;

    public interface onPopretrunListener {
        void onPopretrun(int start, int end,int day);
    }

    public void setonPopretrunListener(onPopretrunListener listener) {
        this.listener = listener;
    }

    private void initDataForView() {
        adatperOne = new OrderPopAdatperOne(listOneDatas, mContext);
        orderListOne.setAdapter(adatperOne);
        orderListOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Day tap flags only the tapped day, resets the slot flags to the first entry,
                // zeroes the stored times and puts the slot adapter back at position 0. A time
                // picked under another day is therefore dropped.
                clearData();
                setItemStyle(position);
                clearTwoListState();
                adapterTwo.setPosition(0);
                adatperOne.notifyDataSetChanged();
            }
        });
        adapterTwo = new OrderPopAdapterTwo(mContext, listTwoDatas);
        orderListTwo.setAdapter(adapterTwo);
        orderListTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Slot tap flags only the tapped slot and passes its position to the slot adapter.
                // The stored times change only when that adapter calls SendSumTime.
                clearDataTwo();
                setItemStyleTwo(position);
                adapterTwo.setPosition(position);
                Log.e("OrderDaoDianPopWindow", position + "");
                adapterTwo.notifyDataSetChanged();
            }
        });
        // The type reported by the day adapter is forwarded unchanged to the slot adapter.
        adatperOne.setOnTimeListener(new OrderPopAdatperOne.OnTimeListener() {
            @Override
            public void setOnPostTime(int type) {
                adapterTwo.setType(type);
            }
        });
        adapterTwo.setOnSendSumTimeListener(new OrderPopAdapterTwo.OnSendSumTimeListener() {
            @Override
            public void SendSumTime(int start, int end,int day) {
                Log.e("OrderDaoDianPopWindow", start + "..." + end+"..."+day);
                start_result = start;
                end_result = end;
                day_result=day;
            }
        });
    }

    private void setItemStyle(int position) {
        listOneDatas.get(position).setClick(true);
    }

    private void setItemStyleTwo(int position) {
        listTwoDatas.get(position).setClick(true);
    }

    private void clearData() {
        for (int i = 0; i < listOneDatas.size(); i++) {
            listOneDatas.get(i).setClick(false);
        }
    }

    private void clearDataTwo() {
        for (int i = 0; i < listTwoDatas.size(); i++) {
            listTwoDatas.get(i).setClick(false);
        }
    }

    private void initView() {
        orderPopMenDianTv = (TextView) mView.findViewById(R.id.order_pop_men_dian_tv);
        orderRadioOne = (RadioButton) mView.findViewById(R.id.order_radio_one);
        orderRadioTwo = (RadioButton) mView.findViewById(R.id.order_radio_two);
        orderListOne = (ListView) mView.findViewById(R.id.order_list_one);
        orderListTwo = (ListView) mView.findViewById(R.id.order_list_two);
        orderIsShowLl = (LinearLayout) mView.findViewById(R.id.order_is_show_ll);
        orderPopCancle = (TextView) mView.findViewById(R.id.order_pop_cancle);
        orderPopOk = (TextView) mView.findViewById(R.id.order_pop_ok);
        list_line = mView.findViewById(R.id.list_line);
        // Radio one starts checked, so the first branch runs: the lists and the divider start
        // hidden and radio_type is 0. No check-change listener is attached yet, so nothing else
        // runs.
        orderRadioOne.setChecked(true);
        if (orderRadioOne.isChecked()) {
            orderIsShowLl.setVisibility(View.GONE);
            list_line.setVisibility(View.GONE);
            radio_type = 0;
        } else {
            orderIsShowLl.setVisibility(View.VISIBLE);
            list_line.setVisibility(View.VISIBLE);
        }
        orderPopMenDianTv.setText(deliveryCenter);
    }

    private void initDatas() {
        // Each list starts with its first entry flagged, which is the same state the radio-one
        // handler and clearTwoListState restore.
        listOneDatas.add(new OrderPopOneEntity("今天", true));
        listOneDatas.add(new OrderPopOneEntity("明天", false));
        listOneDatas.add(new OrderPopOneEntity("后天", false));

        listTwoDatas.add(new OrderPopTwoEntity("09:00 - 11:00", true));
        listTwoDatas.add(new OrderPopTwoEntity("12:00 - 14:00", false));
        listTwoDatas.add(new OrderPopTwoEntity("15:00 - 17:00", false));
        listTwoDatas.add(new OrderPopTwoEntity("18:00 - 20:00", false));
    }

    private void clearTwoListState() {
        // Flags only the first slot, redraws, and zeroes the times. It calls adapterTwo, so it
        // must not run before initDataForView builds that adapter.
        for (int i = 0; i < listTwoDatas.size(); i++) {
            if (i == 0) {
                listTwoDatas.get(i).setClick(true);
            } else {
                listTwoDatas.get(i).setClick(false);
            }
        }
        adapterTwo.notifyDataSetChanged();
        start_result = 0;
        end_result = 0;
        day_result=0;
    }

    private void initStyle() {
        // Sets full width and content height, makes the popup focusable so it takes key and touch
        // focus, and uses a fully transparent background.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
    }
}
