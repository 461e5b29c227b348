package deeplink.session.client;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the deep-link service's client. There is no server: the referring parameters are
 * the query parameters of the link that opened the app.
 */
public class DeepLinkClient {
    private static final DeepLinkClient instance = new DeepLinkClient();

    public interface InitListener {
        void onInitFinished(JSONObject referringParams, DeepLinkError error);
    }

    public static DeepLinkClient getInstance() {
        return instance;
    }

    public void initSession(InitListener listener, Uri link, Activity activity) {
        JSONObject params = new JSONObject();
        try {
            if (link != null && link.isHierarchical()) {
                for (String name : link.getQueryParameterNames()) {
                    params.put(name, link.getQueryParameter(name));
                }
            }
        } catch (JSONException e) {
            listener.onInitFinished(null, new DeepLinkError(e.getMessage()));
            return;
        }
        listener.onInitFinished(params, null);
    }
}
