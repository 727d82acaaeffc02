/*
 * Resolves the local hostname on a background thread that starts when the single shared instance
 * is created, so the lookup overlaps other work. Callers obtain that instance through get and then
 * call resolve, which blocks on the result. On macOS, or when a system property forces it, resolve
 * also emits a warning with a help link if the lookup has taken at least one second since
 * construction. A failed or interrupted lookup yields null.
 */
package com.torronix.scan.plugin.internal.hostname;

import com.torronix.enterprise.version.buildagent.BuildAgentType;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.core.platform.LookupConfig;
import com.torronix.scan.plugin.internal.meta.ToolMetadata;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import org.gradle.internal.classpath.Instrumented;

/**
 * Best-effort, asynchronous, cached lookup of the local hostname.  Warns when {@link InetAddress#getLocalHost()} is slow.
 */
public final class HostnameLookup {

    private static final long SLOW_LOOKUP_THRESHOLD_NANOS = Duration.ofSeconds(1).toNanos();

    @Nullable
    private static HostnameLookup instance;

    /**
     * Field initializers run before the constructor body, so the thread starts at construction.
     * startNanos is taken just afterwards, and elapsed time is measured from that point.
     */
    private final Future<String> hostnameFuture = startLookup();
    private final long startNanos = System.nanoTime();
    private final String helpLink;

    /**
     * The instance is created on the first call, and later calls return it unchanged, so only the
     * first agent type decides the help link.
     */
    public static HostnameLookup get(BuildAgentType buildAgentType) {
        if (instance == null) {
            instance = new HostnameLookup(ToolMetadata.hostnameLookupHelpLink(buildAgentType));
        }
        return instance;
    }

    @Nullable
    public String resolve(Consumer<String> warningEmitter) {
        // A finished lookup or a non-macOS platform returns without any timing check. Otherwise at
        // most one warning is emitted. At 1.5 s the warning comes before blocking. A call at 0.2 s
        // whose lookup ends at 1.3 s gets the warning after blocking.
        if (hostnameFuture.isDone() || !shouldWarnSlow()) {
            return awaitHostname();
        } else {
            boolean slow = isSlowLookupElapsed();
            if (slow) {
                warningEmitter.accept(slowLookupWarning());
            }
            String hostname = awaitHostname();
            if (!slow && isSlowLookupElapsed()) {
                warningEmitter.accept(slowLookupWarning());
            }
            return hostname;
        }
    }

    private HostnameLookup(String helpLink) {
        this.helpLink = helpLink;
    }

    private static Future<String> startLookup() {
        CompletableFuture<String> future = new CompletableFuture<>();
        new Thread(() -> {
            sleepForTestDelay();
            future.complete(lookupLocalHostName());
        }, "build-scan-hostname-lookup").start();
        return future;
    }

    @Nullable
    private static String lookupLocalHostName() {
        try {
            return Optional.ofNullable(InetAddress.getLocalHost())
                .map(InetAddress::getHostName)
                .orElse(null);
        } catch (UnknownHostException e) {
            return null;
        }
    }

    private static void sleepForTestDelay() {
        // The optional scan.inetaddress.delay property is read as milliseconds, and unparsable
        // values or interrupted sleeps are ignored.
        String delay = Instrumented.systemProperty("scan.inetaddress.delay", "com.torronix.scan.plugin.internal.c.k.b");
        if (delay != null) {
            try {
                Thread.sleep(Long.parseLong(delay));
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    private static boolean shouldWarnSlow() {
        return isMacOverrideEnabled() || LookupConfig.get().isMacOs();
    }

    private static boolean isMacOverrideEnabled() {
        // A value of "true" in any letter case forces the slow-lookup check on other platforms.
        return Boolean.parseBoolean(Instrumented.systemProperty("scan.inetaddress.mac", "com.torronix.scan.plugin.internal.c.k.b"));
    }

    private String slowLookupWarning() {
        return "Resolving local hostname is slow, see " + helpLink;
    }

    private boolean isSlowLookupElapsed() {
        long elapsedNanos = System.nanoTime() - startNanos;
        return elapsedNanos >= SLOW_LOOKUP_THRESHOLD_NANOS;
    }

    @Nullable
    private String awaitHostname() {
        try {
            return hostnameFuture.get();
        } catch (InterruptedException | ExecutionException | CancellationException e) {
            // Restoring the interrupt flag lets callers still see the interruption, even though it
            // is reported as a null hostname.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            return null;
        }
    }

}
