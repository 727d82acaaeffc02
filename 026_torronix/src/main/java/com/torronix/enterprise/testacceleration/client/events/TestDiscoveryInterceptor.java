/*
 * Discovers the tests of the selected classes, either from a cache or from a fresh discovery
 * session, then passes the resulting plans to the next stage. handle reports discovery start and
 * finish to the listener. It checks fresh results for a reported failure or for a class demanding
 * both local and remote execution, and caches the results that pass. dispatchTests forwards only
 * when the plans contain tests, attaching the discovery session when one was opened. Nothing
 * reaches the next stage when no class is selected.
 */
package com.torronix.enterprise.testacceleration.client.events;

import com.torronix.enterprise.testacceleration.client.api.TestAccelerationException;
import com.torronix.enterprise.testdistribution.launcher.DiscoveryResult;
import com.torronix.enterprise.testdistribution.launcher.SessionManager;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoveryFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionIds;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRequirement;

import java.time.Clock;
import java.util.Optional;
import java.util.Set;

public final class TestDiscoveryInterceptor implements TestAccelerationStage {

    private final SessionManager launcher;
    private final TestEventListener listener;
    private final Clock clock;
    private final DiscoveryFailure.Factory throwableFactory;
    private final TestAccelerationStage next;

    public TestDiscoveryInterceptor(SessionManager launcher,
                             TestEventListener listener,
                             Clock clock,
                             DiscoveryFailure.Factory throwableFactory,
                             TestAccelerationStage next) {
        this.launcher = launcher;
        this.listener = listener;
        this.clock = clock;
        this.throwableFactory = throwableFactory;
        this.next = next;
    }

    @Override
    public void handle(TestAccelerationContext context) throws InterruptedException {
        AccelerationRequest request = context.getRequest();

        // A discovery override turns caching off by using EMPTY. Otherwise results go to a file
        // cache built from the cache directory, the cache key and the classpath.
        DiscoveryResultCache discoveryResultCache = createResultCache(request.getPtsConfig());
        DiscoverTestsCommand command = request.getDiscoverTestsCommand();
        Set<String> selectedClassNames = command.getSelectedClassNames();
        if (!selectedClassNames.isEmpty()) {
            // Start is emitted before the cache lookup, so both the cached and the fresh path
            // report start and finish.
            listener.onDiscoveryStarted(TestDiscoveryStarted.create(clock.instant(), selectedClassNames));

            Optional<DiscoveryResult> optional = discoveryResultCache.getResult();
            // A cached result reaches the next stage without a discovery session; only plans that
            // passed the failure and restriction checks are cached.
            if (optional.isPresent()) {
                DiscoveryResult discoveryResult = optional.get();
                listener.onDiscoveryFinished(TestDiscoveryFinished.create(clock.instant(), discoveryResult.getTestPlans()));
                dispatchTests(context, request, Optional.empty(), optional.get());
            } else {
                // The session closes when this block exits, which is after the next stage returns,
                // unless closeSessionIfEmpty closed it earlier.
                try (SessionManager.Session2 session = openSession(request)) {
                    DiscoveryResult discoveryResult = session.discover(command);
                    TestPlans testPlan = discoveryResult.getTestPlans();
                    // Throws before caching or dispatching; the listener has already received a
                    // finished event carrying the failure.
                    checkDiscoveryFailure(testPlan);
                    // Cached only after the checks, so a failed discovery is not served to later
                    // runs.
                    discoveryResultCache.setResult(discoveryResult);
                    listener.onDiscoveryFinished(TestDiscoveryFinished.create(clock.instant(), testPlan));
                    dispatchTests(context, request, Optional.of(session), discoveryResult);
                }
            }
        }
    }

    private static DiscoveryResultCache createResultCache(TestAccelerationConfig ptsConfig) {
        return ptsConfig.getDiscoveryOverride().map(override -> DiscoveryResultCache.EMPTY).orElseGet(() -> new FileDiscoveryResultCache(ptsConfig.getCacheDirectory(), ptsConfig.getCacheKey(), ptsConfig.getClasspath()));
    }

    private void dispatchTests(TestAccelerationContext context, AccelerationRequest request, Optional<SessionManager.Session2> session, DiscoveryResult testDiscoveryResult) throws InterruptedException {
        TestPlans discovered = testDiscoveryResult.getTestPlans();
        if (discovered.hasTests()) {
            // With fewer than one local executor, the session is closed before the next stage,
            // although the context below still carries it.
            session.ifPresent(s -> closeSessionIfEmpty(request, s));

            TestAccelerationContext nextContext = context
                    .withTestPlans(discovered)
                    .withMetadata(testDiscoveryResult.getMetadata());

            // Cached results pass an empty session, so the next stage gets a context without a
            // discovery session.
            next.handle(session.map(nextContext::withDiscoverySession).orElse(nextContext));
        }
    }

    private void checkDiscoveryFailure(TestPlans discovered) {
        DiscoveryFailure discoveryFailure = discovered.getFailure();
        if (discoveryFailure != null) {
            listener.onDiscoveryFinished(TestDiscoveryFinished.create(clock.instant(), discoveryFailure));
            // The factory converts the discovery failure into the throwable used as the cause.
            throw new TestAccelerationException("Test discovery failed", discoveryFailure.convert(throwableFactory));
        } else {
            checkLocalRemoteRestrictions(discovered);
        }
    }

    private void checkLocalRemoteRestrictions(TestPlans discovered) {
        // Example: a plan whose requirements include both LOCAL_EXECUTION and REMOTE_EXECUTION
        // fails the whole discovery; the first such plan found triggers the exception.
        discovered.getTestPlans()
          .stream()
          .map(TestPlan::getTestRequirements)
          .filter(tr -> tr.contains(TestRequirement.LOCAL_EXECUTION) && tr.contains(TestRequirement.REMOTE_EXECUTION))
          .findFirst()
          .ifPresent(tr -> {
              TestAccelerationException exception = new TestAccelerationException("Local- and remote-only restrictions cannot be used on the same class.");
              listener.onDiscoveryFinished(TestDiscoveryFinished.create(clock.instant(), DiscoveryFailure.from(exception)));
              throw exception;
          });
    }

    private static void closeSessionIfEmpty(AccelerationRequest request, SessionManager.Session2 session) {
        // Closes when the local executor count is 0 or less; a count of 1 or more keeps the
        // session open for the next stage.
        if (request.getDistributionConfig().getLocalExecutors() < 1) {
            session.close();
        }
    }

    private SessionManager.Session2 openSession(AccelerationRequest request) throws InterruptedException {
        // Uses the fixed discovery session id. Each launcher config callback goes to the listener
        // with a null second argument.
        return launcher.openSession(
          SessionIds.DISCOVERY_SESSION_ID,
          request.getLauncherSpec(),
          sessionLauncherConfig -> listener.onSessionEvent(sessionLauncherConfig, null));
    }
}
