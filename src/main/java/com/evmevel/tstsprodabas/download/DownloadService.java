/*
 * IntentService that checks for an app update and downloads it. Each intent posts a notification
 * and calls fetchUpdateInfo, which opens a URL built from AppConfig.deviceId. checkVersion reads
 * that stream as Java properties, stores the APK file name in AppConfig and compares the published
 * version with the installed versionName as floats. Only a newer version triggers downloadApk.
 * writeApkFile then streams the body to the file UpdateApk gives and starts the install intent
 * when UpdateApk.isFromThisApp returns true. Work runs on the service's worker thread; failures
 * are printed and end the run.
 */
package com.evmevel.tstsprodabas.download;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.evmevel.tstsprodabas.R;
import com.evmevel.tstsprodabas.options.ResourceStrings;
import com.evmevel.tstsprodabas.utils.AppConfig;
import com.evmevel.tstsprodabas.utils.FileDownloader;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Properties;

import okhttp3.ResponseBody;

public class DownloadService
  extends IntentService
{
  private NotificationCompat.Builder notificationBuilder;
  /**
   * Kept so onTaskRemoved can cancel the notification posted in onHandleIntent.
   */
  private NotificationManager notificationManager;
  
  // Reads the update properties and downloads the APK when a newer version is published
  private void checkVersion(BufferedReader reader)
  {
    try
    {
      Properties properties = new Properties();
      // Properties.load parses key=value lines from the update stream.
      properties.load(reader);
      String apkFileName = properties.getProperty(FileDownloader.decode(""));
      // Stored before any check, so AppConfig holds the published file name even when no download
      // follows.
      AppConfig.apkFileName = apkFileName;
      String version = properties.getProperty(ResourceStrings.decode(""));
      // Only a file name containing the decoded marker goes on to the version check.
      if (apkFileName.contains(FileDownloader.decode(""))) {
        try
        {
          PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
          // Versions compare as floats: installed 1.2 against published 1.3 triggers the download,
          // but 1.10 parses as 1.1 and counts as older than 1.9. A name with two dots fails to
          // parse and is caught below.
          if (Float.parseFloat(packageInfo.versionName) < Float.parseFloat(version))
          {
            downloadApk();
            return;
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
          return;
        }
      }
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
      return;
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
      return;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  public DownloadService()
  {
    // IntentService uses this name for its worker thread.
    super(ResourceStrings.decode(""));
  }
  
  private void writeApkFile(ResponseBody body)
    throws IOException
  {
    // Copies in 4 KB chunks from an 8 KB buffered stream.
    byte[] buffer = new byte[4096];
    long contentLength = body.contentLength();
    InputStream input = new BufferedInputStream(body.byteStream(), 8192);
    File file = UpdateApk.file(this);
    OutputStream output = new FileOutputStream(file);
    long startTime = System.currentTimeMillis();
    long totalRead = 0L;
    int timeCount = 1;
    for (;;)
    {
      int read = input.read(buffer);
      if (read == -1) {
        break;
      }
      totalRead += read;
      // Total size in whole megabytes: 5,767,168 bytes / 1,048,576 = 5.5, truncated to 5.
      int totalMb = (int)(contentLength / Math.pow(1024.0, 2.0));
      // Math.round rounds to the nearest megabyte, so 1.6 MB read counts as 2.
      double downloadedMb = Math.round(totalRead / Math.pow(1024.0, 2.0));
      // Multiplying in long before dividing keeps the percent exact: 2,097,152 of 4,194,304 bytes
      // gives 50; an unknown length (-1) gives 0.
      int progress = contentLength > 0 ? (int)(100L * totalRead / contentLength) : 0;
      long elapsed = System.currentTimeMillis() - startTime;
      Download download = new Download();
      download.setTotal(totalMb);
      // timeCount holds the next whole second, so the snapshot fields advance at most once per
      // elapsed second.
      if (elapsed > timeCount * 1000)
      {
        timeCount += 1;
        download.setDownloaded((int)downloadedMb);
        download.setProgress(progress);
      }
      // Writes only the bytes read in this pass, not the whole buffer.
      output.write(buffer, 0, read);
    }
    completeProgress();
    // Flushing and closing before the install step leaves the file complete on disk.
    output.flush();
    output.close();
    input.close();
    // The installer starts only when UpdateApk.isFromThisApp returns true; otherwise a decoded
    // message is printed.
    if (UpdateApk.isFromThisApp(this))
    {
      System.out.println(FileDownloader.decode(""));
      startActivity(UpdateApk.installIntent(this, ResourceStrings.decode(""), FileDownloader.decode("")));
      return;
    }
    System.out.println(ResourceStrings.decode(""));
  }
  
  @Override
  protected void onHandleIntent(Intent intent)
  {
    // Looks up the system service under a decoded name and casts it to NotificationManager.
    this.notificationManager = (NotificationManager)getSystemService(ResourceStrings.decode(""));
    // Notification id 0 is the one onTaskRemoved cancels; auto-cancel clears it when tapped.
    this.notificationManager.notify(0, new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_download).setContentTitle(FileDownloader.decode("")).setContentText(ResourceStrings.decode("")).setAutoCancel(true).build());
    // Runs synchronously on the worker thread; the intent's contents are not read.
    fetchUpdateInfo();
  }
  
  private void downloadApk()
  {
    try
    {
      // UpdateApk.fetch supplies the response body that writeApkFile streams to disk.
      writeApkFile(UpdateApk.fetch());
      return;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      final String message = e.getMessage();
      // Toasts must be shown from the main thread
      new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show());
    }
  }
  
  private void fetchUpdateInfo()
  {
    try
    {
      // The URL is the device id followed by a decoded suffix; a malformed URL is caught below.
      URL url = new URL(new StringBuilder().insert(0, "").append(AppConfig.deviceId).append(FileDownloader.decode("")).toString());
      // try-with-resources closes the reader, and the connection stream under it, after
      // checkVersion returns.
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream())))
      {
        checkVersion(reader);
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public void onTaskRemoved(Intent intent)
  {
    // Null if the task is removed before any intent was handled.
    if (this.notificationManager != null) {
      this.notificationManager.cancel(0);
    }
  }
  
  private void completeProgress()
  {
    new Download().setProgress(100);
  }
  
  private void updateProgressNotification(Download download)
  {
    this.notificationBuilder.setProgress(100, download.getProgress(), false);
    this.notificationBuilder.setContentText(String.format(FileDownloader.decode(""), Integer.valueOf(download.getDownloaded()), Integer.valueOf(download.getTotal())));
    this.notificationManager.notify(0, this.notificationBuilder.build());
  }
}
