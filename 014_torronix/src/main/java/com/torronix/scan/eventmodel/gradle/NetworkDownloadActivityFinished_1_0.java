/*
 * Event payload with a long id and a failure of type ExceptionTree_1_0. The constructor stores
 * failure with no null check, so a null failure is kept as-is. equals, hashCode and toString use
 * Objects helpers and string concatenation, which all handle null.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "3.5", until = "3.5")
@PluginVersion(since = "1.6", until = "1.13")
public class NetworkDownloadActivityFinished_1_0 implements EventData {

    public final long id;
    public final ExceptionTree_1_0 failure;

    @JsonCreator
    public NetworkDownloadActivityFinished_1_0(@HashId long id, ExceptionTree_1_0 failure) {
        this.id = id;
        // Null is accepted here. NetworkDownloadActivityFinished_1_2 always passes null for this
        // value through its superclass chain.
        this.failure = failure;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NetworkDownloadActivityFinished_1_0 that = (NetworkDownloadActivityFinished_1_0) o;
        return id == that.id && Objects.equals(failure, that.failure);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, failure);
    }

    @Override
    public String toString() {
        return "NetworkDownloadActivityFinished_1_0{" +
            "id=" + id +
            ", failure=" + failure +
            '}';
    }

}
