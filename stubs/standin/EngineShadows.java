package standin;

import android.util.Log;

import com.mitatix.classes.AndroidNDKHelper;
import com.mitatix.classes.JBYProtocol;

import org.cocos2dx.lua.AppActivity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the engine's native side: Robolectric shadows of the native methods that it
 * implements. Each logs what the engine received under the tag "engine".
 */
public class EngineShadows {

	public static final String TAG = "engine";

	@Implements(JBYProtocol.class)
	public static class Protocol {
		@Implementation
		protected static void LoginCallback(String user_uid, String acc_prefix, String nick_prefix) {
			Log.i(TAG, "LoginCallback " + user_uid + " " + acc_prefix + " " + nick_prefix);
		}

		@Implementation
		protected static void LogoutCallback(String user_uid) {
			Log.i(TAG, "LogoutCallback " + user_uid);
		}

		@Implementation
		protected static void PaymentCallback(String pOrder, String status) {
			Log.i(TAG, "PaymentCallback " + pOrder + " " + status);
		}
	}

	@Implements(AndroidNDKHelper.class)
	public static class NDKHelper {
		/**
		 * Only logs the JSON here; the native method hands it to the engine.
		 */
		@Implementation
		protected static void SendMessageToNative(String message) {
			Log.i(TAG, "message " + message);
		}
	}

	@Implements(AppActivity.class)
	public static class Game extends ShadowActivity {
		@Implementation
		protected static void endGame() {
			Log.i(TAG, "endGame");
		}
	}
}
