/*
 * Turns MiniProfiler profiles into YAML. Each profile's UI JSON is parsed into a tree with the
 * injected JSON mapper, then rewritten with a pretty-printing YAML writer. exportAll packs one
 * YAML file per profile into a ZIP archive built in memory and returns its bytes.
 */
package com.torronix.enterprise.buildcachenode;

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
final class YamlProfileExporter implements ProfileExporter {

    private final ObjectWriter yamlWriter;
    private final ObjectMapper jsonMapper;

    @Inject
    YamlProfileExporter(ObjectMapper jsonObjectMapper) {
        this.jsonMapper = jsonObjectMapper;
        // Minimal quoting, literal block style for multi-line strings and no line splitting keep
        // long values readable and unwrapped.
        YAMLFactory f = new YAMLFactory()
            .enable(YAMLGenerator.Feature.MINIMIZE_QUOTES)
            .enable(YAMLGenerator.Feature.LITERAL_BLOCK_STYLE)
            .disable(YAMLGenerator.Feature.SPLIT_LINES);
        ObjectMapper yamlOm = ObjectMapperFactory.create(f);
        this.yamlWriter = yamlOm.writer().with(new DefaultPrettyPrinter());
    }

    @Override
    public byte[] exportAll(List<? extends Profiler> profilers) {
        // Checked IO exceptions from the ZIP and YAML writers are rethrown unchecked.
        return Exceptions.uncheck(() -> {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // The ZIP stream must be closed before toByteArray, so that the archive is complete;
            // an empty list still yields a valid, empty archive.
            try (ZipOutputStream zipOS = new ZipOutputStream(os)) {
                int index = 0;
                for (Profiler profile : profilers) {
                    // The pre-incremented index starts at 1 and prefixes each entry name, keeping
                    // entries in list order.
                    zipOS.putNextEntry(new ZipEntry(entryName(++index, profile) + ".yaml"));
                    zipOS.write(export(profile));
                    zipOS.closeEntry();
                }
            }
            return os.toByteArray();
        });
    }

    /**
     * Example: root name "/cache/x?a=1", index 2 gives "2-cache_x-<id>". A root name without
     * '?' is used up to its end.
     */
    private static String entryName(int index, Profiler profile) {
        String rawName = profile.getRoot().getName();
        // Only one leading slash is dropped; any inner slashes become underscores on the next
        // line.
        int start = rawName.startsWith("/") ? 1 : 0;
        int end = rawName.contains("?") ? rawName.indexOf("?") : rawName.length();
        return index + "-" + rawName.substring(start, end).replace('/', '_') + "-" + profile.getId().toString();
    }

    @Override
    public byte[] export(Profiler profiler) {
        // Round-tripping through a JSON tree lets the YAML writer emit exactly the fields of the
        // UI JSON, without needing a YAML mapping for the profiler classes.
        return Exceptions.uncheck(() -> yamlWriter.writeValueAsBytes(jsonMapper.readTree(profiler.asUiJson())));
    }

}
