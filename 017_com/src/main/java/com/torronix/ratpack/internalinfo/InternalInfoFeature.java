/*
 * Feature type whose configuration is InternalInfoConfig; InternalInfoHandlers reads its prefix
 * and enabled state through it.
 */
package com.torronix.ratpack.internalinfo;

import com.torronix.enterprise.edgenode.Feature2;
import com.torronix.obfuscation.KeepName;

@KeepName
public interface InternalInfoFeature extends Feature2<InternalInfoConfig> {

}
