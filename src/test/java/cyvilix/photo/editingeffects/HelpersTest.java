package cyvilix.photo.editingeffects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import cyvilix.photo.editingeffects.adapter.FontSpinnerAdapter;
import cyvilix.photo.editingeffects.extra.Prefs;
import cyvilix.photo.editingeffects.extra.Util;
import cyvilix.photo.editingeffects.gpuimage.GPUImageNativeLibrary;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Prefs, Util, FontSpinnerAdapter and the native colour conversion. */
public class HelpersTest extends AppTestBase {
	Context context = RuntimeEnvironment.getApplication();

	/** Both flags come back from storage into a state that had them false. */
	@Test
	public void prefsKeepBothFlags() {
		Prefs prefs = Prefs.getInstance();
		prefs.havedone = true;
		prefs.havedone1 = true;
		assertTrue(prefs.savePrefs(context));
		prefs.havedone = false;
		prefs.havedone1 = false;
		prefs.loadPrefs(context);
		assertTrue(prefs.havedone);
		assertTrue(prefs.havedone1);
	}

	/** The app font comes from the assets, and the network counts only when connected. */
	@Test
	public void utilFontAndNetwork() {
		Typeface font = Util.getFontTExt(context);
		assertNotNull(font);
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
		assertFalse(Util.isNetworkAvailable(context));
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		assertTrue(Util.isNetworkAvailable(context));
	}

	/** The closed spinner and its drop-down both show each label. */
	@Test
	public void fontSpinnerRowsShowTheirLabels() {
		FontSpinnerAdapter adapter = new FontSpinnerAdapter(context, Util.textArray);
		FrameLayout parent = new FrameLayout(context);
		for (int i = 0; i < Util.textArray.length; i++) {
			assertEquals(Util.textArray[i], ((TextView) adapter.getView(i, null, parent)
					.findViewById(R.id.spinnerText)).getText().toString());
			assertEquals(Util.textArray[i], ((TextView) adapter.getDropDownView(i, null, parent)
					.findViewById(R.id.spinnerText)).getText().toString());
		}
	}

	/** Two 2x2 blocks, grey and a red-heavy colour, come out as RGBA and as ARGB ints. */
	@Test
	public void convertsNv21() {
		byte[] nv21 = { (byte) 128, (byte) 128, 100, 100, (byte) 128, (byte) 128, 100, 100,
				(byte) 128, (byte) 128, (byte) 228, (byte) 128 };
		int[] rgba = new int[8], argb = new int[8];
		GPUImageNativeLibrary.YUVtoRBGA(nv21, 4, 2, rgba);
		GPUImageNativeLibrary.YUVtoARBG(nv21, 4, 2, argb);
		int grey = 0xFF808080;
		// Y 100 with V 228: R = 100 + 140, G = 100 - 71, B = 100.
		assertArrayEquals(new int[] { grey, grey, 0xFF641DF0, 0xFF641DF0, grey, grey, 0xFF641DF0,
				0xFF641DF0 }, rgba);
		assertArrayEquals(new int[] { grey, grey, 0xFFF01D64, 0xFFF01D64, grey, grey, 0xFFF01D64,
				0xFFF01D64 }, argb);
	}
}
