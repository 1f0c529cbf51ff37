/*
 * Holds a user's real-name details as plain strings. Each value is set one field at a time and
 * read back through a getter whose name differs from its setter; for example, setName pairs with
 * getIdCardName.
 */
package com.ew.intl.vnbh;

/**
 * 越南实名认证信息: 姓名、邮箱、电话、生日, 以及合作方名称
 */
public class RealNameInfo {
    private String name;
    private String email;
    private String phone;
    private String birthday;
    private String partnerName;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIdCardName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNum() {
        return phone;
    }

    /**
     * Returns the string given to setBirthday as it is, with no check of its date format.
     */
    public String getBirthdate() {
        return birthday;
    }

    public String getPartnerName() {
        return partnerName;
    }
}
