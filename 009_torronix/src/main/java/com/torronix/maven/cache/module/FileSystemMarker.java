/*
 * Declares an empty package-private interface that carries the NonNullApi annotation.
 */
package com.torronix.maven.cache.module;

import com.torronix.nullability.NonNullApi;

@NonNullApi
interface FileSystemMarker {
}
