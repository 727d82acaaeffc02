/*
 * Empty package-private interface whose only role is to carry @NonNullApi.
 */
package com.torronix.maven.cache.model;

import com.torronix.nullability.NonNullApi;

@NonNullApi
interface NonNullMarker {
}
