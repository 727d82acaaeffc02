/*
 * Renders one script element whose src comes from the model's asset string passed through
 * assetPath. The model holds that single parameter, and buildTemplate hands the model to the
 * nested Template. The Template copies the value in its constructor, then __doRender writes the
 * fixed opening bytes, the rendered path and the fixed closing bytes, in that order. The fixed
 * text lives in PlainText and is turned into byte arrays once, when Template is initialised.
 */
package com.torronix.enterprise.uibase;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.torronix.enterprise.edgenode.BaseRockerModel;
import com.torronix.enterprise.edgenode.BaseRockerTemplate;

import java.io.IOException;

public class AssetScript extends BaseRockerModel {

  private String asset;

  public static ContentType contentType() {
    return ContentType.HTML;
  }

  public static String templateName() {
    return "AssetScript.rocker.html";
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
   * Returns this so setters can be chained, as create does.
   */
  public AssetScript setAsset(String asset) {
    this.asset = asset;
    return this;
  }

  public String getAsset() {
    return asset;
  }

  /**
   * The asset is stored as given; nothing here checks it for null or empty.
   */
  public static AssetScript create(String asset) {
    return new AssetScript()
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
      // Reads the PlainText constants by field name through a separate loader and keeps them as
      // UTF-8 bytes, so each key below must match a PlainText field name exactly.
      PlainTextUnloadedClassLoader loader = PlainTextUnloadedClassLoader.tryLoad(AssetScript.class.getClassLoader(), AssetScript.class.getName() + "$PlainText", "UTF-8");
      head = loader.tryGet("PLAIN_TEXT_0_0");
      tail = loader.tryGet("PLAIN_TEXT_1_0");
    }

    protected final String asset;

    public Template(AssetScript model) {
      super(model);
      __internal.setCharset("UTF-8");
      __internal.setContentType(AssetScript.contentType());
      __internal.setTemplateName(AssetScript.templateName());
      __internal.setTemplatePackageName(AssetScript.templatePackageName());
      // The value is read once, here, so a later setAsset on the model does not change a template
      // that is already built.
      this.asset = model.getAsset();
    }

    @Override
    protected void __doRender() throws IOException, RenderingException {
      // Records the template line and column about to run, so a rendering error can point back to
      // the template source.
      __internal.aboutToExecutePosInTemplate(1, 20);
      __internal.writeValue(head);
      __internal.aboutToExecutePosInTemplate(2, 14);
      // The path is escaped for the HTML content type, and the false argument turns off null-safe
      // rendering for this value.
      __internal.renderValue(assetPath(asset), false);
      __internal.aboutToExecutePosInTemplate(2, 27);
      __internal.writeValue(tail);
    }

  }

  static class PlainText {

    private PlainText(){}

    /**
     * head ends inside the open src attribute; tail closes the quote and the element.
     */
    private static final String PLAIN_TEXT_0_0 = "<script src=\"";
    private static final String PLAIN_TEXT_1_0 = "\"></script>\n";
  }

}
