/*
 * Runs each HttpRequest on an AsyncTask and, while the request reports itself active, blocks the
 * calling thread on the task's monitor until run() returns. The result code then goes to the
 * request's listener on the main thread.
 */
package app.network;

import android.os.AsyncTask;

import app.main.GameApplication;

public class RequestSender implements ResultListener {

	@Override
	public void onResult(HttpRequest request) {
		AsyncTask<HttpRequest, Void, Integer> task = new SendRequestTask();
		synchronized (task) {
		// Started under the monitor, so the task's notify cannot come before this wait.
		task.execute(request);
		if (request.isActive()) {
				try {
					// Released by the notify in doInBackground once run() returns or throws, as
					// long as the request is still active at that point.
					task.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	private static class SendRequestTask extends
			AsyncTask<HttpRequest, Void, Integer> {

		HttpRequest request;

		@Override
		protected Integer doInBackground(HttpRequest... params) {
			try {
				int code;
				synchronized (this) {
					request = params[0];
					try {
						code = request.run();
					} finally {
						if (request.isActive()) {
							this.notify();
						}
					}
				}
				return code;
			} catch (Throwable t) {
				GameApplication.reportExceptionWithMessage(t, "SendRequestTask");
				// A request that throws yields code 0, which onPostExecute reports through
				// onProgress, not onComplete.
				return 0;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (result == 200) {
				request.getListener().onComplete(request);
			} else {
				request.getListener().onProgress(request, result);
			}
		}

	}

}
