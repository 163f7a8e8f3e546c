/*
 * Shows a bottom dialog for editing two optional values, each paired with a checkbox; per the
 * toasts, these are a model and a colour. showDialog stores the starting values and a listener,
 * then shows the dialog. onCreateDialog pre-fills and pre-checks the fields from those values. The
 * ok button checks the input and reports both values to the listener.
 */
package com.quavotro.assistant.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavotro.assistant.R;
import com.quavotro.assistant.util.Utils;

public class SpecDialog extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.spec1)
    EditText spec1;
    @BindView(R.id.check1)
    CheckBox check1;
    @BindView(R.id.spec2)
    EditText spec2;
    @BindView(R.id.check2)
    CheckBox check2;
    @BindView(R.id.ok)
    Button ok;

    /**
     * These hold the starting values before display and the confirmed values after ok; an empty
     * string means that value is unchecked.
     */
    private String name1 = "";
    private String name2 = "";
    /**
     * May be null, in which case ok still closes the dialog but the values go nowhere.
     */
    private OnCompleteListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = new Dialog(getContext(), R.style.CustomDialog);
        View view = View.inflate(getContext(), R.layout.dialog_spec, null);
        // Binding must come first, because the lines below use the bound fields.
        ButterKnife.bind(this, view);

        // Only a non-empty starting value fills and checks its row; otherwise the checkbox keeps
        // its layout default.
        if (!TextUtils.isEmpty(name1)) {
            spec1.setText(name1);
            check1.setChecked(true);
        }
        Utils.setCursorEnd(spec1);

        if (!TextUtils.isEmpty(name2)) {
            spec2.setText(name2);
            check2.setChecked(true);
        }
        // The ok button is wired here by id, even though it is also bound to the ok field.
        view.findViewById(R.id.ok).setOnClickListener(this);

        dlg.setContentView(view);
        dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dlg.getWindow().setGravity(Gravity.BOTTOM);
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        return dlg;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                ok();
                break;
        }
    }

    /**
     * Use this instead of show, because the values must be stored before show so that
     * onCreateDialog can pre-fill them.
     */
    public void showDialog(FragmentManager fm, String spec1, String spec2, OnCompleteListener l) {
        listener = l;
        name1 = spec1;
        name2 = spec2;
        show(fm, "specManager");
    }

    /**
     * A checked row must hold non-blank trimmed text, or a toast appears and the dialog stays
     * open; an unchecked row reports "". For example, row 1 checked with " XL " and row 2
     * unchecked gives onComplete("XL", ""). If row 2 fails, name1 has already been overwritten.
     */
    private void ok() {
        if (check1.isChecked()) {
            name1 = spec1.getText().toString().trim();
            if (TextUtils.isEmpty(name1)) {
                Toast.makeText(getActivity(), "请输入型号！", Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            name1 = "";
        }

        if (check2.isChecked()) {
            name2 = spec2.getText().toString().trim();
            if (TextUtils.isEmpty(name2)) {
                Toast.makeText(getActivity(), "请输入颜色！", Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            name2 = "";
        }

        if (listener != null) {
            listener.onComplete(name1, name2);
        }
        dismiss();
    }

    /**
     * Receives both values; an empty string means that row was unchecked.
     */
    public interface OnCompleteListener {
        void onComplete(String spec1, String spec2);
    }
}
