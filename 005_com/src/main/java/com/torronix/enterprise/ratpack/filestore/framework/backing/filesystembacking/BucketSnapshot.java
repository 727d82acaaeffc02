/*
 * Pairs the catalog buckets absent from disk with the buckets found on disk.
 */
package com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking;

import java.util.List;
import java.util.Set;

record BucketSnapshot(Set<BucketLister.Bucket> missingBuckets, List<BucketLister.Bucket> actualBuckets) {

}
