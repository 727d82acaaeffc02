/*
 * Pairs the project access control flag with the anonymous project acceptance flag.
 */
package com.torronix.enterprise.edgenode;

public record ProjectAccessSettings(boolean projectAccessControl, boolean acceptAnonymousProjects) {}
