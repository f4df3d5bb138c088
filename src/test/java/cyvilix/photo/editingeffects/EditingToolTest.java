/*
 * Tests EditingTool under Robolectric. Each test starts from a 60x60 photo in ModelApplication,
 * red for x below 30 and blue beyond, with frame 0 selected. shown() runs pending looper work and
 * renders the framed view into for_save through bm_forSave, so pixels can be read as they would be
 * saved. The tests cover moving and zooming the photo, picking a frame, adding and dragging text,
 * and replacing the photo from the gallery or the camera. They also cover saving, setting the
 * wallpaper and sharing.
 */
package cyvilix.photo.editingeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import cyvilix.photo.editingeffects.extra.ClipArt;
import cyvilix.photo.editingeffects.extra.Util;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The editor, started as AddEffects leaves it: a photo, red on the left and blue on the right. */
public class EditingToolTest extends AppTestBase {
	/**
	 * Kept so a test can pause and resume the same editor.
	 */
	ActivityController<EditingTool> controller;
	EditingTool editor;

	@Before
	public void startEditor() {
		Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		Canvas left = new Canvas(photo);
		// Clipping to the left half before filling leaves x 0..29 red and x 30..59 blue.
		left.clipRect(0, 0, 30, 60);
		left.drawColor(Color.RED);
		ModelApplication.getInstance().BITMAP = photo;
		Util.mSelectedItem = 0;
		controller = Robolectric.buildActivity(EditingTool.class).setup();
		editor = controller.get();
	}

	int shown(int x, int y) {
		// Runs queued main-looper tasks first, so that any posted updates have taken effect before
		// the picture is rendered.
		ShadowLooper.idleMainLooper();
		editor.bm_forSave(editor.Fram);
		return editor.for_save.getPixel(x, y);
	}

	Dialog textDialog(String text) {
		// Called with a null view, as its click handler would be, and the dialog it opens is the
		// latest one.
		editor.addtext(null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.text)).setText(text);
		return dialog;
	}

	ClipArt addText(String text) {
		textDialog(text).findViewById(R.id.ok).performClick();
		ShadowLooper.idleMainLooper();
		// The newest ClipArt is the last child of layBg.
		return (ClipArt) EditingTool.layBg.getChildAt(EditingTool.layBg.getChildCount() - 1);
	}

	/** The photo lies fitted under the frame, with a hint; one finger drags it, two fingers zoom it. */
	@Test
	public void framesThePhotoThatTheUserMoves() {
		assertEquals(Util.strignInfo1, ShadowToast.getTextOfLatestToast());
		int cx = editor.Fram.getWidth() / 2, cy = editor.Fram.getHeight() / 2;
		// Fitted and centred, the photo's red-blue boundary lies at cx, so cx + 40 is blue.
		assertColor(frameColor(0), shown(0, 0));
		assertColor(Color.BLUE, shown(cx + 40, cy));
		// Dragging by 80 moves the boundary to cx + 80: cx + 40 becomes red, and cx + 120 is still
		// blue.
		drag(editor.sandb, cx, cy, 80, 0);
		assertColor(Color.RED, shown(cx + 40, cy));
		assertColor(Color.BLUE, shown(cx + 120, cy));
		// Doubling the finger gap zooms by 2 about cx, so cx + 120 now shows what was at cx + 60,
		// left of the boundary and therefore red.
		spread(editor.sandb, cx, cy, 40, 80);
		assertColor(Color.RED, shown(cx + 120, cy));
	}

	/** The frame button opens the gallery after the ad; a tap sets the frame; Back closes it first. */
	@Test
	public void changesTheFrame() {
		editor.Frames.performClick();
		assertEquals(View.VISIBLE, EditingTool.gallery.getVisibility());
		// Taps item 3 of the frame gallery.
		EditingTool.gallery.performItemClick(null, 3, 3);
		assertEquals(3, Util.mSelectedItem);
		assertColor(frameColor(3), shown(0, 0));
		// The first Back only hides the gallery; the second one finishes the editor.
		editor.onBackPressed();
		assertEquals(View.GONE, EditingTool.gallery.getVisibility());
		assertFalse(editor.isFinishing());
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}

	/** Text in the picked font and colour is added as a ClipArt that the user drags. */
	@Test
	public void addsTextThatTheUserDrags() {
		Dialog dialog = textDialog("Hi");
		((Spinner) dialog.findViewById(R.id.gridView1)).setSelection(2);
		// The spinner's selection callback is posted, so the looper must run before textPosition
		// changes.
		ShadowLooper.idleMainLooper();
		assertEquals(2, Util.textPosition);
		dialog.findViewById(R.id.color).performClick();
		ViewGroup palette = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		((ViewGroup) palette.getChildAt(0)).getChildAt(2).performClick();
		dialog.findViewById(R.id.ok).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		ClipArt text = (ClipArt) EditingTool.layBg.getChildAt(0);
		// Text views are numbered from 1000, and the next one gets 1001.
		assertEquals(1000, text.getId());
		Bitmap drawn = ((BitmapDrawable) text.getDrawable()).getBitmap();
		boolean red = false;
		for (int x = 0; x < drawn.getWidth(); x++)
			red |= drawn.getPixel(x, drawn.getHeight() / 2) == Color.RED;
		assertTrue(red);

		drag(text, 10, 10, 50, 30);
		// The ClipArt started at 0, 0, so the drag by 50, 30 leaves it at 50, 30.
		assertEquals(50, text.getX(), 0.1);
		assertEquals(30, text.getY(), 0.1);
		Bitmap border = Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888);
		text.draw(new Canvas(border));
		// After a drag the ClipArt is active and draws its yellow border at (1, 1).
		assertEquals(Color.YELLOW, border.getPixel(1, 1));
		drag(text, 5, 5, 0, 0); // a tap runs EditingTool's listener, disableall()
		border.eraseColor(0);
		text.draw(new Canvas(border));
		assertNotEquals(Color.YELLOW, border.getPixel(1, 1));
		assertEquals(1001, addText("Yo").getId());
	}

	/** Blank text is refused with a toast, and Cancel closes the dialog. */
	@Test
	public void refusesBlankText() {
		Dialog dialog = textDialog("  ");
		dialog.findViewById(R.id.ok).performClick();
		assertEquals("Please type text first", ShadowToast.getTextOfLatestToast());
		assertEquals(0, EditingTool.layBg.getChildCount());
		dialog.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());
	}

	/** A gallery photo is turned by its EXIF, passed through AddEffects and shown in the editor. */
	@Test
	public void changesThePictureFromTheGallery() throws Exception {
		// A 90x60 JPEG tagged as turned by 90 degrees; the picked bitmap must come out taller than
		// wide.
		File turned = jpeg(new File(Environment.getExternalStorageDirectory(), "turned.jpg"), 90, 60,
				Color.GREEN);
		ExifInterface exif = new ExifInterface(turned.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
		exif.saveAttributes();
		editor.chanepic.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.select).performClick();
		Uri uri = Uri.parse("content://photos/turned.jpg");
		// This cursor reports the file's path for any column, so a lookup of the picked Uri finds
		// turned.jpg on disk.
		shadowOf(editor.getContentResolver()).setCursor(uri, new BaseCursor() {
			public int getColumnIndexOrThrow(String column) {
				return 0;
			}

			public boolean moveToFirst() {
				return true;
			}

			public String getString(int column) {
				return turned.getPath();
			}

			public void close() {
			}
		});
		pick(editor, turned);
		Bitmap picked = ModelApplication.getInstance().BITMAP;
		assertTrue(picked.getWidth() < picked.getHeight());
		// Set because the pick started from the editor, so AddEffects returns to it instead of
		// opening a new one.
		assertTrue(Util.fromEdit);
		AddEffects effects = start(AddEffects.class, next(editor));
		// With fromEdit set, done() marks the return and finishes without starting another editor.
		effects.done(null);
		assertTrue(effects.isFinishing());
		// The editor's onResume reloads the photo that AddEffects stored.
		controller.pause().resume();
		assertColor(Color.GREEN, shown(editor.Fram.getWidth() / 2, editor.Fram.getHeight() / 2));
	}

	/** Answers MediaStore.scanFile as a device's media store does; Robolectric has none. */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** A camera photo is read from temp.jpg in dir, which is then deleted; without a card there is
	 * none, and that is told. */
	@Test
	public void changesThePictureFromTheCamera() throws Exception {
		// Registers the provider under MediaStore's authority so MediaStore calls reach it.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		editor.changePic(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.take).performClick();
		Intent camera = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Writes the picture the camera would leave in editor.dir before the result is delivered.
		File temp = jpeg(new File(editor.dir, "temp.jpg"), 30, 30, Color.GREEN);
		shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
		// The temporary file is removed once it has been read.
		assertFalse(temp.exists());
		assertColor(Color.GREEN, ModelApplication.getInstance().BITMAP.getPixel(5, 5));
		assertEquals(AddEffects.class.getName(), next(editor).getComponent().getClassName());

		// With no card, the same steps must end in the error toast and start no activity.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		EditingTool noCard = Robolectric.buildActivity(EditingTool.class).setup().get();
		noCard.changePic(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.take).performClick();
		camera = shadowOf(noCard).getNextStartedActivityForResult().intent;
		// Clears the queue so that next() below sees only activities started after the result.
		shadowOf(noCard).clearNextStartedActivities();
		shadowOf(noCard).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals("Sorry! An error occurred.", ShadowToast.getTextOfLatestToast());
		assertNull(next(noCard));
	}

	/** Save writes the framed picture with its text as image_0.jpg, then image_1.jpg, and tells of a
	 * failed write. */
	@Test
	public void savesTheFramedPicture() throws Exception {
		savedFolder().getParentFile().mkdirs();
		// A plain file at the folder's path makes the first save fail.
		assertTrue(savedFolder().createNewFile()); // a file where the folder belongs
		editor.save.performClick();
		assertEquals("Sorry! An error occurred.", ShadowToast.getTextOfLatestToast());
		savedFolder().delete();

		addText("Hi");
		editor.save.performClick();
		File saved = new File(savedFolder(), "image_0.jpg");
		Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
		// The bottom-left pixel of the saved picture carries the frame's colour.
		assertColor(frameColor(0), jpeg.getPixel(0, editor.Fram.getHeight() - 1));
		boolean white = false;
		for (int x = 0; x < 60; x++)
			for (int y = 10; y < 70; y++)
				white |= Color.red(jpeg.getPixel(x, y)) > 200 && Color.blue(jpeg.getPixel(x, y)) > 200;
		assertTrue(white);
		assertEquals(editor.getString(R.string.savedsucc), ShadowToast.getTextOfLatestToast());
		// The saved file is passed to the media scanner.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
		// A second save takes the next free name.
		editor.save.performClick();
		assertTrue(new File(savedFolder(), "image_1.jpg").exists());
	}

	/** The framed picture becomes the wallpaper. */
	@Test
	public void setsTheWallpaper() {
		editor.wall.performClick();
		// Reads the bitmap the shadow WallpaperManager recorded for the system wallpaper; it keeps
		// the framed view's width.
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(editor)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertColor(frameColor(0), wallpaper.getPixel(0, 0));
		assertEquals(editor.Fram.getWidth(), wallpaper.getWidth());
	}

	/** Share writes frame_share.PNG and offers it through a chooser. */
	@Test
	public void sharesTheFramedPicture() {
		editor.shareOn.performClick();
		File shared = new File(Environment.getExternalStorageDirectory(), "frame_share.PNG");
		assertColor(frameColor(0), BitmapFactory.decodeFile(shared.getPath()).getPixel(0, 0));
		Intent chooser = next(editor);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps an ACTION_SEND whose stream is the file Uri of the written PNG.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
