/*
 * Implements StackTraceSanitizer with Groovy's StackTraceUtils.deepSanitize, which strips Groovy
 * runtime frames from a throwable and its causes.
 */
package com.torronix.scan.plugin.internal.stacktrace;

import org.codehaus.groovy.runtime.StackTraceUtils;

public class DefaultStackTraceSanitizer implements StackTraceSanitizer {
    @Override
    public Throwable deepSanitize(Throwable throwable) {
        return StackTraceUtils.deepSanitize(throwable);
    }
}
