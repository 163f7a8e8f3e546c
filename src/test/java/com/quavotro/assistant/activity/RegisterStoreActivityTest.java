/*
 * Covers registering a store account, resetting a forgotten password and the area picker.
 * Registration needs a phone, an SMS code and the agreement checkbox, then goes to
 * SettingPswActivity for the password and on to OpenStroeActivity. Reset mode is
 * RegisterStoreActivity with type 1 and leads to ResetPwdActivity. Both flows end in
 * assertSignsIn, which logs in with the new password and expects ChooseShopActivity, so the server
 * must keep the new credentials. The area test drills through three levels by name and checks the
 * district id returned.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.yp.OpenStroeActivity;
import com.quavotro.assistant.model.monitor.RegisterAreaEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RegisterStoreActivityTest extends AppTest {

    @Test
    public void registerThenSignInWithTheNewPassword() throws Exception {
        RegisterStoreActivity register = start(RegisterStoreActivity.class, null);
        type(register, R.id.iphone_edit, "13900000009");
        click(register, R.id.verification_code_btn);
        final TextView codeButton = (TextView) register.findViewById(R.id.verification_code_btn);
        // After the send click the button text becomes digits only, which the test takes as the
        // code having been requested.
        waitFor(() -> codeButton.getText().toString().matches("\\d+"));
        type(register, R.id.verification_code_edit, "000009");
        click(register, R.id.tv_state);
        // Without the checkbox the submit only toasts and starts nothing.
        assertEquals("请勾选同意服务协议！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());

        ((CheckBox) register.findViewById(R.id.read_and_agree_checkbox)).setChecked(true);
        click(register, R.id.tv_state);
        Intent step2 = nextStarted(register);
        assertEquals(SettingPswActivity.class.getName(), step2.getComponent().getClassName());

        SettingPswActivity setting = start(SettingPswActivity.class, step2);
        type(setting, R.id.edt_psw, "abc123");
        type(setting, R.id.edt_psw_confirm, "abc123");
        click(setting, R.id.tv_state);
        assertEquals(OpenStroeActivity.class.getName(), nextStarted(setting).getComponent().getClassName());

        assertSignsIn("13900000009", "abc123");
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterStoreActivity.class);
        intent.putExtra("type", 1);
        RegisterStoreActivity forgot = start(RegisterStoreActivity.class, intent);
        type(forgot, R.id.iphone_edit, "13800000000");
        // In reset mode the phone alone leads on; the code is typed on ResetPwdActivity.
        click(forgot, R.id.tv_state);
        Intent reset = nextStarted(forgot);
        assertEquals(ResetPwdActivity.class.getName(), reset.getComponent().getClassName());

        ResetPwdActivity resetPwd = start(ResetPwdActivity.class, reset);
        type(resetPwd, R.id.edt_code, "000000");
        type(resetPwd, R.id.edt_new_pwd, "654321");
        type(resetPwd, R.id.edt_confirm_pwd, "654321");
        click(resetPwd, R.id.btn_commit);
        assertEquals(LoginActivity.class.getName(), nextStarted(resetPwd).getComponent().getClassName());

        assertSignsIn("13800000000", "654321");
    }

    @Test
    public void areaPickerDrillsDownToADistrict() throws Exception {
        AreaActivity area = start(AreaActivity.class, null);
        final ListView list = (ListView) area.findViewById(R.id.area_list_view);
        // Each level loads before its name can be found. The loop waits for the name, clicks it by
        // position, and idles the main looper so the next level's work runs.
        for (String name : new String[]{"浙江省", "杭州市", "滨江区"}) {
            waitFor(() -> indexOf(list, name) >= 0);
            int position = indexOf(list, name);
            list.performItemClick(null, position, position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(area::isFinishing);
        // The picker closes with result code 30 and areaId 330108 for the chosen district.
        assertEquals(30, shadowOf(area).getResultCode());
        assertEquals(330108, shadowOf(area).getResultIntent().getIntExtra("areaId", 0));
    }

    private static int indexOf(ListView list, String name) {
        // The null check covers the list before its adapter is set. A missing name gives -1, which
        // the wait above keeps retrying.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (name.equals(((RegisterAreaEntity) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    private void assertSignsIn(String account, String password) throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        assertEquals(ChooseShopActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }
}
