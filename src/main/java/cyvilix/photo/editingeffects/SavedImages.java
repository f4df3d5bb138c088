/*
 * Shows a grid of the .jpg files in DCIM/Hording Frames on external storage. onResume rebuilds the
 * static path list and sets a fresh adapter each time. A tap stores the cell index in position1
 * and opens ShowSavedImages, which can read myList and position1 because both are static.
 * Thumbnails are decoded at reduced size on every getView call.
 */
package cyvilix.photo.editingeffects;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A grid of the JPEG files that EditingTool saves; a tap opens ShowSavedImages at that index.
 */
public class SavedImages extends Activity {
	/**
	 * Grid position n shows myList entry n, so position1 indexes this list directly.
	 */
	public static ArrayList<String> myList = new ArrayList<String>();
	public static int position1;
	GridView grid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.savedimages);
		grid = (GridView) findViewById(R.id.grid);
		grid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				position1 = position;
				startActivity(new Intent(SavedImages.this, ShowSavedImages.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refilled each time, since ShowSavedImages deletes files and comes back here.
		myList.clear();
		File[] files = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "DCIM", "Hording Frames").listFiles();
		// listFiles returns null when the folder is missing or is not a directory, and the grid is
		// then left empty.
		if (files != null) {
			// File ordering compares path names as text, so image_10.jpg sorts before image_2.jpg.
			Arrays.sort(files);
			for (File f : files)
				if (f.getName().endsWith(".jpg"))
					myList.add(f.getAbsolutePath());
		}
		grid.setAdapter(new ArrayAdapter<String>(this, R.layout.savedimage_row, myList) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is reused, and only its image is replaced.
				View rowView = convertView != null ? convertView : LayoutInflater.from(
						getContext()).inflate(R.layout.savedimage_row, parent, false);
				BitmapFactory.Options o = new BitmapFactory.Options();
				// A sample size of 4 keeps every fourth pixel in each direction, so a 1200x800
				// JPEG decodes to 300x200, a sixteenth of the memory.
				o.inSampleSize = 4;
				((ImageView) rowView.findViewById(R.id.image2)).setImageBitmap(
						BitmapFactory.decodeFile(getItem(position), o));
				return rowView;
			}
		});
	}
}
