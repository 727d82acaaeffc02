/*
 * Converts thrown exceptions into Maven exception event data, building on a base class that
 * captures stack traces through a StackTraceCapture and keeps exceptions in a store built from
 * exceptionSpec. The subclass supplies the event types, gathers no metadata, and gives mojo
 * execution failures a combined message. Instances are kept one per capture context or per
 * session, created lazily with that scope's file reference factory.
 */
package com.torronix.maven.scan.extension.internal.capture.exception;

import com.torronix.maven.scan.extension.internal.capture.context.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.file.FileRefFactory;
import com.torronix.maven.scan.extension.internal.capture.stacktrace.StackTraceCapture;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.maven.MvnExceptionData_1_0;
import com.torronix.scan.eventmodel.maven.exception.MvnException_1_0;
import com.torronix.scan.eventmodel.maven.exception.MvnStackFrame_1_0;
import com.torronix.scan.eventmodel.maven.exception.MvnStackTrace_1_0;
import com.torronix.scan.plugin.internal.exceptions.capture.AbstractExceptionCapture;
import com.torronix.scan.plugin.internal.ids.ExceptionSpec;
import com.torronix.scan.plugin.internal.ids.KeyedLongStores;
import com.torronix.scan.plugin.internal.services.lookup.LookupContext;
import com.torronix.scan.plugin.internal.services.lookup.SessionContext;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.apache.maven.plugin.AbstractMojoExecutionException;
import org.codehaus.plexus.util.StringUtils;

public final class ExceptionDataCapture extends AbstractExceptionCapture<MvnException_1_0, MvnExceptionData_1_0, MvnStackTrace_1_0, MvnStackFrame_1_0> {

    /**
     * Writes class name, message, root stack trace id, cause ids and class-level annotations, in
     * that order, into the key spec for each exception.
     */
    private static final ExceptionSpec<MvnException_1_0> exceptionSpec = (ex, exceptionKeySpec) -> {
        exceptionKeySpec.putString(ex.className);
        exceptionKeySpec.putString(ex.message);
        exceptionKeySpec.putLong(ex.stackTrace);
        exceptionKeySpec.putLongs(ex.causes);
        exceptionKeySpec.putStrings(ex.classLevelAnnotations);
    };


    private ExceptionDataCapture(FileRefFactory fileRefFactory) {
        super(KeyedLongStores.createWithSpec(exceptionSpec), new StackTraceCapture(fileRefFactory));
    }

    /**
     * Creates the instance on first call with the context's FileRefFactory and returns that same
     * instance afterwards.
     */
    public static ExceptionDataCapture forContext(com.torronix.maven.scan.extension.internal.capture.context.CaptureContext ctx) {
        return ctx.computeIfAbsent(ExceptionDataCapture.class,
            () -> new ExceptionDataCapture(ctx.service(FileRefFactory.class)));
    }


    /**
     * Same lazy caching per session, with the factory looked up from the session.
     */
    public static ExceptionDataCapture forSession(SessionContext ctx) {
        return ctx.getOrCreate(ExceptionDataCapture.class,
            () -> new ExceptionDataCapture(ctx.lookup(FileRefFactory.class)));
    }


    /**
     * Only fetches; unlike the two methods above it creates nothing.
     */
    public static ExceptionDataCapture forLookup(LookupContext ctx) {
        return ctx.get(ExceptionDataCapture.class);
    }

    @Override
    protected MvnException_1_0 createException(
        String className,
        @Nullable String message,
        long rootStackTraceId,
        List<Long> causeExceptionIds,
        Map<String, String> metaData,
        List<String> classLevelAnnotations
    ) {
        // The metaData argument is not carried into the event.
        return new MvnException_1_0(className, message, rootStackTraceId, causeExceptionIds, classLevelAnnotations);
    }

    @Override
    protected Map<String, String> exceptionMetadata(Throwable t) {
        // No metadata is gathered for Maven exceptions.
        return Collections.emptyMap();
    }

    @Override
    protected MvnExceptionData_1_0 createExceptionData(
        Map<Long, ? extends MvnException_1_0> exceptions,
        Map<Long, ? extends MvnStackTrace_1_0> stackTraces,
        Map<Long, ? extends MvnStackFrame_1_0> stackFrames) {

        return new MvnExceptionData_1_0(exceptions, stackTraces, stackFrames);
    }


    /**
     * Mojo execution failures get the short and long message on separate lines, so "Compilation
     * failure" with long message " A.java missing " becomes "Compilation failure:\nA.java
     * missing"; any other throwable gives its plain message.
     */
    @Override
    protected String messageOf(Throwable t) {
        try {
            if (t instanceof AbstractMojoExecutionException) {
                StringJoiner builder = new StringJoiner("\n");

                String s = t.getMessage();
                if (StringUtils.isNotEmpty(s)) {
                    s = s.trim();
                    // A colon is added only when the trimmed message does not already end in a
                    // period, exclamation mark or colon, so "Done." stays as it is.
                    if (!(s.endsWith(".") || s.endsWith("!") || s.endsWith(":"))) {
                        s = s + ":";
                    }

                    builder.add(s);
                }

                // Empty parts are skipped, so when neither message is set the result is empty.
                s = ((AbstractMojoExecutionException) t).getLongMessage();
                if (StringUtils.isNotEmpty(s)) {
                    builder.add(s.trim());
                }


                return builder.toString();
            } else {
                return t.getMessage();
            }
        } catch (RuntimeException rex) {
            return null;
        }
    }
}
