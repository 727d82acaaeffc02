/*
 * Checks the forked launcher's command-line input: that exactly one argument was given, and that a
 * string is a port number. Either failure prints a message to standard error and exits the JVM
 * with status 1.
 */
package com.torronix.enterprise.testdistribution.launcher.forked;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Arrays;

@SuppressFBWarnings(value = "SECPTI", justification = "access to local filesystem without privilege escalation")
public final class ArgumentParser {

    public static String getSingleArgument(String... args) {
        if (args.length != 1) {
            exitWithError("Expected 1 argument, got: " + Arrays.toString(args));
        }
        return args[0];
    }

    public static int parsePort(String arg) {
        try {
            int port = Integer.parseInt(arg);
            // 0xFFFF is 65535. A NumberFormatException from parseInt is also an
            // IllegalArgumentException, so both non-numbers and out-of-range values reach the same
            // catch.
            if (port < 0 || port > 0xFFFF) {
                throw new IllegalArgumentException();
            }
            return port;
        } catch (IllegalArgumentException e) {
            exitWithError("Expected a port number, got: " + arg);
            throw e; // exitWithError is not expected to return
        }
    }

    private static void exitWithError(String error) {
        System.err.println(error);
        System.exit(1);
    }

}
