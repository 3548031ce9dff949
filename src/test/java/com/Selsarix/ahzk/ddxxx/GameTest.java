/*
 * Each test starts GameActivity through Play, which supplies the accelerometer, the media player
 * and a surface that draws into a screen-sized bitmap. The tests then steer the game by setting
 * the ball's position, sending sensor events, tapping and posting handler messages, and check
 * GameView's fields and pixels of the drawn frame. start() gives every test a fresh activity and
 * view, so no state carries between tests. Positions are written in design units passed through
 * view.w and view.h, so the expected values follow the screen size.
 */
package com.Selsarix.ahzk.ddxxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * What the game does, on a 960x540 landscape screen (the countdown on a wider one), driven through
 * Play's device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	Play device = new Play();
	GameView view;

	@Before
	public void start() {
		device.start();
		view = device.view;
	}

	/**
	 * Places the ball directly and sends one event with both values 0, so onSensorChanged adds a
	 * step of w(0) and h(0) and then draws one frame, which runs the game's checks at that spot.
	 */
	void drawAt(int x, int y) {
		view.ballx = x;
		view.bally = y;
		device.tilt(0, 0, 1);
	}

	/** Restarts the game at the given level through GameActivity's message 2. */
	void playLevel(int level) {
		view.level = level;
		// The message is handled on the main looper; idle() runs it, restartGame then loadLevel,
		// before the test reads the view.
		device.activity.myHandler.sendEmptyMessage(2);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsLevelOneOnTheWholeScreenWithClockAndMusic() {
		assertSame(view, shadowOf(device.activity).getContentView());
		assertEquals(960, view.width);
		assertEquals(540, view.height);
		assertEquals(1, view.level);
		// Allows for the countdown thread having already taken one second from the level's 300.
		assertTrue(view.timeLeft >= 299);
		assertTrue(view.music.mediaPlayer.isPlaying());
		device.tilt(0, 0, 1);
		assertEquals(0xff313031, device.screen.getPixel(5, 5));
		assertEquals(0xffffffff, device.screen.getPixel(view.ballx + 7, view.bally + 7));
	}

	@Test
	public void theGameGoesOnWhenItsSurfaceComesBack() throws InterruptedException {
		Thread first = view.thread;
		// A second surfaceCreated while the thread is alive must keep the same thread.
		view.surfaceCreated(GameView.sfh);
		assertSame(first, view.thread);

		view.surfaceDestroyed(GameView.sfh);
		view.surfaceCreated(GameView.sfh);
		// After the surface is destroyed and recreated, the police must move and the clock must
		// tick within 1.1 s.
		int x = view.policeX, t = view.timeLeft;
		Thread.sleep(1100);
		assertTrue(view.policeX != x && view.timeLeft < t);
		device.tilt(0, 0, 1);
		assertEquals(0xffffffff, device.screen.getPixel(view.ballx + 7, view.bally + 7));
	}

	@Test
	public void tiltMovesTheBallUntilTheGameIsOver() {
		int x = view.ballx, y = view.bally;
		device.tilt(0, 5, 4);
		// values[1] = 5 gives a step of (int)(5 * 2) = 10 per event, so four events move ballx by
		// 4 * w(10); values[0] = 0 leaves bally unchanged.
		assertEquals(x + 4 * view.w(10), view.ballx);
		assertEquals(y, view.bally);
		device.tilt(5, 0, 4);
		assertEquals(y + 4 * view.h(10), view.bally);
		view.OVER = true;
		// While OVER is set, the tilt still draws frames but no longer moves the ball.
		device.tilt(5, 5, 3);
		assertEquals(x + 4 * view.w(10), view.ballx);
		assertEquals(y + 4 * view.h(10), view.bally);
	}

	@Test
	public void wallsAndLeavingThePlayfieldCostALife() {
		// A wall hit takes one of the three lives, plays the hit sound and puts the ball back at
		// w(148), h(178).
		drawAt(view.w(118) + view.w(150), view.h(118) + 2);
		assertEquals(2, view.life);
		assertEquals(view.w(148), view.ballx);
		assertEquals(view.h(178), view.bally);
		assertTrue(shadowOf(device.activity.mSoundPool).wasResourcePlayed(R.raw.hit));
		drawAt(view.w(1400), view.h(400));
		assertEquals(1, view.life);
		assertEquals(view.w(148), view.ballx);
	}

	@Test
	public void coinsAddTwentyOnce() {
		drawAt(view.w(1280), view.h(380));
		assertEquals(20, view.score);
		drawAt(view.w(1280), view.h(380));
		assertEquals(20, view.score);
	}

	@Test
	public void theExitNeedsTheKeyAndThenLoadsTheNextLevel() {
		drawAt(view.w(1310), view.h(877));
		assertEquals(1, view.level);
		view.policeX = view.w(860);
		drawAt(view.w(1200), view.h(600));
		assertEquals(1, view.keyscore);
		drawAt(view.w(1310), view.h(877));
		assertEquals(2, view.level);
		assertSame(Maps.map2, view.map);
		assertEquals(300, view.timeLeft);
		assertEquals(16, view.obs2.length);
		assertEquals(view.w(1290), view.bitlevel.getWidth());
	}

	@Test
	public void policeAndMovingBarsCostALife() {
		drawAt(view.policeX + view.w(20), view.policeY + view.h(20));
		assertEquals(2, view.life);

		playLevel(4);
		drawAt(view.policeX2 + view.w(20), view.policeY2);
		assertEquals(2, view.life);

		// The first level-2 bar grows down from h(200); its cap reaches the ball only when long.
		playLevel(2);
		drawAt(view.w(1000), view.h(250));
		assertEquals(3, view.life);
		view.index = 15;
		drawAt(view.w(1000), view.h(250));
		assertEquals(2, view.life);
	}

	@Test
	@Config(qualifiers = "w1200dp-h540dp-land")
	public void theCountdownEndsTheGameAtZero() throws InterruptedException {
		device.tilt(0, 0, 1);
		// On a screen wider than 16:9 the clock's first digit still stands beside the clock icon.
		boolean digit = false;
		// Looks down the column w(1580) for any pixel that differs from the background colour.
		for (int y = view.h(897); y < view.h(897 + 64); y++) {
			digit |= device.screen.getPixel(view.w(1547 + 33), y) != 0xff313031;
		}
		assertTrue(digit);
		view.timeLeft = 1;
		Thread.sleep(1500);
		// A countdown started at 1 ends at 0, or at -1 if a second tick fell inside the 1.5 s.
		assertTrue(view.timeLeft <= 0 && view.timeLeft >= -1);
		device.tilt(0, 0, 1);
		assertTrue(view.OVER);
	}

	@Test
	public void losingTheLastLifeEndsTheGameAndItsButtonsRestartOrLeave() throws InterruptedException {
		view.life = 1;
		view.score = 40;
		drawAt(view.w(1400), view.h(400));
		Thread.sleep(200);
		device.tilt(0, 0, 1);
		assertTrue(view.OVER);
		assertFalse(view.music.mediaPlayer.isPlaying());

		// Tap coordinates are design units; Play scales them with w and h before sending
		// ACTION_DOWN.
		device.tap(1100, 600);
		assertFalse(view.OVER);
		assertEquals(1, view.level);
		assertEquals(3, view.life);
		assertEquals(0, view.score);
		assertTrue(view.music.mediaPlayer.isPlaying());

		view.OVER = true;
		device.tap(700, 600);
		assertTrue(device.activity.isFinishing());
	}

	@Test
	public void theLastExitWinsAndItsButtonStartsOver() {
		playLevel(5);
		view.keyscore = 1;
		drawAt(view.w(160), view.h(867));
		assertTrue(view.HAHA);
		device.tap(1100, 560);
		assertFalse(view.HAHA);
		assertEquals(1, view.level);
		assertEquals(view.w(1304), view.bitlevel.getWidth());
	}

	@Test
	public void aHitNeedsAFifthOfTheOtherBoxAndWallsAreLookedUpByRowAndColumn() {
		// The 15 px ball left of the 40x42 coin overlaps it by 7 px (17.5%), then by 8 px (20%).
		drawAt(view.w(1280) - 8, view.h(380));
		assertEquals(0, view.score);
		drawAt(view.w(1280) - 7, view.h(380));
		assertEquals(20, view.score);

		// The test map has one wall, at row 8, column 12. Swapping the coordinates misses it,
		// which shows that y selects the row and x selects the column.
		view.map = new int[28][42];
		view.map[8][12] = 2;
		assertTrue(view.checkCon(view.w(382), view.h(240)));
		assertFalse(view.checkCon(view.w(358), view.h(240)));
		assertFalse(view.checkCon(view.w(240), view.h(382)));
	}
}
