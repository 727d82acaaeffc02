/*
 * Records the end of a configuration resolution as an id, a ConfigurationResolutionResult_3_0 and
 * an optional boxed failure id; the constructor checks none of its arguments.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.dependencies.ConfigurationResolutionResult_3_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "5.0")
@PluginVersion(since = "3.13")
public class ConfigurationResolutionFinished_4_0 implements EventData {

    /**
     * Neither result nor failureId is checked, so either may be null after deserialization.
     * failureId is a boxed Long and can be null, while id is a primitive long and always holds a
     * number.
     */
    @JsonCreator
    public ConfigurationResolutionFinished_4_0(@HashId long id,
                                        ConfigurationResolutionResult_3_0 result,
                                        @HashId Long failureId) {
        this.id = id;
        this.result = result;
        this.failureId = failureId;
    }

    public final long id;
    public final ConfigurationResolutionResult_3_0 result;
    public final Long failureId;

    @Override
    public String toString() {
        return "ConfigurationResolutionFinished_4_0{" +
                "id=" + id +
                ", result=" + result +
                ", failureId=" + failureId +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ConfigurationResolutionFinished_4_0 that = (ConfigurationResolutionFinished_4_0) o;
        // Objects.equals treats two null results, or two null failure ids, as equal. An event
        // without a failure therefore matches another without one when id and result agree.
        return id == that.id &&
                Objects.equals(result, that.result) &&
                Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts null elements, so a null result or failureId hashes without error;
        // it uses the same three fields as equals.
        return Objects.hash(id, result, failureId);
    }
}
