package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.edge.node.metrics.PublicMetricsConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link PublicMetricsConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutablePublicMetricsConfig.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "PublicMetricsConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutablePublicMetricsConfig
        implements PublicMetricsConfig {
    private final ImmutableList<String> includePrefixes;
    private final ImmutableMap<String, String> renameAndIncludePrefixes;
    private final ImmutableSet<String> includedServices;

    private ImmutablePublicMetricsConfig() {
        this.includePrefixes = ImmutableList.of();
        this.renameAndIncludePrefixes = ImmutableMap.of();
        this.includedServices = ImmutableSet.of();
    }

    ImmutablePublicMetricsConfig(
            ImmutableList<String> includePrefixes,
            ImmutableMap<String, String> renameAndIncludePrefixes,
            ImmutableSet<String> includedServices) {
        this.includePrefixes = includePrefixes;
        this.renameAndIncludePrefixes = renameAndIncludePrefixes;
        this.includedServices = includedServices;
    }

    @JsonProperty("includePrefixes")
    public ImmutableList<String> getIncludePrefixes() {
        return includePrefixes;
    }

    @JsonProperty("renameAndIncludePrefixes")
    public ImmutableMap<String, String> getRenameAndIncludePrefixes() {
        return renameAndIncludePrefixes;
    }

    @JsonProperty("includedServices")
    public ImmutableSet<String> getIncludedServices() {
        return includedServices;
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link #getIncludePrefixes() includePrefixes}.
     *
     */
    @SuppressWarnings("ImmutablesReferenceEquality")
    public final ImmutablePublicMetricsConfig withIncludePrefixes(String... elements) {
        ImmutableList<String> newValue = ImmutableList.copyOf(elements);
        return intern(new ImmutablePublicMetricsConfig(newValue, this.renameAndIncludePrefixes, this.includedServices));
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link #getIncludePrefixes() includePrefixes}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     */
    @SuppressWarnings("ImmutablesReferenceEquality")
    public final ImmutablePublicMetricsConfig withIncludePrefixes(Iterable<String> elements) {
        if (this.includePrefixes == elements) return this;
        ImmutableList<String> newValue = ImmutableList.copyOf(elements);
        return intern(new ImmutablePublicMetricsConfig(newValue, this.renameAndIncludePrefixes, this.includedServices));
    }

    /**
     * Copy the current immutable object by replacing the {@link #getRenameAndIncludePrefixes() renameAndIncludePrefixes} map with the specified map.
     * Nulls are not permitted as keys or values.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param entries The entries that will be used to replace the content of {@link #getRenameAndIncludePrefixes() renameAndIncludePrefixes}.
     * @return A modified copy of {@code this} object.
     */
    @SuppressWarnings("ImmutablesReferenceEquality")
    public final ImmutablePublicMetricsConfig withRenameAndIncludePrefixes(Map<String, ? extends String> entries) {
        if (this.renameAndIncludePrefixes == entries) return this;
        ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
        return intern(new ImmutablePublicMetricsConfig(this.includePrefixes, newValue, this.includedServices));
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link #getIncludedServices() includedServices}.
     *
     */
    @SuppressWarnings("ImmutablesReferenceEquality")
    public final ImmutablePublicMetricsConfig withIncludedServices(String... elements) {
        ImmutableSet<String> newValue = ImmutableSet.copyOf(elements);
        return intern(new ImmutablePublicMetricsConfig(this.includePrefixes, this.renameAndIncludePrefixes, newValue));
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link #getIncludedServices() includedServices}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     */
    @SuppressWarnings("ImmutablesReferenceEquality")
    public final ImmutablePublicMetricsConfig withIncludedServices(Iterable<String> elements) {
        if (this.includedServices == elements) return this;
        ImmutableSet<String> newValue = ImmutableSet.copyOf(elements);
        return intern(new ImmutablePublicMetricsConfig(this.includePrefixes, this.renameAndIncludePrefixes, newValue));
    }

    /**
     * This instance is equal to all instances of {@code ImmutablePublicMetricsConfig} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutablePublicMetricsConfig
                && equalTo((ImmutablePublicMetricsConfig) another);
    }

    private boolean equalTo(ImmutablePublicMetricsConfig another) {
        return includePrefixes.equals(another.includePrefixes)
                && renameAndIncludePrefixes.equals(another.renameAndIncludePrefixes)
                && includedServices.equals(another.includedServices);
    }

    /**
     * Computes a hash code from attributes: {@code includePrefixes}, {@code renameAndIncludePrefixes}, {@code includedServices}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + includePrefixes.hashCode();
        h += (h << 5) + renameAndIncludePrefixes.hashCode();
        h += (h << 5) + includedServices.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code PublicMetricsConfig} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("PublicMetricsConfig")
                .omitNullValues()
                .add("includePrefixes", includePrefixes)
                .add("renameAndIncludePrefixes", renameAndIncludePrefixes)
                .add("includedServices", includedServices)
                .toString();
    }

    /**
     * Deserializes {@link ImmutablePublicMetricsConfig} from JSON structure.
     *
     * @param json JSON entities
     * @return deserialized immutable {@code PublicMetricsConfig}
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    @SuppressWarnings("DeprecatedIsStillUsed")
    static ImmutablePublicMetricsConfig fromJson(ImmutablePublicMetricsConfig.ConfigJsonBean json) {
        ImmutablePublicMetricsConfig.Builder builder = builder();
        if (json.includePrefixes != null) {
            builder.addAllIncludePrefixes(json.includePrefixes);
        }
        if (json.renameAndIncludePrefixes != null) {
            builder.putAllRenameAndIncludePrefixes(json.renameAndIncludePrefixes);
        }
        if (json.includedServices != null) {
            builder.addAllIncludedServices(json.includedServices);
        }
        return builder.build();
    }

    /**
     * Returns the empty immutable instance of {@link PublicMetricsConfig}.
     *
     */
    public static ImmutablePublicMetricsConfig empty() {
        return EMPTY;
    }

    private static final ImmutablePublicMetricsConfig EMPTY = intern(new ImmutablePublicMetricsConfig());

    /**
     * Returns the shared empty instance if the given instance equals it, otherwise the given instance.
     */
    static ImmutablePublicMetricsConfig intern(ImmutablePublicMetricsConfig instance) {
        return EMPTY != null && EMPTY.equalTo(instance) ? EMPTY : instance;
    }

    /**
     * Creates an immutable copy of a {@link PublicMetricsConfig} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable PublicMetricsConfig instance
     */
    public static ImmutablePublicMetricsConfig copyOf(PublicMetricsConfig instance) {
        if (instance instanceof ImmutablePublicMetricsConfig) {
            return (ImmutablePublicMetricsConfig) instance;
        }
        return ImmutablePublicMetricsConfig.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutablePublicMetricsConfig ImmutablePublicMetricsConfig}.
     * <pre>
     * ImmutablePublicMetricsConfig.builder()
     *    .addIncludePrefix|addIncludePrefixes|addAllIncludePrefixes(java.lang.String) // {@link #getIncludePrefixes() includePrefixes} elements
     *    .putRenameAndIncludePrefix|putAllRenameAndIncludePrefixes(String, String) // {@link #getRenameAndIncludePrefixes() renameAndIncludePrefixes} mappings
     *    .addIncludedService|addIncludedServices|addAllIncludedServices(java.lang.String) // {@link #getIncludedServices() includedServices} elements
     *    .build();
     * </pre>
     *
     * @return A new ImmutablePublicMetricsConfig builder
     */
    public static ImmutablePublicMetricsConfig.Builder builder() {
        return new ImmutablePublicMetricsConfig.Builder();
    }

    /**
     * Builds instances of type {@link ImmutablePublicMetricsConfig ImmutablePublicMetricsConfig}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "PublicMetricsConfig", generator = "Immutables")
    public static final class Builder
            implements PublicMetricsConfig.Builder {

        @Override
        public BuildableValue build4() {
            return build();
        }

        private ImmutableList.Builder<String> includePrefixesBuilder = ImmutableList.builder();
        private ImmutableMap.Builder<String, String> renameAndIncludePrefixesBuilder = ImmutableMap.builder();
        private ImmutableSet.Builder<String> includedServicesBuilder = ImmutableSet.builder();


        Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code PublicMetricsConfig} instance.
         * Regular and repeated attributes are copied.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue 
        public final Builder from(PublicMetricsConfig instance) {
            Objects.requireNonNull(instance, "instance");
            addAllIncludePrefixes(instance.getEnabledMetrics());
            putAllRenameAndIncludePrefixes(instance.getTags());
            addAllIncludedServices(instance.getDisabledMetrics());
            return this;
        }

        /**
         * Adds one element to {@link ImmutablePublicMetricsConfig#getIncludePrefixes() includePrefixes} list.
         *
         * @param element A includePrefixes element
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder addIncludePrefix(String element) {
            this.includePrefixesBuilder.add(element);
            return this;
        }

        /**
         * Adds elements to {@link ImmutablePublicMetricsConfig#getIncludePrefixes() includePrefixes} list.
         *
         * @param elements An array of includePrefixes elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder addIncludePrefixes(String... elements) {
            this.includePrefixesBuilder.add(elements);
            return this;
        }


        /**
         * Sets or replaces all elements for {@link ImmutablePublicMetricsConfig#getIncludePrefixes() includePrefixes} list.
         *
         * @param elements An iterable of includePrefixes elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        @JsonProperty("includePrefixes")
        public final Builder setIncludePrefixes(Iterable<String> elements) {
            this.includePrefixesBuilder = ImmutableList.builder();
            return addAllIncludePrefixes(elements);
        }

        /**
         * Adds elements to {@link ImmutablePublicMetricsConfig#getIncludePrefixes() includePrefixes} list.
         *
         * @param elements An iterable of includePrefixes elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder addAllIncludePrefixes(Iterable<String> elements) {
            this.includePrefixesBuilder.addAll(elements);
            return this;
        }


        /**
         * Put one entry to the {@link ImmutablePublicMetricsConfig#getRenameAndIncludePrefixes() renameAndIncludePrefixes} map.
         * Nulls are not permitted.
         *
         * @param key   The key in the renameAndIncludePrefixes map
         * @param value The associated value in the renameAndIncludePrefixes map
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder putRenameAndIncludePrefix(String key, String value) {
            this.renameAndIncludePrefixesBuilder.put(key, value);
            return this;
        }

        /**
         * Put one entry to the {@link ImmutablePublicMetricsConfig#getRenameAndIncludePrefixes() renameAndIncludePrefixes} map. Nulls are not permitted
         *
         * @param entry The key and value entry
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder putRenameAndIncludePrefixEntry(Map.Entry<String, ? extends String> entry) {
            this.renameAndIncludePrefixesBuilder.put(entry);
            return this;
        }

        /**
         * Sets or replaces all entries for the {@link ImmutablePublicMetricsConfig#getRenameAndIncludePrefixes() renameAndIncludePrefixes} map.
         * Nulls are not permitted as keys or values.
         *
         * @param entries The entries that will be used to populate the renameAndIncludePrefixes map
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        @JsonProperty("renameAndIncludePrefixes")
        public final Builder setRenameAndIncludePrefixes(Map<String, ? extends String> entries) {
            this.renameAndIncludePrefixesBuilder = ImmutableMap.builder();
            return putAllRenameAndIncludePrefixes(entries);
        }

        /**
         * Put all mappings from the specified map to the {@link ImmutablePublicMetricsConfig#getRenameAndIncludePrefixes() renameAndIncludePrefixes} map. Nulls are not permitted as keys or values.
         *
         * @param entries The entries that will be added to the renameAndIncludePrefixes map
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder putAllRenameAndIncludePrefixes(Map<String, ? extends String> entries) {
            this.renameAndIncludePrefixesBuilder.putAll(entries);
            return this;
        }


        /**
         * Adds one element to {@link ImmutablePublicMetricsConfig#getIncludedServices() includedServices} set.
         *
         * @param element A includedServices element
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder addIncludedService(String element) {
            this.includedServicesBuilder.add(element);
            return this;
        }

        /**
         * Adds elements to {@link ImmutablePublicMetricsConfig#getIncludedServices() includedServices} set.
         *
         * @param elements An array of includedServices elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder addIncludedServices(String... elements) {
            this.includedServicesBuilder.add(elements);
            return this;
        }


        /**
         * Sets or replaces all elements for {@link ImmutablePublicMetricsConfig#getIncludedServices() includedServices} set.
         *
         * @param elements An iterable of includedServices elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        @JsonProperty("includedServices")
        public final Builder setIncludedServices(Iterable<String> elements) {
            this.includedServicesBuilder = ImmutableSet.builder();
            return addAllIncludedServices(elements);
        }

        /**
         * Adds elements to {@link ImmutablePublicMetricsConfig#getIncludedServices() includedServices} set.
         *
         * @param elements An iterable of includedServices elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder addAllIncludedServices(Iterable<String> elements) {
            this.includedServicesBuilder.addAll(elements);
            return this;
        }


        /**
         * Clears the builder. Removes all elements from collections and entries from maps.
         *
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public Builder clear() {
            includePrefixesBuilder = ImmutableList.builder();
            renameAndIncludePrefixesBuilder = ImmutableMap.builder();
            includedServicesBuilder = ImmutableSet.builder();
            return this;
        }

        /**
         * Builds a new {@link ImmutablePublicMetricsConfig ImmutablePublicMetricsConfig}.
         *
         * @return An immutable instance of PublicMetricsConfig
         */
        public ImmutablePublicMetricsConfig build() {
            return intern(new ImmutablePublicMetricsConfig(
                    includePrefixesBuilder.build(), renameAndIncludePrefixesBuilder.build(), includedServicesBuilder.build()));
        }
    }

    /**
     * JSON bean used as the delegate when deserializing {@link ImmutablePublicMetricsConfig}.
     */
    @Generated(from = "PublicMetricsConfig", generator = "Immutables")
    @JsonDeserialize
    @Deprecated
    static final class ConfigJsonBean implements PublicMetricsConfig {

        @Nullable
        @JsonIgnore
        List<String> includePrefixes = ImmutableList.of();

        @Nullable
        @JsonIgnore
        Map<String, String> renameAndIncludePrefixes = ImmutableMap.of();

        @Nullable
        @JsonIgnore
        Set<String> includedServices = ImmutableSet.of();

        @JsonProperty("includePrefixes")
        public void setIncludePrefixes(List<String> includePrefixes) {
            this.includePrefixes = includePrefixes;
        }

        @JsonProperty("renameAndIncludePrefixes")
        public void setRenameAndIncludePrefixes(Map<String, String> renameAndIncludePrefixes) {
            this.renameAndIncludePrefixes = renameAndIncludePrefixes;
        }

        @JsonProperty("includedServices")
        public void setIncludedServices(Set<String> includedServices) {
            this.includedServices = includedServices;
        }

        @Override
        public List<String> getEnabledMetrics() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Map<String, String> getTags() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Set<String> getDisabledMetrics() {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    @JsonIgnore
    public Set getDisabledMetrics() {
        return getIncludedServices();
    }

    @Override
    @JsonIgnore
    public Map getTags() {
        return getRenameAndIncludePrefixes();
    }

    @Override
    @JsonIgnore
    public List getEnabledMetrics() {
        return getIncludePrefixes();
    }
}
