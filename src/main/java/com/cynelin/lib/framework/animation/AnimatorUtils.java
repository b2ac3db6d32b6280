/*
 * Fire-and-forget and build-only helpers for view animations. The first four start their animator
 * at once and return nothing: two drive a property by name through ObjectAnimator, and two push a
 * ValueAnimator's value into the view from an update listener. The last three build keyframed
 * ObjectAnimators that move several properties together over fractions of a fixed duration and
 * return them unstarted; bounce hands off to bounceScaled. No state is kept between calls, and
 * each call makes a fresh animator bound to the given view.
 */
package com.cynelin.lib.framework.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynelin.lib.framework.R;

/**
 * Static helpers that start or build property animations on views. Methods that return an
 * ObjectAnimator leave starting it to the caller.
 */
public class AnimatorUtils {

  /**
   * Has no fields to set up; every helper is static, so an instance adds nothing.
   */
  public AnimatorUtils(){}

    /**
     * 属性动画
     * 数字渐变例子。（最开始为0 ，结束是1）
     * */
    public static void animateFraction(View view){
      // The animator finds the setter by name, so the view's class must have setFraction(float).
      // The value runs from 0 to 1 over 2 s.
      ObjectAnimator animator = ObjectAnimator.ofFloat(view ,"fraction", 0f ,1f);
      // 2000l is a long literal of 2000 ms; the animator keeps its default ease-in-out curve.
      animator.setDuration(2000l);
      animator.start();
    }

    /**
     * 旋转例子
     * */
    public static void spin(ImageView imageView){
      // One repeat in REVERSE mode turns the view from 0 to 359 degrees in 1 s, then back to 0 in
      // another 1 s, so it ends unrotated.
      ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotationY" ,0, 359f);
      animator.setDuration(1000L);
      animator.setRepeatCount(1);
      animator.setRepeatMode(ValueAnimator.REVERSE);
      animator.start();
    }


    /**
     * 转动
     *
     * */
    public static void  spinAccelerated(final  ImageView    imageView) {

      // Unlike spin, the angle reaches a full 360 and is written to the view by the listener below
      // rather than found by property name.
      ValueAnimator   valueAnimator  = ValueAnimator.ofFloat(0f  , 360f);
      valueAnimator.setDuration(1000);
      // In REVERSE mode the curve is mirrored on the way back. The turn speeds up toward 360 and
      // starts fast on the return.
      valueAnimator.setInterpolator(new AccelerateInterpolator());
      // With one repeat the animator runs twice, 2 s in all, and finishes back at 0.
      valueAnimator.setRepeatCount(1);
      valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
      valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          // The captured animator is the same object as the animation argument.
          float value =(float) valueAnimator.getAnimatedValue() ;
          imageView.setRotationY(value);
        }
      });

   valueAnimator.start();
    }


    /**
     * 从0 到2000 累加
     * */
    public static void  countUp(final TextView textView){
      // The default interpolator eases in and out, so the text shows a float such as "1000.0" at
      // the 5 s midpoint and ends at "2000.0".
      ValueAnimator  valueAnimator =  ValueAnimator.ofFloat(0f , 2000f);
    valueAnimator.setDuration(10000L);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // An animator built with ofFloat yields a Float, so the unboxing cast holds; the listener
        // runs once per frame for the whole 10 s.
        float value = (Float) valueAnimator.getAnimatedValue()   ;
        textView.setText(String.valueOf(value));
      }
    });
    valueAnimator.start();

  }


    /**
     * 图片跳动
     * */
    public static ObjectAnimator bounce(View view){
      // Scale 1 keeps the rotation wobble at plus or minus 3 degrees; the size keyframes are the
      // same either way.
      return bounceScaled(view ,1.0f);
    }

    /**
     * scale multiplies only the rotation wobble of plus or minus 3 degrees, so scale 2 gives 6
     * degrees. Size always dips to 0.9 by 20%, holds 1.1 from 30% to 90%, then returns to 1.0.
     */
    public static  ObjectAnimator bounceScaled(View view  ,float scale){


      // Keyframe fractions are of the animator's interpolated progress; the ObjectAnimator keeps
      // its default ease-in-out curve, so the 10% steps are not evenly spaced in time.
      PropertyValuesHolder scaleXHolder =
              PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                      Keyframe.ofFloat(0.0f, 1.0f),
                      Keyframe.ofFloat(0.1f, 0.9f),
                      Keyframe.ofFloat(0.2f, 0.9f),
                      Keyframe.ofFloat(0.3f, 1.1f),
                      Keyframe.ofFloat(0.4f, 1.1f),
                      Keyframe.ofFloat(0.5f, 1.1f),
                      Keyframe.ofFloat(0.6f, 1.1f),
                      Keyframe.ofFloat(0.7f, 1.1f),
                      Keyframe.ofFloat(0.8f, 1.1f),
                      Keyframe.ofFloat(0.9f, 1.1f),
                      Keyframe.ofFloat(1.0f, 1.0f));

      // Same keyframes as X, so the view scales uniformly and never distorts.
      PropertyValuesHolder scaleYHolder =
              PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                      Keyframe.ofFloat(0.0f, 1.0f),
                      Keyframe.ofFloat(0.1f, 0.9f),
                      Keyframe.ofFloat(0.2f, 0.9f),
                      Keyframe.ofFloat(0.3f, 1.1f),
                      Keyframe.ofFloat(0.4f, 1.1f),
                      Keyframe.ofFloat(0.5f, 1.1f),
                      Keyframe.ofFloat(0.6f, 1.1f),
                      Keyframe.ofFloat(0.7f, 1.1f),
                      Keyframe.ofFloat(0.8f, 1.1f),
                      Keyframe.ofFloat(0.9f, 1.1f),
                      Keyframe.ofFloat(1.0f, 1.0f));

      // From 30% on the sign flips at each keyframe, so the view rocks side to side; scale 0
      // removes the rocking and a negative scale mirrors it.
      PropertyValuesHolder rotationHolder =
              PropertyValuesHolder.ofKeyframe(View.ROTATION,
                      Keyframe.ofFloat(0.0f, 0.0f),
                      Keyframe.ofFloat(0.1f, -3f * scale),
                      Keyframe.ofFloat(0.2f, -3f * scale),
                      Keyframe.ofFloat(0.3f, 3f * scale),
                      Keyframe.ofFloat(0.4f, -3f * scale),
                      Keyframe.ofFloat(0.5f, 3f * scale),
                      Keyframe.ofFloat(0.6f, -3f * scale),
                      Keyframe.ofFloat(0.7f, 3f * scale),
                      Keyframe.ofFloat(0.8f, -3f * scale),
                      Keyframe.ofFloat(0.9f, 3f * scale),
                      Keyframe.ofFloat(1.0f, 0.0f));

      // Returned without starting; the caller calls start().
      return ObjectAnimator.ofPropertyValuesHolder(view,
              scaleXHolder,
              scaleYHolder,
              rotationHolder)
              .setDuration(1000);
    }


    /**
     *
     * 晃动动画
     */
    public static ObjectAnimator shake(View view){
      // The offset is truncated to whole pixels. The view swings between plus and minus this value
      // every 16% of 500 ms, starting and ending at 0.
      int shakeSpacing = view.getResources().getDimensionPixelOffset(R.dimen.shake_spacing_medium);
      // The swing points sit at 10%, 26%, 42%, 58%, 74% and 90%, so the first and last moves cover
      // 10% each while the middle ones span 16% and twice the distance; the int offset widens to
      // float in Keyframe.ofFloat.
      return ObjectAnimator.ofPropertyValuesHolder(view,
              PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                      Keyframe.ofFloat(0.0f,  0),
                      Keyframe.ofFloat(0.1f,  -shakeSpacing),
                      Keyframe.ofFloat(0.26f, shakeSpacing),
                      Keyframe.ofFloat(0.42f, -shakeSpacing),
                      Keyframe.ofFloat(0.58f,  shakeSpacing),
                      Keyframe.ofFloat(0.74f, -shakeSpacing),
                      Keyframe.ofFloat(0.9f,   shakeSpacing),
                      Keyframe.ofFloat(1.0f,   0)))
              .setDuration(500);

    }
}
