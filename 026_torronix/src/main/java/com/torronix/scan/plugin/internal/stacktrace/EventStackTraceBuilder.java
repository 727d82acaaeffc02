/*
 * Specializes the generic stack trace builder for event-model output. Traces become StackTrace_1_0
 * objects that hold frame ids, frames become StackFrame_1_1 objects, and the collected maps are
 * wrapped in StackTraceData. Trace ids come from a hash-based store fed only the ordered list of
 * frame ids. For frames whose source file resolved to a node, the class name is rewritten by
 * comparing it with an identifier derived from that file's name.
 */
package com.torronix.scan.plugin.internal.stacktrace;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.fileref.PathNode;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.Hasher;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

public final class EventStackTraceBuilder extends StackTraceBuilder {

    /**
     * Only the ordered frame ids feed the hash that the trace id store uses.
     */
    private static final Hasher<StackTrace_1_0> stackTraceWriter = (st, hasher) -> hasher.hashLongs(st.stackFrames);

    public EventStackTraceBuilder(FileRefCache fileRefFactory) {
        super(fileRefFactory, HashBasedIdStore.create(stackTraceWriter));
    }

    protected StackTrace_1_0 newStackTrace(List<Long> stackFrameIds) {
        return new StackTrace_1_0(stackFrameIds);
    }

    protected StackFrame_1_1 newStackFrame(String className, String methodName, @Nullable String fileName, int lineNumber, @Nullable PathNode<FileRef_1_0> file) {
        // The file node is resolved to a file reference only when one is present; otherwise the
        // frame gets null.
        return new StackFrame_1_1(
            className,
            methodName,
            fileName,
            lineNumber,
            file == null ? null : file.resolve()
        );
    }

    protected StackTraceData newStackTraceData(Map<Long, ? extends StackTrace_1_0> stackTraces, Map<Long, ? extends StackFrame_1_1> stackFrames) {
        return new StackTraceData(stackTraces, stackFrames);
    }

    @Override
    protected String resolveClassName(PathNode file, String className) {
        // Names without an underscore are never rewritten, so the work below is skipped for them.
        if(!className.contains("_")) {
            return className;
        }

        // The identifier comes from the file name up to its first dot, e.g. the file build.gradle
        // gives build.
        String safeIdentifier = toSafeIdentifier(withoutExtension(file.getName()));

        // Two cases keep the name: a name of the identifier's length, whether equal to it or not,
        // and a name that does not start with the identifier.
        if(className.length() == safeIdentifier.length() ) {
            return className;
        } else if(!className.startsWith(safeIdentifier)) {
            return className;
        }

        // Past the checks above, the name is strictly longer than the identifier, so this index is
        // in range. The rewrite needs an underscore right after the prefix.
        boolean shouldReplace = className.charAt(safeIdentifier.length()) == '_';

        if(!shouldReplace) {
            return className;
        }

        // The search starts just past that underscore.
        int startIndexOfPluginName = className.indexOf('$', safeIdentifier.length() + 1);

        if(startIndexOfPluginName == -1) {
            // With no '$' after the prefix, the rest is dropped, e.g. build_abc becomes build.
            return className.substring(0, safeIdentifier.length());
        }

        // Otherwise the part between the prefix and the first later '$' is cut out, e.g.
        // build_abc$foo becomes build$foo.
        return safeIdentifier + className.substring(startIndexOfPluginName);
    }

    private static String withoutExtension(String fileName) {
        // Cuts at the first dot, so a.b.c gives a, not a.b.
        int endIndex = fileName.indexOf('.');
        if (endIndex == -1) {
            return fileName;
        } else {
            return fileName.substring(0, endIndex);
        }
    }

    private static String toSafeIdentifier(String initialName){
        // Caps the identifier at 30 characters, including after a leading underscore is added.
        int MAX_POSSIBLE_LENGTH = 30;
        StringBuilder safeIdentifier = new StringBuilder(MAX_POSSIBLE_LENGTH);

        String toConvert;
        try {
            // The multi-argument URI constructor percent-encodes characters such as spaces, e.g.
            // my file becomes my%20file. The leading slash is needed because a path given with a
            // scheme must be absolute, and substring(1) removes it again.
            toConvert = new URI("file", null, "/" + initialName, null).getRawPath().substring(1);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }

        final int length = Math.min(toConvert.length(), MAX_POSSIBLE_LENGTH);
        for (int i = 0; i < length; ++ i) {
            char c = toConvert.charAt(i);
            // Any character not allowed inside a Java identifier, such as '%', becomes an
            // underscore, e.g. my%20file gives my_20file.
            safeIdentifier.append(Character.isJavaIdentifierPart(c) ? c : '_');
        }

        // An empty result, or one starting with a digit, gets an underscore prefix, e.g. 1abc
        // gives _1abc. The length is then cut back to 30 if the prefix pushed it over.
        if (safeIdentifier.length() == 0 || !Character.isJavaIdentifierStart(safeIdentifier.charAt(0))) {
            safeIdentifier.insert(0, '_');
            safeIdentifier.setLength(Math.min(safeIdentifier.length(), MAX_POSSIBLE_LENGTH));
        }

        return safeIdentifier.toString();
    }

    /**
     * These three raw-typed overrides connect the base class's generic hooks to the typed factory
     * methods above.
     */
    @Override
    protected AbstractStackTraceData createData(Map stackTraces, Map stackFrames) {
        return newStackTraceData(stackTraces, stackFrames);
    }

    @Override
    protected Object createStackFrame(String className, String methodName, @Nullable String fileName, int lineNumber, @Nullable PathNode file) {
        return newStackFrame(className, methodName, fileName, lineNumber, file);
    }

    @Override
    protected Object createStackTrace(List stackFrameIds) {
        return newStackTrace(stackFrameIds);
    }

}
