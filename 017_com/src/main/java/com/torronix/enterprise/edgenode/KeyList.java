/*
 * Record holding a list of key strings.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.obfuscation.KeepRecord;

import java.util.List;

@KeepRecord
public record KeyList(
    List<String> keys
) {}
