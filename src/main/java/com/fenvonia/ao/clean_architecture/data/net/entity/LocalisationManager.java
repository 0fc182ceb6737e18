/*
 * Fetches localisation data from a remote endpoint and hands the parsed LocalisationResponse, or
 * an error, to a caller's callback. The request sends the screen height and width in dp, a fixed
 * platform name and a stage given by the caller. fetchData measures the window, builds a Retrofit
 * client with a Jackson converter, and enqueues the request so it runs off the calling thread.
 * Each outcome reaches the callback through onResult or onError.
 */
package com.fenvonia.ao.clean_architecture.data.net.entity;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowMetrics;

import com.fenvonia.ao.clean_architecture.data.net.api.LocalisationApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class LocalisationManager {

    private static final String BASE_URL = "https://services2.vendor.example/";

    /**
     * Callback interface to hand back the result (or failure).
     */
    public interface LocalisationCallback {
        void onResult(LocalisationResponse response);
        void onError(Throwable t);
    }

    /**
     * Main static method: compute screen size, create Retrofit, do the request,
     * and deliver result to the provided callback.
     */
    public static void fetchData(Activity activity, String deviceStage, LocalisationCallback callback) {
        // 1) compute screen dp width/height
        int widthDp;
        int heightDp;

        // From API 30 the size comes from the current window bounds instead of the deprecated
        // Display metrics. Both branches divide pixels by density to get dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            int w = metrics.getBounds().width();
            int h = metrics.getBounds().height();
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            // Dividing by the float density gives float division, and ceil rounds any fraction up.
            // For example, 1080 px at density 2.625 gives about 411.43, which is sent as 412.
            widthDp = (int) Math.ceil(w / dm.density);
            heightDp = (int) Math.ceil(h / dm.density);
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            widthDp = (int) Math.ceil(displayMetrics.widthPixels / displayMetrics.density);
            heightDp = (int) Math.ceil(displayMetrics.heightPixels / displayMetrics.density);
        }

        // 2) build Retrofit with JacksonConverterFactory
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(JacksonConverterFactory.create())
                .build();

        // A new Retrofit instance and API proxy are built on every call, so nothing is cached
        // between fetches.
        LocalisationApi api = retrofit.create(LocalisationApi.class);

        String heightStr = String.valueOf(heightDp);
        String widthStr = String.valueOf(widthDp);
        // The platform value is fixed; only the dimensions and deviceStage vary between requests.
        String platform = "Android";

        // 3) make call (enqueue for background)
        api.getLocalData(heightStr, widthStr, platform, deviceStage)
                .enqueue(new Callback<LocalisationResponse>() {
                    // Retrofit is built here without a callback executor, so on Android both
                    // callbacks run on the main thread.
                    @Override
                    public void onResponse(Call<LocalisationResponse> call, Response<LocalisationResponse> response) {
                        // A 2xx response with no body counts as a failure, so onResult never
                        // receives null. A non-2xx response becomes an Exception that carries the
                        // status code.
                        if (response.isSuccessful() && response.body() != null) {
                            callback.onResult(response.body());
                        } else {
                            callback.onError(new Exception("Request failed: " + response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call<LocalisationResponse> call, Throwable t) {
                        // Network errors and response conversion errors are passed through
                        // unchanged.
                        callback.onError(t);
                    }
                });
    }
}
