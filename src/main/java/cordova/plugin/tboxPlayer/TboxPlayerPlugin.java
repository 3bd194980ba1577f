/*
 * Exposes a single Cordova action, "play", which opens TboxPlayerActivity for a result and passes
 * the first JSON argument as its "data" extra. execute stores the callback context; when the
 * activity returns, onActivityResult reports through it, so a later call replaces the pending
 * callback. A RESULT_OK carrying an "error" extra reports success with either "logout" or the last
 * channel, and a cancel reports an error with the "error" extra.
 */
package cordova.plugin.tboxPlayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Cordova plugin that launches the player activity.
 */
public class TboxPlayerPlugin extends CordovaPlugin {

    /**
     * Request code used to recognize this activity's result in onActivityResult.
     */
    private static final int TBOX_ACTIVITY_PLAYER_CODE = 402;
    private CallbackContext callbackContext;


    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        this.callbackContext = callbackContext;
        if (action.equals("play")) {
            // Only the "play" action is handled; for any other action execute returns false.
            // The first JSON argument is passed as the "data" extra to the player activity.
            return this.play(TboxPlayerActivity.class, args.getString(0));
        }

        return false;
    }

    private boolean play(final Class activityClass, final String data) {


        final CordovaInterface cordovaObj = this.cordova;
        final TboxPlayerPlugin plugin = this;

        // Registers this plugin so the player's result is delivered to its onActivityResult.
        cordova.setActivityResultCallback(this);
        // The activity is started on the UI thread, and play returns true at once, before the
        // player has opened.
        this.cordova.getActivity().runOnUiThread(new Runnable() {
            public void run() {

                Intent intent = new Intent(cordovaObj.getActivity().getApplicationContext(), activityClass);
                Bundle extras = new Bundle();
                extras.putString("data", data);

                intent.putExtras(extras);
                cordovaObj.startActivityForResult(plugin, intent, TBOX_ACTIVITY_PLAYER_CODE);
            }

        });
        return true;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        super.onActivityResult(requestCode, resultCode, intent);
        String errorMsg = "";
        // Results for other request codes are ignored.
        if (TBOX_ACTIVITY_PLAYER_CODE == requestCode) {
            if (Activity.RESULT_OK == resultCode) {

                if (intent != null && intent.hasExtra("error")) {
                    // When the "error" key is present but its value is null, the last channel is
                    // reported instead.
                    if (intent.getExtras().get("error") == null) {
                        errorMsg += intent.getStringExtra("lastChannel");
                    } else {
                        // Only "logout" is passed on as itself; any other error value is replaced
                        // by the "lastChannel" extra.
                        boolean isLogout = intent.getStringExtra("error").equals("logout");
                        if(isLogout){
                            errorMsg += intent.getStringExtra("error");
                        }
                        else {
                            errorMsg += intent.getStringExtra("lastChannel");
                        }
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (intent != null && intent.hasExtra("error")) {
                    errorMsg += intent.getStringExtra("error");
                }
                Log.i(CordovaActivity.TAG, "onActivityResult, errorMsg=" + errorMsg);
                // On cancel the callback gets error alone.
                callbackContext.error(errorMsg);
                return;

            }
            // A RESULT_OK without an "error" extra leaves errorMsg empty, so no callback is sent.
            if(!errorMsg.isEmpty() && callbackContext != null)
                callbackContext.success(errorMsg);
        }
    }

    private void toast(String message) {
        // The toast uses the Cordova activity's window context.
        Toast.makeText(cordova.getActivity().getWindow().getContext(),message,Toast.LENGTH_SHORT).show();
    }
}
