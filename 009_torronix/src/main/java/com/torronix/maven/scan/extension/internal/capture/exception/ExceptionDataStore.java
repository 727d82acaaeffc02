package com.torronix.maven.scan.extension.internal.capture.exception;

import com.torronix.maven.scan.extension.internal.capture.fileref.MvnFileRefFactory;
import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.scan.plugin.internal.events.api.ServiceRegistry;
import com.torronix.maven.scan.extension.internal.capture.stacktrace.StackTraceCache;
import com.torronix.maven.scan.extension.internal.capture.stacktrace.StackTraceCapture;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.maven.MvnExceptionData_1_0;
import com.torronix.scan.eventmodel.maven.exception.MvnException_1_0;
import com.torronix.scan.eventmodel.maven.exception.MvnStackFrame_1_0;
import com.torronix.scan.eventmodel.maven.exception.MvnStackTrace_1_0;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRefRootType_1;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;
import com.torronix.scan.plugin.internal.b.exceptions.ExceptionSerializer;
import com.torronix.scan.plugin.internal.fileref.RootedPathCache;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.Hasher;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Maven flavour of the exception serializer: the failures of one build, keyed by content, each
 * recorded once with its causes and stack trace; at the end one {@link MvnExceptionData_1_0} holds
 * them. One store per capture context, its file references under the build's roots.
 */
public final class ExceptionDataStore extends ExceptionSerializer<MvnException_1_0, MvnExceptionData_1_0, MvnStackTrace_1_0, MvnStackFrame_1_0, StackTraceCache, MvnFileRefRootType_1, MvnFileRef_1_0> {

    private static final Hasher<MvnException_1_0> EXCEPTION_HASHER = (ex, sink) -> {
        sink.hashString(ex.className);
        sink.hashString(ex.message);
        sink.hashLong(ex.stackTrace);
        sink.hashLongs(ex.causes);
        sink.hashStrings(ex.classLevelAnnotations);
    };

    private ExceptionDataStore(MvnFileRefFactory fileRefs) {
        super(HashBasedIdStore.create(EXCEPTION_HASHER), new StackTraceCapture(rootedPaths(fileRefs)));
    }

    public static ExceptionDataStore of(Attachments context) {
        return context.getOrAttach(ExceptionDataStore.class, () -> new ExceptionDataStore(context.require(MvnFileRefFactory.class)));
    }

    /**
     * The store of the capture context, for the build operations' listeners.
     */
    public static ExceptionDataStore of(ServiceRegistry context) {
        return of(context.getService(Attachments.class));
    }

    /**
     * The id of the recorded exception, null for none. Goal and test failures are recorded on the
     * capture worker, a project's on the build's threads.
     */
    @Nullable
    public synchronized Long record(@Nullable Throwable throwable) {
        return toId(throwable);
    }

    private static RootedPathCache<MvnFileRefRootType_1, MvnFileRef_1_0> rootedPaths(MvnFileRefFactory fileRefs) {
        Map<MvnFileRefRootType_1, Path> roots = new EnumMap<>(MvnFileRefRootType_1.class);
        fileRefs.getRootPaths().forEach((root, path) -> roots.put(root, Paths.get(path)));
        return new RootedPathCache<MvnFileRefRootType_1, MvnFileRef_1_0>(roots, MvnFileRefRootType_1.ABSOLUTE, MvnFileRef_1_0::new) {
        };
    }

    @Override
    protected MvnException_1_0 createException(String type, @Nullable String message, long stackTraceId, List<Long> causes, Map<String, String> attributes, List<String> annotationNames) {
        return new MvnException_1_0(type, message, stackTraceId, causes, annotationNames);
    }

    @Override
    protected Map<String, String> getAttributes(Throwable t) {
        return Collections.emptyMap();
    }

    @Override
    protected MvnExceptionData_1_0 createSerialized(Map<Long, ? extends MvnException_1_0> exceptions, Map<Long, ? extends MvnStackTrace_1_0> stackTraces, Map<Long, ? extends MvnStackFrame_1_0> stackFrames) {
        return new MvnExceptionData_1_0(exceptions, stackTraces, stackFrames);
    }
}
