/*
 * One row of DatabaseHelper.getCategories: the id, the title and the number of scored lessons,
 * which the list shows as progress.
 */
package vn.lanvetra.englishla.vo;

public class CategoryVO {
	private String title;
	/**
	 * progress counts the category's lessons that have a score.
	 */
	public int id_category, progress;

	public CategoryVO(int id, String title, int progress) {
		this.id_category = id;
		this.title = title;
		this.progress = progress;
	}

	public String getTitle() {
		return title;
	}

}
