package com.torronix.enterprise.gradleplugin.testdistribution.internal.retry;

import com.torronix.proxy.ProxyViews;

/**
 * Lets the task's "retry" extension, known here only as an Object, be read through RetryConfig's
 * getters.
 */
interface RetryExtensionView extends ProxyViews.View<Object>, RetryConfig {

    static RetryExtensionView wrap(Object extension) {
        return ProxyViews.of(extension, RetryExtensionView.class);
    }

}
