/*
 * Installs the crypto module and binds Retryer to TickerRetryTimer, so injected Retryer requests
 * get that implementation.
 */
package com.torronix.ratpack.retry;

import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.CryptoModule;

public final class RetryModule extends BaseModule {

    @Override
    protected void configure() {
        install(new CryptoModule());
        bind(Retryer.class).to(TickerRetryTimer.class);
    }

}
