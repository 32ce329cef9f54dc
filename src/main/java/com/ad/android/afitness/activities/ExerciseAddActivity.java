/*
 * Form for creating a user-defined exercise that must belong to a section. onResume takes the
 * section id from the Intent or, failing that, launches SectionSimpleListActivity for a result,
 * and a cancelled pick closes the form. A gallery pick is resolved to a file path through
 * MediaStore, downsampled into mBitmap and previewed. Save validates the image, name and muscles,
 * builds an Exercise, then on a worker thread writes JPEG copies to external storage, stores the
 * path as the thumb, inserts the exercise and posts a toast and finish back through a Handler.
 */
package com.ad.android.afitness.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.ad.android.afitness.R;
import com.ad.android.afitness.model.entities.Exercise;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class ExerciseAddActivity extends ABaseActivity {

    /**
     * Request codes for startActivityForResult, told apart in onActivityResult.
     */
    private static final int SELECT_PHOTO = 2;
    private static final int SELECT_SECTION = 1;
    Button imageAdd;
    EditText name;
    EditText description;
    RadioButton beginner;
    RadioButton inter;
    RadioButton advanced;
    CheckBox repeats;
    CheckBox weight;
    CheckBox time;
    CheckBox distance;
    Spinner spinnerMainMuscle;
    Spinner spinnerSecondaryMuscle;
    ArrayAdapter<String> executionTypeAdapter;
    Button save;
    /**
     * Path of the saved full-size JPEG, assigned by writeBitmapToFile and stored as the exercise
     * thumb.
     */
    String filePath;
    ImageView imagePreView;
    /**
     * Longest side, in pixels, that decodeFile aims for when choosing a power-of-two sample size.
     */
    int IMAGE_MAX_SIZE = 600;
    /**
     * Downsampled picked image. Non-null means an image was chosen, which save requires.
     */
    Bitmap mBitmap;

    /**
     * Extra key used both in this activity's Intent and in the section picker's result.
     */
    public static final String SECTION_ID = "section_id";

    public ExerciseAddActivity() {
        super(R.layout.layout_exercise_add);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Cancelling the section picker closes the form. A successful result without the extra
            // yields 0, so onResume opens the picker again.
            case SELECT_SECTION:
                if (resultCode == RESULT_OK) {
                    sectionId = data.getIntExtra(SECTION_ID, 0);
                } else {
                    finish();
                }
                break;
            case SELECT_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The gallery returns a content Uri; its MediaStore DATA column gives a file
                    // path that can be decoded directly.
                    Uri selectedImage = data.getData();
                    // load the local image
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    if (cursor == null) {
                        // With no cursor for this Uri, the current image and preview stay as they
                        // were.
                        break;
                    }
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // A local variable, separate from the filePath field that is set when saving.
                    String filePath = cursor.getString(columnIndex);
                    cursor.close();

                    // A null path leaves mBitmap and the preview unchanged.
                    if (filePath != null) {
                        mBitmap = decodeFile(new File(filePath));
                        imagePreView.setImageBitmap(mBitmap);
                        imagePreView.setVisibility(View.VISIBLE);
                    }
                }

        }
    }

    /**
     * Decodes in two passes: bounds only, then pixels with a power-of-two inSampleSize. Returns
     * null if the file cannot be read.
     */
    private Bitmap decodeFile(File f) {
        Bitmap b = null;

        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            int scale = 1;
            // scale = 2^round(log(600 / longest side) / log(0.5)). For example, 2400 px gives
            // 0.25, exponent 2 and scale 4; 1000 px gives round(0.74) = 1 and scale 2; 800 px
            // gives round(0.42) = 0 and scale 1.
            if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
                scale = (int) Math.pow(
                        2,
                        (int) Math.round(Math.log(IMAGE_MAX_SIZE
                                / (double) Math.max(o.outHeight, o.outWidth))
                                / Math.log(0.5)));
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();
        } catch (IOException e) {
        }

        return b;
    }

    /**
     * Compresses to JPEG at quality 20 and writes it as the .jpg file in the sd_folder directory
     * on external storage, overwriting any file of that name. The stream is closed even when
     * writing fails.
     */
    private void saveBitmap(Bitmap bitmap, String fileName) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, bytes);
        String writeFilePath = Environment.getExternalStorageDirectory() + File.separator + getString(R.string.sd_folder) + File.separator + fileName + ".jpg";

        File f = new File(writeFilePath);
        f.createNewFile();

        // write the bytes in file
        FileOutputStream fo = new FileOutputStream(f);
        try {
            fo.write(bytes.toByteArray());
        } finally {
            fo.close();
        }
    }

    /**
     * Keeps the aspect ratio. For example, 1200x800 scaled to width 600 gives height 400, and that
     * result scaled to width 70 gives 70 / 1.5 = 46 after truncation.
     */
    private Bitmap scaleToWidth(Bitmap bitmap, int newWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float ratioBM = (float) width / (float) height;

        int newHeight = (int) (newWidth / ratioBM);

        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * When the folder cannot be created, nothing is written and filePath keeps its previous value.
     */
    private void writeBitmapToFile(Bitmap mBitmap) throws IOException {
        if (testDir()) {
            // The name comes from the current time to the second: img_ followed by year, month,
            // day, hour (kk, 1 to 24), minute and second.
            String fileName = "img_" + DateFormat.format("yyyyMMddkkmmss", new Date());
            saveBitmap(mBitmap, fileName);
            filePath = Environment.getExternalStorageDirectory() + File.separator + getString(R.string.sd_folder) + File.separator + fileName + ".jpg";

            // This second save under the same name replaces the first file with the 600-wide copy,
            // and the 70-wide thumbnail goes to the same name with an _s suffix. Both scaled
            // copies are recycled, while mBitmap is kept.
            Bitmap orig = scaleToWidth(mBitmap, 600);
            saveBitmap(orig, fileName);
            Bitmap origThumb = scaleToWidth(orig, 70);
            saveBitmap(origThumb, fileName + "_s");
            orig.recycle();
            origThumb.recycle();
        }
    }


    /**
     * Creates the image directory if necessary.
     *
     * @return True if the directory is available, false otherwise
     */
    private boolean testDir() {
        // ret stays true when the folder already exists; otherwise it is the result of mkdir,
        // which creates only the last path element.
        boolean ret = true;

        // create directory
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.sd_folder));

        if (!f.exists()) {
            ret = f.mkdir();
        }

        return ret;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // An extra from the caller wins. Otherwise sectionId keeps any value set from the picker
        // result, which Android delivers before onResume.
        if (getIntent().hasExtra(SECTION_ID)) {
            sectionId = getIntent().getIntExtra(SECTION_ID, 0);
        }
        // With no section yet, the picker opens. isFinishing stops it from reopening after a
        // cancel has called finish.
        if (sectionId == 0 && !isFinishing()) {
            Intent intent = new Intent(this, SectionSimpleListActivity.class);
            startActivityForResult(intent, SELECT_SECTION);
        } else {
            this.setUpTitle("New exercise");
        }
    }

    int sectionId;

    @Override
    public void setUpViews() {
        save = (Button) findViewById(R.id.workout_save);
        name = (EditText) findViewById(R.id.workout_name);
        weight = (CheckBox) findViewById(R.id.workout_weight);
        repeats = (CheckBox) findViewById(R.id.workout_repeats);
        time = (CheckBox) findViewById(R.id.workout_time);
        distance = (CheckBox) findViewById(R.id.workout_distance);
        description = (EditText) findViewById(R.id.workout_description);
        imagePreView = (ImageView) findViewById(R.id.exercise_image_preview);
        imageAdd = (Button) findViewById(R.id.exercise_image_add);
        spinnerMainMuscle = (Spinner) findViewById(R.id.exercise_muscle);
        spinnerSecondaryMuscle = (Spinner) findViewById(R.id.exercise_secondary_muscle_);
        // Both spinners show the same muscle list from the exercise manager.
        List<String> muscles = getManagerHolder().getExerciseManager().getMuscles();

        spinnerMainMuscle.setAdapter(new ArrayAdapter<String>(this, R.layout.adapter_simple_list, android.R.id.text1, muscles));
        spinnerSecondaryMuscle.setAdapter(new ArrayAdapter<String>(this, R.layout.adapter_simple_list, android.R.id.text1, muscles));

        imageAdd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, SELECT_PHOTO);
            }
        });

        // Created on the UI thread in setUpViews, so runnables posted to it from the save thread
        // run on the UI thread.
        final Handler handler = new Handler();

        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: image, name, main muscle, then secondary muscle. The first
                // failure shows a toast and nothing is saved.
                if (mBitmap == null) {
                    Toast.makeText(getApplicationContext(), "Please, add an image of exercise", Toast.LENGTH_LONG).show();
                } else if (name.getText().toString().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please, fill field name", Toast.LENGTH_LONG).show();
                } else {
                    String muscle = spinnerMainMuscle.getSelectedItem().toString();
                    String secMuscle = spinnerSecondaryMuscle.getSelectedItem().toString();
                    if (muscle.length() == 0) {
                        Toast.makeText(getApplicationContext(), "Please select main muscle", Toast.LENGTH_LONG).show();
                    } else if (secMuscle.length() == 0) {
                        Toast.makeText(getApplicationContext(), "Please select secondary muscle", Toast.LENGTH_LONG).show();
                    } else {
                        beginner = (RadioButton) findViewById(R.id.radioBeg);
                        advanced = (RadioButton) findViewById(R.id.radioAdv);
                        inter = (RadioButton) findViewById(R.id.radioInt);
                        // Level stays empty when no radio button is checked.
                        String level = "";
                        if (beginner.isChecked()) {
                            level = "Beginner";
                        } else if (inter.isChecked()) {
                            level = "Intermediate";
                        } else if (advanced.isChecked()) {
                            level = "Advanced";
                        }

                        final Exercise exercise = new Exercise();
                        exercise.setName(name.getText().toString());
                        exercise.setSteps(description.getText().toString());
                        exercise.setSectionId(sectionId);
                        exercise.setLevel(level);
                        exercise.setMuscle(muscle);
                        exercise.setMuscleSecondary(secMuscle);

                        exercise.setExecutionTypeDistance(distance.isChecked());
                        exercise.setExecutionTypeRepetitions(repeats.isChecked());
                        exercise.setExecutionTypeTime(time.isChecked());
                        exercise.setExecutionTypeWeightAndRepetitions(weight.isChecked());

                        // Writing the JPEGs and inserting run off the UI thread. An IOException
                        // while writing is ignored, and the exercise is still inserted with the
                        // current filePath.
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                try {
                                    writeBitmapToFile(mBitmap);
                                } catch (IOException e) {
                                }
                                exercise.setThumb(filePath);
                                getManagerHolder().getExerciseManager().insert(exercise);
                                // Notify the user on the UI thread
                                handler.post(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), "Exercise was added", Toast.LENGTH_LONG).show();
                                        // Runs only after the insert has returned, then closes the
                                        // form.
                                        finish();
                                    }
                                });
                            }
                        };
                        thread.start();

                    }
                }
            }
        });

        // Marks the workouts tab as selected in the footer menu.
        footerMenu.setSelectedElement(WorkoutListActivity.class);
    }
}
