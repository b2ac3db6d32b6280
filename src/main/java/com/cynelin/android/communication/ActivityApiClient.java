/*
 * Builds a Retrofit instance for one activity and sends its calls so they can be cancelled
 * together. The constructor reads the activity's class name, then calls the overridable
 * initRetrofit, which delegates to RetrofitFactory. enqueueCall files each call in the shared
 * CallManager under that name.
 */
package com.cynelin.android.communication;

import android.app.Activity;

import com.cynelin.android.communication.json.BaseBeen;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public abstract class ActivityApiClient {
    protected final String className;

    protected Retrofit retrofit;

    protected Activity activity;

    public ActivityApiClient(Activity activity) {
        this(activity, null);
    }

    public ActivityApiClient(Activity activity, BaseBeen param) {
        this.activity = activity;
        // The activity must be non-null here; this name becomes the tag that
        // CallManager.cancelByTag matches against.
        className = this.activity.getLocalClassName();

        initRetrofit(param);
    }

    /**
     * Runs from the constructor, so a subclass override executes before that subclass's own field
     * initializers.
     */
    protected void initRetrofit(BaseBeen param) {
        retrofit = new RetrofitFactory().buildRetrofit(param);
    }

    // Enqueues the call and registers it under the owning activity so it can be cancelled later.
    protected void enqueueCall(Call call, Callback callback) {
        call.enqueue(callback);

        CallManager.getInstance().addCall(call, className);
    }


    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
