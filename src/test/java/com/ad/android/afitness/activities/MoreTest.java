/*
 * Covers the screens and dialogs outside the measurements: the terms-of-use and measuring-system
 * prompts of a first run, the six-tab footer, and the More screen's mail, about, settings and
 * upgrade actions. Dialogs are reached through the latest one Robolectric recorded. Outgoing
 * actions are checked as the intents the activity tried to start, not by running them. Choices are
 * verified through the shared preferences they write.
 */
package com.ad.android.afitness.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.ad.android.afitness.AppTest;
import com.ad.android.afitness.R;
import com.ad.android.afitness.model.vo.UnitSystem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class MoreTest extends AppTest {

	/**
	 * Returns the most recently shown dialog and fails unless it is still on screen, so a click is
	 * never made on a dismissed dialog.
	 */
	Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void termsOfUseUntilAcceptedThenMeasuringSystem() throws Exception {
		Intent first = launch();
		SectionListActivity declined = start(SectionListActivity.class, first);
		// This test skips answerFirstRun, so the terms of use appear. Declining them finishes the
		// section list with result code 999.
		dialog().findViewById(R.id.term_of_use_no).performClick();
		assertTrue(declined.isFinishing());
		assertEquals(999, shadowOf(declined).getResultCode());

		// The same launch intent shows the terms again because nothing was accepted. Accepting
		// dismisses them and stores the confirmation flag.
		SectionListActivity sections = start(SectionListActivity.class, first);
		Dialog terms = dialog();
		assertNotNull(terms.findViewById(R.id.term_of_use_yes));
		terms.findViewById(R.id.term_of_use_yes).performClick();
		assertFalse(terms.isShowing());
		assertTrue(prefs().getBoolean("C_TERM_OF_USE_CONFIRMED", false));

		tab(sections, 3);
		WMActivity weight = next(sections, WMActivity.class);
		// No measuring system is set yet, so the weight monitor asks for one. Choosing metric
		// stores METRIC, and the next saved weight is listed in kg.
		Dialog system = dialog();
		((RadioButton) system.findViewById(R.id.measuring_system_metric)).setChecked(true);
		system.findViewById(R.id.measurment_select).performClick();
		assertEquals("METRIC", prefs().getString("C_MEASURING_SYSTEM", ""));
		assertFalse(system.isShowing());
		type(weight, R.id.wm_weight, "80");
		click(weight, R.id.wm_save);
		assertEquals("80 kg", MeasurementsTest.rowValue(weight, R.id.wm_list, 0));
		tab(weight, 4);
		next(weight, BMIActivity.class);
		// Once a system is stored, BMI opens without a new dialog: the latest recorded one is
		// still the dismissed system prompt.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void footerTabsOpenTheirScreensWithTheirTabSelected() throws Exception {
		answerFirstRun(UnitSystem.IMPERIAL);
		// Footer order: tab index n opens screens.get(n).
		List<Class<? extends Activity>> screens = Arrays.asList(SectionListActivity.class, WorkoutListActivity.class,
				LogActivity.class, WMActivity.class, BMIActivity.class, MoreActivity.class);
		Activity screen = startSections();
		for (int tab = 0; tab < screens.size(); tab++) {
			ViewGroup footer = (ViewGroup) screen.findViewById(R.id.footer_menu);
			assertEquals(6, footer.getChildCount());
			// The current screen's own tab is selected, and tapping it starts nothing.
			assertTrue(footer.getChildAt(tab).isSelected());
			tab(screen, tab);
			assertEquals(null, shadowOf(screen).getNextStartedActivity());
			// The index wraps back to the first screen: from the last tab, 5, the next is (5 + 1)
			// % 6 = 0, so all six screens are visited.
			int nextTab = (tab + 1) % screens.size();
			tab(screen, nextTab);
			screen = next(screen, screens.get(nextTab));
		}
	}

	@Test
	public void moreSendsMailsShowsAboutSettingsAndUpgrade() throws Exception {
		answerFirstRun(UnitSystem.IMPERIAL);
		SectionListActivity sections = startSections();
		tab(sections, 5);
		MoreActivity more = next(sections, MoreActivity.class);

		// Feedback and tell-a-friend are send intents that carry recipient, subject and body
		// extras.
		click(more, R.id.feedback_btn);
		Intent feedback = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, feedback.getAction());
		assertArrayEquals(new String[] { "feedback@mail.example" }, feedback.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("aFitness App Feedback", feedback.getStringExtra(Intent.EXTRA_SUBJECT));

		click(more, R.id.tell_a_friend_btn);
		Intent tell = shadowOf(more).getNextStartedActivity();
		assertEquals("aFitness - a new great fitness app for Android.", tell.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(tell.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hello,\n I just discovered aFitness"));

		click(more, R.id.about_btn);
		// The about dialog's two social links open web intents, which are checked by host. Its
		// close button dismisses it.
		Dialog about = dialog();
		about.findViewById(R.id.about_us_twi).performClick();
		assertEquals("twitter.com", shadowOf(more).getNextStartedActivity().getData().getHost());
		about.findViewById(R.id.about_us_fb).performClick();
		assertEquals("www.facebook.com", shadowOf(more).getNextStartedActivity().getData().getHost());
		about.findViewById(R.id.about_us_close).performClick();
		assertFalse(about.isShowing());

		click(more, R.id.settings_btn);
		Dialog settings = dialog();
		// The settings dialog starts on the system answered at first run, imperial here.
		assertTrue(((RadioButton) settings.findViewById(R.id.measuring_system_imperial)).isChecked());
		((RadioButton) settings.findViewById(R.id.measuring_system_metric)).setChecked(true);
		settings.findViewById(R.id.measurment_select).performClick();
		assertEquals("METRIC", prefs().getString("C_MEASURING_SYSTEM", ""));

		click(more, R.id.upgrade_btn);
		// Declining the upgrade starts nothing but still records when the free-edition dialog was
		// last shown. The key is removed before the second try so that both answers start from the
		// same state.
		dialog().findViewById(R.id.upgrade_no).performClick();
		assertFalse(prefs().getString("C_LAST_FREE_DIALOG_DATE", "").isEmpty());
		assertEquals(null, shadowOf(more).getNextStartedActivity());
		prefs().edit().remove("C_LAST_FREE_DIALOG_DATE").commit();
		click(more, R.id.upgrade_btn);
		// Accepting opens the store page of the paid edition and also records the date.
		dialog().findViewById(R.id.upgrade_yes).performClick();
		assertEquals("market://details?id=com.ad.android.afitness.pro", shadowOf(more).getNextStartedActivity().getDataString());
		assertFalse(prefs().getString("C_LAST_FREE_DIALOG_DATE", "").isEmpty());
	}
}
