package com.torronix.enterprise.testdistribution.agent.obfuscated.messages;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.FileHash;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(
        from = "RequiredFilesStatusMessage",
        generator = "Immutables"
)
@Immutable
@ParametersAreNonnullByDefault
final class ImmutableRequiredFilesStatus implements RequiredFilesStatus {
    @TaggedFieldSerializer.Tag(1)
    private final Set<FileHash> missingFiles;
    @TaggedFieldSerializer.Tag(2)
    private final Set<FileHash> presentFiles;

    private ImmutableRequiredFilesStatus() {
        this.missingFiles = null;
        this.presentFiles = null;
    }

    private ImmutableRequiredFilesStatus(Iterable<? extends FileHash> missingFiles, Iterable<? extends FileHash> presentFiles) {
        this.missingFiles = createUnmodifiableSet(createSafeList(missingFiles, true, false));
        this.presentFiles = createUnmodifiableSet(createSafeList(presentFiles, true, false));
    }

    @Override
    public Set<FileHash> getMissingFiles() {
        return this.missingFiles;
    }

    @Override
    public Set<FileHash> getPresentFiles() {
        return this.presentFiles;
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        } else {
            return another instanceof ImmutableRequiredFilesStatus && this.equalTo(0, (ImmutableRequiredFilesStatus)another);
        }
    }

    private boolean equalTo(int synthetic, ImmutableRequiredFilesStatus another) {
        return this.missingFiles.equals(another.missingFiles) && this.presentFiles.equals(another.presentFiles);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        int h1 = h + (h << 5) + this.missingFiles.hashCode();
        return h1 + (h1 << 5) + this.presentFiles.hashCode();
    }

    @Override
    public String toString() {
        return "RequiredFilesStatusMessage{missingFiles=" + this.missingFiles + ", presentFiles=" + this.presentFiles + "}";
    }


    public static RequiredFilesStatus of(Set<FileHash> missingFiles, Set<FileHash> presentFiles) {
        return of((Iterable<? extends FileHash>) missingFiles, (Iterable<? extends FileHash>) presentFiles);
    }


    public static RequiredFilesStatus of(Iterable<? extends FileHash> missingFiles, Iterable<? extends FileHash> presentFiles) {
        return new ImmutableRequiredFilesStatus(missingFiles, presentFiles);
    }


    private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
        ArrayList list;
        if (iterable instanceof Collection) {
            int size = ((Collection)iterable).size();
            if (size == 0) {
                return Collections.emptyList();
            }

            list = new ArrayList();
        } else {
            list = new ArrayList();
        }

        Iterator<? extends T> iterator = iterable.iterator();

        while(true) {
            T element;
            do {
                if (!iterator.hasNext()) {
                    return list;
                }

                element = iterator.next();
            } while(skipNulls && element == null);

            if (checkNulls) {
                Objects.requireNonNull(element, "element");
            }

            list.add(element);
        }
    }

    private static <T> Set<T> createUnmodifiableSet(List<T> list) {
        switch(list.size()) {
            case 0:
                return Collections.emptySet();
            case 1:
                return Collections.singleton(list.get(0));
            default:
                Set<T> set = new LinkedHashSet<>(list.size());
                set.addAll(list);
                return Collections.unmodifiableSet(set);
        }
    }
}
