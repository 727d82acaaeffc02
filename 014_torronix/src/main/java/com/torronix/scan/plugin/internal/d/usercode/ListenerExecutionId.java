/*
 * Identifies one lifecycle listener execution as a stored value backed by an IdStore. Its Key
 * splits two concerns: equality and hashCode depend only on the operation id, while hashInto feeds
 * only the application ref and the registration point into a HashSink.
 */
package com.torronix.scan.plugin.internal.d.usercode;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRef_1_0;
import com.torronix.scan.plugin.internal.hashing.Hashable;
import com.torronix.scan.plugin.internal.hashing.StoredValue;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.HashSink;

public final class ListenerExecutionId extends StoredValue<ListenerExecutionId.Key> {

    ListenerExecutionId(IdStore<Key> idStore, Key listenerExecutionKey) {
        super(idStore, listenerExecutionKey);
    }

    public static final class Key implements Hashable {
        private final UserCodeApplicationRef_1_0 applicationRef;
        private final String registrationPoint;
        private final Object operationId;

        Key(UserCodeApplicationRef_1_0 applicationRef, String registrationPoint, Object operationId) {
            // Each part goes through checkNotNull, so equals, hashCode and hashInto use the fields
            // without null checks.
            this.applicationRef = Preconditions.checkNotNull(applicationRef);
            this.registrationPoint = Preconditions.checkNotNull(registrationPoint);
            this.operationId = Preconditions.checkNotNull(operationId);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Key other = (Key) o;
            // Two keys for the same operation are equal even when their application ref or
            // registration point differ.
            return operationId.equals(other.operationId);
        }

        @Override
        public int hashCode() {
            return operationId.hashCode();
        }

        @Override
        public void hashInto(HashSink spec) {
            // The operation id is left out here, so executions of the same listener from the same
            // application and registration point hash alike.
            spec.hashLong(applicationRef.id);
            spec.hashEnum(applicationRef.type);
            spec.hashString(registrationPoint);
        }
    }

}
