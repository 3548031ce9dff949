package com.Selsarix.ahzk.ddxxx;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;

/**
 * Starts the game: measures the screen for GameView, loads the hit sound, steers the ball by the
 * accelerometer and draws a frame on each of its events. myHandler takes GameView's buttons:
 * message 2 restarts the current level, message 3 leaves the game.
 */
public class GameActivity extends Activity implements SensorEventListener {

	int width;
	int height;
	GameView gameView;
	SoundPool mSoundPool;
	int mSound_0;
	SensorManager sensorManager;

	Handler myHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				gameView.restartGame();
				gameView.loadLevel();
				break;
			case 3:
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;

		mSoundPool = new SoundPool.Builder().setMaxStreams(4).build();
		mSound_0 = mSoundPool.load(this, R.raw.hit, 1);

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		gameView = new GameView(this, this);
		setContentView(gameView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
		gameView.music.StartMusic();
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
		gameView.music.PauseMusic();
	}

	/**
	 * In landscape the device's y axis runs across the screen and its x axis down it. The step is
	 * in design units, scaled like every other position.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (!gameView.OVER && !gameView.HAHA) {
			gameView.ballx += gameView.w((int) (event.values[1] * 2));
			gameView.bally += gameView.h((int) (event.values[0] * 2));
		}
		gameView.onDraw();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
