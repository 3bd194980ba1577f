/*
 * Keeps an ordered list of channels with a current position that moves forward and back with
 * wrap-around, and caches a scaled logo bitmap per channel. The navigation methods change
 * currentChannel and then read the channel at that index. cacheLogoChannels starts a background
 * thread that downloads each channel's logo, scales it with resizeAspectRatio and stores it under
 * the channel id, so the map fills gradually after the call returns.
 */
package cordova.plugin.tboxPlayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

class Channels {
    public static final String TAG = "ExoPlayerPlugin";
    private String name;
    /**
     * Maps channel id to its scaled logo; getCacheMapLogo returns this map itself, so callers see
     * entries as the download thread adds them.
     */
    private HashMap<Integer, Bitmap> cacheMapLogo;
    /**
     * Index into channelList, not a channel id or number.
     */
    public int currentChannel;
    CircularList<Channel> channelList;

    Channels(String _text) {
        name = _text;
        cacheMapLogo = new HashMap<>();
        channelList = new CircularList<>();
    }

    public HashMap<Integer, Bitmap> getCacheMapLogo() {
        return cacheMapLogo;
    }

    public void addChannel(Channel channel) {
        channelList.add(channel);
    }

    public void removeChannel(Channel channel) {
        channelList.remove(channel);
    }

    public Channel getChannel(int index) {
        return channelList.get(index);
    }

    public void setCurrentChannel(int currentChannel) {
        this.currentChannel = currentChannel;
    }

    public Channel getCurrentChannel() {
        return getChannel(currentChannel);
    }

    /**
     * Wraps past the end: with three channels and currentChannel 2, it becomes 3, exceeds 2 and
     * resets to 0.
     */
    public Channel nextChannel() {
        currentChannel++;
        if (currentChannel > channelList.size() - 1) {
            currentChannel = 0;
        }
        return getChannel(currentChannel);
    }

    /**
     * Wraps before the start: from 0 it goes to -1 and is set to size - 1.
     */
    public Channel previousChannel() {
        currentChannel--;

        if (currentChannel < 0) {
            currentChannel = channelList.size() - 1;
        }

        return getChannel(currentChannel);
    }

    /**
     * Index of the final channel, or -1 when the list is empty.
     */
    public int getLastChannel() {
        return channelList.size() - 1;
    }

    public CircularList<Channel> getChannels() {
        return channelList;
    }

    public void cacheLogoChannels() {
        new Thread() {
            @Override
            public void run() {
                // Runs on its own thread. A logo that can't be read or decoded is skipped: that
                // channel gets no cached entry, and the pass goes on with the next channel.
                if (channelList.size() > 0) {
                    for (Channel channel : channelList) {
                        try (InputStream streamingUrl = new URL(channel.logo).openStream()) {
                            Bitmap img = BitmapFactory.decodeStream(streamingUrl);

                            if (img == null) {
                                continue;
                            }

                            img = resizeAspectRatio(img, 200, 100);

                            cacheMapLogo.put(channel.id, img);
                        } catch (IOException e) {
                            e.printStackTrace();

                            Log.d(TAG, e.getMessage());
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Scale is the smaller of maxHeight/width and maxWidth/height, used on both axes; with 200 and
     * 100, a 400x200 logo gets min(0.5, 0.5) = 0.5 and becomes 200x100.
     */
    public Bitmap resizeAspectRatio(Bitmap bitmap, int maxHeight, int maxWidth)
    {
        float scale = Math.min(((float) maxHeight / bitmap.getWidth()), ((float) maxWidth / bitmap.getHeight()));

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
