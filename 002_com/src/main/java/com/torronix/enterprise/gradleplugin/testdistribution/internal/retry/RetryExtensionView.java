/*
 * Presents the task's untyped "retry" extension object through the RetryConfig methods, with
 * Proxies.create building the adapter.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal.retry;

import com.torronix.proxy.Proxies;

interface RetryExtensionView extends Proxies.Adapter<Object>, RetryConfig {

    static RetryExtensionView wrap(Object extension) {
        return Proxies.create(extension, RetryExtensionView.class);
    }

}
