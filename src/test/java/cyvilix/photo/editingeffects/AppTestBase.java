/*
 * Provides shared support for the Robolectric tests. Before each test it resets the app's static
 * Util and EditingTool fields, since static values carry over between tests in one process. It
 * also marks external storage as mounted. The helpers start activities, take the intents they
 * launch, and write solid-colour JPEGs. They answer a pending photo pick through a content Uri,
 * compare colours with a tolerance, and build one- or two-finger touch gestures.
 */
package cyvilix.photo.editingeffects;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import cyvilix.photo.editingeffects.extra.Util;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/** Shared setup: the app's static state as at a fresh start, photos to pick, and touches. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Event time in milliseconds; it advances by 20 for each event built, so successive events
	 * have rising times, and it keeps rising across tests.
	 */
	static long time;

	@Before
	public void freshState() {
		// -1 is the value that MainScreen.onCreate treats as unset and turns into 0.
		Util.mSelectedItem = -1;
		Util.isCustom = false;
		Util.fromEdit = false;
		Util.isdeleted = false;
		Util.filterPos = -1;
		Util.BITMAP = null;
		EditingTool.ischangeGalley = false;
		// Tests that need a missing card switch this state themselves.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// Runs the activity through creation up to a resumed, visible state.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent next(Activity from) {
		// Takes the next intent the activity started with startActivity, or null when there is
		// none.
		return shadowOf(from).getNextStartedActivity();
	}

	/** The folder that EditingTool saves to and SavedImages lists. */
	static File savedFolder() {
		return new File(Environment.getExternalStorageDirectory() + "/DCIM", "Hording Frames");
	}

	static File jpeg(File file, int width, int height, int color) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		// Creates the folder when it is missing, so files can go into folders that do not exist
		// yet.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// JPEG at quality 100 is still lossy, which is why colours are checked with
			// assertColor rather than compared exactly.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return file;
	}

	/** Answers the activity's photo pick with the file, through a content Uri. */
	static Uri pick(Activity activity, File file) {
		// The Uri only needs to be distinct per file name; the shadow resolver serves the
		// registered stream for it.
		Uri uri = Uri.parse("content://photos/" + file.getName());
		shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> {
			try {
				return new FileInputStream(file);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		// Consumes the pending startActivityForResult intent and delivers RESULT_OK with the Uri
		// as data to the activity's onActivityResult.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().setData(uri));
		return uri;
	}

	/** The colour of frame k at its edge. */
	static int frameColor(int k) {
		// Decodes the frame resource and reads its top-left pixel.
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
				Util.framess[k]).getPixel(0, 0);
	}

	static void assertColor(int expected, int actual) {
		// Each of red, green and blue must differ by less than 20, and alpha is ignored; for
		// example, #ff0000ff and #ff0a05f0 differ by 10, 5 and 15 and pass.
		assertTrue(String.format("#%08x is not near #%08x", actual, expected),
				Math.abs(Color.red(expected) - Color.red(actual)) < 20
						&& Math.abs(Color.green(expected) - Color.green(actual)) < 20
						&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 20);
	}

	/** A touch event with one pointer for each x, y pair. */
	static MotionEvent touch(int action, float... xy) {
		// A trailing odd value is ignored.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
		}
		time += 20;
		// Arguments, in order: down time 0, meta and button state 0, x and y precision 1, device
		// 0, edge flags 0, touchscreen source, flags 0.
		return MotionEvent.obtain(0, time, action, n, properties, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
	}

	static void drag(View view, float x, float y, float dx, float dy) {
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
		// Moves in four equal steps: a drag of 80 passes through 20, 40, 60 and 80.
		for (int step = 1; step <= 4; step++)
			view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + dx * step / 4, y + dy * step / 4));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + dx, y + dy));
	}

	/** Two fingers about (x, y) on a level line move apart, from `from` to `to` each side. */
	static void spread(View view, float x, float y, float from, float to) {
		// Puts pointer index 1 into the action bits, so POINTER_DOWN and POINTER_UP refer to the
		// second finger.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x - from, y));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, x - from, y, x + from, y));
		for (int step = 1; step <= 4; step++) {
			// With from 40 and to 80, each finger sits at d = 50, 60, 70 and 80 from the centre,
			// while the midpoint stays at (x, y).
			float d = from + (to - from) * step / 4;
			view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - d, y, x + d, y));
		}
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, x - to, y, x + to, y));
		// Once the second finger is lifted, only the first one remains for the final UP.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x - to, y));
	}
}
