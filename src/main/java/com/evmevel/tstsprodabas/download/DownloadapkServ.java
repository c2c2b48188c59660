/*
 * IntentService that downloads the update APK without a version check and reports progress both in
 * a notification and as local broadcasts. onHandleIntent creates the notification manager and
 * builder that publishProgress and finishDownload reuse, so it must run before writeApkFile.
 * downloadApk fetches the body from UpdateApk, and writeApkFile streams it to disk, publishing
 * progress at most once a second. finishDownload then broadcasts 100 percent and swaps in a
 * completion notification, and the install intent starts when UpdateApk.isFromThisApp returns
 * true.
 */
package com.evmevel.tstsprodabas.download;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmevel.tstsprodabas.R;
import com.evmevel.tstsprodabas.utils.DeviceStatusUtils;
import com.evmevel.tstsprodabas.utils.FileDownloader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class DownloadapkServ
  extends IntentService
{
  /**
   * Created in onHandleIntent and reused for every update, so the notification keeps its icon and
   * title.
   */
  private NotificationCompat.Builder notificationBuilder;
  private NotificationManager notificationManager;
  String text = "";
  
  private void downloadApk()
  {
    try
    {
      // An IOException from the fetch or the write ends the download and shows its message as a
      // toast on the main thread.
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
  
  private void writeApkFile(ResponseBody body)
    throws IOException
  {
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
      // Whole megabytes, truncated: a 10,485,760-byte body gives 10.
      int totalMb = (int)(contentLength / Math.pow(1024.0, 2.0));
      double downloadedMb = Math.round(totalRead / Math.pow(1024.0, 2.0));
      // Computed in long before dividing: 3 MB read of 12 MB gives 25; an unknown length (-1)
      // gives 0.
      int progress = contentLength > 0 ? (int)(100L * totalRead / contentLength) : 0;
      long elapsed = System.currentTimeMillis() - startTime;
      Download download = new Download();
      download.setTotal(totalMb);
      // Report progress at most once per second
      if (elapsed > timeCount * 1000)
      {
        download.setDownloaded((int)downloadedMb);
        download.setProgress(progress);
        publishProgress(download);
        // Moves the threshold to the next whole second: an update at 1.2 s raises it to 2 s, so
        // the next one needs more than 2 s.
        timeCount += 1;
      }
      // Writes only the bytes read in this pass.
      output.write(buffer, 0, read);
    }
    // Completion is reported as soon as the last chunk is written, before the streams are flushed
    // and closed.
    finishDownload();
    output.flush();
    output.close();
    input.close();
    // The installer starts only when UpdateApk.isFromThisApp returns true; otherwise a decoded
    // message is printed.
    if (UpdateApk.isFromThisApp(this))
    {
      System.out.println(FileDownloader.decode(""));
      startActivity(UpdateApk.installIntent(this, DeviceStatusUtils.xorDecode(""), FileDownloader.decode("")));
      return;
    }
    System.out.println(DeviceStatusUtils.xorDecode(""));
  }
  
  @Override
  public void onTaskRemoved(Intent intent)
  {
    if (this.notificationManager != null) {
      this.notificationManager.cancel(0);
    }
  }
  
  @Override
  protected void onHandleIntent(Intent intent)
  {
    this.notificationManager = ((NotificationManager)getSystemService(FileDownloader.decode("")));
    // The builder must exist before downloadApk runs, since publishProgress and finishDownload use
    // it; auto-cancel clears the notification when tapped.
    this.notificationBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_download).setContentTitle(DeviceStatusUtils.xorDecode("")).setContentText(FileDownloader.decode("")).setAutoCancel(true);
    this.notificationManager.notify(0, this.notificationBuilder.build());
    // Runs synchronously on the worker thread; the intent's contents are not read.
    downloadApk();
  }
  
  public DownloadapkServ()
  {
    super(DeviceStatusUtils.xorDecode(""));
  }
  
  private void finishDownload()
  {
    Download download = new Download();
    download.setProgress(100);
    broadcastProgress(download);
    // Cancels the progress notification, then posts it again with the bar removed (max 0) and the
    // completion text.
    this.notificationManager.cancel(0);
    this.notificationBuilder.setProgress(0, 0, false);
    this.notificationBuilder.setContentText(DeviceStatusUtils.xorDecode(""));
    this.notificationManager.notify(0, this.notificationBuilder.build());
  }
  
  private void publishProgress(Download download)
  {
    broadcastProgress(download);
    this.notificationBuilder.setProgress(100, download.getProgress(), false);
    // The text fills a decoded format string with the downloaded and total megabytes.
    this.notificationBuilder.setContentText(String.format(DeviceStatusUtils.xorDecode(""), Integer.valueOf(download.getDownloaded()), Integer.valueOf(download.getTotal())));
    this.notificationManager.notify(0, this.notificationBuilder.build());
  }
  
  private void broadcastProgress(Download download)
  {
    Intent intent = new Intent("");
    // The snapshot travels as a Parcelable extra under a decoded key; LocalBroadcastManager
    // delivers it only to receivers registered in this app's process.
    intent.putExtra(FileDownloader.decode(""), download);
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
  }
}
