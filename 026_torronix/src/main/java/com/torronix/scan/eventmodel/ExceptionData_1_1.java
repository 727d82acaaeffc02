package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.exception.Exception_3_0;
import com.torronix.scan.eventmodel.exception.StackFrame_1_1;
import com.torronix.scan.eventmodel.exception.StackTrace_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;

/**
 * Exception data.
 * <p>
 * Stack frames are {@link StackFrame_1_1} instances.
 *
 */
@GradleVersion(version = "2.0")
@PluginVersion(a = "1.16")
public class ExceptionData_1_1 extends ExceptionData_1_0 {

    /**
     * Creates new instance.
     *
     * @param exceptions exceptions table indexed by their IDs
     * @param stackTraces stack traces table indexed by their IDs
     * @param stackFrames stack frames table indexed by their IDs
     */
    @JsonCreator
    public ExceptionData_1_1(@HashId Map<Long, ? extends Exception_3_0> exceptions,
                              @HashId Map<Long, ? extends StackTrace_1_0> stackTraces,
                              @HashId Map<Long, ? extends StackFrame_1_1> stackFrames
    ) {
        // Reuses the base checks; only the narrower StackFrame_1_1 parameter type differs.
        super(exceptions, stackTraces, stackFrames);
    }

    @Override
    public String toString() {
        // Names this subclass so logs can tell the two versions apart.
        return "ExceptionData_1_1{"
            + "exceptions=" + Utils.a(exceptions)
            + ", stackTraces=" + Utils.a(stackTraces)
            + ", stackFrames=" + Utils.a(stackFrames)
            + '}';
    }
}
