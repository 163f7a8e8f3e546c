/*
 * Bottom dialog of actions for one product: share, preview, edit, delete, a shelve toggle, copy
 * and cancel. newInstance packs the product and its marketable flag into the arguments.
 * onCreateDialog reads them back, labels the toggle row from the flag and routes every row's click
 * through one handler. That handler dismisses the dialog and passes the clicked view and the
 * product to the listener, so the listener has to tell actions apart by the view's id.
 */
package com.quavotro.assistant.fragment.good;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.GoodEntity;

/**
 * @describe 功能选择
 */

public class GoodsOptFragment extends DialogFragment {
    public static final String TAG = GoodsOptFragment.class.getSimpleName();

    /**
     * Set through setListener. If none was set, onCreateDialog installs a no-op, and clicks then
     * only dismiss the dialog.
     */
    private GoodsOptFragment.OnOptListener listener;

    public static GoodsOptFragment newInstance(Boolean isMarketable, GoodEntity good) {
        GoodsOptFragment fragment = new GoodsOptFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("good", good);
        // isMarketable is unboxed for putBoolean, so passing null throws NullPointerException.
        bundle.putBoolean("isMarketable", isMarketable);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(OnOptListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (listener == null) {
            listener = new OnOptListener() {
                @Override
                public void onOpt(View view, GoodEntity good) {
                }
            };
        }

        Bundle bundle = getArguments();
        final GoodEntity good = (GoodEntity) bundle.getSerializable("good");
        Boolean isMarketable = bundle.getBoolean("isMarketable");
        // 点击事件
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then notifies. The cancel button uses this same handler, so it
                // also reaches the listener.
                dismiss();
                listener.onOpt(v, good);
            }
        };

        //获得dialog
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        //去掉系统自动添加的标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //设置对话框样式
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_good_share, null);
        dialog.setContentView(view);
        //点击外部，取消对话框显示
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout linear_share = (LinearLayout) view.findViewById(R.id.linear_share);
        LinearLayout linear_preview = (LinearLayout) view.findViewById(R.id.linear_preview);
        LinearLayout linear_edit = (LinearLayout) view.findViewById(R.id.linear_edit);
        LinearLayout linear_del = (LinearLayout) view.findViewById(R.id.linear_del);
        LinearLayout linear_opt = (LinearLayout) view.findViewById(R.id.linear_opt);
        LinearLayout linear_copy = (LinearLayout) view.findViewById(R.id.linear_copy);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

        linear_share.setOnClickListener(onClickListener);
        linear_preview.setOnClickListener(onClickListener);
        linear_edit.setOnClickListener(onClickListener);
        linear_del.setOnClickListener(onClickListener);
        linear_opt.setOnClickListener(onClickListener);
        linear_copy.setOnClickListener(onClickListener);
        btn_cancel.setOnClickListener(onClickListener);

        TextView txv_opt = (TextView) view.findViewById(R.id.txv_opt);
        ImageView iv_opt = (ImageView) view.findViewById(R.id.iv_opt);

        // A marketable product gets the take-down icon and label; otherwise the row offers putting
        // the product on sale.
        if (isMarketable) {
            iv_opt.setImageResource(R.mipmap.shangpinxiajia);
            txv_opt.setText("商品下架");
        } else {
            iv_opt.setImageResource(R.mipmap.shangpinshangjia);
            txv_opt.setText("商品上架");
        }

        //获取当前Activity所在的窗体
        Window window = dialog.getWindow();

        //获得窗体的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置Dialog从窗体底部弹出
        lp.gravity = Gravity.BOTTOM;

        // Bottom gravity with a MATCH_PARENT width makes the dialog span the full screen width
        // along the bottom edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //将属性设置给窗体
        window.setAttributes(lp);

        return dialog;
    }

    /**
     * Single callback shared by every row; the view argument identifies which row was tapped.
     */
    public interface OnOptListener {
        abstract void onOpt(View view, GoodEntity good);
    }

}
