/*
 * Empty interface whose only content is the NonNullApi annotation.
 */
package com.torronix.maven.snapshot;

import com.torronix.nullability.NonNullApi;

@NonNullApi
interface SnapshotNonNullDefaults {
}
