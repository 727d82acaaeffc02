/*
 * Empty interface whose only content is the NonNullApi annotation.
 */
package com.torronix.enterprise.agent.common;

import com.torronix.nullability.NonNullApi;

@NonNullApi
interface NonNullDefaults {}
