/*
 * Marker feature type that extends Feature3 and declares no members of its own.
 */
package com.torronix.enterprise.testdistribution.broker.authentication;

import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.ratpack.feature.FeatureMarker;
import com.torronix.obfuscation.KeepName;

@KeepName
@FeatureMarker
public interface AnonymousBuildAccessFeature extends Feature3 {}
