/*
 * Brings the local database in line with the server, then fetches the image and gpx files its
 * records point to. update queues one JSON request per table and runs them one at a time: each
 * response is parsed, written to its table in a background task, and only then is the next request
 * sent. Once no request is left, downloadFiles queues and runs downloads for new or changed
 * tourist offices and tracks in the same way. The end of the downloads saves the update time, for
 * full updates only, and calls onSuccess; a failed clear, request, parse or write calls onError
 * and ends the chain.
 */
package hr.privalio.krkhike.net;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.table.TableUtils;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.db.DBHelper;
import hr.privalio.krkhike.db.model.ChargingStation;
import hr.privalio.krkhike.db.model.Data;
import hr.privalio.krkhike.db.model.Service;
import hr.privalio.krkhike.db.model.TouristOffice;
import hr.privalio.krkhike.db.model.Track;
import hr.privalio.krkhike.db.model.Weather;
import hr.privalio.krkhike.db.repository.Repository;
import hr.privalio.krkhike.db.repository.TouristOfficeRepository;
import hr.privalio.krkhike.db.repository.TrackRepository;
import hr.privalio.krkhike.utils.PrefsHandler;
import hr.privalio.krkhike.utils.UtilsFile;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Updater {

    /**
     * Receives the end of a chain: onSuccess once every queued download has finished, onError as
     * soon as clearing, a request, its parsing or a table write fails.
     */
    public interface Listener {
        void onSuccess();
        void onError();
    }

    private Listener onUpdateDoneListener;
    private Context context;
    private BikeClient bikeClient;

    public Updater(Listener listener, String language, Context context) {
        onUpdateDoneListener = listener;
        this.context = context;
        bikeClient = new BikeClient(language, context.getString(R.string.api_key));
    }

    /**
     * Both stacks pop the most recently added task first, so update's five requests run in reverse
     * of the order they are added: service first, trails last.
     */
    private Stack<UpdateContentTask> updateTasks = new Stack<>();
    private Stack<DownloadFileTask> downloadTasks = new Stack<>();

    /**
     * Starts true; only updateWeather changes it, to false, and nothing in this class sets it
     * back. While false the update time is not saved.
     */
    private boolean isFullUpdate = true;

    /**
     * With clearAll, empties all five tables first; if that fails, onError is reported and no
     * request is sent.
     */
    public void update(boolean clearAll) {
        // First some things have to be clean up
        if (clearAll) {
            boolean success = clearAllTables();
            if (!success) {
                onUpdateDoneListener.onError();
                return;
            }
        }

        new TrackRepository(context).getById(0);

        updateTasks.add(new UpdateContentTask(Url.trails, new UpdateContentResponseHandler<>(Track.class)));
        updateTasks.add(new UpdateContentTask(Url.touristOffice, new UpdateContentResponseHandler<>(TouristOffice.class)));
        updateTasks.add(new UpdateContentTask(Url.stations, new UpdateContentResponseHandler<>(ChargingStation.class)));
        updateTasks.add(new UpdateContentTask(Url.weather, new UpdateContentResponseHandler<>(Weather.class)));
        updateTasks.add(new UpdateContentTask(Url.service, new UpdateContentResponseHandler<>(Service.class)));
        // Starts only the first request; each later one is started from the previous one's
        // completion.
        executeNextUpdateTask();
    }

    /**
     * Runs the same chain with one task, so it still checks files. The update time stays that of
     * the last full update, so the next one still fetches what changed since then.
     */
    public void updateWeather() {
        isFullUpdate = false;
        updateTasks.add(new UpdateContentTask(Url.weather, new UpdateContentResponseHandler<>(Weather.class)));
        executeNextUpdateTask();
    }

    /**
     * Returns true only if all five clears succeed; an SQLException stops at the failing table,
     * leaving the tables before it already empty.
     */
    private boolean clearAllTables() {
        boolean success = false;
        try {
            TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), Track.class);
            TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), TouristOffice.class);
            TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), ChargingStation.class);
            TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), Weather.class);
            TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), Service.class);
            success = true;
        } catch (SQLException ignored) {
        }
        return success;
    }

    /**
     * Called once to start the chain and again after each successful table write; when no request
     * is left it moves on to the downloads.
     */
    private void executeNextUpdateTask() {
        if (updateTasks.isEmpty()) {
            // There is no more that has to be updated
            downloadFiles();
        } else {
            updateTasks.pop().execute();
        }
    }

    /**
     * Started by downloadFiles and called again after each download ends, success or failure, so a
     * failed file never stops the chain and onSuccess is still reported.
     */
    private void executeNextDownloadTask() {
        if (downloadTasks.isEmpty()) {
            // Save update date
            if (isFullUpdate) {
                PrefsHandler.onUpdate(context);
            }

            // Downloading has finished
            onUpdateDoneListener.onSuccess();
        } else {
            downloadTasks.pop().execute();
        }
    }

    private void downloadFiles() {
        // Still the time of the previous full update, since the new one is saved only after the
        // downloads, so files use the same threshold as the table writes.
        long lastUpdate = PrefsHandler.getLastUpdate(context);

        // Download images
        List<TouristOffice> touristOffices = new TouristOfficeRepository(context).getAll();
        for (TouristOffice to : touristOffices) {
            if (shouldDownload(lastUpdate, to)) {
                String url = to.getPhoto();
                if (url != null && !url.isEmpty()) {
                    File fileImg = new File(UtilsFile.imageUrlToFilePath(url, context));
                    downloadTasks.add(new DownloadFileTask(url, new DownloadFileResponseHandler(fileImg)));
                }
            }
        }

        // Download gpx and images
        List<Track> tracks = new TrackRepository(context).getAll();
        // Each changed track can queue up to three files: gpx, marking image and profile image,
        // each only if its url is non-empty.
        for (Track t : tracks) {
            if (shouldDownload(lastUpdate, t)) {
                String url = t.getGpx();
                if (!TextUtils.isEmpty(url)) {
                    File fileGpx = new File(UtilsFile.gpxUrlToFilePath(url, context));
                    downloadTasks.add(new DownloadFileTask(url, new DownloadFileResponseHandler(fileGpx)));
                }

                url = t.getMarking();
                if (!TextUtils.isEmpty(url)) {
                    File fileImg = new File(UtilsFile.imageUrlToFilePath(url, context));
                    downloadTasks.add(new DownloadFileTask(url, new DownloadFileResponseHandler(fileImg)));
                }

                url = t.getProfile_image();
                if (!TextUtils.isEmpty(url)) {
                    File fileImg = new File(UtilsFile.imageUrlToFilePath(url, context));
                    downloadTasks.add(new DownloadFileTask(url, new DownloadFileResponseHandler(fileImg)));
                }
            }
        }

        // With nothing queued this reports success at once.
        executeNextDownloadTask();
    }


    /**
     * A negative lastUpdate counts as no earlier update, so every record qualifies. Example: with
     * lastUpdate 1000, created 500 and updated 1500 gives true; created 500 and updated 800 gives
     * false.
     */
    private boolean shouldDownload(long lastUpdate, Data data) {
        return lastUpdate < 0 || data.getCreated_at().getTime() > lastUpdate || data.getUpdated_at().getTime() > lastUpdate;
    }

    /**
     * Pairs an endpoint with the handler that parses its reply; execute only sends the GET, and
     * the handler decides what runs next.
     */
    private class UpdateContentTask {
        String url;
        UpdateContentResponseHandler<?> responseHandler;

        UpdateContentTask(String url, UpdateContentResponseHandler<?> responseHandler) {
            this.url = url;
            this.responseHandler = responseHandler;
        }

        void execute() {
            bikeClient.getJsonContent(url, responseHandler);
        }
    }

    /**
     * Pairs a file URL with a handler that writes the response body to its target file.
     */
    private class DownloadFileTask {
        String url;
        DownloadFileResponseHandler responseHandler;

        DownloadFileTask(String url, DownloadFileResponseHandler responseHandler) {
            this.url = url;
            this.responseHandler = responseHandler;
        }

        void execute() {
            bikeClient.downloadFile(url, responseHandler);
        }
    }

    /**
     * Advances the download chain on both success and failure; the file itself is written by
     * FileAsyncHttpResponseHandler.
     */
    private class DownloadFileResponseHandler extends FileAsyncHttpResponseHandler {
        public DownloadFileResponseHandler(File file) {
            super(file);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, File file) {
            executeNextDownloadTask();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
            executeNextDownloadTask();
        }
    }

    private class UpdateContentResponseHandler<T extends Data> extends JsonHttpResponseHandler {
        /**
         * Kept because generic types are erased at runtime, and Gson and Repository both need the
         * concrete class.
         */
        private Class<T> typeParameterClass;

        UpdateContentResponseHandler(Class<T> typeParameterClass) {
            // saves this info for later
            this.typeParameterClass = typeParameterClass;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

        }

        /**
         * Expects the rows under a "data" key, either as an array or as one object, which is
         * wrapped in a one-element array; a reply with neither reports onError.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            JSONArray dataArray;
            try {
                // Array of JSONs was returned
                dataArray = response.getJSONArray("data");
            } catch (JSONException e) {
                try {
                    // A single JSON was returned
                    dataArray = new JSONArray();
                    dataArray.put(response.getJSONObject("data"));
                } catch (JSONException e1) {
                    onUpdateDoneListener.onError();
                    return;
                }
            }
            new UpdateRepositoryTask().execute(dataArray);
        }

        /**
         * Each failure overload reports onError, which ends the chain, since nothing then starts
         * the next request.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable e) {
            onUpdateDoneListener.onError();
        }

        /**
         * A failure with no body, or with a JSON body, arrives here instead.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
            onUpdateDoneListener.onError();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
            onUpdateDoneListener.onError();
        }

        /**
         * Creates rows first seen since the last update, updates rows changed since then, and
         * deletes local rows the server no longer lists; returns false on any parse or write
         * error, before the deletions.
         */
        private boolean updateRepository(JSONArray response) {
            Repository<T> repository = new Repository<>(context, typeParameterClass);
            // Timestamps are expected as the date, a space, then hours, minutes and seconds.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd' 'HH:mm:ss").create();

            // A negative value counts as no earlier update, so every row is created.
            long lastUpdate = PrefsHandler.getLastUpdate(context);

            List<Integer> serverIds = new ArrayList<>();

            // Updating table
            try {
                for (int i = 0; i < response.length(); i++) {
                    String jsonString = response.getJSONObject(i).toString();
                    T data = gson.fromJson(jsonString, typeParameterClass);

                    serverIds.add(data.getId());

                    // Example: with lastUpdate 1000, a row created at 1100 is created; one created
                    // at 900 and updated at 1200 is updated; one created at 900 and updated at 950
                    // is left as is.
                    if (lastUpdate < 0 || data.getCreated_at().getTime() > lastUpdate) {
                        // New data was created on the server
                        data.update();
                        repository.create(data);
                    } else if (data.getUpdated_at().getTime() > lastUpdate) {
                        // Existing data was updated on the server
                        data.update();
                        repository.update(data);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            // Deleting old entries
            for (T data : repository.getAll()) {
                if (!serverIds.contains(data.getId())) {
                    repository.delete(data);
                }
            }
            return true;
        }

        /**
         * Database work runs off the main thread; onPostExecute then starts the next request, or
         * reports a failed one, on the main thread.
         */
        private class UpdateRepositoryTask extends AsyncTask<JSONArray, Void, Boolean> {
            @Override
            protected Boolean doInBackground(JSONArray... response) {
                // Only the first array passed to execute is used.
                return updateRepository(response[0]);
            }

            @Override
            protected void onPostExecute(Boolean success) {
                if (success) {
                    executeNextUpdateTask();
                } else {
                    onUpdateDoneListener.onError();
                }
            }
        }
    }
}
