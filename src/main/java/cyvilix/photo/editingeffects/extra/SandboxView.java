package cyvilix.photo.editingeffects.extra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the photo under the frame: fitted and centred at first, then one finger drags it and two
 * fingers zoom and turn it about their midpoint.
 */
public class SandboxView extends View {
	private final Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	private float lastX, lastY, lastDist, lastAngle;
	private int lastCount;

	public SandboxView(Context context, Bitmap bitmap) {
		super(context);
		this.bitmap = bitmap;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		float scale = Math.min((float) w / bitmap.getWidth(),
				(float) h / bitmap.getHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate((w - scale * bitmap.getWidth()) / 2,
				(h - scale * bitmap.getHeight()) / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, matrix, null);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int count = event.getPointerCount();
		float x = event.getX(0), y = event.getY(0), dist = 1, angle = 0;
		if (count > 1) {
			float dx = event.getX(1) - x, dy = event.getY(1) - y;
			x += dx / 2;
			y += dy / 2;
			dist = (float) Math.hypot(dx, dy);
			angle = (float) Math.toDegrees(Math.atan2(dy, dx));
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
			// With one finger the scale stays 1 and the turn 0, so only the drag applies.
			matrix.postTranslate(x - lastX, y - lastY);
			matrix.postScale(dist / lastDist, dist / lastDist, x, y);
			matrix.postRotate(angle - lastAngle, x, y);
			invalidate();
		}
		lastX = x;
		lastY = y;
		lastDist = dist;
		lastAngle = angle;
		// When a finger lifts, the next move only takes the new starting point.
		lastCount = action == MotionEvent.ACTION_POINTER_UP
				|| action == MotionEvent.ACTION_UP ? 0 : count;
		return true;
	}
}
