/*
 * Extends NetworkDownloadActivityFinished_1_0 with a long readContentLength. The constructor takes
 * id, readContentLength and failure, but the superclass takes only id and failure, so it forwards
 * those two and stores the length here. Equality requires the same class, equal inherited id and
 * failure, and then an equal length.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "4.0")
@PluginVersion(since = "1.8", until = "1.13")
public class NetworkDownloadActivityFinished_1_1 extends NetworkDownloadActivityFinished_1_0 {
    public final long readContentLength;

    @JsonCreator
    public NetworkDownloadActivityFinished_1_1(@HashId long id, long readContentLength, ExceptionTree_1_0 failure) {
        super(id, failure);
        this.readContentLength = readContentLength;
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
        NetworkDownloadActivityFinished_1_1 that = (NetworkDownloadActivityFinished_1_1) o;
        return readContentLength == that.readContentLength;
    }

    @Override
    public int hashCode() {
        // Combines the superclass hash with the boxed length through Objects.hash, giving 31 * (31
        // + superHash) + Long.hashCode(readContentLength).
        return Objects.hash(super.hashCode(), readContentLength);
    }

    @Override
    public String toString() {
        return "NetworkDownloadActivityFinished_1_1{" +
            "readContentLength=" + readContentLength +
            ", id=" + id + 
            ", failure=" + failure +
            '}';
    }
}
