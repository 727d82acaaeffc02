/*
 * Bundles six independent Boolean build flags into one immutable value, compared and copied field
 * by field.
 */
package com.torronix.enterprise.sbt.build

case class Switches(
                     useCoursier: Boolean,
                     offline: Boolean,
                     turbo: Boolean,
                     parallelExecution: Boolean,
                     semanticdbEnabled: Boolean,
                     interactiveMode: Boolean,
                   )
