/*
 * Counts down from a start value in milliseconds on its own Timer thread, sending START, TICK and
 * FINISH messages to a Handler. Each tick reports the remaining time and then subtracts interval.
 * Pausing only makes ticks do nothing, so the timer keeps firing. A TimerTask can be scheduled
 * only once, so start succeeds at most once per instance.
 */
package com.ad.android.afitness.tasks;

import android.os.Message;

import com.ad.android.afitness.tasks.handlers.StopWatchCallbacksHandler;

import java.util.Timer;
import java.util.TimerTask;

public class StopWatch extends TimerTask {
	private Timer timer = null;
	int toCountdown = -1; // ms
	int left = -1; //ms
	int period;
	int interval = -1; //interval subtraction from left
	/**
	 * The flags are volatile because callers write them while the timer thread reads them in run.
	 */
	volatile boolean running = false;
	volatile boolean paused = false;
	boolean scheduled = false; // a TimerTask is scheduled only once
	StopWatchCallbacksHandler callback;
	public StopWatch(StopWatchCallbacksHandler callback,int to,int interval){
		this.interval = interval;
		this.toCountdown = to;
		this.callback = callback;
	}
	
	public void run(){
		if(running && !paused){			
			// A tick reports left before the subtraction, in arg1 and as the message object. With
			// to=2500 and interval=1000 the ticks are 2500, 1500 and 500, then FINISH carries
			// -500.
			Message msg = Message.obtain(callback, StopWatchCallbacksHandler.TICK,left);
			msg.arg1 = left;
			callback.sendMessage(msg);
			
			left-=interval;
			if(left<=0){
				running = false;
				msg = Message.obtain(callback, StopWatchCallbacksHandler.FINISH,left);
				msg.arg1 = left;
				
				callback.sendMessage(msg);
				timer.cancel();
				timer = null;
			}
		}
	}
	
	public boolean start(){		
		if(scheduled){
			return false;
		}else{
			scheduled = true;
			left = toCountdown;
			timer = new Timer(); // At this line a new Thread will be created			
			running = true;
			// The rate is fixed here from interval, with no initial delay; calling setInterval
			// later changes only the amount subtracted per tick.
			timer.scheduleAtFixedRate(this, 0, getInterval());
			Message msg = Message.obtain(callback, StopWatchCallbacksHandler.START,left);
			msg.arg1 = left;
			callback.sendMessage(msg);
			return true;
		}
	}
	
	public void pause(){
		this.paused = true;
	}
	public void resume(){
		this.paused = false;
	}

	public long getToCountdonw() {
		return toCountdown;
	}
	public void setToCountdonw(int toCountdonw) {
		this.toCountdown = toCountdonw;
	}
	public long getInterval() {
		return interval;
	}
	public void setInterval(int interval) {
		this.interval = interval;
	}
	public long getPeriod() {
		return period;
	}
	public void setPeriod(int period) {
		this.period = period;
	}
	public boolean isRunning() {
		return running;
	}
	/**
	 * Setting this to false stops ticks from being sent, but the timer keeps running and FINISH is
	 * never sent.
	 */
	public void setRunning(boolean running) {
		this.running = running;
	}
	public boolean isPaused() {
		return paused;
	}
	public void setPaused(boolean paused) {
		this.paused = paused;
	}
	
	public void togglePlayPause(){
		this.paused = !this.paused;
	}
}
