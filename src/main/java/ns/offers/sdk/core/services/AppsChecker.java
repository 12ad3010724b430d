package ns.offers.sdk.core.services;

import kotlin.jvm.internal.Intrinsics;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;

import java.util.Iterator;

import ns.offers.sdk.core.managers.AppsManager;
import ns.offers.sdk.core.managers.OffersManager;
import ns.offers.sdk.data.App;

/**
 * Started service that repeatedly reports which listed apps are installed. It stays running until
 * stopped from outside.
 */
public final class AppsChecker extends Service {
  private Runnable runner = initRunner();
  private Handler handler = new Handler();

  public IBinder onBind(Intent intent) {
    Intrinsics.throwNpe();
    return null;
  }

  public AppsChecker() {}

  // Every 4 seconds, broadcasts the package of each shown app that is installed and meant to be reported
  private final Runnable initRunner() {
    return (Runnable)(new Runnable() {
      public final void run()
      {
        if(!AppsManager.Companion.getApps().isEmpty()) {
          Iterator iterator = AppsManager.Companion.getApps().iterator();

          while (iterator.hasNext()) {
            App app = (App) iterator.next();
            // The non-short-circuit '&' means the package lookup runs for every app, even when
            // show is false. A broadcast goes out only when show, installed and sendInstalled are
            // all true.
            if ((app.getShow() & AppsChecker.this.isAppInstalled(app.getAppPackage())) & app.getSendInstalled()) {
              Intent intent = new Intent(OffersManager.Companion.getFILTER());
              intent.putExtra(OffersManager.Companion.getAPP_PACKAGE(), app.getAppPackage());
              AppsChecker.this.sendBroadcast(intent);
            }
          }
        }

        // The runner re-posts itself, so the check repeats every 4 seconds until the service is
        // destroyed. An empty app list skips only the scan, not the rescheduling.
        AppsChecker.this.handler.postDelayed((Runnable)AppsChecker.this.runner, 4000L);
      }
    });
  }

  private final boolean isAppInstalled(String packageName) {
    boolean installed;
    try {
      PackageManager pm = this.getApplicationContext().getPackageManager();
      // This throws for a package that is not present. Any exception here is counted as not
      // installed.
      pm.getPackageInfo(packageName, 0);
      installed = true;
    } catch (Exception e) {
      installed = false;
    }

    return installed;
  }

  public int onStartCommand(Intent intent, int flags, int startId) {
    // A repeated start replaces the pending check, so only one loop runs
    this.handler.removeCallbacks(this.runner);
    this.handler.postDelayed(this.runner, 4000L);
    // START_STICKY asks the system to restart the service after it is killed.
    return Service.START_STICKY;
  }

  // Stopping the service ends the loop
  public void onDestroy() {
    this.handler.removeCallbacks(this.runner);
    super.onDestroy();
  }
}
