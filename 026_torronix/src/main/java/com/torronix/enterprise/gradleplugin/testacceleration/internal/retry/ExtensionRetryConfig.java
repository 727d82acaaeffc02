/*
 * Turns an arbitrary retry extension object into a RetryConfig through Adapters.adapt. The three
 * scalar getters come from the adapter, while the two facade getters are defined here. Each facade
 * call reads the raw filter or class-retry object and adapts it again.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.retry;

import com.torronix.adapter.Adapters;
import com.torronix.adapter.NotDelegated;
import com.torronix.obfuscation.KeepMethods;

/**
 * Adapts a retry extension object to {@link RetryConfig}. Its filter and class retry
 * criteria are read as plain objects and adapted in turn.
 */
@KeepMethods
public interface ExtensionRetryConfig extends Adapters.Adapter<Object>, RetryConfig {
    /**
     * The argument goes to Adapters.adapt as is. RetryConfigFactory calls this only with a
     * non-null extension.
     */
    static ExtensionRetryConfig of(Object retryExtension) {
        return Adapters.adapt(retryExtension, ExtensionRetryConfig.class);
    }

    /**
     * Raw filter object, returned untyped and adapted by getFilterFacade.
     */
    Object getFilter();

    Object getClassRetry();

    @Override
    @NotDelegated
    default FilterFacade getFilterFacade() {
        return ExtensionFilterFacade.of(getFilter());
    }

    @Override
    @NotDelegated
    default ClassRetryCriteriaFacade getClassRetryCriteriaFacade() {
        return ExtensionClassRetryCriteriaFacade.of(getClassRetry());
    }

    interface ExtensionFilterFacade extends Adapters.Adapter<Object>, FilterFacade {
        static ExtensionFilterFacade of(Object filter) {
            return Adapters.adapt(filter, ExtensionFilterFacade.class);
        }
    }

    interface ExtensionClassRetryCriteriaFacade extends Adapters.Adapter<Object>, ClassRetryCriteriaFacade {
        static ExtensionClassRetryCriteriaFacade of(Object classRetryCriteria) {
            return Adapters.adapt(classRetryCriteria, ExtensionClassRetryCriteriaFacade.class);
        }
    }
}
