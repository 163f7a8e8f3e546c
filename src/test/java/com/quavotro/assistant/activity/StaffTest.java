/*
 * Manages staff end to end against the stub server: adding an employee to a chosen store, changing
 * an employee's store and roles, and deleting one. Every screen that finishes here reports success
 * with result code 1. The test passes that code back to the opener with receiveResult so the list
 * reloads. openStaff always signs in, while openEmployee signs in only when signedIn is still
 * false and maps a 1-based row to an employee id. RecyclerView rows are reached by forcing a
 * layout large enough to bind them.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StaffTest extends AppTest {

    @Test
    public void addAnEmployeeToAChosenStoreAndSeeThemListed() throws Exception {
        MyEmployeeActivity list = openStaff();
        click(list, R.id.tv_state);
        // The list starts the add screen for a result, and its intent carries the hub's id 1 as
        // tenantId.
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(1, add.getIntExtra("tenantId", 0));

        AddEmployeeActivity adding = start(AddEmployeeActivity.class, add);
        TextView store = (TextView) adding.findViewById(R.id.location_shop_name);
        // The store field is filled from the server first, so its default text is awaited before
        // the store is changed.
        waitFor(() -> "西湖店".equals(store.getText().toString()));
        type(adding, R.id.phone_Edit, "13900000055");
        // The phone number is typed before the code is requested, and the code is typed once the
        // sent toast appears.
        click(adding, R.id.get_vertify_btn);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(adding, R.id.short_message_Edit, "000055");
        click(adding, R.id.location_layout);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.stores_list)).performItemClick(null, 1, 1);
        assertEquals("滨江店", store.getText().toString());
        click(adding, R.id.tv_state);
        waitFor(adding::isFinishing);
        assertEquals(1, shadowOf(adding).getResultCode());

        // Delivering code 1 back to the list makes it reload, and the new employee appears as a
        // fifth row at index 4.
        shadowOf(list).receiveResult(add, 1, null);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.my_employee_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 5);
        assertEquals("滨江店", rowText(rows, 4, R.id.store_name_value));
    }

    @Test
    public void changeAnEmployeesStoreAndRoles() throws Exception {
        EmployeeInfoActivity info = openEmployee(2, "李店长");
        click(info, R.id.role_layout);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        // The role picker receives the employee's current role, which must come back checked at
        // position 1; position 2 is then added.
        assertEquals("店长", pick.getStringExtra("role"));

        RoleActivity roles = start(RoleActivity.class, pick);
        ListView roleList = (ListView) roles.findViewById(R.id.role_list);
        waitFor(() -> roleList.getAdapter() != null);
        assertTrue(roleList.isItemChecked(1));
        roleList.setItemChecked(2, true);
        click(roles, R.id.tv_state);
        assertEquals(1, shadowOf(roles).getResultCode());
        shadowOf(info).receiveResult(pick, 1, shadowOf(roles).getResultIntent());
        // The returned roles are shown joined by a comma and a space.
        assertEquals("店长, 收银", ((TextView) info.findViewById(R.id.role)).getText().toString());

        click(info, R.id.shop_layout);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.stores_list))
                .performItemClick(null, 1, 1);
        click(info, R.id.tv_state);
        waitFor(info::isFinishing);
        assertEquals(1, shadowOf(info).getResultCode());

        // A fresh screen for the same employee shows whether the store and roles were saved on the
        // server, not just displayed.
        EmployeeInfoActivity again = openEmployee(2, "李店长");
        waitFor(() -> "滨江店".equals(((TextView) again.findViewById(R.id.location_shop_name)).getText().toString()));
        assertEquals("店长, 收银", ((TextView) again.findViewById(R.id.role)).getText().toString());
    }

    @Test
    public void aDeletedEmployeeLeavesTheList() throws Exception {
        MyEmployeeActivity list = openStaff();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.my_employee_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        row(rows, 3).performClick();
        Intent view = shadowOf(list).getNextStartedActivityForResult().intent;
        // Row index 3 is the fourth employee, whose id arrives as the string 104.
        assertEquals("104", view.getStringExtra("id"));

        EmployeeInfoActivity info = start(EmployeeInfoActivity.class, view);
        waitFor(() -> "导购小陈".equals(((TextView) info.findViewById(R.id.name_value)).getText().toString()));
        click(info, R.id.delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_sure).performClick();
        waitFor(info::isFinishing);
        assertEquals(1, shadowOf(info).getResultCode());

        shadowOf(list).receiveResult(view, 1, null);
        // After the reload one row fewer remains, and none of the three carries the deleted name.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        for (int i = 0; i < 3; i++) {
            assertTrue(!"导购小陈".equals(rowText(rows, i, R.id.employees_name)));
        }
    }

    /** As the store hub opens the staff list (its row "员工管理"). */
    private MyEmployeeActivity openStaff() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyEmployeeActivity.class);
        intent.putExtra("logUrl", "");
        intent.putExtra("grade", 4.5f);
        intent.putExtra("name", "小王便利");
        intent.putExtra("id", 1);
        return start(MyEmployeeActivity.class, intent);
    }

    /**
     * row is 1-based: row 2 opens id 101 + 2 - 1 = 102. name is the text name_value must show
     * before the screen counts as loaded.
     */
    private EmployeeInfoActivity openEmployee(int row, String name) throws Exception {
        if (!signedIn) {
            signIn();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmployeeInfoActivity.class);
        intent.putExtra("id", "" + (101 + row - 1));
        EmployeeInfoActivity info = start(EmployeeInfoActivity.class, intent);
        waitFor(() -> name.equals(((TextView) info.findViewById(R.id.name_value)).getText().toString()));
        return info;
    }

    /**
     * Set by signIn. Only openEmployee checks it, and openStaff logs in regardless.
     */
    private boolean signedIn;

    /**
     * Logs in with the fixed account, takes the screen the login starts off the queue, and marks
     * this instance as signed in.
     */
    private void signIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        nextStarted(login);
        signedIn = true;
    }

    private static android.view.View row(RecyclerView rows, int position) {
        // measure(0, 0) passes UNSPECIFIED specs and the 1080x5000 layout then binds enough rows.
        // findViewHolderForAdapterPosition returns null for any position that is not laid out.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView rows, int position, int id) {
        return ((TextView) row(rows, position).findViewById(id)).getText().toString();
    }
}
