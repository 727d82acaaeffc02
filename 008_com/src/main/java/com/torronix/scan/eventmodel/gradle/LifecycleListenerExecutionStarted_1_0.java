/*
 * Event payload linking a @HashId long id to a registrant reference and a registration point
 * string, both passed through ObjectSerializer.nonNull. It defines value equality over all three
 * fields, and hashCode is built from the same fields so that instances work as map keys or set
 * members.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "4.10")
@PluginVersion(since = "1.16")
public class LifecycleListenerExecutionStarted_1_0 implements EventData {

    public final long id;
    public final UserCodeApplicationRef_1_0 registrant;
    public final String registrationPoint;

    @JsonCreator
    public LifecycleListenerExecutionStarted_1_0(@HashId long id, UserCodeApplicationRef_1_0 registrant, String registrationPoint) {
        this.id = id;
        this.registrant = ObjectSerializer.nonNull(registrant);
        this.registrationPoint = ObjectSerializer.nonNull(registrationPoint);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required, so subclass instances are never equal to this type.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LifecycleListenerExecutionStarted_1_0 that = (LifecycleListenerExecutionStarted_1_0) o;

        // The cheap primitive id is compared first, so the registrant's equals runs only when the
        // ids match.
        if (id != that.id) {
            return false;
        }
        if (!registrant.equals(that.registrant)) {
            return false;
        }
        return registrationPoint.equals(that.registrationPoint);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves; for id = (1L << 32)
        // | 5 the halves are 1 and 5, giving 4.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + registrant.hashCode();
        result = 31 * result + registrationPoint.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "LifecycleListenerExecutionStarted_1_0{" +
            "id=" + id +
            ", registrant=" + registrant +
            ", registrationPoint='" + registrationPoint + '\'' +
            '}';
    }

}
