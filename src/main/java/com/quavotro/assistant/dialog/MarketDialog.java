/*
 * Dialog fragment that fills six labels from a BuseinessEntity: order count, sales total and
 * amount earned for the i_to_he direction, and order count, sales total and amount paid out for
 * he_to_i. newInstance stores the entity in the arguments. onCreateView inflates dialog_market,
 * binds the views with ButterKnife, removes the title and background, then sets the texts.
 */
package com.quavotro.assistant.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.BuseinessEntity;
import com.quavotro.assistant.util.Utils;

public class MarketDialog extends DialogFragment{

    /**
     * Package-private, not private, so the generated binder can assign it.
     */
    @BindView(R.id.i_to_he_valume)
    TextView iToHeValume;
    @BindView(R.id.i_to_he_total)
    TextView iToHeTotal;
    @BindView(R.id.i_to_he_amount)
    TextView iToHeAmount;
    @BindView(R.id.he_to_i_valume)
    TextView heToIValume;
    @BindView(R.id.he_to_i_total)
    TextView heToITotal;
    @BindView(R.id.he_to_i_amount)
    TextView heToIAmount;

    public static MarketDialog newInstance(BuseinessEntity b) {
        MarketDialog fragment = new MarketDialog();
        Bundle args = new Bundle();
        args.putSerializable("BuseinessEntity", b);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated from getContext() with no parent, so the supplied inflater and container are
        // not used.
        View v = View.inflate(getContext(), R.layout.dialog_market, null);
        // Must run before the setText calls below; until then the bound fields are null.
        ButterKnife.bind(this, v);
        // Allowed here because DialogFragment sets the dialog's content only after onCreateView
        // returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The key must match the one used in newInstance, or the entity is null.
        BuseinessEntity b = (BuseinessEntity) getArguments().getSerializable("BuseinessEntity");
        // Counts are concatenated as they are, so a count of 5 reads "订单：5笔"; money values go
        // through Utils.doubleTo2Str.
        iToHeValume.setText("订单："+b.getI_to_he_valume()+"笔");
        iToHeAmount.setText("已赚取：￥"+ Utils.doubleTo2Str(b.getI_to_he_amount()));
        iToHeTotal.setText("销售金额：￥"+Utils.doubleTo2Str(b.getI_to_he_total()));
        heToIValume.setText("订单："+b.getHe_to_i_valume()+"笔");
        heToIAmount.setText("已支出：￥"+Utils.doubleTo2Str(b.getHe_to_i_amount()));
        heToITotal.setText("销售金额：￥"+Utils.doubleTo2Str(b.getHe_to_i_total()));
        return v;
    }

}
