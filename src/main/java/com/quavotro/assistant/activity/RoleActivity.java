/*
 * Fetches every role from the server into a multi-choice list and pre-ticks the roles whose names
 * appear in the caller's role extra. The roles field and the list rows share index order.
 * finishChoice therefore reads the ticked state by position and takes the name and id from roles
 * at the same index. Nothing is returned unless at least one role is ticked.
 */
package com.quavotro.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.json.ResponseParser;
import com.quavotro.assistant.model.EmployeeInfoEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择员工的角色（可多选）。extra "role" 是现在的角色名，以 ", " 分隔，进来时勾上；
 * 点"完成"返回 result 1，newRoleName 为勾选的角色名（", " 分隔），newRoleID 为它们的 id 列表（如 "[1, 2]"）。
 */
public class RoleActivity extends BaseActivity {

    private ListView roleList;
    /**
     * Index i here is row i of roleList. It stays empty until the request succeeds, so pressing
     * done before then finds nothing ticked.
     */
    private List<EmployeeInfoEntity.RolesBean> roles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_role);
        setTitleStr("选择角色");
        roleList = (ListView) findViewById(R.id.role_list);
        roleList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        setMTvState("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishChoice();
            }
        });
        new XRequest(this, "member/role/list.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                roles = ResponseParser.toListResponse(result, EmployeeInfoEntity.RolesBean.class).getData();
                // String.valueOf turns a missing extra into the text null, so no row is ticked.
                // For "Admin, Clerk" the list is [Admin, Clerk].
                List<String> current = Arrays.asList(String.valueOf(getIntent().getStringExtra("role")).split(", "));
                List<String> names = new ArrayList<>();
                for (EmployeeInfoEntity.RolesBean role : roles) {
                    names.add(role.getName());
                }
                roleList.setAdapter(new ArrayAdapter<>(RoleActivity.this, android.R.layout.simple_list_item_multiple_choice, names));
                // Ticking has to follow setAdapter. Matching is by exact name, so a role written
                // with different spacing than ", " stays unticked.
                for (int i = 0; i < names.size(); i++) {
                    roleList.setItemChecked(i, current.contains(names.get(i)));
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("获取角色失败");
            }
        }).execute();
    }

    private void finishChoice() {
        List<String> names = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < roles.size(); i++) {
            if (roleList.isItemChecked(i)) {
                names.add(roles.get(i).getName());
                ids.add(roles.get(i).getId());
            }
        }
        // With nothing ticked the screen stays open and no result is set.
        if (ids.isEmpty()) {
            showToast("请选择角色");
            return;
        }
        Intent data = new Intent();
        data.putExtra("newRoleName", TextUtils.join(", ", names));
        // List.toString gives the ids in the form "[1, 2]", which the caller must parse.
        data.putExtra("newRoleID", ids.toString());
        setResult(1, data);
        finish();
    }
}
