/*
 * Keeps one matrix that each move rebuilds from startMatrix, the matrix at the start of the
 * current drag or pinch, plus that gesture's offset or scale, so errors do not pile up from event
 * to event. mode goes to DRAG on the first finger and to ZOOM on a second finger spread far
 * enough. It goes back to NONE when any finger lifts.
 */
package photoframe2020.modiphotoframe.listener;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the photo with one finger and zooms it with two, through the ImageView's matrix. Each
 * gesture starts from the matrix the view shows, so the photo stays where the last one left it.
 */
public class PhotoTouchListener implements View.OnTouchListener {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    // Fingers closer than this (in pixels) give no steady zoom ratio.
    private static final float MIN_SPACING = 10f;

    private final Matrix matrix = new Matrix();
    private final Matrix startMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF middle = new PointF();
    private float startSpacing;
    private int mode = NONE;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The shown matrix is read before switching to MATRIX, so the photo starts the
                // gesture where it was drawn.
                matrix.set(imageView.getImageMatrix());
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                startMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                // Closer fingers leave the mode at DRAG. A pinch re-bases startMatrix on the
                // current matrix, which keeps any drag done so far.
                if (startSpacing > MIN_SPACING) {
                    startMatrix.set(matrix);
                    middle.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(startMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM && spacing(event) > MIN_SPACING) {
                    // Example: fingers 100px apart at the pinch start and 200px apart now give
                    // scale 2 about their first midpoint. startSpacing is above 10 here, so this
                    // never divides by zero.
                    float scale = spacing(event) / startSpacing;
                    matrix.set(startMatrix);
                    matrix.postScale(scale, scale, middle.x, middle.y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
        }
        imageView.setImageMatrix(matrix);
        return true;
    }

    private static float spacing(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0;
        }
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
