/*
 * Second FeatureController type, so both controllers can be injected side by side.
 */
package com.torronix.ratpack.feature;

public interface ContextualFeatureController extends FeatureController {}
