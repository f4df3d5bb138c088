/*
 * Spinner adapter that draws each string of arr in white, in the font from Util.getFontTExt, in
 * two styles from the same spinner_text layout. The closed spinner shows the selection centred at
 * size 20 on the spinner background drawable, while each dropdown row is size 17, vertically
 * centred and padded at the top.
 */
package cyvilix.photo.editingeffects.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cyvilix.photo.editingeffects.R;
import cyvilix.photo.editingeffects.extra.Util;

public class FontSpinnerAdapter extends ArrayAdapter<String> {
	Context ctx;
	boolean b = false;
	String[] arr;

	public FontSpinnerAdapter(Context context, String[] arr) {
		super(context, R.layout.spinner_text, arr);
		ctx = context;
		this.arr = arr;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.spinner_text, parent, false);
		TextView text1 = (TextView) rowView.findViewById(R.id.spinnerText);
		ImageView image = (ImageView) rowView.findViewById(R.id.imageIcon);
		text1.setText(arr[position]);
		text1.setTextSize(20);
		text1.setTextColor(Color.WHITE);
		text1.setGravity(Gravity.CENTER);
		text1.setTypeface(Util.getFontTExt(ctx));
		// Only the closed view gets the spinner background; dropdown rows keep the layout's own.
		rowView.setBackgroundResource(R.drawable.abc_spinner_mtrl_am_alpha);
		return rowView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.spinner_text, parent, false);

		TextView text1 = (TextView) rowView.findViewById(R.id.spinnerText);
		text1.setTypeface(Util.getFontTExt(ctx));
		text1.setText(arr[position]);
		ImageView image = (ImageView) rowView.findViewById(R.id.imageIcon);
		text1.setTextSize(17);
		text1.setTextColor(Color.WHITE);
		text1.setGravity(Gravity.CENTER_VERTICAL);
		text1.setTypeface(Util.getFontTExt(ctx));

		// A 10 px top padding spaces the dropdown rows apart.
		rowView.setPadding(0, 10, 0, 0);
		return rowView;
	}
}
