/*
 * List adapter for the lines of a lyric or transcript view in the audio player. Each row shows a
 * sentence and its translation, with visibility, font size and colour read from the player
 * settings. The item at index selected plays an "in" animation and the item just before it an
 * "out" animation. The height helpers measure rows already laid out in the list view's
 * LinearLayout container, not rows produced by this adapter.
 */
package com.dalranix.core.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalranix.core.activity.AudioPlayerSettingActivity;
import com.dalranix.core.dto.LrcSentence;
import com.dalranix.core.utils.RUtils;
import com.dalranix.core.utils.StringUtil;
import com.dalranix.core.widget.AudioPlayerLrcEntityLayout;
import com.dalranix.core.widget.AudioPlayerLrcListView;

import java.util.ArrayList;
import java.util.List;

public class LrcAdapter extends BaseAdapter{

	/**
	 * Index of the highlighted sentence; -1 means none is selected, which is what loadData resets
	 * it to.
	 */
	public int selected = -1;
	public List lists = new ArrayList();

	private Context context;
	private boolean hideEngContent = false;
	private boolean hideTraContent = false;

	/**
	 * These defaults are always overwritten in the constructor by the current settings.
	 */
	private int fontSize = 18;
	private int fontColor = 0xFF0E1E29;
	public LrcAdapter(Context c) {
		context = c;
		hideEngContent = AudioPlayerSettingActivity.isHideEngContent();
		hideTraContent = AudioPlayerSettingActivity.isHideTraContent();
		fontSize = AudioPlayerSettingActivity.getDisplayFontSize();
		fontColor = AudioPlayerSettingActivity.getDisplayFontColor();

		// One shared default animation, started on both text views of every newly inflated row.
		// Fill-after keeps each row in the animation's end state.
		animation = AnimationUtils.loadAnimation(context, RUtils.getRAnimID(context, "mjkf_audio_player_lrc_def"));
		animation.setFillEnabled(true);
		animation.setFillAfter(true);

	}

	@Override
	public int getCount() {
		return lists.size();
	}

	//取得指定Item的高度
	public int getHeight(AudioPlayerLrcListView listView, int position){
		// Returns -1 when the container has no child at position.
		LinearLayout linearLayout = listView.getContainer();
		View view = linearLayout.getChildAt(position);
		if(view != null){
			return view.getHeight();
		}
		return -1;
	}

	@Override
	public LrcSentence getItem(int position) {
		return (LrcSentence)lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	//取得指定Item之下的高度
	public int getLeftHeight(AudioPlayerLrcListView listView, int position){
		int leftH = 0;
		LinearLayout linearLayout = listView.getContainer();
		int count = linearLayout.getChildCount();
		// Sums the heights of all rows after position. For example, with 5 rows and position 2,
		// rows 3 and 4 are added; a position at or beyond the last row gives 0.
		for(int i=position+1; i<count; i++){
			leftH += linearLayout.getChildAt(i).getHeight();
		}
		return leftH;
	}

	//取得指定Item之上的高度（含该Item）
	public int getPassHeight(AudioPlayerLrcListView listView, int position){
		int passH = 0;
		LinearLayout linearLayout = listView.getContainer();
		int count = linearLayout.getChildCount();
		// Includes position itself: position 2 sums rows 0, 1 and 2. The i<count check skips
		// indexes past the last child, so an out-of-range position just sums every row.
		for(int i=0; i<position+1; i++){
			if(i<count){
				passH += linearLayout.getChildAt(i).getHeight();
			}
		}
		return passH;
	}

	Animation animation;
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		//重用View
		TextView txt = null;
		TextView tra = null;
		if(convertView == null){
			// The layout is inflated without a parent, so the row takes no layout params from the
			// list at this point.
			convertView = (AudioPlayerLrcEntityLayout) View.inflate(context, RUtils.getRLayoutID(context, "mjkf_audio_player_lrc_list_entity"), null);
			txt = (TextView) convertView.findViewById(RUtils.getRID(context, "mjkf_lrc_txt"));
			tra = (TextView) convertView.findViewById(RUtils.getRID(context, "mjkf_lrc_tra"));
			txt.startAnimation(animation);
			tra.startAnimation(animation);
		}else{
			// On reuse the views are found by child order, so the inflated layout must keep the
			// sentence text first and the translation second.
			txt = (TextView) ((AudioPlayerLrcEntityLayout)convertView).getChildAt(0);
			tra = (TextView) ((AudioPlayerLrcEntityLayout)convertView).getChildAt(1);
		}
		// The tag records which sentence index this row currently shows.
		convertView.setTag(pos);
		LrcSentence sentence = (LrcSentence)lists.get(pos);
		txt.setText(sentence.toString());
		tra.setText(sentence.getTranslation());

        // The row just before the selected one animates out. With selected at -1, pos would have
        // to be -2, so no row matches.
        if (pos == selected - 1) {   //非选中项执行消失动画
            Animation a = AnimationUtils.loadAnimation(context, RUtils.getRAnimID(context, "mjkf_audio_player_lrc_out"));
            a.setFillEnabled(true);
            a.setFillAfter(true);
            txt.startAnimation(a);
            tra.startAnimation(a);
        }

        // When both this check and the one above match nothing, a reused row keeps whatever
        // animation it had before.
        if (pos == selected) {	//执行选中项动画
            Animation a = AnimationUtils.loadAnimation(context, RUtils.getRAnimID(context, "mjkf_audio_player_lrc_in"));
            a.setFillEnabled(true);
            a.setFillAfter(true);
            txt.startAnimation(a);
            tra.startAnimation(a);
        }

        // A line is hidden when the user setting hides it or when its text is empty, so a sentence
        // with no translation shows only one line.
        if(!hideEngContent && !StringUtil.isEmpty(sentence.toString())){
        	txt.setVisibility(View.VISIBLE);
        }else{
        	txt.setVisibility(View.GONE);
        }

        if(!hideTraContent && !StringUtil.isEmpty(sentence.getTranslation())){
        	tra.setVisibility(View.VISIBLE);
        }else{
        	tra.setVisibility(View.GONE);
        }


        // The same size and colour are applied to both lines on every bind, so setting changes
        // reach reused rows too.
        txt.setTextSize(fontSize);
    	txt.setTextColor(fontColor);
    	tra.setTextSize(fontSize);
    	tra.setTextColor(fontColor);

		return convertView;
	}

	/**
	 * 重新加载数据
	 * @param lists
	 */
	public void loadData(List lists){
		// Copies the given items into the adapter's own list rather than keeping the caller's
		// list, and clears the selection. The list is not notified here, so callers must call
		// notifyDataSetChanged themselves.
		this.lists.clear();
		this.selected = -1;
		this.lists.addAll(lists);
	}


	/**
	 * 初始化以清理原数据信息
	 */
	public void reset(){
		// Unlike loadData, selected is left as it was.
		this.lists.clear();
	}


	// 通知数据刚发生改变
	@Override
	public void notifyDataSetChanged() {

		// Re-reads the display settings before notifying, so a settings change shows on the next
		// refresh without building a new adapter.
		hideEngContent = AudioPlayerSettingActivity.isHideEngContent();
		hideTraContent = AudioPlayerSettingActivity.isHideTraContent();
		fontSize = AudioPlayerSettingActivity.getDisplayFontSize();
    	fontColor = AudioPlayerSettingActivity.getDisplayFontColor();

		super.notifyDataSetChanged();
	}

}
