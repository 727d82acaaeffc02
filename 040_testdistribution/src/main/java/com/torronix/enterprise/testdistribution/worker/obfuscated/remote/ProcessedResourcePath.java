/*
 * An immutable pair of a path and a charset name, both stored as strings.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.remote;

import java.nio.charset.Charset;

import org.immutables.value.Value;

@Value.Immutable
public interface ProcessedResourcePath {
    Class<? extends ProcessedResourcePath> TYPE = ProcessedResourcePathImpl.class;

    static ProcessedResourcePath create(String path, Charset charset) {
        // Stores the charset's canonical name, for example UTF_8 becomes "UTF-8"; a null charset
        // throws here.
        return ProcessedResourcePathImpl.of(path, charset.name());
    }

    String getPath();
    String getCharset();
}
