package cyvilix.photo.editingeffects;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * Holds the photo being edited, handed from one screen to the next.
 */
public class ModelApplication extends Application {
	private static ModelApplication instance;
	public Bitmap BITMAP;

	public static ModelApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
