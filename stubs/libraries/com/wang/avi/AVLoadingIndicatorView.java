// Stand-in for the busy indicator view (com.wang.avi): three dots that take turns to grow while
// the view is shown.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF2D66FF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = getWidth() / 4f;
        for (int i = 0; i < 3; i++) {
            float radius = gap / (i == step ? 2.5f : 4f);
            canvas.drawCircle(gap * (i + 1), getHeight() / 2f, radius, paint);
        }
        if (getVisibility() == VISIBLE) {
            step = (step + 1) % 3;
            postInvalidateDelayed(300);
        }
    }
}
