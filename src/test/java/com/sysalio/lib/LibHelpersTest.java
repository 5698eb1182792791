/*
 * Tests for the helper library cover typed preference values and their defaults, mapping language
 * ids to codes and setting the app's locale, unzipping an archive into its own folder, and turning
 * a Calendari into a string and back.
 */
package com.sysalio.lib;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;

import com.sysalio.AppTestBase;
import com.sysalio.lib.helpers.Idioma;
import com.sysalio.lib.helpers.Shared;
import com.sysalio.lib.java.Calendari;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LibHelpersTest extends AppTestBase {

	@Test
	public void sharedRoundTripsEachTypeWithDefaults() {
		Activity a = Robolectric.buildActivity(Activity.class).get();
		Context c = a.getApplicationContext();
		// Before anything is saved, each typed getter returns the default it was given; 9L << 40
		// is beyond int range, so the long path is really exercised.
		assertEquals(7, Shared.getData(c, "i", 7));
		assertEquals("d", Shared.getData(c, "s", "d"));
		assertTrue(Shared.getData(c, "b", true));
		assertEquals(1.5f, Shared.getData(c, "f", 1.5f), 0);
		assertEquals(9L << 40, Shared.getData(c, "l", 9L << 40));
		// Values are saved through the activity and read through the application context, which
		// shows both reach the same preferences.
		Shared.saveData(a, "i", -3);
		Shared.saveData(a, "s", "text");
		Shared.saveData(a, "b", false);
		Shared.saveData(a, "f", 2.25f);
		Shared.saveData(a, "l", 5L << 40);
		assertEquals(-3, Shared.getData(c, "i", 7));
		assertEquals("text", Shared.getData(c, "s", "d"));
		assertFalse(Shared.getData(c, "b", true));
		assertEquals(2.25f, Shared.getData(c, "f", 1.5f), 0);
		assertEquals(5L << 40, Shared.getData(c, "l", 9L << 40));
	}

	@Test
	public void idiomaMapsIdsAndCodesAndSetsResourcesLocale() {
		String[] codis = { "en", "es", "ca", "fr", "it", "de", "pt", "nl" };
		for (int id = 1; id <= 8; id++) {
			assertEquals(codis[id - 1], Idioma.getStringLanguage(id));
			// Country XX cannot be a real region, so only the language part of the locale decides
			// the id.
			Locale.setDefault(new Locale(codis[id - 1], "XX"));
			assertEquals(id, Idioma.getIntegerLanguage());
		}
		Locale.setDefault(Locale.JAPAN);
		// A language outside the eight falls back to id 1, which is en.
		assertEquals(1, Idioma.getIntegerLanguage());
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// Id 2 sets Spanish as the JVM default locale and in both the activity's and the
		// application's resources.
		Idioma.saveLanguageApp(a, 2);
		assertEquals("es", Locale.getDefault().getLanguage());
		assertEquals("es", a.getResources().getConfiguration().getLocales().get(0).getLanguage());
		assertEquals("es", a.getApplicationContext().getResources().getConfiguration().getLocales().get(0).getLanguage());
	}

	@Test
	public void unZipExtractsIntoParentFolder() throws Exception {
		java.io.File dir = Files.createTempDirectory("zip").toFile();
		com.sysalio.lib.java.File zip = new com.sysalio.lib.java.File(dir.getPath(), "x.zip");
		// Random bytes in a nested entry check that the sub folder is created and that binary
		// content survives unchanged.
		byte[] gran = new byte[10000];
		new Random().nextBytes(gran);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("a.rar"));
			out.write("uno".getBytes());
			out.putNextEntry(new ZipEntry("sub/b.bin"));
			out.write(gran);
		}
		// Entries are written into the folder that holds the zip, keeping their relative paths.
		zip.unZip();
		assertEquals("uno", new String(Files.readAllBytes(new java.io.File(dir, "a.rar").toPath())));
		assertArrayEquals(gran, Files.readAllBytes(new java.io.File(dir, "sub/b.bin").toPath()));
	}

	@Test
	public void calendariRoundTripsToTheSecond() {
		Calendari c = new Calendari();
		// Both times are cut to whole seconds, so the check only needs the string form to keep the
		// time to the second.
		assertEquals(c.getDate().getTime() / 1000, new Calendari(c.getString()).getDate().getTime() / 1000);
	}
}
