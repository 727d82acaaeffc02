/*
 * Declares a value type whose only declared attribute is the type string. The Immutables
 * annotations request a package-visible implementation with all-parameter construction and
 * '<redacted>' as the mask, and two further annotations refer to ProblemDetailsImpl.
 */
package com.torronix.enterprise.testdistribution.obfuscated.problems;

import com.torronix.enterprise.testdistribution.obfuscated.a.r;
import com.torronix.enterprise.testdistribution.obfuscated.l.c;
import com.torronix.enterprise.testdistribution.obfuscated.l.f;

import org.immutables.value.Value;

@Value.Immutable(copy = false)
@Value.Style(
    privateNoargConstructor = true,
    allParameters = true,
    visibility = Value.Style.ImplementationVisibility.PACKAGE,
    overshadowImplementation = true,
    redactedMask = "<redacted>",
    jdkOnly = true
)
@f(e = ProblemDetailsImpl.class)
@c(g = ProblemDetailsImpl.class)
@r(a = r.a.NON_ABSENT)
public interface ProblemDetails {
    String type();
}
