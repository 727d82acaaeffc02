/*
 * Builds a Gradle Provider whose value comes from a Callable and is stored in a LazyValue captured
 * by the returned provider.
 */
package com.torronix.enterprise.testdistribution.obfuscated.testexec;

import java.util.concurrent.Callable;

import com.torronix.enterprise.testdistribution.obfuscated.lazy.LazyValue;

import org.gradle.api.provider.Provider;
import org.gradle.api.provider.ProviderFactory;

public class MemoizingProviders {

    // the value is computed on the first query and reused afterwards
    public static <T> Provider<T> memoizedProvider(ProviderFactory providers, Callable<T> value) {
        LazyValue<T> ref = LazyValue.create();
        return providers.provider(() -> {
            // If the callable throws, set is skipped and the next query calls it again.
            if (ref.isUnset()) {
                ref.set(value.call());
            }
            return ref.get();
        });
    }

}
