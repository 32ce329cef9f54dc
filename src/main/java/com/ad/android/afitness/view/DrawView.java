/*
 * Draws a body image scaled to fit the view without changing its aspect ratio and centred in it.
 * For each muscle point it then draws a small circle, a leader line toward the left or right edge,
 * and places the point's button at the line's bend. onDraw recomputes the scale ratio and gaps on
 * every draw and stores them in fields that drawLineTo uses to map image coordinates into view
 * coordinates. setBodyRes or init must run before the first draw, because onDraw reads bodyBitmap.
 */
package com.ad.android.afitness.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ad.android.afitness.R;
import com.ad.android.afitness.model.vo.MuscleMapPointVO;

public class DrawView extends View {

	private Bitmap bodyBitmap;
	private Bitmap bodyScaledBitmap;
	Paint paint = new Paint();
	MuscleMapPointVO[] muscles;

	int screenW;
	int screenH;

	int leftGap;
	int topGap;

	float realRatio;

	private boolean isBodyScaledBitmapValid;

	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLACK);
	}

	public DrawView(Context context) {
		super(context, null);
		paint.setColor(Color.BLACK);
	}

	/**
	 * Scales a pixel count to a 160 density baseline, e.g. 300 px at density 480 gives 100.
	 */
	private int pdiToPx(int pixels, int density) {
		return Math.round(pixels * (160f / density));
	}

	@Override
	public void onDraw(Canvas canvas) {
		int rw = pdiToPx(bodyBitmap.getWidth(), bodyBitmap.getDensity());
		int rh = pdiToPx(bodyBitmap.getHeight(), bodyBitmap.getDensity());
		screenW = getWidth();
		screenH = getHeight();
		float realRatioW = (float) screenW / rw;
		float realRatioH = (float) screenH / rh;
		// The smaller ratio keeps the whole image inside the view, e.g. view 400x600 and image
		// 200x400 give ratios 2 and 1.5, so 1.5 is used: 300x600 with a left gap of 50.
		realRatio = Math.min(realRatioH, realRatioW);
		int realW = Math.round(realRatio * rw);
		int realH = Math.round(realRatio * rh);
		// The integer division happens before Math.round, so an odd leftover pixel is dropped.
		leftGap = Math.round((screenW - realW) / 2);
		topGap = Math.round((screenH - realH) / 2);
		Bitmap scaledBody = getScaledBody(realW, realH);
		canvas.drawBitmap(scaledBody, leftGap, topGap, paint);

		if (muscles != null) {
			for (MuscleMapPointVO msVo : muscles) {
				drawLineTo(canvas, msVo, 0);
			}
		}
	}

	public int recountImageCoordinate(int xy, float ratio, int gap) {
		return Math.round(xy * ratio + gap);
	}

	public void drawLineTo(final Canvas canvas, final MuscleMapPointVO msVo, int toX) {
		// The leader ends 30 px from the chosen side edge.
		int y = drawLineTo(canvas, recountImageCoordinate(msVo.getX(), realRatio, leftGap), recountImageCoordinate(msVo.getY(), realRatio, topGap), msVo.isToTheRight(), !msVo.isToTheTop(), 30);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Centres the button vertically on the line's bend.
		params.topMargin = y - msVo.getButton().getHeight() / 2;
		if (msVo.isToTheRight()) {
			// -1 is the value RelativeLayout treats as true for a rule.
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			params.rightMargin = 10;
		} else {
			params.leftMargin = 10;
		}
		msVo.getButton().setLayoutParams(params);
		msVo.getButton().setPadding(10, 5, 10, 5);
		msVo.getButton().setTextColor(Color.WHITE);
		msVo.getButton().setBackgroundResource(R.drawable.gray_btn);
		msVo.getButton().setText(msVo.getMuscle());
		msVo.getButton().setVisibility(View.VISIBLE);
	}

	/**
	 * Draws a 30 px diagonal from the point, then a horizontal line to toX, and returns the bend's
	 * y for placing the button.
	 */
	public int drawLineTo(Canvas canvas, int x, int y, boolean toTheRight, boolean toTheBottom, int toX) {
		int vertialLineLength = 30;
		int horizontalLineLength = 30;
		if (!toTheRight) {
			horizontalLineLength *= -1;
		} else {
			toX = screenW - toX;
		}
		if (!toTheBottom) {
			vertialLineLength *= -1;
		}
		int anglePointX = x + horizontalLineLength;
		int anglePointY = y + vertialLineLength;
		// Clamps the bend and end to at least 5 px so they stay inside the top and left edges.
		if (anglePointX < 5) {
			anglePointX = 5;
		}
		if (anglePointY < 5) {
			anglePointY = 5;
		}
		int endPointX = toX;
		int endPointY = y + vertialLineLength;
		if (endPointX < 5) {
			endPointX = 5;
		}
		if (endPointY < 5) {
			endPointY = 5;
		}

		paint.setStrokeWidth(2);
		canvas.drawLine(x, y, anglePointX, anglePointY, paint);
		canvas.drawLine(endPointX, endPointY, anglePointX, anglePointY, paint);
		RectF ovalRectF = new RectF(x - 5, y + 5, x + 5, y - 5);
		canvas.drawOval(ovalRectF, paint);
		return anglePointY;
	}

	public void init(int res, MuscleMapPointVO[] muscles) {
		setBodyRes(res);
		setMuscles(muscles);
	}

	public void setMuscles(MuscleMapPointVO[] muscles) {
		this.muscles = muscles;
	}

	public void setBodyRes(int res) {
		this.bodyBitmap = BitmapFactory.decodeResource(getResources(), res);
		// Clearing the flag makes the next draw rebuild the scaled copy from the new image.
		this.isBodyScaledBitmapValid = false;
		invalidate();
	}

	private Bitmap getScaledBody(int realW, int realH) {
		if (bodyScaledBitmap == null || !isBodyScaledBitmapValid) {
			this.bodyScaledBitmap = Bitmap.createScaledBitmap(bodyBitmap, realW, realH, true);
		}
		return bodyScaledBitmap;
	}
}
