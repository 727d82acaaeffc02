/*
 * Marks the feature whose configuration type is OtelTracingExportConfig, bound through Feature2's
 * type parameter.
 */
package com.torronix.ratpack.otel.tracing.export;

import com.torronix.enterprise.edgenode.Feature2;
import com.torronix.obfuscation.KeepName;

@KeepName
public interface OtelTracingExportFeature extends Feature2<OtelTracingExportConfig> {
}
