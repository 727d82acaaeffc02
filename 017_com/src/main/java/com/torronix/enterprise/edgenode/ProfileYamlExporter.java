/*
 * Turns profiler sessions into YAML by reading each session's UI JSON into a tree with the
 * injected mapper and rewriting that tree with a YAML writer; zipProfiles bundles one such YAML
 * file per session into an in-memory zip archive.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.fasterxml.jackson.dataformat.yaml.YAMLGenerator;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.jdev.miniprofiler.Profiler;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ratpack.util.Exceptions;

@Singleton
final class ProfileYamlExporter implements ProfileExporter {

    private final ObjectWriter writer;
    private final ObjectMapper mapper;

    @Inject
    ProfileYamlExporter(ObjectMapper jsonObjectMapper) {
        this.mapper = jsonObjectMapper;
        // YAML output keeps quotes to a minimum, writes multi-line strings as literal blocks, does
        // not wrap long lines, and is pretty printed.
        this.writer = ObjectMapperProvider.createMapper(
            new YAMLFactory()
                .enable(YAMLGenerator.Feature.MINIMIZE_QUOTES)
                .enable(YAMLGenerator.Feature.LITERAL_BLOCK_STYLE)
                .disable(YAMLGenerator.Feature.SPLIT_LINES)
        )
            .writer()
            .with(new DefaultPrettyPrinter());
    }

    @Override
    public byte[] zipProfiles(List<? extends Profiler> profilers) {
        // Exceptions.uncheck rethrows the IOException the zip stream can raise as an unchecked
        // exception.
        return Exceptions.uncheck(() -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zipOut = new ZipOutputStream(out)) {
                // Pre-increment numbers the entries from 1, so the first profiler's file name
                // begins with "1-".
                int[] entryIndex = {0};
                for (Profiler profiler : profilers) {
                    zipOut.putNextEntry(new ZipEntry(entryName(++entryIndex[0], profiler) + ".yaml"));
                    zipOut.write(toYaml(profiler));
                    zipOut.closeEntry();
                }
            }

            // Read only after the try block has closed the zip stream, which writes the archive's
            // trailing directory; reading earlier would give an incomplete archive.
            return out.toByteArray();
        });
    }

    /**
     * Name is index, root path without leading slash or query, slashes as underscores, then the
     * id: "/a/b?x" yields "3-a_b-<id>". Because the first '?' is used, a query that itself
     * contains '?' is cut whole.
     */
    private static String entryName(int index, Profiler profiler) {
        String root = profiler.getRoot().getName();
        int queryIdx = root.indexOf("?");
        int endIdx = queryIdx < 0 ? root.length() : queryIdx;

        return index + "-" + root.substring(root.startsWith("/") ? 1 : 0, endIdx).replace('/', '_') + "-" + profiler.getId().toString();
    }

    @Override
    public byte[] toYaml(Profiler profiler) {
        // Going through a JSON tree lets the same data that asUiJson produces come out as YAML.
        return Exceptions.uncheck(() -> writer.writeValueAsBytes(mapper.readTree(profiler.asUiJson())));
    }

}
