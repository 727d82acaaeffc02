package com.torronix.scan.plugin.internal.events.stacktrace;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.plugin.internal.events.fileref.FileRefFactory;
import com.torronix.scan.plugin.internal.events.fileref.FileRefHandle;
import com.torronix.scan.plugin.internal.events.fileref.FileRefType;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.Hasher;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible for generating the stack trace model.
 * <p>
 * The resulting structure is based on the structure of the stack trace.  It is deduplicated and represented as a list of mappings
 * from stack trace id to a list of stack frame ids and from stack frame id to stack frame.
 */
public final class ExceptionStackTraceConverter extends StackTraceTransformer<StackTrace_1_0, StackFrame_1_1, SerializedStackTraces, FileRefType, FileRef_1_0> {

    /**
     * A trace is identified only by its frame id sequence, so equal sequences get the same trace
     * id.
     */
    private static final Hasher<StackTrace_1_0> STACK_TRACE_WRITER = (stackTrace, spec) -> spec.putLongs(stackTrace.stackFrames);

    public ExceptionStackTraceConverter(FileRefFactory fileRefFactory) {
        super(fileRefFactory, HashBasedIdStore.create(STACK_TRACE_WRITER));
    }

    @Override
    protected StackTrace_1_0 createStackTrace(List<Long> elements) {
        return new StackTrace_1_0(elements);
    }

    @Override
    protected StackFrame_1_1 createStackFrame(String declaringClass, String methodName, @Nullable String fileName, int lineNumber, @Nullable FileRefHandle<FileRef_1_0> stackFrameFileRef) {
        return new StackFrame_1_1(declaringClass, methodName, fileName, lineNumber, stackFrameFileRef == null ? null : stackFrameFileRef.getRef());
    }

    @Override
    protected SerializedStackTraces createStackTraceData(Map<Long, ? extends StackTrace_1_0> stackTraces, Map<Long, ? extends StackFrame_1_1> stackFrames) {
        return new SerializedStackTraces(stackTraces, stackFrames);
    }

    /**
     * Removes the generated id that follows the script name in the class name of a compiled script,
     * e.g. {@code build_abc123$_run_closure1} becomes {@code build$_run_closure1}.
     */
    @Override
    protected String resolveClassName(FileRefHandle<FileRef_1_0> file, String className) {
        // A name without an underscore cannot contain the script-name separator.
        if (!className.contains("_")) {
            return className;
        }

        String fileNameWithoutExtension = removeExtension(file.getFileName());
        String scriptClassPrefix = toJavaIdentifier(fileNameWithoutExtension);

        //there is nothing to change
        if (className.length() == scriptClassPrefix.length() || !className.startsWith(scriptClassPrefix)) {
            return className;
        }
        boolean nextIsUnderscore = className.charAt(scriptClassPrefix.length()) == '_';
        if (!nextIsUnderscore) {
            return className;
        }

        int startOfId = scriptClassPrefix.length() + 1;
        int endOfId = className.indexOf('$', startOfId);

        // no nested part after the id: only the script name remains
        if (endOfId == -1) {
            // Example: build_abc123 becomes build.
            return className.substring(0, scriptClassPrefix.length());
        }

        // Keeps everything from the first '$' after the id onward, as in the example above.
        return scriptClassPrefix + className.substring(endOfId);
    }

    private static String removeExtension(String fileName) {
        // Cuts at the first dot, so "a.b.gradle" becomes "a".
        int index = fileName.indexOf('.');
        if (index == -1) {
            return fileName;
        }
        return fileName.substring(0, index);
    }

    private static String toJavaIdentifier(String fileNameWithoutExtension) {
        StringBuilder className = new StringBuilder(30);

        String encoded;
        try {
            // Percent-encodes characters that are not allowed in a URI path, before the
            // per-character replacement.
            encoded = new URI("file", null, "/" + fileNameWithoutExtension, null).getRawPath().substring(1);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }

        // The identifier is limited to 30 characters.
        int length = Math.min(encoded.length(), 30);
        for (int i = 0; i < length; i++) {
            char ch = encoded.charAt(i);
            className.append(Character.isJavaIdentifierPart(ch) ? ch : '_');
        }
        if (className.length() == 0 || !Character.isJavaIdentifierStart(className.charAt(0))) {
            className.insert(0, '_');
            // The inserted underscore can push the length to 31, so it is trimmed back to 30.
            className.setLength(Math.min(className.length(), 30));
        }

        return className.toString();
    }
}
