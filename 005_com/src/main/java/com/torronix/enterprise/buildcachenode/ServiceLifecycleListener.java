/*
 * On a lifecycle event, returns an Operation that walks every Service bound in the injector and
 * triggers those that are AbstractTempDirMonitorTask instances; other services are left alone.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.reflect.TypeToken;
import com.google.inject.Inject;
import com.google.inject.Injector;

import ratpack.exec.Operation;
import ratpack.guice.internal.GuiceUtil;
import ratpack.service.Service;

public final class ServiceLifecycleListener implements LifecycleEvent.LifecycleListener {
    private final Injector injector;

    @Inject
    ServiceLifecycleListener(Injector injector) {
        this.injector = injector;
    }

    @Override
    public Operation createOperation(LifecycleEvent event) {
        // The services are looked up only when the operation runs, not when it is created.
        return Operation.of(() -> {
            GuiceUtil.eachOfType(injector, TypeToken.of(Service.class), service -> {
                if (service instanceof AbstractTempDirMonitorTask) {
                    ((AbstractTempDirMonitorTask) service).trigger();
                }
            });
        });
    }
}
