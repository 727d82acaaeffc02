/*
 * Empty interface that only carries annotations: a non-null API marker and two suppressed FindBugs
 * warning categories.
 */
package com.torronix.maven.cache;

import com.torronix.nullability.NonNullApi;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@NonNullApi
@SuppressFBWarnings(value = {"SECPTI", "SECCI"}, justification = "As a build tool, Maven is an arbitrary code execution engine by design. Pretty much all input is user-specified.")
interface CacheModule {}
