// Stand-in data: reads the sample lessons of stubs/data/lessons.txt for the stand-in server and the
// tool that builds the app's lesson database asset.
package standin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Lessons {

	public static class Lesson {
		public String book, cur, title, translation;
		public final Map<String, String> sections = new LinkedHashMap<String, String>();

		public String section(String name) {
			String s = sections.get(name);
			return s == null ? "" : s;
		}

		public String en() {
			return section("en");
		}

		public String us() {
			return sections.containsKey("us") ? section("us") : en();
		}

		/** Seconds of audio: the last sentence's time plus three seconds. */
		public double audioSeconds() {
			double last = 0;
			for (String line : en().split("\n")) {
				String f = line.split("\\|")[0];
				if (f.matches("\\d\\d:\\d\\d\\.\\d\\d")) {
					last = Integer.parseInt(f.substring(0, 2)) * 60 + Double.parseDouble(f.substring(3));
				}
			}
			return last + 3;
		}

		public String code() {
			return book + "_" + cur;
		}
	}

	public static File dataDir() {
		return new File(System.getProperty("standin.data", "stubs/data"));
	}

	public static List<Lesson> all() {
		List<Lesson> list = new ArrayList<Lesson>();
		try {
			Lesson lesson = null;
			String section = null;
			StringBuilder text = null;
			List<String> lines = Files.readAllLines(new File(dataDir(), "lessons.txt").toPath(), StandardCharsets.UTF_8);
			lines.add("== end");
			for (String line : lines) {
				if (line.startsWith("#")) {
					continue;
				}
				if (line.startsWith("== ") || line.startsWith("@") && !line.equals("@@")) {
					if (section != null) {
						lesson.sections.put(section, text.toString().trim());
					}
					section = null;
					if (line.startsWith("== ")) {
						if (lesson != null) {
							list.add(lesson);
						}
						String[] f = line.substring(3).split("\\|");
						if (f.length < 4) {
							break;
						}
						lesson = new Lesson();
						lesson.book = f[0];
						lesson.cur = f[1];
						lesson.title = f[2];
						lesson.translation = f[3];
					} else {
						section = line.substring(1);
						text = new StringBuilder();
					}
				} else if (section != null) {
					text.append(line.equals("@@") ? "@" : line + "\n");
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		for (Lesson l : list) {
			// questions end at "@" markers; the app splits on "@" with no blank line around it
			l.sections.computeIfPresent("exercise", (k, v) -> v.replace("\n@", "@").trim());
		}
		return list;
	}

	public static Lesson find(String book, String cur) {
		for (Lesson l : all()) {
			if (l.book.equals(book) && l.cur.equals(cur)) {
				return l;
			}
		}
		return null;
	}
}
