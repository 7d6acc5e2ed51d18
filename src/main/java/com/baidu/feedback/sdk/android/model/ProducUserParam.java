package com.baidu.feedback.sdk.android.model;

/**
 * Who sends the feedback: the product name the service files it under, and the user.
 */
public class ProducUserParam {
    private final String productName;
    private final String userName;

    public ProducUserParam(String productName, String userName) {
        this.productName = productName;
        this.userName = userName;
    }

    public String getProductName() {
        return productName;
    }

    public String getUserName() {
        return userName;
    }
}
