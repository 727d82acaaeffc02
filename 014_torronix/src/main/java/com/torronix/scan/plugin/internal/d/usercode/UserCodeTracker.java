/*
 * Links listener and collection callback operations to the script or plugin application that owns
 * them. registerApplication stores an owner per application id and registers its participant on
 * the context, and later operations name that id, which requireApplication resolves. Listener
 * executions get an id, a configuration parent and their own participant. Collection callbacks are
 * timed through CollectionCallbackDataStore against the nearest participant on the context. Each
 * registration and each lookup also registers a deprecated usage owner ref.
 */
package com.torronix.scan.plugin.internal.d.usercode;

import com.torronix.scan.eventmodel.gradle.LifecycleListenerExecutionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.LifecycleListenerExecutionStarted_1_0;
import com.torronix.scan.eventmodel.gradle.LifecycleListenerExecutionStarted_1_1;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationParentRef_1_0;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationRefType_1;
import com.torronix.scan.eventmodel.gradle.deprecation.DeprecatedUsageOwnerRefType_1;
import com.torronix.scan.eventmodel.gradle.deprecation.DeprecatedUsageOwnerRef_1_0;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRefType_1;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRef_1_0;
import com.torronix.scan.plugin.internal.configuration.parent.CollectionCallbackAggregator;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.listeners.operation.OperationContext;
import com.torronix.scan.plugin.internal.listeners.operation.ServiceProgressContext;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is necessary as we do not know to which script/plugin the registered listener belongs directly.
 * Instead we know the numeric ID, under which the respective operation was registered with the parent.
 * When we start a listener operation, we look up its parent ID and fetch the respective application code.
 * If the ID is unknown, an {@link IllegalStateException} is thrown.
 */
public final class UserCodeTracker {

    private final CollectionCallbackDataStore collectionCallbackStore;
    /**
     * Keyed by application id; registering the same id again replaces the earlier owner.
     */
    private final Map<Long, UserCodeOwner> applicationsById = new HashMap<>();
    /**
     * Shared by every ListenerExecutionId this tracker creates.
     */
    private final IdStore<ListenerExecutionId.Key> listenerExecutionIds = HashBasedIdStore.createDefault();

    public UserCodeTracker(
        CollectionCallbackDataStore collectionCallbackDataStore
    ) {
        this.collectionCallbackStore = collectionCallbackDataStore;
    }

    /**
     * Registers the user code application under the passed application ID.
     */
    public void registerApplication(ServiceProgressContext ctx, long applicationId, UserCodeApplicationRef_1_0 ref) {
        CollectionCallbackParticipant participant = CollectionCallbackParticipant.fromApplicationRef(ref);
        applicationsById.put(applicationId, new UserCodeOwner(ref, participant));
        // Registered so that operations nested under this application can find it through
        // findService in attachCallbackOwner.
        ctx.registerService(participant);
        // An application type other than PLUGIN or SCRIPT throws IllegalArgumentException from
        // this call, after the owner is stored and its participant is registered.
        attachDeprecatedUsageOwner(ctx, ref);
    }

    void attachCallbackOwner(ServiceProgressContext ctx, long ownerCodeUnitApplicationId) {
        UserCodeOwner owner = requireApplication(ctx, ownerCodeUnitApplicationId);
        // The nearest participant on the context is the one current when the callback runs: an
        // application, a listener execution or an outer callback. If there is none, no span is
        // started.
        CollectionCallbackParticipant participant = ctx.findService(
            CollectionCallbackParticipant.class
        );
        if (participant != null) {
            CallbackTiming.Span span = collectionCallbackStore.startAggregate(participant, owner, ctx.getDetails());
            // The span is stored under the Span class so that finishCollectionCallback finds it on
            // the same operation. The owner's callback participant is registered so that callbacks
            // nested in this one count as running during it.
            ctx.putService(CallbackTiming.Span.class, span);
            ctx.registerService(span.participant());
        }
    }

    void finishCollectionCallback(OperationContext ctx) {
        CallbackTiming.Span span = ctx.findService(CallbackTiming.Span.class);
        // Null when attachCallbackOwner found no participant at start.
        if (span != null) {
            span.finish(ctx.getServices());
        }
    }

    LifecycleListenerExecutionStarted_1_0 startListenerExecution(
        ServiceProgressContext ctx,
        long ownerCodeUnitApplicationId,
        String registrationPoint,
        ConfigurationParentRef_1_0 parent
    ) {
        UserCodeOwner owner = requireApplication(ctx, ownerCodeUnitApplicationId);
        // The context owner serves as the key's operation id, so key equality follows the
        // operation.
        ListenerExecutionId.Key key = new ListenerExecutionId.Key(owner.applicationRef, registrationPoint, ctx.getOwner());
        ListenerExecutionId executionId = new ListenerExecutionId(listenerExecutionIds, key);
        // The id is read from the value registerService returns, and the configuration parent, the
        // participant and the started event all use it.
        long id = ctx.registerService(executionId).getId();
        ctx.registerService(new CollectionCallbackAggregator(new ConfigurationParentRef_1_0(ConfigurationRefType_1.LIFECYCLE_LISTENER_EXECUTION, id)));
        // Lets collection callbacks run by this listener be attributed to this execution.
        ctx.registerService(CollectionCallbackParticipant.fromListenerExecution(executionId));
        return new LifecycleListenerExecutionStarted_1_1(
            id,
            owner.applicationRef,
            registrationPoint,
            parent
        );
    }

    static LifecycleListenerExecutionFinished_1_0 finishListenerExecution(OperationContext ctx) {
        // Relies on the ListenerExecutionId that startListenerExecution registered on the same
        // operation.
        long id = ctx.getService(ListenerExecutionId.class).getId();
        return new LifecycleListenerExecutionFinished_1_0(id);
    }

    private UserCodeOwner requireApplication(ServiceProgressContext ctx, long applicationId) {
        UserCodeOwner owner = applicationsById.get(applicationId);
        if (owner == null) {
            throw new IllegalStateException(String.format("No codeUnitApplication for application ID '%d'.", applicationId));
        }
        // Each successful lookup also registers the owner as the deprecated usage owner on the
        // context.
        attachDeprecatedUsageOwner(ctx, owner.applicationRef);
        return owner;
    }

    private static void attachDeprecatedUsageOwner(ServiceProgressContext ctx, UserCodeApplicationRef_1_0 ref) {
        ctx.registerService(toDeprecatedUsageOwnerRef(ref));
    }

    private static DeprecatedUsageOwnerRef_1_0 toDeprecatedUsageOwnerRef(UserCodeApplicationRef_1_0 applicationRef) {
        // The numeric id becomes a string; e.g. 42 becomes "42".
        return new DeprecatedUsageOwnerRef_1_0(
            toDeprecatedUsageOwnerRefType(applicationRef.type),
            Long.toString(applicationRef.id)
        );
    }

    private static DeprecatedUsageOwnerRefType_1 toDeprecatedUsageOwnerRefType(UserCodeApplicationRefType_1 type) {
        switch (type) {
            case PLUGIN:
                return DeprecatedUsageOwnerRefType_1.PLUGIN;
            case SCRIPT:
                return DeprecatedUsageOwnerRefType_1.SCRIPT;
            default:
                throw new IllegalArgumentException(String.format("Unhandled '%s'", type));
        }
    }

}
