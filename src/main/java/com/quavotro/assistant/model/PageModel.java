/*
 * Page position in a list response: the current page number and the total page count.
 */
package com.quavotro.assistant.model;

/**
 * 分页信息（返回中的 pageModel）
 */
public class PageModel {

    private int pageNumber;
    private int totalPages;

    public int getPageNumber() {
        return pageNumber;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
