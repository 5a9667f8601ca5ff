/*
 * Stand-in for the Qupai recorder SDK (not served). The recorder is a device: showRecordPage
 * "records" at once, writing a small video file and a cover image under the app's files dir
 * (getFilesDir()/qupai/), and hands their paths back, later on the main thread, to the
 * activity's onActivityResult as RESULT_OK with the extras "path", "thumbnail" (String[]) and
 * "duration" (ms). The upload service is a storage server: it copies the video and cover under
 * getFilesDir()/qupai/<space>/ and reports completion with the stored id. Written from the app's
 * calls.
 */
package com.duanqu.qupai.upload;

public interface QupaiUploadListener {

    void onUploadProgress(String uuid, long uploadedBytes, long totalBytes);

    void onUploadError(String uuid, int errorCode, String message);

    void onUploadComplte(String uuid, int responseCode, String responseMessage);
}
