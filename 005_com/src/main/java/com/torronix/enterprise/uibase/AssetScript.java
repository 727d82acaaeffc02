/*
 * Renders one HTML script tag whose source comes from a single asset name. A caller builds the
 * model with create or setAsset, and buildTemplate hands the model to the nested Template.
 * Template copies the asset name when it is constructed. Its __doRender then writes the fixed
 * opening text, the value assetUrl yields for that name, and the fixed closing text. The fixed
 * text is kept as string constants in PlainText and is read into byte arrays once, when Template
 * is first initialized.
 */
package com.torronix.enterprise.uibase;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.torronix.ratpack.rocker.AppTemplate;
import com.torronix.ratpack.rocker.BaseRockerModel;

import java.io.IOException;

public class AssetScript extends BaseRockerModel {

  private String asset;

  public static ContentType getContentType() {
    return ContentType.HTML;
  }

  public static String getTemplateName() {
    return "AssetScript.rocker.html";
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
   * Returns this so that calls can be chained, as create does.
   */
  public AssetScript setAsset(String asset) {
    this.asset = asset;
    return this;
  }

  public String getAsset() {
    return this.asset;
  }

  public static AssetScript create(String asset) {
    return new AssetScript().setAsset(asset);
  }

  @Override
  protected DefaultRockerTemplate buildTemplate() throws RenderingException {
    return new Template(this);
  }

  /**
   * Takes the model's asset reference once, in its constructor, so a later setAsset on the model
   * does not change what an already built template renders.
   */
  public static class Template extends AppTemplate {

    private final static byte[] prefix;

    private final static byte[] suffix;

    static {
      // Each tryGet key must match a constant name in PlainText. prefix is the text before the URL
      // and suffix is the text after it.
      PlainTextUnloadedClassLoader loader = PlainTextUnloadedClassLoader.tryLoad(AssetScript.class.getClassLoader(), AssetScript.class.getName() + "$PlainText", "UTF-8");
      prefix = loader.tryGet("PLAIN_TEXT_0_0");
      suffix = loader.tryGet("PLAIN_TEXT_1_0");
    }

    protected final String asset;

    public Template(AssetScript model) {
      super(model);
      this.__internal.setCharset("UTF-8");
      this.__internal.setContentType(AssetScript.getContentType());
      this.__internal.setTemplateName(AssetScript.getTemplateName());
      this.__internal.setTemplatePackageName(AssetScript.getTemplatePackageName());
      this.asset = model.getAsset();
    }

    @Override
    protected void __doRender() throws IOException, RenderingException {
      // Records the template line and column so that a failure in the next step can be reported at
      // that position.
      this.__internal.aboutToExecutePosInTemplate(1, 20);
      this.__internal.writeValue(prefix);
      this.__internal.aboutToExecutePosInTemplate(2, 14);
      // For asset "app.js" the output is the script opening text, then assetUrl("app.js") rendered
      // as a value under the HTML content type, then the closing tag and a newline.
      this.__internal.renderValue(assetUrl(this.asset), false);
      this.__internal.aboutToExecutePosInTemplate(2, 27);
      this.__internal.writeValue(suffix);
    }

  }

  private static class PlainText {

    private static final String PLAIN_TEXT_0_0 = "<script src=\"";

    private static final String PLAIN_TEXT_1_0 = "\"></script>\n";
  }
}
