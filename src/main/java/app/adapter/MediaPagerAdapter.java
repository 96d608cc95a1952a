/*
 * Builds ViewPager pages for a list of media paths. A path that decodes as an image becomes an
 * image page loaded with Glide. Any other path becomes a video page with its own seek bar, time
 * labels and play, next and previous buttons. Each video page's listeners close over that page's
 * own views, while next, previous and tap handling reach into Recyclebin_Show_Act's static
 * toolbar, position and viewPager. setPrimaryItem pauses the page leaving the screen and presses
 * the play button of the page arriving, so only the shown video plays.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.aldaza.dialervault.Activity.Recyclebin_Show_Act;
import com.aldaza.dialervault.R;

import app.model.PhotoItem;

import java.io.File;
import java.util.ArrayList;

@SuppressLint({"WrongConstant","ResourceType","LongLogTag","NewApi","StaticFieldLeak ","ClickableViewAccessibility"})
public class MediaPagerAdapter extends PagerAdapter {

    LayoutInflater inflater;
    Activity activity;
    ArrayList<PhotoItem> items;

    // These fields are overwritten by each video page that is built. They refer to the latest one
    // instantiated, which, because ViewPager builds neighbouring pages in advance, need not be the
    // page on screen; each page's listeners use that page's own views.
    public LinearLayout controller;
    public TextView endTime;
    public Runnable progressUpdater;
    public ImageView nextButton;
    public ImageView playButton;
    public ImageView previousButton;
    public SeekBar seekBar;
    public TextView progressTime;
    public VideoView videoView;
    // The page on screen. Only its video plays; the pages built beside it wait until shown.
    private View shownPage;

    // The list is held, not copied, so the caller's later changes show once notifyDataSetChanged
    // runs.
    public MediaPagerAdapter(Activity activity,ArrayList<PhotoItem> items) {
        this.activity=activity;
        this.items=items;
        this.inflater= LayoutInflater.from(this.activity);
    }

    // Reports whether a file decodes as a bitmap while reading only its header. With
    // inJustDecodeBounds set, BitmapFactory fills in width and height without allocating pixels,
    // and leaves them at -1 when it cannot decode the file. A null or missing file gives false,
    // and instantiateItem then treats the path as a video.
    public static boolean isValidImage(File file) {
        if (file != null && file.exists()) {
            BitmapFactory.Options dimensions = new BitmapFactory.Options();
            dimensions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), dimensions);
            if (dimensions.outWidth != -1 && dimensions.outHeight != -1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view returned by instantiateItem is itself the page key, so the cast to View holds.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes ViewPager destroy and rebuild all live pages on
        // notifyDataSetChanged, so removed or reordered items do not leave stale pages.
        return  -2;//POSITION_NONE=-2
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The image check runs each time a page is built, so the choice between image and video
        // layout is remade from the file on every rebuild.
        if (isValidImage(new File(items.get(position).getPath()))) {

            View photoLayout =
                    inflater.inflate(R.layout.slide_image_raw, container, false);
            ImageView imageView = photoLayout.findViewById(R.id.imageView);
                // Glide loads the path asynchronously, tied to the activity's lifecycle.
                Glide.with(activity).load(items.get(position).getPath()).into(imageView);
            // ViewPager expects instantiateItem to add the view to the container itself; the same
            // view is returned as the page key that isViewFromObject compares.
            container.addView(photoLayout);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint({"WrongConstant", "ResourceType"})
                public void onClick(View v) {
                    // Tapping the image toggles the activity's toolbar.
                    if (Recyclebin_Show_Act.toolbar.getVisibility() == View.VISIBLE){
                        Recyclebin_Show_Act.toolbar.setVisibility(View.GONE);
                    }else {
                        Recyclebin_Show_Act.toolbar.setVisibility(View.VISIBLE);
                    }
                }
            });

            return photoLayout;
        } else {
            View videoLayout =
                    inflater.inflate(R.layout.videoswipe_raw, container, false);
            // Each view is stored both in a final local, which this page's listeners capture, and
            // in the shared field, which ends up pointing at the latest page built.
            final VideoView videoView = this.videoView = videoLayout.findViewById(R.id.videoview);
            final SeekBar seekBar = this.seekBar = videoLayout.findViewById(R.id.seekbar);
            final ImageView playButton = this.playButton = videoLayout.findViewById(R.id.play);
            previousButton = videoLayout.findViewById(R.id.previous);
            nextButton = videoLayout.findViewById(R.id.next);
            final TextView endTime = this.endTime = videoLayout.findViewById(R.id.end_time);
            final TextView progressTime = this.progressTime = videoLayout.findViewById(R.id.progress_time);
            final LinearLayout controller = this.controller = videoLayout.findViewById(R.id.controller);
            // Updates the seek bar and the elapsed-time label, then reposts itself one second
            // later only while the video plays. A pause therefore ends the loop, and each resume
            // must post it again.
            final Runnable progressUpdater = this.progressUpdater = new Runnable() {
                @Override
                @SuppressLint({"WrongConstant", "ResourceType"})
                public void run() {
                    int millis;
                    int totalSeconds;
                    int hours;
                    int minutes;
                    if (seekBar != null) {
                        // Setting progress in code calls onProgressChanged with fromUser false, so
                        // this update does not seek.
                        seekBar.setProgress(videoView.getCurrentPosition());
                        millis = (int) videoView.getCurrentPosition();
                        totalSeconds = millis / 1000;
                        hours = totalSeconds / 3600;
                        totalSeconds -= hours * 3600;
                        minutes = totalSeconds / 60;
                        // For example, 65000 ms is 65 s: hours is 0, minutes is 1, and 65 - 60
                        // leaves 5 seconds, shown as "01:05".
                        progressTime.setText(hours == 0 ? String.format("%02d:%02d", minutes, totalSeconds - (minutes * 60)) : String.format("%02d:%02d:%02d", hours, minutes, totalSeconds - (minutes * 60)));
                    }
                    if (videoView.isPlaying()) {
                        seekBar.postDelayed(this, 1000);
                    }
                }
            };
            videoView.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The seek bar's range is the duration in milliseconds, so its progress values
                    // are positions that seekTo accepts directly.
                    seekBar.setMax(videoView.getDuration());
                    int millis = (int) mediaPlayer.getDuration();
                    int totalSeconds = millis / 1000;
                    // Hours show from one hour up. For example, 3725000 ms is 3725 s, which shows
                    // as "01:02:05"; 125000 ms shows as "02:05".
                    int hours = totalSeconds / 3600;
                    totalSeconds -= hours * 3600;
                    int minutes = totalSeconds / 60;
                    endTime.setText(hours == 0 ? String.format("%02d:%02d", minutes, totalSeconds - (minutes * 60)) : String.format("%02d:%02d:%02d", hours, minutes, totalSeconds - (minutes * 60)));
                    // The once-per-second progress loop also starts once the duration is known.
                    seekBar.postDelayed(progressUpdater,1000);
                }
            });



            // 0 is View.VISIBLE, so a tap hides the controls and the activity toolbar together
            // when the controls are shown, and otherwise shows both.
            videoView.setOnClickListener(new OnClickListener() {
                @Override
                @SuppressLint({"WrongConstant", "ResourceType"})
                public void onClick(View v) {
                    if (controller.getVisibility() == 0) {
                        controller.setVisibility(View.GONE);
                        Recyclebin_Show_Act.toolbar.setVisibility(View.GONE);
                    } else {
                        controller.setVisibility(View.VISIBLE);
                        Recyclebin_Show_Act.toolbar.setVisibility(View.VISIBLE);
                    }
                }
            });

            nextButton.setOnClickListener(new OnClickListener() {
                @Override
                @SuppressLint({"WrongConstant", "ResourceType"})
                public void onClick(View v) {
                    // Next and previous keep the activity's shared position within 0 to
                    // items.size() - 1 and scroll the pager there; the page change then reaches
                    // setPrimaryItem.
                    if (Recyclebin_Show_Act.position != items.size() - 1) {
                        Recyclebin_Show_Act.position=Recyclebin_Show_Act.position+1;
                        Recyclebin_Show_Act.viewPager.setCurrentItem(Recyclebin_Show_Act.position, true);
                    }
                }
            });

            previousButton.setOnClickListener(new OnClickListener() {
                @Override
                @SuppressLint({"WrongConstant", "ResourceType"})
                public void onClick(View v) {
                    if (Recyclebin_Show_Act.position != 0) {
                        Recyclebin_Show_Act.position=Recyclebin_Show_Act.position-1;
                        Recyclebin_Show_Act.viewPager.setCurrentItem(Recyclebin_Show_Act.position, true);
                    }
                }
            });

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                @SuppressLint({"WrongConstant", "ResourceType"})
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The label is computed from the player's position, which is read before any
                    // seek below runs.
                    int millis = (int) videoView.getCurrentPosition();
                    int totalSeconds = millis / 1000;
                    int hours = totalSeconds / 3600;
                    totalSeconds -= hours * 3600;
                    int minutes = totalSeconds / 60;
                    progressTime.setText(hours == 0 ? String.format("%02d:%02d", minutes, totalSeconds - (minutes * 60)) : String.format("%02d:%02d:%02d", hours, minutes, totalSeconds - (minutes * 60)));
                    if (fromUser) {
                        videoView.seekTo(progress);
                    }
                }
                @Override
                @SuppressLint({"WrongConstant", "ResourceType"})
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Playback pauses while the thumb is held, so the updater sees isPlaying false
                    // and its loop stops until release.
                    videoView.pause();
                }
                @Override
                @SuppressLint({"WrongConstant", "ResourceType"})
                public void onStopTrackingTouch(SeekBar seekBar) {
                    videoView.start();
                    // The updater stopped during the pause, so it is posted again once playback
                    // has resumed.
                    if (videoView.isPlaying()) {
                        seekBar.postDelayed(progressUpdater, 1000);
                    }
                }
            });
            videoView.setOnCompletionListener(new OnCompletionListener() {
                @Override
                @SuppressLint({"WrongConstant", "ResourceType"})
                public void onCompletion(MediaPlayer player) {
                    // At the end only the icon resets; the updater sees isPlaying false and stops
                    // posting.
                    playButton.setImageResource(R.drawable.iv_play_button);
                }
            });

            playButton.setOnClickListener(new OnClickListener() {
                @Override
                @SuppressLint({"WrongConstant", "ResourceType"})
                public void onClick(View view) {
                    // Toggles playback and the icon. Pausing lets the updater lapse, and starting
                    // posts it again.
                    if (videoView.isPlaying()) {
                        playButton.setImageResource(R.drawable.iv_play_button);
                        videoView.pause();
                        return;
                    }
                    playButton.setImageResource(R.drawable.iv_pause_button);
                    videoView.start();
                    seekBar.postDelayed(progressUpdater, 1000);
                }
            });
            // A page waits, with the play icon, until setPrimaryItem starts it on screen.
            seekBar.setProgress(0);
            playButton.setImageResource(R.drawable.iv_play_button);
            // setVideoURI starts preparing the video; onPrepared above then sets the duration and
            // starts the progress loop.
            videoView.setVideoURI(Uri.parse(items.get(position).getPath()));
            videoView.requestFocus();
            container.addView(videoLayout);
            return videoLayout;
        }
    }

    // The page that was on screen pauses; the shown one starts as its play button starts it.
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // ViewPager can call setPrimaryItem repeatedly for the same page. Without this check the
        // play button would be pressed again and toggle the video back to paused.
        if (object == shownPage) {
            return;
        }
        // Only video pages contain a videoview, so an image page leaving the screen is skipped.
        if (shownPage != null && shownPage.findViewById(R.id.videoview) != null) {
            ((VideoView) shownPage.findViewById(R.id.videoview)).pause();
            ((ImageView) shownPage.findViewById(R.id.play)).setImageResource(R.drawable.iv_play_button);
        }
        shownPage = (View) object;
        if (shownPage != null && shownPage.findViewById(R.id.play) != null) {
            // Pressing the play button reuses its handler, which sets the pause icon, starts
            // playback and posts the updater. Image pages have no play button and are left alone.
            shownPage.findViewById(R.id.play).callOnClick();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own root view, matching what instantiateItem returns.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so restoreState has nothing to read and the pager starts fresh.
        return null;
    }

}
