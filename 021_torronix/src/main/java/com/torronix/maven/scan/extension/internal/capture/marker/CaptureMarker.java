package com.torronix.maven.scan.extension.internal.capture.marker;

import com.torronix.annotations.MarkerAnnotation;

// Marker type for this package.
@MarkerAnnotation
interface CaptureMarker {
}
