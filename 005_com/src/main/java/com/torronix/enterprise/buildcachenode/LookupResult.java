/*
 * The two outcomes of StoreCatalog.classify: StoreImpl keeps Present entries and rejects Absent
 * ones.
 */
package com.torronix.enterprise.buildcachenode;

public sealed interface LookupResult {
    record Present(String value) implements LookupResult {}
    record Absent(String value) implements LookupResult {}
}
