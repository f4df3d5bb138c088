/*
 * Shows the picked photo beside a list of colour effects and hands the chosen result on to the
 * editor. Tapping an effect recolours the photo held in ModelApplication through one 4x5 colour
 * matrix from EFFECTS. The result goes to Util.filredd, and the tapped position goes to
 * Util.filterPos so the adapter can mark that row. done() then writes filredd back into
 * ModelApplication. It either returns to an editor that is already open, when Util.fromEdit is
 * set, or starts EditingTool.
 */
package cyvilix.photo.editingeffects;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import cyvilix.photo.editingeffects.adapter.EffectsAdapter;
import cyvilix.photo.editingeffects.extra.Util;

/**
 * Shows the picked photo with a list of effects; Done hands the result (Util.filredd) on to the
 * editor.
 */
public class AddEffects extends Activity {
	// Colour matrices in the order of R.array.effects: original, grayscale, sepia, invert.
	static final float[][] EFFECTS = {
			{ 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 },
			{ .3f, .59f, .11f, 0, 0, .3f, .59f, .11f, 0, 0, .3f, .59f, .11f, 0, 0, 0, 0, 0, 1, 0 },
			{ .393f, .769f, .189f, 0, 0, .349f, .686f, .168f, 0, 0, .272f, .534f, .131f, 0, 0,
					0, 0, 0, 1, 0 },
			{ -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0 } };
	ImageView photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addeffects);
		photo = (ImageView) findViewById(R.id.photo);
		// Starting from the unfiltered photo at position 0 means Done without any tap hands the
		// photo on unchanged.
		Util.filredd = ModelApplication.getInstance().BITMAP;
		Util.filterPos = 0;
		photo.setImageBitmap(Util.filredd);
		final EffectsAdapter adapter = new EffectsAdapter(this, getResources()
				.getStringArray(R.array.effects));
		ListView list = (ListView) findViewById(R.id.effects);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Util.filterPos = position;
				adapter.notifyDataSetChanged();
				// Every effect starts from ModelApplication's photo, not from the last result, so
				// effects do not stack: sepia tapped after grayscale gives plain sepia.
				Util.filredd = applyEffect(ModelApplication.getInstance().BITMAP,
						EFFECTS[position]);
				photo.setImageBitmap(Util.filredd);
			}
		});
	}

	/**
	 * Draws src through the colour filter onto a new ARGB_8888 bitmap of the same size and leaves
	 * src untouched. Each output channel is one matrix row applied to R, G, B, A plus an offset;
	 * with the invert row, a red of 200 becomes -200 + 255 = 55.
	 */
	static Bitmap applyEffect(Bitmap src, float[] effect) {
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(effect));
		new Canvas(out).drawBitmap(src, 0, 0, paint);
		return out;
	}

	public void done(View v) {
		// Because BITMAP is replaced here, a later visit to this screen applies effects on top of
		// the already filtered photo.
		ModelApplication.getInstance().BITMAP = Util.filredd;
		if (Util.fromEdit) {
			// Back in EditingTool, onResume reloads the photo on this marker.
			Util.from = "filre";
		} else {
			startActivity(new Intent(this, EditingTool.class));
		}
		finish();
	}
}
