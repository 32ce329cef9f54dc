/*
 * Stand-in for AChartEngine's org.achartengine.chart.PointStyle (the library is not served
 * as a usable jar): only the style the project uses.
 */
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE
}
