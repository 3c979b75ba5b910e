package com.dalranix.xgn_en.video;

import java.io.File;
import java.io.FileFilter;
import java.util.LinkedList;

/**
 * Used for its side effect: matching videos are added to movies while directories are walked.
 */
final class VideoFileFilter
implements FileFilter
{
	VideoFileFilter(VideoPlayerActivity activity, LinkedList movies){
		this.activity = activity;
		this.movies = movies;
	}
	
    @Override
    public final boolean accept(File pathname)
    {
        String name = pathname.getName();
        // The extension starts at the last dot, so "a.b.mp4" yields ".mp4". A directory is walked
        // unless it is hidden (its name starts with a dot), whatever dots its name holds.
        int dot = name.lastIndexOf('.');
        if(dot != -1 && !pathname.isDirectory())
        {
            String extension = name.substring(dot);
            if(extension.equalsIgnoreCase(".mp4") || extension.equalsIgnoreCase(".3gp"))
            {
                VideoPlayerActivity.MovieInfo info = activity.new MovieInfo();
                info.displayName = pathname.getName();
                info.path = pathname.getAbsolutePath();
                movies.add(info);
                return true;
            }
        } else if(pathname.isDirectory() && !name.startsWith("."))
            VideoPlayerActivity.collectVideos(activity, movies, pathname);
        // Non-video files and directories return false and are left out of the listFiles result.
        return false;
    }

    final VideoPlayerActivity activity;
    final LinkedList movies;
}
