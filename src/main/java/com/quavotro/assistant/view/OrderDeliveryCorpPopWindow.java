/*
 * Popup that lists entity.getData() through OrderDeliveryCorpAdapter and reports the position of a
 * tapped row to onTapListener; a tap does not dismiss it. The constructor calls initView, which
 * reads entity, so entity must be non-null at construction.
 */
package com.quavotro.assistant.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quavotro.assistant.R;
import com.quavotro.assistant.adapter.OrderDeliveryCorpAdapter;
import com.quavotro.assistant.model.DeliveryCorpEntity;

public class OrderDeliveryCorpPopWindow extends PopupWindow {
    private Context mContext;
    private View mView;
    private DeliveryCorpEntity entity;
    private ListView list;
    private OrderDeliveryCorpAdapter adapter;

    public OrderDeliveryCorpPopWindow(Context context, DeliveryCorpEntity entity) {
        super(context);
        mContext = context;
        this.entity = entity;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.order_delivery_corp_layout, null);
        setContentView(mView);
        initStyle();
        initView();
    }
    /**
     * Read at tap time, so it can be set after construction; with null, taps have no effect here.
     */
    public onTapListener listener;
    public void setonTapListener(onTapListener listener){
        this.listener=listener;
    }
    public interface onTapListener{
        void onTap(int p);
    }
    private void initView() {
        list = (ListView) mView.findViewById(R.id.order_delivery_list);
        adapter = new OrderDeliveryCorpAdapter(mContext, entity.getData());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(listener!=null)
                    listener.onTap(position);
            }
        });
    }

    private void initStyle() {
        // Sets full width and content height, makes the popup focusable, and uses a fully
        // transparent background, the same setup as the other order popups.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
    }
}
