/*
 * Read-only source of the terms URL and agreement values that verify checks.
 */
package com.torronix.scan.plugin.internal.config.terms;

public interface TermsSettings {

    String url();

    String agreement();

}
