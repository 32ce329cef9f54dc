package com.ad.android.afitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ad.android.afitness.activities.LandingActivity;
import com.ad.android.afitness.activities.SectionListActivity;
import com.ad.android.afitness.model.helpers.ManagerHolder;
import com.ad.android.afitness.model.helpers.SqliteDBHelper;
import com.ad.android.afitness.model.vo.UnitSystem;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Runs the app as its host does: started from LandingActivity, each screen opened from the
 * Intent the screen before it started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * answerFirstRun only takes effect if the app reads this same preferences file. Mode 0 is the
	 * private mode.
	 */
	protected SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("C_SHARED_PREFERENCE_KEY", 0);
	}

	/** the terms of use accepted and a measuring system chosen, as on every start after the first */
	protected void answerFirstRun(UnitSystem system) {
		// commit() writes before it returns, so the answers are stored before the first activity
		// reads them.
		prefs().edit().putBoolean("C_TERM_OF_USE_CONFIRMED", true).putString("C_MEASURING_SYSTEM", system.toString()).commit();
	}

	protected ManagerHolder data() {
		// A new helper on each call, so every check reads what the app has written by then.
		return new ManagerHolder(new SqliteDBHelper(RuntimeEnvironment.getApplication()));
	}

	/** start the app from its launcher and wait until it opens its first screen */
	protected Intent launch() throws InterruptedException {
		LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
		// The landing screen opens the next screen later, not during setup. This loop makes up to
		// 1000 passes of 10 ms, about 10 s, and runs queued main-thread work on each pass. peek
		// leaves the Intent queued for the get below, which returns null if nothing was started.
		for (int i = 0; i < 1000 && shadowOf(landing).peekNextStartedActivity() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return shadowOf(landing).getNextStartedActivity();
	}

	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** the section grid, as the app opens it on start */
	protected SectionListActivity startSections() throws InterruptedException {
		return start(SectionListActivity.class, launch());
	}

	/** the screen that the given one started last, opened */
	protected <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from, intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return start(cls, intent);
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** tap a row of a list with a finger: the row scrolled into view, touched in its middle */
	protected void tapRow(Activity activity, int listId, int position) {
		AbsListView list = (AbsListView) activity.findViewById(listId);
		list.setSelection(position);
		idle();
		// Child views exist only for rows on screen and are indexed from the first visible row.
		// For example, row 7 with row 3 first visible is child 4.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// A real down and up, 50 ms apart at the same point, so the list's own touch handling
		// decides the click, as it would for a finger.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Moves the clock on by a second, so that work the list posts with a delay after the touch
		// also runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** tap a tab of the footer menu: 0 Exercises, 1 Workouts, 2 Log, 3 Weight, 4 BMI, 5 More */
	protected void tab(Activity activity, int index) {
		((ViewGroup) activity.findViewById(R.id.footer_menu)).getChildAt(index).performClick();
		idle();
	}

	protected void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected String title(Activity activity) {
		return text(activity, R.id.header_title);
	}

	/** choose an item of the latest list dialog */
	protected void chooseItem(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
	}

	protected void confirm(boolean yes) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
	}
}
