/*
 * Builds a FrameLayout that holds an inset inner frame with the content, plus two corner controls,
 * and moves or resizes itself from raw screen coordinates. lastX and lastY hold the raw point of
 * the previous event. Both the sticker's own touch handler and the resize handle update them on
 * every event, so each move applies only the distance since the event before.
 */
package photoframe2020.modiphotoframe.sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import photoframe2020.modiphotoframe.R;

/**
 * A sticker on the editor's canvas: its content inside a border, a delete control at the top
 * left and a resize handle at the bottom right. Dragging the content moves the sticker, dragging
 * the handle resizes it, and the delete control takes it off the canvas. Touching the sticker
 * shows its controls again after setControlItemsHidden(true) hid them.
 */
public class StickerView extends FrameLayout {
    private final int controlSize;
    private final GradientDrawable border = new GradientDrawable();
    private final FrameLayout frame;
    private final ImageView deleteControl;
    private final ImageView resizeControl;
    private float lastX, lastY;

    public StickerView(Context context, View content, int width, int height) {
        super(context);
        controlSize = dp(28);
        setLayoutParams(new ViewGroup.LayoutParams(width, height));

        border.setStroke(dp(1), Color.WHITE);
        frame = new FrameLayout(context);
        frame.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Insetting the frame by half a control on each side puts the centre of each 28dp control
        // on a corner of the border.
        frameParams.setMargins(controlSize / 2, controlSize / 2, controlSize / 2, controlSize / 2);
        addView(frame, frameParams);

        // The controls are added after the frame, so they draw above it.
        deleteControl = control(R.drawable.ic_sticker_delete, Gravity.TOP | Gravity.START);
        deleteControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        resizeControl = control(R.drawable.ic_sticker_resize, Gravity.BOTTOM | Gravity.END);
        resizeControl.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // Raw coordinates are used because the sticker grows under the finger, which
                    // would shift view-local ones. Example: a width of 300px and a move 20px to
                    // the right give 320px. The size never drops below two control sizes, 56dp.
                    params.width = Math.max(controlSize * 2, getWidth() + (int) (event.getRawX() - lastX));
                    params.height = Math.max(controlSize * 2, getHeight() + (int) (event.getRawY() - lastY));
                    setLayoutParams(params);
                }
                // These are recorded on DOWN too, so the first move is measured from where the
                // finger landed.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            }
        });
        setControlItemsHidden(false);
    }

    private ImageView control(int drawableId, int gravity) {
        ImageView control = new ImageView(getContext());
        control.setImageResource(drawableId);
        addView(control, new LayoutParams(controlSize, controlSize, gravity));
        return control;
    }

    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? GONE : VISIBLE;
        deleteControl.setVisibility(visibility);
        resizeControl.setVisibility(visibility);
        // When hidden, only the content shows: no border and no controls.
        frame.setBackground(hidden ? null : border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setControlItemsHidden(false);
                bringToFront();
                break;
            case MotionEvent.ACTION_MOVE:
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Returning true claims the gesture, so its MOVE events keep coming here.
        return true;
    }

    private int dp(int value) {
        // The result is truncated: 28dp at density 2.625 is 73.5, which gives 73px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
