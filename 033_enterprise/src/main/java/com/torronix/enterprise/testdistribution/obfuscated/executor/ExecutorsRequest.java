/*
 * Immutable request for test executors: a root project name, an id, overall, local and optional
 * remote executor caps, and a set of requirement strings.
 */
package com.torronix.enterprise.testdistribution.obfuscated.executor;

import java.util.Set;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * With allParameters the implementation's of() takes every attribute in declaration order, which
 * is what of() below passes on.
 */
@Value.Immutable
@Value.Style(typeImmutable = "*Impl", allParameters = true)
public interface ExecutorsRequest {
    static ExecutorsRequest of(String rootProjectName, String id, int maxExecutors, int maxLocalExecutors, @Nullable Integer maxRemoteExecutors,  Set<String> requirements) {
        return ExecutorsRequestImpl.of(rootProjectName, id, maxExecutors, maxLocalExecutors, maxRemoteExecutors, requirements);
    }

    String getRootProjectName();

    String getId();

    int getMaxExecutors();

    int getMaxLocalExecutors();

    /**
     * May be null, so callers must handle a missing remote cap.
     */
    @Nullable
    Integer getMaxRemoteExecutors();

    Set<String> getRequirements();

}
