/*
 * Renders two link tags for one stylesheet path: a preload hint marked as style, and the
 * stylesheet link itself, both with crossorigin set to anonymous. The model holds path, and
 * buildTemplate copies it into a template. The render step writes three fixed text parts with path
 * between them, so the same value appears in both tags.
 */
package com.torronix.enterprise.app.ui.page;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.torronix.ratpack.rocker.AppTemplate;

import java.io.IOException;

public class EntryPointStyle extends com.torronix.ratpack.rocker.BaseRockerModel {
  public static ContentType contentType() {
    return ContentType.HTML;
  }

  public static String templateName() {
    return "EntryPointStyle.rocker.html";
  }

  public static String templatePackageName() {
    return "com.torronix.enterprise.app.ui.page";
  }

  public static String templateVersion() {
    return "2013423095";
  }

  public static String[] paramNames() {
    return new String[] {"path"};
  }

  private String path;

  public EntryPointStyle setPath(final String path) {
    this.path = path;
    return this;
  }

  public String getPath() {
    return path;
  }

  /**
   * Example: create("/app.css") gives <link rel="preload" href="/app.css" as="style"
   * crossorigin="anonymous">, a newline, <link rel="stylesheet" href="/app.css"
   * crossorigin="anonymous">, and a closing newline.
   */
  public static EntryPointStyle create(String path) {
    return new EntryPointStyle().setPath(path);
  }

  @Override
  protected DefaultRockerTemplate buildTemplate() throws RenderingException {
    return new EntryPointStyleTemplate(this);
  }

  public static class EntryPointStyleTemplate extends AppTemplate {

    private static final byte[] textPart0;
    private static final byte[] textPart1;
    private static final byte[] textPart2;

    static {
      // The text parts are read once per class initialization as UTF-8 bytes, looked up by
      // PlainText field name, so renaming a field there breaks this lookup.
      final PlainTextUnloadedClassLoader plainTexts = PlainTextUnloadedClassLoader.tryLoad(
              EntryPointStyle.class.getClassLoader(),
              EntryPointStyle.class.getName() + "$PlainText",
              "UTF-8");

      textPart0 = plainTexts.tryGet("PLAIN_TEXT_0_0");

      textPart1 = plainTexts.tryGet("PLAIN_TEXT_1_0");

      textPart2 = plainTexts.tryGet("PLAIN_TEXT_2_0");
    }

    protected final String path;

    public EntryPointStyleTemplate(final EntryPointStyle model) {
      super(model);
      __internal.setCharset("UTF-8");
      __internal.setContentType(EntryPointStyle.contentType());
      __internal.setTemplateName(EntryPointStyle.templateName());
      __internal.setTemplatePackageName(EntryPointStyle.templatePackageName());

      this.path = model.getPath();
    }

    @Override
    protected void __doRender() throws IOException, RenderingException {

      __internal.aboutToExecutePosInTemplate(1, 19);
      __internal.writeValue(textPart0);

      __internal.aboutToExecutePosInTemplate(2, 27);
      // This is the first use of path, inside the double-quoted href of the preload link.
      __internal.renderValue(path, false);

      __internal.aboutToExecutePosInTemplate(2, 32);
      __internal.writeValue(textPart1);

      __internal.aboutToExecutePosInTemplate(3, 30);
      // This is the second use of the same path, now in the stylesheet link. Both writes escape it
      // for HTML and turn off null-safe skipping.
      __internal.renderValue(path, false);

      __internal.aboutToExecutePosInTemplate(3, 35);
      __internal.writeValue(textPart2);
    }
  }

  /**
   * The crossorigin value is the same on both tags, which lets the browser reuse the preloaded
   * response when it makes the stylesheet request.
   */
  private static class PlainText {
    private final static String PLAIN_TEXT_0_0 =
        "<link rel=\"preload\" href=\"";

    private final static String PLAIN_TEXT_1_0 =
        "\" as=\"style\" crossorigin=\"anonymous\">\n"
        + "<link rel=\"stylesheet\" href=\"";

    private final static String PLAIN_TEXT_2_0 =
        "\" crossorigin=\"anonymous\">\n";

  }
}
