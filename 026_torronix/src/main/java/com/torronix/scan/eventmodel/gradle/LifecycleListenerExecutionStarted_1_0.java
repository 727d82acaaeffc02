/*
 * Event marking the start of a lifecycle listener execution. It holds a hash id, a reference to
 * the user code that registered the listener, and the registration point string. The two
 * references pass through requireNonNull. equals and hashCode cover all three fields, so instances
 * compare by value.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class LifecycleListenerExecutionStarted_1_0 implements EventData {
    public final long id;
    public final UserCodeApplicationRef_1_0 registrant;
    public final String registrationPoint;

    @JsonCreator
    public LifecycleListenerExecutionStarted_1_0(
        @HashId long id,
        UserCodeApplicationRef_1_0 registrant,
        String registrationPoint) {
        this.id = id;
        this.registrant = Preconditions.requireNonNull(registrant);
        this.registrationPoint = Preconditions.requireNonNull(registrationPoint);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class match means subclasses never compare equal to this type.
        if (o == null || getClass() != o.getClass()) return false;

        LifecycleListenerExecutionStarted_1_0 that = (LifecycleListenerExecutionStarted_1_0) o;

        if (id != that.id) return false;
        if (!registrant.equals(that.registrant)) return false;
        return registrationPoint.equals(that.registrationPoint);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by xoring its high and low halves. For id 0x100000001
        // both halves are 1, which gives 0. Each later field is then mixed in with the usual
        // multiply-by-31 step.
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
