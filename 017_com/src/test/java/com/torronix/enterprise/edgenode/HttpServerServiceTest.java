/*
 * Checks the start order that HttpServerService declares through Ratpack's
 * ServiceDependenciesSpec. The test records each predicate pair passed to dependsOn, then tests
 * the first pair against the server service itself and against an unrelated empty service.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import ratpack.func.Predicate;
import ratpack.service.Service;
import ratpack.service.ServiceDependenciesSpec;

class HttpServerServiceTest {

    @Test
    void httpServerStartsAfterOtherServices() throws Exception {
        // Both constructor arguments are null, and the test only calls define on the result.
        HttpServerService httpServerService = new HttpServerService(null, null);
        Service otherService = new Service() {
        };
        List<Predicate<? super Service>> dependents = new ArrayList<>();
        List<Predicate<? super Service>> dependencies = new ArrayList<>();

        // The spec overrides only dependsOn and records each call's two predicates in call order,
        // so index 0 holds the first dependency declared.
        httpServerService.define(new ServiceDependenciesSpec() {
            @Override
            public ServiceDependenciesSpec dependsOn(Predicate<? super Service> dependent, Predicate<? super Service> dependency) {
                dependents.add(dependent);
                dependencies.add(dependency);
                return this;
            }
        });

        // The dependent predicate matches the server and not the other service, and the dependency
        // predicate does the reverse, so the server is ordered after every other service.
        assertTrue(dependents.get(0).apply(httpServerService));
        assertFalse(dependents.get(0).apply(otherService));
        assertTrue(dependencies.get(0).apply(otherService));
        assertFalse(dependencies.get(0).apply(httpServerService));
    }
}
