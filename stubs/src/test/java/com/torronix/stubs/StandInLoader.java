// For the gradle-host tests, whose JVM holds a build's classpath (Gradle's classes and the plugin's jars): the
// stand-in server and the build cache node run apart from the build, on their own classpath (the stand-in's
// classes and the program's runtime classpath), as they do in a JVM of their own.
package com.torronix.stubs;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

public final class StandInLoader {

    private static ClassLoader loader;

    private StandInLoader() {
    }

    private static synchronized ClassLoader loader() throws IOException {
        if (loader == null) {
            List<URL> urls = new ArrayList<>();
            urls.add(Path.of("target/classes").toUri().toURL());
            urls.add(Path.of("../program/target/classes").toUri().toURL());
            for (String entry : Files.readString(Path.of("../program/target/runtime-classpath.txt")).trim().split(File.pathSeparator)) {
                urls.add(Path.of(entry).toUri().toURL());
            }
            loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
        }
        return loader;
    }

    /** Runs the call with the loader as the thread's context loader, as the threads it starts inherit it. */
    private static <T> T apart(Callable<T> call) throws Exception {
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(loader());
        try {
            return call.call();
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    /** {@code StubServer.serve(0, dataDir, true)}: the stand-in on a free port, confirming key provisioning itself. */
    public static Server serve(Path dataDir) throws Exception {
        return new Server(apart(() -> loader().loadClass("com.torronix.stubs.StubServer").getMethod("serve", int.class, Path.class, boolean.class)
            .invoke(null, 0, dataDir, true)));
    }

    /** A build cache node started from its start command ({@code args}) in a CLI context whose output goes to {@code out}. */
    public static Closeable startBuildCacheNode(Path dir, PrintStream out, Properties properties, String... args) throws Exception {
        Class<?> contextType = loader().loadClass("com.torronix.enterprise.edgenode.CliContext");
        Object context = apart(() -> contextType.getConstructor(Path.class, PrintStream.class, PrintStream.class, InputStream.class, Map.class, Properties.class)
            .newInstance(dir, out, out, InputStream.nullInputStream(), Map.of(), properties));
        Supplier<Object> start = () -> {
            try {
                Object command = loader().loadClass("com.torronix.buildcache.node.cli.StartBuildCacheNodeCliCommand").getConstructor().newInstance();
                return command.getClass().getMethod("runWith", String[].class).invoke(command, (Object) args);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
        Thread node = new Thread(() -> {
            try {
                apart(() -> contextType.getMethod("withContext", Supplier.class).invoke(context, start));
            } catch (Exception e) {
                e.printStackTrace(out);
            }
        });
        node.setContextClassLoader(loader());
        node.start();
        return () -> {
            try {
                apart(() -> contextType.getMethod("close").invoke(context));
            } catch (Exception e) {
                throw new IOException(e);
            }
        };
    }

    /** The stand-in, through its {@code BrokerFront}. */
    public static final class Server implements Closeable {
        private final Object front;

        Server(Object front) {
            this.front = front;
        }

        public int getPort() {
            try {
                return (Integer) front.getClass().getMethod("getPort").invoke(front);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void close() throws IOException {
            try {
                front.getClass().getMethod("close").invoke(front);
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }
    }
}
