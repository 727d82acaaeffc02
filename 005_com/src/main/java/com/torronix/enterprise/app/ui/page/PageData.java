/*
 * Renders script statements that set a global error-fallback value and a global pageData value
 * from the two string parameters. The model holds errorFallback and pageData, and buildTemplate
 * copies both into a template. The template's render step builds the whole text inside a captured
 * block. Each parameter is passed through jsLiteral before it is written. The fixed text places
 * the fallback result inside single quotes, while the pageData result stands bare as an
 * expression.
 */
package com.torronix.enterprise.app.ui.page;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.torronix.ratpack.rocker.AppTemplate;

import java.io.IOException;

public class PageData extends com.torronix.ratpack.rocker.BaseRockerModel {
  public static ContentType contentType() {
    return ContentType.HTML;
  }

  public static String templateName() {
    return "PageData.rocker.html";
  }

  public static String templatePackageName() {
    return "com.torronix.enterprise.app.ui.page";
  }

  public static String templateVersion() {
    return "1154636707";
  }

  public static String[] paramNames() {
    return new String[] {"errorFallback", "pageData"};
  }

  private String errorFallback;

  public PageData setErrorFallback(final String errorFallback) {
    this.errorFallback = errorFallback;
    return this;
  }

  public String getErrorFallback() {
    return errorFallback;
  }

  private String pageData;

  public PageData setPageData(final String pageData) {
    this.pageData = pageData;
    return this;
  }

  public String getPageData() {
    return pageData;
  }

  /**
   * The argument order matches paramNames: errorFallback first, then pageData.
   */
  public static PageData create(String errorFallback, String pageData) {
    return new PageData().setErrorFallback(errorFallback).setPageData(pageData);
  }

  @Override
  protected DefaultRockerTemplate buildTemplate() throws RenderingException {
    return new PageDataTemplate(this);
  }

  public static class PageDataTemplate extends AppTemplate {

    private static final byte[] textPart0;
    private static final byte[] textPart1;
    private static final byte[] textPart2;

    static {
      // The three fixed pieces of script text are loaded once, as UTF-8 bytes keyed by PlainText
      // field names.
      final PlainTextUnloadedClassLoader plainTexts = PlainTextUnloadedClassLoader.tryLoad(
              PageData.class.getClassLoader(),
              PageData.class.getName() + "$PlainText",
              "UTF-8");

      textPart0 = plainTexts.tryGet("PLAIN_TEXT_0_0");

      textPart1 = plainTexts.tryGet("PLAIN_TEXT_1_0");

      textPart2 = plainTexts.tryGet("PLAIN_TEXT_2_0");
    }

    protected final String errorFallback;

    protected final String pageData;

    public PageDataTemplate(final PageData model) {
      super(model);
      __internal.setCharset("UTF-8");
      __internal.setContentType(PageData.contentType());
      __internal.setTemplateName(PageData.templateName());
      __internal.setTemplatePackageName(PageData.templatePackageName());

      this.errorFallback = model.getErrorFallback();
      this.pageData = model.getPageData();
    }

    @Override
    protected void __doRender() throws IOException, RenderingException {

      // the block below is captured as content and rendered as a single value
      __internal.aboutToExecutePosInTemplate(2, 1);
      __internal.renderValue(content().capture(() -> {
        __internal.aboutToExecutePosInTemplate(2, 17);
        __internal.writeValue(textPart0);

        __internal.aboutToExecutePosInTemplate(3, 42);
        // The Object cast makes Java bind this call to a jsLiteral overload that accepts Object.
        // The result lands between single quotes in the assignment to the error-fallback key.
        __internal.renderValue(jsLiteral((Object) errorFallback), false);

        __internal.aboutToExecutePosInTemplate(3, 60);
        __internal.writeValue(textPart1);

        __internal.aboutToExecutePosInTemplate(4, 21);
        // Unlike the fallback, this result is written with no surrounding quotes, so it must form
        // a complete script expression on its own.
        __internal.renderValue(jsLiteral((Object) pageData), false);

        __internal.aboutToExecutePosInTemplate(4, 34);
        __internal.writeValue(textPart2);

        // This resets the recorded position to the start of the block once the inner steps finish,
        // so anything reported afterwards points at the block itself.
        __internal.aboutToExecutePosInTemplate(2, 1);
      }), false);
    }
  }

  /**
   * Example: if jsLiteral yields X and Y, the output is two indented lines,
   * window['com.torronix.error.fallback'] = 'X'; and window.pageData = Y;, each ending in a
   * newline.
   */
  private static class PlainText {
    private final static String PLAIN_TEXT_0_0 =
        "  window['com.torronix.error.fallback'] = '";

    private final static String PLAIN_TEXT_1_0 =
        "';\n" + "  window.pageData = ";

    private final static String PLAIN_TEXT_2_0 =
        ";\n";

  }
}
