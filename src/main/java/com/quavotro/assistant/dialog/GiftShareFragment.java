/*
 * Shows a bottom share sheet for a BuyGiftEntity, reusing the same share layout as the mail
 * variant. newInstance puts the voucher into the arguments under "voucher", and onCreateDialog
 * reads it back. One shared click handler is attached to the WeChat, moments, copy and cancel
 * items. Each tap first closes the sheet and then calls OnOptListener.onOpt with the tapped view
 * and the voucher.
 */
package com.quavotro.assistant.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.BuyGiftEntity;

public class GiftShareFragment extends DialogFragment {

    public static final String TAG = GiftShareFragment.class.getSimpleName();

    private OnOptListener listener;

    /**
     * Keeping the voucher in the arguments Bundle lets it survive recreation. The listener must be
     * set again with setListener.
     */
    public static GiftShareFragment newInstance(BuyGiftEntity voucher) {
        GiftShareFragment fragment = new GiftShareFragment();
        Bundle args = new Bundle();
        args.putSerializable("voucher", voucher);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnOptListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // When no listener has been set, an empty implementation is put in place, so taps still
        // dismiss the sheet and nothing else happens.
        if (listener == null) {
            listener = new OnOptListener() {
                @Override
                public void onOpt(View view, BuyGiftEntity voucher) {

                }
            };
        }

        final Bundle args = getArguments();
        // Depends on newInstance having supplied the arguments; a fragment built another way has
        // none and fails here.
        final BuyGiftEntity voucher = (BuyGiftEntity) args.getSerializable("voucher");
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so the listener cannot keep the sheet open.
                dismiss();

                listener.onOpt(v, voucher);
            }
        };

        Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_discount_goods_share, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        LinearLayout linearWechat = (LinearLayout) view.findViewById(R.id.linear_wechat);
        linearWechat.setOnClickListener(onClickListener);

        LinearLayout linearWechatMoments = (LinearLayout) view.findViewById(R.id.linear_wechatmoments);
        linearWechatMoments.setOnClickListener(onClickListener);

        LinearLayout linearCopy = (LinearLayout) view.findViewById(R.id.linear_copy);
        linearCopy.setOnClickListener(onClickListener);

        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        // The cancel button goes through the same handler, so the listener is told about cancel
        // taps as well and must check the view to ignore them.
        btnCancel.setOnClickListener(onClickListener);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The window is bottom-aligned and set to match the parent width.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);

        return dialog;
    }

    public interface OnOptListener {
        void onOpt(View view, BuyGiftEntity buyGiftEntity);
    }

}
