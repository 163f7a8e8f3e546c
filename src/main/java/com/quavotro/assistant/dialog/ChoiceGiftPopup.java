/*
 * Popup that loads a page of gifts from the server and lists them for the hosting screen. The
 * title constructor needs a ChooseBuyActivity as its Context, because both the constructor and the
 * request cast it, and any other Context fails with ClassCastException. initView inflates the
 * layout, sizes the window and starts the request at once, so the list stays empty until the reply
 * arrives. The adapter receives this popup together with the gifts.
 */
package com.quavotro.assistant.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.marketing.ChooseBuyActivity;
import com.quavotro.assistant.adapter.ChoiceGiftAdapter;
import com.quavotro.assistant.json.ListResponse;
import com.quavotro.assistant.json.ResponseParser;
import com.quavotro.assistant.model.GiftManagerEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.userInteface.StoresListInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceGiftPopup extends PopupWindow {

    private Context mContext;
    private TextView finish;
    private String title;
    private ListView storeListView;
    private  ChoiceGiftAdapter adapter;
    private StoresListInterface storesListInterface;
    private ChooseBuyActivity activity;

    /**
     * The page requested by getGiftData. It is never changed here, so only page 1 is asked for.
     */
    private int pageNumber = 1;
    private ChoiceGiftPopup popup;




    public StoresListInterface getStoresListInterface() {
        return storesListInterface;
    }

    public void setStoresListInterface(StoresListInterface storesListInterface) {
        this.storesListInterface = storesListInterface;
    }

    private List<GiftManagerEntity> storeEntityList;

    public ChoiceGiftPopup(Context context,AttributeSet attrs){
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public ChoiceGiftPopup(Context context, String title){
        super(context);
        this.title = title;
        this.mContext = context;
        this.activity = (ChooseBuyActivity)context;
        // Reference to this popup, handed to the adapter from inside the request callback.
        popup = ChoiceGiftPopup.this;
        initView();
    }
    private void initView(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.choice_gift_popup_item,null);
        TextView storeTextView = (TextView)view.findViewById(R.id.store);
        storeTextView.setText(title);
        storeListView = (ListView)view.findViewById(R.id.stores_list);
        finish = (TextView)view.findViewById(R.id.finish);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is fixed at 600 pixels, whatever the screen size.
        setHeight(600);
        setFocusable(true);
        // Being focusable and having a background drawable lets a touch outside the popup or the
        // back key close it.
        setBackgroundDrawable(new BitmapDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getGiftData();
    }

    private void getGiftData(){
        Map<String,Object> map = new HashMap<>();
        map.put("pageNumber",""+pageNumber);
        // Values are sent as strings, asking for the first page of up to 30 gifts.
        map.put("pageSize","30");
        XRequest request = new XRequest((ChooseBuyActivity)mContext, "member/gift/list.jhtml","GET",map);
        request.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                ListResponse<GiftManagerEntity> obj = ResponseParser.toListResponse(result,GiftManagerEntity.class);
                // The list is filled only when parsing returned a response whose message type is
                // "success". Otherwise, and on failure below, the popup stays empty and shows no
                // message.
                if (obj != null &&"success".equals(obj.getMessage().getType())) {
                    List<GiftManagerEntity> list = obj.getData();
                    adapter = new ChoiceGiftAdapter(mContext,popup,list);
                    storeListView.setAdapter(adapter);
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();
    }
}
