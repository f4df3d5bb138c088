package cyvilix.photo.editingeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import cyvilix.photo.editingeffects.extra.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The launcher's three ways on: frames, a custom frame, and the saved photos. */
public class ScreensTest extends AppTestBase {
	File photo() throws Exception {
		return jpeg(new File(Environment.getExternalStorageDirectory(), "photo.jpg"), 90, 90,
				Color.rgb(40, 120, 200));
	}

	/** From the launcher: pick a photo, make it grey, and Done shows it under the first frame; a
	 * file that is no photo is told. */
	@Test
	public void framesAPickedPhotoWithAnEffect() throws Exception {
		MainScreen main = start(MainScreen.class, null);
		main.frames(null);
		File notes = new File(Environment.getExternalStorageDirectory(), "notes.txt");
		Files.write(notes.toPath(), "not a photo".getBytes());
		pick(main, notes);
		assertEquals("Sorry! An error occurred.", ShadowToast.getTextOfLatestToast());
		main.frames(null);
		pick(main, photo());
		AddEffects effects = start(AddEffects.class, next(main));
		ListView list = (ListView) effects.findViewById(R.id.effects);
		list.performItemClick(null, 1, 1);
		assertEquals(1, Util.filterPos);
		effects.done(null);
		assertTrue(effects.isFinishing());
		EditingTool editor = start(EditingTool.class, next(effects));
		editor.bm_forSave(editor.Fram);
		int grey = (int) (.3f * 40 + .59f * 120 + .11f * 200);
		assertColor(Color.rgb(grey, grey, grey), editor.for_save.getPixel(160, 200));
		assertColor(frameColor(0), editor.for_save.getPixel(0, 0));
	}

	/** A custom frame replaces the built-in ones and locks the editor to its shape. */
	@Test
	public void customFrame() throws Exception {
		MainScreen main = start(MainScreen.class, null);
		main.customFrame(null);
		pick(main, jpeg(new File(Environment.getExternalStorageDirectory(), "frame.jpg"), 120, 60,
				Color.GREEN));
		pick(main, photo());
		AddEffects effects = start(AddEffects.class, next(main));
		effects.done(null);
		EditingTool editor = start(EditingTool.class, next(effects));
		assertEquals(View.GONE, editor.Frames.getVisibility());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, editor.getRequestedOrientation());
		editor.bm_forSave(editor.Fram);
		assertColor(Color.GREEN, editor.for_save.getPixel(0, 0));
	}

	/** The saved photos are listed, and a tap opens the viewer at that file. */
	@Test
	public void savedPhotosOpenAtTheTappedOne() throws Exception {
		String first = jpeg(new File(savedFolder(), "image_0.jpg"), 30, 30, Color.RED).getPath();
		String second = jpeg(new File(savedFolder(), "image_1.jpg"), 30, 30, Color.BLUE).getPath();
		new File(savedFolder(), "notes.txt").createNewFile();
		MainScreen main = start(MainScreen.class, null);
		main.savedPhotos(null);
		SavedImages saved = start(SavedImages.class, next(main));
		assertEquals(Arrays.asList(first, second), SavedImages.myList);
		((GridView) saved.findViewById(R.id.grid)).performItemClick(null, 1, 1);
		ShowSavedImages viewer = start(ShowSavedImages.class, next(saved));
		assertEquals(1, viewer.COUNT);
		assertColor(Color.BLUE, viewer.main.getPixel(15, 15));
	}
}
