/*
 * Holds one quiz question, its four answer texts and the correct option, all as strings that only
 * a constructor sets. The no-argument form makes every field empty. The quiz adapter in this
 * document takes correct answers from its own list rather than from getopt_correct.
 */
package vn.lanvetra.englishla.vo;

public class QAVO {

	private String question, anwsera, anwserb, anwserc, anwserd, opt_correct;

	public QAVO() {
		question = "";
		anwsera = "";
		anwserb = "";
		anwserc = "";
		anwserd = "";
		opt_correct = "";
	}

	public QAVO(String question, String anwsera, String anwserb,
			String anwserc, String anwserd, String opt_correct) {
		this.question = question;
		this.anwsera = anwsera;
		this.anwserb = anwserb;
		this.anwserc = anwserc;
		this.anwserd = anwserd;
		this.opt_correct = opt_correct;
	}

	public String getopt_correct() {
		return opt_correct;
	}

	public String getquestion() {
		return question;
	}

	public String getanwsera() {
		return anwsera;
	}

	public String getanwserb() {
		return anwserb;
	}

	public String getanwserc() {
		return anwserc;
	}

	public String getanwserd() {
		return anwserd;
	}

}
