/*
 * Holds one shop product category with its id, name and product count, plus two flags that are
 * used only locally.
 */
package com.quavotro.assistant.model;

/**
 * 店铺的商品分类及其商品数（member/product_category_tenant/roots.jhtml 的 data 项）
 */
public class GoodsCategoryEntity {
    private long id;
    private String name;
    /** 分类下的商品数 */
    private int products;
    /** 是否显示编辑、删除按钮，只在本地使用 */
    private boolean isShow;
    /** 是否选中，只在本地使用 */
    private boolean isSelected;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProducts() {
        return products;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * The field isShow pairs with isShow() and setShow, the usual bean naming for a boolean;
     * isSelected works the same way through isSelected() and setSelected.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
