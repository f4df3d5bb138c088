/*
 * Runs a photo-frame editing screen. The current photo sits in a draggable SandboxView under a
 * frame image, which comes from Util.framess or, in custom mode, from Util.BITMAP. The user can
 * switch frames from a sliding gallery strip and add text stickers as ClipArt views in layBg. The
 * composed R.id.main layout is then drawn to a bitmap and saved as a JPEG, set as the wallpaper or
 * shared as a PNG. When an interstitial ad is loaded, the save and frame buttons show it first,
 * and onAdClosed finishes the action recorded in select. A newly picked or captured photo is
 * decoded, rotated from its EXIF tag, stored in ModelApplication's BITMAP and handed to
 * AddEffects.
 */
package cyvilix.photo.editingeffects;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import cyvilix.photo.editingeffects.adapter.GalleryAdapter;
import cyvilix.photo.editingeffects.adapter.SpinnerAdapter;
import cyvilix.photo.editingeffects.extra.ClipArt;
import cyvilix.photo.editingeffects.extra.ColorPickerDialog;
import cyvilix.photo.editingeffects.extra.ColorPickerDialog.OnColorSelectedListener;
import cyvilix.photo.editingeffects.extra.Prefs;
import cyvilix.photo.editingeffects.extra.SandboxView;
import cyvilix.photo.editingeffects.extra.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The static gallery, layBg and ischangeGalley are set in onCreate and read by the static
 * disableall, so every handler here assumes onCreate has already assigned them.
 */
public class EditingTool extends Activity {

	FrameLayout Fram;
	Button Frames;
	Button save;
	Button shareOn;
	Button wall;
	Button chanepic;
	FrameLayout lay2;
	Bitmap bt;
	String selectedImagePath;
	String filenam;
	Bitmap thumbnail;
	Button addText;

	Bitmap for_save;
	File dir;
	Button sharebtn;
	View view;
	SandboxView sandb;
	EditText text;
	ClipArt ca;
	/**
	 * Holds the text stickers; disableall walks its children, so each sticker added by the text
	 * dialog must go here.
	 */
	static RelativeLayout layBg;
	Typeface face;
	public static Gallery gallery;

	ImageView frontlay;
	InterstitialAd mInterstitialAd;
	FrameLayout imageBack;
	Bitmap from_uri;
	File filename = null;
	float scale = 0f;
	float gogglesize = 0f;
	String file;
	/**
	 * Request code for the gallery pick; the camera uses the literal 100, and onActivityResult
	 * tells the two apart by these values.
	 */
	int SELECT_PICTURE = 1;
	/**
	 * Next view id for a text sticker: it starts at 1000 and goes up by one per sticker, so
	 * stickers from one screen get distinct ids.
	 */
	int count = 1000;
	/**
	 * True while the frame strip is visible; every toggle path flips it together with the strip's
	 * visibility so the two never disagree.
	 */
	public static boolean ischangeGalley;
	/**
	 * Records which button opened the ad, 1 for save and 2 for frames, so that onAdClosed knows
	 * what to finish once the ad is gone.
	 */
	int select = 0;
	int height, width;
	Display metrics;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title request has to come before setContentView, or the window feature cannot be
		// applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		try {
			// In custom mode the screen is locked to the custom bitmap's shape: a 1200x800 bitmap
			// gives landscape, an 800x1200 or square one gives portrait.
			if (Util.isCustom) {
				if (Util.BITMAP.getWidth() > Util.BITMAP.getHeight()) {

					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			select = 0;
			setContentView(R.layout.editingtool);
			// Text colour for new stickers; it stays white until the colour picker changes it and
			// then keeps the last choice across dialogs.
			colorMain = Color.WHITE;
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(Util.originalID);
			// Loads the next ad before anything else, so one can be ready for the next tap. It
			// then finishes the deferred action: a save for select 1, and otherwise the same strip
			// toggle the Frames button would have done.
			mInterstitialAd.setAdListener(new AdListener() {
				@SuppressLint("NewApi")
				public void onAdClosed() {
					requestNewInterstitial();
					if (select == 1) {
						savePhoto();

					}
					else if (ischangeGalley) {

						Animation slideUpAnimation = AnimationUtils
								.makeOutAnimation(EditingTool.this, true);
						gallery.startAnimation(slideUpAnimation);
						gallery.setVisibility(View.GONE);
						ischangeGalley = false;
					} else {
						Animation slideDownAnimation = AnimationUtils
								.makeInAnimation(EditingTool.this, false);
						gallery.startAnimation(slideDownAnimation);
						gallery.setVisibility(View.VISIBLE);
						ischangeGalley = true;

					}
				}
			});
			requestNewInterstitial();
			// Resets the shared Util state for this screen; textPosition is overwritten with the
			// spinner index once a font is chosen in the text dialog.
			Util.textPosition=-1;
			Util.from = "another";
			Util.fromEdit = false;
			Util.megabytesFree();
			Prefs.getInstance().loadPrefs(getApplicationContext());
			ischangeGalley = false;
			gallery = (Gallery) findViewById(R.id.gallery1);
			layBg = (RelativeLayout) findViewById(R.id.laybg);
			
			imageBack = (FrameLayout) findViewById(R.id.layout);
			
			frontlay = (ImageView) findViewById(R.id.imageView2);
			// A custom bitmap becomes the overlay directly; otherwise the overlay is the frame
			// resource at the saved index, so the last chosen frame reappears.
			if (Util.isCustom) {
				Drawable d = new BitmapDrawable(getResources(),
						Util.BITMAP);

				frontlay.setBackground(d);
			} else {
				frontlay.setBackgroundResource(Util.framess[Util.mSelectedItem]);
			}
			final GalleryAdapter ad = new GalleryAdapter(EditingTool.this,Util.framess);
			gallery.setAdapter(ad);
			
			gallery.setSelection(Util.mSelectedItem);
			// A tap stores the index in Util.mSelectedItem, so the choice survives the screen, and
			// repaints the overlay with that frame.
			gallery.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View v,
						int position, long arg3) {
					Util.mSelectedItem = position;
					ad.notifyDataSetChanged();
					frontlay.setBackgroundResource(Util.framess[position]);
				}
			});
			Frames = (Button) findViewById(R.id.changeframe);
			addText = (Button) findViewById(R.id.addText);
			save = (Button) findViewById(R.id.savepic);
			wall = (Button) findViewById(R.id.setwallpaper);
			chanepic = (Button) findViewById(R.id.chanepic);
			shareOn = (Button) findViewById(R.id.sharepic);
			Fram = (FrameLayout) findViewById(R.id.main);

			// dir is where the camera writes temp.jpg: a folder on external storage when it is
			// mounted, otherwise the app's private directory that getDir returns.
			if (isSdCard()) {
				File root = Environment.getExternalStorageDirectory();
				dir = new File(root.getAbsolutePath() + "/Interior");
				if (!dir.exists()) {
					dir.mkdirs();
				}
			} else {
				dir = new ContextWrapper(this).getDir("Temp",
						Context.MODE_PRIVATE);
				if (!dir.exists()) {
					dir.mkdirs();
				}
			}

			Frames.setTypeface(Util.getFontTExt(EditingTool.this));
			save.setTypeface(Util.getFontTExt(EditingTool.this));
			wall.setTypeface(Util.getFontTExt(EditingTool.this));
			shareOn.setTypeface(Util.getFontTExt(EditingTool.this));
			chanepic.setTypeface(Util.getFontTExt(EditingTool.this));
			addText.setTypeface(Util.getFontTExt(EditingTool.this));
			// Puts the current shared photo into a fresh SandboxView under the frame.
			Dragview(ModelApplication.getInstance().BITMAP);
			Toast.makeText(this, Util.strignInfo1, Toast.LENGTH_LONG).show();
			// A custom frame hides the Frames button, so the strip cannot be opened in that mode.
			if(Util.isCustom)
			{
				Frames.setVisibility(View.GONE);
						
			}

			// With a loaded ad, the toggle is deferred to onAdClosed through select 2; without
			// one, the strip slides in or out at once.
			Frames.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {
					select = 2;
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					} else {
						if (ischangeGalley) {

							Animation slideUpAnimation = AnimationUtils
									.makeOutAnimation(EditingTool.this, true);
							gallery.startAnimation(slideUpAnimation);
							gallery.setVisibility(View.GONE);
							ischangeGalley = false;
						} else {
							Animation slideDownAnimation = AnimationUtils
									.makeInAnimation(EditingTool.this, false);
							gallery.startAnimation(slideDownAnimation);
							gallery.setVisibility(View.VISIBLE);
							ischangeGalley = true;

						}
					}

				}
			});

			// Hides the strip without animation before saving. With no ad loaded, it saves at
			// once; otherwise savePhoto runs from onAdClosed.
			save.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {
					select = 1;
					if (ischangeGalley) {
						gallery.setVisibility(View.GONE);
						ischangeGalley = false;
					}
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					} else {
						disableall();
						savePhoto();
					}

				}
			});

			// The wallpaper and share buttons never show the ad; they only close the strip before
			// capturing.
			wall.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {
					if (ischangeGalley) {
						gallery.setVisibility(View.GONE);
						ischangeGalley = false;
					}
					set_wallpaper();

				}
			});
			shareOn.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {
					if (ischangeGalley) {
						gallery.setVisibility(View.GONE);
						ischangeGalley = false;
					}

					share_editedImage();

				}
			});
		} catch (Exception e) {
			Intent activityA = new Intent(EditingTool.this, MainScreen.class);
			activityA.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(activityA);
		}

	}

	/**
	 * Each load uses a fresh request. It is called once in onCreate and again after every close,
	 * so at most the next tap finds an ad loaded.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();
		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Looks up the file path behind a content Uri through the media store's DATA column, for
	 * ExifInterface. A null cursor gives null, and ExifInterface then throws inside its catch, so
	 * the rotation stays 0.
	 */
	public String getPath(Uri uri) {

		// try to retrieve the image path from the media store
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, projection, null, null,
				null);
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			String path = cursor.getString(column_index);
			cursor.close();
			return path;
		}
		return null;
	}

	/**
	 * The orientation lock is set again on every configuration change, so custom mode keeps the
	 * bitmap's shape.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (Util.isCustom) {
			if (Util.BITMAP.getWidth() > Util.BITMAP
					.getHeight()) {

				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * True only for MEDIA_MOUNTED; a read-only or missing card gives false, and onCreate then
	 * falls back to the private directory.
	 */
	public static boolean isSdCard() {
		boolean isSDPresent = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		return isSDPresent;
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Stays 0 when the EXIF tag is missing, normal or unreadable, so the picture is used as
		// decoded.
		int rotation = 0;

		if (resultCode == RESULT_OK) {
			Util.from = "another";
			if (requestCode == SELECT_PICTURE) {

				Uri selectedImageUri = data.getData();

				Util.megabytesFree();
				selectedImagePath = getPath(selectedImageUri);
				System.out.println("Image Path : " + selectedImagePath);

				InputStream imageStream = null;
				try {
					imageStream = getContentResolver().openInputStream(
							selectedImageUri);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

				try {
					BitmapFactory.Options o2 = new BitmapFactory.Options();
					// Decodes a subsampled bitmap to keep memory down before the rotated copy is
					// made.
					o2.inSampleSize = 3;
					Bitmap BIT = BitmapFactory.decodeStream(imageStream, null,
							o2);
					imageStream.close();
					try {
						ExifInterface ei = new ExifInterface(selectedImagePath);
						int orientation = ei
								.getAttributeInt(
										ExifInterface.TAG_ORIENTATION,
										ExifInterface.ORIENTATION_NORMAL);
						// Maps the EXIF orientation tag to a clockwise angle; flipped or
						// transposed tags fall to default and get no rotation.
						switch (orientation) {
						case ExifInterface.ORIENTATION_ROTATE_90:
							rotation = 90;
							break;
						case ExifInterface.ORIENTATION_ROTATE_180:
							rotation = 180;
							break;
						case ExifInterface.ORIENTATION_ROTATE_270:
							rotation = 270;
							break;
						default:
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// A 90 or 270 degree rotation swaps the sides, so a decoded 1000x750 bitmap
					// becomes 750x1000 in BITMAP; with 0 the copy keeps its size.
					Matrix matrix = new Matrix();
					matrix.postRotate(rotation);

					ModelApplication.getInstance().BITMAP = Bitmap
							.createBitmap(BIT, 0, 0, BIT.getWidth(),
									BIT.getHeight(), matrix, true);
					// Only JELLY_BEAN and later get the custom transition bundle; older devices
					// start AddEffects plainly.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						Intent i = new Intent(EditingTool.this,
								AddEffects.class);

						Bundle bndlanimation = ActivityOptions
								.makeCustomAnimation(getApplicationContext(),
										R.anim.show_anim1, R.anim.show_anim2)
								.toBundle();
						startActivity(i, bndlanimation);

					} else {
						Intent gallery = new Intent(EditingTool.this,
								AddEffects.class);
						startActivity(gallery);
					}

					// Reached only when decoding and rotating succeed; any failure falls into the
					// catch, which reports it, and the screen stays as it is.
					Util.fromEdit = true;
					System.gc();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Sorry! An error occurred.",
							Toast.LENGTH_SHORT).show();
				}
			}

			// Handles the camera result from takePhoto, which asked the camera to write temp.jpg
			// in dir.
			if (requestCode == 100 && resultCode == RESULT_OK) {
				File f = dir;

				// the camera wrote its output to temp.jpg in dir
				for (File temp : dir.listFiles()) {
					if (temp.getName().equals("temp.jpg")) {
						f = temp;
						break;
					}
				}

				BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
				btmapOptions.inSampleSize = 3;
				Bitmap bit = BitmapFactory.decodeFile(f.getAbsolutePath(),
						btmapOptions);
				// No temp.jpg, e.g. the camera could not write to the private dir, leaves no bitmap.
				if (bit == null) {
					Toast.makeText(getApplicationContext(), "Sorry! An error occurred.",
							Toast.LENGTH_SHORT).show();
					return;
				}

				File imageFile = f;

				int rotate = 0;
				try {
					ExifInterface ei = new ExifInterface(
							imageFile.getAbsolutePath());
					int orientation = ei.getAttributeInt(
							ExifInterface.TAG_ORIENTATION,
							ExifInterface.ORIENTATION_NORMAL);
					switch (orientation) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						rotate = 90;
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						rotate = 180;
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						rotate = 270;
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				Matrix matrix = new Matrix();
				matrix.postRotate(rotate);

				ModelApplication.getInstance().BITMAP = Bitmap.createBitmap(bit,
						0, 0, bit.getWidth(), bit.getHeight(), matrix, true);

				// Deletes temp.jpg once decoded, so the next search in dir cannot find a stale
				// capture from an earlier shot.
				f.delete();
				Util.fromEdit = true;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Intent i = new Intent(EditingTool.this, AddEffects.class);

					Bundle bndlanimation = ActivityOptions
							.makeCustomAnimation(getApplicationContext(),
									R.anim.show_anim1, R.anim.show_anim2)
							.toBundle();
					startActivity(i, bndlanimation);

				} else {
					Intent gallery = new Intent(EditingTool.this,
							AddEffects.class);
					startActivity(gallery);
				}

				System.gc();

			}
		}
	}

	/**
	 * Renders one line of text into a tight ARGB bitmap, drawn with the current face. The baseline
	 * sits at -ascent, so the glyph tops touch y=0. The width is the measured advance rounded to
	 * nearest, so 212.3 gives 212 and 212.6 gives 213. The height is ascent plus descent, rounded
	 * the same way.
	 */
	public Bitmap textAsBitmap(String text, float textSize, int textColor) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setTypeface(face);
		paint.setTextAlign(Paint.Align.LEFT);
		float baseline = -paint.ascent(); // ascent() is negative
		int width = (int) (paint.measureText(text) + 0.5f); // round
		int height = (int) (baseline + paint.descent() + 0.5f);
		Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
		canvas.drawText(text, 0, baseline, paint);
		return image;
	}

	/**
	 * Closes the strip if it is open, then offers the choice between picking and taking a photo.
	 */
	public void changePic(View v) {
		if (ischangeGalley) {
			gallery.setVisibility(View.GONE);
			ischangeGalley = false;
		}

		performPhoto();
	}

	/**
	 * Builds a new text dialog on each call. It stores the EditText in the field text so the
	 * colour picker callback can recolour it, which means the picker must only run while a dialog
	 * has set that field.
	 */
	public void performTExtDlg() {
		final Dialog moreDlg = new Dialog(EditingTool.this);
		moreDlg.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		moreDlg.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		moreDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		moreDlg.setCanceledOnTouchOutside(false);
		moreDlg.setContentView(R.layout.inserttext_dialog);
		moreDlg.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		text = (EditText) moreDlg.findViewById(R.id.text);
		Button b = (Button) moreDlg.findViewById(R.id.ok);
		TextView spinText = (TextView) moreDlg.findViewById(R.id.spintext);
		TextView color = (TextView) moreDlg.findViewById(R.id.colortext);
		Button cancel = (Button) moreDlg.findViewById(R.id.cancel);

		btncolor = (ImageView) moreDlg.findViewById(R.id.color);
		b.setTypeface(Util.getFontTExt(EditingTool.this));

		spinText.setTypeface(Util.getFontTExt(EditingTool.this));
		color.setTypeface(Util.getFontTExt(EditingTool.this));
		cancel.setTypeface(Util.getFontTExt(EditingTool.this));
		text.setTextColor(colorMain);
		text.setHintTextColor(Color.WHITE);
		text.setTypeface(face);
		Spinner fontSpinner = (Spinner) moreDlg.findViewById(R.id.gridView1);
		// Rejects text that trims to empty; otherwise the sticker is rendered at size 70 in
		// colorMain, so whitespace-only input never reaches textAsBitmap.
		b.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if(text.getEditableText().toString().trim().equals(""))
				{
					Toast.makeText(EditingTool.this, "Please type text first", 500).show();
				}
				else{
				Bitmap bitmap = textAsBitmap(
						text.getEditableText().toString(), 70.0f, colorMain);
				ca = new ClipArt(EditingTool.this, 0, bitmap, false);

				layBg.addView(ca);
				ca.setId(count++);
				// Tapping any sticker calls disableall, so every ClipArt child of layBg, this
				// sticker included, gets disableAll.
				ca.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						disableall();
					}
				});

				moreDlg.dismiss();}}

		});
		btncolor.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				showColorPickerDialogDemo();

			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				moreDlg.dismiss();

			}
		});

		// Each font pick loads assets/fonts/<name> into face, which textAsBitmap also uses, so the
		// sticker is drawn in the font shown in the EditText. The spinner also reports its initial
		// selection.
		SpinnerAdapter da = new SpinnerAdapter(EditingTool.this, Util.allTTS,Util.textArray);
		fontSpinner.setAdapter(da);
		fontSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> adapter, View v,
					int position, long id) {

				face = Typeface.createFromAsset(getAssets(), "fonts/"
						+ Util.allTTS[position]);
				Util.textPosition=position;
				text.setTypeface(face);

			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		moreDlg.show();

	}

	int colorMain;
	ImageView btncolor;

	/**
	 * Selecting a colour updates colorMain, the EditText's text and hint colours, and the swatch
	 * together.
	 */
	private void showColorPickerDialogDemo() {
		// The picker always opens on white; colorMain keeps the last choice until another colour is
		// picked.
		ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this,
				Color.WHITE, new OnColorSelectedListener() {
					@Override
					public void onColorSelected(int color) {
						colorMain = color;
						text.setTextColor(colorMain);
						text.setHintTextColor(colorMain);
						btncolor.setBackgroundColor(colorMain);

					}
				});
		colorPickerDialog.show();
	}

	/**
	 * Calls disableAll on each ClipArt child of layBg and skips other views; it is static so it
	 * can be called from any of the handlers above.
	 */
	public static void disableall() {
		for (int i = 0; i < layBg.getChildCount(); i++) {
			if (layBg.getChildAt(i) instanceof ClipArt) {
				ClipArt clipArt = (ClipArt) layBg.getChildAt(i);
				clipArt.disableAll();

			}
		}

	}

	public void addtext(View v) {
		performTExtDlg();
	}

	/**
	 * A picker dialog whose select and take buttons start their intent and then dismiss; cancel
	 * only dismisses.
	 */
	private void performPhoto() {
		final Dialog d = new Dialog(EditingTool.this);

		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		d.setContentView(R.layout.imagepicking_dialog);
		Button select = (Button) d.findViewById(R.id.select);
		Button take = (Button) d.findViewById(R.id.take);
		Button cancel = (Button) d.findViewById(R.id.cancel);

		cancel.setTypeface(Util.getFontTExt(EditingTool.this));
		select.setTypeface(Util.getFontTExt(EditingTool.this));
		take.setTypeface(Util.getFontTExt(EditingTool.this));
		select.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				selectPhoto();
				d.dismiss();
			}
		});
		take.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				takePhoto();
				d.dismiss();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				d.dismiss();
			}
		});
		d.show();
	}

	/**
	 * Opens the system image picker; the result comes back in onActivityResult with
	 * SELECT_PICTURE.
	 */
	private void selectPhoto() {
		Intent galleryIntent = new Intent(Intent.ACTION_PICK,
				Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(galleryIntent, SELECT_PICTURE);

	}

	/**
	 * EXTRA_OUTPUT makes the camera write the full photo to dir/temp.jpg, the name the request-100
	 * branch searches for.
	 */
	private void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(dir, "temp.jpg");

		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, 100);

	}

	/**
	 * Replaces whatever is in R.id.layout with a new SandboxView for bm; view and sandb both refer
	 * to it, so there is only ever one photo view.
	 */
	public void Dragview(Bitmap bm) {
		
		lay2 = (FrameLayout) findViewById(R.id.layout);
		view = sandb = new SandboxView(this, bm);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		lay2.removeAllViews();
		lay2.addView(view);

	}

	/**
	 * Draws the view at its current size into an RGB_565 bitmap in for_save. It must run after
	 * layout, since createBitmap rejects a zero width or height.
	 */
	public void bm_forSave(View v) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inScaled = false;

		for_save = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				Bitmap.Config.RGB_565);
		Canvas can = new Canvas(for_save);
		v.draw(can);
	}

	@SuppressLint("NewApi")
	private void savePhoto() {
		// Calls disableAll on every sticker before the layout is drawn to the bitmap.
		disableall();   
		bm_forSave(Fram);
		int imageNum = 0;
		File imagesFolder = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "DCIM", "Hording Frames");

		imagesFolder.mkdirs();
		String fileName = "image_" + String.valueOf(imageNum) + ".jpg";
		File output = new File(imagesFolder, fileName);
		// Picks the first free number: if image_0.jpg and image_1.jpg exist, the file becomes
		// image_2.jpg.
		while (output.exists()) {
			imageNum++;
			fileName = "image_" + String.valueOf(imageNum) + ".jpg";
			output = new File(imagesFolder, fileName);
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// Compresses at JPEG quality 80 in memory, then writes the bytes; scanFile registers
			// the file with the media store.
			for_save.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
			FileOutputStream fo = new FileOutputStream(output);
			fo.write(bytes.toByteArray());
			fo.flush();
			fo.close();
			MediaScannerConnection.scanFile(EditingTool.this,
					new String[] { output.getAbsolutePath() }, null, null);
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Sorry! An error occurred.", Toast.LENGTH_SHORT).show();
			return;
		}
		
		Toast.makeText(getApplicationContext(),getResources().getString(R.string.savedsucc), Toast.LENGTH_SHORT).show();

	}

	/**
	 * Captures the composed layout and hands a matrix-transformed copy of it to WallpaperManager;
	 * an IOException shows the error toast instead of the success one.
	 */
	public void set_wallpaper() {
		bm_forSave(Fram);

		try {
			Matrix matrix = new Matrix();
			matrix.postRotate(-360f);
			Bitmap rotatedBitmap = Bitmap.createBitmap(for_save, 0, 0,
					for_save.getWidth(), for_save.getHeight(), matrix, true);
			WallpaperManager.getInstance(this).setBitmap(rotatedBitmap);
		} catch (IOException e) {
			Toast.makeText(getApplicationContext(), "Sorry! An error occurred.",
					Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(getApplicationContext(), "Wallpaper set successfully", Toast.LENGTH_SHORT)
				.show();

	}

	/**
	 * Writes the capture to one fixed PNG name on external storage, replacing the file from the
	 * last share, then offers it through a send chooser as a file Uri. The quality value has no
	 * effect on PNG output.
	 */
	public void share_editedImage() {
		bm_forSave(Fram);
		String extStorageDirectory = Environment.getExternalStorageDirectory()
				.toString();
		OutputStream outStream = null;
		File file = new File(extStorageDirectory, "frame_share.PNG");
		try {
			outStream = new FileOutputStream(file);
			for_save.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
			outStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Sorry! An error occurred.", Toast.LENGTH_SHORT).show();
			return;
		}

		Intent email = new Intent(android.content.Intent.ACTION_SEND);
		email.setType("image/png");
		email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "" });
		// Give title of message

		email.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Hording Photo Frames");
		email.putExtra(
				android.content.Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id=cyvilix.photo.editingeffects");
		email.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		startActivity(Intent.createChooser(email, "Share Image Via :"));

	}
	
	/**
	 * The first back press only closes an open strip; leaving the screen takes a second press.
	 */
	@Override
	public void onBackPressed() {
		if (ischangeGalley) {
			Animation slideUpAnimation = AnimationUtils.makeOutAnimation(
					EditingTool.this, true);
			gallery.startAnimation(slideUpAnimation);
			gallery.setVisibility(View.GONE);
			ischangeGalley = false;
		} else
			super.onBackPressed();
	
	}

	@Override
	public void onPause() {
		
      super.onPause();
		
		
	}
	
	/**
	 * Rebuilds the photo view only when Util.from equals "filre". onCreate and onActivityResult
	 * both set it to "another", so the redraw depends on a value this class never writes.
	 */
	@Override
	public void onResume() {
				if(Util.from.equals("filre"))
		{
			Dragview(ModelApplication.getInstance().BITMAP);
		}
				super.onResume();
		
	}
}
