/*
 * Builds and migrates the app's SQLite schema through Android's open-helper lifecycle. A fresh
 * database gets the base tables in createDB, then the same version-14 and version-17 steps an
 * older database receives in onUpgrade, so both paths end with the same schema. The version-14
 * step also reads a bundled CSV asset to fill new per-exercise execution-type flags. The Context
 * kept by the constructor is what lets that step open the asset.
 */
package com.ad.android.afitness.model.helpers;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ad.android.afitness.common.Config;
import com.csvreader.CsvReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SqliteDBHelper extends SQLiteOpenHelper{
	
	String schema = "";
	/**
	 * Kept only so updateTo14 can reach the app's assets while running inside onCreate or
	 * onUpgrade.
	 */
	Context mcontext;
	public SqliteDBHelper(Context context) {
		super(context, Config.getInstance().getDataBaseName(), null, Config.getInstance().getDataBaseVersion());
		mcontext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// If any statement throws SQLException, creation stops at that statement and the exception
		// is not reported or rethrown.
		try{
			createDB(db);
		}catch(SQLException e){
		}
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {	
		Log.i("AFitness","onUpgrade "+oldVersion+" to "+newVersion);
		
		// Each step runs when the stored version is below its threshold, in ascending order: from
		// 13 both steps run, from 15 only updateTo17 runs.
		if(oldVersion<14){
			updateTo14(db);
		}
		if(oldVersion<17){
			updateTo17(db);
		}
	}
	
	public void fixMeasurmentUnitsToImperial(){
		SQLiteDatabase db = this.getReadableDatabase();
		db.execSQL("UPDATE workoutexercise set weight = 1");
		
	}
	
	/**
	 * The base tables must exist before updateTo14 runs, because that step alters measurement,
	 * workoutexercise and exercise.
	 */
	private void createDB(SQLiteDatabase db){
		Log.i("AFitness","create db");
		db.execSQL("CREATE TABLE exercise (id INTEGER PRIMARY KEY, name TEXT, description TEXT,thumb TEXT,thumb2 TEXT,sectionId INTEGER,url TEXT,steps TEXT,muscle TEXT,muscleSecondary TEXT,equipment TEXT,views INTEGER,favourite INTEGER,level TEXT);");
		db.execSQL("CREATE TABLE section (id INTEGER PRIMARY KEY, name TEXT, thumb TEXT,description TEXT,descriptionLong INTEGER );");
		db.execSQL("CREATE TABLE workout (id INTEGER PRIMARY KEY, name TEXT, iorder INTEGER,description TEXT);");
		db.execSQL("CREATE TABLE workoutexercise (id INTEGER PRIMARY KEY, workoutId INTEGER, exerciseId INTEGER,load INTEGER,touches INTEGER,description);");
		db.execSQL("CREATE TABLE measurement (id INTEGER PRIMARY KEY, type TEXT,note TEXT,value TEXT, fvalue REAL,ivalue INTEGER,date TEXT,data TEXT);");
		updateTo14(db);
		updateTo17(db);
	}
	private void updateTo14(SQLiteDatabase db){
		Log.i("AFitness","updateTo14");
		db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY, username TEXT, gender TEXT,weight FLOAT,height FLOAT,unit TEXT);");
		db.execSQL("CREATE TABLE exerciseexecution (id INTEGER PRIMARY KEY, exerciseId INTEGER, userId INTEGER,created NUMERIC,executionType TEXT,executionTime FLOAT,repetition INTEGER,weight FLOAT,distance FLOAT,time FLOAT,day TEXT,note TEXT);");
		// A single profile with id 1 is created, and the existing measurement and workoutexercise
		// rows are then assigned to it through user_id.
		db.execSQL("REPLACE INTO user ('id', 'username', 'gender', 'weight', 'height', 'unit') VALUES (1, 'default profile', 'MALE', '', '', 'IMPERIAL')");
		db.execSQL("ALTER TABLE measurement ADD COLUMN user_id INTEGER");
		db.execSQL("ALTER TABLE workoutexercise ADD COLUMN  user_id INTEGER");
		db.execSQL("UPDATE workoutexercise set user_id = 1");
		db.execSQL("UPDATE measurement set user_id = 1");
		db.execSQL("ALTER TABLE exercise ADD COLUMN execution_type_time INTEGER");
		db.execSQL("ALTER TABLE exercise ADD COLUMN execution_type_distance INTEGER");
		db.execSQL("ALTER TABLE exercise ADD COLUMN execution_type_repetition INTEGER");
		db.execSQL("ALTER TABLE exercise ADD COLUMN execution_type_weight_repetition INTEGER");
		InputStream instream;
		try {
			instream = mcontext.getAssets().open("data/fix14.csv");
			if (instream != null) {
				// The asset is decoded as Cp1252, and its first row supplies the column names read
				// by get.
				InputStreamReader inputreader = new InputStreamReader(instream,"Cp1252");
				CsvReader csvReader = new CsvReader(inputreader, ',');										
				csvReader.readHeaders();
			
				while (csvReader.readRecord()) {
					try{
						int eid = Integer.parseInt(csvReader.get("ExerciseID"));
						// A flag counts as set only when its cell is exactly "1", so any other
						// text counts as 0.
						boolean weightAndRepetitions = csvReader.get("Weight").equals("1");
						boolean distance = csvReader.get("Length").equals("1");
						boolean time = csvReader.get("Time").equals("1");
						boolean repetitions = csvReader.get("Try").equals("1");
					
						// Weight takes precedence over plain repetitions: a row with Weight=1 and
						// Try=1 stores execution_type_repetition 0 and
						// execution_type_weight_repetition 1.
						if(weightAndRepetitions){
							repetitions = false;
						}
						StringBuilder sb = new StringBuilder();
						sb.append("UPDATE exercise SET ");
						sb.append("execution_type_time = ").append(time?1:0).append(", ");
						sb.append("execution_type_distance = ").append(distance?1:0).append(", ");
						sb.append("execution_type_repetition = ").append(repetitions?1:0).append(", ");
						sb.append("execution_type_weight_repetition = ").append(weightAndRepetitions?1:0);
						sb.append(" WHERE ").append("id = ").append(eid);
						db.execSQL(sb.toString());
					}catch(NumberFormatException e){
						Log.e("skip",csvReader.get("ExerciseID")+" ExerciseID. Excercise");
					}
				}										
				csvReader.close();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	private void updateTo17(SQLiteDatabase db){
		Log.i("skip","doing update!!!");
		db.execSQL("ALTER TABLE workoutexercise ADD COLUMN iorder INTEGER");
	}
}
