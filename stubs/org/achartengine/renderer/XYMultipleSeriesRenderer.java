/*
 * Stand-in for AChartEngine's org.achartengine.renderer.XYMultipleSeriesRenderer (the library
 * is not served as a usable jar): a renderer a series.
 */
package org.achartengine.renderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}
}
