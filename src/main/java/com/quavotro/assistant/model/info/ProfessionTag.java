/*
 * Reply whose data is the full list of TagInfo tags for one category.
 */
package com.quavotro.assistant.model.info;

import java.util.List;

/**
 * tag/list.jhtml：某一类（guide 或 interest）的全部标签
 */
public class ProfessionTag extends BaseEntity {

    private List<TagInfo> data;

    public List<TagInfo> getData() {
        return data;
    }
}
