/*
 * Immutable PageModel, with its builder and a small fluent API for the page head.
 * PageModelValueBuilder collects a UiBasePage builder, an optional entry point, an optional
 * fallback fragment and page data; build freezes them into a PageModelValue. configureHead passes
 * a Head whose Document writes the title, asset styles and scripts, and body class straight into
 * the builder's ui. content sets the fallback that PageModelRendererModule places at the start of
 * the body.
 */
package com.torronix.enterprise.app.ui.page;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.uibase.UiBasePage;
import com.torronix.enterprise.uibase.UiBasePageModel;
import com.torronix.ratpack.rocker.Fragment;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.Nullable;

/**
 * The built {@link PageModel}.
 */
public final class PageModelValue implements PageModel {
    private final UiBasePageModel ui;
    private final @Nullable PageEntryPoint entryPoint;
    private final @Nullable Fragment fallback;
    private final ImmutableMap<String, Object> pageData;

    private PageModelValue(UiBasePageModel ui, @Nullable PageEntryPoint entryPoint, @Nullable Fragment fallback, ImmutableMap<String, Object> pageData) {
        this.ui = ui;
        this.entryPoint = entryPoint;
        this.fallback = fallback;
        this.pageData = pageData;
    }

    @Override
    public UiBasePageModel getUi() {
        return ui;
    }

    @Override
    public Optional<PageEntryPoint> getEntryPoint() {
        // An absent entry point or fallback is stored as null and exposed as an empty Optional.
        return Optional.ofNullable(entryPoint);
    }

    @Override
    public Optional<Fragment> getFallback() {
        return Optional.ofNullable(fallback);
    }

    @Override
    public Map<String, Object> getPageData() {
        return pageData;
    }

    /**
     * Sets the page's content, rendered in the body of the page.
     */
    public interface Builder {
        Builder content(Fragment content);
    }

    public static final class PageModelValueBuilder implements PageModel.PageModelBuilder, Builder {
        /**
         * A new builder starts with an empty base-page builder, empty page data, and no entry
         * point or fallback.
         */
        private UiBasePage.Builder ui = UiBasePage.builder();
        private @Nullable PageEntryPoint entryPoint;
        private @Nullable Fragment fallback;
        private ImmutableMap.Builder<String, Object> pageData = ImmutableMap.builder();

        PageModelValueBuilder() {
        }

        @Override
        @CanIgnoreReturnValue
        public PageModelValueBuilder from(PageModel instance) {
            ui = UiBasePage.builder().from(instance.getUi());
            entryPoint = instance.getEntryPoint().orElse(null);
            fallback = instance.getFallback().orElse(null);
            pageData = ImmutableMap.<String, Object>builder().putAll(instance.getPageData());
            return this;
        }

        /**
         * Fills the base page (title, stylesheets, scripts, body class) through {@code head}.
         */
        @CanIgnoreReturnValue
        public PageModelValueBuilder configureHead(Consumer<? super Head> head) {
            // Head and Document wrap this builder's current ui, so their setters change this page.
            // A later from call swaps ui, and a Document kept from before would then write into
            // the discarded builder.
            head.accept(new Head(ui));
            return this;
        }

        @Override
        @CanIgnoreReturnValue
        public PageModelValueBuilder content(Fragment content) {
            // The content is stored as the fallback; a second call replaces the first.
            this.fallback = Objects.requireNonNull(content, "content");
            return this;
        }

        @Override
        public PageModel build() {
            // Each build makes a new UI model and map from the builders' current contents, so one
            // builder can produce several pages.
            return new PageModelValue(ui.build(), entryPoint, fallback, pageData.build());
        }
    }

    /**
     * The head of the page being built.
     */
    public static final class Head {
        private final Document document;

        Head(UiBasePage.Builder ui) {
            this.document = new Document(ui);
        }

        public Document document() {
            return document;
        }
    }

    /**
     * The document settings of the base page: its title, asset stylesheets and scripts and the
     * body's class.
     */
    public static final class Document {
        private final UiBasePage.Builder ui;

        Document(UiBasePage.Builder ui) {
            this.ui = ui;
        }

        @CanIgnoreReturnValue
        public Document title(String title) {
            ui.title(title);
            return this;
        }

        @CanIgnoreReturnValue
        public Document stylesheets(String... assets) {
            ui.addAssetStyles(assets);
            return this;
        }

        @CanIgnoreReturnValue
        public Document scripts(String... assets) {
            ui.addAssetScripts(assets);
            return this;
        }

        @CanIgnoreReturnValue
        public Document bodyClass(String bodyClass) {
            ui.bodyClass(bodyClass);
            return this;
        }
    }
}
