package com.torronix.enterprise.testdistribution.client.execution;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "WorkspaceOptions", generator = "Immutables")
@SuppressFBWarnings
final class WorkspaceOptions2 extends WorkspaceOptions {
    private final List<WorkspaceOptions.WorkspaceRoot> roots;
    private final List<Path> inputFiles;
    private final List<WorkspaceOptions.ProcessedResourceFile> processedResourceFiles;
    private final List<WorkspaceOptions.DeclaredOutputFile> declaredOutputFiles;

    private WorkspaceOptions2() {
        roots = null;
        inputFiles = null;
        processedResourceFiles = null;
        declaredOutputFiles = null;
    }

    private WorkspaceOptions2(Iterable<? extends WorkspaceOptions.WorkspaceRoot> roots,
            Iterable<? extends Path> inputFiles,
            Iterable<? extends WorkspaceOptions.ProcessedResourceFile> processedResourceFiles,
            Iterable<? extends WorkspaceOptions.DeclaredOutputFile> declaredOutputFiles) {
        this.roots = createUnmodifiableList(false, createSafeList(roots, true, false));
        this.inputFiles = createUnmodifiableList(false, createSafeList(inputFiles, true, false));
        this.processedResourceFiles = createUnmodifiableList(false, createSafeList(processedResourceFiles, true, false));
        this.declaredOutputFiles = createUnmodifiableList(false, createSafeList(declaredOutputFiles, true, false));
    }

    private WorkspaceOptions2(WorkspaceOptions2.Builder builder) {
        roots = createUnmodifiableList(true, builder.roots);
        inputFiles = createUnmodifiableList(true, builder.inputFiles);
        processedResourceFiles = createUnmodifiableList(true, builder.processedResourceFiles);
        declaredOutputFiles = createUnmodifiableList(true, builder.declaredOutputFiles);
    }

    @Override
    public List<WorkspaceOptions.WorkspaceRoot> getRoots() {
        return roots;
    }

    @Override
    public List<Path> getInputFiles() {
        return inputFiles;
    }

    @Override
    public List<WorkspaceOptions.ProcessedResourceFile> getProcessedResourceFiles() {
        return processedResourceFiles;
    }

    @Override
    public List<WorkspaceOptions.DeclaredOutputFile> getDeclaredOutputFiles() {
        return declaredOutputFiles;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof WorkspaceOptions2 && equalTo((WorkspaceOptions2) another);
    }

    private boolean equalTo(WorkspaceOptions2 another) {
        return roots.equals(another.roots) && inputFiles.equals(another.inputFiles)
                && processedResourceFiles.equals(another.processedResourceFiles)
                && declaredOutputFiles.equals(another.declaredOutputFiles);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + roots.hashCode();
        h += (h << 5) + inputFiles.hashCode();
        h += (h << 5) + processedResourceFiles.hashCode();
        h += (h << 5) + declaredOutputFiles.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "WorkspaceOptions{roots=" + roots + ", inputFiles=" + inputFiles + ", processedResourceFiles="
                + processedResourceFiles + ", declaredOutputFiles=" + declaredOutputFiles + "}";
    }

    public static WorkspaceOptions of(List<WorkspaceOptions.WorkspaceRoot> roots, List<Path> inputFiles,
            List<WorkspaceOptions.ProcessedResourceFile> processedResourceFiles,
            List<WorkspaceOptions.DeclaredOutputFile> declaredOutputFiles) {
        return of((Iterable) roots, (Iterable) inputFiles, (Iterable) processedResourceFiles,
                (Iterable) declaredOutputFiles);
    }

    public static WorkspaceOptions of(Iterable<? extends WorkspaceOptions.WorkspaceRoot> roots,
            Iterable<? extends Path> inputFiles,
            Iterable<? extends WorkspaceOptions.ProcessedResourceFile> processedResourceFiles,
            Iterable<? extends WorkspaceOptions.DeclaredOutputFile> declaredOutputFiles) {
        return new WorkspaceOptions2(roots, inputFiles, processedResourceFiles, declaredOutputFiles);
    }

    public static WorkspaceOptions2.Builder builder() {
        return new WorkspaceOptions2.Builder();
    }

    @Generated(from = "WorkspaceOptions", generator = "Immutables")
    public static final class Builder {
        private List<WorkspaceOptions.WorkspaceRoot> roots = new ArrayList<>();
        private List<Path> inputFiles = new ArrayList<>();
        private List<WorkspaceOptions.ProcessedResourceFile> processedResourceFiles = new ArrayList<>();
        private List<WorkspaceOptions.DeclaredOutputFile> declaredOutputFiles = new ArrayList<>();

        private Builder() {}

        public final WorkspaceOptions2.Builder from(WorkspaceOptions instance) {
            Objects.requireNonNull(instance, "instance");
            addAllRoots(instance.getRoots());
            addAllInputFiles(instance.getInputFiles());
            addAllProcessedResourceFiles(instance.getProcessedResourceFiles());
            addAllDeclaredOutputFiles(instance.getDeclaredOutputFiles());
            return this;
        }

        public final WorkspaceOptions2.Builder addAllRoots(Iterable<? extends WorkspaceOptions.WorkspaceRoot> elements) {
            for (WorkspaceOptions.WorkspaceRoot element : elements) {
                roots.add(Objects.requireNonNull(element, "roots element"));
            }
            return this;
        }

        public final WorkspaceOptions2.Builder addAllInputFiles(Iterable<? extends Path> elements) {
            for (Path element : elements) {
                inputFiles.add(Objects.requireNonNull(element, "inputFiles element"));
            }
            return this;
        }

        public final WorkspaceOptions2.Builder addAllProcessedResourceFiles(
                Iterable<? extends WorkspaceOptions.ProcessedResourceFile> elements) {
            for (WorkspaceOptions.ProcessedResourceFile element : elements) {
                processedResourceFiles.add(Objects.requireNonNull(element, "processedResourceFiles element"));
            }
            return this;
        }

        public final WorkspaceOptions2.Builder addAllDeclaredOutputFiles(
                Iterable<? extends WorkspaceOptions.DeclaredOutputFile> elements) {
            for (WorkspaceOptions.DeclaredOutputFile element : elements) {
                declaredOutputFiles.add(Objects.requireNonNull(element, "declaredOutputFiles element"));
            }
            return this;
        }

        public WorkspaceOptions build() {
            return new WorkspaceOptions2(this);
        }
    }

    private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
        ArrayList<T> list;
        if (iterable instanceof Collection) {
            int size = ((Collection) iterable).size();
            if (size == 0) {
                return Collections.emptyList();
            }
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
        }
        for (T element : iterable) {
            if (skipNulls && element == null) {
                continue;
            }
            if (checkNulls) {
                Objects.requireNonNull(element, "element");
            }
            list.add(element);
        }
        return list;
    }

    private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
        switch (list.size()) {
            case 0:
                return Collections.emptyList();
            case 1:
                return Collections.singletonList(list.get(0));
            default:
                if (clone) {
                    return Collections.unmodifiableList(new ArrayList<>(list));
                }
                if (list instanceof ArrayList) {
                    ((ArrayList) list).trimToSize();
                }
                return Collections.unmodifiableList(list);
        }
    }
}
