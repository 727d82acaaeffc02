/*
 * Renders an HTML piece with an empty div whose id is ui and whose class is the className
 * parameter, followed by a script tag that loads src. The model holds the two parameters, which
 * are set through chained setters or through create. buildTemplate copies them into a template,
 * and its render step interleaves three fixed text parts with the two values. The static methods
 * describe the template to the Rocker runtime: its content type, name, package, version and
 * parameter names.
 */
package com.torronix.enterprise.app.ui.page;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.torronix.ratpack.rocker.AppTemplate;

import java.io.IOException;

public class EntryPointBody extends com.torronix.ratpack.rocker.BaseRockerModel {
  public static ContentType contentType() {
    return ContentType.HTML;
  }

  public static String templateName() {
    return "EntryPointBody.rocker.html";
  }

  public static String templatePackageName() {
    return "com.torronix.enterprise.app.ui.page";
  }

  public static String templateVersion() {
    return "134699311";
  }

  /**
   * Names are listed in the same order as create's arguments, className first and then src.
   */
  public static String[] paramNames() {
    return new String[] {"className", "src"};
  }

  private String className;

  public EntryPointBody setClassName(final String className) {
    this.className = className;
    return this;
  }

  public String getClassName() {
    return className;
  }

  private String src;

  public EntryPointBody setSrc(final String src) {
    this.src = src;
    return this;
  }

  public String getSrc() {
    return src;
  }

  /**
   * Example: create("app", "/main.js") renders <div id='ui' class="app"></div>, then a newline,
   * then <script type='text/javascript' src='/main.js'></script>.
   */
  public static EntryPointBody create(String className, String src) {
    return new EntryPointBody().setClassName(className).setSrc(src);
  }

  @Override
  protected DefaultRockerTemplate buildTemplate() throws RenderingException {
    // Each call builds a new template that copies className and src at that moment, so setter
    // calls made afterwards do not change a template that was already built.
    return new EntryPointBodyTemplate(this);
  }

  public static class EntryPointBodyTemplate extends AppTemplate {

    private static final byte[] textPart0;
    private static final byte[] textPart1;
    private static final byte[] textPart2;

    static {
      // The PlainText constants are read once, when the template class is initialized, as UTF-8
      // bytes. The nested class must keep the name PlainText, and each key below must match one of
      // its field names.
      final PlainTextUnloadedClassLoader plainTexts = PlainTextUnloadedClassLoader.tryLoad(
              EntryPointBody.class.getClassLoader(),
              EntryPointBody.class.getName() + "$PlainText",
              "UTF-8");

      textPart0 = plainTexts.tryGet("PLAIN_TEXT_0_0");

      textPart1 = plainTexts.tryGet("PLAIN_TEXT_1_0");

      textPart2 = plainTexts.tryGet("PLAIN_TEXT_2_0");
    }

    protected final String className;

    protected final String src;

    public EntryPointBodyTemplate(final EntryPointBody model) {
      super(model);
      __internal.setCharset("UTF-8");
      __internal.setContentType(EntryPointBody.contentType());
      __internal.setTemplateName(EntryPointBody.templateName());
      __internal.setTemplatePackageName(EntryPointBody.templatePackageName());

      this.className = model.getClassName();
      this.src = model.getSrc();
    }

    @Override
    protected void __doRender() throws IOException, RenderingException {

      // Each position call records where in the template source the next step comes from, so a
      // rendering error can be reported against the template.
      __internal.aboutToExecutePosInTemplate(1, 36);
      __internal.writeValue(textPart0);

      __internal.aboutToExecutePosInTemplate(2, 21);
      // The value sits inside a double-quoted class attribute. Under the HTML content type Rocker
      // escapes it, and the false flag turns off null-safe skipping.
      __internal.renderValue(className, false);

      __internal.aboutToExecutePosInTemplate(2, 31);
      __internal.writeValue(textPart1);

      __internal.aboutToExecutePosInTemplate(3, 37);
      __internal.renderValue(src, false);

      __internal.aboutToExecutePosInTemplate(3, 41);
      __internal.writeValue(textPart2);
    }
  }

  /**
   * This is the literal text between the values. The line break after the closing div belongs to
   * the second part.
   */
  private static class PlainText {
    private final static String PLAIN_TEXT_0_0 =
        "<div id='ui' class=\"";

    private final static String PLAIN_TEXT_1_0 =
        "\"></div>\n" + "<script type='text/javascript' src='";

    private final static String PLAIN_TEXT_2_0 =
        "'></script>";

  }
}
