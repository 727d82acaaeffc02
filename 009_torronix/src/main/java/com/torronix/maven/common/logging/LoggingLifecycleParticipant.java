/*
 * Provides LeveledLog instances backed by SLF4J loggers. A flag shared by all of them decides
 * whether a trailing Throwable argument reaches the logger. As a Maven lifecycle participant, it
 * copies the session's show-errors setting into that flag when a session starts. Until then the
 * flag is true, so exceptions pass through. Each wrapper reads the flag on every log call, so
 * loggers created before the session started still follow the setting.
 */
package com.torronix.maven.common.logging;

import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.ArrayUtils;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;

import javax.inject.Singleton;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.execution.MavenSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class LoggingLifecycleParticipant extends AbstractMavenLifecycleParticipant {

    /**
     * The field is static so the participant and every wrapper share one value. AtomicBoolean
     * makes the write in afterSessionStart visible to logging threads.
     */
    static final AtomicBoolean showErrors = new AtomicBoolean(true);

    @Override
    public void afterSessionStart(MavenSession session) {
        showErrors.set(session.getRequest().isShowErrors());
    }

    public static LeveledLog getLogger(String name) {
        return wrap(LoggerFactory.getLogger(name));
    }

    public static LeveledLog getLogger(Class<?> clazz) {
        return wrap(LoggerFactory.getLogger(clazz));
    }

    static LeveledLog wrap(Logger logger) {
        return new Slf4jLeveledLog(logger);
    }

    /**
     * Level checks go straight to the delegate; only the message calls are filtered.
     */
    static class Slf4jLeveledLog implements LeveledLog {

        private final Logger logger;

        Slf4jLeveledLog(Logger delegate) {
            logger = delegate;
        }

        @Override
        public boolean isTraceEnabled() {
            return logger.isTraceEnabled();
        }

        @Override
        public boolean isDebugEnabled() {
            return logger.isDebugEnabled();
        }

        @Override
        public boolean isInfoEnabled() {
            return logger.isInfoEnabled();
        }

        @Override
        public boolean isWarnEnabled() {
            return logger.isWarnEnabled();
        }

        @Override
        public boolean isErrorEnabled() {
            return logger.isErrorEnabled();
        }

        @Override
        public void trace(String message, Object... args) {
            log(logger::trace, message, args);
        }

        @Override
        public void debug(String message, Object... args) {
            log(logger::debug, message, args);
        }

        @Override
        public void info(String message, Object... args) {
            log(logger::info, message, args);
        }

        @Override
        public void warn(String message, Object... args) {
            log(logger::warn, message, args);
        }

        @Override
        public void error(String message, Object... args) {
            log(logger::error, message, args);
        }

        /*
         * Unless --show-errors was requested, a trailing Throwable argument
         * is dropped so that no stack trace gets logged.
         */
        private void log(BiConsumer<String, Object[]> loggingCall, String message, Object[] args) {
            Object[] filteredArgs = args;
            // For example, warn("failed {}", name, ex) with show-errors off is logged with args
            // [name], and a lone exception argument becomes an empty array. The argument has to be
            // removed because SLF4J treats a final Throwable argument as the exception whose stack
            // trace it prints.
            if (args.length > 0 && args[args.length - 1] instanceof Throwable
                && !showErrors.get()
            ) {
                filteredArgs = args.length == 1 ? ArrayUtils.EMPTY_OBJECT_ARRAY : Arrays.copyOf(args, args.length - 1);
            }
            loggingCall.accept(message, filteredArgs);
        }
    }
}
