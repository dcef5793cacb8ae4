/*
 * Keeps a high-score table as a list sorted by descending score, stored as tab-separated lines in
 * a file inside the ".Pentris" directory under the user's home. load replaces the list with the
 * file contents, addUserScore inserts a new entry dated now, and save writes the whole list back.
 * determinePlace and addUserScore share one placement rule, so the place shown for a score is
 * where that score would be inserted.
 */
package de.lormetia.pentris.logic.highscore;

import de.lormetia.basics.datetime.date.ImmutualDate;
import de.lormetia.basics.io.FileHelper;
import de.lormetia.basics.io.FineFileReader;
import de.lormetia.basics.io.FineFileWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HighScore {
	private List<HighScoreElement> elements = new ArrayList<HighScoreElement>();

	private String filename;

	public HighScore(String fileName) {
		this.filename = FileHelper.getAndPerhapsCreateDirectoryAtHome(".Pentris")
		                + File.separator
		                + fileName;
	}

	/**
	 * Clearing first means a missing file leaves the table empty rather than keeping old entries;
	 * each line must be name, score and date separated by tabs, and the limit of 3 keeps any
	 * further tabs inside the date text.
	 */
	public void load() {
		elements.clear();
		File file = new File(filename);
		if ( ! file.exists()) {
			return;
		}
		List<String> lines = new FineFileReader(filename).readFileToListOfStrings();
		for (String line : lines) {
			String[] parts = line.split("\t", 3);
			String name = parts[0];
			int score = Integer.parseInt(parts[1]);
			String dateString = parts[2];
			ImmutualDate date = new ImmutualDate(dateString);
			HighScoreElement element = new HighScoreElement(name, score, date);
			elements.add(element);
		}
		sortElements();
	}

	/**
	 * Returns a 1-based place; an empty table gives place 1.
	 */
	public int determinePlace(int score) {
		return internalDeterminePlace(score) + 1;
	}

	/**
	 * Returns the index of the first entry with a strictly lower score, so ties go after existing
	 * equal scores: with scores 500, 300, 300 a score of 300 gives 3 and 400 gives 1.
	 */
	private int internalDeterminePlace(int score) {
		sortElements();
		int place = -1;
		for (int index = 0; index < elements.size(); index++) {
			if (score > elements.get(index).getScore()) {
				place = index;
				break;
			}
		}
		if (place == -1) {
			place = elements.size();
		}
		return place;
	}

	public void addUserScore(int score, String name) {
		int place = internalDeterminePlace(score);
		ImmutualDate date = new ImmutualDate();
		HighScoreElement element = new HighScoreElement(name, score, date);
		// Collections.sort is stable, so the entry keeps its insertion slot among equal scores.
		elements.add(place, element);
		sortElements();
	}

	private void sortElements() {
		Collections.sort(elements, new Comparator<HighScoreElement>() {
			@Override
			public int compare(HighScoreElement o1, HighScoreElement o2) {
				return - (o1.getScore() - o2.getScore());
			}
		});
	}

	public void save() {
		FineFileWriter writer = new FineFileWriter(filename);
		for (HighScoreElement element : elements) {
			writer.write(element.getName());
			writer.write("\t");
			writer.write(Integer.toString(element.getScore()));
			writer.write("\t");
			writer.writeln(element.getDate().toString());
		}
		writer.close();
	}

	/**
	 * Returns the live list, so changes by the caller change the table.
	 */
	public List<HighScoreElement> getElements() {
		return elements;
	}

}
