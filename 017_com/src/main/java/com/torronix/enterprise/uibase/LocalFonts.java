/*
 * Writes preload links for five woff2 font files, then a style block of @font-face rules that
 * point at the same files. There are no model parameters, and every URL is a fixed relative path
 * passed through assetPath. __doRender alternates constant fragments from PlainText with rendered
 * paths. Each fragment closes the URL before it and opens the attribute for the next one. The
 * weight and style that a file gets depend only on where its renderValue call sits in this
 * sequence. The preload order and the @font-face order differ, so the two halves must be edited
 * separately.
 */
package com.torronix.enterprise.uibase;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.torronix.enterprise.edgenode.BaseRockerModel;
import com.torronix.enterprise.edgenode.BaseRockerTemplate;

import java.io.IOException;

public class LocalFonts extends BaseRockerModel {

  public static ContentType contentType() {
    return ContentType.HTML;
  }

  public static String templateName() {
    return "LocalFonts.rocker.html";
  }

  public static String templatePackageName() {
    return "com.torronix.enterprise.uibase";
  }

  public static String templateVersion() {
    return "69072368";
  }

  /**
   * Empty because the template has no arguments.
   */
  public static String[] paramNames() {
    return new String[] {};
  }

  public static LocalFonts create() {
    return new LocalFonts();
  }

  @Override
  protected DefaultRockerTemplate buildTemplate() throws RenderingException {
    return new Template(this);
  }

  public static class Template extends BaseRockerTemplate  {

    private static final byte[] head;
    /**
     * Placed between two preload paths: closes one preload link and opens the next up to its href.
     */
    private static final byte[] linkMiddle;
    private static final byte[] fontFaceStart;
    /**
     * Each face fragment closes the previous url, sets that face's weight and style, and opens the
     * next face's url.
     */
    private static final byte[] lightFace;
    private static final byte[] regularFace;
    private static final byte[] italicFace;
    private static final byte[] semiboldFace;
    private static final byte[] tail;
    static {
      // Field names passed to tryGet must match the PlainText constants; the bytes are UTF-8.
      PlainTextUnloadedClassLoader loader = PlainTextUnloadedClassLoader.tryLoad(LocalFonts.class.getClassLoader(), LocalFonts.class.getName() + "$PlainText", "UTF-8");
      head = loader.tryGet("PLAIN_TEXT_0_0");
      linkMiddle = loader.tryGet("PLAIN_TEXT_1_0");
      fontFaceStart = loader.tryGet("PLAIN_TEXT_2_0");
      lightFace = loader.tryGet("PLAIN_TEXT_3_0");
      regularFace = loader.tryGet("PLAIN_TEXT_4_0");
      italicFace = loader.tryGet("PLAIN_TEXT_5_0");
      semiboldFace = loader.tryGet("PLAIN_TEXT_6_0");
      tail = loader.tryGet("PLAIN_TEXT_7_0");
    }


    public Template(LocalFonts model) {
      super(model);
      __internal.setCharset("UTF-8");
      __internal.setContentType(LocalFonts.contentType());
      __internal.setTemplateName(LocalFonts.templateName());
      __internal.setTemplatePackageName(LocalFonts.templatePackageName());
    }

    @Override
    protected void __doRender() throws IOException, RenderingException {
      __internal.aboutToExecutePosInTemplate(1, 1);
      // Five preload links: Regular, Semibold, Light, Italic, then the last file, joined by
      // linkMiddle four times.
      __internal.writeValue(head);
      __internal.aboutToExecutePosInTemplate(1, 27);
      __internal.renderValue(assetPath("base/fonts/Lato-Regular.woff2"), false);
      __internal.aboutToExecutePosInTemplate(1, 66);
      __internal.writeValue(linkMiddle);
      __internal.aboutToExecutePosInTemplate(2, 27);
      __internal.renderValue(assetPath("base/fonts/Lato-Semibold.woff2"), false);
      __internal.aboutToExecutePosInTemplate(2, 67);
      __internal.writeValue(linkMiddle);
      __internal.aboutToExecutePosInTemplate(3, 27);
      __internal.renderValue(assetPath("base/fonts/Lato-Light.woff2"), false);
      __internal.aboutToExecutePosInTemplate(3, 64);
      __internal.writeValue(linkMiddle);
      __internal.aboutToExecutePosInTemplate(4, 27);
      __internal.renderValue(assetPath("base/fonts/Lato-Italic.woff2"), false);
      __internal.aboutToExecutePosInTemplate(4, 65);
      __internal.writeValue(linkMiddle);
      __internal.aboutToExecutePosInTemplate(5, 27);
      __internal.renderValue(assetPath("base/fonts/Inconsolata-Regular.woff2"), false);
      __internal.aboutToExecutePosInTemplate(5, 73);
      // Switches from preload links to the @font-face section, so the next path is the first
      // face's src.
      __internal.writeValue(fontFaceStart);
      __internal.aboutToExecutePosInTemplate(10, 19);
      // The Light file lands before lightFace, which gives it weight 300 and normal style.
      __internal.renderValue(assetPath("base/fonts/Lato-Light.woff2"), false);
      __internal.aboutToExecutePosInTemplate(10, 56);
      __internal.writeValue(lightFace);
      __internal.aboutToExecutePosInTemplate(16, 19);
      // Followed by regularFace, which makes this face weight 400 and normal style.
      __internal.renderValue(assetPath("base/fonts/Lato-Regular.woff2"), false);
      __internal.aboutToExecutePosInTemplate(16, 58);
      __internal.writeValue(regularFace);
      __internal.aboutToExecutePosInTemplate(22, 19);
      // Followed by italicFace: weight 400 and italic style; swapping this call with its neighbour
      // would attach the wrong file to the italic face.
      __internal.renderValue(assetPath("base/fonts/Lato-Italic.woff2"), false);
      __internal.aboutToExecutePosInTemplate(22, 57);
      __internal.writeValue(italicFace);
      __internal.aboutToExecutePosInTemplate(28, 19);
      // Followed by semiboldFace, which sets weight 500; the next face starts with a different
      // font family.
      __internal.renderValue(assetPath("base/fonts/Lato-Semibold.woff2"), false);
      __internal.aboutToExecutePosInTemplate(28, 59);
      __internal.writeValue(semiboldFace);
      __internal.aboutToExecutePosInTemplate(34, 19);
      // The last face's src; tail then closes it with normal weight and style and ends the style
      // block.
      __internal.renderValue(assetPath("base/fonts/Inconsolata-Regular.woff2"), false);
      __internal.aboutToExecutePosInTemplate(34, 65);
      __internal.writeValue(tail);
    }

  }

  static class PlainText {

    private PlainText(){}

    private static final String PLAIN_TEXT_0_0 = "<link rel=\"preload\" href=\"";
    private static final String PLAIN_TEXT_1_0 = "\" as=\"font\" type=\"font/woff2\" crossorigin=\"anonymous\">\n<link rel=\"preload\" href=\"";
    private static final String PLAIN_TEXT_2_0 = "\" as=\"font\" type=\"font/woff2\" crossorigin=\"anonymous\">\n\n<style>\n    @font-face {\n        font-family: 'Lato';\n        src: url(\"";
    private static final String PLAIN_TEXT_3_0 = "\") format('woff2');\n        font-weight: 300;\n        font-style: normal;\n    }\n    @font-face {\n        font-family: 'Lato';\n        src: url(\"";
    private static final String PLAIN_TEXT_4_0 = "\") format('woff2');\n        font-weight: 400;\n        font-style: normal;\n    }\n    @font-face {\n        font-family: 'Lato';\n        src: url(\"";
    private static final String PLAIN_TEXT_5_0 = "\") format('woff2');\n        font-weight: 400;\n        font-style: italic;\n    }\n    @font-face {\n        font-family: 'Lato';\n        src: url(\"";
    private static final String PLAIN_TEXT_6_0 = "\") format('woff2');\n        font-weight: 500;\n        font-style: normal;\n    }\n    @font-face {\n        font-family: 'Inconsolata';\n        src: url(\"";
    /**
     * Closes the final face and the style element, with no further url opened.
     */
    private static final String PLAIN_TEXT_7_0 = "\") format('woff2');\n        font-weight: normal;\n        font-style: normal;\n    }\n</style>\n";
  }

}
