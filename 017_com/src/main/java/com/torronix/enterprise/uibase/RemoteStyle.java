/*
 * Renders one stylesheet link tag whose href is the model's url, using an HTML Rocker template.
 * The outer class is the mutable model holding url, and buildTemplate copies that url into a new
 * Template. The Template's __doRender writes the fixed prefix bytes, then the url, then the fixed
 * suffix bytes.
 */
package com.torronix.enterprise.uibase;

import com.fizzed.rocker.ContentType;
import com.torronix.enterprise.edgenode.BaseTemplateModel;
import com.torronix.enterprise.edgenode.BaseTemplate;

import java.io.IOException;

public class RemoteStyle extends BaseTemplateModel {

    // Static template text, read as bytes by the template's static initializer
    static class PlainText {
        /**
         * The url is written between these two constants, so the prefix must end inside the opened
         * href quote and the suffix must close it.
         */
        private static final String PLAIN_TEXT_0_0 = "<link rel=\"stylesheet\" href=\"";
        private static final String PLAIN_TEXT_1_0 = "\" crossorigin=\"anonymous\">\n";

        private PlainText() {}
    }
    private String url;

    public static ContentType getContentType() {
        return ContentType.HTML;
    }

    public static String getTemplateName() {
        return "RemoteStyle.rocker.html";
    }

    public static String getTemplatePackageName() {
        return "com.torronix.enterprise.uibase";
    }

    public static String getTemplateHash() {
        return "2004776779";
    }

    public static String[] getParamNames() {
        return new String[]{ "url" };
    }

    public RemoteStyle setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /**
     * setUrl returns this, so the new model can be passed straight on for rendering.
     */
    public static RemoteStyle create(String url) {
        return new RemoteStyle().setUrl(url);
    }

    @Override
    protected com.fizzed.rocker.runtime.DefaultRockerTemplate buildTemplate() throws
            com.fizzed.rocker.RenderingException {
        return new Template(this);
    }

    static public class Template extends BaseTemplate {

        /**
         * The url is copied when the Template is built, so a later setUrl on the same model does
         * not change a Template that already exists.
         */
        protected final String url;

        public Template(RemoteStyle model) {
            super(model);
            __internal.setCharset("UTF-8");
            __internal.setContentType(RemoteStyle.getContentType());
            __internal.setTemplateName(RemoteStyle.getTemplateName());
            __internal.setTemplatePackageName(RemoteStyle.getTemplatePackageName());
            this.url = model.getUrl();
        }

        @Override
        protected void __doRender() throws IOException, com.fizzed.rocker.RenderingException {
            // Each aboutToExecutePosInTemplate call records the template line and column about to
            // run, so a failure in the next write or render can be traced to that position.
            __internal.aboutToExecutePosInTemplate(1, 18);
            __internal.writeValue(plainText0);
            __internal.aboutToExecutePosInTemplate(2, 30);
            __internal.renderValue(url, false);
            __internal.aboutToExecutePosInTemplate(2, 34);
            __internal.writeValue(plainText1);
        }

        private static final byte[] plainText0;
        private static final byte[] plainText1;

        static {
            // This runs once, when the class is initialized. Each name passed to tryGet must match
            // a PlainText constant exactly, and that constant is read as UTF-8 bytes.
            final com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader __cl = com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader.tryLoad(
                    RemoteStyle.class.getClassLoader(),
                    RemoteStyle.class.getName() + "$PlainText",
                    "UTF-8"
            );
            plainText0 = __cl.tryGet("PLAIN_TEXT_0_0");
            plainText1 = __cl.tryGet("PLAIN_TEXT_1_0");
        }
    }
}
