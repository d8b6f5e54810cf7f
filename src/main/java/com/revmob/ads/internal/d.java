/*
 * Builds a new Animation per call, each starting from the view's normal state: fades, slides by
 * multiples of its own size, scales about its centre and quarter turns. None sets a duration, so
 * callers must.
 */
package com.revmob.ads.internal;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public final class d extends c_2 {

  @Override
  public final Animation a(){
    return new AlphaAnimation(1, 2);
  }

  @Override
  public final Animation b(){
    return new AlphaAnimation(1, 0);
  }

  @Override
  public final Animation c(){
    // Ends one own height above the start, e.g. 200 px up for a 200 px tall view.
    return new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
  }

  @Override
  public final Animation d(){
    return new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 2);
  }

  @Override
  public final Animation e(){
    return new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 2.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
  }

  @Override
  public final Animation f(){
    return new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -2.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
  }

  @Override
  public final Animation g(){
    // Pivot values of 0.5 relative to self keep the centre fixed while it grows to 150%; h()
    // shrinks to 50% the same way.
    return new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
  }

  @Override
  public final Animation h(){
    return new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
  }

  @Override
  public final Animation i(){
    // No pivot is given, so it turns about the view's top-left corner; j() turns the other way.
    return new RotateAnimation(0, 90);
  }

  @Override
  public final Animation j(){
    return new RotateAnimation(0, -90);
  }
}
