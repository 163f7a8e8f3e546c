package com.quavotro.assistant.activity.AIWifi;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.LoginActivity;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AIWifiActivityTest extends AppTest {

    @Test
    public void footfallOfAChosenMonthThenVisitsPerMemberOverSevenDays() throws Exception {
        signIn();
        AIWifiActivity wifi = start(AIWifiActivity.class, null);
        ListView days = (ListView) wifi.findViewById(R.id.traffic_day_list);
        waitFor(() -> days.getAdapter() != null);

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        click(wifi, R.id.img_rili);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker_year)).setValue(yesterday.get(Calendar.YEAR));
        ((NumberPicker) picker.findViewById(R.id.picker_month)).setValue(yesterday.get(Calendar.MONTH) + 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String row = (yesterday.get(Calendar.MONTH) + 1) + "月" + yesterday.get(Calendar.DAY_OF_MONTH) + "日  到店 3 人，会员 2 人";
        waitFor(() -> contains(days, row));

        click(wifi, R.id.rbtn_right);
        RecyclerView members = (RecyclerView) wifi.findViewById(R.id.wifi_intell_xrecy);
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2); // yesterday
        click(wifi, R.id.wifi_intell_seven_ll);
        waitFor(() -> members.getAdapter().getItemCount() == 2 && "2".equals(cell(members, 0, R.id.wifi_intelligent_item_ddcs_tv)));
        assertEquals("赵女士", cell(members, 0, R.id.wifi_intelligent_item_name));
        assertEquals("1", cell(members, 0, R.id.wifi_intelligent_item_gmjl_tv));
    }

    private static boolean contains(ListView list, String row) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (row.equals(list.getAdapter().getItem(i))) {
                return true;
            }
        }
        return false;
    }

    private static String cell(RecyclerView rows, int position, int id) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private void signIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        nextStarted(login);
    }
}
