package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.BindType;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.FastLoginFeature;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;

/**
 * Stand-in for the outside sign-in SDK's set-up values. It keeps what the builder is given;
 * the stand-in account manager uses the context to keep its session.
 */
public class SapiConfiguration {

    /** Called when a session shared by another app arrives on first start (never, with sharing off). */
    public interface FirstLaunchListener {
        void onReceivedAccount();
    }

    final Context context;
    final String tpl;
    final String appId;
    final String appSignKey;
    final FastLoginFeature[] fastLoginFeatures;
    final Domain environment;
    final BindType socialBindType;
    final LoginShareStrategy loginShareStrategy;
    final FirstLaunchListener firstLaunchListener;
    final String skin;
    final boolean debug;

    SapiConfiguration(Builder builder) {
        context = builder.context;
        tpl = builder.tpl;
        appId = builder.appId;
        appSignKey = builder.appSignKey;
        fastLoginFeatures = builder.fastLoginFeatures;
        environment = builder.environment;
        socialBindType = builder.socialBindType;
        loginShareStrategy = builder.loginShareStrategy;
        firstLaunchListener = builder.firstLaunchListener;
        skin = builder.skin;
        debug = builder.debug;
    }

    public static class Builder {
        final Context context;
        String tpl;
        String appId;
        String appSignKey;
        FastLoginFeature[] fastLoginFeatures = new FastLoginFeature[0];
        Domain environment = Domain.DOMAIN_ONLINE;
        BindType socialBindType = BindType.IMPLICIT;
        LoginShareStrategy loginShareStrategy = LoginShareStrategy.DISABLED;
        FirstLaunchListener firstLaunchListener;
        String skin;
        boolean debug;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setProductLineInfo(String tpl, String appId, String appSignKey) {
            this.tpl = tpl;
            this.appId = appId;
            this.appSignKey = appSignKey;
            return this;
        }

        public Builder fastLoginSupport(FastLoginFeature... features) {
            this.fastLoginFeatures = features;
            return this;
        }

        public Builder setRuntimeEnvironment(Domain domain) {
            this.environment = domain;
            return this;
        }

        public Builder setSocialBindType(BindType bindType) {
            this.socialBindType = bindType;
            return this;
        }

        public Builder loginShareStrategy(LoginShareStrategy strategy) {
            this.loginShareStrategy = strategy;
            return this;
        }

        public Builder setFirstLaunchListener(FirstLaunchListener listener) {
            this.firstLaunchListener = listener;
            return this;
        }

        public Builder skin(String skin) {
            this.skin = skin;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SapiConfiguration build() {
            return new SapiConfiguration(this);
        }
    }
}
