// Stand-in for OkGo (com.lzy.okgo): request base; execute sends it with the common headers through OkHttp.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request {
    protected final String url;
    protected HttpParams params = new HttpParams();
    private Object tag;

    /**
     * Common parameters are not merged in here, unlike OkGo, whose request constructor copies both
     * the common parameters and the common headers.
     */
    protected Request(String url) {
        this.url = url;
    }

    public Request params(HttpParams params) {
        this.params = params;
        return this;
    }

    public Request tag(Object tag) {
        this.tag = tag;
        return this;
    }

    protected abstract okhttp3.Request.Builder newBuilder();

    // onSuccess for a 2xx answer, onError for any other answer or a failed call, then onFinish.
    public <T> void execute(final AbsCallback<T> callback) {
        okhttp3.Request.Builder builder = newBuilder().tag(tag);
        for (Map.Entry<String, String> header : OkGo.getInstance().getCommonHeaders().headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, false, new Response<T>(null, null, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                try {
                    if (rawResponse.isSuccessful()) {
                        T body = callback.convertResponse(rawResponse);
                        deliver(callback, true, new Response<>(body, rawResponse, rawResponse.message()));
                    } else {
                        deliver(callback, false, new Response<T>(null, rawResponse, rawResponse.message()));
                    }
                } catch (IOException e) {
                    deliver(callback, false, new Response<T>(null, rawResponse, e.getMessage()));
                } finally {
                    rawResponse.close();
                }
            }
        });
    }

    private static <T> void deliver(AbsCallback<T> callback, boolean success, Response<T> response) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (success) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
