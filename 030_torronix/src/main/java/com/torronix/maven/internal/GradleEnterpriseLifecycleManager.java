/*
 * Hooks into Maven as both an event spy and a lifecycle participant, forwarding session callbacks
 * and spy events to the injected BuildLifecycleListener list while the build scope is active. A
 * forward-only state machine (INITIAL, EXECUTION_STARTED, API_LOCKED, EXECUTION_FINISHED, CLOSED)
 * drives further callbacks: moving to a state runs the callbacks of every state passed on the way,
 * in declaration order. init must run first: it starts the build scope and publishes the API
 * services to Maven's bean locator through a Guice injector. close undoes this by removing those
 * bindings, resetting the state to INITIAL and stopping the scope. If an instance of the same
 * class is already registered as an event spy, the constructor marks this one discarded, and init
 * then only logs a warning instead of starting the scope.
 */
package com.torronix.maven.internal;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Provider;
import com.torronix.annotations.Bound;
import com.torronix.enterprise.base.Preconditions;
import com.torronix.enterprise.base.holder.Holder;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.maven.cache.extension.plugin.CacheMavenPluginManager;
import com.torronix.maven.common.configuration.BuildConfiguration;
import com.torronix.maven.common.scope.BuildScope;
import com.torronix.maven.common.lifecycle.BuildLifecycleListener;
import com.torronix.maven.common.lifecycle.EventFilter;
import com.torronix.maven.extension.api.GradleEnterpriseApi;
import com.torronix.maven.extension.api.GradleEnterpriseListener;
import com.torronix.maven.extension.api.cache.BuildCacheApi;
import com.torronix.maven.extension.api.scan.BuildScanApi;
import com.torronix.maven.scan.extension.internal.plugin.ScanBuildPluginManager;
import com.torronix.obfuscation.KeepName;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.net.URL;
import java.nio.file.Paths;
import java.security.CodeSource;
import java.util.List;
import java.util.Objects;
import java.util.stream.IntStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.MavenExecutionException;
import org.apache.maven.eventspy.EventSpy;
import org.apache.maven.execution.ExecutionEvent;
import org.apache.maven.execution.MavenExecutionRequest;
import org.apache.maven.execution.MavenExecutionResult;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.plugin.BuildPluginManager;
import org.apache.maven.plugin.MavenPluginManager;
import org.codehaus.plexus.PlexusContainer;
import org.codehaus.plexus.classworlds.realm.ClassRealm;
import org.codehaus.plexus.component.repository.exception.ComponentLifecycleException;
import org.codehaus.plexus.component.repository.exception.ComponentLookupException;
import org.codehaus.plexus.personality.plexus.lifecycle.phase.Disposable;
import org.eclipse.sisu.inject.InjectorBindings;
import org.eclipse.sisu.inject.MutableBeanLocator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Gradle Enterprise implementation of Maven's event spy and lifecycle participant.
 * The API is published to the Maven container via an {@link InjectorBindings} record added to the bean locator.
 * If an instance of the same class is already registered as an event spy, then we discard this one.
 */
@KeepName
@Singleton
public class GradleEnterpriseLifecycleManager extends AbstractMavenLifecycleParticipant implements EventSpy, Disposable {

    private static final Logger log = LoggerFactory.getLogger(GradleEnterpriseLifecycleManager.class);

    private final PlexusContainer container;
    /**
     * Set in init and consulted by onEvent; events it rejects are logged and ignored.
     */
    private final Holder<EventFilter> eventFilterHolder = Holder.create();
    private final Provider<ApiServices> apiProvider;
    private final BuildConfiguration enablement;
    private final BuildAgentToolVersion agentVersion;
    private final Provider<List<BuildLifecycleListener>> lifecycleListeners;
    private final Provider<List<GradleEnterpriseListener>> enterpriseListeners;
    private final BuildScope buildScope;
    /**
     * Kept so that close removes exactly the bindings that init added to the bean locator.
     */
    private final Holder<InjectorBindings> injectorBindings = Holder.create();

    /**
     * Written only by the constructor; init reads it to choose between starting up and logging a
     * warning.
     */
    private boolean discarded; // discard if an event spy of the same class has already been registered

    /**
     * Captured from the request event so the EXECUTION_STARTED callbacks can receive it.
     */
    @Bound
    private MavenExecutionRequest executionRequest;
    /**
     * Set by afterSessionStart and handed to the API_LOCKED callbacks; transitionTo nulls it once
     * the build moves past API_LOCKED toward EXECUTION_FINISHED or later.
     */
    @Bound
    private MavenSession currentSession;
    /**
     * Captured from the result event just before the jump to CLOSED, so the EXECUTION_FINISHED
     * callbacks run during that jump can receive it.
     */
    @Bound
    private MavenExecutionResult executionResult;

    /**
     * Declaration order is meaningful: transitionTo and isActive compare ordinals, so reordering
     * these constants changes which callbacks run and when events are accepted.
     */
    enum LifecycleState {
        INITIAL, EXECUTION_STARTED, API_LOCKED, EXECUTION_FINISHED, CLOSED;
    }

    /**
     * Advanced only by transitionTo and reset to INITIAL by close.
     */
    private volatile LifecycleState state = LifecycleState.INITIAL;

    @Inject
    public GradleEnterpriseLifecycleManager(PlexusContainer container, BuildAgentToolVersion agentVersion, Provider<ApiServices> apiProvider, BuildConfiguration enablement, Provider<List<BuildLifecycleListener>> lifecycleListeners, Provider<List<GradleEnterpriseListener>> enterpriseListeners, BuildScope buildScope) throws ComponentLifecycleException {
        this.container = container;
        this.agentVersion = agentVersion;
        this.apiProvider = apiProvider;
        this.enablement = enablement;
        this.lifecycleListeners = lifecycleListeners;
        this.enterpriseListeners = enterpriseListeners;
        this.buildScope = buildScope;
        boolean alreadyRegistered;
        try {
            // An instance of the *same* class is already registered as an event spy
            alreadyRegistered = container.lookupList(EventSpy.class).stream().anyMatch(this::isSameClass);
        } catch (ComponentLookupException e) {
            // A failed lookup counts as not registered, so this instance stays in use.
            alreadyRegistered = false;
        }
        if (alreadyRegistered) {
            discarded = true;
            container.release(this);
        }
    }

    /**
     * Compares class names rather than Class objects, so a copy of this class loaded by a
     * different class loader or realm also counts as the same.
     */
    private boolean isSameClass(EventSpy eventSpy) {
        return eventSpy.getClass().getName().equals(this.getClass().getName());
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "The location of the extension JAR file is not controlled by the user")
    @Override
    public void init(Context eventSpyContext) throws Exception {
        // The filter is created even for a discarded instance, because onEvent dereferences it.
        eventFilterHolder.set(new EventFilter());

        final ClassLoader spyClassLoader = this.getClass().getClassLoader();
        if (spyClassLoader instanceof ClassRealm) {
            ClassRealm classRealm = (ClassRealm) spyClassLoader;
            log.debug("Injecting Gradle Enterprise Maven Extension version '{}' from realm '{}'", CurrentBuildAgentVersion.get(), classRealm.getId());
        } else {
            log.debug("Injecting Gradle Enterprise Maven Extension version '{}'", CurrentBuildAgentVersion.get());
        }

        if (!discarded) {
            // Starting the scope is what enables the other callbacks, since each of them returns
            // early while buildScope is inactive.
            buildScope.start();

            for (BuildLifecycleListener listener : lifecycleListeners.get()) {
                listener.init(eventSpyContext);
            }

            ApiServices apiServices = apiProvider.get();
            // The one ApiServices instance is bound under the general API type and its scan and
            // cache parts are bound under their own types, so container lookups of any of the
            // three resolve through this injector.
            injectorBindings.set(new InjectorBindings(Guice.createInjector(
                new AbstractModule() {
                    @Override
                    protected void configure() {
                        bind(GradleEnterpriseApi.class).toInstance(apiServices);
                        bind(BuildScanApi.class).toInstance(apiServices.buildScanApi());
                        bind(BuildCacheApi.class).toInstance(apiServices.buildCacheApi());
                    }
                }
            )));

            ((MutableBeanLocator) container.lookup(MutableBeanLocator.class)).add(injectorBindings.get());
        } else {
            // Tries to name the jar this class was loaded from; if there is no code source or
            // location, it falls through to the shorter warning. A location that is not a valid
            // URI makes toURI throw out of init.
            CodeSource codeSource = this.getClass().getProtectionDomain().getCodeSource();
            if (codeSource != null) {
                URL location = codeSource.getLocation();
                if (location != null) {
                    File jarFile = Paths.get(location.toURI()).toFile();
                    log.warn("Discarding Gradle Enterprise Maven extension version '{}', located at '{}'", agentVersion.agentVersion, jarFile.getAbsolutePath());
                    return;
                }
            }
            log.warn("Discarding Gradle Enterprise Maven extension version '{}'", agentVersion.agentVersion);
        }
    }

    @Override
    public void afterSessionStart(MavenSession session) throws MavenExecutionException {
        if (!buildScope.isActive()) {
            return;
        }

        this.currentSession = session;

        try {
            // Verifies that the container resolves both plugin managers to this extension's
            // overriding types; a lookup failure is rethrown as IllegalStateException.
            Preconditions.checkState(container.lookup(MavenPluginManager.class) instanceof CacheMavenPluginManager, () -> "MavenPluginManager was not overridden");
            Preconditions.checkState(container.lookup(BuildPluginManager.class) instanceof ScanBuildPluginManager, () -> "BuildPluginManager was not overridden");
        } catch (ComponentLookupException e) {
            throw new IllegalStateException("Gradle Enterprise Maven extension could not be initialized", e);
        }

        for (BuildLifecycleListener listener : lifecycleListeners.get()) {
            // requireNonNull makes a null session fail here instead of inside a listener.
            listener.sessionStarted(Objects.requireNonNull(session));
        }
    }

    @Override
    public void afterProjectsRead(MavenSession session) throws MavenExecutionException {
        if (!buildScope.isActive()) {
            return;
        }

        for (BuildLifecycleListener listener : lifecycleListeners.get()) {
            listener.projectsRead(session);
        }
    }

    @Override
    public void afterSessionEnd(MavenSession session) throws MavenExecutionException {
        if (!buildScope.isActive()) {
            return;
        }

        for (BuildLifecycleListener listener : lifecycleListeners.get()) {
            listener.sessionEnded(session);
        }
    }

    @Override
    public void onEvent(Object event) throws Exception {
        if (isActive()) {
            if (eventFilterHolder.get().accept(event)) {
                // The request is stored before the transition so the EXECUTION_STARTED callbacks
                // receive it.
                if (event instanceof MavenExecutionRequest) {
                    MavenExecutionRequest request = (MavenExecutionRequest) event;
                    this.executionRequest = request;
                    transitionTo(LifecycleState.EXECUTION_STARTED);
                } else if (event instanceof ExecutionEvent) {
                    // The session start locks the API
                    ExecutionEvent executionEvent = (ExecutionEvent) event;
                    // The transition runs before listeners see the SessionStarted event, so the
                    // configure and apiLocked callbacks have already run by then.
                    if (ExecutionEvent.Type.SessionStarted == executionEvent.getType()) {
                        transitionTo(LifecycleState.API_LOCKED);
                    }
                }

                // Listeners get each accepted event after any transition it triggers and, for a
                // result, before the final transition.
                for (BuildLifecycleListener listener : lifecycleListeners.get()) {
                    listener.onEvent(event);
                }

                // Jumping straight to CLOSED also runs the EXECUTION_FINISHED callbacks. For
                // example, from API_LOCKED both EXECUTION_FINISHED and CLOSED run, in that order.
                if (event instanceof MavenExecutionResult) {
                    MavenExecutionResult result = (MavenExecutionResult) event;
                    this.executionResult = result;
                    transitionTo(LifecycleState.CLOSED);
                }
            } else {
                // Rejected events are logged by their ExecutionEvent type name or, for other
                // objects, by simple class name.
                final String eventType;
                if (event instanceof ExecutionEvent) {
                    ExecutionEvent executionEvent = (ExecutionEvent) event;
                    eventType = executionEvent.getType().name();
                } else {
                    eventType = event.getClass().getSimpleName();
                }
                log.debug("Already received an event of type '{}'. Discarding...", eventType);
            }
        }
    }

    @Override
    public void close() {
        if (!buildScope.isActive()) {
            return;
        }

        try {
            // From INITIAL nothing ever started, so no listener callbacks run; from any later
            // state the remaining callbacks up to CLOSED run, and after a result has arrived the
            // state is already CLOSED, so nothing runs again.
            if (state != LifecycleState.INITIAL) {
                transitionTo(LifecycleState.CLOSED);
            }
            ((MutableBeanLocator) container.lookup(MutableBeanLocator.class)).remove(injectorBindings.get());
        } catch (ComponentLookupException e) {
            // Do not bother removing
        } finally {
            // Runs even when the lookup fails, so the state and scope are always reset.
            state = LifecycleState.INITIAL;
            buildScope.stop();
        }
    }

    @Override
    public void dispose() {
        // Container disposal and the spy's close share one shutdown path.
        close();
    }

    private void transitionTo(LifecycleState stateTo) {
        log.debug("State transition from '{}' to '{}' for Gradle Enterprise Maven extension version '{}'.", state, stateTo, agentVersion.agentVersion);

        // Ensure we only move forward. Don't skip any states;
        int stateToIndex = stateTo.ordinal();
        int currentStateIndex = state.ordinal();
        // Requests for the current or an earlier state are ignored, so a repeated SessionStarted
        // or result event cannot rerun callbacks.
        if (stateToIndex <= currentStateIndex) {
            return;
        }

        // Call each lifecycle method for each state
        IntStream.rangeClosed(currentStateIndex + 1, stateToIndex)
            .mapToObj(i -> LifecycleState.values()[i])
            .peek(lifecycleState -> {
                // Because peek runs per element just before forEach, the session is cleared
                // immediately before the EXECUTION_FINISHED or CLOSED callbacks, while API_LOCKED
                // callbacks on the same walk still see it.
                if (shouldClearSession(lifecycleState, stateTo)) {
                    log.debug("Setting Maven session to null.");
                    currentSession = null;
                }
            })
            .forEach(stateToInvokeCallbacksFor -> invokeStateCallbacks(stateToInvokeCallbacksFor, stateTo));

        // Assigned only after all callbacks, so callbacks still observe the old state. If a
        // callback throws outside its try block, the state is not advanced.
        state = stateTo;
    }

    /**
     * Example: moving from EXECUTION_STARTED to CLOSED clears the session when visiting
     * EXECUTION_FINISHED (3 > 2), but not API_LOCKED (2), so configure and apiLocked still receive
     * it.
     */
    private boolean shouldClearSession(LifecycleState lifecycleState, LifecycleState stateTo) {
        // The session is released for states after API_LOCKED when moving to EXECUTION_FINISHED or later
        return currentSession != null
            && stateTo.ordinal() >= LifecycleState.EXECUTION_FINISHED.ordinal()
            && lifecycleState.ordinal() > LifecycleState.API_LOCKED.ordinal();
    }

    private void invokeStateCallbacks(LifecycleState state, LifecycleState stateTo) {
        log.debug("Transitioning to '{}'.", state);

        // True only when the walk reaches API_LOCKED as part of a jump further on, such as a
        // result arriving before any SessionStarted event; a normal SessionStarted transition
        // passes false.
        boolean apiLockedPassed = stateTo.ordinal() > LifecycleState.API_LOCKED.ordinal();

        switch (state) {
            case INITIAL:
                // transitions to INITIAL are not possible
                throw new UnsupportedOperationException("Cannot be called for " + state);
            case EXECUTION_STARTED:
                // Each listener call is isolated: a failure is logged and the remaining listeners
                // and states still run.
                lifecycleListeners.get().forEach(listener -> {
                    try {
                        listener.executionStarted(executionRequest);
                    } catch (Throwable e) {
                        log.error("Error executing a 'beforeExecutionStarted' callback", e);
                    }
                });
                break;
            case API_LOCKED:
                // Enterprise listeners configure the API while it is still unlocked; this runs
                // whether or not the extension is enabled.
                enterpriseListeners.get().forEach(listener -> {
                    try {
                        listener.configure(apiProvider.get(), currentSession);
                    } catch (Throwable e) {
                        log.error("Error executing a GradleEnterpriseListener callback", e);
                    }
                });

                // Lock the API
                apiProvider.get().lock();

                if (enablement.isEnabled()) {
                    // Call lifecycle listeners after locking the API
                    lifecycleListeners.get().forEach(listener -> {
                        try {
                            listener.apiLocked(currentSession, apiLockedPassed);
                        } catch (Throwable e) {
                            log.error("Error executing a 'onApiLocked' callback", e);
                        }
                    });
                }
                break;
            case EXECUTION_FINISHED:
                lifecycleListeners.get().forEach(listener -> {
                    try {
                        listener.executionFinished(executionResult);
                    } catch (Throwable e) {
                        log.error("Error executing a 'afterExecutionFinished' callback", e);
                    }
                });

                // Execute the buildFinished callback
                apiProvider.get().buildScanApi().buildFinished();
                break;
            case CLOSED:
                // Each listener is closed independently; failures are only logged.
                lifecycleListeners.get().forEach(stringListEntry -> {
                    try {
                        stringListEntry.close();
                    } catch (Throwable e) {
                        log.error("Error executing a 'onClose' callback", e);
                    }
                });
                break;
            default:
                // Unreachable with the current constants; it guards against new states added
                // without callbacks.
                throw new IllegalStateException("Unsupported state: " + state);
        }
    }

    /**
     * Should we be acting upon events?
     * <p>
     * Events are processed while the build scope is active; once the API is locked, only if the extension is enabled.
     *
     * @return true if we should process events, false otherwise
     */
    private boolean isActive() {
        // Example: with the extension disabled, the request and SessionStarted events are still
        // processed, but once the state reaches API_LOCKED every later event, including the
        // result, is ignored.
        return buildScope.isActive() && (state.ordinal() < LifecycleState.API_LOCKED.ordinal() || enablement.isEnabled());
    }

}
