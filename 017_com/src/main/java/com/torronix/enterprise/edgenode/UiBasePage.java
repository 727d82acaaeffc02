/*
 * Describes an HTML page as a required title, an optional body class and four ordered lists of
 * Rocker fragments placed at the start and end of head and body. The builder adds shortcuts that
 * turn asset names into fragments appended to the head end.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.Iterables;
import com.torronix.enterprise.uibase.AssetScript;
import com.torronix.enterprise.uibase.AssetStyle;
import com.torronix.enterprise.uibase.LocalFonts;
import com.torronix.enterprise.uibase.RemoteStyle;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

@JsonValueStyle
public interface UiBasePage extends BuildableValue<UiBasePage, UiBasePageImpl, UiBasePageImpl.UiBasePageBuilderImpl> {

    String getTitle();

    Optional<String> getBodyClass();

    List<RockerFragment> getHeadStart();

    List<RockerFragment> getHeadEnd();

    List<RockerFragment> getBodyStart();

    List<RockerFragment> getBodyEnd();

    /**
     * Builder
     */
    interface UiBasePageBuilder extends ValueBuilder<UiBasePage, UiBasePageImpl.UiBasePageBuilderImpl> {
        /**
         * Each asset name becomes one fragment via AssetScript.create and is appended after any
         * head-end fragments already added, in argument order; duplicates are kept.
         */
        default UiBasePageImpl.UiBasePageBuilderImpl addScripts(String... assets) {
            return self().addAllHeadEnd(Iterables.transform(Arrays.asList(assets), AssetScript::create));
        }

        default UiBasePageImpl.UiBasePageBuilderImpl addStyles(String... assets) {
            return self().addAllHeadEnd(Iterables.transform(Arrays.asList(assets), AssetStyle::create));
        }

        default UiBasePageImpl.UiBasePageBuilderImpl addRemoteStyles(String... assets) {
            return self().addAllHeadEnd(Iterables.transform(Arrays.asList(assets), RemoteStyle::create));
        }

        /**
         * Adds the same single LocalFonts fragment as addLocalFontSet, so calling both puts two
         * copies in head end.
         */
        default UiBasePageImpl.UiBasePageBuilderImpl addLocalFonts() {
            return self().addHeadEnd(LocalFonts.create());
        }

        default UiBasePageImpl.UiBasePageBuilderImpl addLocalFontSet() {
            return self().addHeadEnd(LocalFonts.create());
        }

        /**
         * Runs the configurator on this same builder, so its changes land directly here, and
         * returns it for further chaining.
         */
        default UiBasePageBuilder configure(Consumer<UiBasePageImpl.UiBasePageBuilderImpl> configurator) {
            configurator.accept(self());
            return self();
        }
    }
}
