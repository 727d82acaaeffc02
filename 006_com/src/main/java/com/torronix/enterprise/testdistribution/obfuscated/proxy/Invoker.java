/*
 * Callback that runs one proxied call with its argument array.
 */
package com.torronix.enterprise.testdistribution.obfuscated.proxy;

import com.torronix.nullability.Nullable;

public interface Invoker {
    @Nullable Object invoke(@Nullable Object[] args) throws Throwable;
}
