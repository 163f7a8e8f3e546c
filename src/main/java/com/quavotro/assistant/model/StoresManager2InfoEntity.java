/*
 * Store details carried between screens; being Serializable with only String, float and int fields
 * lets it go into an Intent extra. Every field has a setter, so the sender fills it by hand;
 * category_id can be set but has no getter here.
 */
package com.quavotro.assistant.model;

import java.io.Serializable;

/**
 * 店铺信息界面要显示的店铺资料，由店铺首页传过去（extra "getBean"）
 */
public class StoresManager2InfoEntity implements Serializable {

    private String weixin;
    private String name;
    /**
     * grade defaults to 0.0 when it is never set.
     */
    private float grade;
    private String intro;
    private String logo;
    private int category_id;
    private String category_name;

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getGrade() {
        return grade;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
