package com.Selsarix.ahzk.ddxxx;

/**
 * The maze of each level, 28 rows by 42 columns, read as map[row][col]. A cell is w(30) by h(30)
 * from the playfield's corner, and a cell holding 2 is a wall. The art of the mazes is missing, so
 * every level has the plainest working maze: a wall ring around an open floor.
 */
public class Maps {

	public static int[][] map1 = ring();
	public static int[][] map2 = ring();
	public static int[][] map3 = ring();
	public static int[][] map4 = ring();
	public static int[][] map5 = ring();

	private static int[][] ring() {
		int[][] map = new int[28][42];
		for (int i = 0; i < map.length; i++) {
			for (int j = 0; j < map[i].length; j++) {
				if (i == 0 || j == 0 || i == map.length - 1
						|| j == map[i].length - 1) {
					map[i][j] = 2;
				}
			}
		}
		return map;
	}
}
