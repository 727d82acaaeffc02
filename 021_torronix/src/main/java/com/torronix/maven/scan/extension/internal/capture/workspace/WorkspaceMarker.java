/*
 * Declares an empty package-private interface annotated with MarkerAnnotation for this package.
 */
package com.torronix.maven.scan.extension.internal.capture.workspace;

import com.torronix.annotations.MarkerAnnotation;

@MarkerAnnotation
interface WorkspaceMarker {
}
