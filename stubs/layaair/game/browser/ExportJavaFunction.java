// Stand-in for the LayaAir engine's bridge back to the game's script: logs each answer the script would hear.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static final String TAG = "ExportJavaFunction";

    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.i(TAG, cls.getSimpleName() + "." + method + ": " + value);
    }
}
