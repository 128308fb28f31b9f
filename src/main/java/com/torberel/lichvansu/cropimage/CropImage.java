/*
 * Lets the user confirm a centred crop of an image file before the file is overwritten. onCreate
 * decodes the file, cuts the crop once and keeps it in the cropped field along with path. The Save
 * listener later reads both fields. Either button sets a result and ends the activity.
 */
package com.torberel.lichvansu.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.torberel.lichvansu.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at "image-path" to the aspect "aspectX":"aspectY" (the largest centred part),
 * shows it, and on Save writes it back to that file as JPEG and returns "image-path" with
 * RESULT_OK. Cancel, or a file that is no picture, returns RESULT_CANCELED.
 */
public class CropImage extends Activity {

	/**
	 * Read from the intent extra; it is also the file that Save overwrites and the value sent
	 * back.
	 */
	private String path;
	private Bitmap cropped;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		path = getIntent().getStringExtra("image-path");
		// A null path skips decoding, and a decode that returns null also falls into the cancel
		// branch below.
		Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		int aspectX = getIntent().getIntExtra("aspectX", bitmap.getWidth());
		int aspectY = getIntent().getIntExtra("aspectY", bitmap.getHeight());
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		// The products are taken as long so that large images do not overflow int. With no aspect
		// extras, both sides compare equal and the whole image is kept. For example, 4000x3000 at
		// 1:1 gives w = 3000, cut from x = 500.
		if ((long) w * aspectY > (long) h * aspectX) {
			w = (int) ((long) h * aspectX / aspectY);
		} else {
			h = (int) ((long) w * aspectY / aspectX);
		}
		cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);

		setContentView(R.layout.om_crop_image);
		((ImageView) findViewById(R.id.imgCrop)).setImageBitmap(cropped);
		findViewById(R.id.btnCropCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		findViewById(R.id.btnCropSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					FileOutputStream out = new FileOutputStream(path);
					// A false return from the encoder is turned into an IOException, so the result
					// becomes RESULT_CANCELED.
					boolean written = cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.close();
					if (!written) {
						throw new IOException("JPEG encode failed");
					}
					setResult(RESULT_OK, new Intent().putExtra("image-path", path));
				} catch (Exception e) {
					e.printStackTrace();
					setResult(RESULT_CANCELED);
				}
				finish();
			}
		});
	}
}
