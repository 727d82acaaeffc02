/*
 * Rewrites the class names of proxy stack frames so that frames from different runs or JVMs
 * compare equal. Method, file and line are kept unchanged, and other frames are returned as they
 * are.
 */
package com.torronix.scan.plugin.internal.capture.stacktrace;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StackTraceNormalizer {

    private static final Pattern proxyClassPattern = Pattern.compile("(?:jdk|com.sun).proxy\\d*.\\$Proxy\\d+");
    private static final Pattern proxyNamePattern = Pattern.compile("(proxy|Proxy)\\d+");

    // Normalize class names as proxies contain instance and JVM specific values
    public static StackTraceElement normalizeProxy(StackTraceElement inputSTE) {
        if (proxyClassPattern.matcher(inputSTE.getClassName()).matches()) {
            Matcher m = proxyNamePattern.matcher(inputSTE.getClassName());
            // Each proxy/Proxy token followed by digits keeps its prefix and gets XX in place of
            // the digits. For example, "jdk.proxy2.$Proxy15" becomes "jdk.proxyXX.$ProxyXX", and
            // in "com.sun.proxy.$Proxy3" only "Proxy3" changes.
            return new StackTraceElement(m.replaceAll("$1XX"), inputSTE.getMethodName(), inputSTE.getFileName(), inputSTE.getLineNumber());
        } else {
            return inputSTE;
        }
    }

}
