/*
 * A path paired with the name of a charset, registered as a value type in MessageCodec.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import java.nio.charset.Charset;

import org.immutables.value.Value;

@Value.Immutable
public interface ResourcePath {
    Class<? extends ResourcePath> TYPE = ResourcePathImpl.class;

    static ResourcePath create(String path, Charset charset) {
        // Only Charset.name() is kept, so getCharset returns a String such as "UTF-8".
        return ResourcePathImpl.of(path, charset.name());
    }

    String getPath();

    String getCharset();
}
