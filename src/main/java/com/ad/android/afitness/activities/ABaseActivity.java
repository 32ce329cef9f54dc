/*
 * Shared base for the app's screens. onCreate reads config, picks the free or full theme, rebuilds
 * the UnitConverter singleton from saved preferences and sets the locale from it. It then inflates
 * the common main layout, nests the subclass layout given to the constructor inside it, wires the
 * header and footer menu, and finally calls the subclass's setUpViews. After setup, any screen
 * other than LandingActivity shows the terms dialog until the terms are accepted, and afterwards
 * shows the measuring-system dialog while the unit system is NONE. Dialog choices go to shared
 * preferences, and RESULT_CLOSE_ALL is passed back through onActivityResult so that a refusal
 * closes the chain of activities.
 */
package com.ad.android.afitness.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ad.android.afitness.R;
import com.ad.android.afitness.common.Config;
import com.ad.android.afitness.logic.UnitConverter;
import com.ad.android.afitness.model.helpers.ManagerHolder;
import com.ad.android.afitness.model.helpers.SqliteDBHelper;
import com.ad.android.afitness.model.vo.UnitSystem;
import com.ad.android.afitness.view.FooterMenu;

import java.util.Date;
import java.util.Locale;

public abstract class ABaseActivity extends Activity {

    /**
     * Dialog ids handled by onCreateDialog. Through showDialog, the platform builds each dialog
     * once per activity and reuses it on later calls.
     */
    protected static final int DIALOG_MEASURING_SYSTEM = 97;
    protected static final int DIALOG_TERM_OF_USE = 98;
    protected static final int DIALOG_UPGRADE_TO_FULL_VERSION = 99;

    /**
     * Result code that makes an ABaseActivity receiving it in onActivityResult set the same result
     * and finish, which unwinds a chain of activities started for result.
     */
    final int RESULT_CLOSE_ALL = 999;

    /**
     * Outer layout set as the content view. It must contain sub_content_view whenever
     * subContentView is not null.
     */
    protected Integer mainContentView = R.layout.main;

    /**
     * Inner layout inflated into sub_content_view. The constructor replaces it, and null skips the
     * inflation.
     */
    protected Integer subContentView = R.layout.layout_landing;

    /**
     * Header controls looked up in setUpHeader. Each stays null when the main layout lacks it, and
     * the matching setupAction method then throws.
     */
    TextView action1;
    TextView action2;
    ImageView imageAction2;

    /**
     * Found in setUpMenu and unbound in onDestroy; it is null when the layout has no footer_menu.
     */
    FooterMenu footerMenu;

    /**
     * Built lazily by getManagerHolder over the same helper that getDB returns.
     */
    private ManagerHolder managerHolder = null;

    /**
     * Created on the first getDB call and reused for the rest of this activity's life.
     */
    private SqliteDBHelper db = null;

    /**
     * Subclasses pass their screen layout id here; setUpSubContentView reads it later in onCreate.
     */
    public ABaseActivity(Integer resource) {
        subContentView = resource;
    }

    protected int getUserId() {
        // TODO GET USER ID
        return 1;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the footer menu before the activity goes away; this is skipped when the layout
        // had none.
        if (footerMenu != null) {
            footerMenu.unbind();
        }

        // Asks the VM to run a collection; the call is only a hint.
        System.gc();
    }

    /**
     * Returns free system memory in whole megabytes, rounded down. For example, an availMem of
     * 536870912 bytes gives 512.
     */
    protected long getAvailableMemory() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        activityManager.getMemoryInfo(mi);

        // bytes to megabytes
        long availableMegs = mi.availMem / (1024 * 1024);
        return availableMegs;
    }

    /**
     * Order matters here. readConfig must set FREE_VERSION before the theme is chosen. setTheme
     * and the locale update must come before setContentView so that inflated views pick them up.
     * setUpViews runs last so subclasses can use the header, the footer and the inflated sub
     * layout.
     */
    protected void onCreate(Bundle savedInstanceState) {
        // read config

        readConfig();

        if (Config.FREE_VERSION) {
            // set theme
            this.setTheme(R.style.FreeTheme);
        } else {
            // set theme
            this.setTheme(R.style.CustomTheme);
        }

        // Read now so the terms flag can be checked once the views exist.
        SharedPreferences settings = getSharedPreferences(Config.C_SHARED_PREFERENCE_KEY, 0);
        Log.i("log", "detectMetrickUnit");
        // changeLanguage from pref
        detectMetrickUnit();

        super.onCreate(savedInstanceState);

        // setup views
        setContentView(mainContentView);

        // setup view
        setUpSubContentView();

        // setup header
        setUpHeader();

        setUpMenu();

        // setup view
        setUpViews();

        // check main content
        if (!this.getClass().equals(LandingActivity.class)) {

            // check need to show term of use
            if (settings.getBoolean(Config.C_TERM_OF_USE_CONFIRMED, false) || this.getClass().equals(LandingActivity.class)) {
                // Terms already accepted: ask for a unit system only while the converter reports
                // NONE.
                if (UnitConverter.getInstance().getCurrentSystem().equals(UnitSystem.NONE)) {
                    showDialog(DIALOG_MEASURING_SYSTEM);
                }

            } else {
                if (!this.getClass().equals(LandingActivity.class)) {
                    // Terms not yet accepted: show the terms dialog, which cannot be dismissed
                    // without pressing one of its buttons.
                    showDialog(DIALOG_TERM_OF_USE);
                }
            }
        }

    }

    /**
     * Rebuilds the UnitConverter singleton from the saved system name, passing an empty string
     * when none is stored. It then switches the resource locale: language "ru" for METRIC and "us"
     * for every other system, NONE included. The fresh Configuration carries only the locale and
     * is applied to the base context's resources, so strings loaded afterwards follow the unit
     * choice.
     */
    protected void detectMetrickUnit() {
        SharedPreferences settings = getSharedPreferences(Config.C_SHARED_PREFERENCE_KEY, 0);

        Configuration conf = new Configuration();
        UnitConverter.createInstance(settings.getString(Config.C_MEASURING_SYSTEM, ""));
        Log.i("log", "detectMetrickUnit with conf: " + settings.getString(Config.C_MEASURING_SYSTEM, "") + " current: " + UnitConverter.getInstance().getCurrentSystem());
        if (UnitConverter.getInstance().getCurrentSystem().equals(UnitSystem.METRIC)) {
            conf.locale = new Locale("ru");
        } else {
            conf.locale = new Locale("us");
        }

        this.getBaseContext().getResources().updateConfiguration(conf,
                this.getBaseContext().getResources().getDisplayMetrics());

    }

    /**
     * Called after the measuring dialog saves a choice. It recreates the converter from
     * preferences and logs whether the system differs from the previous one. Unlike
     * detectMetrickUnit, it leaves the locale unchanged.
     */
    protected void checkMetrickUnitWasChanged() {
        Log.i("log", "checkMetrickUnitWasChanged");
        SharedPreferences settings = getSharedPreferences(Config.C_SHARED_PREFERENCE_KEY, 0);
        UnitSystem oldSystem = UnitConverter.getInstance().getCurrentSystem();
        UnitConverter.createInstance(settings.getString(Config.C_MEASURING_SYSTEM, ""));
        if (!oldSystem.equals(UnitConverter.getInstance().getCurrentSystem())) {
            Log.i("log", "SYSTEM WAS CHANGED !!!!!!!! " + UnitConverter.getInstance().getCurrentSystem() + " from " + oldSystem);
        } else {
            Log.i("log", "no changes");
        }
    }

    /**
     * read config
     */
    protected void readConfig() {
        // Calls getInstance only for its side effect; the returned value is not kept.
        Config.getInstance();

        // free version
        Config.FREE_VERSION = getApplicationInfo().packageName.indexOf(".free") > 0;
    }

    /**
     * When a child finishes with RESULT_CLOSE_ALL, this activity passes the same code to its own
     * caller and finishes too, so the whole chain closes. Other codes fall through to the default
     * handling only.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (resultCode) {
            case RESULT_CLOSE_ALL:
                setResult(RESULT_CLOSE_ALL);
                finish();
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void onResume() {
        super.onResume();
    }

    protected void setUpTitle(String title) {
        // Requires header_title in the layout; the next line throws otherwise.
        TextView mTitle = (TextView) findViewById(R.id.header_title);
        mTitle.setText(title);
    }

    /**
     * All three header controls start hidden, so each screen shows only the ones it sets up.
     * action1 is then reused as a Back button that finishes the activity.
     */
    private void setUpHeader() {

        action1 = (TextView) findViewById(R.id.header_action_1);
        action2 = (TextView) findViewById(R.id.header_action_2);
        imageAction2 = (ImageView) findViewById(R.id.header_image_action_2);

        if (action1 != null)
            action1.setVisibility(View.INVISIBLE);

        if (action2 != null)
            action2.setVisibility(View.INVISIBLE);
        if (imageAction2 != null)
            imageAction2.setVisibility(View.INVISIBLE);

        if (action1 != null) {
            setupAction1("Back", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

    }

    /**
     * Sets the label and handler and makes the control visible. It works only after setUpHeader
     * has found action1.
     */
    public void setupAction1(String action, View.OnClickListener listener) {
        action1.setText(action);
        action1.setOnClickListener(listener);
        action1.setVisibility(View.VISIBLE);

    }

    /**
     * Same as setupAction1 for the second text control; it needs header_action_2 in the layout.
     */
    public void setupAction2(String action, View.OnClickListener listener) {
        action2.setText(action);
        action2.setOnClickListener(listener);
        action2.setVisibility(View.VISIBLE);

    }

    /**
     * res is a drawable resource id loaded through the activity's resources; it needs
     * header_image_action_2 in the layout.
     */
    public void setupImageAction2(int res, View.OnClickListener listener) {
        imageAction2.setImageDrawable(getResources().getDrawable(res));
        imageAction2.setOnClickListener(listener);
        imageAction2.setVisibility(View.VISIBLE);

    }

    /**
     * Adds the subclass layout as a child of sub_content_view, filling it in both directions.
     * Because it is inflated with a null parent and given explicit params, the inflated root's own
     * layout_ size attributes are not applied.
     */
    public void setUpSubContentView() {
        if (this.subContentView != null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            ViewGroup content = (ViewGroup) findViewById(R.id.sub_content_view);
            content.addView(inflater.inflate(subContentView, null),

                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.FILL_PARENT));

        }
    }

    /**
     * Called at the end of onCreate, after all shared views are wired; subclasses find and fill
     * their own views here.
     */
    public abstract void setUpViews();

    /**
     * Adds the six sections in a fixed order, with plain or free-styled icons depending on
     * FREE_VERSION. It then highlights the button whose target is this activity's class.
     */
    public void setUpMenu() {

        footerMenu = (FooterMenu) findViewById(R.id.footer_menu);

        if (footerMenu != null) {

            if (Config.FREE_VERSION) {
                footerMenu.addFooterMenuButton(R.drawable.exercise_smart_icon_free, R.string.footer_menu_exercise, SectionListActivity.class);
                footerMenu.addFooterMenuButton(R.drawable.workout_smart_icon_free, R.string.footer_menu_workouts, WorkoutListActivity.class);
                footerMenu.addFooterMenuButton(R.drawable.log_smart_icon_free, R.string.footer_menu_log, LogActivity.class);
                footerMenu.addFooterMenuButton(R.drawable.wm_smart_icon_free, R.string.footer_menu_wm, WMActivity.class);
                footerMenu.addFooterMenuButton(R.drawable.bmi_smart_icon_free, R.string.footer_menu_bmi, BMIActivity.class);
                footerMenu.addFooterMenuButton(R.drawable.more_smart_icon_free, R.string.footer_menu_more, MoreActivity.class);

            } else {
                footerMenu.addFooterMenuButton(R.drawable.exercise_smart_icon, R.string.footer_menu_exercise, SectionListActivity.class);
                footerMenu.addFooterMenuButton(R.drawable.workout_smart_icon, R.string.footer_menu_workouts, WorkoutListActivity.class);
                footerMenu.addFooterMenuButton(R.drawable.log_smart_icon, R.string.footer_menu_log, LogActivity.class);
                footerMenu.addFooterMenuButton(R.drawable.wm_smart_icon, R.string.footer_menu_wm, WMActivity.class);
                footerMenu.addFooterMenuButton(R.drawable.bmi_smart_icon, R.string.footer_menu_bmi, BMIActivity.class);
                footerMenu.addFooterMenuButton(R.drawable.more_smart_icon, R.string.footer_menu_more, MoreActivity.class);
            }

            footerMenu.setSelectedElement(this.getClass());

        }

    }

    /**
     * Builds the dialog for one of the three ids and returns null for any other id. All three
     * ignore back presses and outside touches, so only their own buttons close them.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {

            case DIALOG_MEASURING_SYSTEM:
                final Dialog msDialog = new Dialog(this);

                msDialog.setTitle(R.string.dialog_measuring_system_title);

                msDialog.setContentView(R.layout.dialog_measuring_system);

                msDialog.setCanceledOnTouchOutside(false);
                msDialog.setCancelable(false);

                RadioButton metric = (RadioButton) msDialog.findViewById(R.id.measuring_system_metric);
                RadioButton imperial = (RadioButton) msDialog.findViewById(R.id.measuring_system_imperial);

                if (UnitConverter.getInstance().getCurrentSystem().equals(UnitSystem.METRIC)) {
                    metric.setChecked(true);
                } else {
                    imperial.setChecked(true);
                }

                // Saves the chosen system's name, then refreshes the converter so later
                // conversions use it. The dialog closes only after the commit has finished.
                msDialog.findViewById(R.id.measurment_select).setOnClickListener(new android.view.View.OnClickListener() {

                    public void onClick(View v) {
                        String value;
                        if (((RadioButton) msDialog.findViewById(R.id.measuring_system_metric)).isChecked()) {
                            value = UnitSystem.METRIC.toString();
                        } else {
                            value = UnitSystem.IMPERIAL.toString();
                        }

                        SharedPreferences settings = getSharedPreferences(Config.C_SHARED_PREFERENCE_KEY, 0);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString(Config.C_MEASURING_SYSTEM, value);
                        editor.commit();
                        checkMetrickUnitWasChanged();

                        msDialog.cancel();
                    }
                });

                dialog = msDialog;
                break;

            case DIALOG_TERM_OF_USE:
                final Dialog termOfUseDialog = new Dialog(this);

                termOfUseDialog.setTitle(R.string.term_of_use_title);

                termOfUseDialog.setContentView(R.layout.dialog_term_of_use);

                termOfUseDialog.setCanceledOnTouchOutside(false);
                termOfUseDialog.setCancelable(false);

                termOfUseDialog.findViewById(R.id.term_of_use_no).setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Declining the terms closes this screen and, through RESULT_CLOSE_ALL,
                        // each caller that handles that code in onActivityResult.
                        ABaseActivity.this.setResult(RESULT_CLOSE_ALL);
                        ABaseActivity.this.finish();
                    }
                });

                termOfUseDialog.findViewById(R.id.term_of_use_yes).setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SharedPreferences settings = getSharedPreferences(Config.C_SHARED_PREFERENCE_KEY, 0);
                        SharedPreferences.Editor editor = settings.edit();
                        // Once this is true, onCreate no longer shows the terms dialog on any
                        // screen.
                        editor.putBoolean(Config.C_TERM_OF_USE_CONFIRMED, true);
                        editor.commit();

                        termOfUseDialog.cancel();
                    }
                });
                dialog = termOfUseDialog;
                break;

            case DIALOG_UPGRADE_TO_FULL_VERSION:
                final Dialog upgradeDialog = new Dialog(this);

                upgradeDialog.setTitle(R.string.upgrade_title);

                upgradeDialog.setContentView(R.layout.dialog_upgrade);

                upgradeDialog.setCanceledOnTouchOutside(false);
                upgradeDialog.setCancelable(false);

                upgradeDialog.findViewById(R.id.upgrade_no).setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Records when the upgrade prompt was last answered, as day-month-year
                        // with 12-hour time and an AM/PM marker. The preferences file name and key
                        // are given as literal strings here.
                        SharedPreferences settings = getSharedPreferences("C_SHARED_PREFERENCE_KEY", 0);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("C_LAST_FREE_DIALOG_DATE",
                                DateFormat.format("dd-MM-yyyy hh:mm:ss aa", new Date()).toString());
                        editor.commit();

                        upgradeDialog.cancel();
                    }
                });

                upgradeDialog.findViewById(R.id.upgrade_yes).setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Writes the same timestamp as the No button, then opens the store page
                        // for the full package.
                        SharedPreferences settings = getSharedPreferences("C_SHARED_PREFERENCE_KEY", 0);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("C_LAST_FREE_DIALOG_DATE",
                                DateFormat.format("dd-MM-yyyy hh:mm:ss aa", new Date()).toString());
                        editor.commit();

                        // goto full version
                        String urlToMarket = "market://details?id=com.ad.android.afitness.pro";

                        Intent goToMarket = new Intent(
                                Intent.ACTION_VIEW, Uri.parse(urlToMarket));

                        // Suppresses the transition animation when the store opens.
                        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                        startActivity(goToMarket);

                        upgradeDialog.cancel();
                    }
                });

                dialog = upgradeDialog;
                break;
        }

        return dialog;
    }

    /**
     * Returns the same helper on every call from this activity, created with this activity as its
     * context.
     */
    public SQLiteOpenHelper getDB() {
        if (db == null) {
            db = new SqliteDBHelper(this);
        }
        return db;
    }

    public ManagerHolder getManagerHolder() {
        if (managerHolder == null) {
            managerHolder = new ManagerHolder(getDB());
        }
        return managerHolder;
    }


    /**
     * Logging helpers tagged with the app_name string resource; loge and logw do the same at error
     * and warning level.
     */
    public void logi(String msg) {
        Log.i(getResources().getString(R.string.app_name), msg);
    }

    public void loge(String msg) {
        Log.e(getResources().getString(R.string.app_name), msg);
    }

    public void logw(String msg) {
        Log.w(getResources().getString(R.string.app_name), msg);
    }

}
