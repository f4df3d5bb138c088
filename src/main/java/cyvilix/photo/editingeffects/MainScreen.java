package cyvilix.photo.editingeffects;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.widget.Toast;

import cyvilix.photo.editingeffects.extra.Util;

import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher: frames a gallery photo with the built-in frames, or first picks a custom frame
 * image, or opens the saved photos.
 */
public class MainScreen extends Activity {
	static final int PICK_PHOTO = 1;
	static final int PICK_FRAME = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainscreen);
		// EditingTool indexes Util.framess with the chosen frame, so the first one stands until
		// another is tapped.
		if (Util.mSelectedItem < 0)
			Util.mSelectedItem = 0;
	}

	public void frames(View v) {
		Util.isCustom = false;
		pick(PICK_PHOTO);
	}

	public void customFrame(View v) {
		pick(PICK_FRAME);
	}

	public void savedPhotos(View v) {
		startActivity(new Intent(this, SavedImages.class));
	}

	private void pick(int requestCode) {
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				Media.EXTERNAL_CONTENT_URI), requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK)
			return;
		try {
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = 3;
			InputStream in = getContentResolver().openInputStream(data.getData());
			Bitmap bit = BitmapFactory.decodeStream(in, null, o2);
			in.close();
			if (bit == null)
				throw new IOException("not an image: " + data.getData());
			if (requestCode == PICK_FRAME) {
				// The custom frame replaces the built-in ones; the photo is picked next.
				Util.BITMAP = bit;
				Util.isCustom = true;
				pick(PICK_PHOTO);
			} else {
				ModelApplication.getInstance().BITMAP = bit;
				Util.fromEdit = false;
				startActivity(new Intent(this, AddEffects.class));
			}
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "Sorry! An error occurred.", Toast.LENGTH_SHORT).show();
		}
	}
}
