/*
 * Reuses the rename logic, supplying only a different layout through layout().
 */
package com.quavotro.assistant.activity;

import com.quavotro.assistant.R;

/**
 * 改店铺简介（extra "type" 为 desc），多行输入；其余同 StoresRenameActivity
 */
public class StoresRenameJJActivity extends StoresRenameActivity {

    @Override
    protected int layout() {
        return R.layout.activity_stores_rename_jj;
    }
}
