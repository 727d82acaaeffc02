/*
 * Carries the NonNullApi annotation on an empty package-private interface.
 */
package com.torronix.scan.agent.common.http.request;

import com.torronix.nullability.NonNullApi;

@NonNullApi
interface NonNullMarker {}
