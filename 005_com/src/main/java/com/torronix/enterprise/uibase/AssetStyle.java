/*
 * Renders one HTML link tag that loads a stylesheet named by a single asset. The model's asset is
 * set through create or setAsset. buildTemplate passes the model to Template, which copies the
 * asset at construction. __doRender then emits a fixed prefix, the URL that assetUrl derives from
 * the asset, and a fixed suffix carrying the stylesheet rel and type attributes. Both fixed pieces
 * are loaded once from PlainText as UTF-8 bytes.
 */
package com.torronix.enterprise.uibase;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.torronix.ratpack.rocker.AppTemplate;
import com.torronix.ratpack.rocker.BaseRockerModel;

import java.io.IOException;

public class AssetStyle extends BaseRockerModel {

  private String asset;

  public static ContentType getContentType() {
    return ContentType.HTML;
  }

  public static String getTemplateName() {
    return "AssetStyle.rocker.html";
  }

  public static String getTemplatePackageName() {
    return "com.torronix.enterprise.uibase";
  }

  public static String getTemplateHash() {
    return "1873729066";
  }

  public static String[] getParamNames() {
    return new String[] { "asset" };
  }

  /**
   * Returns this for chaining; create relies on it to build and fill the model in one expression.
   */
  public AssetStyle setAsset(String asset) {
    this.asset = asset;
    return this;
  }

  public String getAsset() {
    return this.asset;
  }

  public static AssetStyle create(String asset) {
    return new AssetStyle().setAsset(asset);
  }

  @Override
  protected DefaultRockerTemplate buildTemplate() throws RenderingException {
    return new Template(this);
  }

  public static class Template extends AppTemplate {

    private final static byte[] prefix;

    private final static byte[] suffix;

    static {
      // Keys passed to tryGet name the constants in PlainText. Renaming one side without the other
      // breaks the lookup.
      PlainTextUnloadedClassLoader loader = PlainTextUnloadedClassLoader.tryLoad(AssetStyle.class.getClassLoader(), AssetStyle.class.getName() + "$PlainText", "UTF-8");
      prefix = loader.tryGet("PLAIN_TEXT_0_0");
      suffix = loader.tryGet("PLAIN_TEXT_1_0");
    }

    /**
     * Final copy of the model's asset, so rendering uses the value present when buildTemplate ran.
     */
    protected final String asset;

    public Template(AssetStyle model) {
      super(model);
      this.__internal.setCharset("UTF-8");
      this.__internal.setContentType(AssetStyle.getContentType());
      this.__internal.setTemplateName(AssetStyle.getTemplateName());
      this.__internal.setTemplatePackageName(AssetStyle.getTemplatePackageName());
      this.asset = model.getAsset();
    }

    @Override
    protected void __doRender() throws IOException, RenderingException {
      // Stores the current template position for error reporting before each write.
      this.__internal.aboutToExecutePosInTemplate(1, 20);
      this.__internal.writeValue(prefix);
      this.__internal.aboutToExecutePosInTemplate(2, 13);
      // For asset "theme.css" the href attribute holds assetUrl("theme.css"), closed by the suffix
      // with its rel, type and newline.
      this.__internal.renderValue(assetUrl(this.asset), false);
      this.__internal.aboutToExecutePosInTemplate(2, 26);
      this.__internal.writeValue(suffix);
    }

  }

  private static class PlainText {

    private static final String PLAIN_TEXT_0_0 = "<link href=\"";

    private static final String PLAIN_TEXT_1_0 = "\" rel=\"stylesheet\" type=\"text/css\">\n";
  }
}
