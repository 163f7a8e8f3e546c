/*
 * Lists products for one of three shelf states (shelved, to shelve, off shelf), chosen by the type
 * passed to the constructor, and drives per-product actions from a dialog. A row tap records the
 * row as the selected item and opens GoodsEditShareDialog, whose callback shares, toggles
 * marketability, edits or deletes the product. Toggle, edit and delete run only when the stored
 * user role contains one of two role names; otherwise a permission toast is shown. A successful
 * toggle or delete removes the row, and refresh writes an edited product back into the selected
 * row.
 */
package com.quavotro.assistant.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavotro.assistant.GoodsConfigs;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.SharedToWXActivity;
import com.quavotro.assistant.activity.good.GoodsEditorActivity;
import com.quavotro.assistant.dialog.GoodsEditShareDialog;
import com.quavotro.assistant.fragment.good.GoodsOptFragment;
import com.quavotro.assistant.model.GoodEntity;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.SharedUtil;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.xlistview.BaseListAdapter;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class GoodsAdapter extends BaseListAdapter<GoodEntity> {
    /**
     * A value of -1 means no row is selected yet; it changes only through setSelectItem, and
     * refresh writes into whichever row it holds.
     */
    private int selectItem = -1;
    private BaseActivity activity;
    private int type;
    private GoodsEditShareDialog fragment;
    /**
     * The role is read once when the adapter is built, so a role change during the adapter's
     * lifetime is not seen by the permission checks.
     */
    private String roles = SharedUtil.getString("user_role");

    public GoodsAdapter(Context context, int type) {
        super(context);
        this.type = type;
        // The context must be a BaseActivity, which supplies toasts, the layout inflater and the
        // fragment manager.
        activity = (BaseActivity) context;
    }

    public void setSelectItem(int selectItem) {
        // Selecting the same row again skips notifyDataSetChanged and so avoids a needless redraw
        // of the list.
        if (this.selectItem != selectItem) {
            this.selectItem = selectItem;
            notifyDataSetChanged();
        }
    }

    public int getSelectItem() {
        return this.selectItem;
    }

    /**
     * Replaces the item at the selected position with the edited product, for use after the editor
     * returns; it relies on the row tap that opened the editor having called setSelectItem.
     */
    public void refresh(GoodEntity goods) {
        modify(selectItem, goods);
    }

    @Override
    public View getEmptyView() {
        View emptyView = activity.getLayoutInflater().inflate(R.layout.empty_purchase, null);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_image);
        TextView textView = (TextView) emptyView.findViewById(R.id.empty_text);
        // All three states show the same image and text; a type outside them leaves the layout's
        // own defaults.
        if (type == GoodsConfigs.TAG_SHELVED) {
            imageView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.icon_default_nulldata_bg));
            textView.setText("暂无数据");
        } else if (type == GoodsConfigs.TAG_TO_SHELVE) {
            imageView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.icon_default_nulldata_bg));
            textView.setText("暂无数据");
        } else if (type == GoodsConfigs.TAG_OFF_SHELF) {
            imageView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.icon_default_nulldata_bg));
            textView.setText("暂无数据");
        }
        return emptyView;
    }

    public static class Holder {
        ImageView img_good;
        TextView txv_good_name;
        TextView txv_good_price;
        TextView txv_good_market_price;
        TextView txv_jianshu;
        TextView txv_sale;
        TextView txv_stock;
        LinearLayout linear_item;
    }

    @Override
    public void bindView(final int position, View convertview, final GoodEntity good) {
        Holder h = findViewHolder(convertview, R.layout.item_good, Holder.class);
        if (good != null) {
            Utils.loadImage(activity, good.getThumbnail(), h.img_good, R.mipmap.no_picture);
            h.txv_good_name.setText(good.getFullName());
            // Keeps up to four decimals and drops trailing zeros: 12.5 shows as "12.5" and 3.0
            // shows as "3". The price is formatted at its full double precision.
            DecimalFormat df = new DecimalFormat("###.####");
            double price = good.getPrice();
            h.txv_good_price.setText("¥" + df.format(price));
            // The market price is hidden only when it equals the price exactly as doubles; for
            // example, price 9.9 with market price 12 shows a struck-through "  ¥12  ".
            h.txv_good_market_price.setVisibility(good.getPrice() == good.getMarketPrice() ? View.GONE : View.VISIBLE);
            h.txv_good_market_price.setText("  ¥" + df.format(good.getMarketPrice()) + "  ");
            // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
            // strike-through.
            h.txv_good_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // Sales are joined to the unit with no space, while stock below has one.
            h.txv_sale.setText(good.getSales() + good.getUnit());
            h.txv_stock.setText(good.getStock() + " " + good.getUnit());

            // The listener covers the whole row and captures this bind's position and item.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selecting first makes getSelectItem and refresh point at this row when the
                    // editor result comes back.
                    setSelectItem(position);
                    // Only the shelved tab passes true, so the dialog is told the product is on
                    // sale; the other two states and any unknown type pass false.
                    boolean marketable = false;
                    if (type == GoodsConfigs.TAG_SHELVED) {
                        //在售
                        marketable = true;
                    } else if (type == GoodsConfigs.TAG_TO_SHELVE) {
                        //待售
                        marketable = false;
                    } else if (type == GoodsConfigs.TAG_OFF_SHELF) {
                        //下架
                        marketable = false;
                    }
                    fragment = GoodsEditShareDialog.newInstance(marketable, good);
                    fragment.setListener(new GoodsEditShareDialog.OnOptListener() {
                        @Override
                        public void onOpt(View v, GoodEntity good) {
                            int id = v.getId();
                            if (id == R.id.linear_share) {
                                Intent intent = new Intent(activity, SharedToWXActivity.class);
                                // Sharing needs no role check and passes the product id under the
                                // productId extra.
                                intent.putExtra("productId", good.getId());
                                activity.startActivity(intent);
                            } else if (id == R.id.linear_opt) {
                                // These are substring checks on the stored role string, and either
                                // of the two role names grants toggle, edit and delete.
                                if (roles.contains("店主") || roles.contains("店长")) {
                                    marketable(position, good);
                                } else {
                                    activity.showToast(activity.getResources().getString(R.string.no_permissions_operation));
                                }
                            } else if (id == R.id.linear_edit) {
                                if (roles.contains("店主") || roles.contains("店长")) {
                                    Intent intent = new Intent();
                                    intent.setClass(activity, GoodsEditorActivity.class);
                                    intent.putExtra("good", good);
                                    // getSelectItem equals this row's position here because the
                                    // tap set it just before the dialog opened.
                                    intent.putExtra("position", getSelectItem());
                                    activity.startActivityForResult(intent, 200);
                                } else {
                                    activity.showToast(activity.getResources().getString(R.string.no_permissions_operation));
                                }
                            } else if (id == R.id.linear_del) {
                                if (roles.contains("店主") || roles.contains("店长")) {
                                    // A product with any sales cannot be deleted, so only unsold
                                    // products reach the confirmation dialog.
                                    if (good.getSales() > 0) {
                                        activity.showToast("销售出的商品不能删除只能下架");
                                    } else {
                                        Dialog dialog = new AlertDialog.Builder(activity)
                                                .setMessage("是否确认删除商品")
                                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The delete request is sent only from the positive
                                                        // button; the negative button just dismisses.
                                                        del(position, good);
                                                        dialog.dismiss();
                                                    }
                                                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                }).create();
                                        dialog.show();
                                    }
                                } else {
                                    activity.showToast(activity.getResources().getString(R.string.no_permissions_operation));
                                }
                            }
                        }
                    });
                    fragment.show(activity.getSupportFragmentManager(), GoodsOptFragment.TAG);
                }

            });
        }
    }

    private void del(final int position, final GoodEntity good) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", String.valueOf(good.getId()));
        new XRequest(activity, "member/product/delete.jhtml", "POST", params).setOnRequestListener(new BaseRequestListener<String>() {
            @Override
            public void fail(int code) {

            }

            @Override
            public void success(String s) {
                activity.showToast("删除成功");
                // The row is removed by the position captured at bind time, not by looking the
                // product up.
                remove(position);
            }
        }).execute();
    }

    private void marketable(final int position, final GoodEntity good) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", String.valueOf(good.getId()));
        // Sends the opposite of the current state: from the shelved tab isMarketable is false
        // (take it off sale), and from the other two it is true (put it on sale).
        params.put("isMarketable", type == GoodsConfigs.TAG_SHELVED ? String.valueOf(false) : String.valueOf(true));
        new XRequest(activity, "member/product/set_marketable.jhtml", "POST", params).setOnRequestListener(new BaseRequestListener<String>() {
            @Override
            public void fail(int code) {

            }

            @Override
            public void success(String s) {
                // The toast text follows the same rule as the request, and the row is removed
                // because the product now belongs to the other list.
                activity.showToast(type == GoodsConfigs.TAG_SHELVED ? "下架成功" : "上架成功");
                remove(position);
            }
        }).execute();
    }
}
