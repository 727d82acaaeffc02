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
import com.torronix.scan.plugin.internal.capture.configparent.CollectionCallbackAggregator;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStores;
import com.torronix.scan.plugin.internal.operations.listeners.OperationContext;
import com.torronix.scan.plugin.internal.operations.listeners.TaskRecordingOperation;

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
    private final Map<Long, UserCodeOwner> applicationsById = new HashMap<>();
    private final IdStore<ListenerExecutionId.Key> listenerExecutionIds = IdStores.create();

    public UserCodeTracker(
        CollectionCallbackDataStore collectionCallbackDataStore
    ) {
        this.collectionCallbackStore = collectionCallbackDataStore;
    }

    /**
     * Registers the user code application under the passed application ID.
     */
    public void registerApplication(OperationContext ctx, long applicationId, UserCodeApplicationRef_1_0 ref) {
        CollectionCallbackParticipant participant = CollectionCallbackParticipant.fromApplicationRef(ref);
        applicationsById.put(applicationId, new UserCodeOwner(ref, participant));
        ctx.attach(participant);
        attachDeprecatedUsageOwner(ctx, ref);
    }

    /**
     * Attributes a collection callback to its owner; without an enclosing participant no timing is
     * recorded, but the deprecated-usage owner is still attached.
     */
    void attachCallbackOwner(OperationContext ctx, long ownerCodeUnitApplicationId) {
        UserCodeOwner owner = requireApplication(ctx, ownerCodeUnitApplicationId);
        CollectionCallbackParticipant participant = ctx.find(
            CollectionCallbackParticipant.class
        );
        if (participant != null) {
            CallbackTiming.Span span = collectionCallbackStore.startAggregate(participant, owner, ctx.getStartTime());
            // Attached under the Span type so finishCollectionCallback can find it, and the
            // callback's own participant makes nested callbacks attribute to it.
            ctx.attachAs(CallbackTiming.Span.class, span);
            ctx.attach(span.participant());
        }
    }

    /**
     * No-op when no span was attached at start.
     */
    void finishCollectionCallback(TaskRecordingOperation ctx) {
        CallbackTiming.Span span = ctx.find(CallbackTiming.Span.class);
        if (span != null) {
            span.finish(ctx.getTaskRecord());
        }
    }

    /**
     * Fails with IllegalStateException for an unknown application ID.
     */
    LifecycleListenerExecutionStarted_1_0 startListenerExecution(
        OperationContext ctx,
        long ownerCodeUnitApplicationId,
        String registrationPoint,
        ConfigurationParentRef_1_0 parent
    ) {
        UserCodeOwner owner = requireApplication(ctx, ownerCodeUnitApplicationId);
        ListenerExecutionId.Key key = new ListenerExecutionId.Key(owner.applicationRef, registrationPoint, ctx.getOperationId());
        ListenerExecutionId executionId = new ListenerExecutionId(listenerExecutionIds, key);
        // The id comes from the attached reference and is reused for the aggregator parent, the
        // participant and the event.
        long id = ctx.attach(executionId).getId();
        ctx.attach(new CollectionCallbackAggregator(new ConfigurationParentRef_1_0(ConfigurationRefType_1.LIFECYCLE_LISTENER_EXECUTION, id)));
        ctx.attach(CollectionCallbackParticipant.fromListenerExecution(executionId));
        return new LifecycleListenerExecutionStarted_1_1(
            id,
            owner.applicationRef,
            registrationPoint,
            parent
        );
    }

    static LifecycleListenerExecutionFinished_1_0 finishListenerExecution(TaskRecordingOperation ctx) {
        long id = ctx.get(ListenerExecutionId.class).getAssignedId();
        return new LifecycleListenerExecutionFinished_1_0(id);
    }

    /**
     * Also attaches the owner as deprecated-usage owner, so every lookup does so as a side effect.
     */
    private UserCodeOwner requireApplication(OperationContext ctx, long applicationId) {
        UserCodeOwner owner = applicationsById.get(applicationId);
        if (owner == null) {
            throw new IllegalStateException(String.format("No codeUnitApplication for application ID '%d'.", applicationId));
        }
        attachDeprecatedUsageOwner(ctx, owner.applicationRef);
        return owner;
    }

    private static void attachDeprecatedUsageOwner(OperationContext ctx, UserCodeApplicationRef_1_0 ref) {
        ctx.attach(toDeprecatedUsageOwnerRef(ref));
    }

    private static DeprecatedUsageOwnerRef_1_0 toDeprecatedUsageOwnerRef(UserCodeApplicationRef_1_0 applicationRef) {
        return new DeprecatedUsageOwnerRef_1_0(
            toDeprecatedUsageOwnerRefType(applicationRef.type),
            Long.toString(applicationRef.id)
        );
    }

    /**
     * Only PLUGIN and SCRIPT are mapped; any other type throws IllegalArgumentException.
     */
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
