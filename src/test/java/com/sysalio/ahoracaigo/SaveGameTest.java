/*
 * Checks the level progress stored under the "SaveGame" shared key: points and percent per level,
 * totals, level unlocking, merging two saves and reading back the stored JSON.
 */
package com.sysalio.ahoracaigo;

import static org.junit.Assert.*;

import android.app.Activity;

import com.sysalio.AppTestBase;
import com.sysalio.lib.helpers.Shared;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SaveGameTest extends AppTestBase {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void progressSavedAndLoadedBack() {
		SaveGame save = new SaveGame(activity);
		// A save built with nothing stored reports isZero.
		assertTrue(save.isZero());
		save.setLevelInformation(1, 1, 120, 75);
		save.setLevelInformation(1, 2, 30, 40);
		save.save();
		SaveGame loaded = new SaveGame(activity);
		assertEquals(120, loaded.getLevelPoints(1, 1));
		assertEquals(75, loaded.getLevelTantxCent(1, 1));
		// getAllPoints sums points over every level: 120 + 30 = 150.
		assertEquals(150, loaded.getAllPoints());
	}

	@Test
	public void lowerPercentIgnoredAndLevelsOpenFromHalf() {
		SaveGame save = new SaveGame(activity);
		assertTrue(save.isLevelOpen(1, 1));
		assertFalse(save.isLevelOpen(1, 2));
		save.setLevelInformation(1, 1, 100, 49);
		// A level opens only once the one before reaches 50 percent: 49 keeps level 2 closed and
		// 50 opens it.
		assertFalse(save.isLevelOpen(1, 2));
		save.setLevelInformation(1, 1, 90, 50);
		assertTrue(save.isLevelOpen(1, 2));
		// A write with a lower percent is dropped even if it has more points, so 90 points at 50
		// percent stay.
		save.setLevelInformation(1, 1, 500, 30);
		assertEquals(90, save.getLevelPoints(1, 1));
		assertEquals(50, save.getLevelTantxCent(1, 1));
	}

	@Test
	public void unionKeepsBetterEntryWithItsPercent() {
		SaveGame mine = new SaveGame(activity);
		mine.setLevelInformation("a", 80, 90);
		mine.setLevelInformation("b", 70, 60);
		mine.setLevelInformation("c", 10, 10);
		SaveGame other = new SaveGame(activity);
		other.setLevelInformation("a", 95, 40);
		other.setLevelInformation("b", 50, 99);
		SaveGame union = mine.unionWith(other);
		// For each key, the merge keeps the entry with more points together with that entry's own
		// percent. So "a" takes 95#40 over 80#90, "b" keeps 70#60 over 50#99, and "c", present on
		// one side only, is carried over.
		assertEquals("95#40", union.getLevelInformation("a"));
		assertEquals("70#60", union.getLevelInformation("b"));
		assertEquals("10#10", union.getLevelInformation("c"));
	}

	@Test
	public void syntaxErrorLeavesEmptyAndWrongVersionThrows() {
		// JSON cut off before its closing braces loads as an empty save. A well-formed save with
		// version "1.0" makes the constructor throw a RuntimeException that names that version.
		Shared.saveData(activity, "SaveGame", "{\"version\":\"1.1\",\"points\":{\"a\":\"1#1\"");
		assertTrue(new SaveGame(activity).isZero());
		Shared.saveData(activity, "SaveGame", "{\"version\":\"1.0\",\"points\":{}}");
		try {
			new SaveGame(activity);
			fail();
		} catch (RuntimeException expected) {
			assertTrue(expected.getMessage().contains("1.0"));
		}
	}
}
