package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.listener.UserCodeApplicationRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * A lifecycle listener is about to be executed.
 * <p>
 * Introduced with build scan plugin 1.16.
 *
 */
@GradleVersion(version = "4.10")
@PluginVersion(a = "1.16")
public class LifecycleListenerExecutionStarted_1_0 implements EventData {

    /** ID of the listener execution. */
    public final long id;

    /** The code that registered the listener. */
    public final UserCodeApplicationRef_1_0 registrant;

    /** The point in the code where the listener was registered. */
    public final String registrationPoint;

    /**
     * Creates new instance
     *
     * @param id ID of the listener execution
     * @param registrant the code that registered the listener
     * @param registrationPoint the point in the code where the listener was registered
     */
    @JsonCreator
    public LifecycleListenerExecutionStarted_1_0(@HashId long id,
                                                 UserCodeApplicationRef_1_0 registrant,
                                                 String registrationPoint
    ) {
        // The ID is stored as given, with no check.
        this.id = id;
        // registrant and registrationPoint are required, so equals and hashCode use them without
        // null checks.
        this.registrant = Preconditions.b(registrant);
        this.registrationPoint = Preconditions.b(registrationPoint);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final LifecycleListenerExecutionStarted_1_0 that = (LifecycleListenerExecutionStarted_1_0) o;

        // All three fields must match for two instances to be equal.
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
        // Folds the 64-bit id into an int the same way as Long.hashCode.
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
