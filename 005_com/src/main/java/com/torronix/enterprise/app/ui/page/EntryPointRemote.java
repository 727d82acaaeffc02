/*
 * Renders one script tag marked rel preload whose src is the remoteEntry parameter. The model
 * holds remoteEntry, and buildTemplate copies it into a template. Rendering then writes the
 * opening text, the value and the closing text in that order. The static methods tell Rocker's
 * runtime that the template produces HTML and give its name, package, version and single
 * parameter.
 */
package com.torronix.enterprise.app.ui.page;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.torronix.ratpack.rocker.AppTemplate;

import java.io.IOException;

public class EntryPointRemote extends com.torronix.ratpack.rocker.BaseRockerModel {
  public static ContentType contentType() {
    return ContentType.HTML;
  }

  public static String templateName() {
    return "EntryPointRemote.rocker.html";
  }

  public static String templatePackageName() {
    return "com.torronix.enterprise.app.ui.page";
  }

  public static String templateVersion() {
    return "830643598";
  }

  public static String[] paramNames() {
    return new String[] {"remoteEntry"};
  }

  private String remoteEntry;

  public EntryPointRemote setRemoteEntry(final String remoteEntry) {
    this.remoteEntry = remoteEntry;
    return this;
  }

  public String getRemoteEntry() {
    return remoteEntry;
  }

  /**
   * Example: create("/remote.js") renders <script rel="preload" type='text/javascript'
   * src='/remote.js'></script>.
   */
  public static EntryPointRemote create(String remoteEntry) {
    return new EntryPointRemote().setRemoteEntry(remoteEntry);
  }

  @Override
  protected DefaultRockerTemplate buildTemplate() throws RenderingException {
    return new EntryPointRemoteTemplate(this);
  }

  public static class EntryPointRemoteTemplate extends AppTemplate {

    private static final byte[] textPart0;
    private static final byte[] textPart1;

    static {
      // The two text parts are loaded as UTF-8 bytes from the PlainText nested class once, when
      // this template class is initialized. The keys must match PlainText's field names.
      final PlainTextUnloadedClassLoader plainTexts = PlainTextUnloadedClassLoader.tryLoad(
              EntryPointRemote.class.getClassLoader(),
              EntryPointRemote.class.getName() + "$PlainText",
              "UTF-8");

      textPart0 = plainTexts.tryGet("PLAIN_TEXT_0_0");

      textPart1 = plainTexts.tryGet("PLAIN_TEXT_1_0");
    }

    protected final String remoteEntry;

    public EntryPointRemoteTemplate(final EntryPointRemote model) {
      super(model);
      __internal.setCharset("UTF-8");
      __internal.setContentType(EntryPointRemote.contentType());
      __internal.setTemplateName(EntryPointRemote.templateName());
      __internal.setTemplatePackageName(EntryPointRemote.templatePackageName());

      // The value is copied at construction, so later setRemoteEntry calls on the model do not
      // reach this template.
      this.remoteEntry = model.getRemoteEntry();
    }

    @Override
    protected void __doRender() throws IOException, RenderingException {

      __internal.aboutToExecutePosInTemplate(1, 26);
      __internal.writeValue(textPart0);

      __internal.aboutToExecutePosInTemplate(2, 51);
      // The value is written inside a single-quoted src attribute and is escaped for HTML under
      // the HTML content type. The false flag turns off null-safe skipping.
      __internal.renderValue(remoteEntry, false);

      __internal.aboutToExecutePosInTemplate(2, 63);
      __internal.writeValue(textPart1);
    }
  }

  private static class PlainText {
    private final static String PLAIN_TEXT_0_0 =
        "<script rel=\"preload\" type='text/javascript' src='";

    private final static String PLAIN_TEXT_1_0 =
        "'></script>";

  }
}
