/*
 * Immutable value carrying a single rejection message, plus the JSON media type used for it. The
 * static factory delegates to the generated immutable class, whose constructor requires a non-null
 * message.
 */
package com.torronix.enterprise.testdistribution.obfuscated.rejection;

import com.torronix.enterprise.testdistribution.obfuscated.l.c;
import com.torronix.enterprise.testdistribution.obfuscated.l.f;
import com.torronix.obfuscation.KeepProperties;

import org.immutables.value.Value;

@Value.Immutable
@f(e = ImmutableBuildRejection.class)
@c(g = ImmutableBuildRejection.class)
@KeepProperties
public interface BuildRejection {

    static BuildRejection create(String message) {
        return ImmutableBuildRejection.of(message);
    }

    String getMessage();

    String CONTENT_TYPE = "application/vnd.gradle.distribution-build-rejection+json";

}
