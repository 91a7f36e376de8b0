/*
 * Holds one lesson as public fields. num_correct starts at -1 in both constructors, and the lesson
 * adapter shows that as not yet scored. No constructor sets id_category.
 */
package vn.lanvetra.englishla.vo;

public class LessonVO {
	public String title, sound, dialog;
	public int id_lesson;
	public int num_correct = -1, id_category;

	public LessonVO() {
		title = "";
		id_lesson = 0;
		sound = "";
		dialog = "";
	}

	public LessonVO(String title, int id, String sound, String dialog) {

		this.title = title;
		this.id_lesson = id;
		this.sound = sound;
		this.dialog = dialog;
	}

	public String getdialog() {
		return dialog;
	}

	public String gettitle() {
		return title;
	}

	public String getsound() {
		return sound;
	}

	public int getid_lesson() {
		return id_lesson;
	}

}
