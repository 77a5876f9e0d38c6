/*
 * Replaces the player's default control bar with a custom layout holding a back icon, a name label
 * and a play/pause toggle. makeControllerView builds that layout and wires it to the VideoView and
 * Activity given to the constructor. setVideoName works before or after the layout exists, because
 * it both stores the name and updates the label when there is one.
 */
package com.quavedor.touch.activity.media;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavedor.touch.R;

import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

/**
 * Controls over the streamed video: back (closes the activity), the video name, play/pause.
 */
public class VideoControlPanel extends MediaController {
    private VideoView videoView;
    private Activity activity;
    private TextView nameView;
    /**
     * Starts as "" so the label is blank rather than null if no name is set.
     */
    private String videoName = "";

    public VideoControlPanel(Context context, VideoView videoView, Activity activity) {
        super(context);
        this.videoView = videoView;
        this.activity = activity;
    }

    public void setVideoName(String name) {
        videoName = name;
        if (nameView != null) {
            nameView.setText(name);
        }
    }

    @Override
    protected View makeControllerView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_control_panel, this, false);
        nameView = (TextView) view.findViewById(R.id.tv_video_control_name);
        // Applies a name that was set before the layout existed.
        nameView.setText(videoName);
        view.findViewById(R.id.iv_video_control_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the owning activity, not just the panel.
                activity.finish();
            }
        });
        final ImageView playView = (ImageView) view.findViewById(R.id.iv_video_control_play);
        playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the player's state at tap time; the icon then shows what the next tap will
                // do, e.g. after pausing it shows the start icon.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playView.setImageResource(R.drawable.icon_play_video_start);
                } else {
                    videoView.start();
                    playView.setImageResource(R.drawable.icon_play_video_pause);
                }
                // Keeps the panel on screen after the tap.
                show();
            }
        });
        return view;
    }
}
