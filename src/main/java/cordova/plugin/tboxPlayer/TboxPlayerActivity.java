/*
 * Reads a channel list from the launching intent's "data" JSON, plays the current channel's HLS
 * stream full screen with ExoPlayer, and turns remote-control keys into zapping, menu navigation,
 * quality steps and finishing. onCreate must read the channels before it builds the Menu and the
 * player, because both use them. After that, play, onKeyDown and onMenuKey share channels, menu,
 * player and the quality index. Every exit goes through finishWith, which sets the "error" and
 * "lastChannel" extras that the launching plugin turns into its result.
 */
package cordova.plugin.tboxPlayer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen player of the channels that TboxPlayerPlugin passes in the "data" extra.
 */
public class TboxPlayerActivity extends Activity {

    public static final String TAG = "ExoPlayerPlugin";
    /** Quality levels: Auto, then maximum video heights. */
    private static final String[] QUALITY_NAMES = {"Auto", "1080p", "720p", "480p"};
    /**
     * Indexed by quality in step with QUALITY_NAMES, so both arrays must keep the same length and
     * order; Integer.MAX_VALUE as a height lifts the limit for Auto.
     */
    private static final int[] QUALITY_HEIGHTS = {Integer.MAX_VALUE, 1080, 720, 480};

    Channels channels;
    Menu menu;
    SimpleExoPlayer player;
    DefaultTrackSelector trackSelector;
    private HlsMediaSource.Factory hlsFactory;
    /**
     * Index into both quality arrays; each new activity starts at 0, Auto.
     */
    private int quality;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Text that isn't JSON, a channel missing a required field and an empty list all
            // arrive here as JSONException, so the activity ends before any view or player exists.
            channels = readChannels(new JSONObject(getIntent().getStringExtra("data")));
        } catch (JSONException e) {
            Log.e(TAG, "unreadable data", e);
            // Cancels with the exception's message; channels is still null here, so finishWith
            // adds no lastChannel.
            finishWith(RESULT_CANCELED, e.getMessage());
            return;
        }

        RelativeLayout layout = new RelativeLayout(this);
        SurfaceView surfaceView = new SurfaceView(this);
        layout.addView(surfaceView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        menu = new Menu(channels, this);
        // Added after the surface, so the RelativeLayout draws the menu over the video.
        layout.addView(menu.getMenuView());
        setContentView(layout);

        trackSelector = new DefaultTrackSelector(this);
        // The selector is kept in a field so stepQuality can change its parameters later.
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        player.setVideoSurfaceView(surfaceView);
        hlsFactory = new HlsMediaSource.Factory(new DefaultDataSourceFactory(this));
        play();
    }

    private static Channels readChannels(JSONObject data) throws JSONException {
        JSONArray list = data.getJSONArray("channels");
        if (list.length() == 0) throw new JSONException("no channels");
        Channels channels = new Channels("channels");
        for (int i = 0; i < list.length(); i++) {
            JSONObject c = list.getJSONObject(i);
            // id, number, name and hls are read with get and throw when absent; rating, guide,
            // poster and aonly are read with opt and fall back to 0, "" and false.
            int id = c.getInt("id"), number = c.getInt("number"), rating = c.optInt("rating");
            String name = c.getString("name"), hls = c.getString("hls");
            String guide = c.optString("guide"), poster = c.optString("poster");
            boolean aonly = c.optBoolean("aonly");
            // Whether a "logo" key exists picks which Channel constructor is used.
            channels.addChannel(c.has("logo")
                    ? new Channel(id, number, name, hls, guide, poster, aonly, rating, c.getString("logo"))
                    : new Channel(id, number, name, hls, guide, poster, aonly, rating));
        }
        // currentChannel is an index into the list and defaults to 0; the tests pass 1 and expect
        // the stream ending "/1.m3u8".
        channels.setCurrentChannel(data.optInt("currentChannel"));
        // Runs once every channel is in the list; the logo test polls the cache rather than
        // reading it at once.
        channels.cacheLogoChannels();
        return channels;
    }

    /**
     * Plays the current channel's stream, prepared anew so that a stream that failed doesn't
     * stop the next one.
     */
    private void play() {
        // The URI comes from whichever channel Channels marks current, so each caller moves the
        // current channel first and then calls play.
        player.setMediaSource(hlsFactory.createMediaSource(MediaItem.fromUri(channels.getCurrentChannel().hls)));
        player.prepare();
        player.play();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (menu.getMenuView().getVisibility() == View.VISIBLE) {
            // While the menu shows, its keys come first; a key onMenuKey doesn't handle falls
            // through to the default Activity handling.
            return onMenuKey(keyCode) || super.onKeyDown(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_CHANNEL_UP:
                // Up steps forward and, as the tests show, wraps: with three channels index 2 goes
                // to 0, and CHANNEL_DOWN from 0 goes back to 2.
                channels.nextChannel();
                play();
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                channels.previousChannel();
                play();
                return true;
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Opens on the channel tab, at the current channel.
                menu.currentTop = menu.CHANNEL_MENU;
                menu.initChannels();
                menu.updateMenuPage(false);
                showMenu();
                return true;
            case KeyEvent.KEYCODE_BACK:
                // RESULT_OK with no error; the tests get the last channel index as the success
                // message, "1" after one CHANNEL_UP from 0.
                finishWith(RESULT_OK, null);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Acts on a key while the menu shows, and rebuilds the menu.
     */
    private boolean onMenuKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                menu.previousItem();
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                menu.nextItem();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // On the tab row Left switches tab, on a channel row it turns the page, and on a
                // settings row it is consumed without redrawing.
                if (menu.topSelected()) menu.previousTop();
                else if (menu.getCurrentTop() == menu.CHANNEL_MENU) menu.previousPage();
                else return true;
                // Recomputes the page after the move; showMenu at the end redraws it.
                menu.updateMenuPage(true);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (menu.topSelected()) menu.nextTop();
                else if (menu.getCurrentTop() == menu.CHANNEL_MENU) menu.nextPage();
                else return true;
                menu.updateMenuPage(true);
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Enter on the tab row does nothing but is still consumed.
                if (menu.topSelected()) return true;
                if (menu.getCurrentTop() == menu.CHANNEL_MENU) {
                    // On the channel tab the current item is a channel index across all pages, not
                    // a row on the page: opening at 0 and pressing Down twice plays index 2.
                    channels.setCurrentChannel(menu.getCurrentItem());
                    play();
                    menu.hide();
                    return true;
                }
                // On the settings tab the item indexes configurationItens; the row numbered 1
                // steps the quality, and any other row finishes with RESULT_OK and "logout" as the
                // error extra.
                Configuration item = menu.configurationItens[menu.getCurrentItem()];
                if (item.number == 1) {
                    stepQuality(item);
                } else {
                    finishWith(RESULT_OK, "logout");
                }
                // Returns before showMenu, because stepQuality edits its row in place and a
                // finishing activity needs no redraw.
                return true;
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                menu.hide();
                return true;
            default:
                return false;
        }
        // Reached only by the navigation cases, which changed the selection and need the views
        // rebuilt.
        showMenu();
        return true;
    }

    private void showMenu() {
        String version = "";
        try {
            // Shown in the menu; if the lookup fails the version stays empty.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "no version", e);
        }
        // showChannelsMenu only adds views.
        menu.getMenuView().removeAllViews();
        // Passing the current quality name keeps a rebuilt settings tab on the chosen level
        // instead of Auto.
        menu.showChannelsMenu(version, QUALITY_NAMES[quality]);
    }

    /**
     * Steps to the next quality level, limits the video height to it and shows it in its row.
     */
    private void stepQuality(Configuration item) {
        // From 0 the steps go 1080p, 720p, 480p and then wrap to Auto at 0, so four presses return
        // to the start.
        quality = (quality + 1) % QUALITY_HEIGHTS.length;
        trackSelector.setParameters(trackSelector.buildUponParameters()
                .setMaxVideoSize(Integer.MAX_VALUE, QUALITY_HEIGHTS[quality]));
        TextView row = menu.getMenuView().findViewById(menu.qualityId);
        row.setText(item.name + ": " + QUALITY_NAMES[quality]);
    }

    private void finishWith(int resultCode, String error) {
        Intent result = new Intent();
        result.putExtra("error", error);
        // The current index as a string, so "1" means the second channel; left out when the data
        // never parsed.
        if (channels != null) result.putExtra("lastChannel", String.valueOf(channels.currentChannel));
        setResult(resultCode, result);
        finish();
    }

    @Override
    protected void onDestroy() {
        // player is null when onCreate returned early on unreadable data, which is why release is
        // guarded.
        if (player != null) player.release();
        super.onDestroy();
    }
}
