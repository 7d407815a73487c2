/*
 * Dims an activity's window after about two minutes without touches: a Timer task counts a shared
 * timeToDim down by ten seconds per tick, sets the lowest brightness when it runs out, then stops
 * itself. onTouch restores brightness and refills the countdown, restarting the task when needed.
 * With shouldDim false nothing is scheduled and onTouch does nothing; cancel stops the Timer.
 */
package hr.privalio.krkhike.ride;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

public class ScreenDimmer {

	private static final long DIM_IN_MILIS = 120000;//2 minutes
	private Activity activity;
	private Window window;
	private long timeToDim = DIM_IN_MILIS;
	private boolean isDimed = false;
	private static final int DIM_CHECK_INTERVAL = 10 * 1000;//10 seconds
	/**
	 * -1 hands brightness back to the system setting, while 0 is the darkest override.
	 */
	private static final float BRIGHTNESS_NORMAL = -1f;
	private static final float BRIGHTNESS_DIM = 0f;
	private Timer timer;
	private DimCheckTask dimCheckTask;
	private boolean shouldDim;
	
	public ScreenDimmer(Activity activity, boolean shouldDim) {
		this.activity = activity;
		this.shouldDim = shouldDim;
		window = activity.getWindow();
		if (shouldDim) {
			startDimTimer();
		}
	}
	
	public void onTouch() {
		if (shouldDim) {
			if (isDimed) {
				setScreenBrightness(BRIGHTNESS_NORMAL);
				isDimed = false;
				// The task stopped when it dimmed, so the refilled countdown restarts it below.
				timeToDim = DIM_IN_MILIS;
			}
			// A difference under one interval means no tick has lowered the count since the last
			// refill, as right after dimming when the task has ended, so a new task is started;
			// otherwise the running task is live and refilling the count is enough.
			if (DIM_IN_MILIS - timeToDim < DIM_CHECK_INTERVAL) {
				startDimTimer();
			} else {
				timeToDim = DIM_IN_MILIS;
			}
		}
	}
	
	private void setScreenBrightness(final float brightness) {
		// The check task runs on the Timer thread, so the window change is posted to the UI
		// thread.
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams layout = window.getAttributes();
                layout.screenBrightness = brightness;
                window.setAttributes(layout);
            }
        });
	}
	
	/**
	 * Cancels both the old task and its Timer so no second countdown thread keeps subtracting.
	 */
	private void startDimTimer() {
		if (dimCheckTask != null) {
			dimCheckTask.cancel();
			timer.cancel();
		}
		timer = new Timer();
		dimCheckTask = new DimCheckTask();
		timer.scheduleAtFixedRate(dimCheckTask, 0, DIM_CHECK_INTERVAL);
	}
	
	public void cancel() {
		if (dimCheckTask != null) {
			dimCheckTask.cancel();
			timer.cancel();
		}
	}
	
	class DimCheckTask extends TimerTask {
		
		@Override
		public void run() {
			// The first run is immediate, so the 120000 ms count reaches 0 on the twelfth run,
			// about 110 s after the task starts.
			timeToDim -= DIM_CHECK_INTERVAL;
			if (timeToDim <= 0) {
				setScreenBrightness(BRIGHTNESS_DIM);
				cancel();
				isDimed = true;
			}
		}
	}
}
