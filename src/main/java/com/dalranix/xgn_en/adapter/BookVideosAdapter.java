/*
 * Lists book videos with their number, text, file size and download state, showing either the swf
 * or the mp4 variant as chosen at construction. getView tags each row's XgnSeekBar with its
 * BookVideo, so findViewByBookVideo can later find the bar of a visible row. Row taps go through
 * VideosClickListener to the registered OnItemClickListener. markDownloading flags an item so that
 * its next bind shows the downloading label.
 */
package com.dalranix.xgn_en.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalranix.xgn_en.R;
import com.dalranix.xgn_en.XgnSeekBar;
import com.dalranix.xgn_en.sqlite.dto.BookVideo;

import java.util.ArrayList;

public class BookVideosAdapter extends BaseAdapter {

	private ListView listView;
	private Context context;
	private LayoutInflater inflater;

	/**
	 * getItem and getView cast each element to BookVideo.
	 */
	public final ArrayList videos = new ArrayList();
	OnItemClickListener onItemClickListener;
	private boolean showSwf = true;

	public BookVideosAdapter(ListView listView, boolean showSwf) {
		this.listView = listView;
		this.context = listView.getContext();
		this.inflater = LayoutInflater.from(context);
		this.showSwf = showSwf;
	}

	/**
	 * One shared listener serves every row and works out the position from the row's place in its
	 * parent.
	 */
	private View.OnClickListener clickListener = new VideosClickListener(this);

	/**
	 * Scans only the list's current child views, matching the seek bar tag with equals. Returns
	 * null when the video's row is not on screen.
	 */
	public XgnSeekBar findViewByBookVideo(BookVideo bv) {
		int count = listView.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = listView.getChildAt(i);
			Object tag = view.getTag();
			if (tag != null && tag instanceof VideoViewHolder) {
				VideoViewHolder holder = (VideoViewHolder) tag;
				if (bv.equals(holder.seek_bar.getTag())) {
					return holder.seek_bar;
				}
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return this.videos.size();
	}

	@Override
	public BookVideo getItem(int position) {
		return (BookVideo) this.videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.listview_book_videos_session_item, null);
			holder = new VideoViewHolder();
			convertView.setTag(holder);

			holder.text = (TextView) convertView
					.findViewById(R.id.video_session_text);
			holder.number = (TextView) convertView
					.findViewById(R.id.video_session_number);
			holder.videoSize = (TextView) convertView
					.findViewById(R.id.video_session_file_size);
			holder.seek_bar = (XgnSeekBar) convertView
					.findViewById(R.id.video_session_play_seek_bar);
			holder.download_status = (TextView) convertView
					.findViewById(R.id.video_session_play_download_status);
		} else {
			holder = (VideoViewHolder) convertView.getTag();
		}

		BookVideo video = (BookVideo) this.videos.get(position);
		// findViewByBookVideo matches this tag, so it is set again on every bind as rows are
		// recycled.
		holder.seek_bar.setTag(video);
		holder.text.setText(video.getText());
		String downloadStatus;

		if (showSwf) {
			downloadStatus = video.isHasSwfFile() ? "已下载" : "未下载";
		} else {
			downloadStatus = video.isHasMp4File() ? "已下载" : "未下载";

		}

		// Progress is 200 for a downloaded item and 0 otherwise. It is set both ways so a recycled
		// bar does not keep the previous item's value.
		if ("已下载".equals(downloadStatus)) {
			holder.seek_bar.setProgress(200);
		} else {
			holder.seek_bar.setProgress(0);
		}

		// The downloading label replaces only the not-downloaded one; a downloaded file ignores
		// the downloading flag.
		if ("未下载".equals(downloadStatus) && video.isDownloading()) {
			downloadStatus = "下载中";
		}
		holder.download_status.setText(downloadStatus);
		holder.number.setText(video.getNumber());

		if (showSwf) {
			holder.videoSize.setText("文件大小：" + video.getSwfSize() + "MB");
		} else {
			holder.videoSize.setText("文件大小：" + video.getMp4Size() + "MB");

		}
		// Only with a registered listener: a clickable row takes the tap from the list's own
		// OnItemClickListener.
		if (onItemClickListener != null) {
			convertView.setOnClickListener(clickListener);
		}
		return convertView;
	}

	public interface OnItemClickListener {
		void onClick(View convertView, int position);
	}

	/**
	 * Sets the flag on the first equal item only and does not notify the list, so the label
	 * changes at the next bind.
	 */
	public void markDownloading(BookVideo bookVideo) {
		synchronized (videos) {
			for (BookVideo bv : (ArrayList<BookVideo>) videos) {
				if (bv.equals(bookVideo)) {
					bv.setDownloading(true);
					break;
				}
			}
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

}
