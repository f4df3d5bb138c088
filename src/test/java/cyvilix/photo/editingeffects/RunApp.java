/*
 * Starts the app the way a device launcher would, using the launch intent the package manager
 * reports for this package, and drives that activity through setup under Robolectric. It then
 * draws the activity window into a bitmap, saves it as a PNG in target/app.png and prints the
 * activity's name.
 */
package cyvilix.photo.editingeffects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/** Starts the app as its host would, from the manifest's launcher, and writes target/app.png. */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The manifest gives only a class name, so the class is loaded by reflection and cast
		// unchecked; buildActivity needs an Activity subclass.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(
				launch.getComponent().getClassName());
		View window = Robolectric.buildActivity(launcher, launch).setup().get().getWindow().getDecorView();
		// createBitmap throws if the decor view was laid out with zero width or height.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// The path is relative to the working directory, and the target folder must already exist
		// or the stream cannot be opened.
		try (FileOutputStream out = new FileOutputStream("target/app.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + launcher.getName() + "; its window is in target/app.png");
	}
}
