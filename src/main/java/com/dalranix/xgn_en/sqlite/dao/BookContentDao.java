/*
 * Keeps an in-memory map of BookContent rows keyed by bookNumber_curNumber. The map is loaded once
 * from the BookContent table and enriched with two facts: whether a matching Curriculum row
 * exists, and whether each audio file is on disk. Readers fill the map on first use through
 * findAllByBookNumber, while the mark methods and refreshHasAudioMark change cached entries in
 * place without touching the database. clearCache empties the map so the next read reloads it.
 * Everything runs under cacheLock on the single instance handed out by Get.
 */
package com.dalranix.xgn_en.sqlite.dao;

import android.database.Cursor;

import com.dalranix.xgn_en.sqlite.domain.BookContent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * 
 * BookContentDao数据操作 
 *
 */
public class BookContentDao extends BaseDao {

	private final Object cacheLock = new Object();
	
	private static BookContentDao instance = null;
	public static synchronized BookContentDao Get(){
		if(instance == null){
			instance = new BookContentDao();
		}
		return instance;
	}
	
	/**
	 * Shared map from "bookNumber_curNumber" to BookContent; an empty map is treated as not yet
	 * loaded.
	 */
	private static final HashMap cache = new HashMap();
	
	private HashMap loadCache(){
		synchronized(cacheLock){
			final HashMap map = new HashMap();
			Cursor c = null;
			try {
				c = db.rawQuery("SELECT * FROM BookContent ORDER BY id,bookNumber", null);
				while(c.moveToNext()){
					final BookContent bc = new BookContent();
					bc.setId(c.getInt(c.getColumnIndex("id")));
					bc.setTitle(c.getString(c.getColumnIndex("title")));
					bc.setBookNumber(c.getString(c.getColumnIndex("bookNumber")));
					bc.setTranslation(c.getString(c.getColumnIndex("translation")));
					bc.setCurNumber(c.getString(c.getColumnIndex("curNumber")));
					// Book 1 lesson 3 gives key "1_3"; a later row with the same pair replaces the
					// earlier one in the map.
					map.put(bc.getBookNumber() + "_" + bc.getCurNumber(), bc);
				}
				// Closed before c is reused for the second query, since finally closes only the
				// last cursor.
				c.close();
				
				// Sets hasText on each cached entry that has a Curriculum row; Curriculum pairs
				// with no BookContent row are ignored.
				c = db.rawQuery("SELECT bookNumber,curNumber FROM Curriculum ORDER BY id", new String[]{});
				while(c.moveToNext()){
					String key = c.getString(0) + "_" + c.getString(1);
					if(map.containsKey(key)){
						BookContent bc = (BookContent)map.get(key);
						bc.setHasText(true);
					}
				}
				
				// Audio flags record whether the local paths exist at load time;
				// refreshHasAudioMark repeats this check later.
				for(Iterator it = map.values().iterator();it.hasNext();){
					BookContent bc = (BookContent)it.next();
					String audioName1 = bc.getAudiosEnLocalPath();
					String audioName2 = bc.getAudiosUsLocalPath();
					bc.setHasAudioEnMark(new File(audioName1).exists());
					bc.setHasAudioUsMark(new File(audioName2).exists());
				}
			} finally {
				if(c != null){
					c.close();
				}
			}
			return map;
		}
	}
	/**
	 * 清除缓存
	 */
	public void clearCache(){
		synchronized(cacheLock){
			cache.clear();
		}
	}
	
	public BookContent find(String bookNumber,String curNumber){
		synchronized(cacheLock){
			// Called only to load the cache when it is empty; the returned list is discarded.
			findAllByBookNumber();
			final String key = bookNumber + "_" + curNumber;
			if(cache.containsKey(key)){
				// Hands back clone() of the cached entry rather than the entry itself.
				return ((BookContent)cache.get(key)).clone();
			} 
			return null;
		}
	}
	
	public ArrayList findAllByBookNumber(){
		synchronized(cacheLock){
			ArrayList result = null;
			try{
				// An empty cache, whether never loaded or cleared, triggers a full reload, and an
				// empty BookContent table therefore reloads on every call.
				if(cache.size() == 0){
					cache.putAll(loadCache());
				}
				// This list holds the cached objects themselves sorted by BookContentComparator,
				// unlike find and findByBookNumber, which return clones.
				result = new ArrayList(cache.values());
				Collections.sort(result, new BookContentComparator(this));
			}catch(NoSuchElementException e){//NULL情况
				result = new ArrayList();
			}
			return result;
		}
	}
	
	public List findByBookNumber(String bookNumber){
		synchronized(cacheLock){
			findAllByBookNumber();
			ArrayList bookContentList = new ArrayList();
			try{
				// Iterates over a copy of the values. Entries with a different bookNumber are
				// skipped, and a null bookNumber argument throws.
				for(Iterator it = new ArrayList(cache.values()).iterator();it.hasNext();){
					BookContent entry = (BookContent)it.next();
					if(entry != null){
						if(bookNumber.equals(entry.getBookNumber())){
							bookContentList.add(entry.clone());
						}
					}
				}
			}catch(NoSuchElementException e){//NULL情况
				
			}
			Collections.sort(bookContentList, new BookContentComparator(this));
			return bookContentList;
		}
	}
	
	public void markAudioEnExist(String bookNumber,String curNumber,boolean exsit){
		synchronized(cacheLock){
			final String key = bookNumber + "_" + curNumber;
			// Pairs not in the cache are ignored, and nothing is written to the database; the next
			// reload recomputes the flag from the files.
			if(cache.containsKey(key)){
				BookContent bc = (BookContent)cache.get(key);
				bc.setHasAudioEnMark(exsit);
			} 
		}
	}
	
	public void markAudioUsExist(String bookNumber,String curNumber,boolean exsit){
		synchronized(cacheLock){
			final String key = bookNumber + "_" + curNumber;
			if(cache.containsKey(key)){
				BookContent bc = (BookContent)cache.get(key);
				bc.setHasAudioUsMark(exsit);
			} 
		}
	}
	
	public void markTextExist(String bookNumber,String curNumber,boolean exsit){
		synchronized(cacheLock){
			final String key = bookNumber + "_" + curNumber;
			if(cache.containsKey(key)){
				BookContent bc = (BookContent)cache.get(key);
				bc.setHasText(exsit);
			} 
		}
	}
	
	public void refreshHasAudioMark(){
		synchronized(cacheLock){
			if(cache != null){
				for(Iterator it = cache.values().iterator();it.hasNext();){
					BookContent bc = (BookContent)it.next();
					String audioName1 = bc.getAudiosEnLocalPath();
					String audioName2 = bc.getAudiosUsLocalPath();
					bc.setHasAudioEnMark(new File(audioName1).exists());
					bc.setHasAudioUsMark(new File(audioName2).exists());
				}
			}
		}
	}
	
}
