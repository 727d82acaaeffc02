package com.torronix.enterprise.testselection.common.model.api.base;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.immutables.value.Generated;

/**
 * Generated implementation class for {@link InputDebugData}.
 */
@Generated(
        from = "InputDebugData",
        generator = "Immutables")
@SuppressFBWarnings
public final class ImmutableInputDebugData implements InputDebugData {
    private final Diff sourcesDiff;
    private final Diff dependenciesDiff;
    private final Diff configsDiff;
    private final Diff resourcesDiff;
    private final Set<FilePathHash> affectedBuildInputs;
    private final Set<FilePathHash> affectedExternalInputs;
    private final Set<FilePathHash> affectedWorkspaceInputs;

    private ImmutableInputDebugData() {
        this.sourcesDiff = null;
        this.dependenciesDiff = null;
        this.configsDiff = null;
        this.resourcesDiff = null;
        this.affectedBuildInputs = null;
        this.affectedExternalInputs = null;
        this.affectedWorkspaceInputs = null;
    }

    private ImmutableInputDebugData(
            Diff sourcesDiff,
            Diff dependenciesDiff,
            Diff configsDiff,
            Diff resourcesDiff,
            Iterable<? extends FilePathHash> affectedBuildInputs,
            Iterable<? extends FilePathHash> affectedExternalInputs,
            Iterable<? extends FilePathHash> affectedWorkspaceInputs) {
        this.sourcesDiff = Objects.requireNonNull(sourcesDiff, "sourcesDiff");
        this.dependenciesDiff = Objects.requireNonNull(dependenciesDiff, "dependenciesDiff");
        this.configsDiff = Objects.requireNonNull(configsDiff, "configsDiff");
        this.resourcesDiff = Objects.requireNonNull(resourcesDiff, "resourcesDiff");
        this.affectedBuildInputs = createUnmodifiableSet(createSafeList(affectedBuildInputs, true, false));
        this.affectedExternalInputs = createUnmodifiableSet(createSafeList(affectedExternalInputs, true, false));
        this.affectedWorkspaceInputs = createUnmodifiableSet(createSafeList(affectedWorkspaceInputs, true, false));
    }

    private ImmutableInputDebugData(ImmutableInputDebugData.Builder builder) {
        this.sourcesDiff = builder.sourcesDiff;
        this.dependenciesDiff = builder.dependenciesDiff;
        this.configsDiff = builder.configsDiff;
        this.resourcesDiff = builder.resourcesDiff;
        this.affectedBuildInputs = createUnmodifiableSet(builder.affectedBuildInputs);
        this.affectedExternalInputs = createUnmodifiableSet(builder.affectedExternalInputs);
        this.affectedWorkspaceInputs = createUnmodifiableSet(builder.affectedWorkspaceInputs);
    }

    @JsonProperty(value = "sourcesDiff", required = true)
    @Override
    public Diff getSourcesDiff() {
        return sourcesDiff;
    }

    @JsonProperty(value = "dependenciesDiff", required = true)
    @Override
    public Diff getDependenciesDiff() {
        return dependenciesDiff;
    }

    @JsonProperty(value = "configsDiff", required = true)
    @Override
    public Diff getConfigsDiff() {
        return configsDiff;
    }

    @JsonProperty(value = "resourcesDiff", required = true)
    @Override
    public Diff getResourcesDiff() {
        return resourcesDiff;
    }

    @JsonProperty("affectedBuildInputs")
    @Override
    public Set<FilePathHash> getAffectedBuildInputs() {
        return affectedBuildInputs;
    }

    @JsonProperty("affectedExternalInputs")
    @Override
    public Set<FilePathHash> getAffectedExternalInputs() {
        return affectedExternalInputs;
    }

    @JsonProperty("affectedWorkspaceInputs")
    @Override
    public Set<FilePathHash> getAffectedWorkspaceInputs() {
        return affectedWorkspaceInputs;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableInputDebugData} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableInputDebugData && equalTo((ImmutableInputDebugData) another);
    }

    private boolean equalTo(ImmutableInputDebugData another) {
        return sourcesDiff.equals(another.sourcesDiff)
                && dependenciesDiff.equals(another.dependenciesDiff)
                && configsDiff.equals(another.configsDiff)
                && resourcesDiff.equals(another.resourcesDiff)
                && affectedBuildInputs.equals(another.affectedBuildInputs)
                && affectedExternalInputs.equals(another.affectedExternalInputs)
                && affectedWorkspaceInputs.equals(another.affectedWorkspaceInputs);
    }

    /**
     * Computes a hash code from attributes: {@code sourcesDiff}, {@code dependenciesDiff}, {@code configsDiff}, {@code resourcesDiff}, {@code affectedBuildInputs}, {@code affectedExternalInputs}, {@code affectedWorkspaceInputs}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + sourcesDiff.hashCode();
        h += (h << 5) + dependenciesDiff.hashCode();
        h += (h << 5) + configsDiff.hashCode();
        h += (h << 5) + resourcesDiff.hashCode();
        h += (h << 5) + affectedBuildInputs.hashCode();
        h += (h << 5) + affectedExternalInputs.hashCode();
        h += (h << 5) + affectedWorkspaceInputs.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code InputDebugData}.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("InputDebugData{");
        builder.append("sourcesDiff=").append(sourcesDiff);
        builder.append(", ");
        builder.append("dependenciesDiff=").append(dependenciesDiff);
        builder.append(", ");
        builder.append("configsDiff=").append(configsDiff);
        builder.append(", ");
        builder.append("resourcesDiff=").append(resourcesDiff);
        builder.append(", ");
        builder.append("affectedBuildInputs=").append(affectedBuildInputs);
        builder.append(", ");
        builder.append("affectedExternalInputs=").append(affectedExternalInputs);
        builder.append(", ");
        builder.append("affectedWorkspaceInputs=").append(affectedWorkspaceInputs);
        return builder.append("}").toString();
    }

    @Deprecated
    @JsonDeserialize
    @Generated(from = "InputDebugData", generator = "Immutables")
    static final class Json implements InputDebugData {
        @JsonIgnore
        Diff _sourcesDiff;
        @JsonIgnore
        Diff _dependenciesDiff;
        @JsonIgnore
        Diff _configsDiff;
        @JsonIgnore
        Diff _resourcesDiff;
        @JsonIgnore
        Set<FilePathHash> _affectedBuildInputs = Collections.emptySet();
        @JsonIgnore
        Set<FilePathHash> _affectedExternalInputs = Collections.emptySet();
        @JsonIgnore
        Set<FilePathHash> _affectedWorkspaceInputs = Collections.emptySet();

        @JsonProperty(value = "sourcesDiff", required = true)
        public void setSourcesDiff(Diff sourcesDiff) {
            this._sourcesDiff = sourcesDiff;
        }

        @JsonProperty(value = "dependenciesDiff", required = true)
        public void setDependenciesDiff(Diff dependenciesDiff) {
            this._dependenciesDiff = dependenciesDiff;
        }

        @JsonProperty(value = "configsDiff", required = true)
        public void setConfigsDiff(Diff configsDiff) {
            this._configsDiff = configsDiff;
        }

        @JsonProperty(value = "resourcesDiff", required = true)
        public void setResourcesDiff(Diff resourcesDiff) {
            this._resourcesDiff = resourcesDiff;
        }

        @JsonProperty("affectedBuildInputs")
        public void setAffectedBuildInputs(Set<FilePathHash> affectedBuildInputs) {
            this._affectedBuildInputs = affectedBuildInputs;
        }

        @JsonProperty("affectedExternalInputs")
        public void setAffectedExternalInputs(Set<FilePathHash> affectedExternalInputs) {
            this._affectedExternalInputs = affectedExternalInputs;
        }

        @JsonProperty("affectedWorkspaceInputs")
        public void setAffectedWorkspaceInputs(Set<FilePathHash> affectedWorkspaceInputs) {
            this._affectedWorkspaceInputs = affectedWorkspaceInputs;
        }

        @Override
        public Diff getSourcesDiff() { throw new UnsupportedOperationException(); }
        @Override
        public Diff getDependenciesDiff() { throw new UnsupportedOperationException(); }
        @Override
        public Diff getConfigsDiff() { throw new UnsupportedOperationException(); }
        @Override
        public Diff getResourcesDiff() { throw new UnsupportedOperationException(); }
        @Override
        public Set<FilePathHash> getAffectedBuildInputs() { throw new UnsupportedOperationException(); }
        @Override
        public Set<FilePathHash> getAffectedExternalInputs() { throw new UnsupportedOperationException(); }
        @Override
        public Set<FilePathHash> getAffectedWorkspaceInputs() { throw new UnsupportedOperationException(); }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableInputDebugData fromJson(Json json) {
        ImmutableInputDebugData.Builder builder = ImmutableInputDebugData.builder();
        if (json._sourcesDiff != null) {
            builder.sourcesDiff(json._sourcesDiff);
        }
        if (json._dependenciesDiff != null) {
            builder.dependenciesDiff(json._dependenciesDiff);
        }
        if (json._configsDiff != null) {
            builder.configsDiff(json._configsDiff);
        }
        if (json._resourcesDiff != null) {
            builder.resourcesDiff(json._resourcesDiff);
        }
        if (json._affectedBuildInputs != null) {
            builder.addAllAffectedBuildInputs(json._affectedBuildInputs);
        }
        if (json._affectedExternalInputs != null) {
            builder.addAllAffectedExternalInputs(json._affectedExternalInputs);
        }
        if (json._affectedWorkspaceInputs != null) {
            builder.addAllAffectedWorkspaceInputs(json._affectedWorkspaceInputs);
        }
        return (ImmutableInputDebugData) builder.build();
    }

    /**
     * Construct an immutable instance.
     *
     * @param sourcesDiff            The value for the {@code sourcesDiff} attribute
     * @param dependenciesDiff       The value for the {@code dependenciesDiff} attribute
     * @param configsDiff            The value for the {@code configsDiff} attribute
     * @param resourcesDiff          The value for the {@code resourcesDiff} attribute
     * @param affectedBuildInputs    The elements of {@code affectedBuildInputs} set
     * @param affectedExternalInputs The elements of {@code affectedExternalInputs} set
     * @param affectedWorkspaceInputs The elements of {@code affectedWorkspaceInputs} set
     * @return An immutable instance of InputDebugData
     */
    public static InputDebugData of(
            Diff sourcesDiff,
            Diff dependenciesDiff,
            Diff configsDiff,
            Diff resourcesDiff,
            Set<FilePathHash> affectedBuildInputs,
            Set<FilePathHash> affectedExternalInputs,
            Set<FilePathHash> affectedWorkspaceInputs) {
        return of(sourcesDiff, dependenciesDiff, configsDiff, resourcesDiff, (Iterable<? extends FilePathHash>) affectedBuildInputs, (Iterable<? extends FilePathHash>) affectedExternalInputs, (Iterable<? extends FilePathHash>) affectedWorkspaceInputs);
    }

    /**
     * Construct an immutable instance.
     *
     * @param sourcesDiff            The value for the {@code sourcesDiff} attribute
     * @param dependenciesDiff       The value for the {@code dependenciesDiff} attribute
     * @param configsDiff            The value for the {@code configsDiff} attribute
     * @param resourcesDiff          The value for the {@code resourcesDiff} attribute
     * @param affectedBuildInputs    The elements of {@code affectedBuildInputs} set
     * @param affectedExternalInputs The elements of {@code affectedExternalInputs} set
     * @param affectedWorkspaceInputs The elements of {@code affectedWorkspaceInputs} set
     * @return An immutable instance of InputDebugData
     */
    public static InputDebugData of(
            Diff sourcesDiff,
            Diff dependenciesDiff,
            Diff configsDiff,
            Diff resourcesDiff,
            Iterable<? extends FilePathHash> affectedBuildInputs,
            Iterable<? extends FilePathHash> affectedExternalInputs,
            Iterable<? extends FilePathHash> affectedWorkspaceInputs) {
        return new ImmutableInputDebugData(sourcesDiff, dependenciesDiff, configsDiff, resourcesDiff, affectedBuildInputs, affectedExternalInputs, affectedWorkspaceInputs);
    }

    /**
     * Creates a builder for {@link ImmutableInputDebugData InputDebugData}.
     * <pre>
     * ImmutableInputDebugData.builder()
     *    .sourcesDiff(com.torronix.enterprise.testselection.common.model.api.base.InputDebugData.Diff) // required {@link InputDebugData#getSourcesDiff() sourcesDiff}
     *    .dependenciesDiff(com.torronix.enterprise.testselection.common.model.api.base.InputDebugData.Diff) // required {@link InputDebugData#getDependenciesDiff() dependenciesDiff}
     *    .configsDiff(com.torronix.enterprise.testselection.common.model.api.base.InputDebugData.Diff) // required {@link InputDebugData#getConfigsDiff() configsDiff}
     *    .resourcesDiff(com.torronix.enterprise.testselection.common.model.api.base.InputDebugData.Diff) // required {@link InputDebugData#getResourcesDiff() resourcesDiff}
     *    .addAffectedBuildInputs|addAllAffectedBuildInputs(com.torronix.enterprise.testselection.common.model.api.base.FilePathHash) // {@link InputDebugData#getAffectedBuildInputs() affectedBuildInputs} elements
     *    .addAffectedExternalInputs|addAllAffectedExternalInputs(com.torronix.enterprise.testselection.common.model.api.base.FilePathHash) // {@link InputDebugData#getAffectedExternalInputs() affectedExternalInputs} elements
     *    .addAffectedWorkspaceInputs|addAllAffectedWorkspaceInputs(com.torronix.enterprise.testselection.common.model.api.base.FilePathHash) // {@link InputDebugData#getAffectedWorkspaceInputs() affectedWorkspaceInputs} elements
     *    .build();
     * </pre>
     *
     * @return A new ImmutableInputDebugData builder
     */
    public static ImmutableInputDebugData.Builder builder() {
        return new ImmutableInputDebugData.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableInputDebugData InputDebugData}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     */
    @Generated(from = "InputDebugData", generator = "Immutables")
    public static final class Builder {
        private static final long INIT_BIT_SOURCES_DIFF = 0x1L;
        private static final long INIT_BIT_DEPENDENCIES_DIFF = 0x2L;
        private static final long INIT_BIT_CONFIGS_DIFF = 0x4L;
        private static final long INIT_BIT_RESOURCES_DIFF = 0x8L;
        private long initBits = 0xfL;
        private Diff sourcesDiff;
        private Diff dependenciesDiff;
        private Diff configsDiff;
        private Diff resourcesDiff;
        private List<FilePathHash> affectedBuildInputs = new ArrayList<FilePathHash>();
        private List<FilePathHash> affectedExternalInputs = new ArrayList<FilePathHash>();
        private List<FilePathHash> affectedWorkspaceInputs = new ArrayList<FilePathHash>();

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code InputDebugData} instance.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableInputDebugData.Builder from(InputDebugData instance) {
            Objects.requireNonNull(instance, "instance");
            sourcesDiff(instance.getSourcesDiff());
            dependenciesDiff(instance.getDependenciesDiff());
            configsDiff(instance.getConfigsDiff());
            resourcesDiff(instance.getResourcesDiff());
            addAllAffectedBuildInputs(instance.getAffectedBuildInputs());
            addAllAffectedExternalInputs(instance.getAffectedExternalInputs());
            addAllAffectedWorkspaceInputs(instance.getAffectedWorkspaceInputs());
            return this;
        }

        /**
         * Initializes the value for the {@link InputDebugData#getSourcesDiff() sourcesDiff} attribute.
         *
         * @param sourcesDiff The value for sourcesDiff
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "sourcesDiff", required = true)
        public final ImmutableInputDebugData.Builder sourcesDiff(Diff sourcesDiff) {
            this.sourcesDiff = Objects.requireNonNull(sourcesDiff, "sourcesDiff");
            initBits &= ~INIT_BIT_SOURCES_DIFF;
            return this;
        }

        /**
         * Initializes the value for the {@link InputDebugData#getDependenciesDiff() dependenciesDiff} attribute.
         *
         * @param dependenciesDiff The value for dependenciesDiff
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "dependenciesDiff", required = true)
        public final ImmutableInputDebugData.Builder dependenciesDiff(Diff dependenciesDiff) {
            this.dependenciesDiff = Objects.requireNonNull(dependenciesDiff, "dependenciesDiff");
            initBits &= ~INIT_BIT_DEPENDENCIES_DIFF;
            return this;
        }

        /**
         * Initializes the value for the {@link InputDebugData#getConfigsDiff() configsDiff} attribute.
         *
         * @param configsDiff The value for configsDiff
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "configsDiff", required = true)
        public final ImmutableInputDebugData.Builder configsDiff(Diff configsDiff) {
            this.configsDiff = Objects.requireNonNull(configsDiff, "configsDiff");
            initBits &= ~INIT_BIT_CONFIGS_DIFF;
            return this;
        }

        /**
         * Initializes the value for the {@link InputDebugData#getResourcesDiff() resourcesDiff} attribute.
         *
         * @param resourcesDiff The value for resourcesDiff
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "resourcesDiff", required = true)
        public final ImmutableInputDebugData.Builder resourcesDiff(Diff resourcesDiff) {
            this.resourcesDiff = Objects.requireNonNull(resourcesDiff, "resourcesDiff");
            initBits &= ~INIT_BIT_RESOURCES_DIFF;
            return this;
        }

        /**
         * Adds one element to {@link InputDebugData#getAffectedBuildInputs() affectedBuildInputs} set.
         *
         * @param element A affectedBuildInputs element
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableInputDebugData.Builder addAffectedBuildInputs(FilePathHash element) {
            affectedBuildInputs.add(Objects.requireNonNull(element, "affectedBuildInputs element"));
            return this;
        }

        /**
         * Adds elements to {@link InputDebugData#getAffectedBuildInputs() affectedBuildInputs} set.
         *
         * @param elements An array of affectedBuildInputs elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableInputDebugData.Builder addAffectedBuildInputs(FilePathHash... elements) {
            for (FilePathHash element : elements) {
                affectedBuildInputs.add(Objects.requireNonNull(element, "affectedBuildInputs element"));
            }
            return this;
        }


        /**
         * Sets or replaces all elements for {@link InputDebugData#getAffectedBuildInputs() affectedBuildInputs} set.
         *
         * @param elements An iterable of affectedBuildInputs elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("affectedBuildInputs")
        public final ImmutableInputDebugData.Builder affectedBuildInputs(Iterable<? extends FilePathHash> elements) {
            this.affectedBuildInputs.clear();
            return addAllAffectedBuildInputs(elements);
        }

        /**
         * Adds elements to {@link InputDebugData#getAffectedBuildInputs() affectedBuildInputs} set.
         *
         * @param elements An iterable of affectedBuildInputs elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableInputDebugData.Builder addAllAffectedBuildInputs(Iterable<? extends FilePathHash> elements) {
            for (FilePathHash element : elements) {
                affectedBuildInputs.add(Objects.requireNonNull(element, "affectedBuildInputs element"));
            }
            return this;
        }

        /**
         * Adds one element to {@link InputDebugData#getAffectedExternalInputs() affectedExternalInputs} set.
         *
         * @param element A affectedExternalInputs element
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableInputDebugData.Builder addAffectedExternalInputs(FilePathHash element) {
            affectedExternalInputs.add(Objects.requireNonNull(element, "affectedExternalInputs element"));
            return this;
        }

        /**
         * Adds elements to {@link InputDebugData#getAffectedExternalInputs() affectedExternalInputs} set.
         *
         * @param elements An array of affectedExternalInputs elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableInputDebugData.Builder addAffectedExternalInputs(FilePathHash... elements) {
            for (FilePathHash element : elements) {
                affectedExternalInputs.add(Objects.requireNonNull(element, "affectedExternalInputs element"));
            }
            return this;
        }


        /**
         * Sets or replaces all elements for {@link InputDebugData#getAffectedExternalInputs() affectedExternalInputs} set.
         *
         * @param elements An iterable of affectedExternalInputs elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("affectedExternalInputs")
        public final ImmutableInputDebugData.Builder affectedExternalInputs(Iterable<? extends FilePathHash> elements) {
            this.affectedExternalInputs.clear();
            return addAllAffectedExternalInputs(elements);
        }

        /**
         * Adds elements to {@link InputDebugData#getAffectedExternalInputs() affectedExternalInputs} set.
         *
         * @param elements An iterable of affectedExternalInputs elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableInputDebugData.Builder addAllAffectedExternalInputs(Iterable<? extends FilePathHash> elements) {
            for (FilePathHash element : elements) {
                affectedExternalInputs.add(Objects.requireNonNull(element, "affectedExternalInputs element"));
            }
            return this;
        }

        /**
         * Adds one element to {@link InputDebugData#getAffectedWorkspaceInputs() affectedWorkspaceInputs} set.
         *
         * @param element A affectedWorkspaceInputs element
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableInputDebugData.Builder addAffectedWorkspaceInputs(FilePathHash element) {
            affectedWorkspaceInputs.add(Objects.requireNonNull(element, "affectedWorkspaceInputs element"));
            return this;
        }

        /**
         * Adds elements to {@link InputDebugData#getAffectedWorkspaceInputs() affectedWorkspaceInputs} set.
         *
         * @param elements An array of affectedWorkspaceInputs elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableInputDebugData.Builder addAffectedWorkspaceInputs(FilePathHash... elements) {
            for (FilePathHash element : elements) {
                affectedWorkspaceInputs.add(Objects.requireNonNull(element, "affectedWorkspaceInputs element"));
            }
            return this;
        }


        /**
         * Sets or replaces all elements for {@link InputDebugData#getAffectedWorkspaceInputs() affectedWorkspaceInputs} set.
         *
         * @param elements An iterable of affectedWorkspaceInputs elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("affectedWorkspaceInputs")
        public final ImmutableInputDebugData.Builder affectedWorkspaceInputs(Iterable<? extends FilePathHash> elements) {
            this.affectedWorkspaceInputs.clear();
            return addAllAffectedWorkspaceInputs(elements);
        }

        /**
         * Adds elements to {@link InputDebugData#getAffectedWorkspaceInputs() affectedWorkspaceInputs} set.
         *
         * @param elements An iterable of affectedWorkspaceInputs elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableInputDebugData.Builder addAllAffectedWorkspaceInputs(Iterable<? extends FilePathHash> elements) {
            for (FilePathHash element : elements) {
                affectedWorkspaceInputs.add(Objects.requireNonNull(element, "affectedWorkspaceInputs element"));
            }
            return this;
        }

        /**
         * Builds a new {@link ImmutableInputDebugData ImmutableInputDebugData}.
         *
         * @return An immutable instance of InputDebugData
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public InputDebugData build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableInputDebugData(this);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<String>();
            if ((initBits & INIT_BIT_SOURCES_DIFF) != 0) attributes.add("sourcesDiff");
            if ((initBits & INIT_BIT_DEPENDENCIES_DIFF) != 0) attributes.add("dependenciesDiff");
            if ((initBits & INIT_BIT_CONFIGS_DIFF) != 0) attributes.add("configsDiff");
            if ((initBits & INIT_BIT_RESOURCES_DIFF) != 0) attributes.add("resourcesDiff");
            return "Cannot build InputDebugData, some of required attributes are not set " + attributes;
        }
    }

    private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
        ArrayList<T> list;
        if (iterable instanceof Collection<?>) {
            int size = ((Collection<?>) iterable).size();
            if (size == 0) return Collections.emptyList();
            list = new ArrayList<T>(size);
        } else {
            list = new ArrayList<T>();
        }
        for (T element : iterable) {
            if (skipNulls && element == null) continue;
            if (checkNulls) Objects.requireNonNull(element, "element");
            list.add(element);
        }
        return list;
    }

    private static <T> Set<T> createUnmodifiableSet(List<? extends T> list) {
        switch(list.size()) {
        case 0:
            return Collections.emptySet();
        case 1:
            return Collections.singleton(list.get(0));
        default:
            Set<T> set = new LinkedHashSet<T>(list.size() * 4 / 3 + 1);
            set.addAll(list);
            return Collections.unmodifiableSet(set);
        }
    }
}
