/*
 * Stand-in for AChartEngine's org.achartengine.GraphicalActivity (the library is not served as
 * a usable jar): a screen that draws each series of the dataset over time, with its colour,
 * its points, its title and the first and last date in the given format.
 */
package org.achartengine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class GraphicalActivity extends Activity {

	private static final int MARGIN = 40;

	XYMultipleSeriesDataset dataset;
	XYMultipleSeriesRenderer renderer;
	String format;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataset = (XYMultipleSeriesDataset) getIntent().getSerializableExtra(ChartFactory.DATASET);
		renderer = (XYMultipleSeriesRenderer) getIntent().getSerializableExtra(ChartFactory.RENDERER);
		format = getIntent().getStringExtra(ChartFactory.FORMAT);
		setContentView(new TimeChartView(this));
	}

	class TimeChartView extends View {

		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		TimeChartView(Context context) {
			super(context);
			setBackgroundColor(Color.BLACK);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
			double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
			for (int s = 0; s < dataset.getSeriesCount(); s++) {
				TimeSeries series = dataset.getSeriesAt(s);
				for (int i = 0; i < series.getItemCount(); i++) {
					minX = Math.min(minX, series.getX(i));
					maxX = Math.max(maxX, series.getX(i));
					minY = Math.min(minY, series.getY(i));
					maxY = Math.max(maxY, series.getY(i));
				}
			}
			float w = getWidth() - 2 * MARGIN;
			float h = getHeight() - 2 * MARGIN;
			double spanX = maxX > minX ? maxX - minX : 1;
			double spanY = maxY > minY ? maxY - minY : 1;

			paint.setColor(Color.LTGRAY);
			canvas.drawLine(MARGIN, MARGIN + h, MARGIN + w, MARGIN + h, paint);
			canvas.drawLine(MARGIN, MARGIN, MARGIN, MARGIN + h, paint);
			if (minX <= maxX) {
				SimpleDateFormat df = new SimpleDateFormat(format);
				// Only the first and last dates are labelled, whereas AChartEngine spreads several
				// labels along the axis.
				canvas.drawText(df.format(new Date((long) minX)), MARGIN, MARGIN + h + 20, paint);
				canvas.drawText(df.format(new Date((long) maxX)), MARGIN + w - 80, MARGIN + h + 20, paint);
			}

			for (int s = 0; s < dataset.getSeriesCount(); s++) {
				final TimeSeries series = dataset.getSeriesAt(s);
				XYSeriesRenderer r = renderer.getSeriesRendererAt(s);
				paint.setColor(r.getColor());
				canvas.drawText(series.getTitle(), MARGIN + 10 + s * 120, MARGIN - 10, paint);

				List<Integer> order = new ArrayList<Integer>();
				for (int i = 0; i < series.getItemCount(); i++) {
					order.add(i);
				}
				Collections.sort(order, new Comparator<Integer>() {
					public int compare(Integer a, Integer b) {
						return Double.compare(series.getX(a), series.getX(b));
					}
				});
				float lastX = 0, lastY = 0;
				for (int k = 0; k < order.size(); k++) {
					int i = order.get(k);
					float x = MARGIN + (float) ((series.getX(i) - minX) / spanX * w);
					float y = MARGIN + h - (float) ((series.getY(i) - minY) / spanY * h);
					if (k > 0) {
						canvas.drawLine(lastX, lastY, x, y, paint);
					}
					// Only PointStyle.CIRCLE gets a mark here, and any other style draws no point.
					// AChartEngine, by contrast, draws a mark for each of its point styles, such
					// as square, triangle and diamond.
					if (r.getPointStyle() == PointStyle.CIRCLE) {
						canvas.drawCircle(x, y, 4, paint);
					}
					lastX = x;
					lastY = y;
				}
			}
		}
	}
}
