/*
 * Lets the user pick one goods category from a list loaded from the server, or create a new one,
 * and reports the chosen id to a GoodsCategoryInterface. onCreateDialog builds a bottom-anchored
 * dialog and finds its views. onActivityCreated then runs initView, which attaches the adapter and
 * button handlers, and initData, which fetches the tenant's root categories into that adapter.
 * Creating a category posts its name and, on success, reloads the list through initData, and a
 * pull-to-refresh clears the adapter and reloads the same way. Confirming scans the adapter for
 * the first selected item and, if there is one, dismisses the dialog and passes on its id.
 */
package com.quavotro.assistant.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.adapter.GoodsCategoryDialogAdapter;
import com.quavotro.assistant.model.GoodsCategoryEntity;
import com.quavotro.assistant.net.BaseListRequestListener;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.userInteface.EditDialogInterface;
import com.quavotro.assistant.userInteface.GoodsCategoryInterface;
import com.quavotro.assistant.util.UserManager;
import com.quavotro.assistant.view.xlistview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;

public class GoodsCategoryDialog extends DialogFragment {

    public static final String TAG = GoodsCategoryDialog.class.getSimpleName();

    /**
     * Kept as a field so the button handlers can dismiss the Dialog directly.
     */
    private Dialog mDialog;
    private XListView goodsCategoryList;
    private RelativeLayout newCategoryLayout;
    private Button btnOk;
    private Button btnCancel;
    private GoodsCategoryDialogAdapter mDialogAdapter;
    /**
     * The host activity is cast to BaseActivity, so it must be one. It is used for toasts and as
     * the request context.
     */
    private BaseActivity mActivity;
    /**
     * Set only by the one-argument constructor. newInstance and the no-argument constructor leave
     * it null, and then confirming still closes the dialog but reports no id.
     */
    private GoodsCategoryInterface mInterface;

    /**
     * The interface is not stored in the arguments, so an instance recreated through the
     * no-argument constructor has no callback.
     */
    @SuppressLint("ValidFragment")
    public GoodsCategoryDialog(GoodsCategoryInterface mInterface) {
        this.mInterface = mInterface;
    }

    public static GoodsCategoryDialog newInstance() {
        return new GoodsCategoryDialog();
    }

    public GoodsCategoryDialog() {
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mDialog = new Dialog(getActivity(), R.style.DateTimePickDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.goods_category_dilaog_layout, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);


        // 找到相应布局的控件
        goodsCategoryList = (XListView) view.findViewById(R.id.goods_category_list);
        newCategoryLayout = (RelativeLayout) view.findViewById(R.id.new_category_layout);
        btnOk = (Button) view.findViewById(R.id.positiveButton);
        btnCancel = (Button) view.findViewById(R.id.negativeButton);


        mActivity = (BaseActivity) getActivity();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM; // 紧贴底部
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is set to the screen width in pixels, so the sheet's height does not follow
        // its content.
        lp.height = DensityUtil.getScreenWidth();
        window.setAttributes(lp);
        mDialog.setContentView(view);

        return mDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because initData's success callback writes into mDialogAdapter,
        // which initView creates.
        initView();
        initData();
    }

    private void initView() {
        mDialogAdapter = new GoodsCategoryDialogAdapter(getActivity());
        goodsCategoryList.setAdapter(mDialogAdapter);
        // 设置没有没更多数据
        goodsCategoryList.setPullLoadEnable(false);
        // 设置上拉下拉事件
        goodsCategoryList.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Clears the current items before refetching, so the list stays empty until the
                // response arrives.
                mDialogAdapter.getItems().clear();
                initData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelected = false;
                String id = "";
                // Takes the first selected item and stops. For example, if only item 2 is
                // selected, id becomes that item's getId() as a string. If nothing is selected, a
                // toast asks the user to choose a category and the dialog stays open.
                for (int i = 0; i < mDialogAdapter.getCount(); i++) {
                    if (mDialogAdapter.getItem(i).isSelected()) {
                        isSelected = true;
                        id = mDialogAdapter.getItem(i).getId() + "";
                        break;
                    }
                }
                if (isSelected) {
                    // Dismisses before notifying the interface, so the callback runs while the
                    // dialog is closing.
                    mDialog.dismiss();
                    if (mInterface != null) {
                        mInterface.onClick(id);
                    }
                } else {
                    mActivity.showToast("请选择分类");
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        newCategoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newCategoryClick();
            }
        });
    }

    private void newCategoryClick() {
        // Opens a text-entry dialog titled for creating a category, with confirm and cancel
        // buttons.
        new EditDialog.Builder(getActivity())
                .setTitle("新建分类")
                .setPositiveButton("确定", new EditDialogInterface() {
                    @Override
                    public void onClick(EditText editText, DialogInterface dialog, int which) {
                        String editStr = editText.getText().toString();
                        // Only a zero-length string is rejected, so whitespace-only input passes.
                        // Empty input shows a toast and leaves the edit dialog open.
                        if (TextUtils.isEmpty(editStr)) {
                            mActivity.showToast("输入的内容不能为空");
                        } else {
                            dialog.dismiss();
                            newCategory(editStr);
                        }
                    }
                })
                .setNegativeButton("取消", new EditDialogInterface() {
                    @Override
                    public void onClick(EditText editText, DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    private void newCategory(String editStr) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", editStr);
        // Posts the new name. On success the whole list is fetched again rather than the item
        // being added locally, and on failure a network-error toast is shown.
        new XRequest(mActivity, "member/product_category_tenant/save.jhtml", "POST", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        initData();
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                        activity.showToast(activity.getResources().getString(R.string.network_error));
                    }
                }).execute();
    }


    private void initData() {
        Map<String, Object> params = new HashMap<>();
        // Needs a logged-in user with a tenant, since the tenant id is read from UserManager on
        // every load.
        params.put("tenantId", "" + UserManager.getUser().getTenant().getId());
        new XRequest(mActivity, "member/product_category_tenant/roots.jhtml", "GET", params)
                .setOnRequestListener(new BaseListRequestListener<GoodsCategoryEntity>() {
                    @Override
                    public void success(List<GoodsCategoryEntity> list) {
                        // The fetched list is handed to the adapter each time, which is also how a
                        // newly created category appears.
                        mDialogAdapter.setItems(list, false);
                        // The refresh indicator is stopped after every load, failed or not.
                        goodsCategoryList.stopRefresh();
                        goodsCategoryList.stopLoadMore();
                    }

                    @Override
                    public void fail(int code) {
                        goodsCategoryList.stopRefresh();
                        goodsCategoryList.stopLoadMore();
                        // On failure the spinners stop first and the list keeps whatever it held,
                        // which after a refresh is empty because onRefresh cleared it.
                        mActivity.showToast(mActivity.getResources().getString(R.string.network_error));
                    }
                }).execute();
    }

}
