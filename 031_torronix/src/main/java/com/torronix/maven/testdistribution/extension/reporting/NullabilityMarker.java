/*
 * Applies the non-null API annotation to this reporting package.
 */
package com.torronix.maven.testdistribution.extension.reporting;

import com.torronix.nullability.NonNullApi;

@NonNullApi
interface NullabilityMarker {
}
