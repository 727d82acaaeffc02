/*
 * Hooks a build extension into Maven as both a lifecycle participant and an event spy, and drives
 * it through a one-way state machine (INITIAL, EXECUTION_STARTED, API_LOCKED, EXECUTION_FINISHED,
 * CLOSED) that fans each step out to injected listeners. The constructor disables the instance
 * when it finds a conflicting older legacy extension realm or an existing spy of this class. init
 * enters the build scope, binds the API objects in a Guice injector and adds that injector to the
 * Sisu bean locator so container components can inject them. Maven session callbacks and
 * deduplicated spy events then advance the state. close and dispose finish the machine, remove the
 * bindings, reset to INITIAL and leave the build scope.
 */
package com.torronix.maven.internal;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.torronix.develocity.agent.maven.api.DevelocityApi;
import com.torronix.develocity.agent.maven.api.DevelocityListener;
import com.torronix.develocity.agent.maven.api.cache.BuildCacheApi;
import com.torronix.develocity.agent.maven.api.scan.BuildScanApi;
import com.torronix.develocity.agent.maven.impl.DefaultDevelocityApi;
import com.torronix.develocity.agent.maven.lifecycle.internal.LifecycleListener;
import com.torronix.enterprise.java.Preconditions;
import com.torronix.enterprise.java.reference.ReferenceFactory;
import com.torronix.enterprise.java.reference.ReferenceHolder;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.maven.cache.extension.plugin.CachingMavenPluginManager;
import com.torronix.maven.common.configuration.EnablementCheck;
import com.torronix.maven.common.events.EventTracker;
import com.torronix.maven.common.logging.DevelocityException;
import com.torronix.maven.common.scope.BuildScope;
import com.torronix.maven.scan.extension.internal.plugin.ScanBuildPluginManager;
import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.KeepName;
import com.torronix.scan.plugin.internal.ScanSessionSupport;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.net.URL;
import java.nio.file.Paths;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.MavenExecutionException;
import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.apache.maven.eventspy.EventSpy;
import org.apache.maven.execution.ExecutionEvent;
import org.apache.maven.execution.MavenExecutionRequest;
import org.apache.maven.execution.MavenExecutionResult;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.plugin.BuildPluginManager;
import org.apache.maven.plugin.MavenPluginManager;
import org.codehaus.plexus.DefaultPlexusContainer;
import org.codehaus.plexus.PlexusContainer;
import org.codehaus.plexus.classworlds.realm.ClassRealm;
import org.codehaus.plexus.component.repository.exception.ComponentLookupException;
import org.codehaus.plexus.personality.plexus.lifecycle.phase.Disposable;
import org.eclipse.sisu.inject.InjectorBindings;
import org.eclipse.sisu.inject.MutableBeanLocator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton so the lifecycle-participant and event-spy roles share one instance, and with it one
 * state machine and one set of fields.
 */
@Singleton
@KeepName
public class DevelocityLifecycleManager extends AbstractMavenLifecycleParticipant implements EventSpy, Disposable {
    private static final Logger logger = LoggerFactory.getLogger(DevelocityLifecycleManager.class);

    /**
     * Declaration order matters: transitionTo and isActive compare ordinals, so new constants must
     * go in lifecycle order and get a case in runStateActions.
     */
    enum LifecycleState {
        INITIAL,
        EXECUTION_STARTED,
        API_LOCKED,
        EXECUTION_FINISHED,
        CLOSED,
    }

    private final PlexusContainer container;
    /**
     * Filled with a fresh tracker in init; onEvent uses it to drop repeated events.
     */
    private final ReferenceHolder<EventTracker> eventTracker = ReferenceFactory.create();

    private final Provider<DefaultDevelocityApi> apiProvider;
    private final EnablementCheck enablement;
    private final BuildAgentToolVersion toolVersion;
    private final Provider<List<LifecycleListener>> lifecycleListeners;
    private final Provider<List<DevelocityListener>> develocityListeners;
    private final BuildScope buildScope;
    /**
     * Holds the injector bindings added to the bean locator in init; close takes them out again
     * with getAndClear so the same bindings are removed once.
     */
    private final ReferenceHolder<InjectorBindings> bindings = ReferenceFactory.create();

    /**
     * Set only by the constructor when a conflict is found; init then logs a discard warning
     * instead of entering the build scope or binding the APIs.
     */
    private boolean disabled;
    @Nullable
    private MavenExecutionRequest executionRequest;
    @Nullable
    private MavenSession mavenSession;
    @Nullable
    private MavenExecutionResult executionResult;
    /**
     * Volatile because spy events and lifecycle callbacks may reach it from different threads; it
     * only moves forward through transitionTo until close resets it to INITIAL.
     */
    private volatile LifecycleState state = LifecycleState.INITIAL;

    /**
     * The constructor only stores its dependencies and runs the conflict check; every listener
     * call waits until init and later callbacks.
     */
    @Inject
    @SuppressWarnings("ThisEscapedInObjectConstruction")
    public DevelocityLifecycleManager(
        PlexusContainer container,
        BuildAgentToolVersion version,
        Provider<DefaultDevelocityApi> develocityApiProvider,
        EnablementCheck enablement,
        Provider<List<LifecycleListener>> lifecycleListenersProvider,
        Provider<List<DevelocityListener>> develocityListenersProvider,
        BuildScope buildScope) {

        this.container = container;
        this.toolVersion = version;
        this.apiProvider = develocityApiProvider;
        this.enablement = enablement;
        this.lifecycleListeners = lifecycleListenersProvider;
        this.develocityListeners = develocityListenersProvider;
        this.buildScope = buildScope;

        // Any failure apart from the lookup error below goes to DevelocityException.handle rather
        // than out of the constructor.
        try {
            boolean hasConflictingRealms;

            try {
                // Conflict means either an old legacy extension realm or a spy of this same class
                // already present in the container.
                hasConflictingRealms = hasConflictingRealms(container) || hasDevelocitySpy(container);
            } catch (ComponentLookupException e) {
                // A failed component lookup counts as no conflict, so the extension stays enabled.
                hasConflictingRealms = false;
            }

            if (hasConflictingRealms) {
                this.disabled = true;
                // Released from the container once it is marked disabled.
                container.release(this);
            }
        } catch (Exception e) {
            DevelocityException.handle("DevelocityLifecycleManager ctor", e);
        }
    }

    /**
     * Walks every realm in the class world and temporarily makes each one the lookup realm so that
     * spies registered in it become visible to lookupList. Returns true on the first conflict;
     * only DefaultPlexusContainer supports this, so other containers report no conflict.
     */
    private static boolean hasConflictingRealms(PlexusContainer container) throws ComponentLookupException {
        if (container instanceof DefaultPlexusContainer) {
            DefaultPlexusContainer pc = (DefaultPlexusContainer) container;
            // Saved so the finally block can put the container's lookup realm back whatever the
            // outcome.
            ClassRealm defaultRealm = pc.getLookupRealm();
            try {
                for (ClassRealm lookupRealm : pc.getClassWorld().getRealms()) {
                    Optional<ArtifactVersion> realmVersion = parseRealmVersion(lookupRealm.getId());
                    if (realmVersion.isPresent()) {
                        // Example: a realm version of 1.20.1 is below MIN_VERSION 1.21 and
                        // disables this extension; 1.21 or higher only logs a deprecation warning
                        // and the scan continues.
                        if (realmVersion.get().compareTo(MIN_VERSION) < 0) {
                            logger.warn("Simultaneous usage of develocity-maven-extension and gradle-enterprise-maven-extension. Please migrate to develocity-maven-extension.");
                            return true;
                        } else {
                            logger.warn("Accessing deprecated gradle-enterprise-maven-extension, please migrate to develocity-maven-extension.");
                        }
                    }
                    // Switching the lookup realm is what makes hasGradleEnterpriseSpy see spies
                    // defined in that realm.
                    pc.setLookupRealm(lookupRealm);
                    if (hasGradleEnterpriseSpy(container)) {
                        logger.warn("Simultaneous usage of develocity-maven-extension and gradle-enterprise-maven-extension. Please migrate to develocity-maven-extension.");
                        return true;
                    }
                }

                return false;
            } finally {
                // Restored even when a lookup throws, otherwise later lookups would keep searching
                // the last realm visited.
                pc.setLookupRealm(defaultRealm);
            }
        } else {
            logger.info("Container is not the DefaultPlexusContainer");
            return false;
        }
    }

    /**
     * Matches realm ids ending in "com.torronix:gradle-enterprise-maven-extension:<version>" and
     * keeps only the part before the first '-'. For example, "...:1.20.1-rc-1" yields 1.20.1, and
     * a non-matching id yields empty.
     */
    static Optional<ArtifactVersion> parseRealmVersion(String realmId) {
        // The whole realm id must match; group 1 is the version text up to the first '-', and
        // DefaultArtifactVersion parses it for comparison against MIN_VERSION.
        Matcher matcher = GRADLE_ENTERPRISE_PATTERN.matcher(realmId);
        return matcher.matches() ? Optional.of(new DefaultArtifactVersion(matcher.group(1))) : Optional.empty();
    }

    /**
     * Matches by class name so the check works when the spy class sits in another class loader and
     * instanceof would fail.
     */
    private static boolean hasGradleEnterpriseSpy(PlexusContainer container) throws ComponentLookupException {
        List<EventSpy> eventSpies = container.lookupList(EventSpy.class);
        return eventSpies.stream().anyMatch(spy ->
            spy.getClass().getName().equals("com.torronix.maven.internal.GradleEnterpriseLifecycleManager"));
    }

    /**
     * Run in the constructor; a match means a spy of this class's name is already registered in
     * the container, and this instance then disables itself.
     */
    private static boolean hasDevelocitySpy(PlexusContainer container) throws ComponentLookupException {
        List<EventSpy> eventSpies = container.lookupList(EventSpy.class);
        return eventSpies.stream().anyMatch(spy ->
            spy.getClass().getName().equals("com.torronix.maven.internal.DevelocityLifecycleManager"));
    }

    /**
     * Called by Maven on the spy before the session starts; this is where the build scope is
     * entered and the APIs are published.
     */
    @Override
    @SuppressFBWarnings(value = "SECPTI", justification = "The location of the extension JAR file is not controlled by the user")
    public void init(Context context) throws Exception {
        try {
            // Created here instead of at construction, so onEvent relies on init having run first.
            eventTracker.set(new EventTracker());

            ClassLoader classLoader = getClass().getClassLoader();
            if (classLoader instanceof ClassRealm) {
                ClassRealm classRealm = (ClassRealm) classLoader;
                logger.debug("Injecting Develocity Maven Extension version '{}' from realm '{}'", CurrentBuildAgentVersion.get(), classRealm.getId());
            } else {
                logger.debug("Injecting Develocity Maven Extension version '{}'", CurrentBuildAgentVersion.get());
            }

            if (this.disabled) {
                URL locationURL = getClass().getProtectionDomain().getCodeSource() != null ? getClass().getProtectionDomain().getCodeSource().getLocation() : null;
                if (locationURL != null) {
                    File location = Paths.get(locationURL.toURI()).toFile();
                    logger.warn("Discarding Develocity Maven extension version '{}', located at '{}'", toolVersion.agentVersion, location.getAbsolutePath());
                } else {
                    logger.warn("Discarding Develocity Maven extension version '{}'", toolVersion.agentVersion);
                }
            } else {
                // Entering the build scope here gates every later callback, since each of them
                // first checks buildScope.isActive().
                buildScope.enter();
                for (LifecycleListener listener : lifecycleListeners.get()) {
                    listener.onInit(context);
                }
                // create an injector with implementations of the Develocity APIs
                DefaultDevelocityApi apiHolder = apiProvider.get();
                // A separate Guice injector holds only the three API bindings; all share the
                // single DefaultDevelocityApi taken from the provider.
                Injector injector = Guice.createInjector(new AbstractModule() {
                    @Override
                    protected void configure() {
                        bind(DevelocityApi.class).toInstance(apiHolder);
                        bind(BuildScanApi.class).toInstance(apiHolder.buildScanApi());
                        bind(BuildCacheApi.class).toInstance(apiHolder.buildCacheApi());
                    }
                });
                // Kept in the holder so close can remove exactly these bindings from the locator
                // later.
                bindings.set(new InjectorBindings(injector));
                // inject newly created APIs into Plexus container
                MutableBeanLocator locator = container.lookup(MutableBeanLocator.class);
                // Adding the bindings to the container's MutableBeanLocator lets components
                // managed by Plexus or Sisu inject DevelocityApi, BuildScanApi and BuildCacheApi.
                locator.add(bindings.get());
            }
        } catch (Exception e) {
            DevelocityException.handle("DevelocityLifecycleManager init", e);
        }
    }

    @Override
    public void afterSessionStart(MavenSession session) throws MavenExecutionException {
        try {
            // Skipped entirely when init never entered the build scope, as for a disabled
            // instance.
            if (buildScope.isActive()) {
                ScanSessionSupport.initialize();

                // Stored for the API_LOCKED actions, which pass it to listeners; transitionTo
                // clears it once the build finishes.
                mavenSession = session;

                // Both checks confirm that the container has replaced Maven's plugin managers with
                // the caching and scan implementations; either failing, or a lookup error wrapped
                // below, ends in DevelocityException.handle and the listeners are not called.
                try {
                    Preconditions.checkState(container.lookup(MavenPluginManager.class) instanceof CachingMavenPluginManager,
                        () -> "MavenPluginManager was not overridden");
                    Preconditions.checkState(container.lookup(BuildPluginManager.class) instanceof ScanBuildPluginManager,
                        () -> "BuildPluginManager was not overridden");
                } catch (ComponentLookupException e) {
                    throw new IllegalStateException("Develocity Maven extension could not be initialized", e);
                }

                // Listeners see the session only after the plugin-manager checks pass.
                for (LifecycleListener listener : lifecycleListeners.get()) {
                    listener.afterSessionStart(Objects.requireNonNull(session));
                }
            }
        } catch (Exception e) {
            DevelocityException.handle("DevelocityLifecycleManager afterSessionStart", e);
        }
    }

    /**
     * Forwards to every lifecycle listener while the build scope is active; one listener's
     * exception stops the remaining ones and goes to DevelocityException.handle.
     */
    @Override
    public void afterProjectsRead(MavenSession session) {
        try {
            if (buildScope.isActive()) {
                for (LifecycleListener listener : lifecycleListeners.get()) {
                    listener.afterProjectsRead(session);
                }
            }
        } catch (Exception e) {
            DevelocityException.handle("DevelocityLifecycleManager afterProjectsRead", e);
        }
    }

    /**
     * Same forwarding pattern as afterProjectsRead; this callback moves no state, which happens
     * through onEvent and close instead.
     */
    @Override
    public void afterSessionEnd(MavenSession mavenSession) throws MavenExecutionException {
        try {
            if (buildScope.isActive()) {
                for (LifecycleListener listener : lifecycleListeners.get()) {
                    listener.afterSessionEnd(mavenSession);
                }
            }
        } catch (Exception e) {
            DevelocityException.handle("DevelocityLifecycleManager afterSessionEnd", e);
        }
    }

    /**
     * Maven's spy entry point: deduplicates the event, moves the state machine for the request,
     * SessionStarted and result events, and forwards everything else to the lifecycle listeners.
     */
    @Override
    public void onEvent(Object event) throws Exception {
        try {
            if (isActive()) {
                // markReceived answers whether this event is new; repeats skip both the state
                // changes and the listeners and are only logged.
                if (eventTracker.get().markReceived(event)) {
                    // State moves before the listeners see the event, so the request is stored and
                    // the EXECUTION_STARTED actions have run when listeners get it.
                    if (event instanceof MavenExecutionRequest) {
                        executionRequest = (MavenExecutionRequest) event;
                        transitionTo(LifecycleState.EXECUTION_STARTED);
                    } else if (event instanceof ExecutionEvent) {
                        ExecutionEvent executionEvent = (ExecutionEvent) event;
                        // SessionStarted locks the API: DevelocityListeners configure it, then it
                        // is locked, before listeners receive the SessionStarted event.
                        if (ExecutionEvent.Type.SessionStarted == executionEvent.getType()) {
                            transitionTo(LifecycleState.API_LOCKED);
                        }
                    }

                    for (LifecycleListener listener : lifecycleListeners.get()) {
                        listener.onEvent(event);
                    }

                    // The result is handled after the listeners, unlike the request; the jump to
                    // CLOSED also runs EXECUTION_FINISHED, which reads executionResult, so it must
                    // be stored first.
                    if (event instanceof MavenExecutionResult) {
                        executionResult = (MavenExecutionResult) event;
                        transitionTo(LifecycleState.CLOSED);
                    }
                } else {
                    // Execution events are logged by type name because their class alone does not
                    // tell one event from another.
                    String eventName;
                    if (event instanceof ExecutionEvent) {
                        eventName = ((ExecutionEvent) event).getType().name();
                    } else {
                        eventName = event.getClass().getSimpleName();
                    }

                    logger.debug("Already received an event of type '{}'. Discarding...", eventName);
                }
            }
        } catch (Exception e) {
            DevelocityException.handle("DevelocityLifecycleManager onEvent[" + event + "]", e);
        }
    }

    /**
     * Ends the build even when no result event arrived: advances to CLOSED unless nothing started,
     * removes the API bindings, then always resets state and leaves the build scope.
     */
    @Override
    public void close() {
        try {
            if (buildScope.isActive()) {
                try {
                    // From INITIAL nothing has started, so no state actions run.
                    if (state != LifecycleState.INITIAL) {
                        transitionTo(LifecycleState.CLOSED);
                    }

                    MutableBeanLocator locator = container.lookup(MutableBeanLocator.class);
                    // A ComponentLookupException here is ignored, and the finally block still
                    // resets the state.
                    locator.remove(bindings.getAndClear());
                } catch (ComponentLookupException ignore) {
                } finally {
                    // Resetting to INITIAL and exiting the scope in finally lets a later build
                    // start from the beginning even if the transition or removal failed.
                    state = LifecycleState.INITIAL;
                    buildScope.exit();
                }
            }
        } catch (Exception e) {
            DevelocityException.handle("DevelocityLifecycleManager close", e);
        }
    }

    /**
     * Plexus disposal path; it reuses close so shutdown works the same either way.
     */
    @Override
    public void dispose() {
        close();
    }

    /**
     * Moves forward only, running the actions of every state between the current one and newState
     * in order. Example: from EXECUTION_STARTED to CLOSED it runs API_LOCKED, EXECUTION_FINISHED
     * and CLOSED; a target at or behind the current state does nothing beyond the log line.
     */
    private void transitionTo(LifecycleState newState) {
        logger.debug("State transition from '{}' to '{}' for Develocity Maven extension version '{}'.", state, newState, toolVersion.agentVersion);
        if (newState.ordinal() <= state.ordinal()) {
            return;
        }

        // Starting at current ordinal plus one means INITIAL is never passed to runStateActions,
        // and each skipped state still runs its actions.
        IntStream.rangeClosed(state.ordinal() + 1, newState.ordinal())
            .mapToObj(i -> LifecycleState.values()[i])
            .peek(s -> {
                // The stream handles one state at a time, so the session is cleared just before
                // EXECUTION_FINISHED actions run, after the API_LOCKED actions have already used
                // it.
                if (shouldClearSession(s, newState)) {
                    // Drop the reference to the Maven session once the build has finished
                    logger.debug("Setting Maven session to null.");
                    mavenSession = null;
                }
            })
            .forEach(s -> runStateActions(s, newState));

        // Assigned only after all actions have run, so a callback reading state still sees the old
        // value.
        state = newState;
    }

    /**
     * True for states after API_LOCKED when the target is EXECUTION_FINISHED or later; with the
     * session already null it returns false, so the log and the clearing happen once.
     */
    private boolean shouldClearSession(LifecycleState state, LifecycleState newState) {
        return mavenSession != null
            && newState.ordinal() >= LifecycleState.EXECUTION_FINISHED.ordinal()
            && state.ordinal() > LifecycleState.API_LOCKED.ordinal();
    }

    /**
     * Each listener call is caught and logged on its own, so one failing listener does not stop
     * the others or the transition.
     */
    private void runStateActions(LifecycleState state, LifecycleState newState) {
        logger.debug("Transitioning to '{}'.", state);

        // True when the API_LOCKED step is passed on the way to a later state, as when the result
        // event jumps straight to CLOSED, and false when SessionStarted targets API_LOCKED itself.
        boolean discardLastEventOnFailure = newState.ordinal() > LifecycleState.API_LOCKED.ordinal();
        switch (state) {
            case INITIAL:
                // transitionTo never passes INITIAL, because its range starts one above the
                // current ordinal.
                throw new UnsupportedOperationException("Cannot be called for " + state);
            case EXECUTION_STARTED:
                lifecycleListeners.get().forEach(listener -> {
                    try {
                        listener.beforeExecutionStarted(executionRequest);
                    } catch (Throwable t) {
                        logger.error("Error executing a 'beforeExecutionStarted' callback", t);
                    }
                });
                break;
            case API_LOCKED:
                // DevelocityListeners are called before the API gets locked
                develocityListeners.get().forEach(listener -> {
                    try {
                        listener.configure(apiProvider.get(), mavenSession);
                    } catch (Throwable t) {
                        logger.error("Error executing a DevelocityListener callback", t);
                    }
                });

                // Locked after every DevelocityListener has run, whether or not enablement is on.
                apiProvider.get().lock();

                // When disabled by configuration, the API is still locked but no onApiLocked
                // callbacks run.
                if (enablement.isEnabled()) {
                    lifecycleListeners.get().forEach(listener -> {
                        try {
                            listener.onApiLocked(mavenSession, discardLastEventOnFailure);
                        } catch (Throwable t) {
                            logger.error("Error executing a 'onApiLocked' callback", t);
                        }
                    });
                }

                break;
            case EXECUTION_FINISHED:
                lifecycleListeners.get().forEach(listener -> {
                    try {
                        listener.afterExecutionFinished(executionResult);
                    } catch (Throwable t) {
                        logger.error("Error executing a 'afterExecutionFinished' callback", t);
                    }
                });

                // Runs after the afterExecutionFinished callbacks, so listeners see the result
                // before the build scan is marked finished.
                apiProvider.get().buildScanApi().buildFinished();

                break;
            case CLOSED:
                lifecycleListeners.get().forEach(listener -> {
                    try {
                        listener.onClose();
                    } catch (Throwable t) {
                        logger.error("Error executing a 'onClose' callback", t);
                    }
                });

                break;
            default:
                throw new IllegalStateException("Unsupported state: " + state);
        }
    }

    /**
     * Example: with enablement off, the request and SessionStarted events are still handled, as
     * the state is below API_LOCKED when they arrive, but the result event is then dropped and
     * only close advances to CLOSED.
     */
    private boolean isActive() {
        // Events are handled while the build scope is active; once the API is locked, only while enabled
        return buildScope.isActive() && (state.ordinal() < LifecycleState.API_LOCKED.ordinal() || enablement.isEnabled());
    }

    /**
     * Matches any realm id ending in the legacy extension's group and artifact; the version group
     * stops at the first '-', so suffixes such as "-rc-1" are ignored for comparison.
     */
    private static final Pattern GRADLE_ENTERPRISE_PATTERN = Pattern.compile(".*com\\.gradle:gradle-enterprise-maven-extension:([^-]+)(?:-.+)?");
    /**
     * Legacy realms older than this version conflict and disable this extension; newer ones only
     * trigger a deprecation warning.
     */
    private static final DefaultArtifactVersion MIN_VERSION = new DefaultArtifactVersion("1.21");
}
