package de.lormetia.vocabulary.japanese.common.color.data;

/**
 * Die Anzahl der betrachteten Abfragen und die Anzahl der davon richtig beantworteten.
 */
public class TotalAndCorrectTotalCount {

	private final int total;
	private final int correct;

	/**
	 * Neither value is checked; a correct count above total or a negative count is stored as
	 * given.
	 */
	public TotalAndCorrectTotalCount(int total, int correct) {
		this.total = total;
		this.correct = correct;
	}

	public int getTotal() {
		return total;
	}

	public int getCorrect() {
		return correct;
	}
}
