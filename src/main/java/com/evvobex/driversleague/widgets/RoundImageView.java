/*
 * Clips an image view's drawing to a rectangle whose four corners can each be rounded by a
 * different amount. The corner radii are read once from layout attributes in init, and the view
 * size is cached in onLayout. onDraw builds a clip path from both before the image view draws
 * inside it. When the view is too small for the corners, no clip is set and the image draws as a
 * plain rectangle.
 */
package com.evvobex.driversleague.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.evvobex.driversleague.R;

public class RoundImageView extends AppCompatImageView {

    /**
     * Per-corner radii in pixels. They stay 0 when the view is built with only a context, because
     * that constructor skips init.
     */
    private int leftTopRadius = 0;
    private int rightTopRadius = 0;
    private int rightBottomRadius = 0;
    private int leftBottomRadius = 0;

    private static final int defaultRadius = 0;
    /**
     * Cached in onLayout, so both are 0 until the first layout pass.
     */
    private float width, height;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // clipPath needs software rendering on older API levels
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageViewStyle, defStyle, 0);
        // Values are read by index into the styleable array. The value at index 2 is a shared
        // radius that serves only as a fallback.
        int radius = typedArray.getDimensionPixelOffset(2, defaultRadius);
        leftTopRadius = typedArray.getDimensionPixelOffset(1, defaultRadius);
        leftBottomRadius = typedArray.getDimensionPixelOffset(0, defaultRadius);
        rightTopRadius = typedArray.getDimensionPixelOffset(4, defaultRadius);
        rightBottomRadius = typedArray.getDimensionPixelOffset(3, defaultRadius);
        // The shared radius is used only when all four corner values are 0. If any corner is set,
        // the other corners keep their own values, including 0.
        if ((leftTopRadius == 0 && rightTopRadius == 0 && rightBottomRadius == 0 && leftBottomRadius == 0)) {
            leftTopRadius = radius;
            leftBottomRadius = radius;
            rightTopRadius = radius;
            rightBottomRadius = radius;
        }
        typedArray.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The smallest size the corners need. For example, all radii 10 gives imageWidth 20 and
        // imageHeight 20, so a 20x20 view is not clipped, because height must be strictly greater.
        int imageWidth = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
        int imageHeight = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);
        if (width >= imageWidth && height > imageHeight) {
            Path path = new Path();
            // 1、左上角 2、右上角 3、右下角 4、左下角
            path.moveTo(leftTopRadius, 0);
            // Each quadTo uses the rectangle's own corner as the control point, which gives a
            // curve close to a quarter circle between the two straight edges.
            path.lineTo(width - rightTopRadius, 0);
            path.quadTo(width, 0, width, rightTopRadius);
            path.lineTo(width, height - rightBottomRadius);
            path.quadTo(width, height, width - rightBottomRadius, height);
            path.lineTo(leftBottomRadius, height);
            path.quadTo(0, height, 0, height - leftBottomRadius);
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);
            // The clip limits the super.onDraw that follows, so it must be set before that call.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
