/*
 * Declares an empty package-private interface that carries only a marker annotation.
 */
package com.torronix.maven.scan.extension.internal.capture.upload;

import com.torronix.annotations.MarkerAnnotation;

@MarkerAnnotation
interface Capturable {
}
