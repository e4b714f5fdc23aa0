/*
 * Stand-in for OkHttpFinal (cn.finalteam.okhttpfinal), which no registry here serves: what
 * HttpRequest.download reports, each call on the main thread; every step does nothing by default.
 */
package cn.finalteam.okhttpfinal;

public class FileDownloadCallback {

    public void onStart() {
    }

    /** progress is the percentage done, networkSpeed the bytes per second so far. */
    public void onProgress(int progress, long networkSpeed) {
    }

    public void onFailure() {
    }

    public void onDone() {
    }
}
