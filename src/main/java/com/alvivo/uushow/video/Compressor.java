/*
 * Runs an ffmpeg program as a child process to process video. loadBinary must succeed first, since
 * it is what sets the program file. execCommand then runs on a new thread and posts each output
 * line and the final result to the main thread through one handler. The listener therefore always
 * runs on the main thread and sees all progress before the result.
 */
package com.alvivo.uushow.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 视频压缩：用 ffmpeg 可执行文件执行压缩命令。
 * loadBinary 先找到 ffmpeg（应用 files 目录下的 ffmpeg，或 PATH 中的），execCommand 在后台线程执行
 * 命令，结果在主线程回调。找不到 ffmpeg 时 execCommand 直接回调失败。
 */
public class Compressor {

    private static final String BINARY_NAME = "ffmpeg";

    private Activity activity;
    private Handler handler = new Handler(Looper.getMainLooper());
    private File binary;

    public Compressor(Activity activity) {
        this.activity = activity;
    }

    public void loadBinary(InitListener listener) {
        // Search order is the app's files directory first, then each PATH directory in the order
        // listed; the first hit wins.
        List<File> candidates = new ArrayList<File>();
        candidates.add(new File(activity.getFilesDir(), BINARY_NAME));
        String path = System.getenv("PATH");
        if (path != null) {
            for (String dir : path.split(File.pathSeparator)) {
                candidates.add(new File(dir, BINARY_NAME));
            }
        }
        for (File candidate : candidates) {
            // Must be a regular, executable file; a directory or a file without execute permission
            // is skipped.
            if (candidate.isFile() && candidate.canExecute()) {
                binary = candidate;
                // The listener is called on the calling thread before returning. A failed search
                // leaves any file found by an earlier call in place.
                listener.onLoadSuccess();
                return;
            }
        }
        listener.onLoadFail(BINARY_NAME + " not found");
    }

    /**
     * cmd holds the ffmpeg arguments separated by spaces, without the program name.
     */
    public void execCommand(final String cmd, final CompressListener listener) {
        if (binary == null) {
            // Reported at once on the calling thread, not through the handler.
            listener.onExecFail(BINARY_NAME + " not loaded");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> command = new ArrayList<String>();
                command.add(binary.getAbsolutePath());
                // Trimming avoids an empty first token. For example, "-i a.mp4 -vcodec h264 b.mp4"
                // becomes five arguments after the program path. Arguments cannot contain spaces,
                // and an empty cmd passes one empty argument.
                command.addAll(Arrays.asList(cmd.trim().split("\\s+")));
                String last = "";
                int exit;
                try {
                    // Error output is merged into the one stream read below, where ffmpeg prints
                    // its progress. Reading a single stream keeps the process from stalling on an
                    // unread pipe.
                    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // The last line read is kept as the message for the final callback.
                        last = line;
                        final String progress = line;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onExecProgress(progress);
                            }
                        });
                    }
                    reader.close();
                    // Waited on only after the output ends, so the exit code is final.
                    exit = process.waitFor();
                } catch (IOException e) {
                    last = e.getMessage();
                    // A failure to start or read, or an interrupt, counts as exit -1 and carries
                    // the exception's message.
                    exit = -1;
                } catch (InterruptedException e) {
                    last = e.getMessage();
                    exit = -1;
                }
                final String message = last;
                final boolean success = exit == 0;
                // Posted after all progress posts on the same handler, so it runs after them.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onExecSuccess(message);
                        } else {
                            listener.onExecFail(message);
                        }
                    }
                });
            }
        }).start();
    }
}
