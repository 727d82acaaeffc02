package com.torronix.scan.validation;

/**
 * Why a tag, custom value or link was not captured.
 */
public enum Violation {
    OVER_MAX,
    TOO_LONG_NAME,
    TOO_LONG_VALUE
}
