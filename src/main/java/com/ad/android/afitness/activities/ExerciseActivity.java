/*
 * Shows one exercise taken from the Intent extras as pages in a ViewFlipper: name, muscles,
 * section and up to four description steps, plus an image loaded on a worker thread. Horizontal
 * flings, the "go to" link and the back key move between pages, and back leaves the screen only
 * from the first page. When a workout extra is present, the second action removes the exercise
 * from that workout; otherwise it offers to add the exercise to a chosen workout. Buttons open the
 * execution log screen or a chart of past executions, and each resume counts a view of the
 * exercise.
 */
package com.ad.android.afitness.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.ad.android.afitness.R;
import com.ad.android.afitness.charts.ExerciseChart;
import com.ad.android.afitness.common.Utils;
import com.ad.android.afitness.model.entities.Exercise;
import com.ad.android.afitness.model.entities.ExerciseExecution;
import com.ad.android.afitness.model.entities.Section;
import com.ad.android.afitness.model.entities.Workout;
import com.ad.android.afitness.model.entities.WorkoutExercise;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ExerciseActivity extends ABaseActivity {

    /**
     * Fling thresholds in pixels and pixels per second. A swipe must travel more than 50 px
     * horizontally, drift no more than 100 px vertically and move faster than 100 px/s
     * horizontally.
     */
    private static final int SWIPE_MIN_DISTANCE = 50;
    private static final int SWIPE_MAX_OFF_PATH = 100;
    private static final int SWIPE_THRESHOLD_VELOCITY = 100;

    /**
     * Set from the "exercise" extra in setUpViews and read by every later handler.
     */
    Exercise exercise;
    /**
     * Non-null only when the screen is opened with a workout extra; it decides which second action
     * and footer tab are set up.
     */
    Workout workout;
    Section section;
    ImageView image;
    /**
     * When true, touches skip the gesture detector in both onTouchEvent and the scroll view
     * listener.
     */
    boolean disableGestureDetector = false;
    boolean deleteFirst = false;
    boolean deleteSecond = false;
    ViewFlipper flipper;
    /**
     * Written by the image worker thread, then shown on the UI thread and recycled in onDestroy.
     */
    Bitmap bitmap = null;

    public ExerciseActivity() {
        super(R.layout.layout_exercise);
    }

    private GestureDetector gestureDetector;
    OnTouchListener gestureListener;

    /**
     * Turns a horizontal fling into a page flip of the flipper.
     */
    class MyGestureDetector extends SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            try {
                // A fling that drifts more than SWIPE_MAX_OFF_PATH vertically is treated as a
                // scroll, so it is consumed without flipping.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return true;
                // right to left swipe
                    if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                            && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                        // The finger moved right to left far and fast enough, e.g. from x=300 to
                        // x=200 (100 > 50), so the next page is shown.
                        flipper.setInAnimation(ExerciseActivity.this, R.anim.push_right_in);
                        flipper.setOutAnimation(ExerciseActivity.this, R.anim.push_right_out);
                        flipper.showNext();
                    } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                            && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                        // A left-to-right fling goes back one page, with the in and out animations
                        // swapped relative to moving forward.
                        flipper.setInAnimation(ExerciseActivity.this, R.anim.push_left_out);
                        flipper.setOutAnimation(ExerciseActivity.this, R.anim.push_left_in);
                        flipper.showPrevious();
                    }
            } catch (Exception e) {
            }
            // The fling is reported as handled even when no flip happened or an exception was
            // caught.
            return true;
        }
    }

    /**
     * Touches that reach the activity also feed the detector, so flings outside the scroll view
     * flip pages too.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!disableGestureDetector) {
            return gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        // exercise stays null until setUpViews has read the extra. Each resume, including a return
        // from the execution or chart screen, increments the view count and persists it.
        if (exercise != null) {
            exercise.incViews();
            getManagerHolder().getExerciseManager().update(exercise);
        }
        super.onResume();
    }

    @Override
    public void setUpViews() {
        // Gesture detection
        gestureDetector = new GestureDetector(new MyGestureDetector());
        // The scroll view consumes touches itself, so it needs its own listener to feed the
        // detector. Returning false when the detector is disabled lets the scroll view handle the
        // event normally.
        gestureListener = new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (!disableGestureDetector) {
                    return gestureDetector.onTouchEvent(event);
                }
                return false;
            }
        };

        findViewById(R.id.exercise_scroll).setOnTouchListener(gestureListener);

        flipper = (ViewFlipper) findViewById(R.id.exercise_flipper);
        // Always starts on the first page.
        flipper.setDisplayedChild(0);

        String title = "";
        // A workout extra takes precedence over a section extra. The title is the prefix plus the
        // exercise name, e.g. workout "Legs" and exercise "Squat" give: Workout "Legs" - Squat.
        if (getIntent().getExtras() != null
                && getIntent().getExtras().get("workout") != null) {
            workout = (Workout) getIntent().getExtras().get("workout");
            title += "Workout \"" + workout.getName() + "\" - ";
        } else if (getIntent().getExtras() != null
                && getIntent().getExtras().get("section") != null) {
            section = (Section) getIntent().getExtras().get("section");
            title += section.getName() + " - ";
        }

        if (getIntent().getExtras() != null
                && getIntent().getExtras().get("exercise") != null) {
            exercise = (Exercise) getIntent().getExtras().get("exercise");
            title += exercise.getName();
        }

        setUpTitle(title);

        // exercise is dereferenced from here on, so the "exercise" extra is required.
        image = (ImageView) findViewById(R.id.exercise_img1);

        ((TextView) findViewById(R.id.exercise_name))
                .setText(exercise.getName());

        ((TextView) findViewById(R.id.exercise_muscle)).setText("Main muscle: "
                + exercise.getMuscle());

        // The section line is hidden when no section extra was read, including whenever a workout
        // extra was present.
        if (section != null) {
            ((TextView) findViewById(R.id.exercise_section)).setText("Section: "
                    + section.getName());
        } else {
            ((TextView) findViewById(R.id.exercise_section))
                    .setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.exercise_muscle_secondary))
                .setText("Secondary muscle: "
                        + exercise.getMuscleSecondary());

        String steps = exercise.getSteps();

        // Steps are stored as one string separated by "###". For example, "Lie down###Press up"
        // splits into two parts, shown as "Step 1." and "Step 2.", while a single part is labelled
        // "Description:" instead. Only the first four parts are displayed. The "##" pairs around
        // each label are the tokens passed to Utils.setSpanBetweenTokens with a bold-italic
        // StyleSpan.
        String[] stepsArray = steps.split("###");
        logi("got steps " + steps);
        if (stepsArray.length == 1) {
            ((TextView) findViewById(R.id.exercise_step_1)).setText(Utils
                    .setSpanBetweenTokens("##Description: ## " + stepsArray[0],
                            "##", new StyleSpan(Typeface.BOLD_ITALIC)));
        } else if (stepsArray.length > 1) {
            ((TextView) findViewById(R.id.exercise_step_1)).setText(Utils
                    .setSpanBetweenTokens("##Step 1.## " + stepsArray[0],
                            "##", new StyleSpan(Typeface.BOLD_ITALIC)));
        }
        if (stepsArray.length > 1) {
            ((TextView) findViewById(R.id.exercise_step_2)).setText(Utils
                    .setSpanBetweenTokens("##Step 2.## " + stepsArray[1],
                            "##", new StyleSpan(Typeface.BOLD_ITALIC)));
        }
        if (stepsArray.length > 2) {
            ((TextView) findViewById(R.id.exercise_step_3)).setText(Utils
                    .setSpanBetweenTokens("##Step 3.## " + stepsArray[2],
                            "##", new StyleSpan(Typeface.BOLD_ITALIC)));
        }
        if (stepsArray.length > 3) {
            ((TextView) findViewById(R.id.exercise_step_4)).setText(Utils
                    .setSpanBetweenTokens("##Step 4.## " + stepsArray[3],
                            "##", new StyleSpan(Typeface.BOLD_ITALIC)));
        }

        // Fetch the image in a separate thread
        Thread thread = new Thread() {
            @Override
            public void run() {
                InputStream inputStream;

                // The thumb path is first tried as an asset name. If opening it throws
                // IOException, it is decoded as a file path instead, which is how images saved to
                // storage by ExerciseAddActivity are read.
                try {
                    logi("try assets " + exercise.getThumbFullUrl());
                    AssetManager assetManager = getAssets();
                    inputStream = assetManager.open(exercise.getThumbFullUrl());
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (IOException e) {
                    bitmap = BitmapFactory.decodeFile(exercise.getThumbFullUrl());
                }

                // Update UI with the bitmap
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Views may only be touched on the UI thread, so the decoded result is
                        // posted there.
                        image.setImageBitmap(bitmap);
                    }
                });
            }
        };
        thread.start();

        // The link advances to the next page, the same as a right-to-left fling.
        findViewById(R.id.exercise_go_to_txt_1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flipper.setInAnimation(ExerciseActivity.this, R.anim.push_right_in);
                flipper.setOutAnimation(ExerciseActivity.this, R.anim.push_right_out);
                flipper.showNext();
            }
        });

        // Back goes through onBackPressed, so on any page after the first it flips the flipper
        // instead of leaving.
        setupAction1("Back", new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Opened from a workout: highlight the workouts tab and make the second action remove this
        // exercise from that workout.
        if (workout != null) {

            footerMenu.setSelectedElement(WorkoutListActivity.class);

            setupAction2("", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(ExerciseActivity.this, "Exercise deleted from workout",
                            Toast.LENGTH_SHORT).show();
                    // Deletes the link by workout id and exercise id, then closes this screen.
                    getManagerHolder().getWorkoutExerciseManager().delete(workout.getId(),
                            exercise.getId());
                    finish();
                }
            });
        } else {
            setupAction2("+", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a workout, the second action lets the user pick one of all stored
                    // workouts to add this exercise to.
                    final List<Workout> list = getManagerHolder().getWorkoutManager().getAll();

                    if (list.size() > 0) {
                        // Dialog item positions match list indexes, so the clicked index selects
                        // the workout whose id is used.
                        final CharSequence[] items = new CharSequence[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            items[i] = list.get(i).getName();
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(ExerciseActivity.this);
                        builder.setTitle("Select workout");
                        builder.setItems(items, new
                                DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        Toast.makeText(getApplicationContext(), "Exercise added to workout", Toast.LENGTH_SHORT).show();
                                        // Builds the link from this exercise id and the chosen
                                        // workout id, then inserts it.
                                        WorkoutExercise workoutExercise = new WorkoutExercise();
                                        workoutExercise.setExerciseId(exercise.getId());
                                        workoutExercise.setWorkoutId(list.get(item).getId());
                                        getManagerHolder().getWorkoutExerciseManager().insert(workoutExercise);
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        // No workouts exist, so the dialog offers to open WorkoutAddActivity or
                        // cancel.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ExerciseActivity.this);
                        builder.setTitle("Please create workout first");
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.setPositiveButton("Create", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(ExerciseActivity.this, WorkoutAddActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(intent);
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            });
            footerMenu.setSelectedElement(SectionListActivity.class);
        }

        // One listener is shared by both possible execute buttons; it passes the exercise to
        // ExerciseExecutionActivity.
        OnClickListener exec = new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExerciseActivity.this,
                        ExerciseExecutionActivity.class);
                intent.putExtra("exercise", exercise);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        };

        // The execute buttons and the chart view are optional in the layout, so listeners are
        // attached only to those that are found.
        if (findViewById(R.id.exercise_execute) != null) {
            (findViewById(R.id.exercise_execute)).setOnClickListener(exec);
        }
        if (findViewById(R.id.exercise_execute_1) != null) {
            (findViewById(R.id.exercise_execute_1)).setOnClickListener(exec);
        }

        if (findViewById(R.id.exercise_chart) != null) {
            (findViewById(R.id.exercise_chart)).setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Loads the current user's executions of this exercise. The chart
                            // needs at least one; with none, a toast asks for logs instead.
                            List<ExerciseExecution> exs = getManagerHolder().getExerciseExecutionManager()
                                    .getAll(exercise.getId(), getUserId());
                            if (exs.size() > 0) {
                                Intent intent = new ExerciseChart(exercise, exs).execute(ExerciseActivity.this);
                                startActivity(intent);
                            } else {
                                Toast.makeText(ExerciseActivity.this, "Please, add logs first", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
            );
        }
    }

    @Override
    public void onBackPressed() {
        // On any page after the first, back calls showNext with the backward animation pair
        // instead of finishing.
        if (flipper.getDisplayedChild() > 0) {
            flipper.setInAnimation(this, R.anim.push_left_out);
            flipper.setOutAnimation(this, R.anim.push_left_in);
            flipper.showNext();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bitmap is non-null only after the worker thread decoded an image. The view background is
        // cleared and the bitmap is recycled to free its pixels.
        if (bitmap != null) {
            image.setBackgroundDrawable(null);
            bitmap.recycle();
        }
    }
}
