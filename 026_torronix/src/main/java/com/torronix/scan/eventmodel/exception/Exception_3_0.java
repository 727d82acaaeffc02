/*
 * Records one exception whose stack trace is a single long and whose causes are a list of longs,
 * both marked @HashId, instead of embedded objects. These sit beside the class name, optional
 * message, metadata map and annotation names. Values arrive through the JSON creator, and equals,
 * hashCode and toString cover every field.
 */
package com.torronix.scan.eventmodel.exception;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.NullableValues;
import com.torronix.scan.eventmodel.PluginVersion;
import com.torronix.scan.eventmodel.Preconditions;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Map;

/**
 * @since 1.14
 */
@PluginVersion(a = "1.14")
public class Exception_3_0 {

    public final String className;

    @Nullable
    public final String message;

    /**
     * This is a primitive long, so it can never be null and is stored without any Preconditions
     * call.
     */
    public final long stackTrace;

    public final List<Long> causes;

    public final Map<String, String> metadata;

    public final List<String> classLevelAnnotations;

    @JsonCreator
    public Exception_3_0(
        String className,
        @Nullable String message,
        @HashId long stackTrace,
        @HashId List<Long> causes,
        @NullableValues Map<String, String> metadata,
        List<String> classLevelAnnotations) {
        this.className = Preconditions.b(className);
        this.message = message;
        this.stackTrace = stackTrace;
        this.causes = Preconditions.a(Preconditions.b(causes));
        this.metadata = Preconditions.b(metadata);
        this.classLevelAnnotations = Preconditions.a(Preconditions.b(classLevelAnnotations));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Exception_3_0 that = (Exception_3_0) o;

        // The primitive stackTrace is compared first with ==, and then each reference field goes
        // through a check that also accepts null on both sides.
        return stackTrace == that.stackTrace &&
            (className != null ? className.equals(that.className) : that.className == null) &&
            (message != null ? message.equals(that.message) : that.message == null) &&
            (causes != null ? causes.equals(that.causes) : that.causes == null) &&
            (metadata != null ? metadata.equals(that.metadata) : that.metadata == null) &&
            (classLevelAnnotations != null ? classLevelAnnotations.equals(that.classLevelAnnotations) : that.classLevelAnnotations == null);

    }

    @Override
    public int hashCode() {
        int result = className != null ? className.hashCode() : 0;
        result = 31 * result + (message != null ? message.hashCode() : 0);
        // The 64-bit value is folded into an int by XOR of its high and low halves, so 0x100000002
        // gives 1 ^ 2 = 3.
        result = 31 * result + (int) (stackTrace ^ (stackTrace >>> 32));
        result = 31 * result + (causes != null ? causes.hashCode() : 0);
        result = 31 * result + (metadata != null ? metadata.hashCode() : 0);
        result = 31 * result + (classLevelAnnotations != null ? classLevelAnnotations.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Exception_3_0{" +
            "className='" + className + '\'' +
            ", message='" + message + '\'' +
            ", stackTrace=" + stackTrace +
            ", causes=" + causes +
            ", metadata=" + Utils.a(metadata) +
            ", classLevelAnnotations=" + classLevelAnnotations +
            '}';
    }
}
