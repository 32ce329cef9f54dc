/*
 * Turns stopwatch messages into typed callbacks on the handler's Looper thread, and subclasses
 * implement the four reactions.
 */
package com.ad.android.afitness.tasks.handlers;

import android.os.Handler;
import android.os.Message;

public abstract class StopWatchCallbacksHandler extends Handler {

	public static final int PAUSE = 110;
	public static final int TICK = 111;
	public static final int START = 112;
	public static final int FINISH = 113;

	public abstract void onPause(long timeTillFinish);

	public abstract void onTick(long timeTillFinish);

	public abstract void onStart(long timeTillFinish);

	public abstract void onFinish();

	@Override
	public void handleMessage(Message msg) {
		// The time comes from the int arg1, so it cannot exceed int range. Unknown codes are
		// ignored.
		switch (msg.what) {
		case PAUSE:
			onPause(msg.arg1);
			break;
		case TICK:
			onTick(msg.arg1);
			break;
		case START:
			onStart(msg.arg1);
			break;
		case FINISH:
			onFinish();
			break;
		default:
			break;
		}
	}
}
