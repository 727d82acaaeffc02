/*
 * Binds the request dispatcher to the lifecycle participant as its provider and registers that
 * same participant among Maven's lifecycle participants.
 */
package com.torronix.maven.distributed;

import com.torronix.enterprise.executor.RequestDispatcher;
import com.torronix.maven.common.inject.ExtensionModuleBase;

import org.apache.maven.AbstractMavenLifecycleParticipant;

public class DistributedTestModule extends ExtensionModuleBase {

    @Override
    protected void configure() {
        bind(RequestDispatcher.class).toProvider(DistributedTestLifecycleParticipant.class);
        addBinding(AbstractMavenLifecycleParticipant.class, DistributedTestLifecycleParticipant.class);
    }

}
