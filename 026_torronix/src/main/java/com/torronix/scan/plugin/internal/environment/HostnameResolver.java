/*
 * Looks up the local hostname on a background thread and warns through a callback when the lookup
 * is slow. getInstance creates one shared instance, and building it starts the lookup at once.
 * getHostName blocks until the lookup finishes. On macOS, or when the scan.inetaddress.mac
 * property is "true", it passes a warning with a help link to the caller once one second has
 * passed since the lookup began.
 */
package com.torronix.scan.plugin.internal.environment;

import com.torronix.enterprise.version.buildagent.ToolType;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.c.os.OperatingSystem;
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

/**
 * Resolves the local hostname while warning users of any performance penalties of doing so.
 */
public final class HostnameResolver {

    /**
     * One second, or 1,000,000,000 ns; a lookup running at least this long counts as slow.
     */
    private static final long warningDelayNanos = Duration.ofSeconds(1).toNanos();

    @Nullable
    private static HostnameResolver instance;

    /**
     * Field initializers run in declaration order, so the lookup thread starts just before
     * startNanos is read.
     */
    private final Future<String> hostnameFuture = startLookup();
    private final long startNanos = System.nanoTime();
    private final String helpLink;

    /**
     * The first call fixes the help link; later calls return the same instance and ignore their
     * toolType.
     */
    public static HostnameResolver getInstance(ToolType toolType) {
        if (instance == null) {
            instance = new HostnameResolver(HelpLinks.getSlowHostNameHelp(toolType));
        }
        return instance;
    }

    @Nullable
    public String getHostName(Consumer<String> onMacWarning) {
        // A finished lookup, or a platform that does not warn, skips all timing checks and never
        // warns.
        if (hostnameFuture.isDone() || !shouldWarn()) {
            return awaitHostName();
        }
        // Checked before blocking so the warning appears while the caller is still waiting.
        boolean isSlowInitially = isSlowLookup();
        if (isSlowInitially) {
            onMacWarning.accept(buildWarning());
        }
        String hostname = awaitHostName();
        // At most one warning per call. Example: called 0.3 s after start, with the lookup
        // finishing at 1.5 s, the first check is false, the second is true, and the warning comes
        // after the name is returned.
        if (!isSlowInitially && isSlowLookup()) { // If it finished but was slow, warn user
            onMacWarning.accept(buildWarning());
        }
        return hostname;
    }

    private HostnameResolver(String helpLink) {
        this.helpLink = helpLink;
    }

    private static Future<String> startLookup() {
        CompletableFuture<String> hostnameFuture = new CompletableFuture<>();
        new Thread(() -> {
            applyTestDelay();
            // Completes with null if the name cannot be resolved, so waiting callers get null
            // instead of blocking.
            hostnameFuture.complete(lookupLocalHostName());
        }, "build-scan-hostname-lookup").start();
        return hostnameFuture;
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

    private static void applyTestDelay() {
        // When set, the value is parsed as milliseconds to sleep before the lookup; a bad number
        // or an interrupt is ignored and the lookup starts at once.
        String delay = System.getProperty("scan.inetaddress.delay");
        if (delay != null) {
            try {
                Thread.sleep(Long.parseLong(delay));
            } catch (Exception ignored) {
            }
        }
    }

    private static boolean shouldWarn() {
        return isMacLookupForced() || OperatingSystem.current().isMac();
    }

    private static boolean isMacLookupForced() {
        return Boolean.parseBoolean(System.getProperty("scan.inetaddress.mac"));
    }

    private String buildWarning() {
        return "Resolving local hostname is slow, see " + helpLink;
    }

    private boolean isSlowLookup() {
        // Elapsed time since construction, measured with nanoTime so changes to the wall clock do
        // not affect it.
        return System.nanoTime() - startNanos >= warningDelayNanos;
    }

    @Nullable
    private String awaitHostName() {
        try {
            return hostnameFuture.get(); // Blocks until hostnameFuture is complete
        } catch (InterruptedException | ExecutionException | CancellationException e) {
            // An interrupt restores the thread's interrupt flag before null is returned.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            return null;
        }
    }
}
