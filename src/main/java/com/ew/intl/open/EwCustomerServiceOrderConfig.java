/*
 * Collects the feedback text, the screenshot URL list and the current role info that make up a
 * customer-service order. The values are set through chainable setters that assign the given
 * references directly.
 */
package com.ew.intl.open;

import com.ew.intl.bean.EwGameInfo;

import java.util.List;

/**
 * 客户反馈订单配置
 */
public class EwCustomerServiceOrderConfig {

    /**
     * 用户反馈的问题描述
     */
    private String content;

    /**
     * 用户上传的截图列表
     */
    private List<String> imageUrls;

    /**
     * 当前角色信息
     */
    private EwGameInfo gameInfo;

    /**
     * 获取用户反馈的问题描述
     */
    public String getContent() {
        return content;
    }

    /**
     * 获取当前角色信息
     */
    public EwGameInfo getGameInfo() {
        return gameInfo;
    }

    /**
     * 获取用户上传的截图列表
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * 填写用户反馈的问题描述
     */
    public EwCustomerServiceOrderConfig setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * 填写当前角色信息
     */
    public EwCustomerServiceOrderConfig setGameInfo(EwGameInfo gameInfo) {
        this.gameInfo = gameInfo;
        return this;
    }

    /**
     * 填写用户上传的截图列表
     *
     * @param imageUrls 图片地址列表
     */
    public EwCustomerServiceOrderConfig setImageUrls(List<String> imageUrls) {
        // The list reference is kept directly, so later changes the caller makes to it show up in
        // getImageUrls and toString.
        this.imageUrls = imageUrls;
        return this;
    }

    @Override
    public String toString() {
        // Joins the fields by string concatenation; imageUrls and gameInfo appear through their
        // own toString output, and unset fields print as null.
        return "\"CustomerServiceConfig\":" + "{"
                + "\"content\":\"" + content + '\"'
                + ",\"imageUrls\":" + imageUrls
                + ",\"gameInfo\":" + gameInfo
                + "}";
    }
}
