/*
 * Generates the app's packaged lesson database. build saves every lesson from Lessons.all through
 * BookContentDao and CurriculumDao into the Robolectric app's database, stamps the file with
 * Config.VERSION_CODE and zips it into src/main/assets. curriculum maps one lesson to a Curriculum
 * row, passing each text field and audio path through LoadingActivity.desString. The picture path,
 * sizes and store time are stored without that swap.
 */
package com.dalranix.xgn_en;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalranix.core.config.Config;
import com.dalranix.xgn_en.sqlite.SQL;
import com.dalranix.xgn_en.sqlite.dao.BookContentDao;
import com.dalranix.xgn_en.sqlite.dao.CurriculumDao;
import com.dalranix.xgn_en.sqlite.domain.BookContent;
import com.dalranix.xgn_en.sqlite.domain.Curriculum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.Lessons;
import standin.Lessons.Lesson;

/**
 * Tool, not a test (run with mvn test -Dtest=BuildLessonDatabase): writes the asset nce_db.zip from
 * stubs/data/lessons.txt through the app's own DAOs, so the encrypted fields go through CurriculumDao's
 * encryption and LoadingActivity.desString's swap.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildLessonDatabase {

	/** The fields of a lesson as the database and the server hold them, swapped but not encrypted. */
	public static Curriculum curriculum(Lesson l) {
		Curriculum c = new Curriculum();
		c.setBookNumber(l.book);
		c.setCurNumber(l.cur);
		c.setBookEnContent(LoadingActivity.desString(l.en()));
		c.setBookUsContent(LoadingActivity.desString(l.us()));
		c.setPicsPath("http://content.example/xgn/pic/" + l.code() + ".png");
		c.setAudiosEnPath(LoadingActivity.desString("http://content.example/xgn/mp3/en/" + l.code() + ".mp3"));
		c.setAudiosUsPath(LoadingActivity.desString("http://content.example/xgn/mp3/us/" + l.code() + ".mp3"));
		// Size in MB with two decimals: seconds × 16000 bytes (128 kbit/s, the same rate
		// Host.mediaInfo assumes) divided by 1048576. A 12.2 s clip gives 195200 / 1048576 ≈
		// "0.19".
		String mb = String.format("%.2f", l.audioSeconds() * 16000 / 1048576);
		c.setAudiosEnPathSize(mb);
		c.setAudiosUsPathSize(mb);
		c.setVideosPath(LoadingActivity.desString(l.section("videos")));
		c.setWords(LoadingActivity.desString(l.section("words")));
		c.setExplain(LoadingActivity.desString(l.section("explain")));
		c.setExercise(LoadingActivity.desString(l.section("exercise")));
		// The epoch as store time gives every row the same fixed value on every build.
		c.setStoreTime(new Date(0));
		return c;
	}

	@Test
	public void build() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		int id = 0;
		for (Lesson l : Lessons.all()) {
			BookContent bc = new BookContent(l.book, l.cur, l.title, l.translation);
			// Ids run 1, 2, 3 and so on in Lessons.all order and are set before save.
			bc.setId(++id);
			BookContentDao.Get().save(bc);
			CurriculumDao.Get().saveOrUpdateByCurNumber(curriculum(l));
		}
		File db = context.getDatabasePath(SQL.DATABASE_NAME);
		SQLiteDatabase sqlite = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// The version is written after the DAOs have filled the file and before it is zipped, so
		// the packaged database carries the current version code.
		sqlite.setVersion(Config.VERSION_CODE);
		sqlite.close();
		File out = new File("src/main/assets/nce_db.zip");
		// FileOutputStream overwrites any existing asset. The zip holds a single entry, named
		// after the database, containing the raw database file.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out))) {
			zip.putNextEntry(new ZipEntry(SQL.DATABASE_NAME));
			zip.write(Files.readAllBytes(db.toPath()));
			zip.closeEntry();
		}
		System.out.println("wrote " + out.getAbsolutePath());
	}
}
