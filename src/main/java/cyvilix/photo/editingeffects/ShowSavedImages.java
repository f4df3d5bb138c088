/*
 * Full-screen viewer that pages through the image file paths in SavedImages.myList, starting at
 * SavedImages.position1, by swipes on the image or by the next and pre buttons. COUNT holds the
 * shown index and MAX the list size, and navigation and deletion update both along with the
 * visibility of the two arrow views, hiding an arrow at the matching end of the list. Deleting
 * goes through a confirmation dialog: yes removes the file and its list entry, while no shows a
 * loaded interstitial whose close listener then dismisses the dialog. Sharing writes the shown
 * bitmap to a file and offers it through a chooser, and back returns to SavedImages once anything
 * was deleted.
 */
package cyvilix.photo.editingeffects;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import cyvilix.photo.editingeffects.extra.Util;
import cyvilix.photo.editingeffects.extra.ZoomImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShowSavedImages extends Activity {
	LinearLayout buttonsLayout;
	public static boolean isShow = false;
	/**
	 * Bitmap currently on screen; share_editedImage compresses this one, so each step that changes
	 * the displayed image also replaces it.
	 */
	Bitmap main;
	/**
	 * COUNT is the index into SavedImages.myList of the shown image; MAX caches the list size and
	 * is refreshed after a delete.
	 */
	public int COUNT, MAX;
	ImageView nextImage, preImage;
	AdView mAdView;
	AdView ad;
	/**
	 * Touch-down and touch-up x positions, compared on release to detect a horizontal swipe.
	 */
	private float x1, x2;
	/**
	 * Minimum horizontal travel, in pixels, before a release counts as a swipe.
	 */
	static final int MIN_DISTANCE = 300;
	InterstitialAd mInterstitialAd;
	/**
	 * The delete confirmation dialog; the interstitial's onAdClosed dismisses it, and the ad is
	 * only shown from this dialog's no button, so it exists by then.
	 */
	Dialog d;
    private ZoomImage zoomImage;
	@Override
	@SuppressWarnings({ "deprecation", "null" })
	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.showsaved_images);
		 mAdView = (AdView) findViewById(R.id.adView);

	        // The banner is set visible once an ad has loaded.
	        mAdView.setAdListener(new AdListener() {
	            @Override
	            public void onAdLoaded() {
	                mAdView.setVisibility(View.VISIBLE);
	                super.onAdLoaded();
	            }

	        });
	        AdRequest adRequest = new AdRequest.Builder().build();
	        mAdView.loadAd(adRequest);

	        // Interstitial Ad
	        mInterstitialAd = new InterstitialAd(this);
	        mInterstitialAd.setAdUnitId(Util.originalID);

	        // Set an AdListener.
	        mInterstitialAd.setAdListener(new AdListener() {
	            // After the interstitial closes, a fresh one is requested for the next no tap, and
	            // the dialog that launched it is dismissed.
	            @SuppressLint("NewApi")
				@Override
	            public void onAdClosed() {
	                requestNewInterstitial();
	                d.dismiss();
	            }
	        });
	        // Loads the first interstitial now so it may be ready when the dialog's no button is
	        // tapped.
	        requestNewInterstitial();
		Util.megabytesFree();
		// Starts at the index the gallery screen stored in SavedImages.position1.
		COUNT = SavedImages.position1;
		MAX = SavedImages.myList.size();
		 zoomImage = (ZoomImage) findViewById(R.id.image);
		 // A horizontal swipe longer than MIN_DISTANCE pages through the images
		 zoomImage.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:
						x1 = event.getX();
						break;
					case MotionEvent.ACTION_UP:
						x2 = event.getX();
						float deltaX = x2 - x1;
						Util.megabytesFree();
						// Example: a press at x 100 released at x 500 gives deltaX 400, over 300,
						// and since x2 > x1 it calls pre; a 200 px move changes nothing.
						if (Math.abs(deltaX) > MIN_DISTANCE) {
							if (x2 > x1) {
								pre(zoomImage);
							} else {
								next(zoomImage);
							}
						}
						break;
					}
					// Returning false lets ZoomImage's own onTouchEvent still receive each event.
					return false;
				}
			});
		buttonsLayout = (LinearLayout) findViewById(R.id.buttonsLayout);
		main = BitmapFactory.decodeFile(SavedImages.myList
				.get(SavedImages.position1));
		zoomImage.setImageBitmap(main);
		nextImage = (ImageView) findViewById(R.id.nextImage);
		preImage = (ImageView) findViewById(R.id.preImage);
		// Hides the arrow at each end; with a single image COUNT is both 0 and MAX - 1, so both
		// arrows are hidden.
		if (COUNT == 0)
			preImage.setVisibility(View.INVISIBLE);
		if (COUNT == MAX - 1)
			nextImage.setVisibility(View.INVISIBLE);
	}
	 /**
	  * Loads a new interstitial into mInterstitialAd; called once in onCreate and again after each
	  * close.
	  */
	 private void requestNewInterstitial() {
	        AdRequest adRequest = new AdRequest.Builder()
	                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
	                .build();

	        mInterstitialAd.loadAd(adRequest);
	    }
	/**
	 * Advances one image unless already at the last. Example: with MAX 5 and COUNT 3 it moves to
	 * 4, and since 4 is above MAX - 2 the next arrow is hidden.
	 */
	public void next(View v) {
		Util.megabytesFree();
		// A forward step leaves an earlier image, so the previous arrow is shown first; the
		// single-image branch hides it again.
		preImage.setVisibility(View.VISIBLE);
		if (COUNT < MAX - 1) {
			++COUNT;
			main = BitmapFactory.decodeFile(SavedImages.myList.get(COUNT));
			Animation in = AnimationUtils.makeInAnimation(this, false);
			zoomImage.startAnimation(in);
			zoomImage.setImageBitmap(main);
		
		} else if (MAX == 1) {
			preImage.setVisibility(View.INVISIBLE);
			nextImage.setVisibility(View.INVISIBLE);
			return;
		}
		if (COUNT <= MAX - 2)
			nextImage.setVisibility(View.VISIBLE);
		else {
			nextImage.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Button handler: asks for confirmation through performBack instead of deleting at once.
	 */
	public void delete(View v) {
		performBack();
	}

	/**
	 * The banner's resume, pause and destroy follow the activity's lifecycle callbacks.
	 */
	@Override
	protected void onResume() {
super.onResume();
mAdView.resume();
}
	@Override
	protected void onDestroy() {
		mAdView.destroy();
		super.onDestroy();
	}
	@Override
	protected void onPause() {
mAdView.pause();
super.onPause();
}
	/**
	 * Deletes the shown image's file and list entry, then chooses what to show from where COUNT
	 * falls in the shorter list.
	 */
	public void delete() {
		File file = new File(SavedImages.myList.get(COUNT));
		file.delete();
		// Removing by index shifts later paths down one, so COUNT now points at the image that
		// followed the deleted one.
		SavedImages.myList.remove(COUNT);
		MAX = SavedImages.myList.size();
		// An empty list returns to SavedImages, closing activities above it in the task, and ends
		// this screen.
		if(SavedImages.myList.size()==0){
			Intent intent = new Intent(getApplicationContext(),
					SavedImages.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		else if (COUNT == SavedImages.myList.size() - 1) {
			// COUNT is the new last index. Example: deleting index 2 of 4 leaves 3 paths, and the
			// former index 3 becomes the last, so the next arrow hides.
			main = BitmapFactory.decodeFile(SavedImages.myList.get(COUNT));
			Animation in = AnimationUtils.makeInAnimation(this, false);
			zoomImage.startAnimation(in);
			zoomImage.setImageBitmap(main);
			nextImage.setVisibility(View.INVISIBLE);
			preImage.setVisibility(View.VISIBLE);
			if (SavedImages.myList.size() == 1)
				nextImage.setVisibility(View.INVISIBLE);
		} else if (COUNT == SavedImages.myList.size()) {
			// The deleted image was last, so COUNT equals the new size. Example: deleting index 2
			// of 3 leaves size 2, and the viewer wraps to index 0.
			COUNT = 0;
			main = BitmapFactory.decodeFile(SavedImages.myList.get(COUNT));
			Animation ani = AnimationUtils.loadAnimation(this,
					R.anim.show_anim10);
			zoomImage.startAnimation(ani);
			zoomImage.setImageBitmap(main);
			nextImage.setVisibility(View.VISIBLE);
			preImage.setVisibility(View.INVISIBLE);
		} else if (COUNT != SavedImages.myList.size() - 1) {
			// Otherwise COUNT keeps its value and shows the image that moved into that slot,
			// leaving the arrows as they were.
			main = BitmapFactory.decodeFile(SavedImages.myList.get(COUNT));
			Animation in = AnimationUtils.makeInAnimation(this, false);
			zoomImage.startAnimation(in);
			zoomImage.setImageBitmap(main);
			
		}
		// With one image left neither arrow applies.
		if (SavedImages.myList.size() == 1) {
			nextImage.setVisibility(View.INVISIBLE);
			preImage.setVisibility(View.INVISIBLE);
		}
		// Marks the gallery as changed so onBackPressed relaunches SavedImages instead of only
		// finishing.
		Util.isdeleted = true;
		Toast.makeText(getApplicationContext(), "Deleted", 200).show();

	}

	public void share(View v) {
		share_editedImage();
		

	}
	/**
	 * Builds and shows the delete confirmation on hint_dialog, using its rate view as yes and its
	 * exit view as no.
	 */
	private void performBack() {
		d = new Dialog(ShowSavedImages.this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background leaves only the layout's own drawing visible.
		d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		d.setContentView(R.layout.hint_dialog);
		d.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		d.setCancelable(true);
		d.setCanceledOnTouchOutside(true);
		final TextView rate = (TextView) d.findViewById(R.id.rate);
		final TextView ext = (TextView) d.findViewById(R.id.exit);
		TextView desc = (TextView) d.findViewById(R.id.desc);
		TextView head = (TextView) d.findViewById(R.id.head);
		rate.setTypeface(Util.getFontTExt(this));
		desc.setText(getResources().getString(R.string.doyou));
		ext.setText(getResources().getString(R.string.no));
		head.setText(getResources().getString(R.string.delete));
		rate.setText(getResources().getString(R.string.yes));
		head.setTextColor(Color.RED);
		head.setTypeface(Util.getFontTExt(this));
		ext.setTypeface(Util.getFontTExt(this));
		rate.setTextColor(Color.RED);
		desc.setTypeface(Util.getFontTExt(this));
		// Yes deletes the current image and closes the dialog.
		rate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delete();
				d.dismiss();

			}

		});

		ext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No shows the interstitial if one is loaded, leaving the dialog open until
				// onAdClosed dismisses it; without a loaded ad the dialog closes at once.
				if (mInterstitialAd.isLoaded()) {
	                mInterstitialAd.show();
	            }
				else{
					d.dismiss();
				}

			}

		});

		d.show();
}

	/**
	 * Steps back one image when COUNT is at least 1. Example: from COUNT 1 it moves to 0, and the
	 * final branch hides the previous arrow.
	 */
	public void pre(View v) {
		Util.megabytesFree();
		// A backward step leaves a later image, so the next arrow is shown unless the single-image
		// branch hides it.
		nextImage.setVisibility(View.VISIBLE);
		if (COUNT >= 1) {
			--COUNT;
			main = BitmapFactory.decodeFile(SavedImages.myList.get(COUNT));
			Animation ani = AnimationUtils.loadAnimation(this,
					R.anim.show_anim10);
			zoomImage.startAnimation(ani);
			zoomImage.setImageBitmap(main);
		}
		if (COUNT > 0)
			preImage.setVisibility(View.VISIBLE);
		else if (MAX == 1) {
			preImage.setVisibility(View.INVISIBLE);
			nextImage.setVisibility(View.INVISIBLE);
		}
		else if (COUNT == 0)
			preImage.setVisibility(View.INVISIBLE);
		

	}

	

	/**
	 * Writes the bitmap on screen as PNG to one fixed file in the external storage root,
	 * overwriting the last shared image. A stream error is logged and shown, and nothing is
	 * shared.
	 */
	public void share_editedImage() {

		String extr = Environment.getExternalStorageDirectory().toString();

		File f = new File(extr, "shared_image" + ".PNG");

		try {
			FileOutputStream outStream = new FileOutputStream(f);

			// PNG is lossless, so the quality value of 100 has no effect on the output.
			main.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();

			outStream.close();

		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Sorry! An error occurred.", Toast.LENGTH_SHORT).show();
			return;
		}

		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

		shareIntent.setType("image/png");

		shareIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { "" });

		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Hording Photo Frames");

		shareIntent
				.putExtra(
						android.content.Intent.EXTRA_TEXT,
						"https://play.google.com/store/apps/details?id=cyvilix.photo.editingeffects");

		// The written file is attached by its file URI as the stream to share.
		shareIntent.putExtra(android.content.Intent.EXTRA_STREAM,
				Uri.fromFile(f));

		startActivity(Intent.createChooser(shareIntent,
				"Share Image Via : :"));
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {
	// After a deletion, back starts SavedImages with CLEAR_TOP, closing any activities above an
	// existing instance in the task, instead of only finishing.
	if(Util.isdeleted){
		Intent intent = new Intent(getApplicationContext(),
				SavedImages.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	else{
		finish();
	}
	}
}
