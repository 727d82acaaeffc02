/*
 * Tracks user code applications, scripts and plugins, and what runs on their behalf, for lifecycle
 * listener events, collection callback timing and deprecation attribution. Applications are
 * recorded by id when registered and looked up when listeners or callbacks start, and each lookup
 * also registers a deprecated-usage owner in the context. Listener executions get ids from one
 * IdStore and release them at finish, while callback timing goes to the CollectionCallbackTracker.
 * An application must be registered before any operation names its id.
 */
package com.torronix.scan.plugin.internal.usercode;

import com.torronix.scan.eventmodel.gradle.LifecycleListenerExecutionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.LifecycleListenerExecutionStarted_1_0;
import com.torronix.scan.eventmodel.gradle.deprecation.DeprecatedUsageOwnerRefType_1;
import com.torronix.scan.eventmodel.gradle.deprecation.DeprecatedUsageOwnerRef_1_0;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRefType_1;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRef_1_0;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.listeners.operation.OperationContext;
import com.torronix.scan.plugin.internal.listeners.operation.ServiceProgressContext;

import java.util.HashMap;
import java.util.Map;

public final class UserCodeTracker {
    private final CollectionCallbackTracker collectionCallbackDataStore;
    /**
     * Filled by onApplicationRegistered; a second registration with the same id replaces the
     * earlier entry.
     */
    private final Map<Long, UserCodeApplicationEntry> applicationsById = new HashMap<>();
    /**
     * Hands out listener execution ids; each is released by dispose in finishListenerExecution.
     */
    private final IdStore<ListenerExecutionId.ListenerExecutionKey> idStore = HashBasedIdStore.createDefault();

    public UserCodeTracker(CollectionCallbackTracker collectionCallbackDataStore) {
        this.collectionCallbackDataStore = collectionCallbackDataStore;
    }

    public void onApplicationRegistered(ServiceProgressContext ctx, long applicationId, UserCodeApplicationRef_1_0 ref) {
        CollectionCallbackParticipant userCodeRef = CollectionCallbackParticipant.fromUserCodeApplicationRef(ref);
        applicationsById.put(applicationId, new UserCodeApplicationEntry(ref, userCodeRef));
        // Makes this application's participant available as a CollectionCallbackParticipant
        // service of the context.
        ctx.registerService(userCodeRef);
        recordDeprecatedUsageOwner(ctx, ref);
    }

    void onOwnerExecutionStarted(ServiceProgressContext ctx, long ownerCodeUnitApplicationId) {
        UserCodeApplicationEntry ownerCodeUnitApplication = findApplication(ctx, ownerCodeUnitApplicationId);
        // The participant found in context is the code the callback runs during; without one, no
        // timing is started.
        CollectionCallbackParticipant userCodeRef = ctx.findService(CollectionCallbackParticipant.class);
        if (userCodeRef != null) {
            CallbackAggregate.CallbackExecution callbackExecution = collectionCallbackDataStore.startExecution(userCodeRef, ownerCodeUnitApplication, ctx.getDetails());

            // Stored so onListenerFinished can finish it; the callback's COLLECTION_CALLBACK
            // participant is registered so code nested in the callback is attributed to it.
            ctx.putService(CallbackAggregate.CallbackExecution.class, callbackExecution);
            ctx.registerService(callbackExecution.getParticipant());
        }
    }

    void onListenerFinished(OperationContext ctx) {
        CallbackAggregate.CallbackExecution execution = ctx.findService(CallbackAggregate.CallbackExecution.class);
        if (execution != null) {
            // The duration is the finish time minus the start time in normalized units, added to
            // the pair's aggregate; when no execution was stored there is nothing to finish.
            execution.finish(ctx.getServices());
        }
    }

    LifecycleListenerExecutionStarted_1_0 startListenerExecution(ServiceProgressContext ctx, long ownerCodeUnitApplicationId, String registrationPoint) {
        UserCodeApplicationEntry ownerCodeUnitApplication = findApplication(ctx, ownerCodeUnitApplicationId);
        UserCodeApplicationRef_1_0 codeUnitApplicationRef = ownerCodeUnitApplication.ref;

        // The operation owner becomes operationId, the field that alone decides key equality.
        ListenerExecutionId.ListenerExecutionKey listenerExecutionKey = new ListenerExecutionId.ListenerExecutionKey(
            codeUnitApplicationRef,
            registrationPoint,
            ctx.getOwner()
        );

        ListenerExecutionId listenerExecutionIdRef = new ListenerExecutionId(idStore, listenerExecutionKey);
        long eventId = ctx.registerService(listenerExecutionIdRef).getId();
        // Registers a LIFECYCLE_LISTENER participant so callbacks running inside this listener are
        // attributed to it.
        ctx.registerService(CollectionCallbackParticipant.fromListenerExecutionId(listenerExecutionIdRef));

        return new LifecycleListenerExecutionStarted_1_0(
            eventId,
            codeUnitApplicationRef,
            registrationPoint
        );
    }

    LifecycleListenerExecutionFinished_1_0 finishListenerExecution(OperationContext ctx) {
        // dispose releases the id from the store and returns it for the finished event.
        long id = ctx.getService(ListenerExecutionId.class).dispose();
        return new LifecycleListenerExecutionFinished_1_0(id);
    }

    private UserCodeApplicationEntry findApplication(ServiceProgressContext ctx, long applicationId) {
        UserCodeApplicationEntry codeUnitAppication = applicationsById.get(applicationId);
        // An unregistered application id is a state error; a found one also records its
        // deprecated-usage owner.
        if (codeUnitAppication == null) {
            throw new IllegalStateException(String.format("No codeUnitAppication for application ID '%d'.", applicationId));
        }
        recordDeprecatedUsageOwner(ctx, codeUnitAppication.ref);
        return codeUnitAppication;
    }

    private void recordDeprecatedUsageOwner(ServiceProgressContext ctx, UserCodeApplicationRef_1_0 ref) {
        ctx.registerService(toDeprecatedUsageOwnerRef(ref));
    }

    private static DeprecatedUsageOwnerRef_1_0 toDeprecatedUsageOwnerRef(UserCodeApplicationRef_1_0 userCodeRef) {
        // The owner id is the application id written as a decimal string.
        return new DeprecatedUsageOwnerRef_1_0(
            toDeprecatedUsageOwnerRefType(userCodeRef.type),
            Long.toString(userCodeRef.id)
        );
    }

    private static DeprecatedUsageOwnerRefType_1 toDeprecatedUsageOwnerRefType(UserCodeApplicationRefType_1 type) {
        // Only PLUGIN and SCRIPT are mapped; any other type throws.
        switch(type) {
            case PLUGIN:
                return DeprecatedUsageOwnerRefType_1.PLUGIN;
            case SCRIPT:
                return DeprecatedUsageOwnerRefType_1.SCRIPT;
        }
        throw new IllegalArgumentException(String.format("Unhandled '%s'", type));
    }

}
