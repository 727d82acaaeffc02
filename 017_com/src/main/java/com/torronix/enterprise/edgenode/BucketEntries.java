package com.torronix.enterprise.edgenode;

import java.util.List;
import java.util.Set;

/**
 * Helper record to group buckets and missing keys.
 */
record BucketEntries(Set<EntryLister.Bucket> missingKeys, List<EntryLister.Bucket> buckets) {}
