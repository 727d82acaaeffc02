/*
 * Page frame model: five values set through fluent setters or create are turned into a template by
 * buildTemplate, which copies them and then renders. Rendering writes fixed HTML fragments with
 * dynamic values between them: a header link to the app root with a logo, and a script call that
 * passes the two warning flags. Next come the body model inside the main div, and a footer with
 * appId and the current year. The fixed fragments come from the nested PlainText class, whose
 * constants are read by name when the template class is loaded.
 */
package com.torronix.buildcache.node.ui;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.torronix.ratpack.rocker.AppTemplate;
import com.torronix.ratpack.rocker.BaseRockerModel;

import java.io.IOException;
import java.time.LocalDate;

/**
 * Each setter returns this, so calls can be chained as create does.
 */
public class BuildCacheNodePageLayout extends BaseRockerModel {
    public static ContentType contentType() {
        return ContentType.HTML;
    }

    public static String templateName() {
        return "BuildCacheNodePageLayout.rocker.html";
    }

    public static String templatePackageName() {
        return "com.torronix.buildcache.node.ui";
    }

    public static String templateVersion() {
        return "2089869221";
    }

    /**
     * The names follow the same order as the arguments of create.
     */
    public static String[] parameterNames() {
        return new String[] { "now", "appId", "showAnonUiAccessWarning", "showAnonCacheWriteAccessWarning", "body" };
    }

    /**
     * Only its year is used, in the footer. A null value fails when now.getYear() runs during
     * rendering.
     */
    private LocalDate now;
    private String appId;
    private boolean showAnonUiAccessWarning;
    private boolean showAnonCacheWriteAccessWarning;
    /**
     * Another model, rendered whole inside the main div.
     */
    private BaseRockerModel body;

    public BuildCacheNodePageLayout setNow(LocalDate now) {
        this.now = now;
        return this;
    }

    public LocalDate getNow() {
        return now;
    }

    public BuildCacheNodePageLayout setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public BuildCacheNodePageLayout setShowAnonUiAccessWarning(boolean showAnonUiAccessWarning) {
        this.showAnonUiAccessWarning = showAnonUiAccessWarning;
        return this;
    }

    public boolean isShowAnonUiAccessWarning() {
        return showAnonUiAccessWarning;
    }

    public BuildCacheNodePageLayout setShowAnonCacheWriteAccessWarning(boolean showAnonCacheWriteAccessWarning) {
        this.showAnonCacheWriteAccessWarning = showAnonCacheWriteAccessWarning;
        return this;
    }

    public boolean isShowAnonCacheWriteAccessWarning() {
        return showAnonCacheWriteAccessWarning;
    }

    public BuildCacheNodePageLayout setBody(BaseRockerModel body) {
        this.body = body;
        return this;
    }

    public BaseRockerModel getBody() {
        return body;
    }

    /**
     * Same result as calling the five setters in order on a new instance.
     */
    public static BuildCacheNodePageLayout create(LocalDate now, String appId, boolean showAnonUiAccessWarning, boolean showAnonCacheWriteAccessWarning, BaseRockerModel body) {
        return new BuildCacheNodePageLayout().setNow(now).setAppId(appId).setShowAnonUiAccessWarning(showAnonUiAccessWarning).setShowAnonCacheWriteAccessWarning(showAnonCacheWriteAccessWarning).setBody(body);
    }

    @Override
    protected DefaultRockerTemplate buildTemplate() throws RenderingException {
        // A fresh template is built on each call, so it sees the values the model holds at that
        // moment.
        return new BuildCacheNodePageLayoutTemplate(this);
    }

    public static class BuildCacheNodePageLayoutTemplate extends AppTemplate {

        public BuildCacheNodePageLayoutTemplate(BuildCacheNodePageLayout model) {
            super(model);
            // UTF-8 matches the charset used to load the fixed fragments in the static block
            // below.
            __internal.setCharset("UTF-8");
            __internal.setContentType(BuildCacheNodePageLayout.contentType());
            __internal.setTemplateName(BuildCacheNodePageLayout.templateName());
            __internal.setTemplatePackageName(BuildCacheNodePageLayout.templatePackageName());
            // Values are copied into final fields, so calling a setter on the model later does not
            // change a template already built.
            this.now = model.getNow();
            this.appId = model.getAppId();
            this.showAnonUiAccessWarning = model.isShowAnonUiAccessWarning();
            this.showAnonCacheWriteAccessWarning = model.isShowAnonCacheWriteAccessWarning();
            this.body = model.getBody();
        }
        
        protected final LocalDate now;
        protected final String appId;
        protected final boolean showAnonUiAccessWarning;
        protected final boolean showAnonCacheWriteAccessWarning;
        protected final BaseRockerModel body;
        
        @Override
        protected void __doRender() throws IOException, RenderingException {
            // Records the template position of the next step, so a rendering error can point to
            // where it happened.
            __internal.aboutToExecutePosInTemplate(10, 2);
            __internal.writeValue(plainText0);
            
            __internal.aboutToExecutePosInTemplate(13, 16);
            // The value goes into the logo link's href, which plainText0 has just opened.
            __internal.renderValue(appPath("/"), false);
            
            __internal.aboutToExecutePosInTemplate(13, 26);
            __internal.writeValue(plainText1);
            
            __internal.aboutToExecutePosInTemplate(14, 42);
            // Becomes the src of the header image opened by plainText1.
            __internal.renderValue(assetUrl("images/gradle-enterprise-logo.svg"), false);
            
            __internal.aboutToExecutePosInTemplate(14, 85);
            __internal.writeValue(plainText2);
            
            __internal.aboutToExecutePosInTemplate(21, 5);
            // The lambda's output is passed to inlineJs. With a UI flag of true and a write flag
            // of false, it reads "InsecureWarningBanner.initialize(true, false);". The banner
            // markup in plainText2 starts with the class "hidden", so only this call can change
            // how it is shown.
            __internal.renderValue(inlineJs().setBody(() -> {
                
                __internal.aboutToExecutePosInTemplate(21, 21);
                __internal.writeValue(plainText3);
                
                __internal.aboutToExecutePosInTemplate(22, 42);
                // The two flags are separated by plainText4, so their order must match the order
                // of the parameters that initialize expects.
                __internal.renderValue(showAnonUiAccessWarning, false);
                
                __internal.aboutToExecutePosInTemplate(22, 66);
                __internal.writeValue(plainText4);
                
                __internal.aboutToExecutePosInTemplate(22, 68);
                __internal.renderValue(showAnonCacheWriteAccessWarning, false);
                
                __internal.aboutToExecutePosInTemplate(22, 100);
                __internal.writeValue(plainText5);
                
                // Moves the recorded position back to the inlineJs call once the script body is
                // done.
                __internal.aboutToExecutePosInTemplate(21, 5);
            }), false);
            
            __internal.aboutToExecutePosInTemplate(23, 6);
            // Closes the header div and opens the content and main divs that wrap the body.
            __internal.writeValue(plainText6);
            
            __internal.aboutToExecutePosInTemplate(27, 9);
            // The body model is rendered in place, between the main div's opening and closing
            // markup.
            __internal.renderValue(body, false);
            
            __internal.aboutToExecutePosInTemplate(27, 14);
            __internal.writeValue(plainText7);
            
            __internal.aboutToExecutePosInTemplate(30, 15);
            // Written into the first footer span, before the separator.
            __internal.renderValue(appId, false);
            
            __internal.aboutToExecutePosInTemplate(30, 21);
            __internal.writeValue(plainText8);
            
            __internal.aboutToExecutePosInTemplate(30, 73);
            __internal.renderValue(now.getYear(), false);
            
            __internal.aboutToExecutePosInTemplate(30, 87);
            __internal.writeValue(plainText9);
        }
        
        /**
         * The fixed fragments are kept as bytes, so they are written as they stand, with no
         * per-render conversion.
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

        static {
            // Looks up the nested PlainText class by its binary name.
            PlainTextUnloadedClassLoader ptLoader = PlainTextUnloadedClassLoader.tryLoad(
                    BuildCacheNodePageLayout.class.getClassLoader(),
                    BuildCacheNodePageLayout.class.getName() + "$PlainText",
                    "UTF-8");
            // Each key must equal a constant name in PlainText, so renaming either side breaks the
            // match.
            plainText0 = ptLoader.tryGet("PLAIN_TEXT_0_0");
            plainText1 = ptLoader.tryGet("PLAIN_TEXT_1_0");
            plainText2 = ptLoader.tryGet("PLAIN_TEXT_2_0");
            plainText3 = ptLoader.tryGet("PLAIN_TEXT_3_0");
            plainText4 = ptLoader.tryGet("PLAIN_TEXT_4_0");
            plainText5 = ptLoader.tryGet("PLAIN_TEXT_5_0");
            plainText6 = ptLoader.tryGet("PLAIN_TEXT_6_0");
            plainText7 = ptLoader.tryGet("PLAIN_TEXT_7_0");
            plainText8 = ptLoader.tryGet("PLAIN_TEXT_8_0");
            plainText9 = ptLoader.tryGet("PLAIN_TEXT_9_0");
        }
    }

    /**
     * The fragments, which __doRender writes in index order with dynamic values between them.
     */
    private static class PlainText {
        private static final String PLAIN_TEXT_0_0 = "<div class=\"header\">\n    <div class=\"header-logo\">\n      <a href=\"";
        private static final String PLAIN_TEXT_1_0 = "\" class=\"header-link\">\n          <img class=\"header-image\" src=\"";
        private static final String PLAIN_TEXT_2_0 = "\">\n      </a>\n    </div>\n    <div class=\"spacer\"></div>\n    <div class=\"WarningBanner hidden\" id=\"InsecureWarningBanner\">\n        <div class=\"WarningBanner__message\" id=\"InsecureWarningBannerMessage\"><i class=\"fal fa-exclamation-triangle\"></i>This build cache node is insecure.</div>\n    </div>\n";
        private static final String PLAIN_TEXT_3_0 = "        InsecureWarningBanner.initialize(";
        private static final String PLAIN_TEXT_4_0 = ", ";
        private static final String PLAIN_TEXT_5_0 = ");\n";
        private static final String PLAIN_TEXT_6_0 = "</div>\n<div id=\"content\">\n    <div id=\"main\">\n        ";
        private static final String PLAIN_TEXT_7_0 = "\n    </div>\n    <footer>\n        <span>";
        private static final String PLAIN_TEXT_8_0 = "</span>&nbsp;&nbsp;|&nbsp;&nbsp;<span>© Example Corp. ";
        private static final String PLAIN_TEXT_9_0 = "</span>\n    </footer>\n</div>\n";
    }
}
