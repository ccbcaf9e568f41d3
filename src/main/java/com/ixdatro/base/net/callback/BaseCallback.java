package com.ixdatro.base.net.callback;

import com.ixdatro.base.http.core.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that owns the loading dialog of its call. The dialog is dismissed when the call
 * ends; a cancelled call reports nothing further.
 */
public abstract class BaseCallback<T> implements Callback<T> {
    private LoadingDialog loadingDialog;

    /**
     * Shows the dialog at once; it stays until the call ends. Null means no dialog.
     */
    public void setLoadingDialog(LoadingDialog dialog) {
        this.loadingDialog = dialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        dismissLoading();
        if (call.isCanceled()) {
            return;
        }
        handleResponse(response);
        onFinish();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        dismissLoading();
        if (call.isCanceled()) {
            return;
        }
        handleFailure(t);
        onFinish();
    }

    /**
     * Called after the success or failure hook of every call that was not cancelled.
     */
    protected void onFinish() {
    }

    protected abstract void handleResponse(Response<T> response);

    protected abstract void handleFailure(Throwable t);

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
