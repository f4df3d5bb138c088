/*
 * Adapter that shows each drawable resource id in imageIds as the background of a row's image2
 * view and marks the row at Util.mSelectedItem with the effects2 background on image2Up. Rows are
 * inflated fresh on each call.
 */
package cyvilix.photo.editingeffects.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cyvilix.photo.editingeffects.R;
import cyvilix.photo.editingeffects.extra.Util;

public class GalleryAdapter extends ArrayAdapter<Integer> {
	Context ctx;
	Bitmap bitmap;

	private Integer[] mImageIds;

	public GalleryAdapter(Context context, Integer[] imageIds) {
		super(context, R.layout.savedimage_row, imageIds);
		ctx = context;
		mImageIds = imageIds;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		@SuppressWarnings("deprecation")
		View rowView = inflater
				.inflate(R.layout.savedimage_row, parent, false);
		ImageView image2 = (ImageView) rowView.findViewById(R.id.image2);
		ImageView image2Up = (ImageView) rowView.findViewById(R.id.image2Up);
		// Only the selected row's overlay is set; other rows keep image2Up as the layout defines
		// it, which holds because convertView is never reused.
		if (Util.mSelectedItem == position)
			image2Up.setBackgroundResource(R.drawable.effects2);
	
		image2.setBackgroundResource(mImageIds[position]);
		return rowView;
	}

}
