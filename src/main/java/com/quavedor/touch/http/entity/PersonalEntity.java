/*
 * Read-only profile holder in which every field, sex included, is a String, so numeric values stay
 * as text and absent ones read as null.
 */
package com.quavedor.touch.http.entity;

/**
 * data of /member/userinfo (sex is "1" or "2").
 */
public class PersonalEntity {

    private String headimg;
    private String nickname;
    private String sex;
    private String birthday;
    private String label;
    private String introduce;
    private String chuid;

    public String getHeadimg() { return headimg; }
    public String getNickname() { return nickname; }
    public String getSex() { return sex; }
    public String getBirthday() { return birthday; }
    public String getLabel() { return label; }
    public String getIntroduce() { return introduce; }
    public String getChuid() { return chuid; }
}
