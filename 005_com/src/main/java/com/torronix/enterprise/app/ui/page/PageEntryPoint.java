/*
 * Describes a page entry point by a path and a name, and links itself to ImmutablePageEntryPoint
 * and its builder through Buildable.
 */
package com.torronix.enterprise.app.ui.page;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;

@ApiDto
public interface PageEntryPoint extends Buildable<PageEntryPoint, ImmutablePageEntryPoint, ImmutablePageEntryPoint.ImmutablePageEntryPointBuilder> {

    String getPath();

    String getName();

    /**
     * ImmutablePageEntryPointBuilder implements this builder contract.
     */
    interface PageEntryPointBuilder extends ConfigBuilder<PageEntryPoint, ImmutablePageEntryPoint.ImmutablePageEntryPointBuilder> {}

}
