/*
 * Immutable JSON-mapped value that holds a rejection message. create delegates to the generated
 * class, which throws NullPointerException when the message is null. CONTENT_TYPE names the media
 * type of this body.
 */
package com.torronix.enterprise.testdistribution.obfuscated.rejection;

import com.torronix.enterprise.testdistribution.obfuscated.l.f;
import com.torronix.obfuscation.KeepProperties;

import org.immutables.value.Value;

@KeepProperties
@f(e = BuildRejectionImpl.class)
@com.torronix.enterprise.testdistribution.obfuscated.l.c(g = BuildRejectionImpl.class)
@Value.Immutable
public interface BuildRejection {
    static BuildRejection create(String message) {
        return BuildRejectionImpl.of(message);
    }

    String CONTENT_TYPE = "application/vnd.gradle.distribution-build-rejection+json";

    String getMessage();
}
