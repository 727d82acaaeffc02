/*
 * Looks up the local hostname once per process on a background thread that starts when the shared
 * instance is created, and hands the result to callers of resolve, which block until it is ready.
 * When the lookup is expected to be slow, on macOS or when scan.inetaddress.mac is true, resolve
 * reports any wait that has reached one second since the lookup began through a caller-supplied
 * consumer. The warning includes a help link chosen by tool type.
 */
package com.torronix.scan.plugin.internal.hostinfo;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.common.os.OperatingSystem;
import com.torronix.scan.plugin.internal.meta.DocumentationLinks;
import com.torronix.scan.shared.tool.ToolType;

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
 * Cached, asynchronous version of {@link InetAddress#getLocalHost()}.
 */
public final class HostnameResolver {

    private static final long slowThresholdNanos = Duration.ofSeconds(1L).toNanos();

    private static HostnameResolver instance;

    /**
     * Created lazily on the first call; later calls reuse that instance, so their tool type has no
     * effect on the help link.
     */
    public static HostnameResolver getInstance(ToolType toolType) {
        if (instance == null) {
            instance = new HostnameResolver(DocumentationLinks.forToolType(toolType));
        }
        return instance;
    }

    private static Future<String> startLookup() {
        CompletableFuture<String> f = new CompletableFuture<String>();
        new Thread(() -> {
            applyTestingDelay();
            // Completes with null rather than exceptionally when the host cannot be resolved.
            f.complete(lookupLocalHostname());
        }, "build-scan-hostname-lookup").start();
        return f;
    }

    @Nullable
    private static String lookupLocalHostname() {
        try {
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
                // Delay in milliseconds; a non-numeric value or an interrupted sleep is swallowed
                // and the lookup proceeds.
                Thread.sleep(Long.parseLong(testingDelay));
            } catch (Exception ignored) {
            }
        }
    }

    private static boolean isSlowLookupExpected() {
        return isFakeMacOs() || OperatingSystem.current().isMacOs();
    }

    private static boolean isFakeMacOs() {
        String fakeMacOs = System.getProperty("scan.inetaddress.mac");
        return Boolean.parseBoolean(fakeMacOs);
    }

    private final Future<String> lookup;
    private final long startTime;
    private final String helpLink;

    private HostnameResolver(String helpLink) {
        this.lookup = startLookup();
        this.startTime = System.nanoTime();
        this.helpLink = helpLink;
    }

    @Nullable
    public String resolve(Consumer<String> warningEmitter) {
        // A finished lookup, or a platform where slowness isn't expected, returns the result
        // without any warning.
        if (lookup.isDone() || !isSlowLookupExpected()) {
            return awaitResult();
        } else {
            // If a second has already passed before blocking, warn first so the message appears
            // while the caller waits; otherwise warn after the result arrives only if the wait
            // crossed the threshold, giving at most one warning per call.
            boolean emitWarningBefore = isLookupSlow();
            if (emitWarningBefore) {
                warningEmitter.accept(slowLookupWarning());
            }

            String result = awaitResult();

            if (!emitWarningBefore && isLookupSlow()) {
                warningEmitter.accept(slowLookupWarning());
            }
            return result;
        }
    }

    private String slowLookupWarning() {
        return "Resolving local hostname is slow, see " + helpLink;
    }

    private boolean isLookupSlow() {
        return (System.nanoTime() - startTime) >= slowThresholdNanos;
    }

    @Nullable
    private String awaitResult() {
        try {
            return lookup.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that get cleared, so callers can still see it, and
            // reports the hostname as unknown.
            Thread.currentThread().interrupt();
            return null;
        } catch (ExecutionException | CancellationException ignored) {
            return null;
        }
    }
}
