/*
 * Shows the tenant's product categories with their product counts and handles rename, delete and
 * open actions for each row. Each entity's isShow flag decides whether its edit/delete panel is
 * visible, and while that panel shows, tapping the row does nothing. Rename and delete each
 * confirm through a dialog and post to the server, then change the local list only in the success
 * callback before calling notifyDataSetChanged. Opening a category starts an activity from the
 * owning GoodsCategoryFragment with request code 120, so the result goes to that fragment.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavotro.assistant.GoodsConfigs;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.good.EmptyGoodsListActivity;
import com.quavotro.assistant.activity.good.GoodClassIfyActivity;
import com.quavotro.assistant.activity.good.GoodsActivity;
import com.quavotro.assistant.dialog.EditDialog;
import com.quavotro.assistant.dialog.TDialog;
import com.quavotro.assistant.fragment.good.GoodsCategoryFragment;
import com.quavotro.assistant.model.GoodsCategoryEntity;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.userInteface.EditDialogInterface;
import com.quavotro.assistant.view.xlistview.BaseListAdapter;

import java.util.HashMap;
import java.util.Map;

public class GoodsCategoryAdapter extends BaseListAdapter<GoodsCategoryEntity> {
    private GoodsActivity mActivity;
    /**
     * This is the fragment that owns the list; category screens are started from it so their
     * results come back there.
     */
    private GoodsCategoryFragment fragment;

    private Context mContext;

    public GoodsCategoryAdapter(Context context, GoodsCategoryFragment fragment) {
        super(context);
        this.mContext = context;
        // The context must be a GoodsActivity, which is used for toasts, requests and its support
        // fragment manager.
        mActivity = (GoodsActivity) mContext;
        this.fragment = fragment;
    }

    @Override
    public void bindView(final int position, View convertView, final GoodsCategoryEntity goodsCategoryEntity) {
        final Holder h = findViewHolder(convertView, R.layout.goods_category_item,
                Holder.class);
        // The name text is set only when the name is neither null nor empty.
        if (!TextUtils.isEmpty(goodsCategoryEntity.getName())) {
            h.goods_name.setText(goodsCategoryEntity.getName());
        }
        // For example, a category with 3 products reads 共3件商品.
        h.goods_quantity.setText("共" + goodsCategoryEntity.getProducts() + "件商品");
        if (goodsCategoryEntity.isShow()) {
            h.edit_delete_layout.setVisibility(View.VISIBLE);
        } else {
            h.edit_delete_layout.setVisibility(View.GONE);
        }
        h.edit_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editClick(position);
            }
        });

        h.goods_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A category that still holds products cannot be deleted, so a warning toast is
                // shown instead of the confirmation.
                if (goodsCategoryEntity.getProducts() > 0) {
                    mActivity.showToast(mActivity.getResources().getString(R.string.warning_hassubcat));
                } else {
                    deleteClick(position);
                }
            }
        });

        h.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps are ignored while the edit/delete panel is showing, so edit mode does
                // not navigate away.
                if (h.edit_delete_layout.getVisibility() != View.VISIBLE) {
                    // An empty category opens EmptyGoodsListActivity with only the title; a
                    // non-empty one opens GoodClassIfyActivity with the id as a string plus the
                    // title.
                    if (goodsCategoryEntity.getProducts() == 0) {
                        Intent intent = new Intent(mActivity, EmptyGoodsListActivity.class);
                        intent.putExtra("title", goodsCategoryEntity.getName());
                        // Starting from the fragment rather than the activity makes the fragment
                        // receive the result for request code 120.
                        fragment.startActivityForResult(intent, 120);
                    } else {
                        Intent intent = new Intent(mActivity, GoodClassIfyActivity.class);
                        intent.putExtra("id", "" + goodsCategoryEntity.getId());
                        intent.putExtra("title", goodsCategoryEntity.getName());
                        fragment.startActivityForResult(intent, 120);
                    }
                }
            }
        });
    }

    private void deleteClick(final int position) {
        new TDialog.Builder(mContext)
                .setMessage(R.string.dialog_deleteornot)
                .setTitle(R.string.dialog_tip)
                .setPositiveButton(R.string.dialog_ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                Map<String, Object> params = new HashMap<String, Object>();
                                // The entity is looked up when the user confirms, using the
                                // position bound to the row.
                                final GoodsCategoryEntity entity = getItems().get(position);
                                params.put("ids", entity.getId());
                                new XRequest(mActivity, "member/product_category_tenant/delete.jhtml", "POST", params)
                                        .setOnRequestListener(new BaseRequestListener<String>() {
                                            @Override
                                            public void fail(int code) {

                                            }

                                            @Override
                                            public void success(String s) {
                                                // The entity object is removed rather than an index,
                                                // so the category captured at confirm time is the
                                                // one taken out of the list.
                                                getItems().remove(entity);

                                                GoodsCategoryFragment fragment = (GoodsCategoryFragment) mActivity.getSupportFragmentManager().findFragmentByTag(GoodsCategoryFragment.TAG + GoodsConfigs.TAG_CATORGEY);
                                                if (fragment != null && fragment.isVisible()) {
                                                }
                                                notifyDataSetChanged();
                                            }
                                        }).execute();
                            }
                        }).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    private void editClick(final int position) {
        EditDialog.Builder builder = new EditDialog.Builder(mContext);
        // The dialog is prefilled with the category's current name and titled from
        // R.string.edit_category.
        builder.setMessage(getItems().get(position).getName()).setTitleByRes(R.string.edit_category)
                .setPositiveButton(R.string.dialog_ok, new EditDialogInterface() {
                    @Override
                    public void onClick(EditText mEditText, DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        // The typed text is read after dismissing, and the local name changes only
                        // after the server accepts it.
                        final String name = mEditText.getText().toString();

                        Map<String, Object> params = new HashMap<String, Object>();
                        final GoodsCategoryEntity entity = getItems().get(position);
                        params.put("id", entity.getId());
                        params.put("name", name);
                        new XRequest(mActivity, "member/product_category_tenant/update.jhtml", "POST", params).setOnRequestListener(new BaseRequestListener<String>() {
                            @Override
                            public void fail(int code) {

                            }

                            @Override
                            public void success(String s) {
                                // Updating the shared entity and then notifying redraws the row
                                // with the new name without reloading the list.
                                entity.setName(name);
                                GoodsCategoryFragment fragment = (GoodsCategoryFragment) mActivity.getSupportFragmentManager().findFragmentByTag(GoodsCategoryFragment.TAG + GoodsConfigs.TAG_CATORGEY);
                                if (fragment != null && fragment.isVisible()) {
                                }
                                notifyDataSetChanged();
                            }
                        }).execute();
                    }
                }).setNegativeButton(R.string.dialog_cancel, new EditDialogInterface() {
                    @Override
                    public void onClick(EditText mEditText, DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    public static class Holder {
        RelativeLayout layout;
        TextView goods_name;
        TextView goods_quantity;
        ImageView edit_image;
        ImageView goods_delete;
        RelativeLayout edit_delete_layout;
    }
}
