/*
 * Renders one stylesheet link element whose href comes from the model's asset string passed
 * through assetPath. The model holds the single parameter, and buildTemplate passes the model to
 * the nested Template. The Template copies the value when it is constructed, and __doRender writes
 * the opening bytes, the rendered path and the closing bytes in order. The constant text comes
 * from PlainText and is loaded once, as bytes, when Template is initialised.
 */
package com.torronix.enterprise.uibase;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.torronix.enterprise.edgenode.BaseRockerModel;
import com.torronix.enterprise.edgenode.BaseRockerTemplate;

import java.io.IOException;

public class AssetStyle extends BaseRockerModel {

  private String asset;

  public static ContentType contentType() {
    return ContentType.HTML;
  }

  public static String templateName() {
    return "AssetStyle.rocker.html";
  }

  public static String templatePackageName() {
    return "com.torronix.enterprise.uibase";
  }

  public static String templateVersion() {
    return "1873729066";
  }

  public static String[] paramNames() {
    return new String[] {"asset"};
  }

  /**
   * Returns this so the setter can be chained, as create does.
   */
  public AssetStyle setAsset(String asset) {
    this.asset = asset;
    return this;
  }

  public String getAsset() {
    return asset;
  }

  public static AssetStyle create(String asset) {
    return new AssetStyle()
      .setAsset(asset);
  }

  @Override
  protected DefaultRockerTemplate buildTemplate() throws RenderingException {
    return new Template(this);
  }

  public static class Template extends BaseRockerTemplate  {

    private static final byte[] head;
    private static final byte[] tail;
    static {
      // Keys passed to tryGet are PlainText field names; renaming a constant means changing its
      // key here too.
      PlainTextUnloadedClassLoader loader = PlainTextUnloadedClassLoader.tryLoad(AssetStyle.class.getClassLoader(), AssetStyle.class.getName() + "$PlainText", "UTF-8");
      head = loader.tryGet("PLAIN_TEXT_0_0");
      tail = loader.tryGet("PLAIN_TEXT_1_0");
    }

    protected final String asset;

    public Template(AssetStyle model) {
      super(model);
      __internal.setCharset("UTF-8");
      __internal.setContentType(AssetStyle.contentType());
      __internal.setTemplateName(AssetStyle.templateName());
      __internal.setTemplatePackageName(AssetStyle.templatePackageName());
      // Captured at construction, so changing the model afterwards leaves this template's value
      // unchanged.
      this.asset = model.getAsset();
    }

    @Override
    protected void __doRender() throws IOException, RenderingException {
      // Position markers let rendering errors report the template line and column.
      __internal.aboutToExecutePosInTemplate(1, 20);
      __internal.writeValue(head);
      __internal.aboutToExecutePosInTemplate(2, 13);
      // Escaped for HTML output; false turns off null-safe rendering for the value.
      __internal.renderValue(assetPath(asset), false);
      __internal.aboutToExecutePosInTemplate(2, 26);
      __internal.writeValue(tail);
    }

  }

  static class PlainText {

    private PlainText(){}

    /**
     * The opening fragment stops inside the href attribute, and the closing fragment supplies rel,
     * type and the end of the tag.
     */
    private static final String PLAIN_TEXT_0_0 = "<link href=\"";
    private static final String PLAIN_TEXT_1_0 = "\" rel=\"stylesheet\" type=\"text/css\">\n";
  }

}
