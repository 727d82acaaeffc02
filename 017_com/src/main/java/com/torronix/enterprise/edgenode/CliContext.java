/*
 * Bundles the working directory, standard streams, environment and properties that a CLI run uses,
 * plus a ConsoleIo built on those streams. withContext installs a context in a thread-local for
 * the duration of a supplier call. getCurrent returns that context, or falls back to a default
 * built from the process's own streams, environment and properties. Cleanup actions registered
 * with addShutdownHook run when close is called.
 */
package com.torronix.enterprise.edgenode;

import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

public final class CliContext implements AutoCloseable {
    /**
     * Set only inside withContext and removed afterwards, so a nested withContext on the same
     * thread leaves no context installed once the inner call returns.
     */
    private static final ThreadLocal<CliContext> current = new ThreadLocal<>();

    public final Path dir;
    public final PrintStream out;
    public final PrintStream err;
    public final InputStream in;
    public final Map<String, String> env;
    public final Properties properties;
    public final ConsoleIo consoleIo;
    /**
     * Copy-on-write, so close iterates a snapshot and a hook can be removed through its handle
     * without disturbing that loop.
     */
    private final List<CleanupAction> shutdownHooks = new CopyOnWriteArrayList<>();

    public CliContext(
        Path dir,
        PrintStream out,
        PrintStream err,
        InputStream in,
        Map<String, String> env,
        Properties properties
    ) {
        this.dir = dir;
        this.out = out;
        this.err = err;
        this.in = in;
        this.env = env;
        this.properties = properties;
        this.consoleIo = new ConsoleIo(in, out, err);
    }

    public boolean isDockerContainer() {
        return Boolean.parseBoolean(env.get("ENTERPRISE_CLI_DOCKER_CONTAINER"));
    }

    public interface CleanupAction {
        void execute() throws Exception;
    }

    /**
     * DEFAULT is created only when getDefault first loads this class, capturing the absolute
     * working directory at that moment.
     */
    static final class DefaultContextHolder {
        private DefaultContextHolder() {
        }

        public static final CliContext DEFAULT =
            new CliContext(
                Paths.get("").toAbsolutePath(),
                System.out,
                System.err,
                System.in,
                System.getenv(),
                System.getProperties()
            );
    }

    static CliContext getDefault() {
        return DefaultContextHolder.DEFAULT;
    }

    public <T> T withContext(Supplier<T> supplier) {
        current.set(this);
        try {
            return supplier.get();
        } finally {
            current.remove();
        }
    }

    public static CliContext getCurrent() {
        CliContext testContext = current.get();
        if (testContext == null) {
            return getDefault();
        } else {
            return testContext;
        }
    }

    /**
     * The returned handle removes the hook; a hook added twice is stored twice, and one handle
     * call removes only one occurrence.
     */
    public AutoCloseable addShutdownHook(CleanupAction shutdownHook) {
        shutdownHooks.add(shutdownHook);
        return () -> shutdownHooks.remove(shutdownHook);
    }

    /**
     * Runs every hook in registration order even when some fail. The first failure is thrown after
     * all hooks have run, with later failures attached as suppressed. A checked exception is
     * wrapped in RuntimeException. Hooks stay registered, so a second close runs them again.
     */
    @Override
    public void close() {
        if (shutdownHooks.isEmpty()) {
            return;
        }
        Exception toThrow = null;
        for (CleanupAction action : shutdownHooks) {
            try {
                action.execute();
            } catch (Exception e) {
                if (toThrow == null) {
                    toThrow = e;
                } else {
                    toThrow.addSuppressed(e);
                }
            }
        }
        if (toThrow != null) {
            if (toThrow instanceof RuntimeException) {
                throw (RuntimeException) toThrow;
            }
            throw new RuntimeException(toThrow);
        }
    }
}
