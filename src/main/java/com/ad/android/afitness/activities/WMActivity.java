/*
 * Lets the user log body weight and review, chart or delete past weight entries. setUpViews loads
 * the WEIGHT measurements once into a list that the EditableAdapter, the chart action and the save
 * handler all share. Saving adds to the front of that list and writes to both the measurement
 * manager and shared preferences; deleting removes the entry from the manager and the list.
 * onResume prefills the input from the latest weight kept in shared preferences. Values are stored
 * in database units and converted by UnitConverter only for display.
 */
package com.ad.android.afitness.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.util.Log;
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

import java.util.Date;
import java.util.List;

public class WMActivity extends ABaseActivity {

	ListView listView;
	EditText weightEditText;
	Button saveButton;
	TextView emptyListLabel;
	EditableAdapter<Measurement> editableAdapter;
	/**
	 * A single list instance shared with the adapter; each addition or removal goes through it and
	 * is followed by adapter notifications.
	 */
	List<Measurement> measurements;
	
	public WMActivity(){
		super(R.layout.layout_weight_monitor);
	}

	@Override
	protected void onResume(){
		super.onResume();
		SharedPreferences settings = getSharedPreferences(Config.C_SHARED_PREFERENCE_KEY,0);
        // Null means no weight has been saved to preferences yet, and the field then keeps its
        // current text.
        Float weight = MeasurementManager.getWeight(settings);
        
        if(weight!=null){
        	weightEditText.setText(""+UnitConverter.getInstance().convWeightToView(weight));
        }
        checkMetrickUnitWasChanged();
	}
	
	@Override
	public void setUpViews(){
		Log.i("WM","setup views");
		weightEditText = (EditText)findViewById(R.id.wm_weight);
		saveButton = (Button)findViewById(R.id.wm_save);
		listView = (ListView)findViewById(R.id.wm_list);
		emptyListLabel = (TextView)findViewById(R.id.wm_list_empty);
		measurements = getManagerHolder().getMeasurementManager().getAll(MeasurementType.WEIGHT);
		
		setUpTitle("Weight monitor");
		
		setupImageAction2(R.drawable.charts_icon_2, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A chart needs at least one entry; with an empty list only a toast is shown.
				if(measurements.size() > 0){
					Intent chartsIntent = new MeasurementChart(MeasurementType.WEIGHT, measurements).execute(WMActivity.this);
					startActivity(chartsIntent);
				}else{
					Toast.makeText(WMActivity.this, "Please, add logs first", Toast.LENGTH_SHORT).show();
				}
			}
		});
	
		// Only deletion and row filling have behaviour here; the selection and rename hooks are
		// empty, so tapping a row does nothing.
		editableAdapter = new EditableAdapter<Measurement>(WMActivity.this, R.layout.adapter_editable_mesurement_weight, measurements){

			@Override
			protected void onSelectItemViewMode(Measurement entity) {
				
			}

			@Override
			protected void onSelectItemEditMode(Measurement entity) {
				
			}

			@Override
			protected void onRename(Measurement entity) {
				
			}

			@Override
			protected void onDelete(final Measurement entity) {
				AlertDialog.Builder builder = new AlertDialog.Builder(WMActivity.this);
				builder.setMessage("Would you like to delete this record?")
				       .setCancelable(false)
				       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	   // The record is deleted from storage first and then from the shared
				        	   // list, and the empty label reappears once the last entry is gone.
				        	   getManagerHolder().getMeasurementManager().delete(entity);
								
								measurements.remove(entity);
								
								editableAdapter.notifyDataSetChanged();
								editableAdapter.notifyDataSetInvalidated();
								
								if(measurements.size() == 0)
									emptyListLabel.setVisibility(View.VISIBLE);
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

			@Override
			protected void fillItemWithData(Measurement entity, View cv) {	
				((TextView)cv.findViewById(R.id.measurement_weight_date)).setText(entity.getDate());
				((TextView)cv.findViewById(R.id.measurement_weight_value)).setText(
						UnitConverter.getInstance().convWeightToView(entity.getFvalue())+
						" "+ UnitConverter.getInstance().getWeightPostfix());
			}
		};
		
		listView.setAdapter(editableAdapter);
		editableAdapter.setViewMode(false);
		
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String inputText = weightEditText.getText().toString();
				try{
					// Parsing comes first, so malformed input such as "" or "70,5" throws before
					// anything is built or saved, and only the error toast runs; "70.5" parses and
					// is then converted to database units.
					float weight = Float.parseFloat(inputText);
					weight = UnitConverter.getInstance().convWeightToDB(weight);
					Measurement measurment = new Measurement();
					measurment.setType(MeasurementType.WEIGHT.toString());
					measurment.setFvalue(weight);
					// The row date uses the fixed MM.dd.yyyy pattern, while the preference date
					// below uses Config.C_DATE_FORMAT.
					measurment.setDate(DateFormat.format("MM.dd.yyyy", new Date()).toString());
					
					// Inserted at index 0 so the new entry appears at the top of the list.
					measurements.add(0,measurment);
					
					SharedPreferences settings = getSharedPreferences(Config.C_SHARED_PREFERENCE_KEY,0);
					
	        		// Keeps the latest weight, already in database units, with its date; onResume
	        		// reads it back through MeasurementManager.getWeight to prefill the field.
	        		SharedPreferences.Editor editor = settings.edit();
	        		editor.putFloat(Config.C_WEIGHT,weight);
	        		editor.putString(Config.C_DATE, 
                                    DateFormat.format(Config.C_DATE_FORMAT, 
                                    new Date()).toString());
	        		editor.commit();
					
					getManagerHolder().getMeasurementManager().insert(measurment);
					
					editableAdapter.notifyDataSetChanged();
					editableAdapter.notifyDataSetInvalidated();
					InputMethodManager imm = (InputMethodManager)getSystemService(
						      Context.INPUT_METHOD_SERVICE);
					// Hides the soft keyboard that was open for the weight field.
					imm.hideSoftInputFromWindow(weightEditText.getWindowToken(), 0);
					
					Toast.makeText(WMActivity.this, "Weight was added", Toast.LENGTH_SHORT).show();
					
					// A successful save always leaves the list non-empty, so the empty label is
					// hidden.
					emptyListLabel.setVisibility(View.GONE);
				}catch (NumberFormatException nfe) {
					Toast.makeText(WMActivity.this, "Type correct weight", Toast.LENGTH_LONG).show();
				  }
			}
		});
		
		// The empty label is only ever made visible here, in delete or after a save hides it, so
		// it starts out in the layout's default state.
		if(measurements.size() == 0)
			emptyListLabel.setVisibility(View.VISIBLE);
	}
}
