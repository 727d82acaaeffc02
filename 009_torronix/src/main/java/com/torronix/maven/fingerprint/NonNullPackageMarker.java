/*
 * Carries the @NonNullApi annotation for this package; it declares no members.
 */
package com.torronix.maven.fingerprint;

import com.torronix.nullability.NonNullApi;

@NonNullApi
interface NonNullPackageMarker {
}
