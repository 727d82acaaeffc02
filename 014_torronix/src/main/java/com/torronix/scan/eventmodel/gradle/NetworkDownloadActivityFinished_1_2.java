/*
 * Extends NetworkDownloadActivityFinished_1_1 but records failures as a boxed Long failureId
 * instead of a failure tree. The constructor always passes null as failure to the superclass, so
 * the inherited failure field is null on every instance of this class. Equality and hashing cover
 * id, readContentLength, the always-null failure and then failureId.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "4.0")
@PluginVersion(since = "1.14", until = "3.18")
public class NetworkDownloadActivityFinished_1_2 extends NetworkDownloadActivityFinished_1_1 {

    /**
     * Boxed so it can be null; Objects.equals and Objects.hash handle that case.
     */
    public final Long failureId;

    @JsonCreator
    public NetworkDownloadActivityFinished_1_2(@HashId long id, long readContentLength, @HashId Long failureId) {
        super(id, readContentLength, null);
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        NetworkDownloadActivityFinished_1_2 that = (NetworkDownloadActivityFinished_1_2) o;
        return Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), failureId);
    }

    @Override
    public String toString() {
        return "NetworkDownloadActivityFinished_1_2{" +
            "failureId=" + failureId +
            ", readContentLength=" + readContentLength +
            ", id=" + id +
            ", failure=" + failure +
            '}';
    }
}
