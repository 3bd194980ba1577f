package cordova.plugin.tboxPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the plugin as Cordova joins it: execute, the player activity it launched, keys, result.
 */
@RunWith(RobolectricTestRunner.class)
public class TboxPlayerPluginTest {

    static String data(int currentChannel, int count) {
        StringBuilder channels = new StringBuilder();
        for (int i = 0; i < count; i++) {
            channels.append(i == 0 ? "" : ",").append("{\"id\":").append(70 + i).append(",\"number\":").append(i + 1)
                    .append(",\"name\":\"Canal ").append(i + 1).append("\",\"hls\":\"http://127.0.0.1/").append(i)
                    .append(".m3u8\",\"guide\":\"\",\"poster\":\"\",\"aonly\":false,\"rating\":0}");
        }
        return "{\"currentChannel\":" + currentChannel + ",\"channels\":[" + channels + "]}";
    }

    CordovaInterfaceImpl cordova;
    TboxPlayerPlugin plugin;
    final List<PluginResult> results = new ArrayList<>();
    CallbackContext callback = new CallbackContext("TboxPlayer1", null) {
        @Override
        public void sendPluginResult(PluginResult result) {
            results.add(result);
        }
    };
    ShadowActivity.IntentForResult started;

    @Before
    public void initialisePlugin() {
        cordova = new CordovaInterfaceImpl(Robolectric.buildActivity(AppCompatActivity.class).get());
        plugin = new TboxPlayerPlugin();
        plugin.privateInitialize("TboxPlayer", cordova, null, null);
    }

    TboxPlayerActivity play(String data) throws Exception {
        assertTrue(plugin.execute("play", new JSONArray().put(data), callback));
        started = shadowOf(cordova.getActivity()).getNextStartedActivityForResult();
        return Robolectric.buildActivity(TboxPlayerActivity.class, started.intent).setup().get();
    }

    static void press(TboxPlayerActivity activity, int... keyCodes) {
        for (int keyCode : keyCodes) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    }

    static String playing(TboxPlayerActivity activity) {
        return activity.player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /** The first result is the one the JavaScript callback receives; Cordova drops later ones. */
    PluginResult finish(TboxPlayerActivity activity) {
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        cordova.onActivityResult(started.requestCode, shadow.getResultCode(), shadow.getResultIntent());
        return results.get(0);
    }

    @Test
    public void playOpensOnTheDataChannelAndPlaysItsHls() throws Exception {
        TboxPlayerActivity activity = play(data(1, 3));
        assertEquals("http://127.0.0.1/1.m3u8", playing(activity));
        assertTrue(results.isEmpty());
    }

    @Test
    public void zappingWrapsBothWays() throws Exception {
        TboxPlayerActivity activity = play(data(2, 3));
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(0, activity.channels.currentChannel);
        assertEquals("http://127.0.0.1/0.m3u8", playing(activity));
        press(activity, KeyEvent.KEYCODE_CHANNEL_DOWN);
        assertEquals(2, activity.channels.currentChannel);
        assertEquals("http://127.0.0.1/2.m3u8", playing(activity));
    }

    @Test
    public void backReturnsLastChannelToSuccess() throws Exception {
        TboxPlayerActivity activity = play(data(0, 3));
        press(activity, KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_BACK);
        PluginResult result = finish(activity);
        assertEquals(PluginResult.Status.OK.ordinal(), result.getStatus());
        assertEquals("\"1\"", result.getMessage());
    }

    @Test
    public void unreadableDataReturnsTheReasonToError() throws Exception {
        for (String data : new String[] {"not json", "{\"channels\":[]}"}) {
            results.clear();
            PluginResult result = finish(play(data));
            assertEquals(PluginResult.Status.ERROR.ordinal(), result.getStatus());
            assertTrue(result.getMessage(), result.getMessage().length() > 2);
        }
    }

    @Test
    public void anotherActionReturnsFalse() throws Exception {
        assertFalse(plugin.execute("stop", new JSONArray().put(data(0, 1)), callback));
        assertEquals(null, shadowOf(cordova.getActivity()).getNextStartedActivityForResult());
    }

    @Test
    public void circularListGetWrapsAroundTheEnd() {
        CircularList<String> list = new CircularList<>();
        list.add("a");
        list.add("b");
        assertEquals("a", list.get(2));
        assertEquals("b", list.get(5));
    }
}
