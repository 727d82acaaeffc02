/*
 * Identifies a task by a long id, a scope object and a name, with value equality across all three.
 * Only the name goes through EventValues.normalize; the scope is stored as given.
 */
package com.torronix.scan.eventmodel.sbt.task;

import com.torronix.enterprise.common.EventValues;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.sbt.SbtPluginVersion;
import com.torronix.scan.eventmodel.sbt.SbtVersion;

import java.util.Objects;

@SbtPluginVersion(since = "0.9")
@SbtVersion(since = "1.6")
public class SbtTaskId_1_0 implements EventData {

    public final long id;

    public final SbtScope_1_0 scope;

    public final String name;

    public SbtTaskId_1_0(long id, SbtScope_1_0 scope, String name) {
        this.id = id;
        this.scope = scope;
        this.name = EventValues.normalize(name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SbtTaskId_1_0 that = (SbtTaskId_1_0) o;
        // The scope check relies on SbtScope_1_0's own equals, and a null scope or name equals
        // only null.
        return id == that.id && Objects.equals(scope, that.scope) && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, scope, name);
    }

    @Override
    public String toString() {
        // The name is quoted and the scope printed with its own toString, so the output looks like
        // SbtTaskId_1_0{id=7, scope=..., name='compile'}.
        return "SbtTaskId_1_0{" +
                "id=" + id +
                ", scope=" + scope +
                ", name='" + name + '\'' +
                '}';
    }
}
