/*
 * Records a started test with goalId, id, and a required name and className. MvnTestStarted_1_1
 * extends this class, and 1_2 and 1_3 extend that in turn, each adding fields and chaining equals
 * and hashCode back to this one.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.2", until = "1.13")
public class MvnTestStarted_1_0 implements EventData {
    public final long goalId;

    public final long id;
    public final String name;
    public final String className;

    @JsonCreator
    public MvnTestStarted_1_0(@HashId long goalId, @HashId long id, String name, String className) {
        this.goalId = goalId;
        this.id = id;
        this.name = Preconditions.checkNotNull(name);
        this.className = Preconditions.checkNotNull(className);
    }

    /**
     * The getClass check keeps an instance of this class from ever equaling a subclass instance.
     * Each subclass's call to super.equals repeats that check at every level.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnTestStarted_1_0 that = (MvnTestStarted_1_0) o;
        return goalId == that.goalId &&
            id == that.id &&
            Objects.equals(name, that.name) &&
            Objects.equals(className, that.className);
    }

    /**
     * Hashes the same four fields that equals compares, so equal instances hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(goalId, id, name, className);
    }

    @Override
    public String toString() {
        return "MvnTestStarted_1_0{" +
            "goalId=" + goalId +
            ", id=" + id +
            ", name='" + name + '\'' +
            ", className='" + className + '\'' +
            '}';
    }
}
