/*
 * Reads package data through the PackageManager. One method turns each installed package into an
 * AppInfo holding its label, package name and version; the other returns the permissions this app
 * requests. Neither method throws: failures give a partial list or null.
 */
package cn.jpush.android.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class AppInfoUtil {
    public static ArrayList<AppInfo> listInstalledApps(Context context, boolean option) {
        ArrayList<AppInfo> arrayList = new ArrayList<>();
        // Any exception during the scan ends it, and the method returns whatever entries were
        // added before the failure, or an empty list if the package query itself failed.
        try {
            List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < installedPackages.size(); i++) {
                PackageInfo packageInfo = installedPackages.get(i);
                AppInfo appInfo = new AppInfo();
                appInfo.label = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                appInfo.packageName = packageInfo.packageName;
                appInfo.versionName = packageInfo.versionName;
                appInfo.versionCode = packageInfo.versionCode;
                arrayList.add(appInfo);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            ReportLogger.verbose();
        } catch (Exception e) {
            e.printStackTrace();
            ReportLogger.verbose();
        }
        return arrayList;
    }

    public static String[] getRequestedPermissions(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // 4096 is PackageManager.GET_PERMISSIONS, which requestedPermissions needs in order to
            // be filled; that array is null when the app declares no permissions.
            return packageManager.getPackageInfo(context.getPackageName(), 4096).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            ReportLogger.error();
            return null;
        }
    }
}
