/*
 * Loads three typefaces from the app's assets once, in the constructor, and applies them to
 * TextViews on request. Views then share the loaded Typeface objects instead of reading the font
 * files again. If a font asset is missing, createFromAsset throws and the constructor fails.
 */
package ru.dalvilix.enwords.model;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class Fonts {
  private Typeface mPhontm, mProstoRu, mProstoEn;

  public Fonts(Context context) {
    this.mPhontm = Typeface.createFromAsset(context.getAssets(), "fonts/phontm.ttf");
    this.mProstoRu = Typeface.createFromAsset(context.getAssets(), "fonts/prosto_ru.ttf");
    this.mProstoEn = Typeface.createFromAsset(context.getAssets(), "fonts/prosto_en.ttf");
  }

  public void setTypefacePhontm(TextView v) {
    v.setTypeface(mPhontm);
  }

  public void setTypefaceProstoRu(TextView v) {
    v.setTypeface(mProstoRu);
  }

  public void setTypefaceProstoEn(TextView v) {
    v.setTypeface(mProstoEn);
  }
}
