/*
 * Tests the saved-photo viewer over three 40x40 JPEGs saved as image_0 to image_2. Before each
 * test the photos are written and SavedImages is started, and the size checks on its static myList
 * read that list. open passes no intent and sets only the static position1, so the starting page
 * reaches the viewer through that field. assertShows checks the viewer's COUNT, the colour at the
 * photo's centre and both arrow visibilities. The tests cover paging, zooming, deleting through a
 * confirmation dialog, sharing and back.
 */
package cyvilix.photo.editingeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** The viewer, opened from SavedImages over three saved photos: red, green and blue. */
public class ShowSavedImagesTest extends AppTestBase {
	/**
	 * Entry i is the colour of image_i.jpg, so a page is checked by its index alone.
	 */
	static final int[] COLORS = { Color.RED, Color.GREEN, Color.BLUE };

	@Before
	public void savePhotos() throws Exception {
		for (int i = 0; i < COLORS.length; i++)
			jpeg(new File(savedFolder(), "image_" + i + ".jpg"), 40, 40, COLORS[i]);
		start(SavedImages.class, null);
	}

	ShowSavedImages open(int position) {
		SavedImages.position1 = position;
		return start(ShowSavedImages.class, null);
	}

	static void assertShows(ShowSavedImages viewer, int index, int pre, int next) {
		assertEquals(index, viewer.COUNT);
		// (20, 20) is the centre of each 40x40 photo.
		assertColor(COLORS[index], viewer.main.getPixel(20, 20));
		assertEquals(pre, viewer.preImage.getVisibility());
		assertEquals(next, viewer.nextImage.getVisibility());
	}

	/** The arrows and a long swipe page, each arrow hidden at its end; a pinch zooms. */
	@Test
	public void pagesAndZooms() {
		ShowSavedImages viewer = open(1);
		assertShows(viewer, 1, View.VISIBLE, View.VISIBLE);
		viewer.next(null);
		// Paging forward from 1 reaches 2, the last photo, so the next arrow hides.
		assertShows(viewer, 2, View.VISIBLE, View.INVISIBLE);
		viewer.pre(null);
		viewer.pre(null);
		assertShows(viewer, 0, View.INVISIBLE, View.VISIBLE);
		ImageView image = (ImageView) viewer.findViewById(R.id.image);
		// A 290 px drag to the right on the first photo has no earlier photo to go to, so the page
		// stays at 0.
		drag(image, 20, 200, 290, 0);
		assertShows(viewer, 0, View.INVISIBLE, View.VISIBLE);
		// A 305 px drag to the left pages forward, from 0 to 1.
		drag(image, 310, 200, -305, 0);
		assertShows(viewer, 1, View.VISIBLE, View.VISIBLE);

		// Runs queued main-thread work first, so the matrix read as the starting state is already
		// settled.
		ShadowLooper.idleMainLooper();
		float[] before = new float[9], after = new float[9];
		image.getImageMatrix().getValues(before);
		spread(image, 160, 200, 100, 150);
		image.getImageMatrix().getValues(after);
		// The pinch must raise the X scale by more than 10%, for example from 1.0 to above 1.1.
		assertTrue(after[Matrix.MSCALE_X] > before[Matrix.MSCALE_X] * 1.1f);
	}

	Dialog askToDelete(ShowSavedImages viewer) {
		// The cast on null selects the delete method that takes a View.
		viewer.delete((View) null);
		return ShadowDialog.getLatestDialog();
	}

	/** Yes deletes the photo, wrapping to the first after the last; No only closes the dialog. */
	@Test
	public void deletesAfterYes() {
		ShowSavedImages viewer = open(2);
		Dialog dialog = askToDelete(viewer);
		// exit is the No button: the dialog closes and all three files stay listed.
		dialog.findViewById(R.id.exit).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(3, SavedImages.myList.size());
		// rate is the Yes button. Deleting index 2, the last photo, wraps the viewer to index 0.
		askToDelete(viewer).findViewById(R.id.rate).performClick();
		assertFalse(new File(savedFolder(), "image_2.jpg").exists());
		assertEquals(2, SavedImages.myList.size());
		assertEquals(0, viewer.COUNT);
		// Deleting red at index 0 leaves only green, so both arrows are hidden.
		askToDelete(viewer).findViewById(R.id.rate).performClick();
		assertEquals(0, viewer.COUNT);
		assertColor(Color.GREEN, viewer.main.getPixel(5, 5));
		assertEquals(View.INVISIBLE, viewer.preImage.getVisibility());
		assertEquals(View.INVISIBLE, viewer.nextImage.getVisibility());
		// Deleting the only remaining photo finishes the viewer and starts SavedImages.
		askToDelete(viewer).findViewById(R.id.rate).performClick();
		assertTrue(viewer.isFinishing());
		assertEquals(SavedImages.class.getName(), next(viewer).getComponent().getClassName());
	}

	/** Share writes the photo on screen to shared_image.PNG and offers it through a chooser. */
	@Test
	public void sharesThePhotoOnScreen() {
		ShowSavedImages viewer = open(0);
		viewer.share(null);
		File shared = new File(Environment.getExternalStorageDirectory(), "shared_image.PNG");
		assertColor(Color.RED, BitmapFactory.decodeFile(shared.getPath()).getPixel(5, 5));
		Intent chooser = next(viewer);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the send intent as EXTRA_INTENT, and that intent's stream is the
		// file's Uri.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/** Back only finishes, but after a delete it returns through SavedImages. */
	@Test
	public void backAfterADeleteReturnsToTheGrid() {
		ShowSavedImages viewer = open(0);
		viewer.onBackPressed();
		assertTrue(viewer.isFinishing());
		// A plain back starts no activity.
		assertNull(next(viewer));
		viewer = open(0);
		askToDelete(viewer).findViewById(R.id.rate).performClick();
		viewer.onBackPressed();
		assertTrue(viewer.isFinishing());
		assertEquals(SavedImages.class.getName(), next(viewer).getComponent().getClassName());
	}
}
