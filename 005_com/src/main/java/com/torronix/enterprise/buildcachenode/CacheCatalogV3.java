/*
 * Defines the third catalog endpoint between cache nodes, which takes an empty request and answers
 * with an event stream whose events are tagged by CatalogOperation. A CATALOG event carries a full
 * snapshot of entries, while ADD and REMOVE events each carry one entry. Each tag exposes its
 * payload class as a TypeToken through getType, pairing the event name with the type its body is
 * read as. Every payload type compares by value, and an entry's identity is its key together with
 * its optional project reference.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.reflect.TypeToken;
import com.torronix.enterprise.edgenode.EventStream;
import com.torronix.enterprise.edgenode.EventType;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.util.List;
import java.util.Objects;

import ratpack.util.Types;

/**
 * Node-to-node API for listing content of a particular cache node.
 * Reports the catalog as well as added and removed entries as events.
 */
public final class CacheCatalogV3 extends NodeEndpoint<CacheCatalogV3.CatalogV3Request, EventStream<CacheCatalogV3.CatalogOperation>> {

    CacheCatalogV3() {
        super("get-cache-catalog/v3");
    }

    /**
     * Has no fields, so the endpoint takes no parameters.
     */
    @KeepProperties
    public static final class CatalogV3Request {

    }

    @KeepProperties
    public enum CatalogOperation implements EventType {
        CATALOG(CatalogSnapshot.class),
        ADD(AddEntry.class),
        REMOVE(RemoveEntry.class);

        /**
         * Built once per constant from its payload class; for example, ADD yields a token for
         * AddEntry.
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

    /**
     * Full list of entries; each element must be non-null, though the list itself carries no
     * constraint here.
     */
    @KeepProperties
    public static final class CatalogSnapshot {
        public final List<@NotNull CatalogEntry> entries;

        @JsonCreator
        public CatalogSnapshot(List<@NotNull CatalogEntry> entries) {
            this.entries = entries;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CatalogSnapshot other = (CatalogSnapshot) o;
            return Objects.equals(entries, other.entries);
        }

        @Override
        public int hashCode() {
            return Objects.hash(entries);
        }

        @Override
        public String toString() {
            // Prints only the keys of the entries and leaves project references out of the text.
            return "Catalog{" +
                "keys=" + entries.stream().map(e -> e.key).toList() +
                '}';
        }
    }

    @KeepProperties
    public static final class AddEntry {
        @NotNull public final CatalogEntry entry;

        @JsonCreator
        public AddEntry(CatalogEntry entry) {
            this.entry = entry;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AddEntry other = (AddEntry) o;
            return Objects.equals(entry, other.entry);
        }

        @Override
        public int hashCode() {
            return Objects.hash(entry);
        }

        @Override
        public String toString() {
            // Shows just the entry key, for example Add{key='k1'}.
            return "Add{" +
                "key='" + entry.key + '\'' +
                '}';
        }
    }

    @KeepProperties
    public static final class RemoveEntry {
        @NotNull public final CatalogEntry entry;

        @JsonCreator
        public RemoveEntry(CatalogEntry entry) {
            this.entry = entry;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            RemoveEntry other = (RemoveEntry) o;
            return Objects.equals(entry, other.entry);
        }

        @Override
        public int hashCode() {
            return Objects.hash(entry);
        }

        @Override
        public String toString() {
            // Shows just the entry key, for example Remove{key='k1'}.
            return "Remove{" +
                "key='" + entry.key + '\'' +
                '}';
        }
    }

    /**
     * One cache key, optionally tied to a project reference; the key must be non-blank.
     */
    @KeepProperties
    public static final class CatalogEntry {
        @NotBlank public final String key;
        @Nullable public final ProjectRef project;

        @JsonCreator
        public CatalogEntry(String key, @Nullable ProjectRef project) {
            this.key = key;
            this.project = project;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CatalogEntry other = (CatalogEntry) o;
            // Two entries with the same key are unequal if their project references differ,
            // including when only one of them has a project.
            return Objects.equals(key, other.key) && Objects.equals(project, other.project);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key, project);
        }
    }

    /**
     * Project reference whose public id is required and whose numeric internal id may be absent.
     */
    @KeepProperties
    public static final class ProjectRef {
        @NotBlank public final String projectPublicId;
        @Nullable public final Integer projectInternalId;

        @JsonCreator
        public ProjectRef(String projectPublicId, @Nullable Integer projectInternalId) {
            this.projectPublicId = projectPublicId;
            this.projectInternalId = projectInternalId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ProjectRef other = (ProjectRef) o;
            // Both ids take part, so two refs with the same public id differ when only one has an
            // internal id.
            return Objects.equals(projectPublicId, other.projectPublicId) && Objects.equals(projectInternalId, other.projectInternalId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(projectPublicId, projectInternalId);
        }
    }
}
