/*
 * Draws a full-size page: a radial gradient from mid grey at the centre to black, with a BackCard
 * centred on top in the given colours. onMeasure stores the size and builds the card and paints,
 * and onDraw only paints them, so the view must be measured before it draws; card stays null until
 * then.
 */
package com.landalin.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;

import com.landalin.objects.BackCard;
import com.landalin.objects.Card;

public class BackView extends View {

    int height;
    int width;
    Paint backPaint;
    Paint txtPaint;
    Card card = null;

    int[] colors;

    /**
     * Drops the background paint; the next onMeasure builds a new one.
     */
    public void Destroy() {
        backPaint = null;
    }

    public BackView(Context context, int[] colors) {
        super(context);
        this.colors = colors;
    }

    /**
     * The card is 80% of the view height tall and 80% of that wide, centred: a 1080 by 1000 view
     * gets a 640 by 800 card at (540, 500).
     */
    private void initCard(int w, int h, int[] colors) {
        int cardHeight = (int) (h * .80f);
        int cardWidth = (int) (cardHeight * .80f);
        float cx = w / 2;
        float cy = h / 2;
        card = new BackCard(cx, cy, cardWidth, cardHeight, colors);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        height = MeasureSpec.getSize(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, height);

        initCard(width, height, colors);

        txtPaint = new Paint();
        txtPaint.setColor(Color.WHITE);
        txtPaint.setStyle(Paint.Style.FILL);
        txtPaint.setTextSize(40);
        txtPaint.setStrokeWidth(1);
        txtPaint.setTextAlign(Paint.Align.CENTER);

        int paintX = width / 2;
        int paintY = height / 2;
        // The gradient radius is 60% of the longer side, e.g. 1152 for a 1080 by 1920 view.
        float k = 0.6f;
        int paintRadius;
        if (width > height) {
            paintRadius = (int) (width * k);
        } else {
            paintRadius = (int) (height * k);
        }

        backPaint = new Paint();
        backPaint.setDither(true);
        backPaint.setAntiAlias(true);
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setAlpha(255);
        backPaint.setShader(new RadialGradient(paintX, paintY, paintRadius, 0xFF606060, Color.BLACK, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, width, height, backPaint);
        card.Draw(canvas);
    }
}
