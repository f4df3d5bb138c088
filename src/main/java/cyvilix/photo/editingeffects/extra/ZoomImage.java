package cyvilix.photo.editingeffects.extra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that a pinch zooms and a drag moves, through its image matrix. Each new image starts
 * fitted.
 */
public class ZoomImage extends ImageView {
	Matrix matrix = new Matrix();
	float lastX, lastY;
	ScaleGestureDetector scaler;

	public ZoomImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaler = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
								detector.getFocusX(), detector.getFocusY());
						setImageMatrix(matrix);
						return true;
					}
				});
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		setScaleType(ScaleType.FIT_CENTER);
		super.setImageBitmap(bm);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getScaleType() != ScaleType.MATRIX) {
			// The gesture starts from the fitted image.
			matrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
		scaler.onTouchEvent(event);
		// The drag follows the midpoint of the fingers that stay down.
		int up = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event
				.getActionIndex() : -1;
		int n = event.getPointerCount() - (up < 0 ? 0 : 1);
		float x = 0, y = 0;
		for (int i = 0; i < event.getPointerCount(); i++) {
			if (i != up) {
				x += event.getX(i) / n;
				y += event.getY(i) / n;
			}
		}
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			matrix.postTranslate(x - lastX, y - lastY);
			setImageMatrix(matrix);
		}
		lastX = x;
		lastY = y;
		return true;
	}
}
