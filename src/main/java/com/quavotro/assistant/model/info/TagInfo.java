/*
 * A tag with an id and a name plus a checked flag. Only checked has a setter, so UI code can
 * toggle a selection without changing the values from the server.
 */
package com.quavotro.assistant.model.info;

import java.io.Serializable;

/**
 * 一个标签（导购标签或个性标签）；checked 为标签对话框里的勾选
 */
public class TagInfo implements Serializable {

    private long id;
    private String name;
    private boolean checked;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
