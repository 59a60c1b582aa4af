// Stand-in for the colour picker library's palette view (com.rainliu.colorpicker): a grid of
// swatches, eight hues across and four shades down; a touched swatch's colour goes to the
// listener, and the marked colour's swatch is ringed.
package com.rainliu.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The ring is drawn only where a swatch's computed colour equals the marked colour exactly, so a
 * colour given to setColor that matches none of the 32 swatches is stored but ringed nowhere; a
 * touch outside the view is clamped to the nearest edge swatch.
 */
public class ColorPickerView extends View {
    private static final int COLUMNS = 8, ROWS = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorPickerListener listener;
    private int marked;
    private boolean hasMark;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorPickerListener(ColorPickerListener listener) {
        this.listener = listener;
    }

    public void setColor(int color) {
        marked = color;
        hasMark = true;
        invalidate();
    }

    private static int swatch(int column, int row) {
        if (column == COLUMNS - 1) {
            return Color.HSVToColor(new float[]{0f, 0f, 1f - row / (float) (ROWS - 1)});
        }
        float[] hsv = {column * 360f / (COLUMNS - 1), row < 2 ? 0.4f + 0.3f * row : 1f, row < 2 ? 1f : 1.5f - 0.35f * row};
        return Color.HSVToColor(hsv);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) COLUMNS, h = getHeight() / (float) ROWS;
        for (int c = 0; c < COLUMNS; c++) {
            for (int r = 0; r < ROWS; r++) {
                int color = swatch(c, r);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                canvas.drawRect(c * w, r * h, (c + 1) * w, (r + 1) * h, paint);
                if (hasMark && color == marked) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(4);
                    paint.setColor(Color.BLACK);
                    canvas.drawCircle((c + 0.5f) * w, (r + 0.5f) * h, Math.min(w, h) / 3, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        int column = Math.min(COLUMNS - 1, Math.max(0, (int) (event.getX() * COLUMNS / getWidth())));
        int row = Math.min(ROWS - 1, Math.max(0, (int) (event.getY() * ROWS / getHeight())));
        setColor(swatch(column, row));
        if (listener != null) {
            listener.onPickColor(marked);
        }
        return true;
    }
}
