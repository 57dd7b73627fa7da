/*
 * Callback holding an update activity and its upgrade info; one method closes the activity with a
 * result code stored in m, the other either closes it with code 2 or routes the upgrade down one
 * of two paths, depending on whether a fixed package is reported as not installed.
 */
package com.huawei.updatesdk.service.otaupdate;

import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

class AppUpdateActivity$5
  implements com.huawei.updatesdk.support.f.b
{
  final AppUpdateActivity activity;
  final ApkUpgradeInfo upgradeInfo;

  AppUpdateActivity$5(AppUpdateActivity paramAppUpdateActivity, ApkUpgradeInfo paramApkUpgradeInfo)
  {
    this.activity = paramAppUpdateActivity;
    this.upgradeInfo = paramApkUpgradeInfo;
  }
  
  @Override
  public void a()
  {
    // On failure the prompt toast is shown, m becomes 2 and the activity finishes; the return
    // stops later steps on a closing activity.
    if (!com.huawei.updatesdk.sdk.a.d.c.b.a(this.activity))
    {
      Toast toast = Toast.makeText(this.activity, com.huawei.updatesdk.support.e.d.b(this.activity, "upsdk_no_available_network_prompt_toast"), 0);
      toast.show();
      VdsAgent.showToast(toast);
      this.activity.m = 2;
      this.activity.finish();
      return;
    }
    if (com.huawei.updatesdk.support.c.a.a(this.activity, "com.huawei.appmarket") == com.huawei.updatesdk.support.c.a.a_2.NOT_INSTALLED)
    {
      // The argument-taking call runs only while the no-argument one returns null, so repeat
      // callbacks skip it.
      if (com.huawei.updatesdk.sdk.service.a.a.a() == null) {
        com.huawei.updatesdk.sdk.service.a.a.a(this.activity);
      }
      d.a(this.activity);
      d.a();
      this.activity.c_3.d();
      return;
    }
    AppUpdateActivity.access$4700(this.activity, this.upgradeInfo.getPackage_(), this.upgradeInfo.getDetailId_());
  }
  
  @Override
  public void b()
  {
    // Closes with code 4, distinct from the 2 used in a().
    this.activity.c_3.d();
    this.activity.m = 4;
    this.activity.finish();
  }
}
