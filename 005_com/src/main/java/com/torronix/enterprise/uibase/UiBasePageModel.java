package com.torronix.enterprise.uibase;

import com.google.common.collect.Iterables;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.ratpack.rocker.Fragment;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

@ApiDto
public interface UiBasePageModel extends Buildable<UiBasePageModel, UiBasePage, UiBasePage.Builder> {

    String title();

    Optional<String> bodyClass();

    List<Fragment> headStyles();

    List<Fragment> headScripts();

    List<Fragment> bodyStyles();

    List<Fragment> bodyScripts();

    interface Builder extends ConfigBuilder<UiBasePageModel, UiBasePage.Builder> {

        /**
         * Each name is turned into an AssetScript by a lazy Guava view, and the results are handed
         * to addAllBodyEnd. Calling this with no arguments passes an empty iterable.
         */
        default UiBasePage.Builder addAssetScripts(String... asset) {
            return self().addAllBodyEnd(Iterables.transform(Arrays.asList(asset), AssetScript::create));
        }

        /**
         * Styles added here also go through addAllBodyEnd, just like the scripts above.
         */
        default UiBasePage.Builder addAssetStyles(String... asset) {
            return self().addAllBodyEnd(Iterables.transform(Arrays.asList(asset), AssetStyle::create));
        }

        default UiBasePage.Builder addRemoteStyles(String... asset) {
            return self().addAllBodyEnd(Iterables.transform(Arrays.asList(asset), RemoteStyle::create));
        }

        /**
         * addLocalFonts and addDefaultLocalFonts both add the fragment from LocalFonts.create().
         */
        default UiBasePage.Builder addLocalFonts() {
            return self().addBodyEnd(LocalFonts.create());
        }

        default UiBasePage.Builder addDefaultLocalFonts() {
            return self().addBodyEnd(LocalFonts.create());
        }
    }
}
