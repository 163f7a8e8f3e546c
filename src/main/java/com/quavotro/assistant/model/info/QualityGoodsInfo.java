/*
 * Reply for one page of recommended products: data holds the products on this page and
 * pageModel.total holds the count across all pages. Each mData entry carries a price, stock, a
 * makeMoney amount, a manyPeople count and a list of Tag objects reduced to their names.
 */
package com.quavotro.assistant.model.info;

import java.util.List;

/**
 * 精品推荐商品（member/productpush/list.jhtml）的返回
 */
public class QualityGoodsInfo extends BaseEntity {

    private List<mData> data;
    private PageModel pageModel;

    public List<mData> getData() {
        return data;
    }

    public PageModel getPageModel() {
        return pageModel;
    }

    public static class PageModel {
        /**
         * Total across all pages, not the size of data; compare it with the number of items
         * already loaded to know whether more remain.
         */
        private int total;

        public int getTotal() {
            return total;
        }
    }

    /**
     * The lower-case class name is used as it stands; only the field names matter when the reply's
     * JSON keys are matched.
     */
    public static class mData {
        private long productId;
        private String name;
        private String description;
        private String thumbnail;
        private String unit;
        private String url;
        private int stock;
        private int manyPeople;
        /**
         * price and makeMoney are doubles, while stock and manyPeople are whole counts.
         */
        private double price;
        private double makeMoney;
        /**
         * Each Tag exposes only its name, so a product's tags can be shown as plain text.
         */
        private List<Tag> tags;

        public long getProductId() {
            return productId;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getUnit() {
            return unit;
        }

        public String getUrl() {
            return url;
        }

        public int getStock() {
            return stock;
        }

        public int getManyPeople() {
            return manyPeople;
        }

        public double getPrice() {
            return price;
        }

        public double getMakeMoney() {
            return makeMoney;
        }

        public List<Tag> getTags() {
            return tags;
        }
    }

    public static class Tag {
        private String name;

        public String getName() {
            return name;
        }
    }
}
