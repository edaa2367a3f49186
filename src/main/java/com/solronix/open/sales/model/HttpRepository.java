/*
 * Builds one shared Retrofit/OkHttp client, which services use to create their request proxies.
 * Every request passes through prepare, which can send it to another server and adds the stored
 * user's token. Bodies are made with Gson from an object or from key/value pairs. Replies arrive
 * as raw strings and are decoded by parse into HttpRespEntity envelopes whose data has the
 * requested type, then delivered on the main thread. uploadUserActions and checkUpdate are two
 * requests built from these parts.
 */
package com.solronix.open.sales.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solronix.open.sales.api.XOMCService;
import com.solronix.open.sales.db.CommDbSource;
import com.solronix.open.sales.entity.UserEntity;
import com.solronix.open.sales.entity.http.req.UserActionsUploadReqEntity;
import com.solronix.open.sales.entity.http.resp.CheckUpdateRespEntity;
import com.solronix.open.sales.entity.http.resp.HttpRespEntity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The app's HTTP layer. Requests carry a JSON body and the logged-in user's token; replies are JSON
 * {@link HttpRespEntity} envelopes, delivered on the main thread.
 * <p>
 * Setting: the system property {@value #SERVER_SETTING} (e.g. "http://127.0.0.1:8080") sends every request for
 * {@value #API_HOST} to that server instead; unset, requests go where the services name.
 */
public class HttpRepository {

    public static final String SERVER_SETTING = "sales.api.url";
    public static final String API_HOST = "api.example";

    /**
     * Content type of every body made by body().
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Created lazily by getInstance and then shared by all repositories.
     */
    private static HttpRepository instance;

    private final Retrofit retrofit;

    private HttpRepository() {
        // A request fails after 10 s without connecting or 10 s without data to read.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The interceptor runs for every call, so no service can skip the host
                        // rewrite or the token header.
                        return chain.proceed(prepare(chain.request()));
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl("https://" + API_HOST + "/")
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    public static synchronized HttpRepository getInstance() {
        // The method is synchronized so that two threads calling it at once cannot build two
        // clients.
        if (instance == null) {
            instance = new HttpRepository();
        }
        return instance;
    }

    private static Request prepare(Request request) {
        Request.Builder builder = request.newBuilder();
        String server = System.getProperty(SERVER_SETTING);
        if (server != null && !server.isEmpty() && API_HOST.equals(request.url().host())) {
            HttpUrl base = HttpUrl.parse(server);
            builder.url(request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build());
        }
        // The store is only asked once it exists; requests made before that, or with no stored
        // token, go without the header.
        UserEntity user = CommDbSource.hasInstance() ? CommDbSource.getInstance().getUser() : null;
        if (user != null && user.getToken() != null) {
            // header() replaces any token header the service already set.
            builder.header("token", user.getToken());
        }
        return builder.build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * @return a JSON body of the given object
     */
    public static RequestBody body(Object object) {
        return RequestBody.create(JSON, new Gson().toJson(object));
    }

    /**
     * @return a JSON body of the given key/value pairs
     */
    public static RequestBody body(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        // Reads pairs (key at i, value at i+1). A trailing key with no value is dropped, so
        // ("phone", "1", "code") gives {"phone":"1"}. A repeated key keeps its last value.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // The pairs go into a HashMap, so the field order in the JSON is not fixed.
        return body(map);
    }

    /**
     * Decodes the replies into envelopes whose data is of the given type, on the main thread.
     */
    public static <T> Observable<HttpRespEntity<T>> parse(Observable<String> replies, Class<T> dataType) {
        return parse(replies, (Type) dataType);
    }

    public static <T> Observable<HttpRespEntity<T>> parse(Observable<String> replies, final Type dataType) {
        return replies.map(new Func1<String, HttpRespEntity<T>>() {
            @Override
            public HttpRespEntity<T> call(String s) {
                // getParameterized builds the type HttpRespEntity<dataType>, so Gson decodes the
                // data field as dataType rather than as a generic map.
                return new Gson().fromJson(s, TypeToken.getParameterized(HttpRespEntity.class, dataType).getType());
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uploads the recorded user actions.
     */
    public Observable<HttpRespEntity> uploadUserActions(List<UserActionsUploadReqEntity.DataBean> actions) {
        Map<String, Object> map = new HashMap<>();
        // The whole list goes under the single key "actions".
        map.put("actions", actions);
        return parse(create(XOMCService.class).uploadUserActions(body(map)), Object.class).cast(HttpRespEntity.class);
    }

    /**
     * Asks whether a newer release exists; null data means the app is up to date.
     */
    public Observable<CheckUpdateRespEntity> checkUpdate() {
        // The envelope's code is not checked here; the data is emitted as it is, so a null is
        // delivered to onNext.
        return parse(create(XOMCService.class).check(body("platform", "android")), CheckUpdateRespEntity.class)
                .map(new Func1<HttpRespEntity<CheckUpdateRespEntity>, CheckUpdateRespEntity>() {
                    @Override
                    public CheckUpdateRespEntity call(HttpRespEntity<CheckUpdateRespEntity> entity) {
                        return entity.getData();
                    }
                });
    }
}
