// Stand-in for the OkHttpUtils wrapper library (not served by the registry): the callback of a request.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    // Runs on the main thread: the call failed or the answer was not 2xx.
    public abstract void onError(Call call, Exception e, int id);

    // Runs on the main thread with the answer's body.
    public abstract void onResponse(String response, int id);
}
