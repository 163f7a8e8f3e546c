/*
 * Bottom sheet that lists bank cards and reports the one the user taps. showDialog stores the
 * list, the currently chosen card and the listener in fields and then shows the fragment.
 * onCreateDialog builds the list from those fields, so they must be set before it runs. A tap
 * hands the card to the listener, if there is one, and then dismisses the dialog.
 */
package com.quavotro.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.monitor.BankCard;
import com.quavotro.assistant.view.xlistview.BaseListAdapter;
import com.quavotro.assistant.view.xlistview.XListView;

import java.util.List;

public class BankListDialog extends DialogFragment {


    private OnChooseListener listener;

    private List<BankCard> list;
    private BankCard card;

    public void showDialog(FragmentManager fm, List<BankCard> list, BankCard card, OnChooseListener l) {
        this.list = list;
        this.card = card;
        this.listener = l;
        show(fm, "bankType");
    }

    public interface OnChooseListener {
        void onChoose(BankCard card);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = new Dialog(getContext(), R.style.DialogTheme);
        final XListView view = (XListView) View.inflate(getContext(), R.layout.xyz_listview, null);
        view.setBackgroundResource(R.color.white);
        final ChooseAdapter adapter = new ChooseAdapter(getActivity());
        view.setAdapter(adapter);
        adapter.setItems(list, false);
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (listener != null) {
                    // The adapter index is the list position minus one, so position 1 maps to the
                    // first card.
                    listener.onChoose(adapter.getItem(position - 1));
                }
                dismiss();
            }
        });
        dlg.setContentView(view);
        // Full width and half the screen height, anchored to the bottom.
        dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels / 2);
        dlg.getWindow().setGravity(Gravity.BOTTOM);
        return dlg;
    }

    public static class Holder {
        TextView text;
    }

    class ChooseAdapter extends BaseListAdapter<BankCard> {

        public ChooseAdapter(Context context) {
            super(context);
        }

        @Override
        public void bindView(int position, View convertView, BankCard bankCard) {
            Holder h = findViewHolder(convertView, R.layout.row_simple_choose, Holder.class);
            BankCard o = getItem(position);
            h.text.setText(o.getBankName());
            // The selected mark appears on the right only for the card whose id equals the current
            // card's id. When there is no current card, no row is marked.
            h.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, card == null || o.getId() != card.getId() ? 0 : R.mipmap.ic_selected, 0);
        }
    }
}
