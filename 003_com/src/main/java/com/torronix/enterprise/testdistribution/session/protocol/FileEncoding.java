/*
 * Immutable pair of a file path and the name of the character encoding used for that file.
 */
package com.torronix.enterprise.testdistribution.session.protocol;

import java.nio.charset.Charset;

import org.immutables.value.Value;

@Value.Style(allParameters = true)
@Value.Immutable
public interface FileEncoding {

    Class<? extends FileEncoding> TYPE = ImmutableFileEncoding.class;

    static FileEncoding create(String path, Charset charset) {
        // Only the charset's name is stored, so the value holds plain strings and no Charset
        // object.
        return ImmutableFileEncoding.of(path, charset.name());
    }

    String getPath();

    String getCharset();

}
