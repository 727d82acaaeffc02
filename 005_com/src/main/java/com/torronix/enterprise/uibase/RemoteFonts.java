/*
 * Renders a fixed pair of stylesheet link tags that point at externally hosted font stylesheets.
 * It takes no parameters and writes no computed values. The nested Template reads its single text
 * constant from PlainText as UTF-8 bytes when the class is initialized. It writes those bytes
 * unchanged on every render, so the output is the same each time.
 */
package com.torronix.enterprise.uibase;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.torronix.ratpack.rocker.AppTemplate;
import com.torronix.ratpack.rocker.BaseRockerModel;

import java.io.IOException;

public class RemoteFonts extends BaseRockerModel {

  public static ContentType getContentType() {
    return ContentType.HTML;
  }

  public static String getTemplateName() {
    return "RemoteFonts.rocker.html";
  }

  public static String getTemplatePackageName() {
    return "com.torronix.enterprise.uibase";
  }

  public static String getTemplateHash() {
    return "69072368";
  }

  public static String[] getParamNames() {
    return new String[0];
  }

  public static RemoteFonts create() {
    return new RemoteFonts();
  }

  @Override
  protected DefaultRockerTemplate buildTemplate() throws RenderingException {
    return new Template(this);
  }

  public static class Template extends AppTemplate {

    /**
     * With only one fragment, loading happens in the field initializer instead of a static block.
     * The key must match the constant name in PlainText.
     */
    private final static byte[] text = PlainTextUnloadedClassLoader.tryLoad(RemoteFonts.class.getClassLoader(), RemoteFonts.class.getName() + "$PlainText", "UTF-8").tryGet("PLAIN_TEXT_0_0");

    public Template(RemoteFonts model) {
      super(model);
      this.__internal.setCharset("UTF-8");
      this.__internal.setContentType(RemoteFonts.getContentType());
      this.__internal.setTemplateName(RemoteFonts.getTemplateName());
      this.__internal.setTemplatePackageName(RemoteFonts.getTemplatePackageName());
    }

    @Override
    protected void __doRender() throws IOException, RenderingException {
      // Records the template position for error reporting before the only write.
      this.__internal.aboutToExecutePosInTemplate(1, 1);
      this.__internal.writeValue(text);
    }

  }

  private static class PlainText {

    /**
     * The two URLs are written as given and do not pass through assetUrl, so changing the font
     * sources means editing this string.
     */
    private static final String PLAIN_TEXT_0_0 = "<link rel=\"stylesheet\" href=\"https://assets.fonts-cdn.example/inconsolata/inconsolata.css\" crossorigin=\"anonymous\">\n<link rel=\"stylesheet\" href=\"https://assets.fonts-cdn.example/lato/css/lato-font.css\" crossorigin=\"anonymous\">\n";
  }
}
