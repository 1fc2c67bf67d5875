/*
 * Draws a circular wheel of equal slices, one per item, and animates it spinning to a chosen
 * slice. onMeasure forces a square and derives padding, diameter, center and stroke width from its
 * size; onDraw rebuilds paints and bounds from those values each frame, then draws the rim, each
 * slice with its text or image in a rotated canvas, and a center hub on top. A spin takes two
 * steps: resetRotationLocationToZeroAngle snaps rotation to 0 with a zero-length animation, whose
 * end starts rotateWheelToTarget, whose own end calls the rotation listener.
 */
package com.gardarex.getfreeuc.wheel;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {


    /**
     * range is inset by half the stroke so slices sit inside the rim, while range2 is the full
     * wheel square; in a 330px view that is 24.375 to 305.625 against 15 to 315.
     */
    private RectF range = new RectF();
    private RectF range2 = new RectF();
    /**
     * The wheel's diameter: the square side minus both paddings.
     */
    private int diameter;
    private int padding;
    private List<WheelItem> mWheelItems = new ArrayList<>();
    private int wheelColor;
    private float wheelStrokeWidth, wheelStrokeRadius;
    private int wheelStrokeColor;
    private Paint backgroundPainter, strokePaint, archPaint, textPaint, centerPainter;
    /**
     * Serves as both x and y of the center, since the view is square, and as the radius of the
     * background disc.
     */
    private int center;
    private OnRotationListener onRotationListener;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WheelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public int getWheelColor() {
        return wheelColor;
    }

    public void setWheelColor(int wheelColor) {
        this.wheelColor = wheelColor;
        invalidate();
    }

    public int getWheelStrokeColor() {
        return wheelStrokeColor;
    }

    public void setWheelStrokeColor(int wheelStrokeColor) {
        this.wheelStrokeColor = wheelStrokeColor;
        invalidate();
    }

    public float getWheelStrokeWidth() {
        return wheelStrokeWidth;
    }

    public void setWheelStrokeWidth(float wheelStrokeWidth) {
        this.wheelStrokeWidth = wheelStrokeWidth;
        initWheelStrokeRadius();
        invalidate();
    }

    public List<WheelItem> getWheelItems() {
        return mWheelItems;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show on the
     * next draw.
     */
    public void setWheelItems(List<WheelItem> wheelItems) {
        this.mWheelItems = wheelItems;
        invalidate();
    }

    /**
     * Half the stroke, so a ring drawn at radius center minus this stays inside the view; a zero
     * result becomes 1, e.g. when a zero-size measure gives zero stroke.
     */
    private void initWheelStrokeRadius() {
        wheelStrokeRadius = wheelStrokeWidth / 2;
        wheelStrokeRadius = wheelStrokeRadius == 0 ? 1 : wheelStrokeRadius;
    }

    /**
     * 12 items give 30 degrees; an empty list divides by zero in float and gives Infinity rather
     * than throwing.
     */
    private float getAnglePerItem() {
        return 360.f / mWheelItems.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paints and bounds are rebuilt on each draw so they track the stroke width and sizes set
        // in onMeasure.
        initComponents();

        drawWheelBackground(canvas);

        // Starting at half a slice, plus the 180 added below, puts slice 0 at 195 to 225 degrees
        // for 12 items, slice 1 at 225 to 255, and so on clockwise.
        float currentStartAngle = getAnglePerItem() / 2;
        float sweepAngle = getAnglePerItem();

        for (int i = 0; i < mWheelItems.size(); i++) {

            canvas.save();
            // Each slice is drawn from angle 0 in a canvas turned to its place, so drawText and
            // drawImage use the same fixed positions for every slice; restore undoes the turn.
            canvas.rotate(180 + currentStartAngle, center, center);
            archPaint.setColor(mWheelItems.get(i).getColor());

            // Slices of exactly this color fill range2 and reach over the rim stroke; all others
            // stop inside it.
            if (mWheelItems.get(i).getColor()==Color.parseColor("#B53DBE"))
            canvas.drawArc(range2, 0, sweepAngle, true, archPaint);

            else canvas.drawArc(range, 0, sweepAngle, true, archPaint);

            drawText(canvas, mWheelItems.get(i).getText());
            drawImage(canvas, mWheelItems.get(i).getBitmap());

            canvas.restore();

            currentStartAngle += sweepAngle;
        }

        // Drawn after the slices so the hub covers their inner tips: radius center/3, 55 for a
        // center of 165, with a white disc one half-stroke smaller inside.
        canvas.drawCircle(center, center, center / 3f, backgroundPainter);
        canvas.drawCircle(center, center, center / 3f - wheelStrokeRadius, centerPainter);
    }

    private void initComponents() {

        backgroundPainter = new Paint();
        backgroundPainter.setAntiAlias(true);
        backgroundPainter.setDither(true);
        backgroundPainter.setColor(Color.parseColor("#f3f3f3"));

        centerPainter = new Paint();
        centerPainter.setAntiAlias(true);
        centerPainter.setDither(true);
        centerPainter.setColor(Color.parseColor("#ffffff"));

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(wheelStrokeColor);
        strokePaint.setStrokeWidth(wheelStrokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        archPaint = new Paint();
        archPaint.setAntiAlias(true);
        archPaint.setDither(true);
        archPaint.setShadowLayer(2,0,5,Color.BLACK);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        // About 12.5 for a stroke of 18.75.
        textPaint.setTextSize(wheelStrokeWidth / 1.5f);
        textPaint.setTextScaleX(1.25f);

        range = new RectF(
                padding + wheelStrokeRadius,
                padding + wheelStrokeRadius,
                padding + diameter - wheelStrokeRadius,
                padding + diameter - wheelStrokeRadius
        );

        range2 = new RectF(
                padding,
                padding,
                padding + diameter,
                padding + diameter
        );


    }

    private void drawWheelBackground(Canvas canvas) {
        // Full-size background disc, then the rim ring at radius center minus half the stroke, so
        // the whole stroke width lands inside the view.
        canvas.drawCircle(center, center, center, backgroundPainter);
        canvas.drawCircle(center, center, center - wheelStrokeRadius, strokePaint);
    }

    private void drawText(Canvas canvas, String text) {

        // With diameter 300 and center 165 this is about 79.3, the distance the text is moved off
        // the slice's outer arc.
        float verticalOffset = center - (diameter / 3.5f);
        TextPaint paint = new TextPaint();
        paint.set(textPaint);
        float width = paint.measureText(text);
        text = TextUtils.ellipsize(text, paint, width, TextUtils.TruncateAt.END).toString();

        // The circumference. A diameter of 300 gives about 942.5, or 78.5 per slice with 12
        // items, and the text starts at half of that minus width/1.5.
        double arcFullPerimeter = Math.PI * diameter;
        double arcPerimeterPerSlice = arcFullPerimeter / mWheelItems.size();

        Path textPath = new Path();
        // The path follows the slice's outer arc, so the text bends along the rim of the slice the
        // canvas is currently turned to.
        textPath.addArc(range, 0, getAnglePerItem());

        canvas.drawTextOnPath(text, textPath, (int) ((arcPerimeterPerSlice / 2)-width/1.5), verticalOffset, textPaint);
    }

    private void drawImage(Canvas canvas, Bitmap image) {

        if (image == null) return;

        // Diameter 300 and stroke 18.75 give 300 - 36 = 264, since the cast drops the fraction, so
        // avgItemWidth is 22 with 12 items.
        int itemWidth = diameter - (2 * (int) wheelStrokeWidth);

        int avgItemWidth = (itemWidth / mWheelItems.size());

        // Integer math: 12 items give 15; counts that don't divide 360 evenly lose the fraction.
        int halfSliceAngle = 360 / mWheelItems.size() / 2;

        double halfSliceAngleRadians = (float) ((halfSliceAngle) * Math.PI / 180);

        // The image sits 2/5 of the diameter from the center along the slice's middle line: 165 +
        // 120 * cos 15 - 9.375 is about 271, and the y line gives about 191.
        int xImage = (int) (center + (diameter / 2.5 * Math.cos(halfSliceAngleRadians)) - wheelStrokeRadius); //x center

        int yImage = (int) (center + (diameter / 2.5 * Math.sin(halfSliceAngleRadians)) - wheelStrokeRadius / 2f); //y center

        // Only the rect's center is used below; the bitmap keeps its own size and is not scaled to
        // this box.
        Rect r1 = new Rect(xImage - avgItemWidth / 2, yImage - avgItemWidth / 2, xImage + avgItemWidth / 2, yImage + avgItemWidth / 2);

        int rotation = 110;

        float centerX = r1.exactCenterX();
        float centerY = r1.exactCenterY();
        Matrix matrix = new Matrix();
        // Moves the bitmap's middle to the origin, turns it 110 degrees there, then moves it to
        // the rect center, so it turns in place.
        matrix.postTranslate(-image.getWidth() / 2.0f, -image.getHeight() / 2.0f);
        matrix.postRotate(rotation);
        matrix.postTranslate(centerX, centerY);
        canvas.drawBitmap(image, matrix, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        matrix.reset();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The smaller side sets both dimensions, keeping the view square.
        final int measureWidth = Math.min(getMeasuredWidth(), getMeasuredHeight());
        final int measureHeight = Math.min(getMeasuredWidth(), getMeasuredHeight());

        // In a 330px square: diameter 300, center 165, stroke 18.75, so wheelStrokeRadius is 9.375.
        padding = 15;
        diameter = measureWidth - (padding * 2);
        // Integer division, so an odd size rounds the center down.
        center = measureWidth / 2;
        // The setter also sets wheelStrokeRadius and invalidates, so the next draw uses the new
        // sizes.
        setWheelStrokeWidth(diameter / 16f);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    // Spins 15 full turns before settling on the target slice
    public void rotateWheelToTarget(final int target) {
        // Slice t starts 30t degrees past slice 0 with 12 items; for t = 2 this gives 270 - 60 +
        // 30 = 240, so the final rotation is 5640 degrees.
        float targetAngle = 270f - getAngleOfIndexTarget(target) + (360f / mWheelItems.size());
        animate().setInterpolator(new DecelerateInterpolator())
                .setDuration(5000)
                .rotation(5400 + targetAngle)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // The listener is optional; with none set the spin simply ends.
                        if (onRotationListener != null) {
                            onRotationListener.onFinishRotation();
                        }

                        WheelView.this.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    /**
     * No start() call is needed here, as a view's property animator starts by itself on the next
     * frame. Its zero-length end then begins the real spin, so rotation always restarts from 0 and
     * the target angle lands where the math expects.
     */
    public void resetRotationLocationToZeroAngle(final int target) {
        animate().setDuration(0)
                .rotation(0)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        rotateWheelToTarget(target);
                        WheelView.this.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    private float getAngleOfIndexTarget(int target) {
        // Start of the target slice measured from slice 0: 12 items and target 4 give 120 degrees.
        return (360f / mWheelItems.size()) * target;
    }

    public void setOnRotationListener(OnRotationListener onRotationListener) {
        this.onRotationListener = onRotationListener;
    }


}
