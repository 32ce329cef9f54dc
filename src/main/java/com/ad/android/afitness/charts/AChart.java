package com.ad.android.afitness.charts;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Date;
import java.util.List;

public abstract class AChart {

	/**
	 * Build a time series a title
	 * @param titles Series titles
	 * @param xValues Dates of each series
	 * @param yValues Values of each series
	 * @return Dataset
	 */
	protected XYMultipleSeriesDataset buildDataset(String[] titles, List<Date[]> xValues, List<Double[]> yValues) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		for (int i = 0; i < titles.length; i++) {
			TimeSeries series = new TimeSeries(titles[i]);
			Date[] xV = xValues.get(i);
			Double[] yV = yValues.get(i);
			for (int k = 0; k < xV.length; k++) {
				series.add(xV[k], yV[k]);
			}
			dataset.addSeries(series);
		}
		return dataset;
	}

	/**
	 * Build a renderer with a colour and a point style a series
	 * @param colors Series colours
	 * @param styles Series point styles
	 * @return Renderer
	 */
	protected XYMultipleSeriesRenderer buildRenderer(int[] colors, PointStyle[] styles) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		for (int i = 0; i < colors.length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(colors[i]);
			r.setPointStyle(styles[i]);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}
}
