/*
 * Tells the controller whether an entry exists for a key, checking every scope the entry could
 * live in. The registry expands the key into an unscoped store key plus one key per known project.
 * These are read one after another, and each hit's archive metadata is fetched and paired with its
 * project's public id. The answer is "not found" only when no scope holds the entry.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.rpc.controller2node.Endpoints;
import com.torronix.buildcache.rpc.controller2node.QueryEntry_2;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.util.Optional;

import ratpack.exec.Promise;
import ratpack.exec.util.SerialBatch;
import ratpack.handling.Context;

/**
 * The controller's query-entry call: looks the key up unscoped and under every known project and
 * answers each entry found with its project's public id and the metadata of its archive.
 */
@Singleton
final class QueryEntryHandler extends ControllerRequestHandler<QueryEntry_2.QueryKey, QueryEntry_2.Response> {

    private final FileStore store;
    private final ContentFetcher metadataReader;
    private final ProjectIdRegistry projects;

    @Inject
    QueryEntryHandler(FileStore store, ContentFetcher metadataReader, ProjectIdRegistry projects) {
        super(Endpoints.QUERY_ENTRY);
        this.store = store;
        this.metadataReader = metadataReader;
        this.projects = projects;
    }

    @Override
    public Promise<QueryEntry_2.Response> handle(Context ctx, QueryEntry_2.QueryKey request, @Nullable2 SessionToken sessionToken) {
        // The batch runs the lookups serially and keeps their order, with the unscoped key first,
        // and the first failing lookup fails the whole query. For example, with projects 3 and 7
        // and a hit only under 7, the response holds one entry, for project 7.
        return SerialBatch.of(projects.storeKeysOf(request.key).stream().map(this::lookup).toList()).yield()
            .map(found -> found.stream().flatMap(Optional::stream).toList())
            .map(found -> found.isEmpty() ? QueryEntry_2.Response.notFound() : QueryEntry_2.Response.found(found));
    }

    private Promise<Optional<QueryEntry_2.Response.FoundEntry>> lookup(StoreKey key) {
        // A miss yields an empty Optional without fetching anything, so the flattening step above
        // drops it.
        return store.read(key, result -> result.isFound()
            ? metadataReader.fetch(result.entry()).map(descriptor -> foundEntry(key, descriptor))
            : Promise.value(Optional.empty()));
    }

    /**
     * An entry of a project that no longer resolves to a public id is left out.
     */
    private Optional<QueryEntry_2.Response.FoundEntry> foundEntry(StoreKey key, ArtifactDescriptor descriptor) {
        // The type is mapped by enum constant name, so both enums must share the same constant
        // names.
        QueryEntry_2.Response.EntryType type = QueryEntry_2.Response.EntryType.valueOf(descriptor.type.name());
        if (key.getProjectReference().isEmpty()) {
            return Optional.of(new QueryEntry_2.Response.FoundEntry(null, type, descriptor.properties));
        }
        return projects.findByInternalId(key.getProjectReference().get())
            .map(project -> new QueryEntry_2.Response.FoundEntry(project.publicId(), type, descriptor.properties));
    }
}
