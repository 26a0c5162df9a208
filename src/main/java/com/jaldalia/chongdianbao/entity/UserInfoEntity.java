/*
 * User profile record with photo, name, phone, an extra field named String, and id.
 */
package com.jaldalia.chongdianbao.entity;

/**
 * 用户信息
 */

public class UserInfoEntity {
    public String photo;
    public String name;
    public String phone;
    /**
     * A field called String. The toString return type is written out as java.lang.String.
     */
    public String String;
    public String id;

    @Override
    public java.lang.String toString() {
        // The String field is printed under the label String.
        return "UserInfoEntity{" +
                "photo='" + photo + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", String='" + String + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
