/*
 * An immutable description of one asset file: where it lives, the request path it is served under,
 * an optional path with the checksum prefix removed, and whether it looks checksummed.
 */
package com.torronix.enterprise.edgenode;

import java.nio.file.Path;
import java.util.Optional;

@JsonValueStyle
interface AssetMapping extends BuildableValue<AssetMapping, ImmutableAssetMapping, ImmutableAssetMapping.ImmutableAssetMappingBuilder> {

    Path getFile();
    String getRequestPath();
    Optional<String> getLogicalPath();
    boolean isChecksummed();

    interface AssetMappingBuilder extends ValueBuilder<AssetMapping, ImmutableAssetMapping.ImmutableAssetMappingBuilder> {}

}
