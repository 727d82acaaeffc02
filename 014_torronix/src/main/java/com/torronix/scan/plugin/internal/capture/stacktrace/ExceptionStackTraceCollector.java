package com.torronix.scan.plugin.internal.capture.stacktrace;

import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.fileref.PathNode;
import com.torronix.scan.plugin.internal.ids.IdStores;
import com.torronix.scan.plugin.internal.ids.ObjectHasher;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

/**
 * Collects exception stack traces into StackTrace_1_0 and StackFrame_1_1 values. File references
 * resolve to FileRef_1_0.
 */
public final class ExceptionStackTraceCollector extends StackTraceCollector {

    /**
     * Two traces with the same sequence of frame ids therefore share one trace id.
     */
    private final static ObjectHasher<StackTrace_1_0> traceWriter = (st, writer) -> {
        // only write the frame ids
        writer.putLongs(st.stackFrames);
    };

    public ExceptionStackTraceCollector(FileRefCache fileRefFactory) {
        super(fileRefFactory, IdStores.create(traceWriter));
    }

    @Override
    protected StackTrace_1_0 createStackTrace(List elements) {
        return newStackTrace(elements);
    }

    @Override
    protected StackFrame_1_1 createStackFrame(String declaringClass, String methodName, String fileName, int lineNumber, PathNode fileRef) {
        return newStackFrame(declaringClass, methodName, fileName, lineNumber, fileRef);
    }

    @Override
    protected ExceptionStackTraceData createResult(Map stackTraces, Map stackFrames) {
        return newStackTraceData(stackTraces, stackFrames);
    }

    protected StackTrace_1_0 newStackTrace(List<Long> elements) {
        return new StackTrace_1_0(elements);
    }

    protected StackFrame_1_1 newStackFrame(String declaringClass, String methodName, String fileName, int lineNumber, PathNode<FileRef_1_0> fileRef) {
        // fileRef is null for frames whose file name was not an absolute path.
        return new StackFrame_1_1(declaringClass, methodName, fileName, lineNumber, fileRef == null ? null : fileRef.resolve());
    }

    protected ExceptionStackTraceData newStackTraceData(Map<Long, ? extends StackTrace_1_0> stackTraces, Map<Long, ? extends StackFrame_1_1> stackFrames) {
        return new ExceptionStackTraceData(stackTraces, stackFrames);
    }

    /**
     * A class name that starts with the sanitized source file name followed by {@code _} is mapped back to the
     * sanitized file name, keeping any nested part that starts at the next {@code $}.
     */
    @Override
    protected String resolveClassName(PathNode file, String className) {
        // Names without '_' are returned without looking at the file.
        if (!className.contains("_")) {
            // like "com.torronix.model.ChildObject$1", we should not convert
            return className;
        }

        // Cuts the file name at the first '.', e.g. "my-script.gradle.kts" becomes "my-script".
        String fileLocation = fileLocationOf(file.getFileName());
        String replacement = sanitizeIdentifier(fileLocation);

        // With equal lengths the name is either identical to the replacement or unrelated to it,
        // so it is kept either way.
        if (className.length() != replacement.length()) {
            if (className.startsWith(replacement)) {
                // charAt is in range here: the lengths differ and className starts with
                // replacement, so className is longer.
                if (className.charAt(replacement.length()) != '_') {
                    // className is longer and starts with replacement, but the next character is not '_', e.g. Casualty_LambdaTest.subfolder.MyClass
                    return className;
                } else {
                    // Example: file "my-script.gradle.kts" sanitizes to "my_script".
                    // "my_script_abc$1" becomes "my_script$1", and "my_script_abc" becomes
                    // "my_script". The '$' search starts after the '_'.
                    int idx = className.indexOf('$', replacement.length() + 1);
                    if (idx == -1) {
                        return className.substring(0, replacement.length());
                    } else {
                        return replacement + className.substring(idx);
                    }
                }
            } else {
                return className;
            }
        } else {
            return className;
        }
    }

    private static String fileLocationOf(String fileName) {
        final int idx = fileName.indexOf('.');
        if (idx == -1) {
            return fileName;
        }
        return fileName.substring(0, idx);
    }

    private static String sanitizeIdentifier(String fileNameWithoutExtension) {
        /*
            Builds a Java identifier from the file name:

              * characters that are invalid in identifiers are replaced with `_`
              * a `_` is prepended if the result doesn't start with a valid Java identifier start

            Only the first 30 characters of the encoded file name are looked at, and the result is at most 30 characters long.
         */
        StringBuilder result = new StringBuilder(30);
        final String rawPath;
        try {
            // The URI constructor percent-encodes characters not allowed in a path, e.g. "a b"
            // becomes "a%20b", which then sanitizes to "a_20b".
            URI uri = new URI("file", null, "/" + fileNameWithoutExtension, null);
            rawPath = uri.getRawPath().substring(1); // remove the leading '/'
        } catch (URISyntaxException e) {
            // A file name the URI constructor rejects is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        // The 30-character limit applies to the encoded name, so encoding can push original
        // characters past it.
        int charactersToCheck = Math.min(rawPath.length(), 30);

        for (int i = 0; i < charactersToCheck; i++) {
            final char aChar = rawPath.charAt(i);
            if (Character.isJavaIdentifierPart(aChar)) {
                result.append(aChar);
            } else {
                result.append('_');
            }
        }
        // Example: "1test" becomes "_1test". After the insert the result is cut back to 30
        // characters.
        if (result.length() == 0 || !Character.isJavaIdentifierStart(result.charAt(0))) {
            result.insert(0, '_');
            result.setLength(Math.min(result.length(), 30));
        }
        return result.toString();
    }

}
