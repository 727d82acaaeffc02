/*
 * Package-private adapter that presents any retry extension object as RetryOptions through a
 * ProxyFactory proxy.
 */
package com.torronix.enterprise.testdistribution.obfuscated.retry2;

import com.torronix.enterprise.testdistribution.obfuscated.proxy.ProxyFactory;

interface RetryFacade extends RetryOptions, ProxyFactory.Delegated<Object> {

    static RetryFacade adapt(Object instance) {
        return ProxyFactory.createProxy(instance, RetryFacade.class);
    }

}
