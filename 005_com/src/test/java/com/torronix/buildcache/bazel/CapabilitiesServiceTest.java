/*
 * Runs CapabilitiesService.getCapabilities inside a single-threaded Ratpack execution, with a fake
 * ResourceAuthorizer that records each permission check. The call helper builds the service with a
 * default BazelCacheConfig, an access-checker switch and WRITE_CACHE as the update permission. It
 * waits up to 10 s for the answer through a future fed by the response observer or the execution's
 * error handler. The tests check the advertised limits. They also check that action cache updates
 * are offered only when the checker is off and the authorizer grants the instance.
 */
package com.torronix.buildcache.bazel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import build.bazel.remote.execution.v2.DigestFunction;
import build.bazel.remote.execution.v2.GetCapabilitiesRequest;
import build.bazel.remote.execution.v2.ServerCapabilities;

import com.torronix.enterprise.buildcachenode.GrpcPrincipal;
import com.torronix.enterprise.buildcachenode.Permission2;
import com.torronix.enterprise.buildcachenode.ResourceAuthorizer;

import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import ratpack.exec.Promise;
import ratpack.exec.internal.DefaultExecController;

/** GetCapabilities on the Ratpack coroutine scope, as a gRPC call would run it inside an execution. */
class CapabilitiesServiceTest {

    /**
     * One "PERMISSION:project" entry per authorizer call, in call order. JUnit makes a new
     * instance per test method by default, so each test starts with an empty list.
     */
    private final List<String> checks = new ArrayList<>();

    private final ResourceAuthorizer authorizer = new ResourceAuthorizer() {
        @Override
        public Promise<Boolean> checkPermission(Permission2 permission, String projectId, GrpcPrincipal principal) {
            checks.add(permission + ":" + projectId);
            // Grants only the project "ci"; any other project id is refused.
            return Promise.value(projectId.equals("ci"));
        }

        @Override
        public Promise<Optional<String>> lookupProjectId(String projectId, GrpcPrincipal principal) {
            // Maps the instance name to itself as the project id, so the instance "ci" is checked
            // as project "ci".
            return Promise.value(Optional.of(projectId));
        }
    };

    /**
     * Each call uses its own DefaultExecController with one thread, closed by try-with-resources
     * once the result is in.
     */
    private ServerCapabilities call(boolean accessCheckerEnabled, String instance) throws Exception {
        CapabilitiesService service = new CapabilitiesService(new BazelCacheConfig(), () -> accessCheckerEnabled,
            () -> Permission2.WRITE_CACHE, authorizer);
        CompletableFuture<ServerCapabilities> result = new CompletableFuture<>();
        try (DefaultExecController exec = new DefaultExecController(1)) {
            // onError routes a failure in the execution to the future, so get fails fast instead
            // of waiting out the timeout.
            exec.fork().onError(result::completeExceptionally).start(e -> {
                // Binds a principal inside the execution before the call, which is where the
                // service runs and reaches the authorizer.
                GrpcPrincipal.bind(() -> false);
                service.getCapabilities(GetCapabilitiesRequest.newBuilder().setInstanceName(instance).build(),
                    new StreamObserver<>() {
                        public void onNext(ServerCapabilities value) { result.complete(value); }
                        public void onError(Throwable t) { result.completeExceptionally(t); }
                        public void onCompleted() { }
                    });
            });
            // Waits at most 10 seconds; a missing response ends in a TimeoutException.
            return result.get(10, TimeUnit.SECONDS);
        }
    }

    @Test
    void updatesFollowTheAuthorizerForTheInstance() throws Exception {
        ServerCapabilities caps = call(false, "ci");
        assertEquals(2, caps.getLowApiVersion().getMajor());
        assertEquals(List.of(DigestFunction.Value.SHA256), caps.getCacheCapabilities().getDigestFunctionList());
        // 512 is the batch size limit that a default BazelCacheConfig yields.
        assertEquals(512, caps.getCacheCapabilities().getMaxBatchTotalSizeBytes());
        assertTrue(caps.getCacheCapabilities().getActionCacheUpdateCapabilities().getUpdateEnabled());
        assertFalse(call(false, "other").getCacheCapabilities().getActionCacheUpdateCapabilities().getUpdateEnabled());
        // Exactly one WRITE_CACHE check per call, in call order, for the instance name passed in.
        assertEquals(List.of("WRITE_CACHE:ci", "WRITE_CACHE:other"), checks);
    }

    @Test
    void enabledAccessCheckerAdvertisesNoUpdates() throws Exception {
        // With the checker on, updates are off even for the granted instance "ci".
        assertFalse(call(true, "ci").getCacheCapabilities().getActionCacheUpdateCapabilities().getUpdateEnabled());
        // The authorizer is never consulted when the checker is enabled.
        assertTrue(checks.isEmpty());
    }
}
