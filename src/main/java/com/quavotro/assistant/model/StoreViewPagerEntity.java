/*
 * Ad slot images as a list of beans, each holding only an image string that may be null.
 */
package com.quavotro.assistant.model;

import java.util.List;

/**
 * 广告位的图片（member/ad/list.jhtml 的整个返回）
 */
public class StoreViewPagerEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
