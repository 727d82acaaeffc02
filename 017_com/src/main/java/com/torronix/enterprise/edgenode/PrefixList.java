/*
 * Record holding a list of key prefix strings.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.obfuscation.KeepRecord;

import java.util.List;

@KeepRecord
public record PrefixList(
    List<String> prefixes
) {}
