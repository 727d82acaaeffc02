/*
 * Identifies one execution of a lifecycle listener as a value stored in an IdStore. Its key
 * combines the application reference, the registration point and the build operation's owner, each
 * of which is passed through checkNotNull.
 */
package com.torronix.scan.plugin.internal.usercode;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRef_1_0;
import com.torronix.scan.plugin.internal.hashing.Hashable;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.StoredValue;

public final class ListenerExecutionId extends StoredValue<ListenerExecutionId.ListenerExecutionKey> {
    /**
     * finishListenerExecution calls dispose on this value to get back the id for the finished
     * event.
     */
    ListenerExecutionId(IdStore<ListenerExecutionKey> idStore, ListenerExecutionKey listenerExecutionKey) {
        super(idStore, listenerExecutionKey);
    }

    public static final class ListenerExecutionKey implements Hashable {

        private final UserCodeApplicationRef_1_0 codeUnitApplicationRef;
        private final String registrationPoint;
        private final Object operationId;

        ListenerExecutionKey(
            UserCodeApplicationRef_1_0 codeUnitApplication
            , String registrationPoint
            , Object operationId
        ) {
            this.codeUnitApplicationRef = ObjectSerializer.checkNotNull(codeUnitApplication);
            this.registrationPoint = ObjectSerializer.checkNotNull(registrationPoint);
            this.operationId = ObjectSerializer.checkNotNull(operationId);
        }

        /**
         * Only the application id, its type and the registration point go into the hash;
         * operationId does not.
         */
        @Override
        public void hashInto(HashSink spec) {
            spec.hashLong(codeUnitApplicationRef.id);
            spec.hashEnum(codeUnitApplicationRef.type);
            spec.hashString(registrationPoint);
        }

        /**
         * Equality and hashCode depend only on operationId, so two keys for the same operation are
         * equal whatever their application or registration point.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ListenerExecutionKey key = (ListenerExecutionKey) o;

            return operationId.equals(key.operationId);

        }

        @Override
        public int hashCode() {
            return operationId.hashCode();
        }
    }
}
