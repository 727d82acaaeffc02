/*
 * Describes a repository as event data: an id, a type, a name and a map of properties whose values
 * may be of any type. type and name pass through Preconditions.checkNotNull and properties through
 * Preconditions.checkMap; all four fields take part in equals and hashCode.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;
import java.util.Objects;

@GradleVersion(since = "4.10")
@PluginVersion(since = "1.16")
public class Repository_1_0 implements EventData {
	public final long id;
	public final String type;
	public final String name;
	public final Map<String, ?> properties;

	@JsonCreator
	public Repository_1_0(@HashId long id, String type, String name, Map<String, ?> properties) {
		this.id = id;
		this.type = Preconditions.checkNotNull(type);
		this.name = Preconditions.checkNotNull(name);
		this.properties = Preconditions.checkMap(properties);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Repository_1_0 that = (Repository_1_0) o;
		return id == that.id &&
			Objects.equals(type, that.type) &&
			Objects.equals(name, that.name) &&
			Objects.equals(properties, that.properties);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, type, name, properties);
	}

	@Override
	public String toString() {
		// properties are rendered through Utils.mapToString rather than the map's own toString,
		// while the other fields are appended directly.
		return "Repository_1_0{" +
			"id=" + id +
			", type='" + type + '\'' +
			", name='" + name + '\'' +
			", properties=" + Utils.mapToString(properties) +
			'}';
	}
}
