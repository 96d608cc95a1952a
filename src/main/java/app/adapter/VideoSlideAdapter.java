/*
 * Pages through videos in a ViewPager. Each page carries a VideoView with its own seek bar,
 * elapsed and total time labels, play, previous and next buttons, and a controller bar.
 * instantiateItem wires every listener to that page's own views and loads the video without
 * playing it; setPrimaryItem pauses the page that was shown and starts the new one by clicking its
 * play button. Previous and next move Video_Show_Act's static currentPosition and viewPager.
 * Tapping the video toggles the controller together with that activity's static toolbar. Elapsed
 * time is kept up by a self-rescheduling runnable posted on the seek bar.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;

import com.aldaza.dialervault.Activity.Video_Show_Act;
import com.aldaza.dialervault.R;

import app.model.PhotoItem;

import java.util.ArrayList;

/**
 * Video pager. Each page inflates its own player and controls, which its listeners use, while the
 * fields below hold views of the most recently instantiated page.
 */
@SuppressLint({ "WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ",
        "ClickableViewAccessibility" })
public class VideoSlideAdapter extends PagerAdapter {

    Activity activity;
    LayoutInflater inflater;
    ArrayList<PhotoItem> videos;

    // Refers to the updater of the most recently built page; each page's listeners post their own
    // local copy.
    public Runnable progressUpdater;

    // These are reassigned on every instantiateItem. Each page's listeners use its own views.
    public VideoView videoView;
    public SeekBar seekBar;
    public ImageView playButton, previousButton, nextButton;
    public TextView endTimeView, progressTimeView;
    public LinearLayout controller;
    // The page on screen. Only its video plays; the pages built beside it wait until shown.
    private View shownPage;

    public VideoSlideAdapter(Activity activity, ArrayList<PhotoItem> videos) {
        this.activity = activity;
        this.videos = videos;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the root view returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.videos.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is recreated on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        View itemView = this.inflater.inflate(R.layout.videoswipe_raw, viewGroup, false);

        // The listeners capture these final locals, which keeps each page tied to its own views
        // after the fields move on to the next page.
        final VideoView videoView = this.videoView = itemView.findViewById(R.id.videoview);
        final SeekBar seekBar = this.seekBar = itemView.findViewById(R.id.seekbar);
        final ImageView playButton = this.playButton = itemView.findViewById(R.id.play);
        previousButton = itemView.findViewById(R.id.previous);
        nextButton = itemView.findViewById(R.id.next);
        final TextView endTimeView = this.endTimeView = itemView.findViewById(R.id.end_time);
        final TextView progressTimeView = this.progressTimeView = itemView.findViewById(R.id.progress_time);
        final LinearLayout controller = this.controller = itemView.findViewById(R.id.controller);

        // Reschedules itself every 1000 ms only while playing. Once paused it stops, and prepare,
        // the play button or the end of a drag restarts it.
        final Runnable progressUpdater = this.progressUpdater = new Runnable() {
            @Override
            public void run() {
                if (seekBar != null) {
                    // The bar's max is the duration in ms, set in onPrepared, so its progress is
                    // the playback position in ms as well.
                    seekBar.setProgress(videoView.getCurrentPosition());
                    // Example: a position of 65400 ms gives 65 s, which is 0 h, 1 min and 5 s,
                    // shown as "01:05".
                    int p = videoView.getCurrentPosition() / 1000;

                    int progressHour = p / (60 * 60);

                    int t = (p - (progressHour * 60 * 60));

                    int progressMin = t / 60;

                    int progressSec = t - (progressMin * 60);


                    progressTimeView.setText(progressHour == 0 ? String.format("%02d:%02d", progressMin, progressSec) : String.format("%02d:%02d:%02d", progressHour, progressMin, progressSec));
                }
                if (videoView.isPlaying()) {
                    seekBar.postDelayed(this, 1000);

                }
            }
        };


        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Max and progress are in milliseconds, matching getCurrentPosition and seekTo.
                seekBar.setMax(videoView.getDuration());

                // Example: 125000 ms is 125 s, which gives 2 min 5 s and shows "02:05"; an hour
                // or more shows its hours too, as "01:02:05".
                int seconds = mediaPlayer.getDuration() / 1000;

                int totalHour = seconds / (60 * 60);

                int tempMint = (seconds - (totalHour * 60 * 60));

                int totalMin = tempMint / 60;

                int totalSec = tempMint - (totalMin * 60);


                endTimeView.setText(totalHour == 0 ? String.format("%02d:%02d", totalMin, totalSec) : String.format("%02d:%02d:%02d", totalHour, totalMin, totalSec));

                // A progress tick also comes one second after preparation.
                seekBar.postDelayed(progressUpdater, 1000);
            }
        });

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This page's controller decides the state, and the controller and the activity's
                // toolbar are shown or hidden together.
                if (controller.getVisibility() == View.VISIBLE) {
                    controller.setVisibility(View.GONE);
                    Video_Show_Act.toolbar.setVisibility(View.GONE);
                } else {
                    controller.setVisibility(View.VISIBLE);
                    Video_Show_Act.toolbar.setVisibility(View.VISIBLE);
                }

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with 4 videos, index 3 is the last one and the tap is ignored; from
                // index 2 it moves to 3 with a smooth scroll.
                if (Video_Show_Act.currentPosition != videos.size() - 1) {
                    Video_Show_Act.currentPosition++;
                    Video_Show_Act.viewPager.setCurrentItem(Video_Show_Act.currentPosition, true);

                }
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At index 0 there is no earlier video, so the tap is ignored.
                if (Video_Show_Act.currentPosition != 0) {
                    Video_Show_Act.currentPosition--;
                    Video_Show_Act.viewPager.setCurrentItem(Video_Show_Act.currentPosition, true);

                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label uses the player's position, read before this change's seekTo, rather
                // than the progress argument.
                int p = videoView.getCurrentPosition() / 1000;

                int progressHour = p / (60 * 60);

                int t = (p - (progressHour * 60 * 60));

                int progressMin = t / 60;

                int progressSec = t - (progressMin * 60);


                progressTimeView.setText(progressHour == 0 ? String.format("%02d:%02d", progressMin, progressSec) : String.format("%02d:%02d:%02d", progressHour, progressMin, progressSec));

                // Only user drags seek; the runnable's setProgress calls arrive with fromUser
                // false, so they do not seek the video back.
                if (fromUser) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing during the drag makes the runnable stop rescheduling, so it does not
                // move the thumb while the user holds it.
                videoView.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the bar always resumes playback, even if the video was paused before
                // the drag, and shows the pause icon.
                videoView.start();
                playButton.setImageResource(R.drawable.iv_pause_button);
                if (videoView.isPlaying()) {
                    seekBar.postDelayed(progressUpdater, 1000);
                }
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Only the icon changes at the end; the runnable stops by itself, because
                // isPlaying is then false.
                playButton.setImageResource(R.drawable.iv_play_button);
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pausing needs no callback removal, because the runnable stops when it finds the
                // video not playing; each start posts a fresh tick.
                if (videoView.isPlaying()) {
                    playButton.setImageResource(R.drawable.iv_play_button);
                    videoView.pause();
                } else {
                    playButton.setImageResource(R.drawable.iv_pause_button);
                    videoView.start();
                    seekBar.postDelayed(progressUpdater, 1000);
                }
            }
        });

        // Resets the bar and shows the play icon: the page waits until setPrimaryItem starts it
        // on screen.
        seekBar.setProgress(0);
        playButton.setImageResource(R.drawable.iv_play_button);
        // Loading begins here, but playback waits until setPrimaryItem clicks this page's play
        // button.
        final Uri videoURI = Uri.parse(videos.get(position).getPath());
        videoView.setVideoURI(videoURI);
        videoView.requestFocus();
        viewGroup.addView(itemView);

        // The root view is the page key that isViewFromObject and destroyItem receive.
        return itemView;
    }

    // The page that was on screen pauses; the shown one starts as its play button starts it, which
    // VideoView keeps until the video is prepared.
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager can report the same page again, and returning early keeps it from being
        // restarted or paused by its own play button.
        if (object == shownPage) {
            return;
        }
        // The old page's play icon is reset along with the pause, so it shows play when swiped
        // back into view.
        if (shownPage != null) {
            ((VideoView) shownPage.findViewById(R.id.videoview)).pause();
            ((ImageView) shownPage.findViewById(R.id.play)).setImageResource(R.drawable.iv_play_button);
        }
        shownPage = (View) object;
        if (shownPage != null) {
            // callOnClick runs the play button's listener: it starts the video, shows the pause
            // icon and posts a progress tick, or it pauses the video if it is already playing.
            shownPage.findViewById(R.id.play).callOnClick();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Pages are matched by identity with the root view returned from instantiateItem.
        return view == obj;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
