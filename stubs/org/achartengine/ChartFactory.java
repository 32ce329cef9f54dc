/*
 * Stand-in for AChartEngine's org.achartengine.ChartFactory (the library is not served as a
 * usable jar): the Intent that opens the chart screen, GraphicalActivity.
 */
package org.achartengine;

import android.content.Context;
import android.content.Intent;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

	public static final String DATASET = "dataset";
	public static final String RENDERER = "renderer";
	public static final String FORMAT = "format";

	public static Intent getTimeChartIntent(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, String format) {
		Intent intent = new Intent(context, GraphicalActivity.class);
		intent.putExtra(DATASET, dataset);
		intent.putExtra(RENDERER, renderer);
		intent.putExtra(FORMAT, format);
		return intent;
	}
}
