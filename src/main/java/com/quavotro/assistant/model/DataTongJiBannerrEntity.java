/*
 * Holds the data-statistics banner reply as a list of slides; each slide has an image, a title and
 * a link url read through its getters.
 */
package com.quavotro.assistant.model;

import com.quavotro.assistant.json.BaseResponse;

import java.util.List;

/**
 * 数据统计首页的轮播：member/dataStatistics/advertising.jhtml 的 data
 */
public class DataTongJiBannerrEntity extends BaseResponse {
    /**
     * Null, not an empty list, when nothing sets it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String image;
        private String title;
        private String url;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
