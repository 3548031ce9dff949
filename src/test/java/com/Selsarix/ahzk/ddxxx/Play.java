package com.Selsarix.ahzk.ddxxx;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/**
 * The device's stand-in, not a test: under Robolectric it plays the accelerometer, the media
 * decoder and a screen-sized surface, starts GameActivity and runs the script named by -Dplay,
 * lines of "tilt V0 V1 [N]", "tap X Y" (design coordinates) and "wait S". After each line it
 * prints the game's state; at the end it saves the last frame as target/play.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	Bitmap screen;
	GameActivity activity;
	GameView view;
	long time;

	void start() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).addSensor(acc);
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		view = activity.gameView;
		screen = Bitmap.createBitmap(activity.width, activity.height, Bitmap.Config.ARGB_8888);
		GameView.sfh = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class },
				(p, m, a) -> m.getName().equals("lockCanvas") ? new Canvas(screen) : null);
	}

	/** Sends n accelerometer events 20 ms apart, the rate of SENSOR_DELAY_GAME. */
	void tilt(float v0, float v1, int n) {
		for (int i = 0; i < n; i++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
			time += 20_000_000L;
			shadowOf(activity.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(acc).setValues(new float[] { v0, v1, 9.8f }).setTimestamp(time).build());
		}
	}

	void tap(int x, int y) {
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.w(x), view.h(y), 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void play() throws Exception {
		start();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("play")))) {
			String[] a = line.trim().split("\\s+");
			switch (a[0]) {
			case "tilt":
				tilt(Float.parseFloat(a[1]), Float.parseFloat(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1);
				break;
			case "tap":
				tap(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
				break;
			case "wait":
				Thread.sleep((long) (Double.parseDouble(a[1]) * 1000));
				break;
			default:
				continue;
			}
			System.out.printf("%-16s level %d score %d lives %d time %d ball %d,%d OVER %b HAHA %b%n", line.trim(),
					view.level, view.score, view.life, view.timeLeft, view.ballx, view.bally, view.OVER, view.HAHA);
		}
		try (FileOutputStream out = new FileOutputStream("target/play.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
