/*
 * A Fresco drawee view whose drawing, scroll metrics and touch handling go through a
 * BaseZoomableController. onDraw applies the controller's transformMatrix before the normal
 * drawing, and the compute*Scroll* methods report the controller's viewBounds against its
 * limitBounds. Touches go first to a tap GestureDetector that forwards to a replaceable listener
 * target, then to the controller, then to the superclass. The controller is enabled when the
 * current drawee controller sets its final image, and disabled on release or when a new drawee
 * controller is set. Most methods cast zoomableController to BaseZoomableController, so any
 * controller installed must be of that type.
 */
package com.galnozo.zoomable;

import com.facebook.drawee.generic.GenericDraweeHierarchyInflater;

import app.trimmer.listeners.GestureHandler;

import zoom.BaseZoomableController;
import zoom.CancelListener;
import zoom.ZoomableController;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;

import com.facebook.drawee.drawable.ScalingUtils;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

import com.facebook.drawee.interfaces.DraweeController;

import core.common.tools.logging.Logger;

import com.facebook.drawee.view.SimpleDraweeView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

public class ZoomableDraweeView extends SimpleDraweeView {

  public static final int DEFAULT_STATE = 0;
  /**
   * Scratch rect that receives the hierarchy's actual image bounds; comparing it with the
   * controller's copy decides whether onBoundsChanged fires.
   */
  public final RectF imageBounds = new RectF();
  public final RectF viewBounds = new RectF();
  public CancelListener zoomChangedListener;
  /**
   * When false, onTouchEvent asks the parent not to intercept while the transform is not the
   * identity.
   */
  public boolean allowTouchInterceptionWhileZoomed = true;
  /**
   * replaceController moves this listener to the active drawee controller; the enabled guard means
   * only the first final image after a disable recomputes bounds.
   */
  public final ControllerListener<Object> controllerListener = new BaseControllerListener<Object>() {
    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
      BaseZoomableController controller = (BaseZoomableController) zoomableController;
      if (!controller.enabled) {
        controller.enabled = true;
        updateZoomableControllerBounds();
      }
    }

    // Clearing enabled lets the next onFinalImageSet enable the controller again and refresh its
    // bounds.
    @Override
    public void onRelease(String id) {
      ((BaseZoomableController) zoomableController).enabled = false;
    }
  };
  /**
   * Installed as the controller's callback: each transform change redraws the view and, if a
   * listener is set, reports the new scale factor.
   */
  public final ZoomableController.Listener zoomableCallback = transform -> {
    invalidate();
    if (zoomChangedListener != null) {
      zoomChangedListener.onZoomChanged(((BaseZoomableController) this.zoomableController).getScaleFactor());
    }
  };
  public final GestureHandler gestureListener;
  public final GestureDetector tapGestureDetector;
  public ZoomableController zoomableController;

  public ZoomableDraweeView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);

    gestureListener = new GestureHandler();
    // No-op default so the tap detector has a target before setTapListener is called.
    gestureListener.target = new GestureDetector.SimpleOnGestureListener();

    Resources resources = context.getResources();

    GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(resources);
    hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    // Runs after setActualImageScaleType, so XML attributes can override the CENTER_CROP default.
    GenericDraweeHierarchyInflater.updateBuilder(hierarchyBuilder, context, attributeSet);

    setAspectRatio(hierarchyBuilder.getDesiredAspectRatio());

    GenericDraweeHierarchy hierarchy = hierarchyBuilder.build();
    setHierarchy(hierarchy);

    BaseZoomableController baseZoomableController = new BaseZoomableController();
    ValueAnimator focalPointAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    focalPointAnimator.setInterpolator(new DecelerateInterpolator());

    this.zoomableController = baseZoomableController;
    baseZoomableController.callback = zoomableCallback;

    tapGestureDetector = new GestureDetector(getContext(), gestureListener);
  }

  /**
   * Only the active drawee controller carries controllerListener, so a released controller cannot
   * re-enable zooming; a null argument only detaches. Controllers that are not
   * AbstractDraweeController get no listener, and onFinalImageSet never fires for them.
   */
  public final void replaceController(DraweeController draweeController) {
    DraweeController controller = getController();

    if (controller instanceof AbstractDraweeController) {
      AbstractDraweeController abstractDraweeController = (AbstractDraweeController) controller;
      // Detach our listener from the outgoing controller
      abstractDraweeController.removeControllerListener(controllerListener);
    }

    if (draweeController instanceof AbstractDraweeController) {
      ((AbstractDraweeController) draweeController).addControllerListener(controllerListener);
    }

    // Calls the superclass directly because this class's setController override calls back into
    // replaceController.
    super.setController(draweeController);
  }

  @Override
  public final int computeHorizontalScrollExtent() {
    BaseZoomableController controller = (BaseZoomableController) zoomableController;
    return (int) controller.viewBounds.width();
  }

  @Override
  public final int computeHorizontalScrollOffset() {
    BaseZoomableController controller = (BaseZoomableController) zoomableController;
    // Distance from the limit's left edge to the visible left edge, truncated to int; for example,
    // limitBounds.left -200 and viewBounds.left 0 give 200.
    return (int) (controller.viewBounds.left - controller.limitBounds.left);
  }

  @Override
  public final int computeHorizontalScrollRange() {
    BaseZoomableController controller = (BaseZoomableController) zoomableController;
    return (int) controller.limitBounds.width();
  }

  @Override
  public final int computeVerticalScrollExtent() {
    BaseZoomableController controller = (BaseZoomableController) zoomableController;
    return (int) controller.viewBounds.height();
  }

  @Override
  public final int computeVerticalScrollOffset() {
    BaseZoomableController controller = (BaseZoomableController) zoomableController;
    return (int) (controller.viewBounds.top - controller.limitBounds.top);
  }

  @Override
  public final int computeVerticalScrollRange() {
    BaseZoomableController controller = (BaseZoomableController) zoomableController;
    return (int) controller.limitBounds.height();
  }

  public Class<?> getLogTag() {
    return ZoomableDraweeView.class;
  }

  public ZoomableController getZoomableController() {
    return zoomableController;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    // The saved count lets restoreToCount undo the concat, so the zoom transform does not carry
    // into later drawing on the same canvas.
    int count = canvas.save();
    BaseZoomableController controller = (BaseZoomableController) zoomableController;
    canvas.concat(controller.transformMatrix);

    try {
      super.onDraw(canvas);
    } catch (Exception e) {
      DraweeController controller2 = getController();
      if (controller2 != null && controller2 instanceof AbstractDraweeController) {
        AbstractDraweeController controller3 = (AbstractDraweeController) controller2;
      }
      throw e;
    }
    canvas.restoreToCount(count);
  }

  @Override
  public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
    Logger.debug(getLogTag().getSimpleName(), String.format("onLayout: view %x", hashCode()));
    super.onLayout(z, i, i2, i3, i4);
    // Runs after the superclass lays out, so getWidth and getHeight already hold the new size when
    // it is pushed to the controller.
    updateZoomableControllerBounds();
  }

  @Override
  public final boolean onTouchEvent(MotionEvent motionEvent) {
    int i;

    int motionEventAction = motionEvent.getActionMasked();
    Logger.info(getLogTag().getSimpleName(), String.format("onTouchEvent: %d, view %x, received", motionEventAction, hashCode()));
    // A consumed tap means the zoomable controller never sees this event.
    if (tapGestureDetector.onTouchEvent(motionEvent)) {
      Logger.info(getLogTag().getSimpleName(), String.format("onTouchEvent: %d, view %x, handled by tap gesture detector", motionEventAction, hashCode()));
      return true;
    }
    boolean handled = ((BaseZoomableController) zoomableController).onTouchEvent(motionEvent);
    if (handled) {
      Logger.info(getLogTag().getSimpleName(), String.format("onTouchEvent: %d, view %x, handled by zoomable controller", motionEventAction, hashCode()));
      if (!allowTouchInterceptionWhileZoomed) {

        BaseZoomableController baseZoomableController = (BaseZoomableController) zoomableController;

        // Keep the parent from intercepting while the transform differs from identity
        baseZoomableController.transformMatrix.getValues(baseZoomableController.values);
        // Subtracting the identity's diagonal makes an unzoomed, unpanned matrix all zeros; at
        // scale 2, MSCALE_X is left at 1, which exceeds 0.001 and blocks interception. getValues
        // refills the array on every event, so the subtraction does not accumulate.
        baseZoomableController.values[Matrix.MSCALE_X] -= 1.0f;
        baseZoomableController.values[Matrix.MSCALE_Y] -= 1.0f;
        baseZoomableController.values[Matrix.MPERSP_2] -= 1.0f;
        i = 0;
        while (true) {
          if (i >= 9) {
            break;
          }
          if (Math.abs(baseZoomableController.values[i]) > 0.001f) {
            getParent().requestDisallowInterceptTouchEvent(true);
            break;
          }
          i++;
        }
      }
      return true;
    }
    boolean b = super.onTouchEvent(motionEvent);
    if (b) {
      Logger.info(getLogTag().getSimpleName(), String.format("onTouchEvent: %d, view %x, handled by the super", motionEventAction, hashCode()));
      return true;
    }

    // Nobody handled the event, so a copy with ACTION_CANCEL (3) makes both the detector and the
    // controller drop any gesture in progress; only the copy is recycled.
    MotionEvent obtain = MotionEvent.obtain(motionEvent);
    obtain.setAction(3);
    tapGestureDetector.onTouchEvent(obtain);
    ((BaseZoomableController) zoomableController).onTouchEvent(obtain);
    obtain.recycle();
    return false;
  }

  public void setAllowTouchInterceptionWhileZoomed(boolean z) {
    allowTouchInterceptionWhileZoomed = z;
  }

  @Override
  public void setController(DraweeController draweeController) {
    // Detaching first, then disabling and resetting, leaves the controller idle until the new
    // drawee controller's final image re-enables it.
    replaceController(null);
    ((BaseZoomableController) zoomableController).enabled = false;
    ((BaseZoomableController) zoomableController).reset();
    replaceController(draweeController);
  }

  public void setIsLongpressEnabled(boolean enabled) {
    tapGestureDetector.setIsLongpressEnabled(enabled);
  }

  public void setTapListener(GestureDetector.SimpleOnGestureListener onGestureListener) {
    // The detector keeps the same GestureHandler, so swapping its target takes effect on the next
    // event.
    gestureListener.target = onGestureListener;
  }

  public void setZoomChangedListener(CancelListener zoomableListener) {
    zoomChangedListener = zoomableListener;
  }

  public void setZoomableController(ZoomableController zoomableController) {
    // getClass() throws NullPointerException on null before the old controller is touched.
    zoomableController.getClass();
    ((BaseZoomableController) this.zoomableController).callback = null;
    this.zoomableController = zoomableController;
    ((BaseZoomableController) zoomableController).callback = zoomableCallback;
  }

  /**
   * The controller is told of an image-bounds change only when the bounds actually differ, but its
   * viewBounds are overwritten every time; a 1080×1920 view gives viewBounds (0, 0, 1080, 1920).
   */
  public final void updateZoomableControllerBounds() {
    RectF rectF = imageBounds;
    getHierarchy().getActualImageBounds(rectF);
    float viewWidth = getWidth();
    float viewHeight = getHeight();
    RectF rectF2 = viewBounds;
    rectF2.set(0.0f, 0.0f, viewWidth, viewHeight);
    BaseZoomableController controller = ((BaseZoomableController) zoomableController);
    RectF imageBounds = controller.imageBounds;
    if (!rectF.equals(imageBounds)) {
      imageBounds.set(rectF);
      controller.onBoundsChanged();
    }
    ((BaseZoomableController) zoomableController).viewBounds.set(rectF2);

    Logger.debug(getLogTag().getSimpleName(), String.format("updateZoomableControllerBounds: view %x, view bounds: %s, image bounds: %s", hashCode(), rectF2, rectF));
  }
}
