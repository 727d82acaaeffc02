/*
 * Value type for one dependency edge, holding nullable identity ids plus the optional flag, scope
 * and type. hashInto feeds all six fields to a HashSink in a fixed order, and equals and hashCode
 * compare the same six.
 */
package com.torronix.maven.scan.extension.internal.capture.dependencies.graph;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;

import java.util.Objects;

/**
 * One dependency edge by identity ids: requested (when the constraint adds to the identity), then
 * the selected ({@code to}) or, when resolution failed, the attempted identity.
 */
final class ComponentDependency implements Hashable {

    @Nullable
    final Long requestedId;
    @Nullable
    final Long toId;
    @Nullable
    final Long attemptedId;
    final boolean optional;
    final String scope;
    final String type;

    ComponentDependency(@Nullable Long requestedId, @Nullable Long toId, @Nullable Long attemptedId, boolean optional, String scope, String type) {
        this.requestedId = requestedId;
        this.toId = toId;
        this.attemptedId = attemptedId;
        this.optional = optional;
        this.scope = scope;
        this.type = type;
    }

    @Override
    public void hashInto(HashSink sink) {
        // hashLongObject takes the nullable Long ids. The order of these six calls is part of the
        // hash, so reordering them changes every result.
        sink.hashLongObject(requestedId);
        sink.hashLongObject(toId);
        sink.hashLongObject(attemptedId);
        sink.hashBoolean(optional);
        sink.hashString(scope);
        sink.hashString(type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ComponentDependency that = (ComponentDependency) o;
        // Objects.equals compares the nullable ids and strings, so two null ids count as equal.
        return optional == that.optional && Objects.equals(requestedId, that.requestedId) && Objects.equals(toId, that.toId)
            && Objects.equals(attemptedId, that.attemptedId) && Objects.equals(scope, that.scope) && Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(requestedId, toId, attemptedId, optional, scope, type);
    }
}
