/*
 * Shows a screen of extra options. The feedback and tell-a-friend buttons hand a prepared send
 * intent to whichever app handles it. The about button opens a dialog with links to two social
 * profile pages. The settings and upgrade buttons open dialogs whose ids the superclass resolves.
 * setUpViews attaches the button listeners, and onCreateDialog builds only the about dialog,
 * passing any other id to the base implementation. The shared Config.FREE_VERSION flag decides
 * whether the upgrade button is visible.
 */
package com.ad.android.afitness.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ad.android.afitness.R;
import com.ad.android.afitness.common.Config;

public class MoreActivity extends ABaseActivity {

	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog; any other id falls through to
	 * the superclass.
	 */
	private static final int DIALOG_ABOUT_US_ID = 0;

	public MoreActivity() {
		super(R.layout.layout_more);

	}


	@Override
	public void setUpViews() {

		setUpTitle(getResources().getString(R.string.more_about));
		findViewById(R.id.feedback_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 // Feedback is a send intent prefilled with a recipient and subject from string
				 // resources and an empty body. The recipient is wrapped in a one-element array
				 // because EXTRA_EMAIL takes a String array.
				 Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

				 emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                 emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                         new String[]{getResources().getString(R.string.feedback_recipient)});
                 emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.feedback_subject));
                 emailIntent.setType("plain/text");
                 emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                 
                 emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                 MoreActivity.this.startActivity(emailIntent);
			}
		});
		findViewById(R.id.tell_a_friend_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 // Tell a friend uses the same kind of send intent but sets no recipient, so the
				 // user picks one in the chosen app. Subject and body come from resources.
				 Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                 emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                 emailIntent.setType("plain/text");
                 emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.tell_a_friend_subject));
                 emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.tell_a_friend_body));
                 emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                 MoreActivity.this.startActivity(emailIntent);
			}
		});
		findViewById(R.id.about_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                showDialog(DIALOG_ABOUT_US_ID);
			}
		});

		// In the paid build the upgrade button is made INVISIBLE. It keeps its space in the layout
		// but receives no clicks, so the listener attached below does not fire there.
		if (!Config.FREE_VERSION) {
			findViewById(R.id.upgrade_btn).setVisibility(View.INVISIBLE);
		}

		findViewById(R.id.settings_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                showDialog(DIALOG_MEASURING_SYSTEM);


			}
		});
		findViewById(R.id.upgrade_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // Id 99 does not match DIALOG_ABOUT_US_ID, so onCreateDialog hands it to the
                // superclass to build.
                showDialog(99);

			}
		});

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// showDialog calls this only the first time an id is shown and reuses the built dialog
		// afterwards. The listeners below are therefore attached once per activity instance.
		Dialog dialog;
		switch (id) {
		case DIALOG_ABOUT_US_ID:
			dialog = new Dialog(this);
			dialog.setTitle(R.string.about_us_title);
			dialog.setContentView(R.layout.dialog_about_us);
			// Java requires locals captured by an anonymous class to be final. dialog is not
			// declared final, so this alias lets the close listener cancel it.
			final Dialog aboutDialog = dialog;
			dialog.findViewById(R.id.about_us_close).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					aboutDialog.cancel();

				}
			});
			dialog.findViewById(R.id.about_us_twi).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens a social profile page in whichever app handles ACTION_VIEW for that
					// link.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/#!/sampleaccount"));
					browserIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					MoreActivity.this.startActivity(browserIntent);
				}
			});
			dialog.findViewById(R.id.about_us_fb).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/pages/SamplePage/000000000000000?skip_nax_wizard=true"));
					browserIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					MoreActivity.this.startActivity(browserIntent);

				}
			});
			break;
		default:
			// Every other id, including 99 and the base class's ids, gets the superclass's dialog.
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}
	
}
