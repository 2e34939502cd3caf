package com.app.soapp.activitys;

/**
 * The outcome of HttpTool.sendRequest, told on its own thread.
 */
public interface HttpCallbackListener {
	void onFinish(String response);

	void onError(Exception e);
}
