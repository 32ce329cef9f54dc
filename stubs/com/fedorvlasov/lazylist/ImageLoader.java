/*
 * Stand-in for LazyList's com.fedorvlasov.lazylist.ImageLoader (not served as a usable jar):
 * shows a picture from the app's assets or from a file in an ImageView, or the stub drawable
 * while there is none.
 */
package com.fedorvlasov.lazylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.ad.android.afitness.R;

import java.io.IOException;
import java.io.InputStream;

public class ImageLoader {

	private final Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}

	public void DisplayImage(String url, ImageView imageView) {
		Bitmap bitmap;
		try {
			InputStream in = context.getAssets().open(url);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			bitmap = BitmapFactory.decodeFile(url);
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.stub);
		}
	}
}
