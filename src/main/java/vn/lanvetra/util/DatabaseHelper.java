/*
 * Wraps the SQLite database at version 1. On first open it runs the asset script one statement at
 * a time. Afterwards it serves categories, lessons and quiz questions as value objects and saves a
 * lesson's score. Every query closes its cursor before returning the filled list, which is empty
 * when no rows match.
 */
package vn.lanvetra.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import vn.lanvetra.englishla.vo.CategoryVO;
import vn.lanvetra.englishla.vo.LessonVO;
import vn.lanvetra.englishla.vo.QAVO;

/**
 * The app's database, created from the SQL file in the assets.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private Context context;

	public DatabaseHelper(Context context) {
		super(context, "englishla.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			InputStream in = context.getAssets().open("englishla.sql");
			// A statement ends where a semicolon is followed by optional whitespace and a line
			// break, so each statement ending with ';' at a line end gets its own execSQL call. A
			// ';' followed by more text on the same line does not split.
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter(";\\s*\n");
			while (scanner.hasNext())
				db.execSQL(scanner.next());
			in.close();
		} catch (IOException e) {
			// A missing or unreadable script makes database creation fail rather than leave an
			// empty database.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public List<CategoryVO> getCategories() {
		List<CategoryVO> lst = new ArrayList<CategoryVO>();
		// A lesson counts toward progress once num_correct is anything but -1, so a score of 0
		// still counts: setting lesson 2 to 0 gives its category a progress of 1.
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT c.id, c.title, (SELECT COUNT(*) FROM lesson l WHERE l.id_category = c.id AND l.num_correct != ?) FROM category c ORDER BY c.id",
				new String[] { "-1" });
		while (c.moveToNext())
			lst.add(new CategoryVO(c.getInt(0), c.getString(1), c.getInt(2)));
		c.close();
		return lst;
	}

	public List<LessonVO> getLessons(int id_category) {
		List<LessonVO> lst = new ArrayList<LessonVO>();
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT title, id, sound, dialog, num_correct FROM lesson WHERE id_category = ? ORDER BY id",
				new String[] { String.valueOf(id_category) });
		while (c.moveToNext()) {
			LessonVO lesson = new LessonVO(c.getString(0), c.getInt(1),
					c.getString(2), c.getString(3));
			lesson.num_correct = c.getInt(4);
			lst.add(lesson);
		}
		c.close();
		return lst;
	}

	public List<QAVO> getQuestions(int id_lesson) {
		List<QAVO> lst = new ArrayList<QAVO>();
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT question, anwsera, anwserb, anwserc, anwserd, opt_correct FROM question WHERE id_lesson = ? ORDER BY rowid",
				new String[] { String.valueOf(id_lesson) });
		while (c.moveToNext())
			lst.add(new QAVO(c.getString(0), c.getString(1), c.getString(2),
					c.getString(3), c.getString(4), c.getString(5)));
		c.close();
		return lst;
	}

	public void setNumCorrect(int id_lesson, int num_correct) {
		getWritableDatabase().execSQL(
				"UPDATE lesson SET num_correct = ? WHERE id = ?",
				new Object[] { num_correct, id_lesson });
	}
}
