/*
 * Sends HTTP GET requests through one AsyncHttpClient whose Language and API-Key headers are set
 * once in the constructor and go with every request. Both methods return at once; results arrive
 * through the given handler, which either parses JSON or writes the body to a file.
 */
package hr.privalio.krkhike.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class BikeClient {
    private final AsyncHttpClient client = new AsyncHttpClient();

    public BikeClient(String lang, String apiKey) {
        client.addHeader("Language", lang);
        client.addHeader("API-Key", apiKey);
	}

    public void getJsonContent(String url, JsonHttpResponseHandler responseHandler) {
        client.get(url, new RequestParams(), responseHandler);
    }

    public void downloadFile(String url, FileAsyncHttpResponseHandler responseHandler) {
        client.get(url, new RequestParams(), responseHandler);
    }
}
