/*
 * Runs the plugin end to end and prints what happens instead of asserting. It loads a data file,
 * calls execute as the JavaScript would, and builds the player activity from the intent the plugin
 * started. It then presses each named key and prints the channel and stream playing and the menu
 * rows. When the player finishes, its result goes back through Cordova, so the callback prints
 * what the JavaScript would receive.
 */
package cordova.plugin.tboxPlayer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: does the Cordova app's part (its activity and its JavaScript's cordova.exec call) on
 * Robolectric, which stands in for the device, then sends the player the keys given.
 * mvn -q test -Dtest=TboxPlayerExample -Ddata=example/channels.json -Dkeys=DPAD_UP,MENU,BACK
 * Menu rows print after "|", the highlighted one after ">".
 */
@RunWith(RobolectricTestRunner.class)
public class TboxPlayerExample {

    @Test
    public void run() throws Exception {
        // The path resolves against the working directory; the default file is read when -Ddata is
        // absent.
        String data = new String(Files.readAllBytes(Paths.get(System.getProperty("data", "example/channels.json"))),
                StandardCharsets.UTF_8);
        CordovaInterfaceImpl cordova = new CordovaInterfaceImpl(Robolectric.buildActivity(AppCompatActivity.class).get());
        TboxPlayerPlugin plugin = new TboxPlayerPlugin();
        plugin.privateInitialize("TboxPlayer", cordova, null, null);
        CallbackContext callback = new CallbackContext("TboxPlayer1", null) {
            @Override
            public void sendPluginResult(PluginResult result) {
                // getStatus returns an int, so it is compared with the enum's ordinal.
                boolean ok = result.getStatus() == PluginResult.Status.OK.ordinal();
                System.out.println("JavaScript " + (ok ? "success" : "error") + " callback: " + result.getMessage());
            }
        };
        System.out.println("cordova.exec(success, error, \"TboxPlayer\", \"play\", [data]) -> "
                + plugin.execute("play", new JSONArray().put(data), callback));

        // Robolectric records the started intent instead of running it, so the player is built
        // here from that intent; setup takes it through create, start and resume.
        ShadowActivity.IntentForResult started = shadowOf(cordova.getActivity()).getNextStartedActivityForResult();
        TboxPlayerActivity player = Robolectric.buildActivity(TboxPlayerActivity.class, started.intent).setup().get();
        String keys = System.getProperty("keys", "");
        // An empty -Dkeys presses nothing and goes straight to the result check.
        for (String key : keys.isEmpty() ? new String[0] : keys.split(",")) {
            if (player.isFinishing()) break;
            // A name such as DPAD_UP becomes the field KEYCODE_DPAD_UP by reflection; a name with
            // no such field throws NoSuchFieldException and ends the run.
            TboxPlayerPluginTest.press(player, KeyEvent.class.getField("KEYCODE_" + key.trim()).getInt(null));
            System.out.println(key.trim() + ":");
            // A finishing player has nothing more to show, so only the key name prints.
            if (player.isFinishing()) continue;
            Channel channel = player.channels.getCurrentChannel();
            System.out.println("  playing " + channel.number + ". " + channel.name + " "
                    + TboxPlayerPluginTest.playing(player));
            ViewGroup menuView = player.menu.getMenuView();
            for (int i = 0; menuView.getVisibility() == View.VISIBLE && i < menuView.getChildCount(); i++) {
                View row = menuView.getChildAt(i);
                // A row counts as highlighted only when its background has this exact color.
                boolean selected = ((ColorDrawable) row.getBackground()).getColor() == Color.parseColor("#9fbfdf");
                System.out.println((selected ? "  > " : "  | ") + String.join(" ", TboxPlayerPluginTest.texts(row)));
            }
        }

        if (!player.isFinishing()) {
            System.out.println("The player is still open: no result yet.");
            return;
        }
        ShadowActivity shadow = shadowOf(player);
        // Hands the result to Cordova with the original request code, so Cordova delivers it to
        // the plugin that started the activity, and the plugin answers the callback.
        cordova.onActivityResult(started.requestCode, shadow.getResultCode(), shadow.getResultIntent());
    }
}
