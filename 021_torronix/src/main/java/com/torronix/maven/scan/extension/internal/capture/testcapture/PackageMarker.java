package com.torronix.maven.scan.extension.internal.capture.testcapture;

import com.torronix.annotations.MarkerAnnotation;

/**
 * Carries the package-level marker annotation.
 */
@MarkerAnnotation
interface PackageMarker {
}
