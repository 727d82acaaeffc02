/*
 * Template model and renderer for the node's home page. NodeHomePage holds a
 * BuildCacheNodeHomeModel and the static descriptors: HTML content, the template name and package,
 * and one parameter named model. buildTemplate passes the page to Template, which copies the model
 * in its constructor. __doRender then writes fixed HTML around the model's values in order:
 * connection status with optional registration, access levels, then cache settings and the target
 * cache size form.
 */
package com.torronix.buildcache.node.ui;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.torronix.enterprise.buildcachenode.CacheCapacity;
import com.torronix.enterprise.buildcachenode.NodeConfig;
import com.torronix.enterprise.edgenode.TargetCacheSizeType;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.ratpack.rocker.AppTemplate;
import com.torronix.ratpack.rocker.BaseRockerModel;

import java.io.IOException;

/**
 * The home page body: the connection status and registration, the UI access and the cache
 * settings of the node, with the form that sets the target cache size.
 */
public class NodeHomePage extends BaseRockerModel {
    public static ContentType contentType() {
        return ContentType.HTML;
    }

    public static String templateName() {
        return "NodeHomePage.rocker.html";
    }

    public static String templatePackageName() {
        return "com.torronix.buildcache.node.ui";
    }

    public static String[] parameterNames() {
        return new String[] { "model" };
    }

    private BuildCacheNodeHomeModel model;

    /**
     * Fluent setter used by template(). __doRender dereferences the model without a check, so set
     * it before rendering.
     */
    public NodeHomePage model(BuildCacheNodeHomeModel model) {
        this.model = model;
        return this;
    }

    public BuildCacheNodeHomeModel model() {
        return model;
    }

    public static NodeHomePage template(BuildCacheNodeHomeModel model) {
        return new NodeHomePage().model(model);
    }

    @Override
    protected DefaultRockerTemplate buildTemplate() throws RenderingException {
        return new Template(this);
    }

    public static class Template extends AppTemplate {
        protected final BuildCacheNodeHomeModel model;

        public Template(NodeHomePage page) {
            super(page);
            __internal.setCharset("UTF-8");
            __internal.setContentType(NodeHomePage.contentType());
            __internal.setTemplateName(NodeHomePage.templateName());
            __internal.setTemplatePackageName(NodeHomePage.templatePackageName());
            this.model = page.model();
        }

        @Override
        protected void __doRender() throws IOException, RenderingException {
            // The paragraph gets the extra error class only when the status reports an error,
            // giving class="status error" instead of class="status".
            __internal.writeValue("<section id=\"connection\">\n    <h2>Connection</h2>\n    <p class=\"" + (model.getStatus().error ? "status error" : "status") + "\">");
            __internal.renderValue(encodedRaw(model.getStatus().message), false);
            __internal.writeValue("</p>\n");
            // The server address, node address and key are written only when a registration is
            // present. Otherwise the section closes right after the status paragraph.
            if (model.getRegistration().isPresent()) {
                NodeConfig registration = model.getRegistration().get();
                __internal.writeValue("    <dl>\n        <dt>Server address</dt><dd>");
                __internal.renderValue(registration.getRootConfig().asString(), false);
                __internal.writeValue("</dd>\n        <dt>Node address</dt><dd>");
                __internal.renderValue(registration.getSecondaryConfig().asString(), false);
                __internal.writeValue("</dd>\n        <dt>Key</dt><dd>");
                __internal.renderValue(registration.getSettings().value(), false);
                __internal.writeValue("</dd>\n    </dl>\n");
            }
            __internal.writeValue("</section>\n<section id=\"access\">\n    <h2>Access</h2>\n    <dl>\n        <dt>UI access</dt><dd>");
            // This cell shows the lowercased constant name returned by getCacheStatistics().
            __internal.renderValue(model.getCacheStatistics().name().toLowerCase(), false);
            __internal.writeValue("</dd>\n        <dt>Anonymous cache access granted by the server</dt><dd>");
            __internal.renderValue(model.getAccessLevel().name().toLowerCase(), false);
            // The storage health value is written into the class attribute, next to
            // storage-health.
            __internal.writeValue("</dd>\n    </dl>\n</section>\n<section id=\"cache\">\n    <h2>Cache settings</h2>\n    <p class=\"storage-health ");
            __internal.renderValue(model.getConfiguration().storageHealth(), false);
            __internal.writeValue("\">");
            __internal.renderValue(model.getConfiguration().storageHealthMessage(), false);
            __internal.writeValue("</p>\n    <dl>\n        <dt>Max artifact size</dt><dd>");
            // Both sizes are written as the settings hold them, with a fixed MiB suffix.
            __internal.renderValue(model.getConfiguration().settings.maxArtifactSize, false);
            __internal.writeValue(" MiB</dd>\n        <dt>Free space buffer</dt><dd>");
            __internal.renderValue(model.getConfiguration().settings.freeSpaceBufferSize, false);
            __internal.writeValue(" MiB</dd>\n        <dt>Target cache size</dt><dd>");
            CacheCapacity targetSize = model.getConfiguration().settings.targetCacheSize;
            // When clear() reports FIXED, the cell shows what bytesIn(MiB) returns for the built
            // size, followed by " MiB"; orElseThrow requires a FIXED capacity to build a size. Any
            // other type shows "maximum available".
            __internal.renderValue(targetSize.clear() == TargetCacheSizeType.FIXED ? targetSize.build().orElseThrow().bytesIn(StorageSize.Unit.MiB) + " MiB" : "maximum available", false);
            // The settings form posts to the target-cache-size route with the session's CSRF token.
            __internal.writeValue("</dd>\n    </dl>\n    <form id=\"target-cache-size\" method=\"post\" action=\"");
            __internal.renderValue(appPath("target-cache-size"), false);
            __internal.writeValue("\">\n        ");
            __internal.renderValue(csrfInput(), false);
            // The select and the size field start empty; the form does not preselect the current
            // type or size.
            __internal.writeValue("\n        <select name=\"type\"><option value=\"FIXED\">Fixed</option><option value=\"MAX_AVAILABLE\">Maximum available</option></select>\n"
                + "        <input name=\"size\" type=\"number\" min=\"1\"> MiB\n        <button type=\"submit\">Save</button>\n    </form>\n</section>\n");
        }
    }
}
