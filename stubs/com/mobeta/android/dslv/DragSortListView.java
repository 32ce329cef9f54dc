/*
 * Stand-in for DragSortListView (com.mobeta.android.dslv; the library is not served as a usable
 * jar): a ListView whose rows are dragged to a new place. Releasing a row over another row calls
 * DropListener.drop(from, to); releasing it beside the list calls RemoveListener.remove(which).
 */
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class DragSortListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	public interface RemoveListener {
		void remove(int which);
	}

	private DropListener dropListener;
	private RemoveListener removeListener;
	private int dragFrom = INVALID_POSITION;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener listener) {
		this.dropListener = listener;
	}

	public void setRemoveListener(RemoveListener listener) {
		this.removeListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			dragFrom = pointToPosition((int) ev.getX(), (int) ev.getY());
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && dragFrom != INVALID_POSITION) {
			// a row is being dragged: the list takes the gesture from the row
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragFrom = pointToPosition(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragFrom != INVALID_POSITION) {
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			int from = dragFrom;
			dragFrom = INVALID_POSITION;
			if (from != INVALID_POSITION) {
				if (x < 0 || x >= getWidth()) {
					if (removeListener != null) {
						removeListener.remove(from);
					}
					return true;
				}
				int to = pointToPosition(x, y);
				if (to != INVALID_POSITION && to != from) {
					if (dropListener != null) {
						dropListener.drop(from, to);
					}
					return true;
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
