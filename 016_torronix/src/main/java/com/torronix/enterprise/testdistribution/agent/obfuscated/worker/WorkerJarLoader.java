package com.torronix.enterprise.testdistribution.agent.obfuscated.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.Worker;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerContext;
import com.torronix.nullability.Nullable;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;
import java.util.jar.Attributes;
import java.util.jar.JarInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads a worker implementation from a downloaded jar and forwards lifecycle calls to it.
 * <p>
 * The jar must declare its implementation in the {@code Worker-Class} manifest attribute. The loaded class must
 * implement the {@link Worker} interface and have a no-args constructor.
 */
class WorkerJarLoader implements Worker {

    private static final Logger log = LoggerFactory.getLogger(WorkerJarLoader.class);

    private final Path workerJar;

    @Nullable
    private URLClassLoader classLoader;

    @Nullable
    private Worker worker;

    WorkerJarLoader(Path workerJar) {
        this.workerJar = workerJar;
    }

    @Override
    public void start(WorkerContext context) throws Exception {
        // The field is set before start runs, so stop can still stop a worker whose start threw.
        worker = loadWorker();
        worker.start(context);
    }

    @Override
    public void handle(byte[] message) throws Exception {
        // Throws NullPointerException if start has not loaded a worker.
        Objects.requireNonNull(worker).handle(message);
    }

    @Override
    public void initiateShutdown(String reason) {
        Objects.requireNonNull(worker).initiateShutdown(reason);
    }

    @Override
    public void stop() {
        if (worker != null) {
            worker.stop();
        }
        closeClassLoader();
        deleteWorkerJar();
    }

    private Worker loadWorker() throws Exception {
        String workerClassName = readWorkerClassName();

        Class<?> workerClass = loadWorkerClass(workerClassName);
        return (Worker) workerClass.getDeclaredConstructor().newInstance();
    }

    private String readWorkerClassName() throws IOException {
        // getManifest returns null if the jar has no manifest, which ends in a
        // NullPointerException here.
        try (JarInputStream jarInput = new JarInputStream(new BufferedInputStream(Files.newInputStream(workerJar)))) {
            return getWorkerClassName(jarInput.getManifest().getMainAttributes());
        }
    }

    private static String getWorkerClassName(Attributes mainAttributes) {
        String workerClass = mainAttributes.getValue("Worker-Class");
        if (workerClass == null) {
            throw new IllegalStateException("Corrupt worker jar: Missing Worker-Class manifest attribute.");
        }
        return workerClass;
    }

    private Class<?> loadWorkerClass(String workerClassName) {
        try {
            // The host's class loader is the parent, so the Worker interface is shared and the
            // cast in loadWorker works; what the jar holds is taken from the jar first, so the worker
            // runs from it even where the host's classpath holds the same classes.
            classLoader = new URLClassLoader(new URL[]{workerJar.toUri().toURL()}, getClass().getClassLoader()) {
                @Override
                protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                    synchronized (getClassLoadingLock(name)) {
                        Class<?> loaded = findLoadedClass(name);
                        try {
                            return loaded != null ? loaded : findClass(name);
                        } catch (ClassNotFoundException e) {
                            return super.loadClass(name, resolve);
                        }
                    }
                }
            };
            return Class.forName(workerClassName, true, classLoader);
        } catch (Exception | LinkageError e) {
            throw new IllegalStateException("Failed to load worker class " + workerClassName + " from " + workerJar, e);
        }
    }

    private void closeClassLoader() {
        try {
            if (classLoader != null) {
                classLoader.close();
            }
        } catch (IOException e) {
            // best-effort cleanup
        }
    }

    private void deleteWorkerJar() {
        try {
            Files.delete(workerJar);
        } catch (IOException e) {
            // best-effort cleanup
        }
    }

}
