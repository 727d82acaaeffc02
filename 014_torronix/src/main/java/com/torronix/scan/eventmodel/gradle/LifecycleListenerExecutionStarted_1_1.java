/*
 * Extends LifecycleListenerExecutionStarted_1_0 with a parent of type ConfigurationParentRef_1_0,
 * which, unlike the inherited fields, is stored without any null check. Equality first requires
 * the exact same runtime class, then equal inherited id, registrant and registrationPoint, and
 * finally a matching parent compared with Objects.equals.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationParentRef_1_0;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "4.10")
@PluginVersion(since = "3.19")
public class LifecycleListenerExecutionStarted_1_1 extends LifecycleListenerExecutionStarted_1_0 {

    public final ConfigurationParentRef_1_0 parent;

    @JsonCreator
    public LifecycleListenerExecutionStarted_1_1(
        @HashId long id,
        UserCodeApplicationRef_1_0 registrant,
        String registrationPoint,
        ConfigurationParentRef_1_0 parent
    ) {
        super(id, registrant, registrationPoint);
        // May hold null; equals and hashCode use Objects helpers and toString uses string
        // concatenation, so all three handle that case.
        this.parent = parent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The superclass equals repeats the getClass test, which passes here because both sides
        // are already known to be the same class.
        if (!super.equals(o)) {
            return false;
        }
        LifecycleListenerExecutionStarted_1_1 that = (LifecycleListenerExecutionStarted_1_1) o;
        return Objects.equals(parent, that.parent);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), parent);
    }

    @Override
    public String toString() {
        return "LifecycleListenerExecutionStarted_1_1{" +
            "parent=" + parent +
            ", id=" + id +
            ", registrant=" + registrant +
            ", registrationPoint='" + registrationPoint + '\'' +
            '}';
    }
}
