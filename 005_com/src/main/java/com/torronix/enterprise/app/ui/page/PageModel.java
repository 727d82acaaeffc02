/*
 * Describes a page as a base UI model, an optional entry point, an optional fallback fragment and
 * a map of page data. Buildable ties the page to PageModelValue and its builder.
 */
package com.torronix.enterprise.app.ui.page;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.uibase.UiBasePageModel;
import com.torronix.ratpack.rocker.Fragment;

import java.util.Map;
import java.util.Optional;

@ApiDto
public interface PageModel extends Buildable<PageModel, PageModelValue, PageModelValue.PageModelValueBuilder> {

    UiBasePageModel getUi();
    Optional<PageEntryPoint> getEntryPoint();
    Optional<Fragment> getFallback();
    /**
     * Values are typed Object, so each key may hold any kind of value.
     */
    Map<String, Object> getPageData();

    interface PageModelBuilder extends ConfigBuilder<PageModel, PageModelValue.PageModelValueBuilder>{}

}
