package com.torronix.enterprise.testdistribution.broker.authentication;

import com.torronix.enterprise.edgenode.FeatureMarker;
import com.torronix.enterprise.edgenode.HeadersFeatureBinder;
import com.torronix.obfuscation.KeepName;

/**
 * Declares no members of its own; everything comes from HeadersFeatureBinder.
 */
@KeepName
@FeatureMarker
public interface AnonymousBuildAccessFeature extends HeadersFeatureBinder {}
