package cyvilix.photo.editingeffects.extra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * An image laid over the photo (the added text) that one finger drags. While it is moved it is
 * active and shows a border, until disableAll(); a tap without a drag performs a click.
 */
public class ClipArt extends ImageView {
	boolean active;
	boolean dragging;
	float lastX, lastY;
	Paint border = new Paint();

	/**
	 * The drawable resId is shown when it isn't 0, else the bitmap.
	 */
	public ClipArt(Context context, int resId, Bitmap bitmap, boolean active) {
		super(context);
		if (resId != 0)
			setImageResource(resId);
		else
			setImageBitmap(bitmap);
		this.active = active;
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(2);
		border.setColor(Color.YELLOW);
	}

	public void disableAll() {
		active = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (active)
			canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, border);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Raw coordinates, since the view itself moves under the finger.
		float dx = event.getRawX() - lastX, dy = event.getRawY() - lastY;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.hypot(dx, dy) < ViewConfiguration.get(getContext())
					.getScaledTouchSlop())
				return true;
			dragging = active = true;
			setX(getX() + dx);
			setY(getY() + dy);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging)
				performClick();
			break;
		}
		lastX = event.getRawX();
		lastY = event.getRawY();
		return true;
	}
}
