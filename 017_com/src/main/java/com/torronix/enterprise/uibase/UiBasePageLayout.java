/*
 * Renders a full HTML page shell from a PageLayoutModel: the doctype, a head with the title and
 * icon links, and a body with a class attribute followed by content blocks. The outer class holds
 * the model, and buildTemplate creates a Template that keeps the model reference. The Template's
 * __doRender walks the page top to bottom, interleaving fixed byte runs (loaded once from
 * PlainText) with values read from the model. Four lists from the model are rendered item by item
 * through toContent at fixed places: head prefix, head, body and body suffix.
 */
package com.torronix.enterprise.uibase;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.runtime.Java8Iterator;
import com.torronix.enterprise.edgenode.PageLayoutModel;
import com.torronix.enterprise.edgenode.BaseTemplateModel;
import com.torronix.enterprise.edgenode.BaseTemplate;

import java.io.IOException;

public class UiBasePageLayout extends BaseTemplateModel {

    // Static template text, read as bytes by the template's static initializer
    static class PlainText {
        /**
         * __doRender writes these constants in numeric order, except for 1, 2 and 13, which are
         * reused. Constants 1 (four spaces) and 2 (a newline) wrap every head item, and 13 (two
         * spaces) and 2 wrap every body item.
         */
        private static final String PLAIN_TEXT_0_0 = "<!DOCTYPE html>\n<html>\n<head>\n";
        private static final String PLAIN_TEXT_1_0 = "    ";
        private static final String PLAIN_TEXT_2_0 = "\n";
        private static final String PLAIN_TEXT_3_0 = "\n  <title>";
        /**
         * Each of constants 4 through 9 ends inside an opened href quote, and the next constant
         * closes it, with one assetUrl value written in between. Editing one side without the
         * other breaks the attribute quoting.
         */
        private static final String PLAIN_TEXT_4_0 = "</title>\n" +
            "  <meta charset='utf-8'/>\n  <meta name=\"apple-mobile-web-app-title\" content=\"Develocity\">\n" +
            "  <meta name=\"application-name\" content=\"Develocity\">\n  <meta name=\"theme-color\" content=\"#f7f7f8\" media=\"(prefers-color-scheme: light)\"/>\n" +
            "  <meta name=\"theme-color\" content=\"#02303A\" media=\"(prefers-color-scheme: dark)\"/>\n\n" +
            "  <!-- favicon -->\n  <link rel=\"manifest\" href='";
        private static final String PLAIN_TEXT_5_0 = "' crossorigin=\"anonymous\">\n" +
            "  <link rel=\"icon\" href='";
        private static final String PLAIN_TEXT_6_0 = "' crossorigin=\"anonymous\">\n" +
            "  <link rel=\"icon\" type=\"image/png\" sizes=\"32x32\" href='";
        private static final String PLAIN_TEXT_7_0 = "' crossorigin=\"anonymous\">\n" +
            "  <link rel=\"icon\" type=\"image/png\" sizes=\"16x16\" href='";
        private static final String PLAIN_TEXT_8_0 = "' crossorigin=\"anonymous\">\n" +
            "  <link rel=\"icon\" type=\"image/svg+xml\" href='";
        private static final String PLAIN_TEXT_9_0 = "' crossorigin=\"anonymous\">\n" +
            "  <link rel=\"apple-touch-icon\" sizes=\"180x180\" href='";
        private static final String PLAIN_TEXT_10_0 = "' crossorigin=\"anonymous\">\n\n";
        /**
         * This ends inside the opening quote of the body class attribute, and constant 12 closes
         * it after the body class is written.
         */
        private static final String PLAIN_TEXT_11_0 = "</head>\n<body class=\"";
        private static final String PLAIN_TEXT_12_0 = "\">\n<span class=\"font-preload\" " +
            "style=\"position:absolute; top:0; left:0; opacity:0; font-family: Lato; font-weight: bold\">.</span>\n";
        private static final String PLAIN_TEXT_13_0 = "  ";
        private static final String PLAIN_TEXT_14_0 = "</body>\n</html>\n";

        private PlainText() {}
    }

    /**
     * This supplies the title, the body class and the four content lists. It is set by create or
     * setModel, and each Template reads it once when built.
     */
    private PageLayoutModel model;

    public static ContentType getContentType() {
        return ContentType.HTML;
    }

    public static String getTemplateName() {
        return "UiBasePageLayout.rocker.html";
    }

    public static String getTemplatePackageName() {
        return "com.torronix.enterprise.uibase";
    }

    public static String getTemplateHash() {
        return "1379154958";
    }

    public static String[] getParamNames() {
        return new String[]{ "model" };
    }

    public UiBasePageLayout setModel(PageLayoutModel model) {
        this.model = model;
        return this;
    }

    public PageLayoutModel getModel() {
        return model;
    }

    public static UiBasePageLayout create(PageLayoutModel model) {
        return new UiBasePageLayout().setModel(model);
    }

    @Override
    protected com.fizzed.rocker.runtime.DefaultRockerTemplate buildTemplate() throws
            com.fizzed.rocker.RenderingException {
        return new Template(this);
    }

    static public class Template extends BaseTemplate {

        /**
         * The reference is fixed when the Template is built, but the model's getters are called
         * only during __doRender, so whatever they return at render time is what gets written.
         */
        protected final PageLayoutModel pageModel;

        public Template(UiBasePageLayout model) {
            super(model);
            __internal.setCharset("UTF-8");
            __internal.setContentType(UiBasePageLayout.getContentType());
            __internal.setTemplateName(UiBasePageLayout.getTemplateName());
            __internal.setTemplatePackageName(UiBasePageLayout.getTemplatePackageName());
            this.pageModel = model.getModel();
        }

        @Override
        protected void __doRender() throws IOException, com.fizzed.rocker.RenderingException {
            // The aboutToExecutePosInTemplate calls record the template line and column so that
            // rendering errors can be traced to a template position.
            __internal.aboutToExecutePosInTemplate(1, 25);
            __internal.writeValue(plainText0);
            __internal.aboutToExecutePosInTemplate(5, 3);
            // Head prefix items are written before the title. Each item becomes four spaces, its
            // toContent rendering and a newline, so two items yield two indented lines. An empty
            // list writes nothing here.
            try {
                Java8Iterator.forEach(pageModel.getHeadPrefixContent(), item -> {
                    // A ContinueException ends only the current item, and the loop moves on to the
                    // next one. The outer BreakException catch ends the whole loop, and rendering
                    // resumes after it.
                    try {
                        __internal.aboutToExecutePosInTemplate(5, 39);
                        __internal.writeValue(plainText1);
                        __internal.aboutToExecutePosInTemplate(6, 5);
                        __internal.renderValue(toContent(item), false);
                        __internal.aboutToExecutePosInTemplate(6, 22);
                        __internal.writeValue(plainText2);
                        // The position is reset to the loop head before the next item is taken.
                        __internal.aboutToExecutePosInTemplate(5, 3);
                    } catch (com.fizzed.rocker.runtime.ContinueException e) {
                    }
                });
            } catch (com.fizzed.rocker.runtime.BreakException breakException) {
            }
            __internal.aboutToExecutePosInTemplate(7, 4);
            __internal.writeValue(plainText3);
            __internal.aboutToExecutePosInTemplate(9, 10);
            // The title is rendered under the HTML content type, so markup characters in it are
            // escaped rather than written as tags.
            __internal.renderValue(pageModel.getTitle(), false);
            __internal.aboutToExecutePosInTemplate(9, 24);
            __internal.writeValue(plainText4);
            __internal.aboutToExecutePosInTemplate(17, 30);
            // Each icon href comes from assetUrl with a fixed relative path, and the six calls sit
            // between constants 4 to 10 in order. Adding an icon therefore needs a new constant, a
            // matching byte field and a matching tryGet.
            __internal.renderValue(assetUrl("base/icon/site.webmanifest"), false);
            __internal.aboutToExecutePosInTemplate(17, 66);
            __internal.writeValue(plainText5);
            __internal.aboutToExecutePosInTemplate(18, 26);
            __internal.renderValue(assetUrl("base/icon/favicon.ico"), false);
            __internal.aboutToExecutePosInTemplate(18, 57);
            __internal.writeValue(plainText6);
            __internal.aboutToExecutePosInTemplate(19, 57);
            __internal.renderValue(assetUrl("base/icon/favicon-32x32.png"), false);
            __internal.aboutToExecutePosInTemplate(19, 94);
            __internal.writeValue(plainText7);
            __internal.aboutToExecutePosInTemplate(20, 57);
            __internal.renderValue(assetUrl("base/icon/favicon-16x16.png"), false);
            __internal.aboutToExecutePosInTemplate(20, 94);
            __internal.writeValue(plainText8);
            __internal.aboutToExecutePosInTemplate(21, 47);
            __internal.renderValue(assetUrl("base/icon/favicon.svg"), false);
            __internal.aboutToExecutePosInTemplate(21, 78);
            __internal.writeValue(plainText9);
            __internal.aboutToExecutePosInTemplate(22, 54);
            __internal.renderValue(assetUrl("base/icon/apple-touch-icon.png"), false);
            __internal.aboutToExecutePosInTemplate(22, 94);
            __internal.writeValue(plainText10);
            __internal.aboutToExecutePosInTemplate(24, 3);
            try {
                // Head content items use the same four-space indent and newline as the prefix
                // items. They are written after all the icon links, just before the head closes.
                Java8Iterator.forEach(pageModel.getHeadContent(), item -> {
                    try {
                        __internal.aboutToExecutePosInTemplate(24, 37);
                        __internal.writeValue(plainText1);
                        __internal.aboutToExecutePosInTemplate(25, 5);
                        __internal.renderValue(toContent(item), false);
                        __internal.aboutToExecutePosInTemplate(25, 22);
                        __internal.writeValue(plainText2);
                        __internal.aboutToExecutePosInTemplate(24, 3);
                    } catch (com.fizzed.rocker.runtime.ContinueException e) {
                    }
                });
            } catch (com.fizzed.rocker.runtime.BreakException breakException) {
            }
            __internal.aboutToExecutePosInTemplate(26, 4);
            __internal.writeValue(plainText11);
            __internal.aboutToExecutePosInTemplate(28, 14);
            // An absent body class yields an empty attribute, class="", rather than leaving the
            // attribute out.
            __internal.renderValue(pageModel.getBodyClass().orElse(""), false);
            __internal.aboutToExecutePosInTemplate(28, 43);
            // Constant 12 closes the class attribute and adds an absolutely positioned,
            // zero-opacity span styled with a bold font family.
            __internal.writeValue(plainText12);
            __internal.aboutToExecutePosInTemplate(30, 1);
            try {
                // Body items are indented by two spaces (constant 13), and each is followed by a
                // newline.
                Java8Iterator.forEach(pageModel.getBodyContent(), item -> {
                    try {
                        __internal.aboutToExecutePosInTemplate(30, 37);
                        __internal.writeValue(plainText13);
                        __internal.aboutToExecutePosInTemplate(31, 3);
                        __internal.renderValue(toContent(item), false);
                        __internal.aboutToExecutePosInTemplate(31, 20);
                        __internal.writeValue(plainText2);
                        __internal.aboutToExecutePosInTemplate(30, 1);
                    } catch (com.fizzed.rocker.runtime.ContinueException e) {
                    }
                });
            } catch (com.fizzed.rocker.runtime.BreakException breakException) {
            }
            __internal.aboutToExecutePosInTemplate(33, 1);
            try {
                // Suffix items use the same format as body items. They are written after every
                // body item, right before the closing body and html tags.
                Java8Iterator.forEach(pageModel.getBodySuffixContent(), item -> {
                    try {
                        __internal.aboutToExecutePosInTemplate(33, 35);
                        __internal.writeValue(plainText13);
                        __internal.aboutToExecutePosInTemplate(34, 3);
                        __internal.renderValue(toContent(item), false);
                        __internal.aboutToExecutePosInTemplate(34, 20);
                        __internal.writeValue(plainText2);
                        __internal.aboutToExecutePosInTemplate(33, 1);
                    } catch (com.fizzed.rocker.runtime.ContinueException e) {
                    }
                });
            } catch (com.fizzed.rocker.runtime.BreakException breakException) {
            }
            __internal.aboutToExecutePosInTemplate(35, 2);
            __internal.writeValue(plainText14);
        }

        /**
         * These are the byte forms of the PlainText constants with the same number, and they are
         * assigned only in the static block below.
         */
        private static final byte[] plainText0;
        private static final byte[] plainText1;
        private static final byte[] plainText2;
        private static final byte[] plainText3;
        private static final byte[] plainText4;
        private static final byte[] plainText5;
        private static final byte[] plainText6;
        private static final byte[] plainText7;
        private static final byte[] plainText8;
        private static final byte[] plainText9;
        private static final byte[] plainText10;
        private static final byte[] plainText11;
        private static final byte[] plainText12;
        private static final byte[] plainText13;
        private static final byte[] plainText14;

        static {
            // This loads PlainText through Rocker's PlainTextUnloadedClassLoader once, at class
            // initialization, and turns each constant into UTF-8 bytes by field name. The names
            // passed to tryGet must match the PlainText fields exactly.
            final com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader __cl = com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader.tryLoad(
                    UiBasePageLayout.class.getClassLoader(),
                    UiBasePageLayout.class.getName() + "$PlainText",
                    "UTF-8"
            );
            plainText0 = __cl.tryGet("PLAIN_TEXT_0_0");
            plainText1 = __cl.tryGet("PLAIN_TEXT_1_0");
            plainText2 = __cl.tryGet("PLAIN_TEXT_2_0");
            plainText3 = __cl.tryGet("PLAIN_TEXT_3_0");
            plainText4 = __cl.tryGet("PLAIN_TEXT_4_0");
            plainText5 = __cl.tryGet("PLAIN_TEXT_5_0");
            plainText6 = __cl.tryGet("PLAIN_TEXT_6_0");
            plainText7 = __cl.tryGet("PLAIN_TEXT_7_0");
            plainText8 = __cl.tryGet("PLAIN_TEXT_8_0");
            plainText9 = __cl.tryGet("PLAIN_TEXT_9_0");
            plainText10 = __cl.tryGet("PLAIN_TEXT_10_0");
            plainText11 = __cl.tryGet("PLAIN_TEXT_11_0");
            plainText12 = __cl.tryGet("PLAIN_TEXT_12_0");
            plainText13 = __cl.tryGet("PLAIN_TEXT_13_0");
            plainText14 = __cl.tryGet("PLAIN_TEXT_14_0");
        }
    }
}
