/*
 * Emits font preload hints and inline font-face rules for fonts served as local assets. __doRender
 * first writes five preload link tags: four for Lato woff2 files and one for an Inconsolata woff
 * file. It then writes a style block with five font-face rules, and each of the ten font URLs
 * comes from assetUrl. The static block reads eight fixed fragments from PlainText once. Each
 * fragment closes the previous tag or rule and opens the next one, so the order of writes in
 * __doRender must match the order of the fragments.
 */
package com.torronix.enterprise.uibase;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.torronix.ratpack.rocker.AppTemplate;
import com.torronix.ratpack.rocker.BaseRockerModel;

import java.io.IOException;

public class LocalFonts extends BaseRockerModel {

  public static ContentType getContentType() {
    return ContentType.HTML;
  }

  public static String getTemplateName() {
    return "LocalFonts.rocker.html";
  }

  public static String getTemplatePackageName() {
    return "com.torronix.enterprise.uibase";
  }

  public static String getTemplateHash() {
    return "69072368";
  }

  /**
   * The template takes no parameters.
   */
  public static String[] getParamNames() {
    return new String[0];
  }

  public static LocalFonts create() {
    return new LocalFonts();
  }

  @Override
  protected DefaultRockerTemplate buildTemplate() throws RenderingException {
    return new Template(this);
  }

  public static class Template extends AppTemplate {

    private final static byte[] head;

    /**
     * linkTail closes a woff2 preload tag and opens the next preload. It is written four times,
     * once after each Lato preload.
     */
    private final static byte[] linkTail;

    /**
     * Closes the fifth preload, typed font/woff rather than woff2, then opens the style block and
     * the first Lato rule up to its url value.
     */
    private final static byte[] fontFaceStart;

    /**
     * Ends the first Lato rule with weight 300 and normal style, then opens the next Lato rule's
     * src.
     */
    private final static byte[] lightFaceTail;

    /**
     * Ends a Lato rule with weight 400 and normal style, then opens the italic rule.
     */
    private final static byte[] regularFaceTail;

    /**
     * Ends the italic rule with weight 400 and italic style, then opens the semibold rule.
     */
    private final static byte[] italicFaceTail;

    /**
     * Ends the semibold rule with weight 500 and opens the Inconsolata rule, whose family name
     * differs from the Lato rules before it.
     */
    private final static byte[] semiboldFaceTail;

    /**
     * Ends the Inconsolata rule, declared as woff format, and closes the style block.
     */
    private final static byte[] inconsolataFaceTail;

    static {
      // The fragment order here, 0 through 7, must match the write order in __doRender, because
      // each fragment contains the end of one tag and the start of the next.
      PlainTextUnloadedClassLoader loader = PlainTextUnloadedClassLoader.tryLoad(LocalFonts.class.getClassLoader(), LocalFonts.class.getName() + "$PlainText", "UTF-8");
      head = loader.tryGet("PLAIN_TEXT_0_0");
      linkTail = loader.tryGet("PLAIN_TEXT_1_0");
      fontFaceStart = loader.tryGet("PLAIN_TEXT_2_0");
      lightFaceTail = loader.tryGet("PLAIN_TEXT_3_0");
      regularFaceTail = loader.tryGet("PLAIN_TEXT_4_0");
      italicFaceTail = loader.tryGet("PLAIN_TEXT_5_0");
      semiboldFaceTail = loader.tryGet("PLAIN_TEXT_6_0");
      inconsolataFaceTail = loader.tryGet("PLAIN_TEXT_7_0");
    }

    public Template(LocalFonts model) {
      super(model);
      this.__internal.setCharset("UTF-8");
      this.__internal.setContentType(LocalFonts.getContentType());
      this.__internal.setTemplateName(LocalFonts.getTemplateName());
      this.__internal.setTemplatePackageName(LocalFonts.getTemplatePackageName());
    }

    @Override
    protected void __doRender() throws IOException, RenderingException {
      this.__internal.aboutToExecutePosInTemplate(1, 1);
      // The preloads run Regular, Semibold, Light, Italic. This order is independent of the order
      // of the font-face rules below, which is Light, Regular, Italic, Semibold.
      this.__internal.writeValue(head);
      this.__internal.aboutToExecutePosInTemplate(1, 27);
      this.__internal.renderValue(assetUrl("base/fonts/Lato-Regular.woff2"), false);
      this.__internal.aboutToExecutePosInTemplate(1, 66);
      this.__internal.writeValue(linkTail);
      this.__internal.aboutToExecutePosInTemplate(2, 27);
      this.__internal.renderValue(assetUrl("base/fonts/Lato-Semibold.woff2"), false);
      this.__internal.aboutToExecutePosInTemplate(2, 67);
      this.__internal.writeValue(linkTail);
      this.__internal.aboutToExecutePosInTemplate(3, 27);
      this.__internal.renderValue(assetUrl("base/fonts/Lato-Light.woff2"), false);
      this.__internal.aboutToExecutePosInTemplate(3, 64);
      this.__internal.writeValue(linkTail);
      this.__internal.aboutToExecutePosInTemplate(4, 27);
      this.__internal.renderValue(assetUrl("base/fonts/Lato-Italic.woff2"), false);
      this.__internal.aboutToExecutePosInTemplate(4, 65);
      this.__internal.writeValue(linkTail);
      // The fifth preload is the Inconsolata woff file, so fontFaceStart follows it instead of
      // linkTail, and that supplies the woff type attribute.
      this.__internal.aboutToExecutePosInTemplate(5, 27);
      this.__internal.renderValue(assetUrl("base/fonts/inconsolata.woff"), false);
      this.__internal.aboutToExecutePosInTemplate(5, 64);
      this.__internal.writeValue(fontFaceStart);
      this.__internal.aboutToExecutePosInTemplate(10, 19);
      // From here each URL is followed by the fragment that sets its weight and style. For
      // example, Lato-Light is paired with weight 300 by lightFaceTail.
      this.__internal.renderValue(assetUrl("base/fonts/Lato-Light.woff2"), false);
      this.__internal.aboutToExecutePosInTemplate(10, 56);
      this.__internal.writeValue(lightFaceTail);
      this.__internal.aboutToExecutePosInTemplate(16, 19);
      this.__internal.renderValue(assetUrl("base/fonts/Lato-Regular.woff2"), false);
      this.__internal.aboutToExecutePosInTemplate(16, 58);
      this.__internal.writeValue(regularFaceTail);
      this.__internal.aboutToExecutePosInTemplate(22, 19);
      this.__internal.renderValue(assetUrl("base/fonts/Lato-Italic.woff2"), false);
      this.__internal.aboutToExecutePosInTemplate(22, 57);
      this.__internal.writeValue(italicFaceTail);
      this.__internal.aboutToExecutePosInTemplate(28, 19);
      this.__internal.renderValue(assetUrl("base/fonts/Lato-Semibold.woff2"), false);
      this.__internal.aboutToExecutePosInTemplate(28, 59);
      this.__internal.writeValue(semiboldFaceTail);
      this.__internal.aboutToExecutePosInTemplate(34, 19);
      // The Inconsolata URL appears twice in the output, once for preload and once here, and both
      // come from the same assetUrl call argument.
      this.__internal.renderValue(assetUrl("base/fonts/inconsolata.woff"), false);
      this.__internal.aboutToExecutePosInTemplate(34, 56);
      this.__internal.writeValue(inconsolataFaceTail);
    }

  }

  private static class PlainText {

    private static final String PLAIN_TEXT_0_0 = "<link rel=\"preload\" href=\"";

    private static final String PLAIN_TEXT_1_0 = "\" as=\"font\" type=\"font/woff2\" crossorigin=\"anonymous\">\n<link rel=\"preload\" href=\"";

    private static final String PLAIN_TEXT_2_0 = "\" as=\"font\" type=\"font/woff\" crossorigin=\"anonymous\">\n\n<style>\n    @font-face {\n        font-family: 'Lato';\n        src: url(\"";

    private static final String PLAIN_TEXT_3_0 = "\") format('woff2');\n        font-weight: 300;\n        font-style: normal;\n    }\n    @font-face {\n        font-family: 'Lato';\n        src: url(\"";

    private static final String PLAIN_TEXT_4_0 = "\") format('woff2');\n        font-weight: 400;\n        font-style: normal;\n    }\n    @font-face {\n        font-family: 'Lato';\n        src: url(\"";

    private static final String PLAIN_TEXT_5_0 = "\") format('woff2');\n        font-weight: 400;\n        font-style: italic;\n    }\n    @font-face {\n        font-family: 'Lato';\n        src: url(\"";

    private static final String PLAIN_TEXT_6_0 = "\") format('woff2');\n        font-weight: 500;\n        font-style: normal;\n    }\n    @font-face {\n        font-family: 'Inconsolata';\n        src: url(\"";

    private static final String PLAIN_TEXT_7_0 = "\") format('woff');\n        font-weight: normal;\n        font-style: normal;\n    }\n</style>\n";
  }
}
