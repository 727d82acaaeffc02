/*
 * One detection attempt; an empty result makes OperatingSystem move on.
 */
package com.torronix.scan.plugin.internal.c.os;

import java.util.Optional;
import java.util.Properties;

interface OsProbe {
    Optional<OperatingSystem> probe(Properties properties);
}
