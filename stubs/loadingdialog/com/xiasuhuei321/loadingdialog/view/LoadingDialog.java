package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the loading-dialog library (com.xiasuhuei321.loadingdialog), which is not served:
 * a spinner and a line of text in Android's own Dialog, with only the members the app calls.
 * It stays open until close(), which its callers call on every outcome.
 */
public class LoadingDialog {
    private final Dialog dialog;
    private final TextView text;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(context));
        text = new TextView(context);
        layout.addView(text);
        dialog.setContentView(layout);
    }

    public void setLoadingText(String loadingText) {
        text.setText(loadingText);
    }

    public void show() {
        dialog.show();
    }

    public void close() {
        dialog.dismiss();
    }
}
