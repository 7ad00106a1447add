/*
 * Wraps the app's OkGo HTTP calls behind one lazily created instance. Before sending, httpPost,
 * httpGet and getFile read the stored "sessionId" from shared preferences and, when it is
 * non-empty, add it as a "token" common header on the global OkGo instance, so later requests also
 * carry it. Nothing is sent unless CommonUtil.onStart(context) returns true. String responses are
 * parsed as SuccessResult: code 200 passes the raw body to the listener, -1 either starts a
 * background login() or opens LoginActivity, and any other code reports the server message.
 * httpGet and getFile also save the response's Set-Cookie value as the new session id.
 */
package com.sollevel.concertapp.connect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.login.LoginActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.info.LoginResult;
import com.sollevel.concertapp.info.SuccessResult;
import com.sollevel.concertapp.util.CommonUtil;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Connect {
    /**
     * The single shared instance; it stays null until the first getInstance call.
     */
    private static Connect instance;
    private ExecutorService executorService;

    private Connect() {
        // A pool of five threads, created once together with the instance.
        executorService = Executors.newFixedThreadPool(5);
    }

    public static Connect getInstance() {
        // The outer null test skips locking once the instance exists; the inner test stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (Connect.class) {
                if (instance == null) {
                    synchronized (Connect.class) {
                        instance = new Connect();
                    }
                }
            }
        }
        return instance;
    }


    /**
     * Sends params as a POST tagged with this instance. OkGo can cancel requests that share a tag
     * together.
     */
    public void httpPost(final Context context, String url, HttpParams map, final OnResponseListener listener) {
        String sessionId = SharedPreferencesUtils.get(context, "sessionId", "").toString();
        // Common headers apply to every later OkGo request, not only this one. An empty stored
        // value leaves any existing common headers as they are.
        if (!sessionId.equals("")) {
            HttpHeaders headers = new HttpHeaders();
            headers.put("token", sessionId);
            OkGo.getInstance().addCommonHeaders(headers);
        }

        // When onStart returns false, nothing is sent and the listener is never called.
        if (CommonUtil.onStart(context)) {
            ((PostRequest) ((PostRequest) OkGo.post(url).params(map)).tag(this)).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    CommonUtil.onSuccess(context, response.body());
                    try {
                        // Gson yields null for an empty body and throws on malformed JSON. Either
                        // case, and any exception thrown inside the caller's listener, lands in
                        // the catch below as the fixed parse-error message.
                        SuccessResult result = new Gson().fromJson(response.body(), SuccessResult.class);
                        if (result.getCode() == 200) {
                            listener.onSuccess(response.body());
                        } else if (result.getCode() == -1) {
                            if (!SharedPreferencesUtils.get(context, "account", "").toString().equals("") &&
                                    SharedPreferencesUtils.get(context, "auto_login", "").toString().equals("1")) {
                                login(context);
                                listener.onFailure(result.getMsg());
                            } else {
                                // context must be an Activity, because it is cast right after this
                                // to call overridePendingTransition.
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_notanim);
                            }


                        } else {
                            listener.onFailure(result.getMsg());

                        }
                    } catch (Exception e) {
                        ToastUtil.showShortToast(context, "数据解析异常，请联系开发人员");
                        listener.onFailure("数据解析异常，请联系开发人员");
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Failures report response.message() to CommonUtil, but the toast and the
                    // listener receive the response body instead.
                    CommonUtil.onError(context, response.message());
                    ToastUtil.showShortToast(context, response.body());
                    listener.onFailure(response.body());
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

            });
        }

    }

    /**
     * Dispatches results like httpPost, with two differences: it captures Set-Cookie, and on code
     * -1 with auto-login it starts login() without calling onFailure.
     */
    public void httpGet(final Context context, String url, HttpParams map, final OnResponseListener listener) {
        String sessionId = SharedPreferencesUtils.get(context, "sessionId", "").toString();
        if (!sessionId.equals("")) {
            HttpHeaders headers = new HttpHeaders();
            headers.put("token", sessionId);
            OkGo.getInstance().addCommonHeaders(headers);
        }
        if (CommonUtil.onStart(context)) {
            ((GetRequest) ((GetRequest) OkGo.get(url).params(map)).tag(this)).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    CommonUtil.onSuccess(context, response.body());
                    HttpHeaders headers = new HttpHeaders();
                    // Keeps only the text before the first ';', for example "SID=abc; Path=/"
                    // gives "SID=abc". A value without ';' is kept whole. The result is saved as
                    // "sessionId" and added as a "cookie" common header.
                    String resHeaders = response.getRawResponse().headers().get("Set-Cookie");
                    if (resHeaders != null) {
                        String sessionId = resHeaders.indexOf(";") >= 0 ? resHeaders.substring(0, resHeaders.indexOf(";")) : resHeaders;
                        headers.put("cookie", sessionId);
                        SharedPreferencesUtils.save(context, "sessionId", sessionId);
                        OkGo.getInstance().addCommonHeaders(headers);
                    }

                    try {
                        SuccessResult result = new Gson().fromJson(response.body(), SuccessResult.class);
                        if (result.getCode() == 200) {
                            listener.onSuccess(response.body());
                        } else if (result.getCode() == -1) {
                            if (!SharedPreferencesUtils.get(context, "account", "").toString().equals("") &&
                                    SharedPreferencesUtils.get(context, "auto_login", "").toString().equals("1")) {
                                login(context);
                            } else {
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_notanim);
                            }

                        } else {
                            listener.onFailure(result.getMsg());
                        }
                    } catch (Exception e) {
                        ToastUtil.showShortToast(context, "数据解析异常，请联系开发人员");
                        listener.onFailure("数据解析异常，请联系开发人员");
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    CommonUtil.onError(context, response.message());
                    ToastUtil.showShortToast(context, response.body());
                    listener.onFailure(response.body());
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    /**
     * Downloads the response into a File through FileCallback's no-argument constructor. The body
     * is handed over without any code check, since it is not parsed as JSON.
     */
    public void getFile(final Context context, String url, HttpParams map, final OnResponseFileListener listener) {
        String sessionId = SharedPreferencesUtils.get(context, "sessionId", "").toString();
        if (!sessionId.equals("")) {
            HttpHeaders headers = new HttpHeaders();
            headers.put("token", sessionId);
            OkGo.getInstance().addCommonHeaders(headers);
        }
        if (CommonUtil.onStart(context)) {
            ((GetRequest) ((GetRequest) OkGo.get(url).params(map)).tag(this)).execute(new FileCallback() {
                @Override
                public void onSuccess(Response<File> response) {
                    CommonUtil.onFileSuccess(context, response.body());
                    HttpHeaders headers = new HttpHeaders();
                    String resHeaders = response.getRawResponse().headers().get("Set-Cookie");
                    if (resHeaders != null) {
                        // The text before the first ';' becomes both the stored session id and the
                        // "cookie" common header.
                        String sessionId = resHeaders.substring(0, resHeaders.indexOf(";"));
                        headers.put("cookie", sessionId);
                        SharedPreferencesUtils.save(context, "sessionId", sessionId);
                        OkGo.getInstance().addCommonHeaders(headers);
                    }

                    // If the listener throws, only a toast appears and onFailure is not called.
                    try {
                        listener.onSuccess(response.body());
                    } catch (Exception e) {
                        ToastUtil.showShortToast(context, "数据解析异常，请联系开发人员");
                    }
                }

                @Override
                public void onError(Response<File> response) {
                    super.onError(response);
                    CommonUtil.onError(context, response.message());
                    ToastUtil.showShortToast(context, response.message());
                    // This method passes response.message() to onFailure, while the string-based
                    // methods pass the body.
                    listener.onFailure(response.message());
                }
            });
        }
    }


    /**
     * Re-authenticates with the account and pwd saved in shared preferences by posting through
     * httpPost to WebSite.Url_login. A failure from that call opens LoginActivity.
     */
    public void login(final Context context) {
        HttpParams params = new HttpParams();
        params.put("account", SharedPreferencesUtils.get(context, "account", "").toString());
        params.put("pwd", SharedPreferencesUtils.get(context, "pwd", "").toString());
        getInstance().httpPost(context, WebSite.Url_login, params, new OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                LoginResult lresult = new Gson().fromJson(result, LoginResult.class);
                if (lresult.getCode() == 200) {
                    // Only the stored value changes here. The next request reads it and puts it
                    // into the common "token" header.
                    SharedPreferencesUtils.save(context, "sessionId", lresult.getData().getToken());
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_notanim);
                }
            }

            @Override
            public void onFailure(String message) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_notanim);
            }
        });
    }

    /**
     * 下载
     *
     * @param fileName
     */
    public void httpPostFile(final Context context, String url, String fileName, HttpParams params, final OnDownFileResponseListener listener) {
        // Sends a GET and writes the body to external storage under
        // <app_name>/zip文件/<fileName>/<fileName>.zip; for example, fileName "a" gives the file
        // a.zip inside folder "a". No token header is added here, but any existing common headers
        // still apply.
        if (CommonUtil.onStart(context)) {
            ((GetRequest) ((GetRequest) OkGo.get(url).params(params)).tag(this)).execute(new FileCallback(Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name) + "/zip文件/" + fileName, fileName + ".zip") {
                @Override
                public void onSuccess(Response<File> response) {
                    CommonUtil.onSuccess(context, response.message());
                    HttpHeaders headers = new HttpHeaders();
                    String resHeaders = response.getRawResponse().headers().get("Set-Cookie");
                    if (resHeaders != null) {
                        // Unlike httpGet and getFile, the cookie is only added as a header and is
                        // not saved to preferences.
                        headers.put("cookie", resHeaders.substring(0, resHeaders.indexOf(";")));
                        OkGo.getInstance().addCommonHeaders(headers);
                    }
                    listener.onSuccess(response.body());
                }

                @Override
                public void downloadProgress(Progress progress) {
                    super.downloadProgress(progress);
                    // Each progress update OkGo reports is forwarded so the caller can show
                    // download progress.
                    listener.onProgress(progress);

                }

                @Override
                public void onError(Response<File> response) {
                    super.onError(response);
                    CommonUtil.onError(context, response.message());
                    listener.onFailure(response.message());
                }
            });
        }

    }


    /**
     * Callback for httpPost and httpGet. onSuccess receives only bodies whose parsed code is 200.
     */
    public interface OnResponseListener {
        void onSuccess(String result);

        void onFailure(String error);
    }

    /**
     * Callback for getFile, which delivers the downloaded File.
     */
    public interface OnResponseFileListener {
        void onSuccess(File file);

        void onFailure(String error);
    }

    /**
     * Callback for httpPostFile, which adds download progress updates between start and
     * completion.
     */
    public interface OnDownFileResponseListener {
        void onSuccess(File file);

        void onProgress(Progress progress);

        void onFailure(String error);
    }


}
