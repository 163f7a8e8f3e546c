/*
 * Robolectric tests of the store profile screen, opened with a StoresManager2InfoEntity filled by
 * hand as the hub would pass it. The first test drives each editor the profile starts for a
 * result: it takes the intent the profile started, starts that editor with it, and hands the
 * editor's result back through receiveResult so the profile updates its labels. For the logo it
 * writes a small PNG to a temp file, returns it as the album's pick, and compares the bytes stored
 * on the stub server with that file. The second test checks the grade screen's rating and the web
 * page its rules row opens.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavotro.album.activity.AlbumActiviy;
import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.yp.BaseWebviewActivity;
import com.quavotro.assistant.model.StoresManager2InfoEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.Stores;

public class StoreProfileTest extends AppTest {

    @Test
    public void editTheNameTheIntroTheCategoryAndTheLogo() throws Exception {
        StoresInfoActivity info = openProfile();
        click(info, R.id.first_item_layout);
        // The rename editor is started for a result, and its intent carries the current name as
        // "data"; the same intent is later used to return the result to the matching request.
        Intent rename = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("小王便利店", rename.getStringExtra("data"));
        StoresRenameActivity renaming = start(StoresRenameActivity.class, rename);
        // An empty name is refused with a toast and the editor stays open.
        type(renaming, R.id.rename_edit, "");
        click(renaming, R.id.tv_state);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(renaming, R.id.rename_edit, "小王超市");
        click(renaming, R.id.tv_state);
        waitFor(renaming::isFinishing);
        // The rename editor finishes with result code 1, not RESULT_OK; that code and its result
        // intent are what the profile receives next.
        assertEquals(1, shadowOf(renaming).getResultCode());
        // receiveResult delivers the editor's result to the profile as Android would, matched to
        // the request by the intent that started it.
        shadowOf(info).receiveResult(rename, 1, shadowOf(renaming).getResultIntent());
        assertEquals("小王超市", text(info, R.id.stores_name));

        click(info, R.id.info_short_intro_layout);
        Intent intro = shadowOf(info).getNextStartedActivityForResult().intent;
        StoresRenameJJActivity jj = start(StoresRenameJJActivity.class, intro);
        type(jj, R.id.rename_edit, "全天营业");
        click(jj, R.id.tv_state);
        waitFor(jj::isFinishing);
        // The intro editor finishes with result code 3; its result is not passed back to the
        // profile here.
        assertEquals(3, shadowOf(jj).getResultCode());

        click(info, R.id.main_categories_layout);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        MainCatoryctivity categories = start(MainCatoryctivity.class, pick);
        ListView list = (ListView) categories.findViewById(R.id.category_list);
        waitFor(() -> list.getAdapter() != null);
        // The row at position 1 returns category id 6, and once that result is fed back the
        // profile shows 生鲜果蔬 instead of the bean's 便利店 (id 5).
        list.performItemClick(null, 1, 1);
        waitFor(categories::isFinishing);
        assertEquals(6, shadowOf(categories).getResultIntent().getIntExtra("id", 0));
        shadowOf(info).receiveResult(pick, 1, shadowOf(categories).getResultIntent());
        assertEquals("生鲜果蔬", text(info, R.id.main_categories));

        // The storage permission is granted before the logo row is clicked, so the click follows
        // the granted path to the album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(info, R.id.stores_name_layout);
        Intent album = nextStarted(info);
        assertEquals(AlbumActiviy.class.getName(), album.getComponent().getClassName());
        Bundle picked = new Bundle();
        String logo = picture();
        // The album's result carries the picked file's path under "thumb", in a bundle set as the
        // result intent's extras.
        picked.putString("thumb", logo);
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().putExtras(picked));
        // The upload reports success only through a toast, so the test waits for that text before
        // checking the stored bytes.
        waitFor(() -> "上传图片成功".equals(ShadowToast.getTextOfLatestToast()));
        // The bytes the stub server holds for the store logo must equal the temp file, so the
        // upload has to send the picture unchanged.
        assertArrayEquals(Files.readAllBytes(Paths.get(logo)), fetch(Stores.logo(server)));
    }

    @Test
    public void theGradeAndItsRules() throws Exception {
        StoresInfoActivity info = openProfile();
        click(info, R.id.grade_layout);
        StoresGradeActivity grade = start(StoresGradeActivity.class, nextStarted(info));
        // The rating bar must show the bean's grade of 4.5 exactly (delta 0).
        assertEquals(4.5f, ((RatingBar) grade.findViewById(R.id.rating_bar)).getRating(), 0);
        click(grade, R.id.see_seven_days_rules_layout);
        Intent rules = nextStarted(grade);
        assertEquals(BaseWebviewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("http://www.store-info.example/html/grade_contenct.html", rules.getStringExtra("url"));
    }

    /** As the store hub opens the profile, with the bean it made from member/tenant/view. */
    private StoresInfoActivity openProfile() throws Exception {
        // Signs in as the owner first; the bean's values are the ones the tests then look for,
        // such as the name 小王便利店 and category 5.
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        nextStarted(login);
        StoresManager2InfoEntity bean = new StoresManager2InfoEntity();
        bean.setName("小王便利店");
        bean.setGrade(4.5f);
        bean.setWeixin("");
        bean.setIntro("社区便利店");
        bean.setLogo("");
        bean.setCategory_id(5);
        bean.setCategory_name("便利店");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoresInfoActivity.class);
        intent.putExtra("getBean", bean);
        return start(StoresInfoActivity.class, intent);
    }

    /**
     * Writes an 8 by 8 ARGB PNG to a new temp file and returns its path; PNG is lossless, so the
     * quality of 100 has no effect.
     */
    private static String picture() throws Exception {
        File file = File.createTempFile("logo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static String text(StoresInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
