/*
 * Pairs a deserialized config model with its version migration, which is empty when no version
 * change occurred.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.Optional;

public final class ModelWithMigration<T> {

	public final T model;
	public final Optional<NodeConfigMigration> migration;

	public ModelWithMigration(T model, Optional<NodeConfigMigration> migration) {
		this.model = model;
		this.migration = migration;
	}
}
