/*
 * Holds app-wide constants (feedback and share text, shared-preference key names, time periods, a
 * date pattern, social links) plus a lazily created single instance that carries the mutable
 * database name and version. Callers reach the instance through getInstance, which builds it on
 * first use; the setters then change values that every later getInstance caller sees.
 */
package com.ad.android.afitness.common;

public class Config {

	private static Config instance = null;
	/**
	 * Unlike the other flags this one is not final, so it can be changed at runtime.
	 */
	public static boolean FREE_VERSION = true;
	public final static boolean AMAZONE_MARKET = false;
	public final static boolean DEBUG = false;
	public final static String FEEDBACK_RECIPIENT = "feedback@mail.example";
	public final static String FEEDBACK_SUBJECT = "aFitness App Feedback";
	public final static String TELL_A_FRIEND_SUBJECT = "aFitness - a new great fitness app for Android.";
	public final static String TELL_A_FRIEND_BODY = "Hello,\n I just discovered aFitness an exciting new fitness program for Android that encompasses all aspects of exercise and fitness. The aFitness app has more than 340 general exercises including stretches, palate, yoga and cardio sections. You can create your own workups and track your progress. aFitness is an exciting new app in the market place and it is exceptionally easy to use and has many special features";
	public final static int FREE_VERSION_EXERCISE_ALLOWED = 7;
	public final static String C_SHARED_PREFERENCE_KEY = "C_SHARED_PREFERENCE_KEY";
	public final static String C_MEASURING_SYSTEM = "C_MEASURING_SYSTEM";
	/**
	 * Period in milliseconds: 2 * 60 * 1000 = 120000, that is two minutes.
	 */
	public final static long C_FREE_VERSION_POPUP_PERIOD = 2 * 60 * 1000;
	public final static String C_LAST_FREE_DIALOG_DATE = "C_LAST_FREE_DIALOG_DATE";
	public final static String C_TERM_OF_USE_CONFIRMED = "C_TERM_OF_USE_CONFIRMED";
	public final static String C_WEIGHT = "C_WEIGHT";
	public final static String C_GROWTH = "C_GROWTH";
	public final static String C_DATE = "C_DATE";
	/**
	 * Uses hh with aa, so hours are on a 12-hour clock with an AM/PM marker.
	 */
	public final static String C_DATE_FORMAT = "dd-MM-yyyy hh:mm:ss aa";
	/**
	 * 4 * 60 * 60 * 1000 = 14400000 ms (four hours), which fits in int before widening to long.
	 */
	public static final long C_WEIGHT_ACTUAL_PERIOD = 4 * 60 * 60 * 1000;
	private String dataBaseName = "afitness_db";
	private Integer dataBaseVersion = 17;
	public static final String C_FB_URL = "http://www.facebook.com/pages/ExamplePage/100000000000000";
	public static final String C_TWI_URL = "http://twitter.com/#!/examplehandle";

	private Config() {

	}

	/**
	 * readConfig runs only on the call that creates the instance; later calls return the same
	 * object.
	 */
	public static Config getInstance() {
		if (Config.instance == null) {
			Config.instance = new Config();
			instance.readConfig();
		}
		return instance;
	}

	private void readConfig() {
	}

	public void setDataBaseVersion(Integer dataBaseVersion) {
		this.dataBaseVersion = dataBaseVersion;
	}

	public Integer getDataBaseVersion() {
		return dataBaseVersion;
	}

	public void setDataBaseName(String dataBaseName) {
		this.dataBaseName = dataBaseName;
	}

	public String getDataBaseName() {
		return dataBaseName;
	}

}
