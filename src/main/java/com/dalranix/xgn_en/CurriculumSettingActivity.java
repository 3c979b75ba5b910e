/*
 * Settings screen for lesson display, plus static getters other screens use to read the same
 * values. Every getter lazily opens the "xgn_menu_config" preferences under one lock, so the
 * shared instance is created once whichever thread calls first. The screen loads its preference
 * rows from an XML resource and stores them in that same file. onResume copies stored values back
 * into the list and checkbox rows and shows each color as hex. Tapping a color row opens a color
 * picker whose listener receives the preferences and the row's key.
 */
package com.dalranix.xgn_en;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.dalranix.core.app.ExApplication;
import com.dalranix.core.utils.RUtils;
import com.dalranix.core.widget.ColorPickerDialog;

public class CurriculumSettingActivity extends PreferenceActivity {
	
		/**
		 * Preference key for the accent; getCurrentYinzhong turns its stored label into "en" or
		 * "us".
		 */
		public static final String en_us_switch = "en_us_switch";
	
		/**
		 * Shared by all getters and instances; null until the first getter runs, and read or set
		 * only inside lock.
		 */
		private static SharedPreferences preferences;
		
		private static final Object lock = new Object();
		
	    /**
	     * Signed ARGB int fallbacks, used by the getters, the color picker and the summaries when
	     * no color is stored.
	     */
	    static int defaultFontColor = -15851991;
	    static int defaultBgColor = -2163457;
	    
	    public static int getDisplayBgColor(){
	    	synchronized (lock) {
	    		if(preferences == null){
	    			preferences = ExApplication.Get().getSharedPreferences("xgn_menu_config", Context.MODE_PRIVATE);
	    		}
	    		return preferences.getInt("display_bg_color", defaultBgColor);
			}
	    }
	    
	    public static int getDisplayFontColor(){
	    	synchronized (lock) {
	    		if(preferences == null){
	    			preferences = ExApplication.Get().getSharedPreferences("xgn_menu_config", Context.MODE_PRIVATE);
	    		}
	    		return preferences.getInt("display_font_color", defaultFontColor);
			}
	    }
	    
		/**
		 * 
		 * @return int 1 表示右对齐，0 表示居中对齐，其余为 -1。
		 */
		public static int getDisplayContentTypeInt(){
			// Compares the stored label text, so the default "左对齐" and any unknown label both give
			// -1.
			String text = getDisplayContentType();
			int alignment = -1;
			if("居中对齐".equals(text)){
				alignment = 0;
			}else if("右对齐".equals(text)){
				alignment = 1;
			}
			return alignment;
		}
		
	    public static String getDisplayContentType(){
	    	synchronized (lock) {
	    		if(preferences == null){
	    			preferences = ExApplication.Get().getSharedPreferences("xgn_menu_config", Context.MODE_PRIVATE);
	    		}
	    		return preferences.getString("display_content_type", "左对齐");
			}
	    }
	    
	    public static int getDisplayFontSize(){
	    	synchronized (lock) {
	    		if(preferences == null){
	    			preferences = ExApplication.Get().getSharedPreferences("xgn_menu_config", Context.MODE_PRIVATE);
	    		}
	    		// Stored as text such as "18sp"; removing "sp" gives 18, and a value without a
	    		// number throws NumberFormatException.
	    		String size = preferences.getString("display_font_size", "18sp");
	    		return Integer.parseInt(size.replace("sp", ""));
			}
	    }
	    
	    public static boolean isAutoIntoNextCur(){
	    	synchronized (lock) {
	    		if(preferences == null){
	    			preferences = ExApplication.Get().getSharedPreferences("xgn_menu_config", Context.MODE_PRIVATE);
	    		}
	    		return preferences.getBoolean("auto_into_next_cur", false);
			}
	    }
	    
		public static String getCurrentYinzhong() {
			synchronized (lock) {
				if(preferences == null){
	    			preferences = ExApplication.Get().getSharedPreferences("xgn_menu_config", Context.MODE_PRIVATE);
	    		}
				
				String curYinZhong = preferences.getString(en_us_switch, "英音");
				// Only an exact "英音" maps to "en"; any other stored label gives "us".
				if(curYinZhong.equals("英音")){
					return "en";
				}else{
					return "us";
				}
			}
		}
	
	
		int bgColorAlt = -4925970;
		int fontColorAlt = -15127758;
		
		int customFontColor = defaultFontColor;
		int customBgColor = defaultBgColor;
	    

	 @Override
		    protected void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);
		 
		        // Points this screen's reads and writes at "xgn_menu_config", the file the static
		        // getters use, before the preferences read their values.
		        getPreferenceManager().setSharedPreferencesName("xgn_menu_config");
		        
		        // The XML resource is found by name through RUtils.
		        addPreferencesFromResource(RUtils.getRXmlID(this, "xa_menu_content_setting"));
		        
		        
		  }

		
	    @Override
	    public boolean  onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference){
	        
	   	 // This is the "xgn_menu_config" file, since onCreate renamed the manager's file before
	   	 // loading.
	   	 SharedPreferences sharedPreferences = this.getPreferenceManager().getSharedPreferences();
	    	
	    	 String key = preference.getKey();
	    	 // Only the two color rows open the picker and consume the click; other rows return
	    	 // false so their default handling runs.
	    	 if("display_bg_color".equals(key) || "display_font_color".equals(key)){
	    		 // Falls back to defaultBgColor and defaultFontColor, as the getters do.
	    		 int color = sharedPreferences.getInt(key, "display_bg_color".equals(key) ? defaultBgColor : defaultFontColor);
	    		 // One listener class serves both colors because it is given the key to write.
	    		 ColorPickerDialog dialog = new ColorPickerDialog(preferenceScreen.getContext(),color, new CurriculumColorSelectListener(this, sharedPreferences, key));
	    		 dialog.show();
	    		 
	    		 return true;
	    	 }
	    	 
			return false;
	    }
	    
	    
	    
	    @Override
	    protected void onResume() {
	      super.onResume();

	      SharedPreferences sharedPreferences = this.getPreferenceManager().getSharedPreferences();
	      
	      ListPreference listPreference = (ListPreference)this.getPreferenceManager().findPreference("display_font_size");
	      
	      // The row's own value is the fallback, so a key with nothing stored leaves the row
	      // unchanged.
	      listPreference.setValue(sharedPreferences.getString("display_font_size", listPreference.getValue()));
    	 
    	  listPreference =  (ListPreference)this.getPreferenceManager().findPreference("display_use_mode"); 
    	  // The use-mode row is filled from the value under "menu_content_use_mode", not from its
    	  // own key "display_use_mode".
    	  listPreference.setValue(sharedPreferences.getString("menu_content_use_mode", listPreference.getValue()));
    	    
    	  ListPreference modePreference = listPreference;
    	  
    	  final CheckBoxPreference checkBoxPreference = (CheckBoxPreference)this.getPreferenceManager().findPreference("hide_book_content_tra");
    	  
    	  checkBoxPreference.setChecked(sharedPreferences.getBoolean("hide_book_content_tra", false));
    	  
    	  listPreference =  (ListPreference)this.getPreferenceManager().findPreference("display_content_type"); 
    	  listPreference.setValue(sharedPreferences.getString("display_content_type", listPreference.getValue()));
    	  
    	  // The listener gets this row and the preferences, so it can act on a changed use mode.
    	  modePreference.setOnPreferenceChangeListener(new CurriculumModeChangeListener(this, sharedPreferences, modePreference));
    	  
    	  PreferenceScreen colorPreference = (PreferenceScreen)this.getPreferenceManager().findPreference("display_bg_color");
    	  
    	  // The summary shows "0x" plus Integer.toHexString of the stored or default color.
    	  colorPreference.setSummary("选择的色值是["+"0x"+Integer.toHexString(sharedPreferences.getInt("display_bg_color",defaultBgColor))+"]");
    	  
    	  colorPreference = (PreferenceScreen)this.getPreferenceManager().findPreference("display_font_color");
    	  colorPreference.setSummary("选择的色值是["+"0x"+Integer.toHexString(sharedPreferences.getInt("display_font_color",defaultFontColor))+"]");
      
	 }

	   
	 }
