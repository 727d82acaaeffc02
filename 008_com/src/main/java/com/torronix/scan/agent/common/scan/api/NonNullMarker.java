/*
 * Carries the NonNullApi annotation on an empty package-private interface.
 */
package com.torronix.scan.agent.common.scan.api;

import com.torronix.nullability.NonNullApi;

@NonNullApi
interface NonNullMarker {}
