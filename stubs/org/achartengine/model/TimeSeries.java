/*
 * Stand-in for AChartEngine's org.achartengine.model.TimeSeries (the library is not served
 * as a usable jar): a titled series of values over time.
 */
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeSeries implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String title;
	private final List<Date> xs = new ArrayList<Date>();
	private final List<Double> ys = new ArrayList<Double>();

	public TimeSeries(String title) {
		this.title = title;
	}

	public void add(Date x, double y) {
		xs.add(x);
		ys.add(y);
	}

	public String getTitle() {
		return title;
	}

	public int getItemCount() {
		return xs.size();
	}

	public double getX(int index) {
		return xs.get(index).getTime();
	}

	public double getY(int index) {
		return ys.get(index);
	}
}
