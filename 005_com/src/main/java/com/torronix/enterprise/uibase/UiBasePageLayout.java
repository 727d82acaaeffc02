/*
 * Renders a complete HTML page shell from a UiBasePageModel by writing fixed markup chunks in
 * between values taken from the model. create or model(...) fills the outer object, and
 * buildTemplate wraps it in a RenderTemplate that copies the model reference once. __doRender then
 * writes the head: style fragments, title, icon links and script fragments. It then writes the
 * body: the class attribute, a hidden font-preload span, style fragments and script fragments. The
 * fixed markup lives as string constants in PlainText and is read into byte arrays once, when
 * RenderTemplate is first initialized; an empty list from the model makes its loop write nothing
 * between the surrounding chunks.
 */
package com.torronix.enterprise.uibase;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.runtime.BreakException;
import com.fizzed.rocker.runtime.ContinueException;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.Java8Iterator;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.torronix.ratpack.rocker.AppTemplate;
import com.torronix.ratpack.rocker.BaseRockerModel;

import java.io.IOException;

public class UiBasePageLayout extends BaseRockerModel {
    /**
     * Holds the model passed to create or model(...); it is read only when buildTemplate
     * constructs a RenderTemplate, so it has to be set before rendering.
     */
    private UiBasePageModel model;

    public static ContentType contentType() {
        return ContentType.HTML;
    }

    public static String templateName() {
        return "UiBasePageLayout.rocker.html";
    }

    public static String packageName() {
        return "com.torronix.enterprise.uibase";
    }

    public static String version() {
        return "1379154958";
    }

    /**
     * Names the one parameter the template takes, matching the model setter and getter pair below.
     */
    public static String[] templateParamNames() {
        return new String[]{"model"};
    }

    /**
     * Fluent setter that returns this, so create can chain it straight after the constructor.
     */
    public UiBasePageLayout model(UiBasePageModel model) {
        this.model = model;
        return this;
    }

    public UiBasePageModel model() {
        return model;
    }

    /**
     * A null model is accepted here but fails with a NullPointerException at render time, when
     * __doRender first calls model.headStyles().
     */
    public static UiBasePageLayout create(UiBasePageModel model) {
        return new UiBasePageLayout().model(model);
    }

    /**
     * Each call builds a fresh RenderTemplate, which takes the model reference that is current at
     * that moment.
     */
    @Override
    protected DefaultRockerTemplate buildTemplate() throws RenderingException {
        return new RenderTemplate(this);
    }

    /**
     * renderSnippet and assetUrl used in __doRender are inherited, not defined in this class.
     */
    public static class RenderTemplate extends AppTemplate {
        static {
            // Loads the PlainText constants by field name and turns each into UTF-8 bytes; the
            // "$PlainText" suffix is the binary name of the nested PlainText class, so the class
            // and this string have to change together.
            PlainTextUnloadedClassLoader loader =
                    PlainTextUnloadedClassLoader.tryLoad(UiBasePageLayout.class.getClassLoader(), UiBasePageLayout.class.getName() + "$PlainText", "UTF-8");

            // Keys follow PLAIN_TEXT_n_0 and have to match the PlainText field names exactly;
            // constant n backs textChunkn.
            textChunk0 = loader.tryGet("PLAIN_TEXT_0_0");
            textChunk1 = loader.tryGet("PLAIN_TEXT_1_0");
            textChunk2 = loader.tryGet("PLAIN_TEXT_2_0");
            textChunk3 = loader.tryGet("PLAIN_TEXT_3_0");
            textChunk4 = loader.tryGet("PLAIN_TEXT_4_0");
            textChunk5 = loader.tryGet("PLAIN_TEXT_5_0");
            textChunk6 = loader.tryGet("PLAIN_TEXT_6_0");
            textChunk7 = loader.tryGet("PLAIN_TEXT_7_0");
            textChunk8 = loader.tryGet("PLAIN_TEXT_8_0");
            textChunk9 = loader.tryGet("PLAIN_TEXT_9_0");
            textChunk10 = loader.tryGet("PLAIN_TEXT_10_0");
            textChunk11 = loader.tryGet("PLAIN_TEXT_11_0");
            textChunk12 = loader.tryGet("PLAIN_TEXT_12_0");
            textChunk13 = loader.tryGet("PLAIN_TEXT_13_0");
        }

        protected final UiBasePageModel model;

        /**
         * Sets charset, content type, template name and package on __internal before anything is
         * written, then copies the model so a later call to the outer model(...) does not affect
         * this render.
         */
        public RenderTemplate(UiBasePageLayout __it) {
            super(__it);
            __internal.setCharset("UTF-8");
            __internal.setContentType(UiBasePageLayout.contentType());
            __internal.setTemplateName(UiBasePageLayout.templateName());
            __internal.setTemplatePackageName(UiBasePageLayout.packageName());
            this.model = __it.model();
        }

        @Override
        protected void __doRender() throws IOException, RenderingException {
            // Each aboutToExecutePosInTemplate call records a line and column in the template
            // source, so that a failure in the next write can be reported at that position.
            __internal.aboutToExecutePosInTemplate(1, 25);
            __internal.writeValue(textChunk0);
            __internal.aboutToExecutePosInTemplate(5, 3);
            try {
                // Each head style fragment is written as four spaces (textChunk1), the rendered
                // snippet, then a newline (textChunk2); two fragments give two indented lines. A
                // ContinueException ends only the current item, while a BreakException leaves the
                // lambda and is caught outside, which ends the loop.
                Java8Iterator.forEach(model.headStyles(), head -> {
                    try {
                        __internal.aboutToExecutePosInTemplate(5, 39);
                        __internal.writeValue(textChunk1);
                        __internal.aboutToExecutePosInTemplate(6, 5);
                        __internal.renderValue(renderSnippet(head), false);
                        __internal.aboutToExecutePosInTemplate(6, 22);
                        __internal.writeValue(textChunk2);
                        __internal.aboutToExecutePosInTemplate(5, 3);
                    } catch (ContinueException e) {}
                });
            } catch (BreakException e) {}

            __internal.aboutToExecutePosInTemplate(7, 4);
            __internal.writeValue(textChunk3);
            __internal.aboutToExecutePosInTemplate(9, 10);
            // The title is written with renderValue as a model value, not copied as a raw byte
            // chunk like the fixed markup.
            __internal.renderValue(model.title(), false);
            __internal.aboutToExecutePosInTemplate(9, 24);
            __internal.writeValue(textChunk4);
            __internal.aboutToExecutePosInTemplate(17, 30);
            // The five icon links each pass a fixed relative path through assetUrl and place the
            // result inside a single-quoted href that the neighbouring chunks open and close.
            __internal.renderValue(assetUrl("base/icon/site.webmanifest"), false);
            __internal.aboutToExecutePosInTemplate(17, 66);
            __internal.writeValue(textChunk5);
            __internal.aboutToExecutePosInTemplate(18, 26);
            __internal.renderValue(assetUrl("base/icon/favicon.ico"), false);
            __internal.aboutToExecutePosInTemplate(18, 57);
            __internal.writeValue(textChunk6);
            __internal.aboutToExecutePosInTemplate(19, 57);
            __internal.renderValue(assetUrl("base/icon/favicon-32x32.png"), false);
            __internal.aboutToExecutePosInTemplate(19, 94);
            __internal.writeValue(textChunk7);
            __internal.aboutToExecutePosInTemplate(20, 57);
            __internal.renderValue(assetUrl("base/icon/favicon-16x16.png"), false);
            __internal.aboutToExecutePosInTemplate(20, 94);
            __internal.writeValue(textChunk8);
            __internal.aboutToExecutePosInTemplate(21, 54);
            __internal.renderValue(assetUrl("base/icon/apple-touch-icon.png"), false);
            __internal.aboutToExecutePosInTemplate(21, 94);
            __internal.writeValue(textChunk9);
            __internal.aboutToExecutePosInTemplate(23, 3);
            try {
                // Head scripts reuse the same indent and newline chunks as head styles, so both
                // kinds line up the same way.
                Java8Iterator.forEach(model.headScripts(), fragment -> {
                    try {
                        __internal.aboutToExecutePosInTemplate(23, 37);
                        __internal.writeValue(textChunk1);
                        __internal.aboutToExecutePosInTemplate(24, 5);
                        __internal.renderValue(renderSnippet(fragment), false);
                        __internal.aboutToExecutePosInTemplate(24, 22);
                        __internal.writeValue(textChunk2);
                        __internal.aboutToExecutePosInTemplate(23, 3);
                    } catch (ContinueException e) {}
                });
            } catch (BreakException e) {}

            __internal.aboutToExecutePosInTemplate(25, 4);
            __internal.writeValue(textChunk10);
            __internal.aboutToExecutePosInTemplate(27, 14);
            // An empty bodyClass renders as class=""; a value such as "dark" gives <body
            // class="dark">.
            __internal.renderValue(model.bodyClass().orElse(""), false);
            __internal.aboutToExecutePosInTemplate(27, 43);
            __internal.writeValue(textChunk11);
            __internal.aboutToExecutePosInTemplate(29, 1);
            try {
                // Body fragments use a two-space indent (textChunk12) instead of four, and every
                // style is written before any script.
                Java8Iterator.forEach(model.bodyStyles(), fragment -> {
                    try {
                        __internal.aboutToExecutePosInTemplate(29, 37);
                        __internal.writeValue(textChunk12);
                        __internal.aboutToExecutePosInTemplate(30, 3);
                        __internal.renderValue(renderSnippet(fragment), false);
                        __internal.aboutToExecutePosInTemplate(30, 20);
                        __internal.writeValue(textChunk2);
                        __internal.aboutToExecutePosInTemplate(29, 1);
                    } catch (ContinueException e) {}
                });
            } catch (BreakException e) {}

            __internal.aboutToExecutePosInTemplate(32, 1);
            try {
                Java8Iterator.forEach(model.bodyScripts(), fragment -> {
                    try {
                        __internal.aboutToExecutePosInTemplate(32, 35);
                        __internal.writeValue(textChunk12);
                        __internal.aboutToExecutePosInTemplate(33, 3);
                        __internal.renderValue(renderSnippet(fragment), false);
                        __internal.aboutToExecutePosInTemplate(33, 20);
                        __internal.writeValue(textChunk2);
                        __internal.aboutToExecutePosInTemplate(32, 1);
                    } catch (ContinueException e) {}
                });
            } catch (BreakException e) {}

            __internal.aboutToExecutePosInTemplate(34, 2);
            // Closes body and html; nothing is written after this chunk.
            __internal.writeValue(textChunk13);
        }

        /**
         * Filled once in the static initializer and then shared read-only by every render.
         */
        private static final byte[] textChunk0;
        private static final byte[] textChunk1;
        private static final byte[] textChunk2;
        private static final byte[] textChunk3;
        private static final byte[] textChunk4;
        private static final byte[] textChunk5;
        private static final byte[] textChunk6;
        private static final byte[] textChunk7;
        private static final byte[] textChunk8;
        private static final byte[] textChunk9;
        private static final byte[] textChunk10;
        private static final byte[] textChunk11;
        private static final byte[] textChunk12;
        private static final byte[] textChunk13;
    }

    /**
     * Read only by name through the loader in RenderTemplate's static block; none of its fields is
     * referenced directly in code.
     */
    private static class PlainText {
        private static final String PLAIN_TEXT_0_0 = "<!DOCTYPE html>\n<html>\n<head>\n";
        private static final String PLAIN_TEXT_1_0 = "    ";
        private static final String PLAIN_TEXT_2_0 = "\n";
        private static final String PLAIN_TEXT_3_0 = "\n  <title>";
        /**
         * Ends inside the open href attribute of the manifest link; the manifest URL is written
         * right after it, and the next chunk closes the quote.
         */
        private static final String PLAIN_TEXT_4_0 = "</title>\n  <meta charset='utf-8'/>\n  <meta name=\"apple-mobile-web-app-title\" content=\"Develocity\">\n  <meta name=\"application-name\" content=\"Develocity\">\n  <meta name=\"theme-color\" content=\"#f7f7f8\" media=\"(prefers-color-scheme: light)\"/>\n  <meta name=\"theme-color\" content=\"#02303A\" media=\"(prefers-color-scheme: dark)\"/>\n\n  <!-- favicon -->\n  <link rel=\"manifest\" href='";
        private static final String PLAIN_TEXT_5_0 = "' crossorigin=\"anonymous\">\n  <link rel=\"icon\" href='";
        private static final String PLAIN_TEXT_6_0 = "' crossorigin=\"anonymous\">\n  <link rel=\"icon\" type=\"image/png\" sizes=\"32x32\" href='";
        private static final String PLAIN_TEXT_7_0 = "' crossorigin=\"anonymous\">\n  <link rel=\"icon\" type=\"image/png\" sizes=\"16x16\" href='";
        private static final String PLAIN_TEXT_8_0 = "' crossorigin=\"anonymous\">\n  <link rel=\"apple-touch-icon\" sizes=\"180x180\" href='";
        private static final String PLAIN_TEXT_9_0 = "' crossorigin=\"anonymous\">\n\n";
        private static final String PLAIN_TEXT_10_0 = "</head>\n<body class=\"";
        /**
         * The span is absolutely positioned and fully transparent, so it takes no visible space
         * while still using the bold Lato font.
         */
        private static final String PLAIN_TEXT_11_0 = "\">\n<span class=\"font-preload\" style=\"position:absolute; top:0; left:0; opacity:0; font-family: Lato; font-weight: bold\">.</span>\n";
        private static final String PLAIN_TEXT_12_0 = "  ";
        private static final String PLAIN_TEXT_13_0 = "</body>\n</html>\n";
    }
}
