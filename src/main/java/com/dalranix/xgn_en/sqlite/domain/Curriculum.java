/*
 * Holds one lesson's full content in the Curriculum table: English and US text blobs, a word list,
 * a video descriptor, media paths with their sizes, and a store time. The raw strings are parsed
 * lazily on the first getter call into cached lists of sentences, words and videos. The headline
 * and question sentences are filled only as a side effect of that sentence parsing. Setting a raw
 * string after parsing does not refresh these caches. copy() gives separate Sentence objects for
 * the headline and question fields but shares the cached lists.
 */
package com.dalranix.xgn_en.sqlite.domain;

import android.content.ContentValues;

import com.dalranix.core.dto.PlayAudio;
import com.dalranix.core.utils.StringUtil;
import com.dalranix.xgn_en.sqlite.dto.BookVideo;
import com.dalranix.xgn_en.sqlite.dto.Sentence;
import com.dalranix.xgn_en.sqlite.dto.Word;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class Curriculum extends Domain implements Cloneable {
	// 主键
	private Integer id;
	// 册
	private String bookNumber;
	// 课
	private String curNumber;
	// 课文
	private String bookEnContent;
	private String bookUsContent;

	private String bc;

	private String picsPath;
	private String audiosEnPath;
	private String audiosUsPath;
	private String audiosEnPathSize;
	private String audiosUsPathSize;
	private String videosPath;
	private Date storeTime;
	private String words;

	private String explain;

	private String exercise;

	/**
	 * explain and exercise start as empty strings, so getContentValues writes "" for them, while
	 * the other unset fields are written as null.
	 */
	public Curriculum() {
		explain = "";
		exercise = "";
	}

	/**
	 * Covers only 1 through 16; any other number returns "###". getBookVideos uses it for section
	 * labels, so a seventeenth video would be labelled "第###节".
	 */
	public static String getZhByNumber(int i) {
		switch (i) {
		case 1:
			return "一";
		case 2:
			return "二";
		case 3:
			return "三";
		case 4:
			return "四";
		case 5:
			return "五";
		case 6:
			return "六";
		case 7:
			return "七";
		case 8:
			return "八";
		case 9:
			return "九";
		case 10:
			return "十";
		case 11:
			return "十一";
		case 12:
			return "十二";
		case 13:
			return "十三";
		case 14:
			return "十四";
		case 15:
			return "十五";
		case 16:
			return "十六";
		}
		return "###";
	}

	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * super.clone is shallow, so only the four Sentence fields are duplicated with Sentence.copy.
	 * The cached lists and the storeTime Date stay shared with the original. The result is null if
	 * cloning fails.
	 */
	public Curriculum copy() {
		Curriculum curriculum;
		try {
			curriculum = (Curriculum) this.clone();
			if (curriculum.enHeadline != null) {
				curriculum.enHeadline = curriculum.enHeadline.copy();
			}
			if (curriculum.enQuestion != null) {
				curriculum.enQuestion = curriculum.enQuestion.copy();
			}
			if (curriculum.usHeadline != null) {
				curriculum.usHeadline = curriculum.usHeadline.copy();
			}
			if (curriculum.usQuestion != null) {
				curriculum.usQuestion = curriculum.usQuestion.copy();
			}
		} catch (CloneNotSupportedException e) {
			curriculum = null;
		}
		return curriculum;
	}

	/**
	 * Shares the path scheme of BookContent.getAudiosEnLocalPath, so a lesson and its index entry
	 * point to the same file, for example "/sdcard/.xgn/mp3/en/1_5.mp3".
	 */
	public String getAudiosEnLocalPath() {
		StringBuilder sb = new StringBuilder();
		sb.append("/sdcard/.xgn/mp3/en/").append(bookNumber).append("_").append(curNumber).append(".mp3");
		return sb.toString();
	}

	public String getAudiosEnPath() {
		return audiosEnPath;
	}

	public String getAudiosEnPathSize() {
		return audiosEnPathSize;
	}

	public String getAudiosUsLocalPath() {
		StringBuilder sb = new StringBuilder();
		sb.append("/sdcard/.xgn/mp3/us/").append(bookNumber).append("_").append(curNumber).append(".mp3");
		return sb.toString();
	}

	public String getAudiosUsPath() {
		return audiosUsPath;
	}

	public String getAudiosUsPathSize() {
		return audiosUsPathSize;
	}

	public String getBc() {
		return bc;
	}

	public String getBookEnContent() {
		return bookEnContent;
	}

	/**
	 * 英音课文句子，每行格式为 时间|英文|中文
	 */
	public ArrayList getBookEnSentences() {
		// Parsing happens once; later calls return the cached list even if bookEnContent has
		// changed. A null bookEnContent throws NullPointerException. A line is kept only if it
		// splits on the regex "\|" into exactly three parts. Because split drops trailing empty
		// parts, "00:01.00|Hello.|" is skipped.
		if (bookEnSentences == null) {
			ArrayList list = new ArrayList();
			String[] sentenceDatas = bookEnContent.split("\n");
			String[] sentenceData;
			for (String data : sentenceDatas) {
				sentenceData = data.split("\\|");
				if (sentenceData.length == 3) {
					// A "headline" line is stored in enHeadline and left out of the list. A
					// "question" line is stored in enQuestion and also listed with "Q: " and "问题:
					// " prefixes and the fixed time "00:00.05".
					if ("headline".equals(sentenceData[0])) {
						enHeadline = new Sentence(null, sentenceData[1], sentenceData[2]);
					} else if ("question".equals(sentenceData[0])) {
						enQuestion = new Sentence(null, sentenceData[1], sentenceData[2]);
						list.add(new Sentence("00:00.05", "Q: " + sentenceData[1], "问题: " + sentenceData[2]));
					} else {
						list.add(new Sentence(sentenceData[0], sentenceData[1], sentenceData[2]));
					}
				}
			}

			bookEnSentences = list;
		}
		return bookEnSentences;
	}

	public String getBookNumber() {
		return this.bookNumber;
	}

	public String getBookUsContent() {
		return bookUsContent;
	}

	/**
	 * 美音课文句子，每行格式为 时间|英文|中文
	 */
	public ArrayList getBookUsSentences() {
		// Parses the same way as getBookEnSentences but separately, so the US headline and
		// question are filled only from bookUsContent.
		if (bookUsSentences == null) {
			ArrayList list = new ArrayList();
			String[] sentenceDatas = bookUsContent.split("\n");
			String[] sentenceData;
			for (String data : sentenceDatas) {
				sentenceData = data.split("\\|");
				if (sentenceData.length == 3) {
					if ("headline".equals(sentenceData[0])) {
						usHeadline = new Sentence(null, sentenceData[1], sentenceData[2]);
					} else if ("question".equals(sentenceData[0])) {
						usQuestion = new Sentence(null, sentenceData[1], sentenceData[2]);
						list.add(new Sentence("00:00.05", "Q: " + sentenceData[1], "问题: " + sentenceData[2]));
					} else {
						list.add(new Sentence(sentenceData[0], sentenceData[1], sentenceData[2]));
					}
				}
			}
			bookUsSentences = list;
		}
		return bookUsSentences;
	}

	public ArrayList getBookVideos() {
		if (bookVideos == null) {
			ArrayList list = new ArrayList();
			if (StringUtil.isNotEmpty(videosPath)) {
				// Both "|" and "_" must appear somewhere in videosPath, or the cached list stays
				// empty. Each line reads code|swfSize|mp4Size, and a line with fewer than three
				// parts throws ArrayIndexOutOfBoundsException.
				if (videosPath.contains("|") && videosPath.contains("_")) {
					String[] split = videosPath.split("\n");
					for (int i = 0; i < split.length; i++) {
						String swf = split[i];
						// The line at index i becomes section i+1. For example, with bookNumber
						// "1", line "1_01|120|340" becomes section "1" labelled "第一节" with an mp4
						// URL ending "/mp4/1/1_01.x264.mp4".
						String bn = "第" + getZhByNumber(i + 1) + "节";
						String[] split2 = swf.split("\\|");
						String swfSize = split2[1].trim();
						String mp4Size = split2[2].trim();
						String vc = split2[0].trim();
						BookVideo bookVideo = new BookVideo(String.valueOf(i + 1), bn, vc, swfSize, mp4Size);
						bookVideo.setRemoteSwfUrl("http://content.example/xgn/swf/" + bookNumber + "/" + vc + ".swf");
						bookVideo.setRemoteMp4Url("http://content.example/xgn/mp4/" + bookNumber + "/" + vc + ".x264.mp4");
						list.add(bookVideo);
					}

					for (Iterator iterator = list.iterator(); iterator.hasNext();) {
						BookVideo bookVideo = (BookVideo) iterator.next();
						// Each cached video keeps a back-reference to this Curriculum, and the
						// clones returned below inherit it.
						bookVideo.setCurriculum(this);
					}
				}
			}
			bookVideos = list;
		}

		// The cache itself is never returned. Each call returns fresh clones, so callers can
		// change them without touching the cache. A video whose clone fails is silently left out.
		ArrayList<BookVideo> list = new ArrayList<BookVideo>();
		for (BookVideo bookVideo : (ArrayList<BookVideo>) bookVideos) { // 每次都返回克隆
			try {
				list.add(bookVideo.clone());
			} catch (CloneNotSupportedException e) {
			}
		}
		return list;
	}

	public ContentValues getContentValues() {
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("id", id);
		contentvalues.put("bookNumber", bookNumber);
		contentvalues.put("curNumber", curNumber);
		contentvalues.put("bookEnContent", bookEnContent);
		contentvalues.put("bookUsContent", bookUsContent);
		contentvalues.put("picsPath", picsPath);
		contentvalues.put("audiosEnPath", audiosEnPath);
		contentvalues.put("audiosUsPath", audiosUsPath);
		contentvalues.put("audiosEnPathSize", audiosEnPathSize);
		contentvalues.put("audiosUsPathSize", audiosUsPathSize);
		contentvalues.put("videosPath", videosPath);
		contentvalues.put("words", words);
		// storeTime must be set before saving, because a null Date throws here. The value is
		// stored as a string of epoch milliseconds.
		contentvalues.put("storeTime", String.valueOf(storeTime.getTime()));

		contentvalues.put("explain", explain);
		contentvalues.put("exercise", exercise);
		return contentvalues;
	}

	public String getCurNumber() {
		return this.curNumber;
	}

	/**
	 * 单词，每行三段以 | 分隔，取前两段
	 */
	public ArrayList getCurWords() {
		if (curWords == null) {
			ArrayList list = new ArrayList();
			// A null words field throws NullPointerException. Lines must split into exactly three
			// parts, and only the first two become the Word.
			String[] wordData = words.split("\n");
			String[] wordEnglish;
			for (String data : wordData) {
				wordEnglish = data.split("\\|");
				if (wordEnglish.length == 3) {
					list.add(new Word(wordEnglish[0], wordEnglish[1]));
				}
			}
			curWords = list;
		}
		return curWords;
	}

	public Sentence getEnHeadline() {
		// If the text has no headline line, this stays null. After the first parse the sentence
		// list is cached, so later calls do not rescan.
		if (enHeadline == null) {
			getBookEnSentences();
		}
		return enHeadline;
	}

	public PlayAudio getEnPlayAudio() {
		PlayAudio playAudio = new PlayAudio();
		// For book "1" and lesson "5" the display reads "新概念第1册第5课". The lyric content is the raw
		// bookEnContent, time-stamped lines included.
		playAudio.setDisplay("新概念第" + getBookNumber() + "册第" + getCurNumber() + "课");
		playAudio.setLrcContent(getBookEnContent());
		playAudio.setLocalPath(getAudiosEnLocalPath());
		return playAudio;
	}

	public Sentence getEnQuestion() {
		if (enQuestion == null) {
			getBookEnSentences();
		}
		return enQuestion;
	}

	public String getExercise() {
		return exercise;
	}

	public String getExplain() {
		return explain;
	}

	public Integer getId() {
		return this.id;
	}

	public String getPicsPath() {
		return picsPath;
	}

	public Date getStoreTime() {
		return storeTime;
	}

	public String getTableName() {
		return "Curriculum";
	}

	public String getUniqueKey() {
		return "id";
	}

	public Sentence getUsHeadline() {
		if (usHeadline == null) {
			getBookUsSentences();
		}
		return usHeadline;
	}

	public PlayAudio getUsPlayAudio() {
		PlayAudio playAudio = new PlayAudio();
		playAudio.setDisplay("新概念第" + getBookNumber() + "册第" + getCurNumber() + "课");
		playAudio.setLrcContent(getBookUsContent());
		playAudio.setLocalPath(getAudiosUsLocalPath());
		return playAudio;
	}

	public Sentence getUsQuestion() {
		if (usQuestion == null) {
			getBookUsSentences();
		}
		return usQuestion;
	}

	public String getVideosPath() {
		return videosPath;
	}

	public String getWords() {
		return words;
	}

	public boolean isExpired() {
		return false;
	}

	public void setAudiosEnPath(String audiosEnPath) {
		this.audiosEnPath = audiosEnPath;
	}

	public void setAudiosEnPathSize(String audiosEnPathSize) {
		this.audiosEnPathSize = audiosEnPathSize;
	}

	public void setAudiosUsPath(String audiosUsPath) {
		this.audiosUsPath = audiosUsPath;
	}

	public void setAudiosUsPathSize(String audiosUsPathSize) {
		this.audiosUsPathSize = audiosUsPathSize;
	}

	public void setBc(String bc) {
		this.bc = bc;
	}

	public void setBookEnContent(String bookEnContent) {
		this.bookEnContent = bookEnContent;
	}

	public void setBookNumber(String bookNumber) {
		this.bookNumber = bookNumber;
	}

	public void setBookUsContent(String bookUsContent) {
		this.bookUsContent = bookUsContent;
	}

	public void setCurNumber(String curNumber) {
		this.curNumber = curNumber;
	}

	public void setExercise(String exercise) {
		this.exercise = exercise;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setPicsPath(String picsPath) {
		this.picsPath = picsPath;
	}

	public void setStoreTime(Date storeTime) {
		this.storeTime = storeTime;
	}

	public void setVideosPath(String videosPath) {
		this.videosPath = videosPath;
	}

	public void setWords(String words) {
		this.words = words;
	}

	/** 单词句子 */
	private ArrayList curWords;
	/** 课文的英文句子 **/
	private ArrayList bookEnSentences;
	/**
	 * Stays null until getBookUsSentences first runs, and this null check is what decides whether
	 * that method parses.
	 */
	private ArrayList bookUsSentences;
	/**
	 * The question and headline fields are set only by sentence parsing, never by setters, and
	 * they are not persisted.
	 */
	private Sentence usQuestion;
	private Sentence enQuestion;
	private Sentence enHeadline;
	private Sentence usHeadline;
	/** 视频集合 */
	private ArrayList bookVideos;
}
