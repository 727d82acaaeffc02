package com.torronix.scan.plugin.internal.api.terms;

/**
 * Checks a terms of service agreement; the agreement keeps it for its checks.
 */
public final class AgreementValidator {
}
