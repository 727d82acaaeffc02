/*
 * Event describing how a task is implemented, in terms of class loader hashes and action class
 * names. The constructor stores the task's class loader hash as given. It runs the per-action hash
 * list through ObjectSerializer.validated, and the class-name list through validated and then
 * copyList.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.NullableValues;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;

@GradleVersion(since = "4.0")
@PluginVersion(since = "2.1")
public class TaskInputsImplementation_1_0 implements EventData {

    public final long id;

    @Nullable(description = "when the hash could not be determined")
    public final byte[] classLoaderHash;

    public final List<byte[]> actionClassLoaderHashes;

    public final List<String> actionClassNames;

    @JsonCreator
    public TaskInputsImplementation_1_0(@HashId long id, @Nullable byte[] classLoaderHash, @NullableValues List<byte[]> actionClassLoaderHashes, List<String> actionClassNames) {
        this.id = id;
        this.classLoaderHash = classLoaderHash;
        // This list is stored as returned by validated, without the copyList step applied to
        // actionClassNames.
        this.actionClassLoaderHashes = ObjectSerializer.validated(actionClassLoaderHashes);
        this.actionClassNames = ObjectSerializer.copyList(ObjectSerializer.validated(actionClassNames));
    }

    @Override
    public String toString() {
        return "TaskInputsImplementation_1_0{" +
            "id=" + id +
            ", classLoaderHash=" + Arrays.toString(classLoaderHash) +
            ", actionClassLoaderHashes=" + Arrays.deepToString(actionClassLoaderHashes.toArray()) +
            ", actionClassNames=" + actionClassNames +
            '}';
    }
}
