/*
 * Builds a dialog that draws a QR code for a given string, with a caption and an optional avatar
 * and name, and can save the whole dialog content as an image. Callers use one of the showDialog
 * overloads, which store the values in fields and then show the fragment; onCreateDialog builds
 * the view from those fields, and onSaveInstanceState keeps them so a recreated dialog can restore
 * them. Saving first asks for storage permission through PermissionManager, and setDialogCloseable
 * keeps the dialog open while that request is pending.
 */
package com.quavotro.assistant.view;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.util.CreateToQRImage;
import com.quavotro.assistant.util.PermissionManager;
import com.quavotro.assistant.util.Utils;

import java.lang.reflect.Field;

public class QrCodeDialog extends DialogFragment {
    private String content;
    private String desc;
    private View view;
    private String avatar;
    private String name;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only a recreated fragment has saved state; on first show the fields already hold the
        // values from showDialog.
        if (savedInstanceState != null) {
            content = savedInstanceState.getString("content");
            desc = savedInstanceState.getString("desc");
            avatar = savedInstanceState.getString("avatar");
            name = savedInstanceState.getString("name");
        }
        view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_qrcode, null);

        TextView t = (TextView) view.findViewById(R.id.text);
        final SquaredImageView img = (SquaredImageView) view.findViewById(R.id.image);

        t.setText(desc);

        // The three-argument showDialog passes an empty name, so the avatar and name block stays
        // hidden in that case.
        if (!TextUtils.isEmpty(name)) {
            view.findViewById(R.id.person).setVisibility(View.VISIBLE);
            ImageView av = (ImageView) view.findViewById(R.id.avatar);
            Glide.with(getActivity()).load(avatar).placeholder(R.mipmap.icon_launcher).into(av);
            TextView n = (TextView) view.findViewById(R.id.name);
            n.setText(name);
        }

        final Dialog dlg = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, int i) {
                        // Holds the dialog open past the button click so it is still showing while
                        // the permission prompt is answered.
                        setDialogCloseable(dialogInterface, false);
                        new PermissionManager((BaseActivity) getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储", new PermissionManager.OnPermissionListener() {
                            @Override
                            public void onAccept() {
                                // The whole inflated view is passed in, so the saved image
                                // includes the caption and, if shown, the avatar and name, not
                                // just the QR code.
                                Utils.saveImage(getActivity(), view);
                                ((BaseActivity) getActivity()).showToast("保存成功！");
                                // Restoring the flag before dismiss lets the dismissal go through;
                                // onRefuse restores it too, so the user can still close the dialog
                                // afterwards.
                                setDialogCloseable(dialogInterface, true);
                                dismiss();
                            }

                            @Override
                            public void onRefuse() {
                                setDialogCloseable(dialogInterface, true);
                            }
                        });
                    }
                })
                .setNegativeButton("关闭", null)
                .create();

        // The QR image is generated only once a layout pass has run, so the image view has been
        // laid out when it is handed to createQRImage; the listener stays registered and runs
        // again on later layout passes.
        img.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Bitmap bmp = CreateToQRImage.createQRImage(content, img);
                if (bmp != null) {
                    img.setImageBitmap(bmp);
                }
            }
        });

        // Back presses and touches outside do not close the dialog, so it is closed only through
        // its buttons.
        setCancelable(false);

        return dlg;
    }

    /**
     * Uses empty avatar and name, which keeps the person block hidden.
     */
    public void showDialog(FragmentManager fm, String content, String desc) {
        showDialog(fm, content, desc, "", "");
    }

    /**
     * The values are held in fields, and kept across recreation, until onCreateDialog reads them to build the dialog.
     */
    public void showDialog(FragmentManager fm, String content, String desc, String avatar, String name) {
        this.content = content;
        this.desc = desc;
        this.avatar = avatar;
        this.name = name;
        show(fm, "qrCode");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read at the start of onCreateDialog.
        super.onSaveInstanceState(outState);
        outState.putString("content", content);
        outState.putString("desc", desc);
        outState.putString("avatar", avatar);
        outState.putString("name", name);
    }

    // Sets Dialog's private mShowing flag so a button click can keep the dialog open.
    private void setDialogCloseable(DialogInterface dialog, boolean closeable) {
        try {
            Class cls = dialog.getClass();
            do {
                cls = cls.getSuperclass();
            } while (Dialog.class != cls);
            Field field = cls.getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, closeable);
        } catch (Exception e) {
        }
    }
}
