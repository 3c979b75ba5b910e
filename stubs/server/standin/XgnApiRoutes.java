// Stand-in server routes for the app's lesson API at www.server.example/xgn/ (lessons from the server).
// POST findCurriculumByWherePage (form bookNumber, optional curNumber, pageSize): the book's sample lessons
// (up to pageSize; an empty page when it holds the book but not that lesson; 404 for a book it doesn't
// hold) as a JSON array with the fields as the lesson DB holds them (swapped, not encrypted:
// BuildLessonDatabase.curriculum), DES-encrypted under the key the client itself uses
// (RemoteAccessImpl.getDesKey). A test changes a lesson's section (en, us, words, explain, exercise,
// videos) with StandInServer.data().put("lesson.<book>_<cur>.<section>", text).
package standin;

import com.dalranix.core.utils.DESUtils;
import com.dalranix.xgn_en.BuildLessonDatabase;
import com.dalranix.xgn_en.remote.RemoteAccessImpl;
import com.dalranix.xgn_en.sqlite.domain.Curriculum;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.Lessons.Lesson;
import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * Keeps at most pageSize (10 when absent) lessons matching bookNumber and the optional curNumber,
 * with each id the lesson's 1-based position across all lessons, not within the book. The method
 * and book checks come only after the page is built, and the DES key is read from
 * RemoteAccessImpl.getDesKey by reflection.
 */
public class XgnApiRoutes {

	public static void register() {
		StandInServer.route("www.server.example", "/xgn/findCurriculumByWherePage", XgnApiRoutes::lessons);
	}

	static Response lessons(Request r) throws Exception {
		String book = r.param("bookNumber"), cur = r.param("curNumber");
		int pageSize = r.param("pageSize") == null ? 10 : Integer.parseInt(r.param("pageSize"));
		JSONArray array = new JSONArray();
		boolean bookHeld = false;
		List<Lesson> all = Lessons.all();
		for (int i = 0; i < all.size(); i++) {
			Lesson l = all.get(i);
			bookHeld |= l.book.equals(book);
			if (l.book.equals(book) && (cur == null || l.cur.equals(cur)) && array.length() < pageSize) {
				array.put(json(i + 1, changed(l)));
			}
		}
		if (!"POST".equals(r.method) || !bookHeld) {
			return null;
		}
		Method key = RemoteAccessImpl.class.getDeclaredMethod("getDesKey");
		key.setAccessible(true);
		return Response.text("text/plain", DESUtils.encryptDES(array.toString(), (String) key.invoke(null)));
	}

	/** The lesson with the sections a run changed through StandInServer.data(). */
	static Lesson changed(Lesson l) {
		String prefix = "lesson." + l.code() + ".";
		for (Map.Entry<String, String> e : StandInServer.data().entrySet()) {
			if (e.getKey().startsWith(prefix)) {
				l.sections.put(e.getKey().substring(prefix.length()), e.getValue());
			}
		}
		return l;
	}

	static JSONObject json(int id, Lesson l) throws Exception {
		Curriculum c = BuildLessonDatabase.curriculum(l);
		return new JSONObject().put("id", id).put("bookNumber", c.getBookNumber()).put("curNumber", c.getCurNumber())
				.put("bookEnContent", c.getBookEnContent()).put("bookContent", c.getBookEnContent())
				.put("bookUsContent", c.getBookUsContent()).put("picsPath", c.getPicsPath())
				.put("audiosEnPath", c.getAudiosEnPath()).put("audiosUsPath", c.getAudiosUsPath())
				.put("videosPath", c.getVideosPath()).put("words", c.getWords()).put("explain", c.getExplain())
				.put("exercise", c.getExercise()).put("audiosEnPathSize", c.getAudiosEnPathSize())
				.put("audiosUsPathSize", c.getAudiosUsPathSize());
	}
}
