/*
 * Renders three stylesheet link tags for fixed paths under base/fontawesome and takes no
 * parameters. The nested Template loads three fixed text fragments once, in its static block.
 * __doRender interleaves those fragments with the URLs that assetUrl derives for the three paths,
 * in a set order: the core sheet, then the light sheet, then the solid sheet. Every tag carries
 * crossorigin="anonymous". The model holds no state, so create simply returns a fresh instance.
 */
package com.torronix.enterprise.uibase;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.torronix.ratpack.rocker.AppTemplate;
import com.torronix.ratpack.rocker.BaseRockerModel;

import java.io.IOException;

public class FontAwesome extends BaseRockerModel {

  public static ContentType getContentType() {
    return ContentType.HTML;
  }

  public static String getTemplateName() {
    return "FontAwesome.rocker.html";
  }

  public static String getTemplatePackageName() {
    return "com.torronix.enterprise.uibase";
  }

  public static String getTemplateHash() {
    return "69072368";
  }

  /**
   * There are no template parameters, so this is an empty array.
   */
  public static String[] getParamNames() {
    return new String[0];
  }

  public static FontAwesome create() {
    return new FontAwesome();
  }

  @Override
  protected DefaultRockerTemplate buildTemplate() throws RenderingException {
    return new Template(this);
  }

  public static class Template extends AppTemplate {

    /**
     * head opens the first tag up to its href value. middle closes one tag and opens the next.
     * tail closes the last one.
     */
    private final static byte[] head;

    private final static byte[] middle;

    private final static byte[] tail;

    static {
      PlainTextUnloadedClassLoader loader = PlainTextUnloadedClassLoader.tryLoad(FontAwesome.class.getClassLoader(), FontAwesome.class.getName() + "$PlainText", "UTF-8");
      head = loader.tryGet("PLAIN_TEXT_0_0");
      // middle is written twice in __doRender, so three fragments are enough to frame three URLs.
      middle = loader.tryGet("PLAIN_TEXT_1_0");
      tail = loader.tryGet("PLAIN_TEXT_2_0");
    }

    public Template(FontAwesome model) {
      super(model);
      this.__internal.setCharset("UTF-8");
      this.__internal.setContentType(FontAwesome.getContentType());
      this.__internal.setTemplateName(FontAwesome.getTemplateName());
      this.__internal.setTemplatePackageName(FontAwesome.getTemplatePackageName());
    }

    @Override
    protected void __doRender() throws IOException, RenderingException {
      // Each aboutToExecutePosInTemplate call records the line and column of the step that
      // follows, for error reporting.
      this.__internal.aboutToExecutePosInTemplate(1, 1);
      this.__internal.writeValue(head);
      this.__internal.aboutToExecutePosInTemplate(1, 30);
      this.__internal.renderValue(assetUrl("base/fontawesome/fontawesome.min.css"), false);
      this.__internal.aboutToExecutePosInTemplate(1, 76);
      // Writing middle here ends the core sheet's tag and opens the tag for the light sheet.
      this.__internal.writeValue(middle);
      this.__internal.aboutToExecutePosInTemplate(2, 30);
      this.__internal.renderValue(assetUrl("base/fontawesome/fa-light.min.css"), false);
      this.__internal.aboutToExecutePosInTemplate(2, 73);
      this.__internal.writeValue(middle);
      this.__internal.aboutToExecutePosInTemplate(3, 30);
      this.__internal.renderValue(assetUrl("base/fontawesome/fa-solid.min.css"), false);
      this.__internal.aboutToExecutePosInTemplate(3, 73);
      // tail ends the third tag with a newline and adds nothing further.
      this.__internal.writeValue(tail);
    }

  }

  private static class PlainText {

    private static final String PLAIN_TEXT_0_0 = "<link rel=\"stylesheet\" href=\"";

    private static final String PLAIN_TEXT_1_0 = "\" crossorigin=\"anonymous\">\n<link rel=\"stylesheet\" href=\"";

    private static final String PLAIN_TEXT_2_0 = "\" crossorigin=\"anonymous\">\n";
  }
}
