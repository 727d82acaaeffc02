/**
 * Applies MarkerAnnotation to the api package as a package-level annotation.
 */
@MarkerAnnotation
package com.torronix.maven.scan.extension.internal.api;

import com.torronix.annotations.MarkerAnnotation;
