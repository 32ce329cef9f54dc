/*
 * Stand-in for AChartEngine's org.achartengine.model.XYMultipleSeriesDataset (the library is
 * not served as a usable jar): the series one chart draws.
 */
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<TimeSeries> series = new ArrayList<TimeSeries>();

	public void addSeries(TimeSeries s) {
		series.add(s);
	}

	public int getSeriesCount() {
		return series.size();
	}

	public TimeSeries getSeriesAt(int index) {
		return series.get(index);
	}
}
