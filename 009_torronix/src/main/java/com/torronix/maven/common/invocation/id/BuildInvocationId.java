package com.torronix.maven.common.invocation.id;

import com.torronix.maven.common.id.model.UniqueId;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The id of this Maven invocation, made once per container; the scan's token request names the
 * build by it.
 */
@Singleton
public final class BuildInvocationId extends UniqueId {

    @Inject
    public BuildInvocationId() {
        super(generateValue());
    }
}
