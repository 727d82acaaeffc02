/*
 * Records the from and to version numbers when a config file is read into a model of another
 * version.
 */
package com.torronix.enterprise.buildcachenode;

@ApiDto
public interface NodeConfigMigration extends Buildable<NodeConfigMigration, ImmutableNodeConfigMigration, ImmutableNodeConfigMigration.Builder> {

	int getFromVersion();

	int getToVersion();

	interface Builder extends ConfigBuilder<NodeConfigMigration, ImmutableNodeConfigMigration.Builder> {
	}

}
