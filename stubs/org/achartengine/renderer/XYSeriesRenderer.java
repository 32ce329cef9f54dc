/*
 * Stand-in for AChartEngine's org.achartengine.renderer.XYSeriesRenderer (the library is not
 * served as a usable jar): how one series is drawn.
 */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

import java.io.Serializable;

public class XYSeriesRenderer implements Serializable {

	private static final long serialVersionUID = 1L;

	private int color;
	private PointStyle pointStyle;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public PointStyle getPointStyle() {
		return pointStyle;
	}

	public void setPointStyle(PointStyle pointStyle) {
		this.pointStyle = pointStyle;
	}
}
