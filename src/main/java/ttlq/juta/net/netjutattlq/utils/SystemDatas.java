package ttlq.juta.net.netjutattlq.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import ttlq.juta.net.netjutattlq.R;

/**
 * Builds the Retrofit client and the request URLs. A request URL is the service URL, then the
 * Base64 of the param JSON (Base64Tool), then, for calls that need a signed-in user, the user id,
 * token and current time: {@code ttlq/<name>/<base64>/<userId>/<token>/<millis>}. The server
 * address is the string resource server_url.
 */
public class SystemDatas {
    private static Retrofit retrofit;

    /**
     * Built once per process and kept; later calls ignore their context, so server_url is read
     * only from the first caller's context. synchronized keeps two threads from building two
     * clients.
     */
    public static synchronized Retrofit getInstance(Context context) {
        if (retrofit == null) {
            // The executor posts every Retrofit callback to the main looper, so callbacks can
            // touch views whichever thread started the call.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.server_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    // Retrofit only posts callbacks to the main thread by itself on Dalvik.
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }

    public static String GetService_URL(String name) {
        // No leading slash, so the path resolves under the base URL's own path. For example,
        // "getLoginData" gives "ttlq/getLoginData/" and the Base64 part goes right after it.
        return "ttlq/" + name + "/";
    }

    public static String data(String userId, String token, String millis) {
        // Starts with "/" so it follows the Base64 segment directly. For example, "1", "abc",
        // "1700" gives "/1/abc/1700".
        return "/" + userId + "/" + token + "/" + millis;
    }
}
