package com.torronix.enterprise.edgenode;

import com.torronix.obfuscation.KeepRecord;

import java.util.List;

/**
 * The body of a lookup-latest request: the image key prefixes to look up, in order (written: no part
 * held it; as {@link KeyList} is for the existence check).
 */
@KeepRecord
public record LookupLatestRequest(
    List<String> prefixes
) {}
