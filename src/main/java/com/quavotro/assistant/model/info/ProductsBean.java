/*
 * One product recommended inside a feed post: its id, name, thumbnail and price, two further money
 * amounts (recommendMoney and partnerMoney) and a url. It is Serializable so that it travels with
 * a serialized JiaHaoShuoShuoInfo.DataBean.
 */
package com.quavotro.assistant.model.info;

import java.io.Serializable;

/**
 * 说说里推荐的一件商品
 */
public class ProductsBean implements Serializable {

    private long productId;
    private String name;
    private String thumbnail;
    private double price;
    private double recommendMoney;
    private double partnerMoney;
    private String url;

    public long getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public double getPrice() {
        return price;
    }

    public double getRecommendMoney() {
        return recommendMoney;
    }

    public double getPartnerMoney() {
        return partnerMoney;
    }

    public String getUrl() {
        return url;
    }
}
