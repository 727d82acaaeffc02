/*
 * Event payload holding a long id, a registrant reference and a registrationPoint string. The
 * constructor passes the two object fields through Preconditions.checkNotNull and stores the
 * results. equals and hashCode then call methods on those fields directly, without null-safe
 * helpers. LifecycleListenerExecutionStarted_1_1 extends this class and reuses its constructor,
 * equals and hashCode.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "4.10")
@PluginVersion(since = "1.16", until = "3.18")
public class LifecycleListenerExecutionStarted_1_0 implements EventData {

    public final long id;
    public final UserCodeApplicationRef_1_0 registrant;
    public final String registrationPoint;

    @JsonCreator
    public LifecycleListenerExecutionStarted_1_0(
        @HashId long id,
        UserCodeApplicationRef_1_0 registrant,
        String registrationPoint
    ) {
        this.id = id;
        this.registrant = Preconditions.checkNotNull(registrant);
        this.registrationPoint = Preconditions.checkNotNull(registrationPoint);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LifecycleListenerExecutionStarted_1_0 that = (LifecycleListenerExecutionStarted_1_0) o;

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
        // Folds the 64-bit id into an int by XORing its high and low halves, which matches
        // Long.hashCode. For example, id 0x1_0000_0001 gives 0x1_0000_0000 after the XOR, and the
        // cast to int leaves 0.
        int result = (int) (id ^ (id >>> 32));
        // Each further field is mixed in with the multiply-by-31 step, so the order of the fields
        // affects the result.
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
