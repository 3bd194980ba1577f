/*
 * Drives TboxPlayerPlugin under Robolectric the way a Cordova app would. Each test calls execute
 * with JSON channel data and builds TboxPlayerActivity from the intent the plugin started. It then
 * presses keys, and the activity's result goes back through CordovaInterfaceImpl to a callback
 * that records every PluginResult. Before each test, initialisePlugin gives a fresh host activity
 * and plugin. The static helpers, which build channel data, press keys and read the menu texts,
 * are also used by TboxPlayerExample.
 */
package cordova.plugin.tboxPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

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
    /**
     * Every result the plugin sends lands here in order; finish reads the first.
     */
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

    /**
     * The started intent is kept in a field because finish needs its request code.
     */
    TboxPlayerActivity play(String data) throws Exception {
        assertTrue(plugin.execute("play", new JSONArray().put(data), callback));
        started = shadowOf(cordova.getActivity()).getNextStartedActivityForResult();
        return Robolectric.buildActivity(TboxPlayerActivity.class, started.intent).setup().get();
    }

    static void press(TboxPlayerActivity activity, int... keyCodes) {
        for (int keyCode : keyCodes) {
            // Dispatches both down and up, as a remote would; the activity acts only through its
            // onKeyDown override.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    }

    static String playing(TboxPlayerActivity activity) {
        // Reads the URI of the player's current media item, so it follows the last play call.
        return activity.player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /** The texts that the menu shows, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        // Walks depth first, a view's own text before its children's, which gives the on-screen
        // order of the menu rows.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static List<String> channelPage(int page, int pages, int first, int last) {
        // The tab bar's "(25) Canais" is fixed text, so these expectations fit only 25-channel
        // data; the channel rows follow, then the app version and "◀ page/pages ▶". Pages hold ten
        // rows, so channelPage(2, 3, 11, 20) is the second of three.
        List<String> texts = new ArrayList<>(Arrays.asList("◀", "(25) Canais", "▶"));
        for (int number = first; number <= last; number++) texts.add(number + ". Canal " + number);
        texts.addAll(Arrays.asList("1.0.0", "◀ " + page + "/" + pages + " ▶"));
        return texts;
    }

    /**
     * Settings tab: tab bar, quality row at Auto, logout row, version.
     */
    static final List<String> SETTINGS = Arrays.asList("◀", "Configurações", "▶", "Qualidade: Auto", "Logout", "1.0.0");

    /** The first result is the one the JavaScript callback receives; Cordova drops later ones. */
    PluginResult finish(TboxPlayerActivity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // Checking isFinishing first keeps a still-open activity from handing Cordova a result it
        // never set.
        assertTrue(activity.isFinishing());
        cordova.onActivityResult(started.requestCode, shadow.getResultCode(), shadow.getResultIntent());
        return results.get(0);
    }

    @Test
    public void playOpensOnTheDataChannelAndPlaysItsHls() throws Exception {
        // Index 1 of three plays its own stream, and no result goes out while the player stays
        // open.
        TboxPlayerActivity activity = play(data(1, 3));
        assertEquals("http://127.0.0.1/1.m3u8", playing(activity));
        assertTrue(results.isEmpty());
    }

    @Test
    public void zappingWrapsBothWays() throws Exception {
        TboxPlayerActivity activity = play(data(2, 3));
        // From the last index Up wraps to 0 and the stream follows; CHANNEL_DOWN then wraps from 0
        // back to 2.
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
        // The message is the JSON-encoded string "1", the index reached by one CHANNEL_UP from 0.
        assertEquals("\"1\"", result.getMessage());
    }

    @Test
    public void unreadableDataReturnsTheReasonToError() throws Exception {
        // Text that isn't JSON and an empty channel list must both end the player at once with an
        // error.
        for (String data : new String[] {"not json", "{\"channels\":[]}"}) {
            results.clear();
            PluginResult result = finish(play(data));
            assertEquals(PluginResult.Status.ERROR.ordinal(), result.getStatus());
            // The message is JSON-quoted, so more than two characters means the reason itself
            // isn't empty.
            assertTrue(result.getMessage(), result.getMessage().length() > 2);
        }
    }

    @Test
    public void anotherActionReturnsFalse() throws Exception {
        // An unknown action is refused and starts no activity.
        assertFalse(plugin.execute("stop", new JSONArray().put(data(0, 1)), callback));
        assertNull(shadowOf(cordova.getActivity()).getNextStartedActivityForResult());
    }

    @Test
    public void circularListGetWrapsAroundTheEnd() {
        CircularList<String> list = new CircularList<>();
        list.add("a");
        list.add("b");
        // With two elements, 2 % 2 = 0 gives "a" and 5 % 2 = 1 gives "b".
        assertEquals("a", list.get(2));
        assertEquals("b", list.get(5));
    }

    @Test
    public void menuOpensOnThePageOfTheCurrentChannel() throws Exception {
        TboxPlayerActivity activity = play(data(12, 25));
        press(activity, KeyEvent.KEYCODE_MENU);
        ViewGroup menuView = activity.menu.getMenuView();
        assertEquals(View.VISIBLE, menuView.getVisibility());
        // Index 12 is channel 13, on page 2 of 3 with channels 11 to 20.
        assertEquals(channelPage(2, 3, 11, 20), texts(menuView));
        // Child 0 is the tab bar, so child 3 is the third row, channel 13; it alone of the two
        // carries the highlight color.
        assertEquals(Color.parseColor("#9fbfdf"), ((ColorDrawable) menuView.getChildAt(3).getBackground()).getColor());
        assertEquals(Color.parseColor("#202529"), ((ColorDrawable) menuView.getChildAt(4).getBackground()).getColor());
    }

    @Test
    public void menuMovesPagesAndTabsAndHoldsTheZappingKeys() throws Exception {
        TboxPlayerActivity activity = play(data(0, 25));
        // CENTER opens the menu at channel 0, and RIGHT on a channel row turns to page 2.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(channelPage(2, 3, 11, 20), texts(activity.menu.getMenuView()));
        // UP from the page's first row reaches the tab bar, where RIGHT switches to the settings
        // tab.
        press(activity, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(SETTINGS, texts(activity.menu.getMenuView()));
        press(activity, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(channelPage(3, 3, 21, 25), texts(activity.menu.getMenuView()));
        // The Up and Down presses inside the menu moved only the selection, so the playing channel
        // is still 0.
        assertEquals(0, activity.channels.currentChannel);
        press(activity, KeyEvent.KEYCODE_BACK);
        // BACK inside the menu only hides it, and the player stays open.
        assertEquals(View.INVISIBLE, activity.menu.getMenuView().getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void choosingAChannelPlaysItAndHidesTheMenu() throws Exception {
        TboxPlayerActivity activity = play(data(0, 25));
        // ENTER opens the menu at channel 0, two DOWNs select index 2, and ENTER plays it.
        press(activity, KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER);
        assertEquals(2, activity.channels.currentChannel);
        assertEquals("http://127.0.0.1/2.m3u8", playing(activity));
        assertEquals(View.INVISIBLE, activity.menu.getMenuView().getVisibility());
    }

    @Test
    public void aRowShowsTheCachedLogo() throws Exception {
        File png = File.createTempFile("logo", ".png");
        png.deleteOnExit();
        // A 400 by 200 PNG file serves as the logo of the only channel, id 70.
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", png);
        JSONObject data = new JSONObject(data(0, 1));
        data.getJSONArray("channels").getJSONObject(0).put("logo", png.toURI().toString());
        TboxPlayerActivity activity = play(data.toString());
        // The test waits up to 100 times 50 ms, five seconds, for the logo cache to fill before it
        // opens the menu.
        for (int i = 0; i < 100 && activity.channels.getCacheMapLogo().isEmpty(); i++) Thread.sleep(50);
        press(activity, KeyEvent.KEYCODE_MENU);
        // Child 1 is the first channel row, under the tab bar.
        ImageView logo = activity.menu.getMenuView().getChildAt(1).findViewById(br.psi.rbt.tv.stb2.R.id.imgvLogo);
        Bitmap shown = ((BitmapDrawable) logo.getDrawable()).getBitmap();
        // An identity check: the row must show the very bitmap cached under id 70, which is
        // expected at 200 by 100 from the 400 by 200 file.
        assertTrue(shown == activity.channels.getCacheMapLogo().get(70));
        assertEquals(200, shown.getWidth());
        assertEquals(100, shown.getHeight());
    }

    @Test
    public void qualityStepsLimitTheTrackSelectorAndWrap() throws Exception {
        TboxPlayerActivity activity = play(data(0, 3));
        // MENU opens, UP reaches the tab bar, RIGHT switches to settings, and ENTER on the quality
        // row steps from Auto to 1080p.
        press(activity, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_ENTER);
        assertEquals(1080, activity.trackSelector.getParameters().maxVideoHeight);
        assertEquals("Qualidade: 1080p", texts(activity.menu.getMenuView()).get(3));
        // Three more steps pass 720p and 480p and wrap to Auto, which restores a height limit of
        // Integer.MAX_VALUE.
        press(activity, KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_ENTER);
        assertEquals(Integer.MAX_VALUE, activity.trackSelector.getParameters().maxVideoHeight);
        assertEquals("Qualidade: Auto", texts(activity.menu.getMenuView()).get(3));
    }

    @Test
    public void logoutReturnsLogoutToSuccess() throws Exception {
        TboxPlayerActivity activity = play(data(0, 3));
        // After the tab switch, DOWN moves from the quality row to Logout before ENTER.
        press(activity, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER);
        // Logout is a success result carrying "logout" in place of a channel index.
        assertEquals("\"logout\"", finish(activity).getMessage());
    }

    @Test
    public void menuItemsPagesAndTabsWrap() throws Exception {
        // Index 20 of 25 puts the menu on page 3, which holds rows 20 to 24.
        Menu menu = play(data(20, 25)).menu;
        menu.initChannels();
        menu.updateMenuPage(false);
        assertEquals(20, menu.getCurrentItem());
        // Four steps reach 24 and the fifth leaves the rows for the tab bar; one more wraps to the
        // page's first row, 20.
        for (int i = 0; i < 5; i++) menu.nextItem();
        assertTrue(menu.topSelected());
        menu.nextItem();
        assertEquals(20, menu.getCurrentItem());
        // From 20, one step back reaches the tab bar and the next wraps to the page's last row,
        // 24.
        menu.previousItem();
        menu.previousItem();
        assertEquals(24, menu.getCurrentItem());
        // Page 3 is the last, so the next page wraps to page 1 at its first row, 0; going back
        // returns to page 3 at 20.
        menu.nextPage();
        menu.updateMenuPage(true);
        assertEquals(0, menu.getCurrentItem());
        menu.previousPage();
        menu.updateMenuPage(true);
        assertEquals(20, menu.getCurrentItem());
        // With two tabs, stepping back from tab 0 wraps to 1, and stepping forward from 1 wraps to
        // 0.
        menu.previousTop();
        assertEquals(1, menu.getCurrentTop());
        menu.nextTop();
        assertEquals(0, menu.getCurrentTop());
    }
}
