/*
 * Describes one scanned asset file: the file on disk, the public path it is served under, an
 * optional logical path and whether its name carries a checksum.
 */
package com.torronix.ratpack.asset;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;

import java.nio.file.Path;
import java.util.Optional;

@ApiDto
interface AssetMapping extends Buildable<AssetMapping, ImmutableAssetMapping, ImmutableAssetMapping.ImmutableAssetMappingBuilder> {
    interface AssetMappingBuilder extends ConfigBuilder<AssetMapping, ImmutableAssetMapping.ImmutableAssetMappingBuilder> {
    }

    Path getFile();

    String getRequestPath();

    /**
     * Empty when the file name is a checksum followed by a single extension, such as
     * "a1b2c3d4.js".
     */
    Optional<String> getLogicalPath();

    boolean isChecksummed();
}
