/*
 * A footer button that finds its icon and label once inflated, then opens the activity class given
 * to init when clicked. The host context's class is compared first, so tapping the current
 * screen's button does nothing. unbind detaches drawables and drops the child references.
 */
package com.ad.android.afitness.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad.android.afitness.R;

public class FooterMenuElement extends LinearLayout {

	private TextView textView;
	private ImageView imageView;
	private Class<?> clazz;
	private Context context;

	public FooterMenuElement(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children exist only after inflation, so init must run after this.
		textView = (TextView) this.findViewById(R.id.footer_menu_element_text);
		imageView = (ImageView) this.findViewById(R.id.footer_menu_element_img);
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Equal only when the host context is an instance of exactly this class.
				if (!context.getClass().equals(clazz)) {
					Intent intent = new Intent(context, clazz);
					// CLEAR_TOP reuses an existing instance of the target in the task and finishes
					// the activities above it, rather than stacking a new one.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					context.startActivity(intent);
				}
			}
		});
	}

	public void init(int imgResource, int textResource, Class clazz) {
		textView.setText(textResource);
		imageView.setImageResource(imgResource);
		this.clazz = clazz;
	}
	

	public void unbind(){
		Log.i("log", "remove menu");
		if (imageView.getBackground() != null) {
			Log.i("log", "remove menu -- ");
			// Clearing the drawable callback stops the drawable from holding on to the view.
			imageView.getBackground().setCallback(null);
		}
		if (imageView.getImageMatrix()!=null){
			imageView.getImageMatrix().reset();
		}
		removeAllViews();
		// The fields are nulled, so calling init or unbind after this would fail.
		imageView = null;
		textView = null;
	}
	
	

}
