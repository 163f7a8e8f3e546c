/*
 * Reply for one page of the social feed: data holds the posts on this page and pageModel.total
 * holds the count across all pages, so comparing total with the number of posts loaded so far
 * tells whether more pages remain. Each post is a DataBean that can carry images, products and
 * coupons; every one of these nested types is Serializable, so a whole post can be put into an
 * Intent or Bundle.
 */
package com.quavotro.assistant.model.info;

import java.io.Serializable;
import java.util.List;

/**
 * 说说列表（member/contact/friendListNew、guideListNew）：一页说说和总数
 */
public class JiaHaoShuoShuoInfo extends BaseEntity {

    private List<DataBean> data;
    private PageModelBean pageModel;

    public List<DataBean> getData() {
        return data;
    }

    public PageModelBean getPageModel() {
        return pageModel;
    }

    public static class PageModelBean {
        /**
         * Total number of posts across all pages, not the size of data.
         */
        private int total;

        public int getTotal() {
            return total;
        }
    }

    /**
     * 一条说说：type 为 product（商品）或 tenantCoupon、tenantBonus、multipleCoupon（券和红包）
     */
    public static class DataBean implements Serializable {
        private long id;
        private long memberId;
        private String memberName;
        private String headImg;
        private String tenantName;
        private String content;
        /**
         * The post's type decides which of products or coupons it is about; the list that does not
         * match the type may be empty or absent.
         */
        private String type;
        private long createDate;
        /**
         * ImagesBean, ProductsBean and CouponsBean all implement Serializable, which Java
         * serialization of a post needs; any new field type added here must implement it too.
         */
        private List<ImagesBean> images;
        private List<ProductsBean> products;
        private List<CouponsBean> coupons;

        public long getId() {
            return id;
        }

        public long getMemberId() {
            return memberId;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getTenantName() {
            return tenantName;
        }

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }

        public long getCreateDate() {
            return createDate;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public List<CouponsBean> getCoupons() {
            return coupons;
        }

        /**
         * One coupon or red packet inside a post; its own type string is separate from the post's
         * type field.
         */
        public static class CouponsBean implements Serializable {
            private String type;
            private String title;
            private String content;

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
