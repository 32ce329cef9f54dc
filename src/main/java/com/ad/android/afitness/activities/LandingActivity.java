/*
 * Shows a progress screen while the bundled section and exercise CSV assets are imported into the
 * database, then opens SectionListActivity. onCreate decides whether an import is needed, and
 * onResume starts it once as an UploadDataAsyncTask. The task reports progress on a 0–1000 scale
 * that matches the bar's maximum. In the free-version re-import path, preUpdate records each
 * workout exercise's exercise name before wiping the tables. postUpdate then re-points those
 * workout exercises at the newly inserted ids after a successful import.
 */
package com.ad.android.afitness.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ad.android.afitness.R;
import com.ad.android.afitness.common.Config;
import com.ad.android.afitness.model.entities.Exercise;
import com.ad.android.afitness.model.entities.Section;
import com.ad.android.afitness.model.entities.WorkoutExercise;
import com.csvreader.CsvReader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LandingActivity extends ABaseActivity {
	
	ProgressBar progressBar;
	TextView progressValue;
	int progress = 0;
	
	boolean needToUploadData = false;
	UploadDataAsyncTask uploadTask;

	/**
	 * Sets the layout resource ABaseActivity inflates for this screen; the view lookups in
	 * setUpViews depend on it.
	 */
	public LandingActivity() {
		super(null);
		this.mainContentView = R.layout.layout_landing;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// There are three cases. Exactly 89 stored exercises on the free build triggers a wipe and
		// re-import. Any other nonzero count skips importing and goes straight on. Zero forces a
		// fresh import.
		int exercisesCount = getManagerHolder().getExerciseManager().getAll().size();
		if (exercisesCount == 89 && Config.FREE_VERSION) {
			preUpdate();
			needToUploadData = true;
		} else if (exercisesCount > 0) {
			goNext();
		} else {
			needToUploadData = true;
		}
	}
	
	/**
	 * Maps each workout exercise to the name of the exercise it referenced before the wipe. It
	 * stays null unless preUpdate ran, and postUpdate checks for that.
	 */
	Map<WorkoutExercise, String> oldMapping;
	/**
	 * Must run before the import, because it reads exercises that it then deletes along with all
	 * sections. The nested loop is quadratic in the two list sizes.
	 */
	private void preUpdate() {
		
		List<WorkoutExercise> map = getManagerHolder().getWorkoutExerciseManager().getAll();
		List<Exercise> exercises = getManagerHolder().getExerciseManager().getAll();
		
		oldMapping = new HashMap<WorkoutExercise, String>();
		for (WorkoutExercise we : map) {
			for (Exercise exercise : exercises) {
				if (we.getExerciseId().equals(exercise.getId())) {
					Log.i("UPDATE", "store " + exercise.getName());
					oldMapping.put(we, exercise.getName());
				}
			}
		}
		Log.i("UPDATE", "delete all");
		getManagerHolder().getExerciseManager().deleteAll();
		getManagerHolder().getSectionManager().deleteAll();
	}

	/**
	 * Matches by name because ids change on re-import. If several new exercises share a name,
	 * update runs once per match and the last one wins. A name with no match leaves that workout
	 * exercise's old id untouched.
	 */
	private void postUpdate() {
		List<Exercise> exercises = getManagerHolder().getExerciseManager().getAll();
		
		if (oldMapping != null) {
			for (Map.Entry<WorkoutExercise, String> entry : oldMapping.entrySet()) {
				Log.i("UPDATE", "!re store " + entry.getValue());
				for (Exercise exercise : exercises) {
					if (exercise.getName().equals(entry.getValue())) {
						WorkoutExercise we = entry.getKey();
						we.setExerciseId(exercise.getId());
						getManagerHolder().getWorkoutExerciseManager().update(we);
					}
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The null check keeps a second resume, such as returning from the dialog, from launching
		// another import.
		if (needToUploadData) {
			if (uploadTask == null) {
				uploadTask = new UploadDataAsyncTask();
				uploadTask.execute(null, null, null);
			}
		} else {
			// There is no import to run, so SectionListActivity was already started from onCreate
			// or onPostExecute and this screen closes.
			finish();
		}
	}

	@Override
	public void setUpViews() {
		progressBar = (ProgressBar) findViewById(R.id.landing_progress_bar);
		progressValue = (TextView) findViewById(R.id.landing_progress_value);
		
		// This is 1000 rather than 100 so progress can be shown to one decimal place.
		// onProgressUpdate divides by 10, so 150 is displayed as "15.0%".
		progressBar.setMax(1000);
	}
	
	private void goNext() {
		Intent intent = new Intent(LandingActivity.this, SectionListActivity.class);
		// Started for a result, but this class has no onActivityResult. Once the user comes back,
		// onResume finishes the activity because needToUploadData is false by then.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(intent, 1);
	}

    public class UploadDataAsyncTask extends AsyncTask<Void, Float, Boolean> {
    	
    	/**
    	 * Holds the failure text for onPostExecute to show. It is written only on the error paths.
    	 */
    	private String msg = "";
        
        @Override
        protected Boolean doInBackground(Void... params) {
        	try {
        		InputStream instream = getAssets().open("data/sections.csv");
        		if (instream != null) {
        			
        			InputStreamReader inputreader = new InputStreamReader(instream, "Cp1252");
        			// Progress stages are 50 once sections are open, 100 after parsing, 150 after
        			// inserting, and 200 once exercise headers are read. The exercise inserts fill
        			// 200–1000.
        			publishProgress((float) 50);
        			CsvReader csvReader = new CsvReader(inputreader, ',');
        			csvReader.readHeaders();
        			
        			List<Section> sections = new ArrayList<Section>();
        			// Columns are read by header name, so column order in the CSV doesn't matter.
        			// Rows whose SectionID isn't an integer, such as blank trailing lines, are
        			// dropped silently.
        			while (csvReader.readRecord()) {
        				Section section = new Section();

        				try {
        					section.setId(Integer.parseInt(csvReader.get("SectionID")));
        				} catch (NumberFormatException e) {
							continue;
						}

        				section.setName(csvReader.get("SectionName"));
        				section.setDescription(csvReader.get("Description"));
        				section.setDescriptionLong(csvReader.get("LongDescription"));
        				section.setThumb(csvReader.get("Img"));
        				sections.add(section);
        			}
        			publishProgress((float) 100);
        			for (Section section : sections) {
        				getManagerHolder().getSectionManager().insert(section);
        			}
        			publishProgress((float) 150);
        		}
        		
        		instream.close();
        		
        		instream = getAssets().open("data/exercises.csv");
        		if (instream != null) {
        			InputStreamReader inputreader = new InputStreamReader(instream, "Cp1252");
        			// The exercises file is semicolon-separated, unlike the comma-separated
        			// sections file, and is read with the same Cp1252 encoding.
        			CsvReader csvReader = new CsvReader(inputreader, ';');
        			csvReader.readHeaders();
        			
        			publishProgress((float) 200);
        			
        			List<Exercise> list = new ArrayList<Exercise>(); 
        			while (csvReader.readRecord()) {
        				Exercise exercise = new Exercise();
        				
        				logi(csvReader.get("ExerciseName") + " > " + csvReader.get("Section"));

        				try {
        					exercise.setId(Integer.parseInt(csvReader.get("ExerciseID")));
        				} catch (NumberFormatException e) {
							Log.e("skip", csvReader.get("ExerciseID") + " ExerciseID. Excercise");
							continue;
						}
        				exercise.setName(csvReader.get("ExerciseName"));
        				exercise.setThumb(csvReader.get("Img"));
        				exercise.setThumb2(csvReader.get("Img2"));
        				exercise.setEquipment(csvReader.get("Equipment"));
        				exercise.setMuscle(csvReader.get("Muscle"));
        				exercise.setDescription("");
        				exercise.setMuscleSecondary(csvReader.get("SecondaryMuscles"));
        				exercise.setSteps(csvReader.get("Steps"));
        				exercise.setLevel(csvReader.get("Level"));
        				exercise.setUrl(csvReader.get("URL"));
        				
        				// A flag is true only for the exact string "1".
        				exercise.setExecutionTypeWeightAndRepetitions(csvReader.get("Weight").equals("1"));
        				exercise.setExecutionTypeDistance(csvReader.get("Length").equals("1"));
        				exercise.setExecutionTypeTime(csvReader.get("Time").equals("1"));
        				exercise.setExecutionTypeRepetitions(csvReader.get("Try").equals("1"));
        				// Weight-and-repetitions overrides plain repetitions, so both are never
        				// true together. For example, Weight=1 and Try=1 gives repetitions false.
        				if (exercise.isExecutionTypeWeightAndRepetitions()) {
        					exercise.setExecutionTypeRepetitions(false);
        				}
        				
        				logi(csvReader.get("ExerciseName") + " " + csvReader.get("Weight") + csvReader.get("Length") + csvReader.get("Time") + csvReader.get("Try"));
        				logi(csvReader.get("ExerciseName") + " " + exercise.isExecutionTypeWeightAndRepetitions() + exercise.isExecutionTypeDistance() + exercise.isExecutionTypeTime() + exercise.isExecutionTypeRepetitions());
        				
        				try {
        					exercise.setSectionId(Integer.parseInt(csvReader.get("SectionID")));
        				} catch (NumberFormatException e) {
							Log.e("skip", csvReader.get("SectionID") + " SectionID. Excercise");
							continue;
						}
        				
        				list.add(exercise);
					}
        			
        			// Zero rows would make the step arithmetic below divide by zero. The throw
        			// lands in the generic catch, which clears both tables.
        			if (list.size() == 0) {
        				throw new Exception("Count parsed exercises is 0. is CSV valid? Is separator ','?");
        			}
        			
        			// Publishes at most about 800 updates. For 200 exercises, module is 4 and
        			// fmodule is 4.0, so every 4th insert reports, ending at 200 + 200 × 4 = 1000.
        			// With 800 or more rows, module is 1 and every insert reports.
        			int module = list.size() < 800 ? 800/list.size() : 1; 
        			float fmodule = 800f/(float)list.size();
        			int i = 0;
        			for (Exercise exercise : list) {
        				++i;
        				getManagerHolder().getExerciseManager().insert(exercise);
        				if (i % module == 0) {
        					publishProgress((float) 200 + i*fmodule);
        				}
        			}
        		}
        		
        		instream.close();
        		publishProgress((float) 1000);
        	} catch (FileNotFoundException e) {
        		loge("FileNotFoundException " + e.getMessage());
        		publishProgress((float) 1000);
        		msg = e.getMessage();
				return false; 
			} catch (IOException e) {
				loge("IOException " + e.getMessage());
				publishProgress((float) 1000);
				msg = e.getMessage();
				return false;
			} catch (Exception e) {
				// Clears both tables so the exercise count is 0 on the next launch, which makes
				// onCreate retry a full import.
				getManagerHolder().getExerciseManager().deleteAll();
				getManagerHolder().getSectionManager().deleteAll();
				msg = e.getMessage();
				return false;
			}
			return true;
        }
        
        @Override
        protected void onProgressUpdate(Float... progress) {
           progressBar.setProgress(Math.round(progress[0]));
           progressValue.setText(((float)Math.round(progress[0])/10f) + "%");
        }

        @Override
        protected void onPostExecute(Boolean result) {
        	// On failure, the dialog's Ok button closes the activity. On success, the flag is
        	// cleared before postUpdate and navigation, so the next onResume finishes this screen.
        	if (!result) {
        		AlertDialog.Builder builder = new AlertDialog.Builder(LandingActivity.this);

        		builder.setTitle("Upload Data Error");
        		builder.setMessage(msg);
        		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

        			@Override
        			public void onClick(DialogInterface dialog, int which) {
        				finish();
        			}
        		});

        		AlertDialog alert = builder.create();
        		
        		alert.show();
			} else {
				needToUploadData = false;
				postUpdate();
        		goNext();
			}
        }
    }
}
