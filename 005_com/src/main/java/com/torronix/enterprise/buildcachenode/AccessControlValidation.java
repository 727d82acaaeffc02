package com.torronix.enterprise.buildcachenode;

/**
 * The validation group the access control of a payload is checked in.
 */
public interface AccessControlValidation {
}
