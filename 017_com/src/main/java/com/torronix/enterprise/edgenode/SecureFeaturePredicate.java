package com.torronix.enterprise.edgenode;

import java.util.function.Predicate;

/**
 * Tells which features are secure, i.e. read from config without user overrides; any bound
 * predicate that matches makes a feature secure.
 */
public interface SecureFeaturePredicate extends Predicate<Class<? extends Feature3>> {
}
