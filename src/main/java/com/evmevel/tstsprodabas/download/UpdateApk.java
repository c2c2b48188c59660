package com.evmevel.tstsprodabas.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.evmevel.tstsprodabas.interfaces.AttendanceApi;
import com.evmevel.tstsprodabas.utils.AppConfig;
import com.evmevel.tstsprodabas.utils.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The downloaded update: kept in the app's own files, where no other app can replace it, and handed to the
 * installer only when it is this app, signed with this app's key.
 */
public final class UpdateApk {

    /** The update's download, for both download services; a reply that is not a success fails it. */
    static ResponseBody fetch() throws IOException {
        // Relative path, in this order: the device id, the decoded piece, then the APK file name.
        String path = new StringBuilder().insert(0, AppConfig.deviceId).append(FileDownloader.decode("")).append(AppConfig.apkFileName).toString();
        // execute() blocks, so this must run off the main thread.
        Response<ResponseBody> response = new Retrofit.Builder().baseUrl("").build().create(AttendanceApi.class).downloadStream(path).execute();
        // Any non-2xx status fails the download with its code and message, for example "404 Not
        // Found".
        if (!response.isSuccessful()) {
            throw new IOException(response.code() + " " + response.message());
        }
        // The caller owns the body and must close it.
        return response.body();
    }

    public static File file(Context context) {
        // Under getFilesDir, which belongs to this app alone.
        return new File(context.getFilesDir(), AppConfig.apkFileName);
    }

    public static boolean isFromThisApp(Context context) {
        File apk = file(context);
        // No file yet means there is nothing to install.
        if (!apk.isFile()) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        // Read from the archive itself. It is null when the file is not a readable APK.
        PackageInfo update = packageManager.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        try {
            PackageInfo installed = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Needs the installed package name and the same non-empty signature set. An unsigned
            // archive never passes.
            return update != null && installed.packageName.equals(update.packageName)
                    && update.signatures != null && update.signatures.length > 0
                    && Arrays.equals(installed.signatures, update.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package info cannot be read, the update is refused.
            return false;
        }
    }

    /** The installer's intent for the update, in a new task, with leave to read the file the URI names. */
    public static Intent installIntent(Context context, String action, String type) {
        Intent intent = new Intent(action);
        intent.setDataAndType(uri(context), type);
        // NEW_TASK lets a non-activity context start the installer. The read grant covers the
        // content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    // The installer reads this app's files through its FileProvider; before Android 7 it takes the file itself.
    private static Uri uri(Context context) {
        File apk = file(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".updates" and must match the FileProvider
            // declared for it.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".updates", apk);
        }
        // Made readable to all so that the installer's process can open it.
        apk.setReadable(true, false);
        return Uri.fromFile(apk);
    }

    /**
     * Static helpers only, never instantiated.
     */
    private UpdateApk() {
    }
}
