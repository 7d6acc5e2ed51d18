package com.baidu.feedback.sdk.android.model;

/**
 * What the host hands the feedback screen: the product and user, the look settings, the name
 * shown for the service's answers, and whether to send the phone's location.
 */
public class UserParam {
    private final ProducUserParam producUserParam;
    private final UserSet userSet;
    private final String producCustomerManagerName;
    private final boolean getLocation;

    public UserParam(ProducUserParam producUserParam, UserSet userSet, String producCustomerManagerName,
            boolean getLocation) {
        this.producUserParam = producUserParam;
        this.userSet = userSet;
        this.producCustomerManagerName = producCustomerManagerName;
        this.getLocation = getLocation;
    }

    public ProducUserParam getProducUserParam() {
        return producUserParam;
    }

    public UserSet getUserSet() {
        return userSet;
    }

    public String getProducCustomerManagerName() {
        return producCustomerManagerName;
    }

    public boolean isGetLocation() {
        return getLocation;
    }
}
