/*
 * Holds one lesson entry's title, mark icon name, lesson id, sound and dialog, with getters only.
 * The no-argument constructor sets every string to empty and the id to 0.
 */
package vn.lanvetra.englishla.vo;

public class CatDetailVO {
	private String title,markicon,sound,dialog;
	private int id_lesson;

	public CatDetailVO(){
		title = "";
		markicon = "";
		id_lesson = 0;
		sound = "";
		dialog = "";
	}
	
	public CatDetailVO(String title,String mark,int id,String sound,String dialog) {
		
		this.title = title;
		this.markicon = mark;
		this.id_lesson = id;
		this.sound = sound;
		this.dialog = dialog;
	}
	
	public String getdialog(){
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

	public String getmarkicon() {
		return markicon;
	}

	
}
