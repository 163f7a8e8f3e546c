/*
 * Presents a bottom sheet of share options for a FullMailShareEntity passed in through the
 * fragment arguments. newInstance stores the entity as a Serializable under "fullMail".
 * onCreateDialog reads it back and attaches one click listener to every option and to the cancel
 * button. That listener dismisses the sheet and then passes the tapped view and the entity to the
 * OnOptListener, and the view tells the listener which item was pressed.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.FullMailShareEntity;

public class FullMainShareFragment extends DialogFragment {

    public static final String TAG = FullMainShareFragment.class.getSimpleName();

    private OnOptListener listener;

    /**
     * The entity goes into the arguments Bundle, so it survives the fragment being recreated,
     * unlike the listener field.
     */
    public static FullMainShareFragment newInstance(FullMailShareEntity fullMail) {
        FullMainShareFragment fragment = new FullMainShareFragment();
        Bundle args = new Bundle();
        args.putSerializable("fullMail", fullMail);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Can be called before or after the dialog is built, because the click handler reads the field
     * at click time.
     */
    public void setListener(OnOptListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A no-op listener stands in when none was set, for example after recreation, so the click
        // handler needs no null check.
        if (listener == null) {
            listener = new OnOptListener() {
                @Override
                public void onOpt(View view, FullMailShareEntity fullMail) {

                }
            };
        }

        final Bundle args = getArguments();
        // Requires creation through newInstance; with any other construction getArguments returns
        // null and this line throws.
        final FullMailShareEntity fullMail = (FullMailShareEntity) args.getSerializable("fullMail");
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed first, so onOpt runs while the dialog is already closing.
                dismiss();

                listener.onOpt(v, fullMail);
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

        ImageView btnCancel = (ImageView) view.findViewById(R.id.btn_cancel);
        // Cancel shares the same listener, so onOpt also fires for cancel, with the btn_cancel
        // view as its first argument.
        btnCancel.setOnClickListener(onClickListener);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Anchors the sheet to the bottom edge at full screen width.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);

        return dialog;
    }

    public interface OnOptListener {
        void onOpt(View view, FullMailShareEntity fullMailShareEntity);
    }

}
