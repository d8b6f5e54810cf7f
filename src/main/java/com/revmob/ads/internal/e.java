/*
 * Builds a new Animation per call, each ending at the view's normal state: fades, slides in from
 * one or two own sizes away, scales from 50% or 150%, and quarter turns back to 0 degrees. None
 * sets a duration, so callers must.
 */
package com.revmob.ads.internal;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public final class e extends c_2 {

  @Override
  public final Animation a(){
    return new AlphaAnimation(0.0f,1);
  }

  @Override
  public final Animation b(){
    return new AlphaAnimation(2, 1);
  }

  @Override
  public final Animation c(){
    // Starts one own height below and rises into place.
    return new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
  }

  @Override
  public final Animation d(){
    return new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -2.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
  }

  @Override
  public final Animation e(){
    // Starts two widths to the left; f() comes from two widths to the right.
    return new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -2.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
  }

  @Override
  public final Animation f(){
    return new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 2.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
  }

  @Override
  public final Animation g(){
    // Grows from half size about the centre; h() settles from 150% the same way.
    return new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
  }

  @Override
  public final Animation h(){
    return new ScaleAnimation(1.5f, 1.0f, 1.5f,1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
  }

  @Override
  public final Animation i(){
    // A pivot of 1 width and 0 height relative to self is the top-right corner, unlike j(), which
    // has no pivot and turns about the top-left.
    return new RotateAnimation(-90, 0, RotateAnimation.RELATIVE_TO_SELF, 1, RotateAnimation.RELATIVE_TO_SELF, 0);
  }

  @Override
  public final Animation j(){
    return new RotateAnimation(90, 0);
  }
}
