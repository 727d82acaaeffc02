package com.torronix.scan.plugin.internal.file.ref;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Makes file references: a file beneath one of the roots is named by that root (the deepest one
 * holding it) and its path below it, with '/' between the names; any other file by its absolute path.
 */
public abstract class FileRefFactory<M, R extends Enum<R>> {

    private final Map<R, String> rootPaths;

    protected FileRefFactory(Map<R, String> rootPaths) {
        this.rootPaths = Collections.unmodifiableMap(rootPaths);
    }

    protected abstract M createRootedRef(R root, String path);

    protected abstract M createAbsoluteRef(String path);

    public Map<R, String> getRootPaths() {
        return rootPaths;
    }

    public M create(File file) {
        Path path = normalize(file);
        R bestRoot = null;
        Path bestRootPath = null;
        for (Map.Entry<R, String> root : rootPaths.entrySet()) {
            Path rootPath = Paths.get(root.getValue());
            if (path.startsWith(rootPath) && (bestRootPath == null || rootPath.getNameCount() > bestRootPath.getNameCount())) {
                bestRoot = root.getKey();
                bestRootPath = rootPath;
            }
        }
        if (bestRoot == null) {
            return createAbsoluteRef(path.toString());
        }
        StringBuilder relative = new StringBuilder();
        for (Path name : bestRootPath.relativize(path)) {
            if (relative.length() > 0) {
                relative.append('/');
            }
            relative.append(name);
        }
        return createRootedRef(bestRoot, relative.toString());
    }

    private static Path normalize(File file) {
        return file.toPath().toAbsolutePath().normalize();
    }

    /**
     * Collects the roots, each as its normalized absolute path.
     */
    public abstract static class Builder<B extends Builder<B, F, R>, F, R extends Enum<R>> {

        private final Map<R, String> rootPaths = new LinkedHashMap<>();

        protected B withRoot(R root, File directory) {
            rootPaths.put(root, normalize(directory).toString());
            return self();
        }

        public F create() {
            return build(new LinkedHashMap<>(rootPaths));
        }

        protected abstract F build(Map<R, String> rootPaths);

        protected abstract B self();
    }
}
