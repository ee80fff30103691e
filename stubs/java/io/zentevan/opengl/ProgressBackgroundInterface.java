// Stand-in for the OpenGL renderer library's ProgressBackgroundInterface: the progress callbacks of a video job, and its states.
package io.zentevan.opengl;

public interface ProgressBackgroundInterface {

	enum Status {
		NULL, INITIALIZED, UPLOADING, PROCESSING, READY, FINISH, CANCEL, ERROR
	}

	void onCreateProcess(boolean restart);

	void onStartProcess();

	void onUploaded(String path, int counter);

	void onProgress(boolean started, int counter);

	void onDone(String url, String id);

	void onCancel();

	void onError(int code, String message);
}
