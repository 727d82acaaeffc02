/*
 * Reads a gzipped tar held as a stream of buffers and returns the properties in its METADATA
 * entry. Both entry points, store entries and build cache content, go through read. read gathers
 * the whole stream into one composite buffer, then unpacks it entry by entry until METADATA is
 * found. The cache path then converts the result into an ArtifactDescriptor.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.ArtifactDescriptor;
import com.torronix.enterprise.buildcachenode.ContentFetcher;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.CompositeByteBuf;

import java.io.IOException;
import java.util.Properties;
import java.util.zip.GZIPInputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.reactivestreams.Publisher;

import ratpack.exec.Promise;
import ratpack.stream.Streams;

/**
 * Reads the METADATA entry of a tar.gz store entry into an ArchiveInfo (for the build cache node's
 * stored content, into its ArtifactDescriptor).
 */
@Singleton
public final class TarGzMetadataReader implements RequestHandler, ContentFetcher {

    private final ByteBufAllocator allocator;

    @Inject
    TarGzMetadataReader(ByteBufAllocator byteBufAllocator) {
        this.allocator = byteBufAllocator;
    }

    @Override
    public Promise<ArchiveInfo> handle(StoreEntry entry) {
        return read(entry.openStream());
    }

    @Override
    public Promise<ArtifactDescriptor> fetch(FileStoreContent content) {
        // Types are matched by enum constant name, so each ArchiveInfo type used here needs a
        // like-named ArtifactDescriptor type.
        return read(content.getContent()).map(info -> new ArtifactDescriptor(ArtifactDescriptor.ArchiveType.valueOf(info.type.name()), info.properties));
    }

    private Promise<ArchiveInfo> read(Publisher<ByteBuf> stream) {
        CompositeByteBuf buf = allocator.compositeBuffer();
        // Passing true advances the writer index so each added buffer's bytes become readable; the
        // composite takes ownership of each incoming buffer.
        return Streams.reduce(stream, buf, (combined, in) -> combined.addComponent(true, in))
            .wiretap(result -> {
                // On error the map step never runs, so the composite is released here instead.
                if (result.isError()) {
                    buf.release();
                }
            })
            .map(combined -> {
                try (TarArchiveInputStream is = new TarArchiveInputStream(new GZIPInputStream(new ByteBufInputStream(combined)))) {
                    TarArchiveEntry archiveEntry;
                    // Only the first entry named METADATA is read; with entries "a" then METADATA,
                    // "a" is skipped.
                    while ((archiveEntry = is.getNextEntry()) != null) {
                        if (archiveEntry.getName().equals("METADATA")) {
                            Properties props = new Properties();
                            // The tar stream yields only the current entry's bytes, so load reads
                            // just METADATA.
                            props.load(is);
                            return new ArchiveInfo(ArchiveInfo.ArchiveType.TAR_GZ, Maps.fromProperties(props));
                        }
                    }

                    // A missing METADATA entry, or a read or gzip failure below, gives EMPTY
                    // rather than an error.
                    return ArchiveInfo.EMPTY;
                } catch (IOException e) {
                    return ArchiveInfo.EMPTY;
                } finally {
                    // Released on every exit from the map step, success or failure.
                    combined.release();
                }
            });
    }

}
