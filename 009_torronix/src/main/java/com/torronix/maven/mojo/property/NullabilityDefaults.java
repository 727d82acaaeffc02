/*
 * Holds the NonNullApi annotation on an otherwise empty package-private interface.
 */
package com.torronix.maven.mojo.property;

import com.torronix.nullability.NonNullApi;

@NonNullApi
interface NullabilityDefaults {
}
