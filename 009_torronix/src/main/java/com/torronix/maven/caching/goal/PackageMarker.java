/*
 * Interface with no members, carrying only the @NonNullApi annotation.
 */
package com.torronix.maven.caching.goal;

import com.torronix.nullability.NonNullApi;

@NonNullApi
interface PackageMarker {}
