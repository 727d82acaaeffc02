/*
 * Renders a fixed HTML style block that lets profiler result names wrap and widens the result info
 * panel to 85% of the viewport width. The model takes no arguments; buildTemplate creates the
 * inner template, whose static initializer loads four text segments by constant name from the
 * nested PlainText class, and __doRender writes them in order.
 */
package com.torronix.enterprise.miniprofiler.request;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.torronix.ratpack.rocker.AppTemplate;
import com.torronix.ratpack.rocker.BaseRockerModel;

import java.io.IOException;

public class MiniProfilerStyleOverrides extends BaseRockerModel {

  public static ContentType contentType() {
    return ContentType.HTML;
  }

  public static String templateName() {
    return "MiniProfilerStyleOverrides.rocker.html";
  }

  public static String templatePackageName() {
    return "com.torronix.enterprise.miniprofiler.request";
  }

  public static String templateHash() {
    return "69072368";
  }

  public static String[] templateArguments() {
    return new String[]{};
  }

  public static MiniProfilerStyleOverrides create() {
    return new MiniProfilerStyleOverrides();
  }

  @Override
  protected DefaultRockerTemplate buildTemplate() throws RenderingException {
    return new MiniProfilerStyleOverridesTemplate(this);
  }

  public static class MiniProfilerStyleOverridesTemplate extends AppTemplate {
    private static final byte[] segment0;

    private static final byte[] segment1;

    private static final byte[] segment2;

    private static final byte[] segment3;

    static {
      // Text is looked up through the nested class's binary name and its field names, so renaming
      // PlainText or its constants breaks loading.
      PlainTextUnloadedClassLoader unloader = PlainTextUnloadedClassLoader.tryLoad(
              MiniProfilerStyleOverrides.class.getClassLoader(), MiniProfilerStyleOverrides.class.getName() + "$PlainText", "UTF-8");
      segment0 = unloader.tryGet("PLAIN_TEXT_0_0");
      segment1 = unloader.tryGet("PLAIN_TEXT_1_0");
      segment2 = unloader.tryGet("PLAIN_TEXT_2_0");
      segment3 = unloader.tryGet("PLAIN_TEXT_3_0");
    }

    /**
     * Sets the charset, content type and template names from the model's static accessors on the
     * renderer before any rendering.
     */
    public MiniProfilerStyleOverridesTemplate(MiniProfilerStyleOverrides model) {
      super(model);
      __internal.setCharset("UTF-8");
      __internal.setContentType(MiniProfilerStyleOverrides.contentType());
      __internal.setTemplateName(MiniProfilerStyleOverrides.templateName());
      __internal.setTemplatePackageName(MiniProfilerStyleOverrides.templatePackageName());
    }

    /**
     * Each position marker records the template line and column that the following segment came
     * from before that segment is written.
     */
    @Override
    protected void __doRender() throws IOException, RenderingException {
      __internal.aboutToExecutePosInTemplate(1, 1);

      __internal.writeValue(segment0);

      __internal.aboutToExecutePosInTemplate(2, 35);

      __internal.writeValue(segment1);

      __internal.aboutToExecutePosInTemplate(4, 113);

      __internal.writeValue(segment2);

      __internal.aboutToExecutePosInTemplate(9, 72);

      __internal.writeValue(segment3);

    }
  }

  /**
   * These constants are read by name in the template's static block rather than referenced
   * directly; joined in order, they form one style element.
   */
  private static class PlainText {
    private static final String PLAIN_TEXT_0_0 = "<style>\n";

    private static final String PLAIN_TEXT_1_0 = "\n";

    private static final String PLAIN_TEXT_2_0 = "  .mp-result .mp-info .mp-name {\n    white-space: normal;\n  }\n\n";

    private static final String PLAIN_TEXT_3_0 = "  .mp-result .mp-info {\n    width: 85vw;\n  }\n</style>\n";

  }
}
