/*
 * Declares an empty package-private interface carrying MarkerAnnotation in the marker package.
 */
package com.torronix.maven.scan.extension.internal.marker;

import com.torronix.annotations.MarkerAnnotation;

@MarkerAnnotation
interface ScanMarker {
}
