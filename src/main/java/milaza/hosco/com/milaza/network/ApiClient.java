package milaza.hosco.com.milaza.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import milaza.hosco.com.milaza.utils.PrefUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit used for every REST call: ApiService here and in BasePresenter, and the
 * V2-V5 and auth services through BaseRemote. JSON goes through Gson, calls come back as RxJava 2
 * types, and each request carries "Authorization: Bearer <token>" while a token is saved.
 */
public class ApiClient {

    /**
     * Server address; every path of the services resolves against it. It may be changed before a
     * call, and the next getClient then builds a Retrofit on the new address.
     */
    public static String BASE_URL = "http://127.0.0.1:8089/";

    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    private ApiClient() {
    }

    /**
     * Returns the shared Retrofit, built on the first call or after BASE_URL changed. The token
     * is read from PrefUtils on each request, so a new login takes effect at once.
     */
    public static synchronized Retrofit getClient(Context context) {
        if (retrofit == null || !BASE_URL.equals(retrofitBaseUrl)) {
            final Context appContext = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        String apiKey = PrefUtils.getApiKey(appContext);
                        if (!TextUtils.isEmpty(apiKey)) {
                            request = request.newBuilder()
                                    .header(ApiConstant.TOKEN, ApiConstant.BEARER + apiKey)
                                    .build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitBaseUrl = BASE_URL;
        }
        return retrofit;
    }
}
