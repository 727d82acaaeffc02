/*
 * Renders the HTML error page through the Rocker runtime from six string arguments, which are set
 * on an Error model by create or the chained setters. buildTemplate turns the model into an
 * ErrorTemplate, which copies those values and writes the page in a single pass: it interleaves
 * fixed text segments with escaped values, asset paths and an InlineJs script block that carries
 * pageData. The fixed segments are loaded by field name from the nested PlainText class when
 * ErrorTemplate is first initialised. The stylesheet is referenced twice, and the remote entry
 * script is written into the head before the body's entry bundle script.
 */
package com.torronix.buildcache.node.ui;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.runtime.DefaultRockerModel;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.torronix.ratpack.template.BaseTemplate;

import java.io.IOException;

public class Error extends DefaultRockerModel {

    /**
     * Template arguments, each null until its setter runs. create sets all six at once.
     */
    private String title;
    private String entryPoint;
    private String entryBundle;
    private String remoteEntry;
    private String stylesheetBundle;
    private String pageData;

    public static ContentType getContentType() {
        return ContentType.HTML;
    }

    public static String getTemplateName() {
        return "Error.rocker.html";
    }

    public static String getTemplatePackageName() {
        return "com.torronix.buildcache.node.ui";
    }

    public static String getHeaderHash() {
        return "-157522041";
    }

    /**
     * The order of these names is the same as the order of create's parameters.
     */
    public static String[] getArgumentNames() {
        return new String[]{"title", "entryPoint", "entryBundle", "remoteEntry", "stylesheetBundle", "pageData"};
    }

    /**
     * Each setter returns this so that calls can be chained, as create does.
     */
    public Error setTitle(String title) {
        this.title = title;
        return this;
    }
    public String getTitle() {
        return this.title;
    }

    public Error setEntryPoint(String entryPoint) {
        this.entryPoint = entryPoint;
        return this;
    }
    public String getEntryPoint() {
        return this.entryPoint;
    }

    public Error setEntryBundle(String entryBundle) {
        this.entryBundle = entryBundle;
        return this;
    }
    public String getEntryBundle() {
        return this.entryBundle;
    }

    public Error setRemoteEntry(String remoteEntry) {
        this.remoteEntry = remoteEntry;
        return this;
    }
    public String getRemoteEntry() {
        return this.remoteEntry;
    }

    public Error setStylesheetBundle(String stylesheetBundle) {
        this.stylesheetBundle = stylesheetBundle;
        return this;
    }
    public String getStylesheetBundle() {
        return this.stylesheetBundle;
    }

    public Error setPageData(String pageData) {
        this.pageData = pageData;
        return this;
    }
    public String getPageData() {
        return this.pageData;
    }

    /**
     * Builds a fully populated model in one call. Null arguments are stored as they are, because
     * no setter checks its input.
     */
    public static Error create(String title, String entryPoint, String entryBundle, String remoteEntry,
            String stylesheetBundle, String pageData) {
        return new Error().setTitle(title).setEntryPoint(entryPoint).setEntryBundle(entryBundle)
                .setRemoteEntry(remoteEntry).setStylesheetBundle(stylesheetBundle).setPageData(pageData);
    }

    /**
     * Rocker calls this to obtain the template that renders this model. Each call gives a new
     * ErrorTemplate holding the model's current values.
     */
    @Override
    protected DefaultRockerTemplate buildTemplate() throws RenderingException {
        return new ErrorTemplate(this);
    }

    /**
     * Writes the page for one Error model. Static text comes from the byte arrays below, and
     * dynamic parts come from the copied model fields and from asset lookups.
     */
    public static class ErrorTemplate extends BaseTemplate {

        /**
         * Encoded text segments, filled by the static initialiser from the same-named PlainText
         * strings. Some segments are written more than once.
         */
        private static final byte[] PLAIN_TEXT_0_0;
        private static final byte[] PLAIN_TEXT_1_0;
        private static final byte[] PLAIN_TEXT_2_0;
        private static final byte[] PLAIN_TEXT_3_0;
        private static final byte[] PLAIN_TEXT_4_0;
        private static final byte[] PLAIN_TEXT_5_0;
        private static final byte[] PLAIN_TEXT_6_0;
        private static final byte[] PLAIN_TEXT_7_0;
        private static final byte[] PLAIN_TEXT_8_0;
        private static final byte[] PLAIN_TEXT_9_0;
        private static final byte[] PLAIN_TEXT_10_0;
        private static final byte[] PLAIN_TEXT_11_0;
        private static final byte[] PLAIN_TEXT_12_0;
        private static final byte[] PLAIN_TEXT_13_0;
        private static final byte[] PLAIN_TEXT_14_0;
        private static final byte[] PLAIN_TEXT_15_0;
        private static final byte[] PLAIN_TEXT_16_0;
        private static final byte[] PLAIN_TEXT_17_0;
        private static final byte[] PLAIN_TEXT_18_0;
        private static final byte[] PLAIN_TEXT_19_0;
        private static final byte[] PLAIN_TEXT_20_0;
        private static final byte[] PLAIN_TEXT_21_0;

        /**
         * Snapshot of the model's values taken in the constructor, so setter calls made after
         * construction do not change this template's output.
         */
        protected final String title;
        protected final String entryPoint;
        protected final String entryBundle;
        protected final String remoteEntry;
        protected final String stylesheetBundle;
        protected final String pageData;

        // Static text is read by field name from the nested PlainText class
        static {
            // Looks up PlainText by its binary name and reads each constant by field name as
            // UTF-8. Renaming a PlainText field without changing the matching tryGet string breaks
            // this lookup.
            PlainTextUnloadedClassLoader loader = PlainTextUnloadedClassLoader.tryLoad(Error.class.getClassLoader(),
                    Error.class.getName() + "$PlainText", "UTF-8");
            PLAIN_TEXT_0_0 = loader.tryGet("PLAIN_TEXT_0_0");
            PLAIN_TEXT_1_0 = loader.tryGet("PLAIN_TEXT_1_0");
            PLAIN_TEXT_2_0 = loader.tryGet("PLAIN_TEXT_2_0");
            PLAIN_TEXT_3_0 = loader.tryGet("PLAIN_TEXT_3_0");
            PLAIN_TEXT_4_0 = loader.tryGet("PLAIN_TEXT_4_0");
            PLAIN_TEXT_5_0 = loader.tryGet("PLAIN_TEXT_5_0");
            PLAIN_TEXT_6_0 = loader.tryGet("PLAIN_TEXT_6_0");
            PLAIN_TEXT_7_0 = loader.tryGet("PLAIN_TEXT_7_0");
            PLAIN_TEXT_8_0 = loader.tryGet("PLAIN_TEXT_8_0");
            PLAIN_TEXT_9_0 = loader.tryGet("PLAIN_TEXT_9_0");
            PLAIN_TEXT_10_0 = loader.tryGet("PLAIN_TEXT_10_0");
            PLAIN_TEXT_11_0 = loader.tryGet("PLAIN_TEXT_11_0");
            PLAIN_TEXT_12_0 = loader.tryGet("PLAIN_TEXT_12_0");
            PLAIN_TEXT_13_0 = loader.tryGet("PLAIN_TEXT_13_0");
            PLAIN_TEXT_14_0 = loader.tryGet("PLAIN_TEXT_14_0");
            PLAIN_TEXT_15_0 = loader.tryGet("PLAIN_TEXT_15_0");
            PLAIN_TEXT_16_0 = loader.tryGet("PLAIN_TEXT_16_0");
            PLAIN_TEXT_17_0 = loader.tryGet("PLAIN_TEXT_17_0");
            PLAIN_TEXT_18_0 = loader.tryGet("PLAIN_TEXT_18_0");
            PLAIN_TEXT_19_0 = loader.tryGet("PLAIN_TEXT_19_0");
            PLAIN_TEXT_20_0 = loader.tryGet("PLAIN_TEXT_20_0");
            PLAIN_TEXT_21_0 = loader.tryGet("PLAIN_TEXT_21_0");
        }

        /**
         * Records charset, content type and template identity on the Rocker internals before
         * copying the model fields. The metadata comes from Error's static getters, so the two
         * stay in step.
         */
        public ErrorTemplate(Error model) {
            super(model);
            __internal.setCharset("UTF-8");
            __internal.setContentType(Error.getContentType());
            __internal.setTemplateName(Error.getTemplateName());
            __internal.setTemplatePackageName(Error.getTemplatePackageName());
            this.title = model.getTitle();
            this.entryPoint = model.getEntryPoint();
            this.entryBundle = model.getEntryBundle();
            this.remoteEntry = model.getRemoteEntry();
            this.stylesheetBundle = model.getStylesheetBundle();
            this.pageData = model.getPageData();
        }

        /**
         * Writes the page strictly in order. Each aboutToExecutePosInTemplate call records the
         * template position of the next write so that a rendering error can point back into
         * Error.rocker.html.
         */
        @Override
        protected void __doRender() throws IOException, RenderingException {
            __internal.aboutToExecutePosInTemplate(8, 2);
            __internal.writeValue(PLAIN_TEXT_0_0);
            // renderValue with HTML content type escapes the title before it goes inside the title
            // element.
            __internal.aboutToExecutePosInTemplate(11, 12);
            __internal.renderValue(this.title, false);
            __internal.aboutToExecutePosInTemplate(11, 18);
            __internal.writeValue(PLAIN_TEXT_1_0);
            // asset comes from BaseTemplate and maps each path under icon or fonts to the string
            // written into the href.
            __internal.aboutToExecutePosInTemplate(18, 32);
            __internal.renderValue(asset("icon/site.webmanifest"), false);
            __internal.aboutToExecutePosInTemplate(18, 63);
            __internal.writeValue(PLAIN_TEXT_2_0);
            __internal.aboutToExecutePosInTemplate(19, 28);
            __internal.renderValue(asset("icon/favicon.ico"), false);
            __internal.aboutToExecutePosInTemplate(19, 54);
            __internal.writeValue(PLAIN_TEXT_3_0);
            __internal.aboutToExecutePosInTemplate(20, 59);
            __internal.renderValue(asset("icon/favicon-32x32.png"), false);
            __internal.aboutToExecutePosInTemplate(20, 91);
            __internal.writeValue(PLAIN_TEXT_4_0);
            __internal.aboutToExecutePosInTemplate(21, 59);
            __internal.renderValue(asset("icon/favicon-16x16.png"), false);
            __internal.aboutToExecutePosInTemplate(21, 91);
            __internal.writeValue(PLAIN_TEXT_5_0);
            __internal.aboutToExecutePosInTemplate(22, 56);
            __internal.renderValue(asset("icon/apple-touch-icon.png"), false);
            __internal.aboutToExecutePosInTemplate(22, 91);
            __internal.writeValue(PLAIN_TEXT_6_0);
            __internal.aboutToExecutePosInTemplate(24, 31);
            __internal.renderValue(asset("fonts/Lato-Regular.woff2"), false);
            __internal.aboutToExecutePosInTemplate(24, 65);
            // PLAIN_TEXT_7_0 closes one woff2 preload link and opens the next one's href, so it is
            // written after each of the four Lato fonts. Writing it after Lato-Regular, for
            // example, leaves the output ready for the Lato-Semibold path.
            __internal.writeValue(PLAIN_TEXT_7_0);
            __internal.aboutToExecutePosInTemplate(25, 31);
            __internal.renderValue(asset("fonts/Lato-Semibold.woff2"), false);
            __internal.aboutToExecutePosInTemplate(25, 66);
            __internal.writeValue(PLAIN_TEXT_7_0);
            __internal.aboutToExecutePosInTemplate(26, 31);
            __internal.renderValue(asset("fonts/Lato-Light.woff2"), false);
            __internal.aboutToExecutePosInTemplate(26, 63);
            __internal.writeValue(PLAIN_TEXT_7_0);
            __internal.aboutToExecutePosInTemplate(27, 31);
            __internal.renderValue(asset("fonts/Lato-Italic.woff2"), false);
            __internal.aboutToExecutePosInTemplate(27, 64);
            __internal.writeValue(PLAIN_TEXT_7_0);
            __internal.aboutToExecutePosInTemplate(28, 31);
            __internal.renderValue(asset("fonts/inconsolata.woff"), false);
            __internal.aboutToExecutePosInTemplate(28, 63);
            // After the last font, the woff Inconsolata preload closes with PLAIN_TEXT_8_0
            // instead, which declares type font/woff and opens a style preload link.
            __internal.writeValue(PLAIN_TEXT_8_0);
            __internal.aboutToExecutePosInTemplate(29, 31);
            // stylesheetBundle is written twice: first as the href of a preload link with
            // as="style", then as the href of the actual stylesheet link.
            __internal.renderValue(this.stylesheetBundle, false);
            __internal.aboutToExecutePosInTemplate(29, 48);
            __internal.writeValue(PLAIN_TEXT_9_0);
            __internal.aboutToExecutePosInTemplate(30, 34);
            __internal.renderValue(this.stylesheetBundle, false);
            __internal.aboutToExecutePosInTemplate(30, 51);
            __internal.writeValue(PLAIN_TEXT_10_0);
            // The same font assets are written again as src URLs of the @font-face rules inside
            // the inline style block. Weights 300, 400, 400 italic and 500 follow the order of the
            // Lato-Light, Regular, Italic and Semibold paths.
            __internal.aboutToExecutePosInTemplate(34, 23);
            __internal.renderValue(asset("fonts/Lato-Light.woff2"), false);
            __internal.aboutToExecutePosInTemplate(34, 55);
            __internal.writeValue(PLAIN_TEXT_11_0);
            __internal.aboutToExecutePosInTemplate(40, 23);
            __internal.renderValue(asset("fonts/Lato-Regular.woff2"), false);
            __internal.aboutToExecutePosInTemplate(40, 57);
            __internal.writeValue(PLAIN_TEXT_12_0);
            __internal.aboutToExecutePosInTemplate(46, 23);
            __internal.renderValue(asset("fonts/Lato-Italic.woff2"), false);
            __internal.aboutToExecutePosInTemplate(46, 56);
            __internal.writeValue(PLAIN_TEXT_13_0);
            __internal.aboutToExecutePosInTemplate(52, 23);
            __internal.renderValue(asset("fonts/Lato-Semibold.woff2"), false);
            __internal.aboutToExecutePosInTemplate(52, 58);
            __internal.writeValue(PLAIN_TEXT_14_0);
            __internal.aboutToExecutePosInTemplate(58, 23);
            __internal.renderValue(asset("fonts/inconsolata.woff"), false);
            __internal.aboutToExecutePosInTemplate(58, 55);
            __internal.writeValue(PLAIN_TEXT_15_0);
            // The inline script is rendered as a nested InlineJs model. Its body is a lambda that
            // writes into this same output, so InlineJs supplies the script tag and this template
            // supplies the content.
            __internal.aboutToExecutePosInTemplate(63, 5);
            __internal.renderValue((InlineJs.create())
                    .setBody(() -> {
                        __internal.aboutToExecutePosInTemplate(63, 30);
                        __internal.writeValue(PLAIN_TEXT_16_0);
                        __internal.aboutToExecutePosInTemplate(64, 23);
                        // raw writes pageData without escaping, so it has to be valid JavaScript
                        // expression text. For example, the value {"a":1} produces window.pageData
                        // = {"a":1}; inside the script.
                        __internal.renderValue(raw((Object) pageData), false);
                        __internal.aboutToExecutePosInTemplate(64, 36);
                        __internal.writeValue(PLAIN_TEXT_17_0);
                        // Resets the recorded position to the InlineJs call site once the body has
                        // been written.
                        __internal.aboutToExecutePosInTemplate(63, 5);
                    }), false);
            __internal.aboutToExecutePosInTemplate(65, 6);
            __internal.writeValue(PLAIN_TEXT_18_0);
            // remoteEntry becomes the src of a script in the head, which comes before the body
            // script that loads entryBundle.
            __internal.aboutToExecutePosInTemplate(67, 55);
            __internal.renderValue(this.remoteEntry, false);
            __internal.aboutToExecutePosInTemplate(67, 67);
            __internal.writeValue(PLAIN_TEXT_19_0);
            // entryPoint is written as the class attribute of the div with id ui, not as a script
            // source.
            __internal.aboutToExecutePosInTemplate(70, 21);
            __internal.renderValue(this.entryPoint, false);
            __internal.aboutToExecutePosInTemplate(70, 32);
            __internal.writeValue(PLAIN_TEXT_20_0);
            // entryBundle is the src of the last script, placed after the ui div so that the
            // element exists when the script runs.
            __internal.aboutToExecutePosInTemplate(71, 37);
            __internal.renderValue(this.entryBundle, false);
            __internal.aboutToExecutePosInTemplate(71, 49);
            __internal.writeValue(PLAIN_TEXT_21_0);
        }
    }

    /**
     * Holds the page's static text as string constants. It is read only through the loader in
     * ErrorTemplate's static initialiser, which uses these field names.
     */
    private static class PlainText {
        private static final String PLAIN_TEXT_0_0 = "<html>\n<head>\n    <title>";
        private static final String PLAIN_TEXT_1_0 = "</title>\n    <meta charset='utf-8'/>\n    <meta name=\"apple-mobile-web-app-title\" content=\"Build Cache Console\">\n    <meta name=\"application-name\" content=\"Build Cache Console\">\n    <meta name=\"theme-color\" content=\"#02303A\">\n\n    <!-- favicon -->\n    <link rel=\"manifest\" href='";
        private static final String PLAIN_TEXT_2_0 = "'>\n    <link rel=\"icon\" href='";
        private static final String PLAIN_TEXT_3_0 = "'>\n    <link rel=\"icon\" type=\"image/png\" sizes=\"32x32\" href='";
        private static final String PLAIN_TEXT_4_0 = "'>\n    <link rel=\"icon\" type=\"image/png\" sizes=\"16x16\" href='";
        private static final String PLAIN_TEXT_5_0 = "'>\n    <link rel=\"apple-touch-icon\" sizes=\"180x180\" href='";
        private static final String PLAIN_TEXT_6_0 = "'>\n\n    <link rel=\"preload\" href=\"";
        /**
         * Used after each woff2 font path. It ends that preload link and begins the next preload
         * link's href.
         */
        private static final String PLAIN_TEXT_7_0 = "\" as=\"font\" type=\"font/woff2\" crossorigin>\n    <link rel=\"preload\" href=\"";
        private static final String PLAIN_TEXT_8_0 = "\" as=\"font\" type=\"font/woff\" crossorigin>\n    <link rel=\"preload\" href=\"";
        private static final String PLAIN_TEXT_9_0 = "\" as=\"style\">\n    <link rel=\"stylesheet\" href=\"";
        private static final String PLAIN_TEXT_10_0 = "\">\n    <style>\n        @font-face {\n            font-family: 'Lato';\n            src: url(\"";
        private static final String PLAIN_TEXT_11_0 = "\") format('woff2');\n            font-weight: 300;\n            font-style: normal;\n        }\n        @font-face {\n            font-family: 'Lato';\n            src: url(\"";
        private static final String PLAIN_TEXT_12_0 = "\") format('woff2');\n            font-weight: 400;\n            font-style: normal;\n        }\n        @font-face {\n            font-family: 'Lato';\n            src: url(\"";
        private static final String PLAIN_TEXT_13_0 = "\") format('woff2');\n            font-weight: 400;\n            font-style: italic;\n        }\n        @font-face {\n            font-family: 'Lato';\n            src: url(\"";
        private static final String PLAIN_TEXT_14_0 = "\") format('woff2');\n            font-weight: 500;\n            font-style: normal;\n        }\n        @font-face {\n            font-family: 'Inconsolata';\n            src: url(\"";
        private static final String PLAIN_TEXT_15_0 = "\") format('woff');\n            font-weight: normal;\n            font-style: normal;\n        }\n    </style>\n";
        /**
         * Opening and closing text for the pageData assignment that the InlineJs body writes.
         */
        private static final String PLAIN_TEXT_16_0 = "    window.pageData = ";
        private static final String PLAIN_TEXT_17_0 = ";\n";
        private static final String PLAIN_TEXT_18_0 = "    <!--  remoteEntry.js is required before the app code is loaded to allow federated modules to be fetched -->\n    <script rel=\"preload\" type='text/javascript' src='";
        private static final String PLAIN_TEXT_19_0 = "'></script>\n</head>\n<body>\n<div id='ui' class=\"";
        private static final String PLAIN_TEXT_20_0 = "\"></div>\n<script type='text/javascript' src='";
        private static final String PLAIN_TEXT_21_0 = "'></script>\n</body>\n</html>\n";
    }
}
