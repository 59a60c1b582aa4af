// Stand-in for the first-run tip library (com.wooplr.spotlight): an overlay over the activity in
// the mask colour that rings the target view and shows the heading and subheading under it; a
// tap removes it. The animation timings are taken but not animated.
package com.wooplr.spotlight;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SpotlightView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maskColor, lineAndArcColor, headingColor, subHeadingColor;
    private float headingSize, subHeadingSize;
    private String headingText = "", subHeadingText = "";
    private View target;

    private SpotlightView(Activity activity) {
        super(activity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(maskColor);
        int[] here = new int[2], there = new int[2];
        getLocationInWindow(here);
        target.getLocationInWindow(there);
        float cx = there[0] - here[0] + target.getWidth() / 2f;
        float cy = there[1] - here[1] + target.getHeight() / 2f;
        float radius = Math.max(target.getWidth(), target.getHeight()) * 0.75f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(lineAndArcColor);
        canvas.drawCircle(cx, cy, radius, paint);
        // The words go above the target when it sits in the lower half.
        float y = cy > getHeight() / 2f ? cy - radius - 3 * subHeadingSize - headingSize : cy + radius + headingSize * 1.5f;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(headingColor);
        drawFitted(canvas, headingText, headingSize, y);
        paint.setColor(subHeadingColor);
        drawFitted(canvas, subHeadingText, subHeadingSize, y + subHeadingSize * 1.8f);
    }

    /** Draws a line of text centred, made smaller where it would not fit the width. */
    private void drawFitted(Canvas canvas, String text, float size, float y) {
        paint.setTextSize(size);
        paint.setTextSize(Math.min(size, size * getWidth() * 0.95f / Math.max(1, paint.measureText(text))));
        canvas.drawText(text, getWidth() / 2f, y, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ((ViewGroup) getParent()).removeView(this);
        }
        return true;
    }

    public static class Builder {
        private final Activity activity;
        private final SpotlightView view;

        public Builder(Activity activity) {
            this.activity = activity;
            view = new SpotlightView(activity);
        }

        private float sp(int size) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, activity.getResources().getDisplayMetrics());
        }

        /**
         * The library animates the intro, the ring's line and the text fade over these durations;
         * this stub ignores all three timings and draws everything at once.
         */
        public Builder introAnimationDuration(long millis) {
            return this;
        }

        public Builder fadeinTextDuration(long millis) {
            return this;
        }

        public Builder lineAnimDuration(long millis) {
            return this;
        }

        /**
         * This stub ignores the id, so the tip appears on every show(); the library records each
         * usage id and shows its tip only once.
         */
        public Builder usageId(String id) {
            return this;
        }

        public Builder headingTvColor(int color) {
            view.headingColor = color;
            return this;
        }

        public Builder headingTvSize(int size) {
            view.headingSize = sp(size);
            return this;
        }

        public Builder headingTvText(String text) {
            view.headingText = text;
            return this;
        }

        public Builder subHeadingTvColor(int color) {
            view.subHeadingColor = color;
            return this;
        }

        public Builder subHeadingTvSize(int size) {
            view.subHeadingSize = sp(size);
            return this;
        }

        public Builder subHeadingTvText(String text) {
            view.subHeadingText = text;
            return this;
        }

        public Builder maskColor(int color) {
            view.maskColor = color;
            return this;
        }

        public Builder target(View target) {
            view.target = target;
            return this;
        }

        public Builder lineAndArcColor(int color) {
            view.lineAndArcColor = color;
            return this;
        }

        public SpotlightView show() {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }
    }
}
