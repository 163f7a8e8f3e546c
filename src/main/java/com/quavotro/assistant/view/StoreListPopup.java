/*
 * Shows a full-width popup holding a list of stores and a finish control, and passes the id and
 * name of each tapped store to a StoresListInterface. Both constructors run initView, which
 * inflates the layout, binds StoreListPopAdapter to the list given at construction and sets the
 * window options and click handlers. The caller must set the interface with setStoresListInterface
 * before any row is tapped.
 */
package com.quavotro.assistant.view;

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
import com.quavotro.assistant.adapter.StoreListPopAdapter;
import com.quavotro.assistant.model.EmployeeStoreEntity;

import java.util.List;

/**
 * Full-width popup listing stores. Tapping a row reports that store's id and name without closing
 * the popup. Finish closes it.
 */
public class StoreListPopup extends PopupWindow {
    private Context mContext;
    private ListView storeListView;
    private List<EmployeeStoreEntity.DataBean> storeEntityList;
    private TextView finish;
    private StoreListPopAdapter adapter;
    private StoresListInterface storesListInterface;

    public StoresListInterface getStoresListInterface() {
        return storesListInterface;
    }

    public void setStoresListInterface(StoresListInterface storesListInterface) {
        this.storesListInterface = storesListInterface;
    }

    /**
     * The list is stored before initView runs because initView hands it straight to the adapter
     * and the click handler reads it.
     */
    public StoreListPopup(Context context, List<EmployeeStoreEntity.DataBean> dataBeanList) {
        super(context);
        this.mContext = context;
        this.storeEntityList = dataBeanList;
        initView();
    }

    /**
     * This constructor never assigns storeEntityList, so the adapter and the click handler get a
     * null list.
     */
    public StoreListPopup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.stores_list_popup, null);
        storeListView = (ListView) inflate.findViewById(R.id.stores_list);
        finish = (TextView) inflate.findViewById(R.id.finish);
        adapter = new StoreListPopAdapter(mContext, storeEntityList);
        storeListView.setAdapter(adapter);
        setContentView(inflate);
        // Width fills the parent while height follows the list content.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Together with setFocusable(true), a non-null background drawable is the usual way to let
        // back presses and touches outside close a PopupWindow.
        setBackgroundDrawable(new BitmapDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        storeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into the list given to the
                // adapter, and the id read from that entry is passed on as the tenant id.
                int teantId = storeEntityList.get(position).getId();
                String name = storeEntityList.get(position).getName();
                // No null check is made here, so a tap before setStoresListInterface is called
                // fails.
                storesListInterface.getData(teantId, name);
            }
        });
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface StoresListInterface {
        void getData(int tenantId, String name);
    }
}
