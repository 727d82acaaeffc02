/*
 * Supplies the Gradle event types to the shared exception serializer: it builds Exception_3_0
 * records, gives the parent an id store that deduplicates exceptions by content plus a stack-trace
 * builder over the file-ref cache, and wraps the collected maps into one ExceptionData_1_1.
 * Attributes are empty for every throwable in this flavour.
 */
package com.torronix.scan.plugin.internal.capture.exception;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.ExceptionData_1_1;
import com.torronix.scan.eventmodel.gradle.exception.Exception_3_0;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;
import com.torronix.scan.eventmodel.gradle.fileref.FileRefRootType_1;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.plugin.internal.b.exceptions.ExceptionSerializer;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.Hasher;
import com.torronix.scan.plugin.internal.stacktrace.EventStackTraceBuilder;
import com.torronix.scan.plugin.internal.stacktrace.StackTraceData;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Gradle flavour of the exception serializer: the exceptions of one build, keyed by content, and
 * at build end one {@link ExceptionData_1_1} event with them and their stack traces.
 */
public final class ExceptionDataStore extends ExceptionSerializer<Exception_3_0, ExceptionData_1_1, StackTrace_1_0, StackFrame_1_1, StackTraceData, FileRefRootType_1, FileRef_1_0> {

    /**
     * The content that identifies an exception: class name, message, stack-trace id, cause ids and
     * class-level annotations. Attributes are left out, which loses nothing since they are always
     * empty here; two throwables equal in these fields share one id.
     */
    private static final Hasher<Exception_3_0> EXCEPTION_HASHER = (ex, sink) -> {
        sink.hashString(ex.className);
        sink.hashString(ex.message);
        sink.hashLong(ex.stackTrace);
        sink.hashLongs(ex.causes);
        sink.hashStrings(ex.classLevelAnnotations);
    };

    @SuppressWarnings("unchecked")
    public ExceptionDataStore(FileRefCache fileRefFactory, BuildToolVersion gradleVersion) {
        // The id store and stack-trace builder are handed to the superclass; this class keeps no
        // fields of its own.
        super(HashBasedIdStore.create(EXCEPTION_HASHER), new EventStackTraceBuilder(fileRefFactory));
    }

    @Override
    protected Exception_3_0 createException(String type, @Nullable String message, long stackTraceId, List<Long> causes, Map<String, String> attributes, List<String> annotationNames) {
        // Maps the serializer's neutral fields one to one onto the event model's constructor.
        return new Exception_3_0(type, message, stackTraceId, causes, attributes, annotationNames);
    }

    @Override
    protected Map<String, String> getAttributes(Throwable t) {
        return Collections.emptyMap();
    }

    @Override
    protected ExceptionData_1_1 createSerialized(Map<Long, ? extends Exception_3_0> exceptions, Map<Long, ? extends StackTrace_1_0> stackTraces, Map<Long, ? extends StackFrame_1_1> stackFrames) {
        // Builds the single event from the id-keyed maps of exceptions, traces and frames.
        return new ExceptionData_1_1(exceptions, stackTraces, stackFrames);
    }
}
