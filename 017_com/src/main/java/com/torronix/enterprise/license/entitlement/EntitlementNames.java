/*
 * Gathers the entitlement identifiers as string constants, together with two ready-made lists
 * built from them. The private constructor prevents the class from being instantiated. ALL holds
 * every constant, 26 in all, in declaration order. ALL_WITHOUT_OSS is derived from ALL, so a new
 * constant must be added to ALL to appear in either list.
 */
package com.torronix.enterprise.license.entitlement;

import com.torronix.obfuscation.Keep;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@Keep
@SuppressWarnings("unused")
public class EntitlementNames {

	private EntitlementNames() {}

	public static final String MAVEN_BUILD_SCANS = "maven_build_scans";
	public static final String MAVEN_LOCAL_BUILD_CACHE = "maven_local_build_cache";
	public static final String MAVEN_REMOTE_BUILD_CACHE = "maven_remote_build_cache";

	public static final String BAZEL_LEGACY = "bazel";
	public static final String BAZEL_BUILD_SCANS = "bazel_build_scans";
	public static final String BAZEL_REMOTE_BUILD_CACHE = "bazel_remote_build_cache";

	public static final String TEST_DASHBOARD = "test_dashboard";
	public static final String TEST_DISTRIBUTION = "test_distribution";

	public static final String PREDICTIVE_TEST_SELECTION = "predictive_test_selection";
	public static final String PREDICTIVE_TEST_SELECTION_SIMULATOR = "predictive_test_selection_simulator";

	public static final String AIRGAP = "airgap";
	public static final String UNSTABLE_FEATURES = "unstable_features";
	public static final String BUILD_VALIDATION_SCRIPTS = "build_validation_scripts";

	public static final String SBT_BUILD_SCANS = "sbt_build_scans";
	public static final String SBT_LOCAL_BUILD_CACHE = "sbt_local_build_cache";
	public static final String SBT_REMOTE_BUILD_CACHE = "sbt_remote_build_cache";
	public static final String DEVELOCITY_PARALLEL_COMPILATION = "develocity_parallel_compilation";

	public static final String NPM_BUILD_SCANS = "npm_build_scans";

	public static final String PYTHON_BUILD_SCANS = "python_build_scans";

	public static final String DOCKER_BUILD_SCANS = "docker_build_scans";

	public static final String MCP_SERVER = "mcp_server";
	public static final String FAILURE_GROUPING = "failure_grouping";

	public static final String ARTIFACT_CACHE = "artifact_cache";
	public static final String SETUP_CACHE = "setup_cache";
	public static final String DEVELOCITY_PROVENANCE_GOVERNOR = "develocity_provenance_governor";
	public static final String OPEN_SOURCE_INSTANCE = "open_source_instance";

	/**
	 * Wrapped as unmodifiable, so calling add or remove on it throws
	 * UnsupportedOperationException.
	 */
	public static final List<String> ALL = Collections.unmodifiableList(Arrays.asList(
		MAVEN_BUILD_SCANS,
		MAVEN_LOCAL_BUILD_CACHE,
		MAVEN_REMOTE_BUILD_CACHE,
		BAZEL_LEGACY,
		BAZEL_BUILD_SCANS,
		BAZEL_REMOTE_BUILD_CACHE,
		TEST_DASHBOARD,
		TEST_DISTRIBUTION,
		PREDICTIVE_TEST_SELECTION,
		PREDICTIVE_TEST_SELECTION_SIMULATOR,
		AIRGAP,
		UNSTABLE_FEATURES,
		BUILD_VALIDATION_SCRIPTS,
		SBT_BUILD_SCANS,
		SBT_LOCAL_BUILD_CACHE,
		SBT_REMOTE_BUILD_CACHE,
		DEVELOCITY_PARALLEL_COMPILATION,
		NPM_BUILD_SCANS,
		PYTHON_BUILD_SCANS,
		DOCKER_BUILD_SCANS,
		MCP_SERVER,
		FAILURE_GROUPING,
		ARTIFACT_CACHE,
		SETUP_CACHE,
		DEVELOCITY_PROVENANCE_GOVERNOR,
		OPEN_SOURCE_INSTANCE
	));

	/**
	 * Must stay below ALL, because static fields initialize in textual order and ALL is read here.
	 * It keeps ALL's order and drops only OPEN_SOURCE_INSTANCE, which leaves 25 entries.
	 */
	public static final List<String> ALL_WITHOUT_OSS = ALL.stream()
		.filter(entitlement -> !entitlement.equals(OPEN_SOURCE_INSTANCE))
		.collect(Collectors.toList());
}
