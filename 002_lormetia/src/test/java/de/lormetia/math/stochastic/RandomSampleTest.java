/*
 * Draws samples with and without put-back and checks their contents after sorting or by range.
 */
package de.lormetia.math.stochastic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Stichproben mit und ohne Zurücklegen. Eine Stichprobe, die sich nicht füllen lässt, zieht ohne
 * Ende, daher die Zeitgrenze.
 */
@Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class RandomSampleTest {

	@Test
	void withoutPutBackEveryNumberComesOnce() {
		// The range 3 to 12 holds 10 numbers; ignoring 5 and 9 leaves exactly 8, so a sample of 8
		// without put-back must contain each of them once.
		RandomSample sample = new RandomSampleWithoutPutBack(3, 12, 8);
		sample.setIndicesToIgnore(List.of(5, 9));
		sample.drawSample();
		List<Integer> drawn = new ArrayList<>(sample.getSample());
		drawn.sort(null);
		assertEquals(List.of(3, 4, 6, 7, 8, 10, 11, 12), drawn);

		// Six draws without put-back from the five numbers 1 to 5 cannot be filled and must be
		// refused.
		assertThrows(IllegalArgumentException.class, () -> new RandomSampleWithoutPutBack(5, 6));
	}

	@Test
	void withPutBackNumbersComeAgain() {
		// A range of the single number 7 can only give 7, four times.
		RandomSample single = new RandomSampleWithPutBack(7, 7, 4);
		single.drawSample();
		assertEquals(List.of(7, 7, 7, 7), single.getSample());

		// The two-argument form draws from 1 to 6, as the range check below shows.
		RandomSample sample = new RandomSampleWithPutBack(6, 100);
		sample.drawSample();
		assertEquals(100, sample.getSample().size());
		assertTrue(sample.getSample().stream().allMatch(number -> number >= 1 && number <= 6));
	}
}
