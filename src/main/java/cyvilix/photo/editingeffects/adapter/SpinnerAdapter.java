/*
 * Spinner adapter over two parallel arrays: arr holds font file names under the assets fonts
 * folder and txt the label shown at the same position, so each label is drawn in its own font. The
 * item count comes from arr, so txt needs at least as many entries. The closed view is centred at
 * size 20, the dropdown rows at size 17 and may wrap.
 */
package cyvilix.photo.editingeffects.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cyvilix.photo.editingeffects.R;

public class SpinnerAdapter extends ArrayAdapter<String> {
	Context ctx;
	boolean b = false;
	String[] arr;
	String[] txt;

	public SpinnerAdapter(Context context, String[] arr, String[] txt) {
		super(context, R.layout.spinner_row, arr);
		ctx = context;
		this.arr = arr;
		this.txt = txt;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// super.getView inflates spinner_row or reuses convertView; ArrayAdapter needs that
		// layout's root to be a TextView, which the casts below rely on.
		View v = super.getView(position, convertView, parent);
		((TextView) v).setTextSize(20);
		((TextView) v).setTextColor(Color.WHITE);
		((TextView) v).setText(txt[position]);
		((TextView) v).setGravity(Gravity.CENTER);
		// A Typeface is loaded from assets on every call. Example: an arr entry of a.ttf loads
		// fonts/a.ttf.
		Typeface sf = Typeface.createFromAsset(ctx.getAssets(), "fonts/"
				+ arr[position]);
		((TextView) v).setTypeface(sf);

		return v;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// The dropdown turns off single-line mode so long labels can wrap.
		View v = super.getDropDownView(position, convertView, parent);
		((TextView) v).setGravity(Gravity.CENTER);
		((TextView) v).setSingleLine(false);
		((TextView) v).setTextColor(Color.WHITE);
		((TextView) v).setText(txt[position]);
		((TextView) v).setTextSize(17);
		Typeface sf = Typeface.createFromAsset(ctx.getAssets(), "fonts/"
				+ arr[position]);
		((TextView) v).setTypeface(sf);

		return v;
	}

}
