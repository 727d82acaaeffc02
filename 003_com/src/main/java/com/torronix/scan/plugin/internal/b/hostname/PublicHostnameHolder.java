/*
 * Resolves the local hostname on a background thread that starts when the shared instance is
 * created, and lets callers wait for the result. The help link is fixed by the toolType of the
 * first getInstance call, and later calls get that same instance. On macOS, or when the
 * scan.inetaddress.mac property is "true", a caller blocked by a lookup that has run for at least
 * one second receives one warning per call through the supplied consumer. A failed lookup, or an
 * interrupted wait, yields null.
 */
package com.torronix.scan.plugin.internal.b.hostname;

import com.torronix.enterprise.version.buildagent.BuildAgentType;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.common.os.OperatingSystem;
import com.torronix.scan.plugin.internal.meta.HelpLinks;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.function.Consumer;

public final class PublicHostnameHolder {

    private static final long slowLookupThresholdNanos = Duration.ofSeconds(1).toNanos();

    /**
     * Single shared instance, so the lookup is started only once.
     */
    private static PublicHostnameHolder instance;

    public static PublicHostnameHolder getInstance(BuildAgentType toolType) {
        if (instance == null) {
            instance = new PublicHostnameHolder(HelpLinks.slowHostnameLookup(toolType));
        }
        return instance;
    }

    private static Future<String> startHostnameLookup() {
        CompletableFuture<String> future = new CompletableFuture<>();
        new Thread(() -> {
            // The scan.inetaddress.delay property delays the lookup by that many milliseconds, for
            // example "2000" for two seconds; values that do not parse cause no delay.
            applyTestingDelay();
            future.complete(lookupHostname());
        }, "build-scan-hostname-lookup").start();
        return future;
    }

    @Nullable
    private static String lookupHostname() {
        try {
            // getHostName can itself take time, for example when it does a reverse lookup; an
            // UnknownHostException yields null.
            return Optional.ofNullable(InetAddress.getLocalHost())
                .map(InetAddress::getHostName)
                .orElse(null);
        } catch (UnknownHostException e) {
            return null;
        }
    }

    private static void applyTestingDelay() {
        String testingDelay = System.getProperty("scan.inetaddress.delay");
        if (testingDelay != null) {
            try {
                Thread.sleep(Long.parseLong(testingDelay));
            } catch (Exception ignored) {
            }
        }
    }

    private static boolean shouldWarnSlowLookup() {
        // Boolean.parseBoolean accepts "true" in any letter case, and anything else counts as
        // false.
        return isFakeMacOs() || OperatingSystem.current().isMacOs();
    }

    private static boolean isFakeMacOs() {
        String fakeMacOs = System.getProperty("scan.inetaddress.mac");
        return Boolean.parseBoolean(fakeMacOs);
    }

    /**
     * Field initializers run in textual order during construction, so the lookup thread starts
     * just before the timing starts.
     */
    private final Future<String> hostnameFuture = startHostnameLookup();
    private final long startTime = System.nanoTime();
    private final String helpLink;

    private PublicHostnameHolder(String helpLink) {
        this.helpLink = helpLink;
    }

    @Nullable
    public String getHostname(Consumer<String> warningEmitter) {
        // If the lookup is already done, or warnings do not apply, the caller waits with no
        // warning.
        if (hostnameFuture.isDone() || !shouldWarnSlowLookup()) {
            return awaitHostname();
        }

        // A warning is given at most once per call. Called 1.5 s after creation with the lookup
        // still pending, it warns before blocking; called at 0.2 s with the lookup ending at 1.3
        // s, it warns after the wait.
        boolean emitWarningBefore = isLookupSlow();
        if (emitWarningBefore) {
            warningEmitter.accept(getWarningMessage());
        }
        String result = awaitHostname();
        if (!emitWarningBefore && isLookupSlow()) {
            warningEmitter.accept(getWarningMessage());
        }
        return result;
    }

    private String getWarningMessage() {
        return "Resolving local hostname is slow, see " + helpLink;
    }

    private boolean isLookupSlow() {
        // nanoTime is monotonic, so changes to the wall clock do not affect the threshold.
        return System.nanoTime() - startTime >= slowLookupThresholdNanos;
    }

    @Nullable
    private String awaitHostname() {
        try {
            return hostnameFuture.get();
        } catch (InterruptedException | ExecutionException | CancellationException e) {
            if (e instanceof InterruptedException) {
                // Restores the interrupt flag that get() cleared, so callers can still see the
                // interruption.
                Thread.currentThread().interrupt();
            }
            return null;
        }
    }

}
