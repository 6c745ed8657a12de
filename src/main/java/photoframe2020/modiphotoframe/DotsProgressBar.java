/*
 * Draws a horizontal row of circles centred in the view and moves one highlighted circle from end
 * to end and back. A Handler-posted runnable changes the highlighted index on each tick and calls
 * invalidate, and onDraw paints every circle with the active or the inactive paint. onMeasure
 * takes the width from its spec but sets the height to one diameter plus vertical padding. The
 * loop starts in init, restarts on attach and is removed on detach.
 */
package photoframe2020.modiphotoframe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DotsProgressBar extends View {

    private float dotRadius;
    private Paint paintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewWidth;
    private int viewHeight;
    private Handler handler = new Handler();
    /**
     * Index of the highlighted dot; -1 means no dot is lit yet.
     */
    private int currentDot = 0;
    private int dotSpacing = 4;
    private int dotsCount = 3;
    private int direction = 1; // 1 = forward, -1 = backward

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        dotRadius = context.getResources().getDimension(R.dimen.circle_indicator_radius);
        paintActive.setStyle(Paint.Style.FILL);
        paintActive.setColor(0x33008577);
        paintInactive.setStyle(Paint.Style.FILL);
        paintInactive.setColor(Color.WHITE);
        startAnimation();
    }

    public void startAnimation() {
        // With direction 1 the first tick lands on dot 0. Direction is not reset here, so if it is
        // -1 the tick goes below zero and the bounce branch moves it to dot 1.
        currentDot = -1;
        // Both init and onAttachedToWindow call this, so clearing first keeps a single loop
        // running.
        handler.removeCallbacks(animator);
        handler.post(animator);
    }

    // Moves the active dot back and forth across the row every 300 ms
    private Runnable animator = new Runnable() {
        @Override
        public void run() {
            currentDot += direction;
            if (currentDot < 0) {
                // Jumping to 1 instead of 0 stops the end dot from showing twice. With 3 dots,
                // from dot 0 going backward the index becomes -1, which turns into 1, so the order
                // is 0,1,2,1,0,1.
                currentDot = 1;
                direction = 1;
            } else if (currentDot > dotsCount - 1) {
                // With a single dot, dotsCount - 2 is -1, so the index stays at 0 with direction
                // 1.
                if ((dotsCount - 2) >= 0) {
                    currentDot = dotsCount - 2;
                    direction = -1;
                } else {
                    currentDot = 0;
                    direction = 1;
                }
            }
            invalidate();
            handler.postDelayed(this, 300);
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Offsets by half the leftover width; x is the first circle's centre, one radius in. With
        // width 100, 3 dots of radius 5 and spacing 4, the row takes 38 and x starts at 36.
        float x = (viewWidth - (dotsCount * dotRadius * 2) - ((dotsCount - 1) * dotSpacing)) / 2 + dotRadius;
        // Integer division, so an odd height puts the centre half a pixel above the middle.
        float y = viewHeight / 2;
        for (int i = 0; i < dotsCount; i++) {
            if (i == currentDot) {
                canvas.drawCircle(x, y, dotRadius, paintActive);
            } else {
                canvas.drawCircle(x, y, dotRadius, paintInactive);
            }
            x += dotRadius * 2 + dotSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The cast applies to dotRadius before doubling: a radius of 5.6 gives 10 plus padding.
        // The height spec is ignored.
        viewHeight = (int) dotRadius * 2 + getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    // Without this the self-reposting animator would keep the view, and its screen, alive.
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(animator);
        super.onDetachedFromWindow();
    }

    public void setDotsCount(int count) {
        // No redraw is requested here. The new count shows on the next tick, which also pulls an
        // out-of-range index back into the row.
        dotsCount = count;
    }
}
