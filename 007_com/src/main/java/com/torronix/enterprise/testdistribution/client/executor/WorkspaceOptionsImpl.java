package com.torronix.enterprise.testdistribution.client.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(
        from = "WorkspaceOptions",
        generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
final class WorkspaceOptionsImpl extends WorkspaceOptions {
    private final List<WorkspaceRoot> roots;
    private final List<Path> inputFiles;
    private final List<ProcessedResource> processedResourceFiles;
    private final List<DeclaredOutputFile> declaredOutputFiles;

    private WorkspaceOptionsImpl() {
        this.roots = null;
        this.inputFiles = null;
        this.processedResourceFiles = null;
        this.declaredOutputFiles = null;
    }

    private WorkspaceOptionsImpl(
            Iterable<? extends WorkspaceRoot> roots,
            Iterable<? extends Path> inputFiles,
            Iterable<? extends ProcessedResource> processedResourceFiles,
            Iterable<? extends DeclaredOutputFile> declaredOutputFiles) {
        this.roots = unmodifiableList(false, createList(roots, true, false));
        this.inputFiles = unmodifiableList(false, createList(inputFiles, true, false));
        this.processedResourceFiles = unmodifiableList(false, createList(processedResourceFiles, true, false));
        this.declaredOutputFiles = unmodifiableList(false, createList(declaredOutputFiles, true, false));
    }

    private WorkspaceOptionsImpl(WorkspaceOptionsImpl.Builder builder) {
        this.roots = unmodifiableList(true, builder.roots);
        this.inputFiles = unmodifiableList(true, builder.inputFiles);
        this.processedResourceFiles = unmodifiableList(true, builder.processedResourceFiles);
        this.declaredOutputFiles = unmodifiableList(true, builder.declaredOutputFiles);
    }

    @Override
    public List<WorkspaceRoot> getRoots() {
        return roots;
    }

    @Override
    public List<Path> getInputFiles() {
        return inputFiles;
    }

    @Override
    public List<ProcessedResource> getProcessedResources() {
        return processedResourceFiles;
    }

    @Override
    public List<DeclaredOutputFile> getDeclaredOutputFiles() {
        return declaredOutputFiles;
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof WorkspaceOptionsImpl
                && equalTo((WorkspaceOptionsImpl) another);
    }

    private boolean equalTo(WorkspaceOptionsImpl another) {
        return roots.equals(another.roots)
                && inputFiles.equals(another.inputFiles)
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
        return "WorkspaceOptions{"
                + "roots=" + roots
                + ", inputFiles=" + inputFiles
                + ", processedResourceFiles=" + processedResourceFiles
                + ", declaredOutputFiles=" + declaredOutputFiles
                + "}";
    }

    public static WorkspaceOptions of(List<WorkspaceRoot> roots, List<Path> inputFiles, List<ProcessedResource> processedResourceFiles, List<DeclaredOutputFile> declaredOutputFiles) {
        return of((Iterable<? extends WorkspaceRoot>) roots, (Iterable<? extends Path>) inputFiles, (Iterable<? extends ProcessedResource>) processedResourceFiles, (Iterable<? extends DeclaredOutputFile>) declaredOutputFiles);
    }

    public static WorkspaceOptions of(
            Iterable<? extends WorkspaceRoot> roots,
            Iterable<? extends Path> inputFiles,
            Iterable<? extends ProcessedResource> processedResourceFiles,
            Iterable<? extends DeclaredOutputFile> declaredOutputFiles) {
        return new WorkspaceOptionsImpl(roots, inputFiles, processedResourceFiles, declaredOutputFiles);
    }

    /**
     * Creates a builder for {@code com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions}.
     * <pre>
     * WorkspaceOptionsImpl.builder()
     *    .addAllRoots(java.lang.Iterable) // {@link WorkspaceOptions#getRoots() roots} elements
     *    .addAllInputFiles(java.lang.Iterable) // {@link WorkspaceOptions#getInputFiles() inputFiles} elements
     *    .addAllProcessedResourceFiles(java.lang.Iterable) // {@link WorkspaceOptions#getProcessedResources() processedResourceFiles} elements
     *    .addAllDeclaredOutputFiles(java.lang.Iterable) // {@link WorkspaceOptions#getDeclaredOutputFiles() declaredOutputFiles} elements
     *    .build();
     * </pre>
     * @return A new WorkspaceOptions builder
     */
    public static WorkspaceOptionsImpl.Builder builder() {
        return new WorkspaceOptionsImpl.Builder();
    }

    /**
     * Builds instances of type {@link WorkspaceOptions WorkspaceOptions}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     */
    @Generated(
            from = "WorkspaceOptions",
            generator = "Immutables"
    )
    @NotThreadSafe
    public static final class Builder {
        private List<WorkspaceRoot> roots;
        private List<Path> inputFiles;
        private List<ProcessedResource> processedResourceFiles;
        private List<DeclaredOutputFile> declaredOutputFiles;

        private Builder() {
            roots = new ArrayList<>();
            inputFiles = new ArrayList<>();
            processedResourceFiles = new ArrayList<>();
            declaredOutputFiles = new ArrayList<>();
        }

        /**
         * Fills the builder with attributes from the provided {@code com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions} instance.
         * Collection elements and entries will be added, not replaced.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final WorkspaceOptionsImpl.Builder from(WorkspaceOptions instance) {
            Objects.requireNonNull(instance, "instance");
            addAllRoots(instance.getRoots());
            addAllInputFiles(instance.getInputFiles());
            addAllProcessedResourceFiles(instance.getProcessedResources());
            addAllDeclaredOutputFiles(instance.getDeclaredOutputFiles());
            return this;
        }

        /**
         * Adds elements to {@link WorkspaceOptions#getRoots() roots} list.
         * @param elements An iterable of roots elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final WorkspaceOptionsImpl.Builder addAllRoots(Iterable<? extends WorkspaceRoot> elements) {
            for (WorkspaceRoot element : elements) {
                this.roots.add(Objects.requireNonNull(element, "roots element"));
            }
            return this;
        }

        /**
         * Adds elements to {@link WorkspaceOptions#getInputFiles() inputFiles} list.
         * @param elements An iterable of inputFiles elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final WorkspaceOptionsImpl.Builder addAllInputFiles(Iterable<? extends Path> elements) {
            for (Path element : elements) {
                this.inputFiles.add(Objects.requireNonNull(element, "inputFiles element"));
            }
            return this;
        }

        /**
         * Adds elements to {@link WorkspaceOptions#getProcessedResources() processedResourceFiles} list.
         * @param elements An iterable of processedResourceFiles elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final WorkspaceOptionsImpl.Builder addAllProcessedResourceFiles(Iterable<? extends ProcessedResource> elements) {
            for (ProcessedResource element : elements) {
                this.processedResourceFiles.add(Objects.requireNonNull(element, "processedResourceFiles element"));
            }
            return this;
        }

        /**
         * Adds elements to {@link WorkspaceOptions#getDeclaredOutputFiles() declaredOutputFiles} list.
         * @param elements An iterable of declaredOutputFiles elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final WorkspaceOptionsImpl.Builder addAllDeclaredOutputFiles(Iterable<? extends DeclaredOutputFile> elements) {
            for (DeclaredOutputFile element : elements) {
                this.declaredOutputFiles.add(Objects.requireNonNull(element, "declaredOutputFiles element"));
            }
            return this;
        }


        /**
         * Builds a new {@link WorkspaceOptions WorkspaceOptions}.
         * @return An immutable instance of WorkspaceOptions
         */
        public WorkspaceOptions build() {
            return new WorkspaceOptionsImpl(this);
        }
    }

    private static <T> List<T> createList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
        java.util.ArrayList<T> list;
        if (iterable instanceof Collection<?>) {
            int size = ((Collection<?>) iterable).size();
            if (size == 0) return Collections.emptyList();
            list = new java.util.ArrayList<>();
        } else {
            list = new java.util.ArrayList<>();
        }
        for (T element : iterable) {
            if (skipNulls && element == null) continue;
            if (checkNulls) Objects.requireNonNull(element, "element");
            list.add(element);
        }
        return list;
    }

    private static <T> List<T> unmodifiableList(boolean clone, List<T> list) {
        switch(list.size()) {
            case 0: return Collections.emptyList();
            case 1: return Collections.singletonList(list.get(0));
            default:
                if (clone) return Collections.unmodifiableList(new java.util.ArrayList<>(list));
                if (list instanceof java.util.ArrayList<?>) ((java.util.ArrayList<?>) list).trimToSize();
                return Collections.unmodifiableList(list);
        }
    }
}
