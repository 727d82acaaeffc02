/*
 * Immutable pair of a resource path and the name of a charset.
 */
package com.torronix.enterprise.testdistribution.obfuscated.command;

import java.nio.charset.Charset;

import org.immutables.value.Value;

@Value.Immutable
public interface ProcessedResourcePath {

    Class<? extends ProcessedResourcePath> TYPE = ProcessedResourcePathValue.class;

    static ProcessedResourcePath create(String path, Charset charset) {
        // Only charset.name() is stored, so UTF_8 becomes "UTF-8". A null charset throws here,
        // before the value's own null checks run.
        return ProcessedResourcePathValue.of(path, charset.name());
    }

    String getPath();

    String getCharset();

}
