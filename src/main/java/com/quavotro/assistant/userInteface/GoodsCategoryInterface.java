/*
 * Callback that hands the selected goods category to its implementer as a string.
 */
package com.quavotro.assistant.userInteface;

/**
 * 获取选中的商品类别
 */

public interface GoodsCategoryInterface {
    void onClick(String cate);
}
