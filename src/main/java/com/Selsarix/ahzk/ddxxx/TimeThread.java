package com.Selsarix.ahzk.ddxxx;

/**
 * The level's countdown: takes one second from timeLeft each second while the game runs. onDraw
 * shows the time and raises OVER at zero.
 */
public class TimeThread extends Thread {

	GameView gameView;

	public TimeThread(GameView gameView) {
		this.gameView = gameView;
	}

	@Override
	public void run() {
		while (gameView.flag) {
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			gameView.timeLeft--;
		}
	}
}
