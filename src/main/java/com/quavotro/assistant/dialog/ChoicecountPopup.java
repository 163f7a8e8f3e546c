/*
 * Popup that shows a list of integers supplied by the caller and passes the tapped one back as
 * text. The main constructor stores the title and the list before initView, which builds the
 * adapter from them, sizes the window and wires the clicks. A tap calls the StoresListInterface
 * with 0 and the value but leaves the popup open. Only the finish view dismisses it.
 */
package com.quavotro.assistant.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.adapter.CountListAdapter;
import com.quavotro.assistant.userInteface.StoresListInterface;

import java.util.List;

public class ChoicecountPopup extends PopupWindow {

    private Context mContext;
    private TextView finish;
    private String title;
    private ListView storeListView;
    private  CountListAdapter adapter;
    private StoresListInterface storesListInterface;

    public StoresListInterface getStoresListInterface() {
        return storesListInterface;
    }

    public void setStoresListInterface(StoresListInterface storesListInterface) {
        this.storesListInterface = storesListInterface;
    }

    private List<Integer> storeEntityList;

    /**
     * The list must be non-null, because the click handler reads it by position.
     */
    public ChoicecountPopup(Context context,String title,List<Integer> storeEntityList){
        super(context);
        this.title = title;
        this.mContext = context;
        this.storeEntityList = storeEntityList;
        initView();
    }

    public ChoicecountPopup(Context context,AttributeSet attrs){
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.stores_list_popup,null);
        TextView storeTextView = (TextView)view.findViewById(R.id.store);
        storeTextView.setText(title);
        storeListView = (ListView)view.findViewById(R.id.stores_list);
        finish = (TextView)view.findViewById(R.id.finish);
        adapter = new CountListAdapter(mContext,storeEntityList);
        storeListView.setAdapter(adapter);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is fixed at 600 pixels.
        setHeight(600);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // setStoresListInterface must be called before the first tap, because the listener is
        // called without a null check.
        storeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with the list [1, 5, 10], tapping position 1 makes getData receive 0
                // and "5".
                String conunt = storeEntityList.get(position) + "";
                storesListInterface.getData(0,conunt);
            }
        });
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
