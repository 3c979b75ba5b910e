// Stand-in server routes for the data packages at downloads.example/xgn/down/ and the offline help page at www.site.example.
// A package NCE<book>_<from>_<to>.zip holds the audio of the sample lessons of that book and range, laid out
// as the app unzips it into /sdcard/.xgn/ (folder entries first: mp3/, mp3/en/, mp3/us/, then
// mp3/en/<book>_<cur>.mp3 ...), plus a stored padding entry that makes it larger than the 30 MB the
// client requires; it is served byte-swapped as the app's DownloadData.zipDes leaves it.
package standin;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.Lessons.Lesson;
import standin.StandInServer.Request;
import standin.StandInServer.Response;

public class DataPackageRoutes {

	static final int PADDING = 30 * 1024 * 1024;

	public static void register() {
		StandInServer.route("downloads.example", "/xgn/down/", DataPackageRoutes::dataPackage);
		StandInServer.route("www.site.example", "/xgn_data_down_8_0_en.html", r -> Response.text("text/html; charset=utf-8",
				"<html><body><h3>Install the data packages from a PC</h3><ol>"
						+ "<li>On the PC, download the book's package: http://downloads.example/xgn/down/NCE&lt;book&gt;_&lt;from&gt;_&lt;to&gt;.zip"
						+ " (the names the package screen shows).</li>"
						+ "<li>Connect the phone and copy the file into the folder .xgn/download_data/ on its SD card.</li>"
						+ "<li>Open the package screen again: the package shows as downloaded; tap it to install.</li>"
						+ "</ol></body></html>"));
	}

	static Response dataPackage(Request r) throws Exception {
		String[] m = Routes.match(r.path.substring(r.path.lastIndexOf('/')), "/NCE(\\d)_(\\d+)_(\\d+)\\.zip");
		if (m == null) {
			return null;
		}
		List<Lesson> lessons = new ArrayList<Lesson>();
		for (Lesson l : Lessons.all()) {
			int cur = Integer.parseInt(l.cur);
			if (l.book.equals(m[1]) && cur >= Integer.parseInt(m[2]) && cur <= Integer.parseInt(m[3])) {
				lessons.add(l);
			}
		}
		if (lessons.isEmpty()) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			for (String dir : new String[] { "mp3/", "mp3/en/", "mp3/us/" }) {
				zip.putNextEntry(new ZipEntry(dir));
			}
			for (Lesson l : lessons) {
				for (String voice : new String[] { "en", "us" }) {
					zip.putNextEntry(new ZipEntry("mp3/" + voice + "/" + l.code() + ".mp3"));
					zip.write(StandInServer.mp3(l.audioSeconds()));
				}
			}
			ZipEntry padding = new ZipEntry(m[0].substring(1).replace(".zip", ".pad"));
			padding.setMethod(ZipEntry.STORED);
			padding.setSize(PADDING);
			CRC32 crc = new CRC32();
			crc.update(new byte[PADDING]);
			padding.setCrc(crc.getValue());
			zip.putNextEntry(padding);
			zip.write(new byte[PADDING]);
		}
		byte[] data = out.toByteArray();
		// DownloadData.zipDes: bytes 0<->1, 2<->3, 4<->5 at every 1,024,000-byte step short of the end
		for (int seek = 0; data.length > seek + 1024000; seek += 1024000) {
			for (int i = seek; i < seek + 6; i += 2) {
				byte b = data[i];
				data[i] = data[i + 1];
				data[i + 1] = b;
			}
		}
		return new Response(200, "application/zip", data);
	}
}
