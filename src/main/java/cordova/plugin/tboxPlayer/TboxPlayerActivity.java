package cordova.plugin.tboxPlayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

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

    Channels channels;
    Menu menu;
    SimpleExoPlayer player;
    DefaultTrackSelector trackSelector;
    private HlsMediaSource.Factory hlsFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            channels = readChannels(new JSONObject(getIntent().getStringExtra("data")));
        } catch (JSONException e) {
            Log.e(TAG, "unreadable data", e);
            finishWith(RESULT_CANCELED, e.getMessage());
            return;
        }

        RelativeLayout layout = new RelativeLayout(this);
        SurfaceView surfaceView = new SurfaceView(this);
        layout.addView(surfaceView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        menu = new Menu(channels, this);
        layout.addView(menu.getMenuView());
        setContentView(layout);

        trackSelector = new DefaultTrackSelector(this);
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
            int id = c.getInt("id"), number = c.getInt("number"), rating = c.optInt("rating");
            String name = c.getString("name"), hls = c.getString("hls");
            String guide = c.optString("guide"), poster = c.optString("poster");
            boolean aonly = c.optBoolean("aonly");
            channels.addChannel(c.has("logo")
                    ? new Channel(id, number, name, hls, guide, poster, aonly, rating, c.getString("logo"))
                    : new Channel(id, number, name, hls, guide, poster, aonly, rating));
        }
        channels.setCurrentChannel(data.optInt("currentChannel"));
        channels.cacheLogoChannels();
        return channels;
    }

    /**
     * Plays the current channel's stream, prepared anew so that a stream that failed doesn't
     * stop the next one.
     */
    private void play() {
        player.setMediaSource(hlsFactory.createMediaSource(MediaItem.fromUri(channels.getCurrentChannel().hls)));
        player.prepare();
        player.play();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_CHANNEL_UP:
                channels.nextChannel();
                play();
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                channels.previousChannel();
                play();
                return true;
            case KeyEvent.KEYCODE_BACK:
                finishWith(RESULT_OK, null);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void finishWith(int resultCode, String error) {
        Intent result = new Intent();
        result.putExtra("error", error);
        if (channels != null) result.putExtra("lastChannel", String.valueOf(channels.currentChannel));
        setResult(resultCode, result);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (player != null) player.release();
        super.onDestroy();
    }
}
