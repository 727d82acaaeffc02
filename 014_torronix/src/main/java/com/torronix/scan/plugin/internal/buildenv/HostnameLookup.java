/*
 * Resolves the local hostname on a background thread that starts when the shared instance is
 * created, and lets callers wait for the result. A warning is emitted when resolution takes one
 * second or more. Warnings are only considered on macOS or when the scan.inetaddress.mac system
 * property is true. The instance, its pending future and its start time are shared by every caller
 * of forToolType.
 */
package com.torronix.scan.plugin.internal.buildenv;

import com.torronix.enterprise.version.buildagent.BuildToolType;
import com.torronix.scan.plugin.internal.capture.os.OperatingSystem;
import com.torronix.scan.plugin.internal.meta.BuildToolMeta;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.function.Consumer;

public final class HostnameLookup {

    /**
     * One second, compared against the time elapsed since the instance was created.
     */
    private static final long slowThresholdNanos = Duration.ofSeconds(1).toNanos();

    /**
     * Creates the instance lazily on the first call and returns it unchanged afterwards, so the
     * help link always comes from the tool type passed on the first call.
     */
    public static HostnameLookup forToolType(BuildToolType toolType) {
        if (instance == null) {
            instance = new HostnameLookup(BuildToolMeta.hostnameHelpLink(toolType));
        }
        return instance;
    }

    private static HostnameLookup instance = null;

    /**
     * Field initializers run in textual order, so the lookup thread is already running when
     * startNanos is taken. Slowness is therefore measured from construction, not from the call to
     * getHostnameWarned.
     */
    private final Future<String> hostnameFuture = startLookup();
    private final long startNanos = System.nanoTime();
    private final String helpLink;

    /**
     * If looking up the local hostname hasn't completed yet then warn if
     * the lookup is slow.
     */
    public String getHostnameWarned(Consumer<String> warningSink) {
        // check to see if lookup already done
        if (hostnameFuture.isDone() || !shouldWarnSlow()) {
            // This is the no-warning path: either the result is ready or the platform does not
            // warn. awaitHostname still blocks here if the lookup is pending.
            return awaitHostname();
        }

        // check to see if already slow
        boolean alreadySlow = isLookupSlow();
        if (alreadySlow) {
            warningSink.accept(slowWarning());
        }

        // wait for the lookup to finish
        String hostname = awaitHostname();

        // warn once if the lookup became slow while waiting
        if (!alreadySlow && isLookupSlow()) {
            // Covers a lookup that crosses the threshold during the wait. For example, a lookup
            // started 0.4 s before the call and finishing at 1.3 s warns once here, and
            // alreadySlow prevents a second warning.
            warningSink.accept(slowWarning());
        }

        return hostname;
    }

    private HostnameLookup(String helpLink) {
        this.helpLink = helpLink;
    }

    /**
     * Each instance starts one named thread. A failed lookup completes the future with null, so
     * callers see null rather than an exception.
     */
    private static Future<String> startLookup() {
        CompletableFuture<String> future = new CompletableFuture<String>();
        new Thread(() -> {
            applyTestDelay();
            future.complete(lookupHostName());
        }, "build-scan-hostname-lookup").start();
        return future;
    }

    private static String lookupHostName() {
        try {
            return Optional.ofNullable(InetAddress.getLocalHost())
                    .map(InetAddress::getHostName)
                    .orElse(null);
        } catch (UnknownHostException e) {
            return null;
        }
    }

    private static void applyTestDelay() {
        // optional artificial delay, configured by system property
        String delayMillis = System.getProperty("scan.inetaddress.delay");
        if (delayMillis != null) {
            try {
                // The property is read as milliseconds. A non-numeric or negative value throws,
                // the exception is swallowed, and no delay is applied.
                Thread.sleep(Long.parseLong((delayMillis)));
            } catch (Exception ignore) {
                // any exception means we don't delay, including InterruptedException
            }
        }
    }

    private static boolean shouldWarnSlow() {
        // parseBoolean accepts only "true", ignoring case, so any other value leaves the decision
        // to the detected operating system.
        return isMacOverride() || OperatingSystem.current().isMacOs();
    }

    private static boolean isMacOverride() {
        return Boolean.parseBoolean(System.getProperty("scan.inetaddress.mac"));
    }

    private String slowWarning() {
        return "Resolving local hostname is slow, see " + helpLink;
    }

    private boolean isLookupSlow() {
        return (System.nanoTime() - startNanos) >= slowThresholdNanos;
    }

    private String awaitHostname() {
        try {
            return hostnameFuture.get();
        } catch (InterruptedException | ExecutionException | CancellationException e) {
            // treated as a failed lookup
            if (e instanceof InterruptedException) {
                // Restores the interrupt flag so code further up can still see the interruption,
                // while the hostname is reported as null.
                Thread.currentThread().interrupt();
            }
            return null;
        }
    }
}
