/*
 * Wraps caller-supplied content in an HTML script element that carries a CSP nonce attribute,
 * using the Rocker runtime. A caller sets the body through setBody, and buildTemplate creates an
 * InlineJsTemplate. That template writes the opening tag with the nonce from Csp.nonceAttribute,
 * renders the body, and closes the tag. The text segments are read by field name from the nested
 * PlainText class.
 */
package com.torronix.buildcache.node.ui;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.RockerContent;
import com.fizzed.rocker.runtime.DefaultRockerModel;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.torronix.ratpack.csp.Csp;
import com.torronix.ratpack.template.BaseTemplate;

import java.io.IOException;

public class InlineJs extends DefaultRockerModel {

    /**
     * Content placed inside the script tag. It is null until setBody is called.
     */
    private RockerContent body;

    public static ContentType getContentType() {
        return ContentType.HTML;
    }

    public static String getTemplateName() {
        return "InlineJs.rocker.html";
    }

    public static String getTemplatePackageName() {
        return "com.torronix.buildcache.node.ui";
    }

    public static String getHeaderHash() {
        return "129869149";
    }

    /**
     * The body is not a named argument, so the list is empty and the body is supplied only through
     * setBody.
     */
    public static String[] getArgumentNames() {
        return new String[0];
    }

    public InlineJs setBody(RockerContent body) {
        this.body = body;
        return this;
    }
    public RockerContent getBody() {
        return this.body;
    }

    public static InlineJs create() {
        return new InlineJs();
    }

    @Override
    protected DefaultRockerTemplate buildTemplate() throws RenderingException {
        return new InlineJsTemplate(this);
    }

    public static class InlineJsTemplate extends BaseTemplate {

        private static final byte[] PLAIN_TEXT_0_0;
        private static final byte[] PLAIN_TEXT_1_0;
        private static final byte[] PLAIN_TEXT_2_0;

        /**
         * Body captured at construction. It is rendered later, when __doRender runs.
         */
        protected final RockerContent body;

        // Static text is read by field name from the nested PlainText class
        static {
            // Reads the three PlainText constants by field name as UTF-8. The names have to match
            // those fields.
            PlainTextUnloadedClassLoader loader = PlainTextUnloadedClassLoader.tryLoad(InlineJs.class.getClassLoader(),
                    InlineJs.class.getName() + "$PlainText", "UTF-8");
            PLAIN_TEXT_0_0 = loader.tryGet("PLAIN_TEXT_0_0");
            PLAIN_TEXT_1_0 = loader.tryGet("PLAIN_TEXT_1_0");
            PLAIN_TEXT_2_0 = loader.tryGet("PLAIN_TEXT_2_0");
        }

        public InlineJsTemplate(InlineJs model) {
            super(model);
            __internal.setCharset("UTF-8");
            __internal.setContentType(InlineJs.getContentType());
            __internal.setTemplateName(InlineJs.getTemplateName());
            __internal.setTemplatePackageName(InlineJs.getTemplatePackageName());
            this.body = model.getBody();
        }

        @Override
        protected void __doRender() throws IOException, RenderingException {
            __internal.aboutToExecutePosInTemplate(3, 23);
            __internal.writeValue(PLAIN_TEXT_0_0);
            __internal.aboutToExecutePosInTemplate(4, 31);
            // raw keeps the nonce attribute text from being escaped. It is placed between the
            // script type attribute and the closing bracket of the opening tag.
            __internal.renderValue(raw((Csp.nonceAttribute())), false);
            __internal.aboutToExecutePosInTemplate(4, 103);
            __internal.writeValue(PLAIN_TEXT_1_0);
            __internal.aboutToExecutePosInTemplate(5, 5);
            // The body content writes its own output here. In Error this is the pageData
            // assignment, which lies between the opening text and the closing script tag.
            __internal.renderValue(this.body, false);
            __internal.aboutToExecutePosInTemplate(5, 10);
            __internal.writeValue(PLAIN_TEXT_2_0);
        }
    }

    private static class PlainText {
        private static final String PLAIN_TEXT_0_0 = "<script type=\"text/javascript\"";
        private static final String PLAIN_TEXT_1_0 = ">\n    ";
        private static final String PLAIN_TEXT_2_0 = "\n</script>\n";
    }
}
