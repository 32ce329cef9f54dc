/*
 * BMI screen: it computes BMI entries from typed weight and height and lists them, newest first. A
 * single list, loaded from the measurement manager in setUpViews, backs the adapter, the chart
 * button and the add and delete paths. Each change is applied to both the list and the database
 * before the adapter is notified. Entered values are converted to database units before computing
 * and saving. The last weight and height are also kept in shared preferences, and onResume
 * converts them back to display units to prefill the inputs.
 */
package com.ad.android.afitness.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.android.afitness.R;
import com.ad.android.afitness.charts.MeasurementChart;
import com.ad.android.afitness.common.Config;
import com.ad.android.afitness.logic.MeasurementManager;
import com.ad.android.afitness.logic.UnitConverter;
import com.ad.android.afitness.model.adapters.EditableAdapter;
import com.ad.android.afitness.model.entities.Measurement;
import com.ad.android.afitness.model.vo.MeasurementType;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class BMIActivity extends ABaseActivity {

    /**
     * Displays the measurements list; its item callbacks are defined inline in setUpViews.
     */
    EditableAdapter<Measurement> editableAdapter;
    /**
     * Shared by the adapter, the chart and the save and delete handlers; index 0 holds the newest
     * entry.
     */
    List<Measurement> measurements;

    ListView listView;
    EditText weightEditText;
    EditText growthEditText;
    TextView emptyListLabel;
    Button saveButton;

    /**
     * Hands the BMI layout to the base class, which inflates it into its content area.
     */
    public BMIActivity() {
        super(R.layout.layout_bmi);
    }

    /**
     * Runs after the base onCreate has called setUpViews, so both edit texts exist. When the
     * manager returns null for a value, that field is left as it is.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences settings = getSharedPreferences(Config.C_SHARED_PREFERENCE_KEY, 0);
        Float growth = MeasurementManager.getGrowth(settings);
        Float weight = MeasurementManager.getWeight(settings);

        if (growth != null) {
            growthEditText.setText(UnitConverter.getInstance().convHeightToView(growth));
        }

        if (weight != null) {
            weightEditText.setText(UnitConverter.getInstance().convWeightToView(weight));
        }
    }

    @Override
    public void setUpViews() {

        weightEditText = (EditText) findViewById(R.id.bmi_weight);
        growthEditText = (EditText) findViewById(R.id.bmi_growth);

        emptyListLabel = (TextView) findViewById(R.id.bmi_list_empty);

        saveButton = (Button) findViewById(R.id.bmi_save);

        listView = (ListView) findViewById(R.id.bmi_list);

        // Loaded once; later changes update this list directly instead of reloading it.
        measurements = getManagerHolder().getMeasurementManager().getAll(MeasurementType.BMI);

        setUpTitle("BMI calculator");

        // The chart needs at least one entry; with an empty list only a toast is shown.
        setupImageAction2(R.drawable.charts_icon_2, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (measurements.size() > 0) {
                    Intent intent = new MeasurementChart(MeasurementType.BMI, measurements).execute(BMIActivity.this);
                    BMIActivity.this.startActivity(intent);
                } else {
                    Toast.makeText(BMIActivity.this, "Please, add logs first", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Only deletion does anything; rename and the two select callbacks are left empty.
        editableAdapter = new EditableAdapter<Measurement>(this, R.layout.adapter_editable_mesurement_weight, measurements) {

            @Override
            protected void onRename(Measurement entity) {
            }

            @Override
            protected void onSelectItemViewMode(Measurement entity) {
            }

            @Override
            protected void onSelectItemEditMode(Measurement entity) {
            }

            // After confirmation, the entity is removed from the database and from the list, and
            // the empty label reappears once the last row is gone.
            @Override
            protected void onDelete(final Measurement entity) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BMIActivity.this);
                builder.setMessage("Would you like to delete this record?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                getManagerHolder().getMeasurementManager().delete(entity);
                                measurements.remove(entity);
                                editableAdapter.notifyDataSetChanged();
                                editableAdapter.notifyDataSetInvalidated();

                                if (measurements.size() == 0) {
                                    emptyListLabel.setVisibility(View.VISIBLE);
                                }
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }

            // Prints the value with at most two decimals: 22.857 becomes "22.86 bmi" and 23.0
            // becomes "23 bmi".
            @Override
            protected void fillItemWithData(Measurement entity, final View cv) {
                ((TextView) cv.findViewById(R.id.measurement_weight_date)).setText(entity.getDate());
                ((TextView) cv.findViewById(R.id.measurement_weight_value))
                        .setText(new DecimalFormat("#.##").format(entity.getFvalue()) + " bmi");
            }
        };
        listView.setAdapter(editableAdapter);
        editableAdapter.setViewMode(false);

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty or non-numeric text makes parseFloat throw, which lands in the same toast
                // as a zero height.
                String fweight = weightEditText.getText().toString();
                String fgrowth = growthEditText.getText().toString();
                try {
                    float weight = Float.parseFloat(fweight);
                    float growth = Float.parseFloat(fgrowth);

                    // Both values are converted to database units first, so the BMI and the saved
                    // preferences use those units.
                    weight = UnitConverter.getInstance().convWeightToDB(weight);
                    growth = UnitConverter.getInstance().convHeightToDB(growth);

                    // A height of zero would divide by zero, so it is reported as bad input.
                    if (growth == 0)
                        throw new NumberFormatException();

                    Measurement measurment = new Measurement();
                    measurment.setType(MeasurementType.BMI.toString());
                    // Worked example: a weight of 150 and a height of 5.5 give 4.88 × 150 / 30.25
                    // ≈ 24.2.
                    measurment.setFvalue(4.88F * weight / (growth * growth));

                    // The date is stored as month.day.year, and fillItemWithData shows it
                    // unchanged.
                    measurment.setDate(DateFormat.format("MM.dd.yyyy", new Date()).toString());
                    // Inserted at the front so the newest entry tops the list.
                    measurements.add(0, measurment);

                    SharedPreferences settings = getSharedPreferences(Config.C_SHARED_PREFERENCE_KEY, 0);
                    SharedPreferences.Editor editor = settings.edit();
                    // The values saved here are the ones onResume converts back to fill the
                    // inputs.
                    editor.putFloat(Config.C_WEIGHT, weight);
                    editor.putFloat(Config.C_GROWTH, growth);
                    editor.putString(Config.C_DATE, DateFormat.format(Config.C_DATE_FORMAT, new Date()).toString());

                    editor.commit();

                    getManagerHolder().getMeasurementManager().insert(measurment);
                    listView.invalidate();

                    emptyListLabel.setVisibility(View.GONE);

                    editableAdapter.notifyDataSetChanged();
                    editableAdapter.notifyDataSetInvalidated();

                    // Hides the keyboard opened by the inputs after a successful save.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(weightEditText.getWindowToken(), 0);

                    Toast.makeText(BMIActivity.this, "BMI was added", Toast.LENGTH_SHORT).show();

                } catch (NumberFormatException e) {
                    Toast.makeText(BMIActivity.this, "Type correct Weight and Growth", Toast.LENGTH_LONG).show();
                }
            }
        });

        // An empty history shows the placeholder label; a successful save hides it again.
        if (measurements.size() == 0) {
            emptyListLabel.setVisibility(View.VISIBLE);
        }

    }
}
