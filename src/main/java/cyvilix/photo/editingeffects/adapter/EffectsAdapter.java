/*
 * Adapter that shows each string of the given array as a text row in the font from
 * Util.getFontTExt, giving the row at Util.filterPos the select2 background and the rest select1.
 * Each call inflates a new row, so a changed Util.filterPos shows only when rows are drawn again.
 */
package cyvilix.photo.editingeffects.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cyvilix.photo.editingeffects.R;
import cyvilix.photo.editingeffects.extra.Util;

@SuppressLint("ViewHolder")
public class EffectsAdapter extends ArrayAdapter<String> {
	Context ctx;
	private String[] mImages;

	public EffectsAdapter(Context context, String[] text1) {

		super(context, R.layout.effects_row, text1);
		ctx = context;
		mImages = text1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is ignored, so every call inflates a fresh effects_row.
		View rowView = inflater.inflate(R.layout.effects_row, parent, false);
		TextView image2 = (TextView) rowView.findViewById(R.id.image2);
		image2.setTypeface(Util.getFontTExt(ctx));
		image2.setText(mImages[position]);
		// Every row gets a background, so no row keeps a stale highlight.
		if (Util.filterPos == position)
			image2.setBackgroundResource(R.drawable.select2);
		else
			image2.setBackgroundResource(R.drawable.select1);

		return rowView;
	}
}
