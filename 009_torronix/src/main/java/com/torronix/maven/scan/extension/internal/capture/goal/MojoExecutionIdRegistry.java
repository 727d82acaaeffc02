/*
 * Maps each started, unfinished mojo execution, keyed by its id plus its current fork parent, to
 * the reference that holds its numeric id. register, unregister and lookup all derive the key from
 * the shared fork map at call time. A fork's children must therefore be handled while their fork
 * links still exist. Instances are reached through the static factories, and each draws refs from
 * the ref store of the store it was built with.
 */
package com.torronix.maven.scan.extension.internal.capture.goal;

import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.scan.plugin.internal.events.api.ScopedServiceRegistry;
import com.torronix.scan.plugin.internal.events.api.ServiceProvider;

import java.util.HashMap;
import java.util.Map;

public final class MojoExecutionIdRegistry {

    private final MojoExecutionIdStore idStore;
    /**
     * One entry per registered execution, held in a plain HashMap with no locking.
     */
    private final Map<ParentAwareMojoExecutionId, MojoExecutionIdRef> refsById = new HashMap<>();

    private MojoExecutionIdRegistry(MojoExecutionIdStore mojoExecutionIdIdStore) {
        this.idStore = mojoExecutionIdIdStore;
    }

    public MojoExecutionIdRef register(MojoExecutionId mojoExecutionId) {
        ParentAwareMojoExecutionId parentAwareMojoExecutionId = new ParentAwareMojoExecutionId(mojoExecutionId, idStore.forks.getParent(mojoExecutionId));
        MojoExecutionIdRef mojoExecutionIdRef = new MojoExecutionIdRef(idStore.refStore, parentAwareMojoExecutionId);
        // put runs before the check, so on a duplicate the new ref has already replaced the old
        // one when the exception is thrown.
        MojoExecutionIdRef previous = refsById.put(parentAwareMojoExecutionId, mojoExecutionIdRef);
        if (previous != null) {
            throw new IllegalStateException(String.format("There is already a value stored for '%s'.", parentAwareMojoExecutionId));
        }
        return mojoExecutionIdRef;
    }

    public MojoExecutionIdRef unregister(MojoExecutionId mojoExecutionId) {
        ParentAwareMojoExecutionId parentAwareMojoExecutionId = new ParentAwareMojoExecutionId(mojoExecutionId, idStore.forks.getParent(mojoExecutionId));
        // Removal ends the registration, so a second unregister for the same execution throws.
        MojoExecutionIdRef previous = refsById.remove(parentAwareMojoExecutionId);
        if (previous == null) {
            throw new IllegalStateException(String.format("There was no value stored for '%s'.", parentAwareMojoExecutionId));
        }
        return previous;
    }

    public MojoExecutionIdRef lookup(MojoExecutionId mojoExecutionId) {
        // Unlike unregister, this leaves the entry in place.
        ParentAwareMojoExecutionId parentAwareMojoExecutionId = new ParentAwareMojoExecutionId(mojoExecutionId, idStore.forks.getParent(mojoExecutionId));
        MojoExecutionIdRef value = refsById.get(parentAwareMojoExecutionId);
        if (value == null) {
            throw new IllegalStateException(String.format("There is no value stored for '%s'.", parentAwareMojoExecutionId));
        }
        return value;
    }

    public static MojoExecutionIdRegistry forContext(Attachments context, MojoExecutionIdStore mojoExecutionIdIdStore) {
        // The store passed here is used only if the supplier runs to create a new registry.
        return context.getOrAttach(MojoExecutionIdRegistry.class, () -> new MojoExecutionIdRegistry(mojoExecutionIdIdStore));
    }

    public static MojoExecutionIdRegistry forSession(ServiceProvider context, MojoExecutionIdStore mojoExecutionIdIdStore) {
        return context.getOrRegister(MojoExecutionIdRegistry.class, () -> new MojoExecutionIdRegistry(mojoExecutionIdIdStore));
    }

    public static MojoExecutionIdRegistry fromContext(ScopedServiceRegistry context) {
        // Only retrieves a registry; nothing is created here.
        return context.getService(MojoExecutionIdRegistry.class);
    }

}
