/*
 * Shows a palette dialog with no title: one 48dp square swatch per entry of COLORS, laid out four
 * to a row. The swatch equal to initialColor gets a grey ring. A tap reports that swatch's colour
 * to the listener and then dismisses the dialog.
 */
package cyvilix.photo.editingeffects.extra;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.GridLayout;

/**
 * A palette of colour swatches with the initial colour ringed; a tap reports that colour and
 * closes the dialog.
 */
public class ColorPickerDialog extends Dialog {
	static final int[] COLORS = { Color.WHITE, Color.BLACK, Color.RED, Color.GREEN,
			Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.GRAY,
			0xFFFF8800, 0xFF8800FF, 0xFF884400 };

	public interface OnColorSelectedListener {
		void onColorSelected(int color);
	}

	public ColorPickerDialog(Context context, int initialColor,
			final OnColorSelectedListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		GridLayout palette = new GridLayout(context);
		palette.setColumnCount(4);
		// Converts 48dp to pixels: at density 2 a swatch is 96 px and its ring is 96 / 8 = 12 px
		// wide.
		int size = (int) (48 * context.getResources().getDisplayMetrics().density);
		for (final int color : COLORS) {
			GradientDrawable swatch = new GradientDrawable();
			swatch.setColor(color);
			// The match is on the exact ARGB value, so an initial colour missing from COLORS rings
			// no swatch.
			if (color == initialColor)
				swatch.setStroke(size / 8, Color.GRAY);
			View v = new View(context);
			v.setBackground(swatch);
			v.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// The listener runs before dismiss, so it sees the dialog still open.
					listener.onColorSelected(color);
					dismiss();
				}
			});
			palette.addView(v, new LayoutParams(size, size));
		}
		setContentView(palette);
	}
}
