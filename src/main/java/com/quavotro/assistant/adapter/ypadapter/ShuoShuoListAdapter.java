/*
 * Binds a list of posts into list rows, each showing the author's avatar and names, the post text,
 * an image grid, a relative time and either a product card or a coupon card, chosen by the post's
 * type. Row views are inflated once and reused through a ViewHolder kept in the view's tag, so any
 * view a bind does not set keeps the previous row's state. Click handlers set during each bind
 * open the author's page, a product web page or a share dialog, or post a delete request. A
 * successful delete removes the post from the shared list and refreshes the rows. Image taps go to
 * an optional onItemGridListListener with both the row index and the image index.
 */
package com.quavotro.assistant.adapter.ypadapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.yp.BaseWebviewActivity;
import com.quavotro.assistant.activity.yp.ShuoShuoActivity;
import com.quavotro.assistant.dialog.ShuoShuoShareDialog;
import com.quavotro.assistant.model.info.DataInfo;
import com.quavotro.assistant.model.info.JiaHaoShuoShuoInfo;
import com.quavotro.assistant.model.info.ProductsBean;
import com.quavotro.assistant.util.CommonUtil;
import com.quavotro.assistant.util.ToastUtil;
import com.quavotro.assistant.view.CircleImageView;
import com.quavotro.assistant.weight.GlideRoundTransform;
import com.quavotro.assistant.weight.MyGridView;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

public class ShuoShuoListAdapter extends BaseAdapter {

    /**
     * Held by reference, so the caller's list object is the one changed when a delete succeeds; it
     * must not be null because getCount reads its size.
     */
    private List<JiaHaoShuoShuoInfo.DataBean> mlist;
    private Context context;
    /**
     * Only checked against null: any non-null value shows the delete button on every row.
     */
    private String type;
    /**
     * These four strings are compared with a post's type and a coupon's type to choose between the
     * product card and the three coupon backgrounds.
     */
    private final String YOUHUIQUAN = "tenantCoupon";
    private final String HONGBAO = "tenantBonus";
    private final String XIANJINQUAN = "multipleCoupon";
    private final String PRODUCT = "product";

    public ShuoShuoListAdapter(Context context, List<JiaHaoShuoShuoInfo.DataBean> mlist, String type) {
        this.context = context;
        this.mlist = mlist;
        this.type = type;
    }

    /**
     * Only swaps the reference; the caller has to call notifyDataSetChanged for the rows to
     * redraw.
     */
    public void setMlist(List<JiaHaoShuoShuoInfo.DataBean> mlist) {
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new view is inflated only when none is recycled; its looked-up child views are cached
        // in a ViewHolder stored as the tag, and later binds read that tag back instead of
        // searching again.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.layout_shuoshuodetail, null);
            holder = new ViewHolder();
            holder.tv_member_name = (TextView) convertView.findViewById(R.id.tv_member_name);
            holder.civ_headicon = (CircleImageView) convertView.findViewById(R.id.civ_headicon);
            holder.tv_store_name = (TextView) convertView.findViewById(R.id.tv_store_name);
            holder.tv_shuoshuo_title = (TextView) convertView.findViewById(R.id.tv_shuoshuo_title);
            holder.im_shuoshuo_item_image = (ImageView) convertView.findViewById(R.id.im_shuoshuo_item_image);
            holder.tv_shuoshuo_item_toptitle = (TextView) convertView.findViewById(R.id.tv_shuoshuo_item_toptitle);
            holder.tv_shuoshuo_item_price = (TextView) convertView.findViewById(R.id.tv_shuoshuo_item_price);
            holder.im_shuoshuo_item_hongbaoimage = (ImageView) convertView.findViewById(R.id.im_shuoshuo_item_hongbaoimage);
            holder.tv_shuoshuo_item_tophongbaotitle = (TextView) convertView.findViewById(R.id.tv_shuoshuo_item_tophongbaotitle);
            holder.tv_shuoshuo_item_des = (TextView) convertView.findViewById(R.id.tv_shuoshuo_item_des);
            holder.tv_item_shuoshuo_time = (TextView) convertView.findViewById(R.id.tv_item_shuoshuo_time);
            holder.tv_tjmoney = (TextView) convertView.findViewById(R.id.tv_tjmoney);
            holder.tv_item_shuoshuo_share = (TextView) convertView.findViewById(R.id.tv_item_shuoshuo_share);
            holder.tv_hhrmoney = (TextView) convertView.findViewById(R.id.tv_hhrmoney);
            holder.ll_shuoshuo_product = (LinearLayout) convertView.findViewById(R.id.ll_shuoshuo_product);
            holder.ll_shuoshuo_hongbao = (LinearLayout) convertView.findViewById(R.id.ll_shuoshuo_hongbao);
            holder.gv_shuoshuo_gridview = (MyGridView) convertView.findViewById(R.id.gv_shuoshuo_gridview);
            holder.tv_delect = (TextView) convertView.findViewById(R.id.tv_delect);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the anonymous click listeners below can read this row's post.
        final JiaHaoShuoShuoInfo.DataBean info = mlist.get(position);
        holder.tv_shuoshuo_title.setText(info.getContent());
        //加载头像
        if (info.getHeadImg() != null) {
            Glide.with(context)
                    .load(info.getHeadImg())
                    .into(holder.civ_headicon);
        } else {
            Glide.with(context).load(R.mipmap.icon_launcher).into(holder.civ_headicon);
        }
        //加载名称
        if (info.getTenantName() != null) {
            holder.tv_store_name.setText(info.getTenantName());
        } else {
            holder.tv_store_name.setText("");
        }
        if (info.getMemberName() != null) {
            holder.tv_member_name.setText(info.getMemberName());
        } else {
            holder.tv_member_name.setText("");
        }

        // A fresh image adapter is made on every bind; getImages() must not be null because its
        // size is read right after.
        JiaHaoShuoShuoItemImageAdapter adapter = new JiaHaoShuoShuoItemImageAdapter(context, info.getImages());

        // Two or more images give two columns with 10 px spacing, one image gives one column, and
        // zero images leaves whatever column count and spacing the reused grid already had.
        if (info.getImages().size() > 1) {
            holder.gv_shuoshuo_gridview.setVerticalSpacing(10);
            holder.gv_shuoshuo_gridview.setHorizontalSpacing(10);
            holder.gv_shuoshuo_gridview.setNumColumns(2);
        }else if(info.getImages().size() == 1){
            holder.gv_shuoshuo_gridview.setNumColumns(1);
        }
        holder.gv_shuoshuo_gridview.setAdapter(adapter);

        if (type == null) {
            holder.tv_delect.setVisibility(View.GONE);
        } else {
            holder.tv_delect.setVisibility(View.VISIBLE);
        }
        // The delete listener is replaced on each bind so it carries this row's position and post
        // id.
        holder.tv_delect.setOnClickListener(new delectMyShuoShuo(position, info.getId()));

        // getType() must not be null; "product" shows the product card and any other value shows
        // the coupon card.
        if (info.getType().equals(PRODUCT)) {
            holder.ll_shuoshuo_hongbao.setVisibility(View.GONE);
            holder.ll_shuoshuo_product.setVisibility(View.VISIBLE);
            List<ProductsBean> productlist = info.getProducts();

            // Every product writes into the same views, so with two products the second one's
            // thumbnail, name, price, earnings and click target are what stay; an empty list
            // leaves the reused row's old values.
            for (int i = 0; i < productlist.size(); i++) {
                Glide.with(context)
                        .load(productlist.get(i).getThumbnail())
                        .transform(new GlideRoundTransform(context))
                        .into(holder.im_shuoshuo_item_image);
                if (productlist.get(i).getName() != null) {
                    holder.tv_shuoshuo_item_toptitle.setText(productlist.get(i).getName());
                } else {
                    holder.tv_shuoshuo_item_toptitle.setText("");
                }

                holder.tv_shuoshuo_item_price.setText("￥" + productlist.get(i).getPrice());
                holder.ll_shuoshuo_product.setOnClickListener(new product(i, productlist.get(i)));
                holder.tv_tjmoney.setText("推荐购买赚" + productlist.get(i).getRecommendMoney() + "元");
                holder.tv_hhrmoney.setText("合伙人赚" + productlist.get(i).getPartnerMoney() + "元");
            }
        } else {
            holder.ll_shuoshuo_product.setVisibility(View.GONE);
            holder.ll_shuoshuo_hongbao.setVisibility(View.VISIBLE);
            List<JiaHaoShuoShuoInfo.DataBean.CouponsBean> datalist = info.getCoupons();

            // Each coupon's type picks its background; a type matching none of the three leaves
            // the image already in the reused view, and as with products the last coupon's title
            // and text remain.
            for (int i = 0; i < datalist.size(); i++) {
                if (datalist.get(i).getType().equals(YOUHUIQUAN)) {
                    Glide.with(context).load(R.drawable.youhuiquan_sharebg).into(holder.im_shuoshuo_item_hongbaoimage);
                } else if (datalist.get(i).getType().equals(HONGBAO)) {
                    Glide.with(context).load(R.drawable.hongbao_sharebg).into(holder.im_shuoshuo_item_hongbaoimage);
                } else if (datalist.get(i).getType().equals(XIANJINQUAN)) {
                    Glide.with(context).load(R.drawable.xianjinquan_sharebg).into(holder.im_shuoshuo_item_hongbaoimage);
                }
                holder.tv_shuoshuo_item_tophongbaotitle.setText(datalist.get(i).getTitle());
                holder.tv_shuoshuo_item_des.setText(datalist.get(i).getContent());
            }
        }

        // createDate is turned into a string and handed to CommonUtil.timeDiff, whose result is
        // shown as the post time.
        holder.tv_item_shuoshuo_time.setText(CommonUtil.timeDiff(context, String.valueOf(info.getCreateDate())));
        holder.tv_item_shuoshuo_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Thumbnail URLs are gathered at click time, one per image in post order, and
                // passed to the share dialog with the post id and type.
                ArrayList<String> urlList = new ArrayList<>();
                for (int i = 0; i < info.getImages().size(); i++) {
                    urlList.add(info.getImages().get(i).getThumbnail());
                }

                ShuoShuoShareDialog dialog = ShuoShuoShareDialog.newInstance(info.getId(), info.getType(),urlList);
                // The cast requires the adapter's context to be a BaseActivity, since the dialog
                // is shown through its support fragment manager.
                BaseActivity activity = (BaseActivity) context;
                dialog.show(activity.getSupportFragmentManager(), ShuoShuoShareDialog.TAG);
            }
        });


        holder.gv_shuoshuo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int imagePosition, long id) {
                // Taps are ignored when no listener is set; otherwise the row position from this
                // bind and the tapped image index are both passed on.
                if (mOnItemGridListListener != null)
                    mOnItemGridListListener.onGridListClick(position,imagePosition);
            }
        });

        holder.civ_headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar opens ShuoShuoActivity for the post's author, identified by
                // the "memberId" extra.
                Intent intent = new Intent(context, ShuoShuoActivity.class);
                intent.putExtra("memberId", info.getMemberId());
                context.startActivity(intent);
            }
        });


        return convertView;
    }

    /**
     * Opens BaseWebviewActivity with the product's id, link and name as the "productId", "url" and
     * "title" extras.
     */
    public class product implements View.OnClickListener {
        private int poisition;
        private ProductsBean bean;

        public product(int poisition, ProductsBean bean) {
            this.poisition = poisition;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, BaseWebviewActivity.class);

            intent.putExtra("productId", bean.getProductId());
            intent.putExtra("url", bean.getUrl());
            intent.putExtra("title", bean.getName());
            context.startActivity(intent);
        }
    }

    /**
     * Posts one delete request for a single post and, on a success reply, removes the row it was
     * created for.
     */
    public class delectMyShuoShuo implements View.OnClickListener {

        private int poisition;
        private long postId;

        private delectMyShuoShuo(int poisition, long postId) {
            this.poisition = poisition;
            this.postId = postId;
        }

        @Override
        public void onClick(View v) {
            // The loading dialog is shown before the request and closed in the success, error and
            // cancel callbacks, since onFinished does nothing.
            final LoadingDialog dialog = new LoadingDialog(context);
            dialog.setLoadingText("正在删除,请稍等...");
            dialog.show();
            RequestParams params = new RequestParams(Constant.ROOT + "app/member/contact/delete.jhtml");
            params.setAsJsonContent(true);
            // xUtils 3.5's MultipartBody takes its parts as a list of KeyValue.
            List<KeyValue> map = new ArrayList<>();
            // The post id travels as the only multipart field, under the key "ids".
            map.add(new KeyValue("ids", postId));
            MultipartBody body = new MultipartBody(map, "UTF-8");
            params.setRequestBody(body);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    dialog.close();
                    // The reply is parsed into DataInfo, and its message must be present because
                    // its type and content are read directly.
                    DataInfo info = new Gson().fromJson(result, DataInfo.class);
                    if (info.getMessage().getType().equals("success")) {
                        // Removes by the position captured when the row was bound, then
                        // notifyDataSetChanged makes the list rebuild its rows from the shortened
                        // list.
                        mlist.remove(poisition);
                        ToastUtil.showToast(context, "删除成功");
                        notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(context, info.getMessage().getContent());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    dialog.close();
                    // Network errors and cancellation show the same failure toast.
                    ToastUtil.showToast(context, "删除失败，检查网络");
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    dialog.close();
                    ToastUtil.showToast(context, "删除失败，检查网络");
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Caches the row's child views so getView looks them up only once per inflated row.
     */
    class ViewHolder {
        CircleImageView civ_headicon;
        TextView tv_member_name, tv_delect;
        TextView tv_store_name;
        TextView tv_shuoshuo_title;
        ImageView im_shuoshuo_item_image;
        TextView tv_shuoshuo_item_toptitle;
        TextView tv_shuoshuo_item_price;
        ImageView im_shuoshuo_item_hongbaoimage;
        TextView tv_shuoshuo_item_tophongbaotitle;
        TextView tv_shuoshuo_item_des;
        TextView tv_item_shuoshuo_time;
        TextView tv_tjmoney;
        TextView tv_item_shuoshuo_share;
        TextView tv_hhrmoney;
        LinearLayout ll_shuoshuo_product;
        LinearLayout ll_shuoshuo_hongbao;
        MyGridView gv_shuoshuo_gridview;
    }

    /**
     * Optional; while it is null, taps on post images do nothing.
     */
    private onItemGridListListener mOnItemGridListListener;

    public void setOnItemGridListClickListener(onItemGridListListener mOnItemGridListListener) {
        this.mOnItemGridListListener = mOnItemGridListListener;
    }

    public interface onItemGridListListener {
        /**
         * listPosition is the post's row index and gridPosition is the tapped image's index within
         * that post.
         */
        public void onGridListClick(int listPosition,int gridPosition);
    }
}
