/*
 * Static quiz state that LessonDetail resizes and resets for every lesson it opens.
 */
package vn.lanvetra.englishla;

import android.app.Application;

public class EnglishLAApplication extends Application {
	/**
	 * The quiz answer picked for each question of the open lesson, -1 for none.
	 */
	public static int[] user = new int[0];
}
