/*
 * Wraps one shared OkHttpClient for form posts, multipart uploads and prebuilt requests. Every
 * path ends in request, which enqueues the call and reports the outcome to a HttpCallback on
 * OkHttp's background thread, not on the main thread.
 */
package com.zxy.studentapp.common.http;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP helper: every request is asynchronous and answers through a HttpCallback, success for a 2xx code.
 */
public class HttpUtils {
    private static HttpUtils instance;
    /**
     * A single client serves every call, so its connection pool and dispatcher threads are shared.
     */
    private final OkHttpClient client = new OkHttpClient();

    public interface HttpCallback {
        void sucCallback(Response response) throws IOException;

        void failedCallback(String err);
    }

    /**
     * The context argument is not used; synchronized makes sure that concurrent first calls create
     * only one instance.
     */
    public static synchronized HttpUtils getInsatance(Context context) {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    /**
     * Posts multipart: the "file" entry is the file at that path with the given type, every other entry a field.
     */
    public void uploadFile(String url, Map<String, String> params, MediaType mediaType, HttpCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Only the key "file" is taken as a path. For example,
            // {"file":"/x/a.png","cutSize":"300,300"} gives a file part named a.png and a text
            // field named cutSize.
            if ("file".equals(entry.getKey())) {
                File file = new File(entry.getValue());
                body.addFormDataPart("file", file.getName(), RequestBody.create(mediaType, file));
            } else {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        request(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    public void simplePostRequest(String url, Map<String, String> params, HttpCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Pairs are URL-encoded in the order the map iterates.
            body.add(entry.getKey(), entry.getValue());
        }
        request(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    public void request(Request request, HttpCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage can be null, and String.valueOf turns that into "null", so the
                // callback always gets a string.
                callback.failedCallback(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // isSuccessful covers codes 200 to 299; a 500, for example, reaches
                    // failedCallback as "500" followed by the status message.
                    if (response.isSuccessful()) {
                        callback.sucCallback(response);
                    } else {
                        callback.failedCallback(response.code() + " " + response.message());
                    }
                } finally {
                    // Closing the response in finally frees the connection even if sucCallback
                    // throws, so sucCallback must read the body before it returns.
                    response.close();
                }
            }
        });
    }
}
