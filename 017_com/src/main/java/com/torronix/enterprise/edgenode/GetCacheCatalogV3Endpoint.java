/*
 * Defines the v3 catalog endpoint, which takes an empty request and answers with an event stream
 * of catalog operations. Each CatalogOperation constant supplies, through getType, the payload
 * class for its events: CATALOG carries a full Catalog of entries, while ADD and REMOVE each carry
 * a single CatalogEntry. An entry holds a non-blank key and an optional ProjectReference. All
 * payload classes compare every field in equals and hashCode, so two events with the same content
 * are equal.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.reflect.TypeToken;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.util.List;
import java.util.Objects;

import ratpack.util.Types;

public final class
GetCacheCatalogV3Endpoint
extends AbstractCacheNodeEndpoint<
    GetCacheCatalogV3Endpoint.EmptyRequest,
    EventStream<GetCacheCatalogV3Endpoint.CatalogOperation>
> {

    GetCacheCatalogV3Endpoint() {
        super("get-cache-catalog/v3");
    }

    /**
     * Request type with no fields; this endpoint takes no input from the caller.
     */
    @KeepProperties
    public static final class EmptyRequest {

    }

    @KeepProperties
    public enum CatalogOperation implements EventType {
        CATALOG(Catalog.class),
        ADD(Add.class),
        REMOVE(Remove.class);

        /**
         * Types.token wraps the payload class in a Guava TypeToken, and getType returns it as the
         * event type for this constant.
         */
        public final TypeToken<?> type;

        @JsonCreator
        CatalogOperation(Class<?> type) {
            this.type = Types.token(type);
        }

        @Override
        public TypeToken<?> getType() {
            return type;
        }
    }

    @KeepProperties
    @SuppressWarnings("DataFlowIssue")
    public static final class Catalog {
        public final List<@NotNull CatalogEntry> entries;

        @JsonCreator
        public Catalog(List<@NotNull CatalogEntry> entries) {
            this.entries = entries;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Catalog other = (Catalog) o;
            return Objects.equals(this.entries, other.entries);
        }

        @Override
        public int hashCode() {
            return Objects.hash(entries);
        }

        @Override
        public String toString() {
            // Prints only the entry keys and leaves out project references, for example
            // Catalog{keys=[a, b]}.
            return "Catalog{" +
                "keys=" + entries.stream().map(it -> it.key).toList() +
                '}';
        }
    }

    @KeepProperties
    public static final class Add {
        @NotNull
        public final CatalogEntry entry;

        @JsonCreator
        public Add(CatalogEntry entry) {
            this.entry = entry;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Add other = (Add) o;
            return Objects.equals(this.entry, other.entry);
        }

        @Override
        public int hashCode() {
            return Objects.hash(entry);
        }

        @Override
        public String toString() {
            // Prints only the entry key, for example Add{key='a'}; the project reference is left
            // out.
            return "Add{" +
                "key='" + entry.key + '\'' +
                '}';
        }
    }

    @KeepProperties
    public static final class Remove {
        @NotNull
        public final CatalogEntry entry;

        @JsonCreator
        public Remove(CatalogEntry entry) {
            this.entry = entry;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Remove other = (Remove) o;
            return Objects.equals(this.entry, other.entry);
        }

        @Override
        public int hashCode() {
            return Objects.hash(entry);
        }

        @Override
        public String toString() {
            // Like Add, prints only the key, for example Remove{key='a'}.
            return "Remove{" +
                "key='" + entry.key + '\'' +
                '}';
        }
    }

    @KeepProperties
    public static final class CatalogEntry {
        @NotBlank
        public final String key;
        @Nullable
        public final ProjectReference project;

        @JsonCreator
        public CatalogEntry(String key, @Nullable ProjectReference project) {
            this.key = key;
            this.project = project;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            var other = (CatalogEntry) o;
            // Compares both fields, so two entries with key a are unequal when only one has a
            // project, or when their projects differ.
            return Objects.equals(key, other.key) && Objects.equals(project, other.project);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key, project);
        }
    }

    @KeepProperties
    public static final class ProjectReference {
        @NotBlank
        public final String projectPublicId;
        /**
         * The internal id may be absent, while the public id must be non-blank under validation.
         */
        @Nullable
        public final Integer projectInternalId;

        @JsonCreator
        public ProjectReference(String projectPublicId, @Nullable Integer projectInternalId) {
            this.projectPublicId = projectPublicId;
            this.projectInternalId = projectInternalId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            var other = (ProjectReference) o;
            // Objects.equals treats two null internal ids as equal, so references with the same
            // public id and no internal id match.
            return Objects.equals(projectPublicId, other.projectPublicId)
                && Objects.equals(projectInternalId, other.projectInternalId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(projectPublicId, projectInternalId);
        }
    }
}
