package com.torronix.maven.scan.extension.internal.api;

import com.torronix.annotations.Nullable;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.scan.plugin.internal.core.publish.PublishArbiter;

import java.util.List;
import java.util.Properties;

import org.apache.maven.execution.MavenExecutionResult;

/**
 * Handles the {@code -Dscan} system property, as a shorthand to force enable/disable the publishing of build scans.
 */
public final class ScanPropertyHandler {

	private static final String scanPropertyName = "scan";

	/**
	 * The empty string covers a bare -Dscan, which Maven sets to an empty value. Matching is exact
	 * and case-sensitive, so "TRUE" is rejected.
	 */
	private static final List<String> publishValues = ImmutableList.of("", "true", "yes");
	private static final List<String> skipValues = ImmutableList.of("false", "no");

	/**
	 * Reads and applies the -Dscan system property, if present.
	 *
	 * @param sysProps System properties to read the "scan" property from
	 * @param publishArbiter The {@link PublishArbiter} to apply the setting to
	 * @param mavenExecutionResult Maven execution result to collect errors into. Can be {@code null}.
	 * @return {@code true} if the scan property was present, {@code false} otherwise
	 */
	public static boolean applyScanProperty(Properties sysProps, PublishArbiter publishArbiter, @Nullable MavenExecutionResult mavenExecutionResult) {
		// containsKey is checked first, so that an absent property and an empty one are handled
		// differently.
		if (sysProps.containsKey(scanPropertyName)) {
			String property = sysProps.getProperty(scanPropertyName);
			if (publishValues.contains(property)) {
				publishArbiter.decide(PublishArbiter.Decision.YES);
			} else if (skipValues.contains(property)) {
				publishArbiter.decide(PublishArbiter.Decision.NO);
			} else {
				// Any unrecognised value disables publishing. The error is recorded only when a
				// result is available; with a null result the value is silently treated as "no".
				publishArbiter.decide(PublishArbiter.Decision.NO);
				if (mavenExecutionResult != null) {
					mavenExecutionResult.addException(new IllegalStateException("Illegal value for the '" + scanPropertyName + "' system property. Actual value was '" + property + "'. " +
						"Allowed valued are ['true', 'yes', no value] to publish, ['false', 'no'] to prevent publishing."));
				}
			}
			// True whenever the key is present, including when its value was invalid.
			return true;
		} else {
			return false;
		}
	}

	private ScanPropertyHandler() {
	}
}
