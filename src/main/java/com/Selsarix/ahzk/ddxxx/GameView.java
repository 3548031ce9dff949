/*
 * Runs a five-level maze game on a SurfaceView, with every position written in a 1920x1080 design
 * space and scaled to the screen by w() and h(). The constructor sets level state with init,
 * decodes and scales sprites with initBitmap and the level art with loadLevel, then starts a
 * worker thread and a TimeThread; the worker's run loop moves the main police and sets OVER once
 * lives run out. Each onDraw call paints one frame, steps that level's obstacle bars and extra
 * police, and calls checkContain, which tests the ball against maze walls through checkCon and
 * against police, obstacles, coins, the key and the exit through isContain. Reaching an exit with
 * the key calls restartGame and then loadLevel for the next level, and the surface callbacks
 * recycle the bitmaps and later reload them. The game flags and positions are plain fields read
 * and written by the worker thread, the drawing path and the touch handler.
 */
package com.Selsarix.ahzk.ddxxx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Runnable supplies the worker loop in run; SurfaceHolder.Callback lets the surface lifecycle free
 * the bitmaps and stop that loop in surfaceDestroyed, then rebuild both in surfaceCreated.
 */
public class GameView extends SurfaceView implements Runnable, SurfaceHolder.Callback {

	/**
	 * Design resolution that every hard-coded coordinate and sprite size in this class is written
	 * against; w() and h() map those numbers onto the actual view width and height.
	 */
	static int baseWidth = 1920;
	static int baseHeight = 1080;

	/**
	 * Scratch handle for the unscaled obs2 image that loadLevel crops its bar frames from.
	 */
	Bitmap bitmap;
	Bitmap ground;
	Bitmap hahabj;
	Bitmap hahade2;
	Bitmap ball;
	/**
	 * Background of the current level, drawn at beginX/beginY; loadLevel replaces it and
	 * deleteBitmap recycles it.
	 */
	Bitmap bitlevel;
	Bitmap obs1;
	/**
	 * Bar frames for the animated obstacles, frame i being (i + 1) * h(5) tall; loadLevel
	 * allocates it only for levels 2, 3 and 5, with 16, 22 and 24 frames.
	 */
	Bitmap[] obs2;
	Bitmap obs3;
	Bitmap police;
	Bitmap money;
	/**
	 * In levels 4 and 5 both names refer to the same Bitmap object as police, not to copies of it.
	 */
	Bitmap police2, police3;
	Bitmap baozha;
	Bitmap key;
	Bitmap over, over1, over2, over3, over4, time;
	/**
	 * Exit sprite pair indexed by win: end[0] before the exit box is touched, end[1] after.
	 */
	Bitmap[] end;
	/**
	 * Digit images 0 to 9 loaded from bnum and indexed by digit value; onDraw uses them only for
	 * the minutes and seconds timer.
	 */
	Bitmap[] number = new Bitmap[10];
	Paint paint;
	/**
	 * Static, so each GameView constructed replaces the holder that every instance sees through
	 * this field.
	 */
	public static SurfaceHolder sfh;
	private Canvas canvas;
	/**
	 * Worker loop period in milliseconds; 50 ms gives 20 movePolice steps per second.
	 */
	private int sleepSpan = 50;
	/**
	 * Digit images 0 to 9 loaded from num and indexed by digit value, used by drawScore for level,
	 * score and lives.
	 */
	Bitmap[] numsBitmap;
	/**
	 * Patrol state for the second and third police of levels 4 and 5. timeLeft is the remaining
	 * time in seconds, set per level by init and shown by onDraw as minutes and seconds.
	 */
	int policeMinX, policeMaxX, policeX2, policeY2, policeX3, policeY3,
			policeMinX2, policeMaxX2, policeMinX3, policeMaxX3, timeLeft;
	/**
	 * Started with this view; surfaceCreated makes a new one only after the previous one has
	 * finished.
	 */
	TimeThread timeThread;
	public GameActivity gameActivity;
	Music music;
	public Context context;

	/**
	 * Keeps run looping. surfaceDestroyed clears it to end the worker, and surfaceCreated treats
	 * false as the sign that threads and bitmaps must be rebuilt.
	 */
	public boolean flag = true;
	/**
	 * Set by checkContain on every hit and cleared by onDraw right after it paints the explosion
	 * at baoX/baoY.
	 */
	public boolean EXP = false;
	/**
	 * Game-over state: set by run when life drops to 0 or below and by onDraw when timeLeft
	 * reaches 0; only restartGame clears it. While set, onDraw shows the game-over panel and
	 * onTouchEvent listens for its two buttons.
	 */
	public boolean OVER = false;
	/**
	 * Final-win state, set when the level 5 exit is reached with the key; it makes the timer show
	 * 00:00 and brings up the closing panel.
	 */
	public boolean HAHA = false;
	/**
	 * Set to true on each frame the game-over panel is drawn.
	 */
	public boolean UP = false;
	public Thread thread;
	int width;
	int height;
	/**
	 * Current level, 1 to 5 in the shown flow; any value other than 2 to 5 takes the level 1
	 * branch of every switch.
	 */
	int level = 1;
	int score = 0;
	/**
	 * Only its parity is read: B % 2 picks the game-over button images, and 100 selects over1 and
	 * over4.
	 */
	int B = 100;
	/**
	 * Index into end, so only 0 and 1 are valid; checkContain sets 1 when the ball touches the
	 * exit box.
	 */
	int win = 0;
	/**
	 * Top-left corner of the ball sprite in screen pixels; checkContain moves it back to the
	 * level's start after any hit.
	 */
	int ballx;
	int bally;
	/**
	 * Lives left; restartGame sets it back to 3, so each level starts with three.
	 */
	int life = 3;
	/**
	 * obsY1 and obsY2 hold the heights of the two bar groups as drawn this frame, so
	 * checkContain's obstacle boxes grow and shrink with the bars.
	 */
	int obsY;
	int obsY1;
	int obsY2;
	int policeX = 0;
	int policeY = 0;
	/**
	 * Main police direction: 0 steps policeX left, 1 steps it right.
	 */
	int movepolice = 0;
	/**
	 * Coin flags: 0 while the coin is shown, 1 after pickup. One flag both hides the coin and
	 * stops it from scoring twice.
	 */
	int mo1 = 0;
	int mo2 = 0;
	int mo3 = 0;
	int mo4 = 0;
	int mo5 = 0;
	/**
	 * key1 marks the key as taken; keyscore counts keys taken and must be at least 1 before an
	 * exit lets the ball through.
	 */
	int key1 = 0;
	/**
	 * Ball position at the moment of the last hit, where the explosion is drawn after the ball has
	 * been moved back.
	 */
	int baoX = 0;
	int baoY = 0;
	int keyscore = 0;
	/**
	 * beginX/beginY place the level background; endX/endY place the exit sprite.
	 */
	int beginX = 0;
	int beginY = 0;
	int endX = 0;
	int endY = 0;
	/**
	 * Maze grid indexed [row][column], each cell w(30) by h(30); checkCon treats the value 2 as a
	 * wall. init replaces this array with the level's Maps array.
	 */
	int[][] map;
	/**
	 * moveindex and moveindex2 are the directions (0 grow, 1 shrink) of index and index2, the obs2
	 * frames currently used by the two bar groups.
	 */
	int moveindex = 0;
	int moveindex2 = 0;
	int index = 0;
	int index2 = 0;
	/**
	 * Directions of the second and third police, 0 for a decreasing coordinate and 1 for an
	 * increasing one; restartGame restores these starting values.
	 */
	int movepolice2 = 1, movepolice3 = 0;
	/**
	 * Score digit resource ids in digit order, so num[d] is the image for digit d.
	 */
	int[] num = new int[] { R.drawable.number, R.drawable.number1,
			R.drawable.number2, R.drawable.number3, R.drawable.number4,
			R.drawable.number5, R.drawable.number6, R.drawable.number7,
			R.drawable.number8, R.drawable.number9 };
	/**
	 * Timer digit resource ids, also in digit order.
	 */
	int[] bnum = new int[] { R.drawable.number00, R.drawable.number01,
			R.drawable.number02, R.drawable.number03, R.drawable.number04,
			R.drawable.number05, R.drawable.number06, R.drawable.number07,
			R.drawable.number08, R.drawable.number09 };

	/**
	 * Order matters: width and height are copied first because init, initBitmap and loadLevel all
	 * scale through w() and h(), and the worker starts only after init has given policeX and its
	 * patrol bounds. The first surfaceCreated finds flag still true and starts nothing more.
	 */
	public GameView(GameActivity gameActivity, Context context) {
		super(gameActivity);
		this.gameActivity = gameActivity;
		this.context = context;
		this.width = gameActivity.width;
		this.height = gameActivity.height;
		// Registers this view for surface callbacks, which drive the freeing and reloading of the
		// bitmaps.
		sfh = this.getHolder();
		sfh.addCallback(this);
		paint = new Paint();
		paint.setAntiAlias(true);

		// Temporary grid; init replaces it with the level's map before any lookup.
		map = new int[28][42];

		end = new Bitmap[2];
		numsBitmap = new Bitmap[10];

		init();
		initBitmap();
		loadLevel();

		thread = new Thread(this);
		thread.start();

		timeThread = new TimeThread(this);
		timeThread.start();

		music = new Music(this.gameActivity);
		music.PlayMusic(1);
	}

	/**
	 * Scales a design x to screen pixels, multiplying before dividing to keep precision. At width
	 * 1280, w(150) = 150 * 1280 / 1920 = 100, and w(25) = 32000 / 1920 = 16 after truncation.
	 */
	public int w(int x) {
		return x * width / baseWidth;
	}

	/**
	 * Same scaling for y: at height 720, h(178) = 178 * 720 / 1080 = 118 after truncation.
	 */
	public int h(int y) {
		return y * height / baseHeight;
	}

	/**
	 * The default branch serves level 1 and any unlisted level. Java still matches cases 2 to 5
	 * first, even though default is written first. policeMinX and policeMaxX are the x bounds of
	 * the main police patrol.
	 */
	public void init() {
		map = null;
		switch (level) {
		default:
			map = Maps.map1;
			keyscore = 0;
			ballx = w(150);
			bally = h(180);
			beginX = w(100);
			beginY = h(178);
			policeX = w(1200);
			policeY = h(600);
			policeMinX = w(860);
			policeMaxX = w(1300);
			endX = w(1290);
			endY = h(877);
			// timeLeft counts seconds, so 300 appears on the timer as 05:00, and the 360 of levels
			// 4 and 5 as 06:00.
			timeLeft = 300;
			break;
		case 2:
			map = Maps.map2;
			keyscore = 0;
			ballx = w(150);
			bally = h(150);
			beginX = w(122);
			beginY = h(120);
			policeX = w(1200);
			policeY = h(580);
			policeMinX = w(1000);
			policeMaxX = w(1300);
			endX = w(150);
			endY = h(877);
			obsY = h(200);
			timeLeft = 300;
			break;
		case 3:
			map = Maps.map3;
			keyscore = 0;
			ballx = w(180);
			bally = h(150);
			beginX = w(80);
			beginY = h(85);
			policeX = w(1200);
			policeY = h(580);
			policeMinX = w(930);
			policeMaxX = w(1300);
			endX = w(330);
			endY = h(887);
			timeLeft = 300;
			break;
		case 4:
			map = Maps.map4;
			keyscore = 0;
			ballx = w(180);
			bally = h(210);
			beginX = w(85);
			beginY = h(90);
			policeX = w(600);
			policeY = h(580);
			// Levels 4 and 5 also place the second and third police; other levels leave these
			// fields as they were and do not draw those police.
			policeX2 = w(800);
			policeY2 = h(720);
			policeX3 = w(1100);
			policeY3 = h(720);
			policeMinX = w(420);
			policeMaxX = w(860);
			endX = w(160);
			endY = h(877);

			timeLeft = 360;
			break;
		case 5:
			map = Maps.map5;
			keyscore = 0;
			ballx = w(150);
			bally = h(150);
			beginX = w(85);
			beginY = h(105);
			policeX = w(800);
			policeY = h(740);
			policeX2 = w(530);
			policeY2 = h(300);
			policeX3 = w(900);
			policeY3 = h(470);
			// restartGame sets index2 to 0 before calling init, so this line is what starts level
			// 5's second bar group at frame 10 while the first starts at frame 0.
			index2 = 10;
			policeMinX = w(550);
			policeMaxX = w(1000);
			endX = w(180);
			endY = h(867);
			timeLeft = 360;
			break;
		}

	}

	/**
	 * Decodes each sprite at source size and replaces it with a copy scaled to its design size, so
	 * later code can take widths and heights straight from the bitmaps. At 1280x720 the 80x84
	 * police, coin, key and explosion sprites become 53x56.
	 */
	public void initBitmap() {
		ground = readBitMap(context, R.drawable.ground);
		// The ground image is stretched to fill the whole view.
		ground = Bitmap.createScaledBitmap(ground, width, height, false);
		ball = readBitMap(context, R.drawable.ball);
		ball = Bitmap.createScaledBitmap(ball, w(30), h(30), false);
		end[0] = readBitMap(context, R.drawable.end1);
		end[0] = Bitmap
				.createScaledBitmap(end[0], w(80), h(84), false);
		end[1] = readBitMap(context, R.drawable.end2);
		end[1] = Bitmap
				.createScaledBitmap(end[1], w(80), h(84), false);
		police = readBitMap(context, R.drawable.police);
		police = Bitmap.createScaledBitmap(police, w(80), h(84),
				false);
		money = readBitMap(context, R.drawable.money);
		money = Bitmap
				.createScaledBitmap(money, w(80), h(84), false);
		baozha = readBitMap(context, R.drawable.baozha);
		baozha = Bitmap.createScaledBitmap(baozha, w(80), h(84),
				false);
		key = readBitMap(context, R.drawable.key);
		key = Bitmap.createScaledBitmap(key, w(80), h(84), false);
		over = readBitMap(context, R.drawable.over);
		over = Bitmap
				.createScaledBitmap(over, w(920), h(350), false);
		over1 = readBitMap(context, R.drawable.over1);
		over1 = Bitmap
				.createScaledBitmap(over1, w(268), h(68), false);
		over2 = readBitMap(context, R.drawable.over2);
		over2 = Bitmap
				.createScaledBitmap(over2, w(268), h(68), false);
		over3 = readBitMap(context, R.drawable.over3);
		over3 = Bitmap
				.createScaledBitmap(over3, w(268), h(68), false);
		over4 = readBitMap(context, R.drawable.over4);
		over4 = Bitmap
				.createScaledBitmap(over4, w(268), h(68), false);
		time = readBitMap(context, R.drawable.time);
		time = Bitmap.createScaledBitmap(time, w(66), h(64), false);
		obs1 = readBitMap(context, R.drawable.obs1);
		obs1 = Bitmap.createScaledBitmap(obs1, w(70), h(20), false);
		obs3 = readBitMap(context, R.drawable.obs3);
		obs3 = Bitmap.createScaledBitmap(obs3, w(100), h(10), false);
		hahabj = readBitMap(context, R.drawable.hahabj);
		hahabj = Bitmap
				.createScaledBitmap(hahabj, w(788), h(300), false);
		hahade2 = readBitMap(context, R.drawable.hahade2);
		hahade2 = Bitmap.createScaledBitmap(hahade2, w(102), h(68),
				false);

		// numsBitmap[i] pairs with num[i], so an array position equals the digit it shows.
		for (int i = 0; i < numsBitmap.length; i++) {
			numsBitmap[i] = readBitMap(context, num[i]);
			numsBitmap[i] = Bitmap.createScaledBitmap(numsBitmap[i],
					w(66), h(64), false);
		}

		for (int i = 0; i < number.length; i++) {
			number[i] = readBitMap(context, bnum[i]);
			number[i] = Bitmap.createScaledBitmap(number[i], w(66),
					h(64), false);
		}
	}

	/**
	 * Loads only the current level's background and obstacle frames, so it must run after level
	 * changes. For levels 4 and 5 it also points police2 and police3 at the police sprite.
	 */
	public void loadLevel() {
		switch (level) {
		default:
			bitlevel = readBitMap(context, R.drawable.level1);
			bitlevel = Bitmap.createScaledBitmap(bitlevel, w(1304),
					h(699), false);
			break;
		case 2:
			bitlevel = readBitMap(context, R.drawable.level2);
			bitlevel = Bitmap.createScaledBitmap(bitlevel, w(1290),
					h(750), false);
			// Each frame is a top-left crop w(30) wide and (i + 1) * h(5) tall from the unscaled
			// obs2 image, so that image must be at least w(30) by 16 * h(5) pixels or createBitmap
			// throws. At height 1080 the frames run from 5 to 80 pixels, and onDraw keeps index
			// within 0 to 15.
			obs2 = new Bitmap[16];
			bitmap = readBitMap(context, R.drawable.obs2);
			for (int i = 0; i < obs2.length; i++) {
				obs2[i] = Bitmap.createBitmap(bitmap, 0, 0, w(30),
						(i + 1) * h(5));
			}
			break;
		case 3:
			bitlevel = readBitMap(context, R.drawable.level3);
			bitlevel = Bitmap.createScaledBitmap(bitlevel, w(1302),
					h(897), false);
			// 22 frames here: onDraw turns index at 21 and index2 at 19, both inside the array.
			obs2 = new Bitmap[22];
			bitmap = readBitMap(context, R.drawable.obs2);
			for (int i = 0; i < obs2.length; i++) {
				obs2[i] = Bitmap.createBitmap(bitmap, 0, 0, w(30),
						(i + 1) * h(5));
			}
			break;
		case 4:
			bitlevel = readBitMap(context, R.drawable.level4);
			bitlevel = Bitmap.createScaledBitmap(bitlevel, w(1344),
					h(816), false);
			// Plain assignment: all three names share one Bitmap, so recycling one recycles the
			// others, which deleteBitmap's isRecycled checks account for.
			police2 = police;
			police3 = police;
			break;
		case 5:
			// 24 frames: in level 5 onDraw turns index at 15 and index2 at 23.
			obs2 = new Bitmap[24];
			bitmap = readBitMap(context, R.drawable.obs2);
			for (int i = 0; i < obs2.length; i++) {
				obs2[i] = Bitmap.createBitmap(bitmap, 0, 0, w(30),
						(i + 1) * h(5));
			}

			bitlevel = readBitMap(context, R.drawable.level5);
			bitlevel = Bitmap.createScaledBitmap(bitlevel, w(1344),
					h(810), false);
			police2 = police;
			police3 = police;
			break;
		}
	}

	/**
	 * Decodes a resource with the RGB_565 config, which uses two bytes per pixel and has no alpha
	 * channel. The stream is closed after decoding; an error while closing is ignored because the
	 * bitmap has already been built.
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
		}
		return bitmap;
	}

	/**
	 * Recycles the sprites made by initBitmap and the level assets loaded by loadLevel, so its
	 * switch must see the same level that loadLevel used. Each recycle is guarded by isRecycled,
	 * so a bitmap reached under two names is recycled once.
	 */
	public void deleteBitmap() {
		if (!ground.isRecycled()) {
			ground.recycle();
		}
		if (!ball.isRecycled()) {
			ball.recycle();
		}
		if (!end[0].isRecycled()) {
			end[0].recycle();
		}
		if (!end[1].isRecycled()) {
			end[1].recycle();
		}
		if (!police.isRecycled()) {
			police.recycle();
		}
		if (!money.isRecycled()) {
			money.recycle();
		}
		if (!baozha.isRecycled()) {
			baozha.recycle();
		}
		if (!key.isRecycled()) {
			key.recycle();
		}
		if (!over.isRecycled()) {
			over.recycle();
		}

		if (!over1.isRecycled()) {
			over1.recycle();
		}
		if (!over2.isRecycled()) {
			over2.recycle();
		}
		if (!over3.isRecycled()) {
			over3.recycle();
		}
		if (!over4.isRecycled()) {
			over4.recycle();
		}
		if (!time.isRecycled()) {
			time.recycle();
		}
		if (!obs1.isRecycled()) {
			obs1.recycle();
		}
		if (!obs3.isRecycled()) {
			obs3.recycle();
		}
		if (!hahabj.isRecycled()) {
			hahabj.recycle();
		}
		if (!hahade2.isRecycled()) {
			hahade2.recycle();
		}
		for (int i = 0; i < numsBitmap.length; i++) {
			if (!numsBitmap[i].isRecycled()) {
				numsBitmap[i].recycle();
			}
		}
		// Level-specific bitmaps: levels 2, 3 and 5 free their obs2 frames, and levels 4 and 5
		// reach police2 and police3, which were already recycled through police above.
		switch (level) {
		default:
			if (!bitlevel.isRecycled()) {
				bitlevel.recycle();
			}
			break;
		case 2:
			if (!bitlevel.isRecycled()) {
				bitlevel.recycle();
			}
			for (int i = 0; i < obs2.length; i++) {
				if (!obs2[i].isRecycled()) {
					obs2[i].recycle();
				}
			}
			break;
		case 3:
			if (!bitlevel.isRecycled()) {
				bitlevel.recycle();
			}
			for (int i = 0; i < obs2.length; i++) {
				if (!obs2[i].isRecycled()) {
					obs2[i].recycle();
				}
			}
			break;
		case 4:
			if (!bitlevel.isRecycled()) {
				bitlevel.recycle();
			}
			if (!police2.isRecycled()) {
				police2.recycle();
			}
			if (!police3.isRecycled()) {
				police3.recycle();
			}
			break;
		case 5:
			if (!bitlevel.isRecycled()) {
				bitlevel.recycle();
			}
			if (!police2.isRecycled()) {
				police2.recycle();
			}
			if (!police3.isRecycled()) {
				police3.recycle();
			}
			for (int i = 0; i < obs2.length; i++) {
				if (!obs2[i].isRecycled()) {
					obs2[i].recycle();
				}
			}
			break;
		}
		// Only asks the runtime to run a collection.
		System.gc();
	}

	/**
	 * Paints one frame and also advances per-frame state: obstacle frames, the extra police in
	 * levels 4 and 5, collisions through checkContain, the timer-expiry check and the explosion
	 * flag. Any exception while drawing is swallowed, and the finally block posts the canvas only
	 * if one was locked.
	 */
	public void onDraw() {

		try {
			// lockCanvas returns null while the surface is unavailable; the next drawBitmap then
			// throws, the catch block swallows it and the finally block skips the post because
			// canvas is null.
			canvas = sfh.lockCanvas();
			canvas.drawBitmap(ground, 0, 0, paint);
			canvas.drawBitmap(bitlevel, beginX, beginY, paint);
			canvas.drawBitmap(ball, ballx, bally, paint);

			// Draw order sets layering: ground, level background and ball first, then the
			// per-level items, then the HUD, main police, timer, exit, explosion and panels on
			// top.
			switch (level) {
			default:
				// Level 1 has no obstacles: coins and key are drawn only while uncollected, then
				// collisions run.
				if (mo1 == 0) {
					canvas.drawBitmap(money, w(1280), h(378), paint);
				}
				if (mo2 == 0) {
					canvas.drawBitmap(money, w(900), h(676), paint);
				}
				if (mo3 == 0) {
					canvas.drawBitmap(money, w(200), h(880), paint);
				}
				if (mo4 == 0) {
					canvas.drawBitmap(money, w(800), h(880), paint);
				}
				if (mo5 == 0) {
					canvas.drawBitmap(money, w(200), h(385), paint);
				}

				if (key1 == 0) {
					canvas.drawBitmap(key, w(1200), h(600), paint);
				}

				checkContain();
				break;
			case 2:
				canvas.drawBitmap(obs1, w(978), h(180), paint);
				// All five level 2 bar groups use the same frame index, so they grow and shrink
				// together.
				canvas.drawBitmap(obs2[index], w(1000), h(200), paint);
				// The cap obs3 sits at the bar's lower end and moves down by the same height as
				// the bar.
				canvas.drawBitmap(obs3, w(965),
						h(196) + obs2[index].getHeight(), paint);
				// obsY1 stores this frame's bar height for checkContain, which runs below. The
				// collision boxes therefore use the same height that was just drawn.
				obsY1 = obs2[index].getHeight();

				canvas.drawBitmap(obs1, w(978), h(335), paint);
				canvas.drawBitmap(obs2[index], w(1000), h(353), paint);
				canvas.drawBitmap(obs3, w(964),
						h(349) + obs2[index].getHeight(), paint);

				canvas.drawBitmap(obs1, w(978), h(490), paint);
				// Groups anchored at h(490) grow upward: bar and cap are drawn at h(490) minus the
				// frame height, keeping the bottom edge fixed.
				canvas.drawBitmap(obs2[index], w(1000),
						h(490) - obs2[index].getHeight(), paint);
				canvas.drawBitmap(obs3, w(964),
						h(490) - obs2[index].getHeight(), paint);

				canvas.drawBitmap(obs1, w(514), h(335), paint);
				canvas.drawBitmap(obs2[index], w(536), h(353), paint);
				canvas.drawBitmap(obs3, w(501),
						h(349) + obs2[index].getHeight(), paint);

				canvas.drawBitmap(obs1, w(514), h(490), paint);
				canvas.drawBitmap(obs2[index], w(536),
						h(490) - obs2[index].getHeight(), paint);
				canvas.drawBitmap(obs3, w(501),
						h(490) - obs2[index].getHeight(), paint);

				// index steps only after checkContain, so the next frame draws and tests the next
				// height.
				checkContain();

				// the obstacles grow while moveindex is 0 and shrink while it is 1
				switch (moveindex) {
				case 0:
					index++;
					break;
				case 1:
					index--;
					break;
				}
				// Trace: index climbs 0, 1, ... 15; on reaching 15 moveindex becomes 1, so the
				// next frame draws 15 and steps down to 0, where moveindex flips back. index stays
				// within 0 to 15, the 16 frames loadLevel builds.
				if (index >= 15) {
					moveindex = 1;
				}
				if (index <= 0) {
					moveindex = 0;
				}

				if (mo1 == 0) {
					canvas.drawBitmap(money, w(588), h(215), paint);
				}
				if (mo2 == 0) {
					canvas.drawBitmap(money, w(1200), h(350), paint);
				}
				if (mo3 == 0) {
					canvas.drawBitmap(money, w(150), h(280), paint);
				}
				if (mo4 == 0) {
					canvas.drawBitmap(money, w(770), h(640), paint);
				}
				if (mo5 == 0) {
					canvas.drawBitmap(money, w(600), h(880), paint);
				}

				if (key1 == 0) {
					canvas.drawBitmap(key, w(1200), h(580), paint);
				}


				break;
			// Level 3 drives two bar groups: the one at w(1070) uses index, with its height in
			// obsY1, and the pair at w(1222) uses index2, with its height in obsY2.
			case 3:

				canvas.drawBitmap(obs1, w(1050), h(520), paint);
				canvas.drawBitmap(obs2[index], w(1070), h(538), paint);
				canvas.drawBitmap(obs3, w(1032),
						h(538) + obs2[index].getHeight(), paint);
				obsY1 = obs2[index].getHeight();

				canvas.drawBitmap(obs1, w(1200), h(200), paint);
				canvas.drawBitmap(obs2[index2], w(1222), h(216),
						paint);
				canvas.drawBitmap(obs3, w(1188),
						h(212) + obs2[index2].getHeight(), paint);

				canvas.drawBitmap(obs1, w(1200), h(395), paint);
				canvas.drawBitmap(obs2[index2], w(1222), h(395)
						- obs2[index2].getHeight(), paint);
				canvas.drawBitmap(obs3, w(1188), h(395)
						- obs2[index2].getHeight(), paint);
				obsY2 = obs2[index2].getHeight();

				checkContain();

				switch (moveindex) {
				case 0:
					index++;
					break;
				case 1:
					index--;
					break;
				}
				// index bounces over 0 to 21 and index2 over 0 to 19, both inside the 22 level 3
				// frames.
				if (index >= 21) {
					moveindex = 1;
				}
				if (index <= 0) {
					moveindex = 0;
				}

				switch (moveindex2) {
				case 0:
					index2++;
					break;
				case 1:
					index2--;
					break;
				}
				if (index2 >= 19) {
					moveindex2 = 1;
				}
				if (index2 <= 0) {
					moveindex2 = 0;
				}

				if (mo1 == 0) {
					canvas.drawBitmap(money, w(130), h(880), paint);
				}
				if (mo2 == 0) {
					canvas.drawBitmap(money, w(620), h(150), paint);
				}
				if (mo3 == 0) {
					canvas.drawBitmap(money, w(1000), h(310), paint);
				}
				if (mo4 == 0) {
					canvas.drawBitmap(money, w(500), h(730), paint);
				}
				if (mo5 == 0) {
					canvas.drawBitmap(money, w(1110), h(880), paint);
				}

				if (key1 == 0) {
					canvas.drawBitmap(key, w(1200), h(580), paint);
				}

				break;
			case 4:
				// Levels 4 and 5 move police2 and police3 here, once per drawn frame and in
				// unscaled pixels, while the main police moves on the worker thread in movePolice.
				canvas.drawBitmap(police2, policeX2, policeY2, paint);
				canvas.drawBitmap(police3, policeX3, policeY3, paint);

				// police2 moves 7 pixels per frame and turns at w(600) and w(1250).
				switch (movepolice2) {
				case 0:
					policeX2 -= 7;
					break;
				case 1:
					policeX2 += 7;
					break;

				}
				if (policeX2 <= w(600)) {
					movepolice2 = 1;
				}
				if (policeX2 >= w(1250)) {
					movepolice2 = 0;
				}

				// police3 moves 5 pixels per frame and turns at w(950) and w(1300).
				switch (movepolice3) {
				case 0:
					policeX3 -= 5;
					break;
				case 1:
					policeX3 += 5;
					break;

				}
				if (policeX3 <= w(950)) {
					movepolice3 = 1;
				}
				if (policeX3 >= w(1300)) {
					movepolice3 = 0;
				}

				if (mo1 == 0) {
					canvas.drawBitmap(money, w(1065), h(185), paint);
				}
				if (mo2 == 0) {
					canvas.drawBitmap(money, w(180), h(515), paint);
				}
				if (mo3 == 0) {
					canvas.drawBitmap(money, w(450), h(450), paint);
				}
				if (mo4 == 0) {
					canvas.drawBitmap(money, w(180), h(650), paint);
				}
				if (mo5 == 0) {
					canvas.drawBitmap(money, w(1250), h(870), paint);
				}

				if (key1 == 0) {
					canvas.drawBitmap(key, w(1200), h(190), paint);
				}
				// These checks see police2 and police3 at positions already stepped this frame,
				// one step ahead of where they were just drawn.
				checkContain();
				break;
			case 5:
				canvas.drawBitmap(police2, policeX2, policeY2, paint);
				canvas.drawBitmap(police3, policeX3, policeY3, paint);

				// In level 5 police2 patrols vertically, 6 pixels per frame between h(220) and
				// h(450), while police3 patrols horizontally between w(700) and w(990).
				switch (movepolice2) {
				case 0:
					policeY2 -= 6;
					break;
				case 1:
					policeY2 += 6;
					break;

				}
				if (policeY2 <= h(220)) {
					movepolice2 = 1;
				}
				if (policeY2 >= h(450)) {
					movepolice2 = 0;
				}

				switch (movepolice3) {
				case 0:
					policeX3 -= 6;
					break;
				case 1:
					policeX3 += 6;
					break;

				}
				if (policeX3 <= w(700)) {
					movepolice3 = 1;
				}
				if (policeX3 >= w(990)) {
					movepolice3 = 0;
				}

				// Level 5 draws two groups on index, with heights in obsY1, and two on index2,
				// with heights in obsY2.
				canvas.drawBitmap(obs1, w(810), h(200), paint);
				canvas.drawBitmap(obs2[index], w(832), h(216), paint);
				canvas.drawBitmap(obs3, w(798),
						h(212) + obs2[index].getHeight(), paint);
				obsY1 = obs2[index].getHeight();

				canvas.drawBitmap(obs1, w(1100), h(550), paint);
				canvas.drawBitmap(obs2[index], w(1122), h(566), paint);
				canvas.drawBitmap(obs3, w(1088),
						h(562) + obs2[index].getHeight(), paint);

				canvas.drawBitmap(obs1, w(600), h(680), paint);
				canvas.drawBitmap(obs2[index2], w(620), h(696), paint);
				canvas.drawBitmap(obs3, w(585),
						h(692) + obs2[index2].getHeight(), paint);

				canvas.drawBitmap(obs1, w(980), h(680), paint);
				canvas.drawBitmap(obs2[index2], w(1002), h(696),
						paint);
				canvas.drawBitmap(obs3, w(968),
						h(692) + obs2[index2].getHeight(), paint);
				obsY2 = obs2[index2].getHeight();

				checkContain();

				switch (moveindex) {
				case 0:
					index++;
					break;
				case 1:
					index--;
					break;
				}
				// index uses frames 0 to 15 and index2 frames 0 to 23 of the 24 built for level 5.
				if (index >= 15) {
					moveindex = 1;
				}
				if (index <= 0) {
					moveindex = 0;
				}

				switch (moveindex2) {
				case 0:
					index2++;
					break;
				case 1:
					index2--;
					break;
				}
				if (index2 >= 23) {
					moveindex2 = 1;
				}
				if (index2 <= 0) {
					moveindex2 = 0;
				}

				if (mo1 == 0) {
					canvas.drawBitmap(money, w(465), h(450), paint);
				}
				if (mo2 == 0) {
					canvas.drawBitmap(money, w(1180), h(130), paint);
				}
				if (mo3 == 0) {
					canvas.drawBitmap(money, w(850), h(580), paint);
				}
				if (mo4 == 0) {
					canvas.drawBitmap(money, w(550), h(720), paint);
				}
				if (mo5 == 0) {
					canvas.drawBitmap(money, w(980), h(720), paint);
				}

				if (key1 == 0) {
					canvas.drawBitmap(key, w(1280), h(580), paint);
				}

				break;
			}

			// Level, score and lives share drawScore and are centred on x = w(1623).
			drawScore(canvas, level, w(1623), h(223));
			drawScore(canvas, score, w(1623), h(536));
			drawScore(canvas, life, w(1623), h(770));

			// Drawn after the per-level items so the main police appears over them.
			canvas.drawBitmap(police, policeX, policeY, paint);

			canvas.drawBitmap(time, w(1635), h(897), paint);

			// remaining time as minutes and seconds, two digits each
			if (!OVER && !HAHA) {
				if (timeLeft <= 0) {
					OVER = true;
				} else {
					// Worked example: timeLeft 125 gives 125 / 60 = 2, padded to 02, and 125 % 60
					// = 5, padded to 05, so the timer reads 02:05.
					int temp = timeLeft / 60;
					String timeStr = temp + "";
					if (timeStr.length() < 2) {
						timeStr = "0" + timeStr;
					}
					for (int i = 0; i < 2; i++) {
						// Subtracting 48, the character code of '0', turns a digit character into
						// its value for indexing number. The digit spacing i * 40 is in unscaled
						// pixels.
						int digit = timeStr.charAt(i) - 48;
						canvas.drawBitmap(number[digit], w(1547) + i
								* 40, h(897), paint);
					}

					temp = timeLeft % 60;
					timeStr = temp + "";
					if (timeStr.length() < 2) {
						timeStr = "0" + timeStr;
					}
					for (int i = 0; i < 2; i++) {
						int digit = timeStr.charAt(i) - 48;
						canvas.drawBitmap(number[digit], w(1673) + i
								* 40, h(897), paint);
					}
				}
			} else {
				// Once the run is over or won, the timer shows 00:00 regardless of timeLeft.
				for (int i = 0; i < 2; i++) {
					canvas.drawBitmap(number[0],
							w(1547) + i * 40, h(897), paint);
					canvas.drawBitmap(number[0],
							w(1673) + i * 40, h(897), paint);
				}
			}

			canvas.drawBitmap(end[win], endX, endY, paint);

			// checkContain has already run earlier in this frame, so a hit's explosion is drawn in
			// the same frame and then cleared. It shows for one frame. The w(40)/h(40) offset
			// roughly centres the w(80) by h(84) sprite on the hit point.
			if (EXP) {
				canvas.drawBitmap(baozha, baoX - w(40), baoY - h(40),
						paint);
				EXP = false;
			}

			// While OVER holds, this runs every frame, so PauseMusic is called repeatedly. B % 2
			// chooses which pair of button images is shown. B is reset to 100 in restartGame, which
			// picks over1 and over4.
			if (OVER) {
				UP = true;
				music.PauseMusic();
				// Centres the panel on the view, raised by h(30).
				canvas.drawBitmap(over, (width - over.getWidth()) / 2,
						(height - over.getHeight()) / 2 - h(30), paint);
				switch (B % 2) {
				case 0:
					canvas.drawBitmap(over1, w(640), h(575), paint);
					canvas.drawBitmap(over4, w(1050), h(582), paint);
					break;
				case 1:
					canvas.drawBitmap(over2, w(640), h(575), paint);
					canvas.drawBitmap(over3, w(1050), h(582), paint);
					break;
				}
			}

			if (HAHA) {
				// Centres the final panel, raised by h(50); hahade2 is drawn where onTouchEvent
				// looks for the tap that returns to level 1.
				canvas.drawBitmap(hahabj, (width - hahabj.getWidth()) / 2,
						(height - hahabj.getHeight()) / 2 - h(50), paint);
				canvas.drawBitmap(hahade2, w(1050), h(530), paint);
			}

		} catch (Exception e) {

		} finally {
			try {
				if (canvas != null) {
					sfh.unlockCanvasAndPost(canvas);
				}
				
			} catch (Exception e2) {
			}

		}
	}

	/**
	 * Maps a pixel offset from the maze origin to a cell of w(30) by h(30) and reports whether
	 * that cell holds 2; only the ball's top-left corner is tested. At the design size, offset
	 * (95, 45) falls in column 3, row 1. The largest offset callers pass there, (1230, 810), gives
	 * column 41 and row 27, so a level map needs at least 28 rows of 42 columns or the lookup
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public boolean checkCon(int x, int y) {
		int arrayx = x / w(30);
		int arrayy = y / h(30);
		if (map[arrayy][arrayx] == 2) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Runs on the game thread every sleepSpan (50 ms). The main police moves 1 px per tick, about
	 * 20 px per second, between policeMinX and policeMaxX. movepolice 0 moves left. The lower bound
	 * is checked first, so a start below policeMinX turns it right.
	 */
	public void movePolice() {
		switch (movepolice) {
		case 0:
			policeX--;
			break;
		case 1:
			policeX++;
			break;
		}
		if (policeX <= policeMinX) {
			movepolice = 1;
		}
		if (policeX >= policeMaxX) {
			movepolice = 0;
		}

	}

	/**
	 * Restarts the current level. Score and lives reset with it, so neither carries over to the
	 * next level. The fields are cleared before init, which then sets timeLeft, positions,
	 * policeMinX/policeMaxX and, for level 5, index2 = 10. Calling init first would let these resets
	 * wipe those values.
	 */
	public void restartGame() {
		flag = true;
		EXP = false;
		OVER = false;
		HAHA = false;
		timeLeft = 0;
		score = 0;
		B = 100;
		win = 0;
		life = 3;
		movepolice = 0;
		mo1 = 0;
		mo2 = 0;
		mo3 = 0;
		mo4 = 0;
		mo5 = 0;
		key1 = 0;
		baoX = 0;
		baoY = 0;
		policeMinX = 0;
		policeMaxX = 0;
		moveindex = 0;
		moveindex2 = 0;
		obsY = 0;
		obsY1 = 0;
		obsY2 = 0;
		index = 0;
		index2 = 0;
		policeMinX2 = 0;
		policeMaxX2 = 0;
		policeMinX3 = 0;
		policeMaxX3 = 0;
		movepolice2 = 1;
		movepolice3 = 0;

		init();
		music.StartMusic();
	}

	/**
	 * Runs once per drawn frame from onDraw and applies the level's rules in order: maze wall or
	 * leaving the maze rectangle, police, exit, coins, key, then obstacle boxes. Every hit does
	 * the same four things: record the ball position for the explosion, put the ball back at the
	 * level's start, take one life and play the hit sound. Later checks in the same call see the
	 * respawned ball, so one call costs more than one life only if the start position overlaps a
	 * hazard.
	 */
	public void checkContain() {
		switch (level) {
		default:
			// Level 1 maze rectangle; a ball whose top-left corner lies outside it counts as a
			// hit, and inside it the wall test uses the offset from w(118), h(118).
			if (ballx >= w(118) && ballx <= w(1348)
					&& bally >= h(118) && bally <= h(928)) {
				if (checkCon(ballx - w(118), bally - h(118))) {
					EXP = true;
					baoX = ballx;
					baoY = bally;
					ballx = w(148);
					bally = h(178);
					life--;

					// SoundPool.play with both volumes at 1, priority 0, no loop and normal rate;
					// skipped when the activity has no sound pool.
					if (gameActivity.mSoundPool != null) {
						gameActivity.mSoundPool.play(gameActivity.mSound_0,
								1, 1, 0, 0, 1);
					}

				}
			} else {
				EXP = true;
				baoX = ballx;
				baoY = bally;
				ballx = w(148);
				bally = h(178);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}

			}

			// The police box is widened: it starts w(10) left of and h(10) above the sprite and is
			// w(25) wider and h(25) taller, so it reaches w(15) and h(15) past the other two
			// edges.
			if (isContain(ball, policeX - w(10), policeY - h(10),
					police.getWidth() + w(25), police.getHeight()
							+ h(25), ballx, bally)) {
				EXP = true;
				baoX = ballx;
				baoY = bally;
				ballx = w(148);
				bally = h(178);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}


			// In level 1 win is set on touching the exit even without the key, so the exit
			// switches to end[1]; the level only advances once keyscore is at least 1.
			if (isContain(ball, w(1310), h(877), end[0].getWidth(),
					end[1].getHeight(), ballx, bally)) {
				win = 1;
				if (keyscore >= 1) {
					// Order matters. restartGame re-runs init for the new level's positions and
					// map, and only then does loadLevel load that level's background and obstacle
					// frames. Swapping them would draw the new map with old images.
					level++;
					restartGame();
					loadLevel();
				}

			}

			// Five coins at 20 points each give at most 100 per level, and restartGame sets score
			// back to 0 on each level change.
			if (mo1 == 0
					&& isContain(ball, w(1280), h(380),
							money.getWidth(), money.getHeight(), ballx, bally)) {
				mo1 = 1;
				score += 20;
			}
			if (mo2 == 0
					&& isContain(ball, w(900), h(680),
							money.getWidth(), money.getHeight(), ballx, bally)) {
				mo2 = 1;
				score += 20;
			}
			if (mo3 == 0
					&& isContain(ball, w(200), h(880),
							money.getWidth(), money.getHeight(), ballx, bally)) {
				mo3 = 1;
				score += 20;
			}
			if (mo4 == 0
					&& isContain(ball, w(800), h(880),
							money.getWidth(), money.getHeight(), ballx, bally)) {
				mo4 = 1;
				score += 20;
			}
			if (mo5 == 0
					&& isContain(ball, w(200), h(370),
							money.getWidth(), money.getHeight(), ballx, bally)) {
				mo5 = 1;
				score += 20;
			}

			// The key can be taken once; key1 hides it and keyscore opens the exit.
			if (key1 == 0
					&& isContain(ball, w(1200), h(600),
							key.getWidth(), key.getHeight(), ballx, bally)) {
				key1 = 1;
				keyscore++;
			}

			break;
		case 2:
			if (ballx >= w(120) && ballx <= w(1350)
					&& bally >= h(120) && bally <= h(930)) {
				if (checkCon(ballx - w(120), bally - h(120))) {
					EXP = true;
					baoX = ballx;
					baoY = bally;
					ballx = w(150);
					bally = h(180);
					life--;

					if (gameActivity.mSoundPool != null) {
						gameActivity.mSoundPool.play(gameActivity.mSound_0,
								1, 1, 0, 0, 1);
					}
				}
			} else {
				EXP = true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(180);
				life--;

				if (gameActivity.mSoundPool != null) {

					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}

			if (isContain(ball, policeX - w(10), policeY - h(10),
					police.getWidth() + w(25), police.getHeight()
							+ h(25), ballx, bally)) {
				EXP = true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(180);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}

			}

			// Here the key is part of the same test, so win stays 0 until the ball reaches the
			// exit with the key, and advancing follows the same restartGame-then-loadLevel order
			// as level 1.
			if (isContain(ball, w(130), h(877), end[0].getWidth(),
					end[0].getHeight(), ballx, bally) && keyscore >= 1) {
				win = 1;
				level++;
				restartGame();
				loadLevel();
			}

			if (mo1 == 0

					&& isContain(ball, w(580), h(215),
							money.getWidth(), money.getHeight(), ballx, bally)) {
				mo1 = 1;
				score += 20;
			}
			if (mo2 == 0
					&& isContain(ball, w(1200), h(350),
							money.getWidth(), money.getHeight(), ballx, bally)) {
				mo2 = 1;
				score += 20;
			}
			if (mo3 == 0
					&& isContain(ball, w(150), h(280),
							money.getWidth(), money.getHeight(), ballx, bally)) {
				mo3 = 1;
				score += 20;
			}
			if (mo4 == 0
					&& isContain(ball, w(800), h(640),
							money.getWidth(), money.getHeight(), ballx, bally)) {
				mo4 = 1;
				score += 20;
			}
			if (mo5 == 0
					&& isContain(ball, w(600), h(880),
							money.getWidth(), money.getHeight(), ballx, bally)) {
				mo5 = 1;
				score += 20;
			}

			if (key1 == 0
					&& isContain(ball, w(1200), h(580),
							key.getWidth(), key.getHeight(), ballx, bally)) {
				key1 = 1;
				keyscore++;
			}
			
			// Level 2 obstacles: each bar group gets three boxes, the fixed base, the bar whose
			// height is obsY1 and the cap placed at the bar's end. This first box is the top base
			// of the group at w(1000).
			if(isContain(ball,w(968) ,h(170), w(90), h(30),ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(180);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}

			// Bar box with height obsY1 from this frame's drawing, so the box grows and shrinks
			// with the bar.
			if(isContain(ball,w(990) ,h(200), w(50), obsY1,ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(180);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			// Cap box starting at h(186) + obsY1, following the lower end of the growing bar.
			if(isContain(ball,w(955) ,h(186)+obsY1, w(130), h(25),ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(180);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			if(isContain(ball,w(968) ,h(325), w(90), h(50),ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(180);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			if(isContain(ball,w(990) ,h(353), w(50), obsY1,ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(180);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			if(isContain(ball,w(954) ,h(339)+obsY1, w(130), h(25),ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(180);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			
			if(isContain(ball,w(958) ,h(520), w(70), h(30),ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(180);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			// Upward group: the box starts obsY1 above h(480) and is h(20) taller than the bar, so
			// its lower edge stays at about h(500) while its top follows the bar.
			if(isContain(ball,w(990) ,h(480)-obsY1, w(50), obsY1+h(20),ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(180);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			if(isContain(ball,w(954) ,h(480)-obsY1, w(130), h(25),ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(180);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			
			
			// Same three-box pattern for the two groups at w(536).
			if(isContain(ball,w(504) ,h(325), w(90), h(40),ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(180);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			if(isContain(ball,w(526) ,h(353), w(50), obsY1,ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(180);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			if(isContain(ball,w(485) ,h(339)+obsY1, w(136), h(25),ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(180);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			if(isContain(ball,w(504) ,h(480), w(90), h(40),ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(180);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			if(isContain(ball,w(526) ,h(480)-obsY1, w(50), obsY1+h(20),ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(180);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			if(isContain(ball,w(485) ,h(480)-obsY1, w(136), h(25),ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(180);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}

			break;
		// Level 3 respawns at w(180), h(150), and its police box is widened by w(20) and h(20)
		// rather than w(25) and h(25).
		case 3:
			if (ballx >= w(120) && ballx <= w(1350)
					&& bally >= h(120) && bally <= h(930)) {
				if (checkCon(ballx - w(120), bally - h(120))) {
					EXP = true;
					baoX = ballx;
					baoY = bally;
					ballx = w(180);
					bally = h(150);
					life--;

					if (gameActivity.mSoundPool != null) {
						gameActivity.mSoundPool.play(gameActivity.mSound_0,
								1, 1, 0, 0, 1);

					}
				}
			} else {
				EXP = true;
				baoX = ballx;
				baoY = bally;
				ballx = w(180);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			if (isContain(ball, policeX - w(10), policeY - h(10),
					police.getWidth() + w(20), police.getHeight()
							+ h(20), ballx, bally)) {
				EXP = true;
				baoX = ballx;
				baoY = bally;
				ballx = w(180);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}

			}

			if (isContain(ball, w(320), h(887), end[0].getWidth(),
					end[0].getHeight(), ballx, bally) && keyscore >= 1) {
				win = 1;
				level++;
				restartGame();
				loadLevel();
			}

			if (mo1 == 0

					&& isContain(ball, w(130), h(880),
							money.getWidth(), money.getHeight(), ballx, bally)) {
				mo1 = 1;
				score += 20;
			}
			if (mo2 == 0
					&& isContain(ball, w(620), h(150),
							money.getWidth(), money.getHeight(), ballx, bally)) {
				mo2 = 1;
				score += 20;
			}
			if (mo3 == 0
					&& isContain(ball, w(1000), h(310),
							money.getWidth(), money.getHeight(), ballx, bally)) {
				mo3 = 1;
				score += 20;
			}
			if (mo4 == 0
					&& isContain(ball, w(500), h(730),
							money.getWidth(), money.getHeight(), ballx, bally)) {
				mo4 = 1;
				score += 20;
			}
			if (mo5 == 0
					&& isContain(ball, w(1100), h(880),
							money.getWidth(), money.getHeight(), ballx, bally)) {
				mo5 = 1;
				score += 20;
			}

			if (key1 == 0
					&& isContain(ball, w(1200), h(580),
							key.getWidth(), key.getHeight(), ballx, bally)) {
				key1 = 1;
				keyscore++;
			}

			// Obstacles: three boxes for the index group with heights from obsY1, then three for
			// each bar of the index2 pair with heights from obsY2.
			if(isContain(ball,w(1040) ,h(510), w(90), h(40),ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(180);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			if(isContain(ball,w(1060) ,h(540), w(50), obsY1,ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(180);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			if(isContain(ball,w(1012) ,h(530)+obsY1, w(150), h(25),ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(180);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			if(isContain(ball,w(1180) ,h(200), w(110), h(20),ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(180);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			if(isContain(ball,w(1202) ,h(216), w(70), obsY2,ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(180);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			if(isContain(ball,w(1158) ,h(202)+obsY2, w(150), h(25),ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(180);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			if(isContain(ball,w(1190) ,h(395), w(90), h(20),ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(180);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			if(isContain(ball,w(1202) ,h(385)-obsY2, w(70), obsY2+h(20),ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(180);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			if(isContain(ball,w(1158) ,h(385)-obsY2, w(150), h(25),ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(180);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			break;
		// Level 4 has no obstacle boxes; its hazards are the walls and three police.
		case 4:
			if (ballx >= w(120) && ballx <= w(1350)
					&& bally >= h(120) && bally <= h(930)) {
				if (checkCon(ballx - w(120), bally - h(120))) {
					EXP = true;
					baoX = ballx;
					baoY = bally;
					ballx = w(180);
					bally = h(210);
					life--;

					if (gameActivity.mSoundPool != null) {
						gameActivity.mSoundPool.play(gameActivity.mSound_0,
								1, 1, 0, 0, 1);

					}
				}
			} else {
				EXP = true;
				baoX = ballx;
				baoY = bally;
				ballx = w(180);
				bally = h(210);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}

			if (isContain(ball, policeX - w(10), policeY - h(10),
					police.getWidth() + w(20), police.getHeight()
							+ h(20), ballx, bally)) {
				EXP = true;
				baoX = ballx;
				baoY = bally;
				ballx = w(180);
				bally = h(210);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}

			// The police2 and police3 boxes are smaller than the sprite: shifted w(10) left and
			// h(10) up and w(20) by h(20) smaller. At the design size an 80x84 sprite at x gives a
			// box from x - 10 to x + 50 and 64 pixels tall.
			if (isContain(ball, (policeX2 - w(10)),
					(policeY2 - h(10)), police.getWidth() - w(20),
					police.getHeight() - h(20), ballx, bally)) {
				EXP = true;
				baoX = ballx;
				baoY = bally;
				ballx = w(180);
				bally = h(210);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}

			}

			if (isContain(ball, (policeX3 - w(10)),
					(policeY3 - h(10)), police.getWidth() - w(20),
					police.getHeight() - h(20), ballx, bally)) {
				EXP = true;
				baoX = ballx;
				baoY = bally;
				ballx = w(180);
				bally = h(210);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}

			}

			if (isContain(ball, w(140), h(877), end[0].getWidth(),
					end[1].getHeight(), ballx, bally) && keyscore >= 1) {
				win = 1;
				level++;
				restartGame();
				loadLevel();
			}

			if (mo1 == 0

					&& isContain(ball, w(1065), h(185),
							money.getWidth(), money.getHeight(), ballx, bally)) {
				mo1 = 1;
				score += 20;
			}
			if (mo2 == 0
					&& isContain(ball, w(180), h(515),
							money.getWidth(), money.getHeight(), ballx, bally)) {
				mo2 = 1;
				score += 20;
			}
			if (mo3 == 0
					&& isContain(ball, w(450), h(450),
							money.getWidth(), money.getHeight(), ballx, bally)) {
				mo3 = 1;
				score += 20;
			}
			if (mo4 == 0
					&& isContain(ball, w(180), h(650),
							money.getWidth(), money.getHeight(), ballx, bally)) {
				mo4 = 1;
				score += 20;
			}
			if (mo5 == 0
					&& isContain(ball, w(1250), h(870),
							money.getWidth(), money.getHeight(), ballx, bally)) {
				mo5 = 1;
				score += 20;
			}

			if (key1 == 0
					&& isContain(ball, w(1200), h(190),
							key.getWidth(), key.getHeight(), ballx, bally)) {
				key1 = 1;
				keyscore++;
			}
			break;
		// Level 5 respawns at w(150), h(150).
		case 5:
			if (ballx >= w(120) && ballx <= w(1350)
					&& bally >= h(120) && bally <= h(930)) {
				if (checkCon(ballx - w(120), bally - h(120))) {
					EXP = true;
					baoX = ballx;
					baoY = bally;
					ballx = w(150);
					bally = h(150);
					life--;

					if (gameActivity.mSoundPool != null) {
						gameActivity.mSoundPool.play(gameActivity.mSound_0,
								1, 1, 0, 0, 1);

					}
				}
			} else {
				EXP = true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}

			// These police margins are raw pixels, not passed through w() and h(), so they stay
			// the same pixel size on every screen.
			if (isContain(ball, (policeX - 10), (policeY - 10),
					police.getWidth() + 30, police.getHeight() + 30, ballx,
					bally)) {
				EXP = true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}

			if (isContain(ball, policeX2, (policeY2 - 10), police.getWidth(),
					police.getHeight() + 30, ballx, bally)) {
				EXP = true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}

			if (isContain(ball, (policeX3 - 10), (policeY3 - 10),
					police.getWidth() + 30, police.getHeight(), ballx, bally)) {
				EXP = true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}

			// The last level's exit does not advance: with the key it sets HAHA, which shows the
			// final panel and makes the timer show 00:00.
			if (isContain(ball, w(160), h(867), end[0].getWidth(),
					end[1].getHeight(), ballx, bally) && keyscore >= 1) {
				win = 1;
				HAHA=true;
			}

			if (mo1 == 0
					&& isContain(ball, w(465), h(450),
							money.getWidth(), money.getHeight(), ballx, bally)) {
				mo1 = 1;
				score += 20;
			}
			if (mo2 == 0
					&& isContain(ball, w(1180), h(130),
							money.getWidth(), money.getHeight(), ballx, bally)) {
				mo2 = 1;
				score += 20;
			}
			if (mo3 == 0
					&& isContain(ball, w(850), h(580),
							money.getWidth(), money.getHeight(), ballx, bally)) {
				mo3 = 1;
				score += 20;
			}
			if (mo4 == 0
					&& isContain(ball, w(550), h(720),
							money.getWidth(), money.getHeight(), ballx, bally)) {
				mo4 = 1;
				score += 20;
			}
			if (mo5 == 0
					&& isContain(ball, w(980), h(720),
							money.getWidth(), money.getHeight(), ballx, bally)) {
				mo5 = 1;
				score += 20;
			}

			if (key1 == 0
					&& isContain(ball, w(1280), h(580),
							key.getWidth(), key.getHeight(), ballx, bally)) {
				key1 = 1;
				keyscore++;
			}

			// Four bar groups, three boxes each: the w(832) and w(1122) groups use obsY1, the
			// w(620) and w(1002) groups use obsY2.
			if(isContain(ball, w(800), h(200),
					w(90), h(20), ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			
			if(isContain(ball, w(822), h(216),
					w(50), obsY1, ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			if(isContain(ball, w(778), h(202)+obsY1,
					w(130), h(25), ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			if(isContain(ball, w(1100), h(550),
					w(70), h(20), ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			
			if(isContain(ball, w(1122), h(566),
					w(30), obsY1, ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			if(isContain(ball, w(1078), h(552)+obsY1,
					w(130), h(25), ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(180);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			if(isContain(ball, w(600), h(680),
					w(70), h(20), ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			if(isContain(ball, w(620), h(696),
					w(30), obsY2, ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			if(isContain(ball, w(565), h(672)+obsY2,
					w(130), h(25), ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			if(isContain(ball, w(980), h(680),
					w(70), h(20), ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			if(isContain(ball, w(1002), h(696),
					w(30), obsY2, ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			if(isContain(ball, w(958), h(672)+obsY2,
					w(130), h(25), ballx, bally)){
				EXP=true;
				baoX = ballx;
				baoY = bally;
				ballx = w(150);
				bally = h(150);
				life--;

				if (gameActivity.mSoundPool != null) {
					gameActivity.mSoundPool.play(gameActivity.mSound_0,
							1, 1, 0, 0, 1);

				}
			}
			
			break;

		}

	}

	/**
	 * Draws a non-negative integer with numsBitmap digits centred on paramX; a negative value
	 * draws nothing. Digit i sits at paramX + w(i * 50) - w(25) * (digits - 1), so at the design
	 * size 120 puts its digits at paramX - 50, paramX and paramX + 50. The score parameter hides
	 * the field of the same name, so level and life pass through it as well.
	 */
	public void drawScore(Canvas canvas, int score, int paramX, int paramY) {

		if (score >= 0) {
			String scoreString = score + "";
			int length = scoreString.length() - 1;
			for (int i = 0; i < scoreString.length(); i++) {
				// Integer.parseInt of a single character yields its digit value, used as the
				// numsBitmap index.
				int digit = Integer.parseInt(scoreString.substring(i,
						i + 1));

				canvas.drawBitmap(numsBitmap[digit],
						paramX + w(i * 50) - w(25) * length, paramY,
						paint);
			}
		}
	}

	// true when the overlap covers at least 20% of the other rectangle's area
	private boolean isContain(Bitmap bit, int otherX, int otherY,
			int otherWidth, int otherHeight, int x, int y) {
		// Each axis is sorted so that laterX/laterY is the later starting edge and earlierX/earlierY
		// the earlier one. The flags record that the ball starts first, and in that case the ball's
		// own size bounds the overlap on that axis. On each axis only the extent of the earlier
		// starting rectangle is used.
		boolean xFlag = false;
		boolean yFlag = false;
		int laterX, earlierX, laterY, earlierY;
		if (x >= otherX) {
			laterX = x;
			earlierX = otherX;
		} else {
			laterX = otherX;
			earlierX = x;
			xFlag = true;
		}

		if (y >= otherY) {
			laterY = y;
			earlierY = otherY;
		} else {
			laterY = otherY;
			earlierY = y;
			yFlag = true;
		}

		int width, height;
		if (xFlag) {
			width = bit.getWidth();
		} else {
			width = otherWidth;
		}

		if (yFlag) {
			height = bit.getHeight();
		} else {
			height = otherHeight;
		}

		// Worked example with a 30x30 ball at (100, 100) and an 80x84 box at (110, 105): the ball
		// starts first on both axes, so width and height are 30, the overlap is (30 - 10) * (30 -
		// 5) = 500, and 500 / 6720 is about 0.07, below 0.2, so false. With the ball at (120, 120)
		// and the box at (100, 100), the box's size is used: (80 - 20) * (84 - 20) = 3840, and
		// 3840 / 6720 is about 0.57, so true.
		if (laterX >= earlierX && laterX <= (earlierX + width - 1) && laterY >= earlierY
				&& laterY <= (earlierY + height - 1)) {
			double overlapWidth = width - laterX + earlierX;
			double overlapHeight = height - laterY + earlierY;
			// The numerator is a double, so the division is done in floating point even though the
			// box area is an int product.
			if ((overlapWidth * overlapHeight) / (otherWidth * otherHeight) >= 0.2) {

				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Size changes are ignored; sprites keep the sizes computed from the width and height copied
	 * in the constructor.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * The constructor has already started the game threads for the first surface. Only a surface
	 * that comes back after surfaceDestroyed reloads the sprites and starts them again.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// flag is false only after surfaceDestroyed, whose deleteBitmap recycled the sprites, so
		// they are decoded again before new threads start.
		if (!flag) {
			flag = true;
			initBitmap();
			loadLevel();
			thread = new Thread(this);
			thread.start();
			// surfaceDestroyed does not stop the TimeThread, so a new one is made only if the old
			// one has ended.
			if (!timeThread.isAlive()) {
				timeThread = new TimeThread(this);
				timeThread.start();
			}
		}
	}

	/**
	 * Frees the bitmaps, clears flag and waits for the worker thread to leave run, which takes up
	 * to one sleepSpan of 50 ms. An InterruptedException only repeats the join, so the method does
	 * not return while the worker is still running.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		boolean retry = true;
		deleteBitmap();

		flag = false;
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Worker loop: one movePolice step and a lives check per tick, then a 50 ms sleep. OVER is
	 * only set here, not cleared, and the loop exits at the first check after flag turns false.
	 */
	@Override
	public void run() {
		while (flag) {

			movePolice();

			// Testing life <= 0 rather than == 0 also catches the case where one checkContain call
			// took more than the last life.
			if (life <= 0) {
				OVER = true;
			}
			try {
				Thread.sleep(sleepSpan);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Handles taps on the two game-over buttons and on the final panel's button, with hit
	 * rectangles taken from the scaled sizes of the drawn bitmaps. Requests go to the activity's
	 * handler as message codes 3 and 2. Both checks run on every event, and the event is still
	 * passed to the base class.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		if (OVER) {

			// Left button area, matching over1/over2 drawn at w(640), h(575); a tap there sends
			// message 3.
			if (x >= w(640) && x <= w(640) + over1.getWidth()
					&& y >= h(574) && y <= h(574) + over1.getHeight()) {
				gameActivity.myHandler.sendEmptyMessage(3);

			}

			// Right button area, matching over3/over4 drawn at w(1050), h(582); a tap there sends
			// message 2.
			if (x >= w(1050) && x <= w(1050) + over3.getWidth()
					&& y >= h(582) && y <= h(582) + over3.getHeight()) {
				gameActivity.myHandler.sendEmptyMessage(2);

			}
		}
		
		if(HAHA){
			if(x>=w(1050)&&x<=w(1050)+hahade2.getWidth()
					&&y>=h(530)&&y<=h(530)+hahade2.getHeight()){
				// level is set to 1 before message 2 is sent, so the next init or loadLevel on
				// this view uses the level 1 layout.
				level=1;
				music.PauseMusic();
				gameActivity.myHandler.sendEmptyMessage(2);
			}
		}

		return super.onTouchEvent(event);
	}

}
